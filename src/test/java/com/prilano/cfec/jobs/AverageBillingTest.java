/*
 * Checks enrolling in and removing average billing from account info, reading each account's
 * billingType from server state after every action. openAverageBilling signs in, opens the fourth
 * tab's average billing row and waits until account 200100 is listed. On the home screen the
 * remove button enrols the checked account. On the screen opened by avg, the same button takes the
 * account off again.
 */
package com.prilano.cfec.jobs;

import static com.prilano.cfec.jobs.RoundUpTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.prilano.cfec.App;
import com.prilano.cfec.R;
import com.prilano.cfec.StandIn;
import com.prilano.cfec.fragment.AccountProfileNewFragment;
import com.prilano.cfec.fragment.AverageBillingFragment;
import com.prilano.cfec.fragment.AverageBillingHomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AverageBillingTest {
    @Rule
    public final StandIn server = new StandIn(false);

    private JsonElement billingType(String account) throws Exception {
        // Returns the raw JsonElement so that a removed enrolment can be checked as JSON null.
        return server.state().getAsJsonObject("accounts").getAsJsonObject(account).get("billingType");
    }

    /** Sign-in, then account info (the bottom bar's fourth tab) and its average billing row. */
    private static App openAverageBilling() {
        App app = App.signIn("jdoe", "Sunrise#2026");
        app.click(R.id.menu_4).until(() -> app.fragment() instanceof AccountProfileNewFragment, 5000).settle();
        app.click(R.id.layout_averagebilling).until(() -> app.fragment() instanceof AverageBillingHomeFragment, 5000);
        return app.until(() -> app.texts().contains("200100\n"), 5000).settle();
    }

    @Test
    public void enrolAnAccountRemoveItThenSwitchItBackOn() throws Exception {
        App app = openAverageBilling();
        // On the home screen the remove button enrols the checked row, as the message and the
        // stored "Average" confirm.
        app.press(app.row(R.id.listview, 0).findViewById(R.id.checkbox)).click(R.id.remove);
        shows(app, "Account 200100 is now on average billing.");
        assertEquals("Average", billingType("200100").getAsString());

        // avg opens the list of enrolled accounts, where checking 200100 and pressing remove
        // returns it to regular billing and nulls billingType.
        app.settle().click(R.id.avg).until(() -> app.fragment() instanceof AverageBillingFragment, 5000);
        app.until(() -> app.texts().contains("200100\n"), 5000).settle();
        app.press(app.row(R.id.listview, 0).findViewById(R.id.checkbox)).click(R.id.remove);
        shows(app, "Account 200100 is back on regular billing.");
        assertTrue(billingType("200100").isJsonNull());

        // With the only account removed, the list is empty. Cancel returns home, where the row's
        // switch enrols the account in a single tap.
        shows(app, "There are no accounts available.");
        app.click(R.id.cancel).until(() -> app.fragment() instanceof AverageBillingHomeFragment, 5000);
        app.until(() -> app.texts().contains("200100\n"), 5000).settle();
        app.press(app.row(R.id.listview, 0).findViewById(R.id.switchToggle));
        shows(app, "Account 200100 is now on average billing.");
        assertEquals("Average", billingType("200100").getAsString());
    }

    @Test
    public void asksForAnAccountAndHasNoneToRemove() throws Exception {
        App app = openAverageBilling();
        // With nothing checked, remove asks for a selection.
        app.click(R.id.remove);
        shows(app, "Please select at least one Account");
        app.click(R.id.avg);
        shows(app, "There are no accounts available.");
        // avg with no account enrolled shows the empty message and stays on the home screen.
        assertTrue(app.fragment() instanceof AverageBillingHomeFragment);
    }
}
