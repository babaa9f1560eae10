package com.prilano.cfec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.prilano.cfec.App;
import com.prilano.cfec.Login;
import com.prilano.cfec.R;
import com.prilano.cfec.StandIn;
import com.prilano.cfec.fragment.AccountProfileNewFragment;
import com.prilano.cfec.fragment.AccountSummaryFragment;
import com.prilano.cfec.fragment.AlertHomeFragment;
import com.prilano.cfec.fragment.OutageFragment;
import com.prilano.cfec.fragment.PaymentsHomeFragment;
import com.prilano.cfec.fragment.ViewPDFFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The hub after sign-in: its tabs, log out, the account summary, the current bill and account switching. */
@RunWith(RobolectricTestRunner.class)
public class AccountHubTest {
    /**
     * The rule starts a separate server process before each test and destroys it after, so data
     * one test changes never reaches another; false leaves the payment gateway off.
     */
    @Rule
    public final StandIn server = new StandIn(false);

    @Test
    public void tabsFollowTheSettingsAndLogOutReturnsToSignIn() throws Exception {
        App app = App.signIn("jdoe", "Sunrise#2026");
        BottomNavigationView bar = app.view(R.id.bottom_navigation);
        // The second tab must be enabled and the third present before the loop of tab clicks
        // below, since a disabled or missing item would make a later click fail.
        assertTrue(bar.getMenu().findItem(R.id.menu_2).isEnabled());
        assertNotNull(bar.getMenu().findItem(R.id.menu_3));
        // Each click waits up to 3000 ms for its fragment type and settles before the next tab, so
        // a slow fragment never takes a tap meant for the next one.
        app.click(R.id.menu_1).until(() -> app.fragment() instanceof PaymentsHomeFragment, 3000).settle();
        app.click(R.id.menu_2).until(() -> app.fragment() instanceof OutageFragment, 3000).settle();
        app.click(R.id.menu_3).until(() -> app.fragment() instanceof AlertHomeFragment, 3000).settle();
        app.click(R.id.menu_4).until(() -> app.fragment() instanceof AccountProfileNewFragment, 3000).settle();
        app.click(R.id.menu_home).until(() -> app.fragment() instanceof AccountSummaryFragment, 3000);
        assertEquals("AccountMemberActivity / AccountSummaryFragment", app.describe());

        // Log out only asks for confirmation, so the alert text is read before Confirm is pressed.
        app.click(R.id.logout);
        assertEquals("Are you sure you want to log out?", App.alert());
        // The wait needs both the Login type and its username field, so it does not end on a Login
        // whose sign-in form is not yet shown.
        app.press("Confirm").until(() -> app.activity instanceof Login && app.activity.findViewById(R.id.username) != null, 10000);
        assertTrue(app.describe(), app.activity instanceof Login);
    }

    @Test
    public void summaryShowsThePrimaryAccountWithTheRowsTheSettingsSwitchOn() {
        App app = App.signIn("jdoe", "Sunrise#2026");
        String shown = app.texts();
        for (String s : new String[]{"JANE DOE", "200100", "1402 Cedar Lane", "7800123", "Active", "142.37", "Due on 12/28/2026",
                "Bill History", "Usage History", "Bill and Usage", "My Meter"}) {
            // Appending a newline makes each expected text end a line in texts(), so "200100"
            // would not pass on a longer number such as "2001000".
            assertTrue(s + " in " + shown, shown.contains(s + "\n"));
        }
        assertEquals(View.GONE, app.view(R.id.pastdueLayout).getVisibility());
        assertEquals(View.GONE, app.view(R.id.layout_amiportal).getVisibility());
    }

    @Test
    public void headerPopupSwitchesTheAccount() {
        App app = App.signIn("jdoe", "Sunrise#2026");
        // Row 1 of the header popup is the second account; the wait ends only when its address
        // appears.
        app.click(R.id.layout_header).settle().clickRow(R.id.accListview, 1);
        app.until(() -> app.texts().contains("88 Old Mill Road\n"), 5000).settle();
        String shown = app.texts();
        for (String s : new String[]{"200101", "7800587", "Past Due", "35.20", "93.30",
                "Pay the past due amount of $35.20 by 01/05/2027 to avoid disconnection.", "01/05/2027",
                "Service may be disconnected after 01/05/2027."}) {
            assertTrue(s + " in " + shown, shown.contains(s + "\n"));
        }
        // Switching back to row 0 must clear the disconnection notice, which shows no text from
        // account 200101 is carried over.
        app.click(R.id.layout_header).settle().clickRow(R.id.accListview, 0);
        app.until(() -> app.texts().contains("1402 Cedar Lane\n"), 5000).settle();
        assertFalse(app.texts(), app.texts().contains("Service may be disconnected"));
    }

