/*
 * Checks the payments home, bill history with bill PDFs, payment history and scheduled payments,
 * mostly by comparing list text. rows flattens a ListView by building each row from its adapter
 * and walking it with collect, which keeps only visible, non-empty TextViews, one per line. count
 * lets waits tell an empty list apart from one not yet set up. pdf reads the single saved PDF
 * whose name starts with a given prefix. Server state is read only where a cancel must change it.
 */
package com.prilano.cfec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.prilano.cfec.App;
import com.prilano.cfec.R;
import com.prilano.cfec.StandIn;
import com.prilano.cfec.fragment.BillHistoryFragment;
import com.prilano.cfec.fragment.PaymentsHomeFragment;
import com.prilano.cfec.fragment.SchedulePayDetailFragment;
import com.prilano.cfec.fragment.SchedulePayHomeFragment;
import com.prilano.cfec.fragment.ViewPDFFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Payments home, bills and their PDFs, payment history and scheduled payments. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {
    @Rule
    public final StandIn server = new StandIn(false);

    @Test
    public void paymentsHomeShowsTheAccountAndSwitchesAccounts() {
        App app = payments("jdoe", "Sunrise#2026");
        String home = app.texts();
        // The first account's home shows its amount and due date, plus the three payment links.
        assertTrue(home, home.contains("200100\n") && home.contains("142.37\n") && home.contains("Due on 12/28/2026"));
        assertTrue(home.contains("Pay Multiple Accounts") && home.contains("Scheduled Payments") && home.contains("Payment History"));

        // Index 1 switches to the second account, which carries a past-due warning for 35.20.
        app.click(R.id.layout_header).settle().pickAccount(1);
        app.until(() -> app.texts().contains("200101\n"), 5000);
        String other = app.texts();
        assertTrue(other, other.contains("93.30\n") && other.contains("35.20\n"));
        assertTrue(other.contains("Pay the past due amount of $35.20 by 01/05/2027 to avoid disconnection."));
    }

    @Test
    public void currentBillOpensAsThePdfTheServerMakesOfIt() throws Exception {
        App app = payments("jdoe", "Sunrise#2026");
        app.click(R.id.viewBillDetails).until(() -> app.fragment() instanceof ViewPDFFragment, 5000);
        // The prefix picks the file the viewer saved. Its text must be a complete PDF from header
        // to end marker and must show the current charge.
        String pdf = pdf(app, "200100_90012_");
        assertTrue(pdf, pdf.startsWith("%PDF-1.4") && pdf.contains("(Current charges: $142.37)") && pdf.endsWith("%%EOF\n"));

        app.click(R.id.layout_back).until(() -> app.fragment() instanceof PaymentsHomeFragment, 5000);
        // describe names the activity and fragment on screen, so the back step must land on the
        // payments home.
        assertEquals("AccountMemberActivity / PaymentsHomeFragment", app.describe());
    }

    @Test
    public void billHistoryListsTheBillsAndOpensAnyBillsPdf() throws Exception {
        App app = App.signIn("jdoe", "Sunrise#2026");
        // Bill history opens from the screen reached at sign-in, and the wait lasts until the list
        // holds three bills.
        app.click(R.id.billing_history).until(() -> count(app, R.id.billHistList) == 3, 5000);
        ListView bills = app.view(R.id.billHistList);
        String rows = rows(bills);
        assertEquals("12/01/2026\n$\n142.37\n11/01/2026\n$\n118.90\n10/01/2026\n$\n131.44\n", rows);
        // Clicking the first row expands it. A rebuilt row then adds usage, due date, billing days
        // and View Bill before the next bill's text.
        row(bills, 0).performClick();
        assertTrue(rows(bills).startsWith("12/01/2026\n$\n142.37\nUsage (kWh)\n1187\nDue Date\n12/28/2026\nBilling Days\n30\nView Bill\n11/01/2026\n"));

        row(bills, 1).performClick();
        // row() builds a new view on each call, so the row is fetched again after the click to see
        // layExpand made visible.
        View november = row(bills, 1);
        assertEquals(View.VISIBLE, november.findViewById(R.id.layExpand).getVisibility());
        november.findViewById(R.id.pdfBill).performClick();
        app.until(() -> app.fragment() instanceof ViewPDFFragment, 5000);
        assertTrue(pdf(app, "200100_90011_").contains("(Bill date: 11/01/2026    Due date: 11/28/2026)"));
        app.click(R.id.layout_back).until(() -> app.fragment() instanceof BillHistoryFragment, 5000);
    }

    @Test
    public void theOldestBillOfAnotherMemberOpensItsPdf() throws Exception {
        App app = App.signIn("ecarter", "Orchard#31");
        // This member has six bills, and index 5 is the last row.
        app.click(R.id.billing_history).until(() -> count(app, R.id.billHistList) == 6, 5000);
        ListView bills = app.view(R.id.billHistList);
        row(bills, 5).performClick();
        row(bills, 5).findViewById(R.id.pdfBill).performClick();
        app.until(() -> app.fragment() instanceof ViewPDFFragment, 5000);
        assertTrue(pdf(app, "200400_95007_").contains("(Statement 95007 for account 200400)"));
        // paging; then the screen re-created
        app.click(R.id.img_next).click(R.id.img_previous).settle();
        app.activity.recreate();
        app.settle();
    }

    @Test
    public void paymentHistoryListsThePaymentsByYearForEachAccount() {
        App app = payments("jdoe", "Sunrise#2026");
        app.click(R.id.payHistory).until(() -> count(app, R.id.listview) > 0, 5000);
        String rows = rows(app.view(R.id.listview));
        // Payments are grouped under a header for each year, with the newest first.
        assertEquals("2026\nNov.\n20\nCredit Card\nPosted\n$118.90\nOct.\n18\nE-Check\nPosted\n$131.44\n"
                + "Sep.\n19\nCredit Card\nPosted\n$127.05\n2025\nDec.\n22\nCredit Card\nPosted\n$149.80\n", rows);

        app.click(R.id.layout_header).settle().pickAccount(1);
        // Waits for an amount found only in the second account's history, then compares that whole
        // list.
        app.until(() -> rows(app.view(R.id.listview)).contains("$40.00"), 5000);
        assertEquals("2026\nOct.\n30\nE-Check\nPosted\n$40.00\nSep.\n27\nE-Check\nPosted\n$48.30\n", rows(app.view(R.id.listview)));
        assertTrue(app.texts().contains("200101\n"));
    }

    @Test
    public void scheduledPaymentsListShowDetailAndCancel() throws Exception {
        App app = payments("jdoe", "Sunrise#2026");
        app.click(R.id.layout_schedulepay).until(() -> count(app, R.id.schedulepay_list) == 2, 5000);
        ListView list = app.view(R.id.schedulepay_list);
        // Two scheduled payments are listed: one for multiple accounts and one for a single
        // account.
        assertEquals("Dec.\n05\nMultiple Accounts\nE-Check\n$158.10\nDec.\n10\nSingle Account\nE-Check\n$35.20\n", rows(list));

        row(list, 0).performClick();
        app.until(() -> app.fragment() instanceof SchedulePayDetailFragment, 5000);
        String detail = rows(app.view(R.id.schedulepay_detail_list));
        assertTrue(detail, detail.startsWith("Account Number\n200100\nAccount Type\nElectric\nPayment Amount\n$100.00\n"
                + "Payment Date\nDec 28, 2026\nPayment Method\nE-Check\nCreated Date\nDec 05, 2026\n"));
        // Worked sum: 100.00 for 200100 plus 58.10 for 200101 gives the 158.10 shown in the list
        // row.
        assertTrue(detail, detail.contains("Account Number\n200101\nAccount Type\nElectric\nPayment Amount\n$58.10\n"));
        app.click(R.id.layout_back).until(() -> count(app, R.id.schedulepay_list) == 2, 5000);

        // Edit shows the delete buttons. Deleting row 1, the 35.20 payment, asks for confirmation,
        // and the positive button confirms it.
        app.click(R.id.tv_edit);
        row(app.view(R.id.schedulepay_list), 1).findViewById(R.id.btn_delete).performClick();
        assertEquals("This payment has not been processed and can be canceled. Do you want to cancel this payment?", App.alert());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.until(() -> ((ListView) app.view(R.id.schedulepay_list)).getAdapter().getCount() == 1, 5000);
        // The remaining row now also shows its Delete label, since edit mode stays on.
        assertEquals("Dec.\n05\nMultiple Accounts\nE-Check\n$158.10\nDelete\n", rows(app.view(R.id.schedulepay_list)));
        JsonArray held = server.state().getAsJsonObject("scheduledPayments").getAsJsonArray("10001");
        assertEquals(1, held.size());
        // The server keeps only transNo 5101 for member 10001.
        assertEquals(5101, held.get(0).getAsJsonObject().get("transNo").getAsInt());
    }

    @Test
    public void aMemberWithoutBillPdfPaymentsOrSchedulesSeesSo() {
        App app = payments("rsmith", "Harvest!77");
        app.click(R.id.viewBillDetails).until(() -> "No PDF Bill found.".equals(App.alert()), 5000);
        assertEquals("No PDF Bill found.", App.alert());
        // The no-PDF dialog is dismissed before the next screen is opened.
        ShadowDialog.getLatestDialog().dismiss();

        // A count of 0 rather than -1 means the list is set up but empty, and no alert comes with
        // it.
        app.click(R.id.payHistory).until(() -> count(app, R.id.listview) == 0, 5000);
        assertEquals(0, count(app, R.id.listview));
        assertEquals(null, App.alert());

        app.click(R.id.layout_back).until(() -> app.fragment() instanceof PaymentsHomeFragment, 5000);
        app.click(R.id.layout_schedulepay).until(() -> app.texts().contains("No scheduled payments found."), 5000);
        assertTrue(app.texts().contains("No scheduled payments found."));
        // With nothing scheduled, no Edit control is shown.
        assertFalse(app.texts().contains("Edit"));
    }

    private static App payments(String user, String password) {
        App app = App.signIn(user, password);
        return app.click(R.id.menu_1).until(() -> app.fragment() instanceof PaymentsHomeFragment, 5000);
    }

    /** The row count of the list on screen, or -1 while it has no adapter. */
    private static int count(App app, int listId) {
        ListView list = app.activity.findViewById(listId);
        // A missing list or adapter gives -1, so a wait for 0 cannot pass before the list has been
        // filled.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private static View row(ListView list, int position) {
        // Passing null as the convert view makes a new view each call, so what it shows comes from
        // the adapter, not from earlier views.
        return list.getAdapter().getView(position, null, list);
    }

    /** The texts of every row of the list, as the rows show them, one a line. */
    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        // Walks every adapter position, including rows that would be off screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) collect(row(list, i), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that is not visible is skipped along with all its children, so a hidden section
        // adds nothing.
        if (v.getVisibility() != View.VISIBLE) return;
        // Buttons are TextViews too, so labels such as "View Bill" and "Delete" appear in the
        // text. Empty texts add no blank line.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** The text of the bill PDF the app saved for the viewer. */
    private static String pdf(App app, String prefix) throws Exception {
        File[] files = app.activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).listFiles((d, n) -> n.startsWith(prefix));
        // Exactly one saved file may match the prefix.
        assertEquals(1, files.length);
        // ISO-8859-1 maps every byte to one char, so binary parts cannot fail decoding and text
        // such as "%PDF-1.4" can be matched.
        return new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.ISO_8859_1);
    }
}
