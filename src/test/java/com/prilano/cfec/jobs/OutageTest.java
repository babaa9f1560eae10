/*
 * Tests the Outage tab for signed-in users: the status, label, icon and report button follow the
 * account chosen in the header dialog; reporting an outage goes through its checks and is then
 * found in the server state; the history lists past outages by year and opens a detail; the map
 * page loads the link from the content settings. outageTab signs in and waits until a status is
 * shown, switchTo picks another account and waits again, and text and icon read views for the
 * assertions.
 */
package com.prilano.cfec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prilano.cfec.App;
import com.prilano.cfec.R;
import com.prilano.cfec.StandIn;
import com.prilano.cfec.fragment.AccountSummaryFragment;
import com.prilano.cfec.fragment.OutageFragment;
import com.prilano.cfec.fragment.OutageHistoryDetailFragment;
import com.prilano.cfec.fragment.OutageHistoryFragment;
import com.prilano.cfec.fragment.ReportOutageFragment;
import com.prilano.cfec.fragment.ReportOutageSuccessFragment;
import com.prilano.cfec.fragment.ViewOutageMapFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OutageTest {
    @Rule
    public final StandIn server = new StandIn(false);

    private static String text(App app, int id) {
        // String.valueOf turns null text into "null" instead of throwing, so a missing value fails
        // the equality check rather than erroring.
        return String.valueOf(((TextView) app.view(id)).getText());
    }

    private static int icon(App app) {
        // Reads the resource id the shown drawable was created from, for comparison with
        // R.drawable constants.
        return shadowOf(((ImageView) app.view(R.id.img_outage)).getDrawable()).getCreatedFromResId();
    }

    /** Opens the Outage tab and waits for the status of the shown account. */
    private static App outageTab(String user, String password) {
        App app = App.signIn(user, password);
        app.click(R.id.menu_2);
        // A visible status view means the status of the shown account has loaded.
        return app.until(() -> app.fragment() instanceof OutageFragment && app.view(R.id.status).getVisibility() == View.VISIBLE, 10000);
    }

    private static void switchTo(App app, String accountNumber) {
        // The header opens a dialog listing the accounts; the wait needs it showing before an
        // account number is clicked.
        app.click(R.id.layout_header).until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        app.clickText(accountNumber);
        // Waits for both the new account number and its status, so the assertions read the new
        // account, not the old one.
        app.until(() -> text(app, R.id.account_no).equals(accountNumber) && app.view(R.id.status).getVisibility() == View.VISIBLE, 10000);
    }

    @Test
    public void outageStatusFollowsTheChosenAccount() {
        App app = outageTab("ecarter", "Orchard#31");
        assertEquals("200400", text(app, R.id.account_no));
        assertEquals("Your Service is", text(app, R.id.statuslabel));
        assertEquals("ON", text(app, R.id.status));
        assertEquals(R.drawable.ic_outagebulbon, icon(app));

        switchTo(app, "200401"); // a water account with an open outage
        assertEquals("Your Outage has been", text(app, R.id.statuslabel));
        // An open outage shows the reported state and hides the report button.
        assertEquals(View.VISIBLE, app.view(R.id.statusreported).getVisibility());
        assertEquals(View.GONE, app.view(R.id.report_outage).getVisibility());
        assertEquals(R.drawable.ic_outagereportedwater_200x200, icon(app));

        switchTo(app, "200400");
        assertEquals("ON", text(app, R.id.status));
        // assertFalse on VISIBLE lets both GONE and INVISIBLE pass.
        assertFalse(app.view(R.id.statusreported).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.ic_outagebulbon, icon(app));
        assertTrue(app.texts().contains("9 Orchard Road"));
    }

    @Test
    public void reportAnOutageWithACallBack() throws Exception {
        App app = outageTab("jdoe", "Sunrise#2026");
        // A spinner count of 5 means the reason list has loaded.
        app.click(R.id.report_outage).until(() -> app.fragment() instanceof ReportOutageFragment
                && ((Spinner) app.view(R.id.spinnerReason)).getCount() == 5, 10000);
        // The confirm checks run in order: reason, call-back choice, empty phone, invalid phone,
        // and only then the final confirmation.
        app.click(R.id.btn_confirm);
        assertEquals("Outage Reason: please select an option.", App.alert());
        ((Spinner) app.view(R.id.spinnerReason)).setSelection(3);
        app.settle().click(R.id.btn_confirm);
        assertEquals("Call back request: please select an option.", App.alert());
        app.view(R.id.rb_callbackyes).performClick();
        app.click(R.id.btn_confirm);
        assertEquals("Phone Number: this field cannot be empty.", App.alert());
        // Six digits are not a valid number; the later typeKeys adds "7788", giving 5550107788,
        // stored as "555-010-7788".
        app.typeKeys(R.id.edt_phonenumber, "555010").click(R.id.btn_confirm);
        assertEquals("Phone Number: Not a valid phone number.", App.alert());
        app.typeKeys(R.id.edt_phonenumber, "7788").type(R.id.edt_comment, "Transformer humming, then dark.");
        // The comment has 31 characters, so 500 - 31 = 469 remain.
        assertEquals("469 characters remaining", ((TextView) app.view(R.id.tv_text_char_remaining)).getText().toString());
        app.click(R.id.btn_confirm);
        assertEquals("Do you wish to proceed with reporting an outage?", App.alert());
        app.clickText("Yes").until(() -> app.fragment() instanceof ReportOutageSuccessFragment, 10000);

        JsonObject state = server.state();
        // The first outage report in the state is the one just sent, for jdoe's account 200100.
        JsonObject report = state.getAsJsonArray("outageReports").get(0).getAsJsonObject();
        assertEquals("200100", report.get("accountNumber").getAsString());
        assertEquals("Lights flickering", report.get("outageReason").getAsString());
        assertTrue(report.get("callBack").getAsBoolean());
        assertEquals("555-010-7788", report.get("callbackNumber").getAsString());
        assertEquals("Transformer humming, then dark.", report.get("remarks").getAsString());
        JsonElement last = state.getAsJsonArray("outages").get(state.getAsJsonArray("outages").size() - 1);
        // Reporting also appends an outage for location 40117.
        assertEquals("40117", last.getAsJsonObject().get("locationId").getAsString());

        app.click(R.id.btn_gotohome).until(() -> app.fragment() instanceof AccountSummaryFragment, 5000).click(R.id.menu_2);
        // Back on the tab the account now shows the reported state and the report button is
        // hidden.
        app.until(() -> app.fragment() instanceof OutageFragment && app.view(R.id.statusreported).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, app.view(R.id.report_outage).getVisibility());
    }

    @Test
    public void outageHistoryAndDetail() {
        App app = outageTab("jdoe", "Sunrise#2026");
        // Either an outage id or a year heading shows the history has loaded.
        app.click(R.id.outage_history).until(() -> app.shows("OUT-26-0814") || app.shows("2025"), 10000);
        // Entries are grouped under their year, newest first, each with month, day, status and
        // duration.
        assertTrue(app.texts(), app.texts().contains("2026\nAug.\n14\nRestored\n2h:45m\nMar.\n02\nRestored\n50m\n"
                + "2025\nNov.\n21\nRestored\n10h:15m\n"));

        // Tapping an entry's month opens its detail.
        app.clickText("Aug.").until(() -> app.fragment() instanceof OutageHistoryDetailFragment && app.shows("Outage ID"), 5000);
        assertTrue(app.texts(), app.texts().contains("Outage ID\nOUT-26-0814\nMeter Number\n7800123\nLocation Number\n40117\n"
                + "Account Number\n200100\nActual Fault\nTree on line\nStart Time\n04:20 PM \n08/14/2026\n"));
        ((RecyclerView) app.view(R.id.listview)).scrollToPosition(8);
        app.until(() -> app.shows("Status"), 3000);
        assertTrue(app.texts(), app.texts().contains("End Time\n07:05 PM \n08/14/2026\nDuration\n2h:45m\nStatus\nRestored\n"));
        app.click(R.id.layout_back).until(() -> app.fragment() instanceof OutageHistoryFragment, 5000);
    }

    @Test
    public void outageMapShowsTheMapPage() throws Exception {
        App app = outageTab("jdoe", "Sunrise#2026");
        app.click(R.id.layout_outage_map).until(() -> app.fragment() instanceof ViewOutageMapFragment, 5000);
        String link = null;
        for (JsonElement e : server.state().getAsJsonArray("contentConfig")) {
            // The expected URL is the OUTAGEMAPLINK value in contentConfig; if no entry has that
            // key, link stays null and the assertion compares with null.
            if (e.getAsJsonObject().get("key").getAsString().equals("OUTAGEMAPLINK")) link = e.getAsJsonObject().get("value").getAsString();
        }
        assertEquals(link, shadowOf((WebView) app.view(R.id.webview)).getLastLoadedUrl());
        app.click(R.id.layout_back).until(() -> app.fragment() instanceof OutageFragment, 5000);
    }
}