    @Test
    public void switchingFromAPrepaidAccountShowsTheNextAccountsViews() throws Exception {
        // The prepaid record 200402 gets a returned-payment message and a cut-off date and is
        // posted back before signIn, so the app loads the changed record from the start.
        JsonObject prepaid = server.state().getAsJsonObject("accounts").getAsJsonObject("200402");
        prepaid.addProperty("activeReturnedItems", "A payment to this account was returned.");
        prepaid.addProperty("cutOffDate", "2027-01-05T00:00:00");
        server.set("accounts/200402", prepaid.toString());
        App app = App.signIn("ecarter", "Orchard#31");
        // Index 2 is the account whose returned-payment message the wait below looks for.
        app.click(R.id.layout_header).settle().pickAccount(2);
        app.until(() -> app.texts().contains("A payment to this account was returned.\n"), 5000).settle();
        assertFalse(app.texts(), app.texts().contains("Due on"));
        assertEquals(View.GONE, app.view(R.id.viewBillDetails).getVisibility());
        // Going back to index 0 shows that the due date and bill link hidden for the prepaid
        // account return.
        app.click(R.id.layout_header).settle().pickAccount(0);
        app.until(() -> app.texts().contains("Due on 12/28/2026\n"), 5000).settle();
        assertEquals(View.VISIBLE, app.view(R.id.viewBillDetails).getVisibility());

        app.click(R.id.menu_1).until(() -> app.fragment() instanceof PaymentsHomeFragment, 5000).settle();
        app.click(R.id.layout_header).settle().pickAccount(2).until(() -> app.view(R.id.viewBillDetails).getVisibility() == View.GONE, 5000);
        // 200400 is the account number the first entry shows after the switch.
        app.click(R.id.layout_header).settle().pickAccount(0).until(() -> app.texts().contains("200400\n"), 5000).settle();
        assertEquals(View.VISIBLE, app.view(R.id.viewBillDetails).getVisibility());
    }

    @Test
    public void currentBillOpensInThePdfViewerAndDownloads() throws Exception {
        App app = App.signIn("jdoe", "Sunrise#2026");
        app.click(R.id.viewBillDetails).until(() -> app.fragment() instanceof ViewPDFFragment, 5000).settle();
        // The downloaded statement is named from account 200100, statement 90012 and the app_name
        // string.
        File bill = new File(app.activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS),
                "200100_90012_" + app.activity.getString(R.string.app_name) + ".pdf");
        // ISO-8859-1 maps each byte to one char, so the binary PDF can be searched as a string
        // without decoding errors.
        String pdf = new String(java.nio.file.Files.readAllBytes(bill.toPath()), java.nio.charset.StandardCharsets.ISO_8859_1);
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("Statement 90012 for account 200100") && pdf.contains("Amount due: $142.37"));
        app.click(R.id.img_download).settle();
        assertEquals("PDF statement saved to Download folder.", App.alert());
        File saved = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS),
                "PDF_STATEMENT_12-01-2026.pdf");
        // Equal lengths show the copy in Downloads is the same size as the viewed statement.
        assertEquals(bill.length(), saved.length());
        app.press("OK").click(R.id.layout_back).until(() -> app.fragment() instanceof AccountSummaryFragment, 3000);
        assertEquals("AccountMemberActivity / AccountSummaryFragment", app.describe());
    }

    @Test
    public void myMeterRowOpensTheServersLinkInTheBrowser() throws Exception {
        App app = App.signIn("jdoe", "Sunrise#2026");
        app.click(R.id.layout_mymeter).until(() -> app.external.stream().anyMatch(i -> i.getData() != null), 5000);
        String link = String.valueOf(app.external.stream().filter(i -> i.getData() != null).findFirst().get().getData());
        assertTrue(link, link.startsWith("https://mymeter.coop.example/sso?member=10001&account=200100&token="));
        // The 6 chars of "token=" are skipped to get the token, which must be a key in the
        // server's myMeterLinks mapped to account 200100.
        assertEquals("200100", server.state().getAsJsonObject("myMeterLinks").get(link.substring(link.indexOf("token=") + 6)).getAsString());
    }
}
