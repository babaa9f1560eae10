/*
 * Drives the Operation RoundUp screens under Robolectric and checks each change against the JSON
 * state held by the StandIn rule. openRoundUp signs in and walks through the account-info tab to
 * the RoundUp screen. shows waits for and confirms the alert that each change raises, and account
 * reads one account's record back from the server state, so each assertion sees what reached the
 * server. One test toggles the switch, the plus amount and its expiry, then moves to the second
 * account; the other enrols and removes an account on the manage screens reached with
 * navigateToScreen(202).
 */
package com.prilano.cfec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.App;
import com.prilano.cfec.R;
import com.prilano.cfec.StandIn;
import com.prilano.cfec.fragment.AccountProfileNewFragment;
import com.prilano.cfec.fragment.RoundUpEnrollFragment;
import com.prilano.cfec.fragment.RoundUpFragment;
import com.prilano.cfec.fragment.RoundUpMainFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class RoundUpTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own StandIn
     * rule.
     */
    @Rule
    public final StandIn server = new StandIn(false);

    /**
     * Looks the account up by number under the accounts object of the server state; the tests call
     * it only after the matching alert, once the change has reached the server.
     */
    private JsonObject account(String number) throws Exception {
        return server.state().getAsJsonObject("accounts").getAsJsonObject(number);
    }

    /** Sign-in, then account info (the bottom bar's fourth tab) and its Operation RoundUp row. */
    static App openRoundUp() {
        App app = App.signIn("jdoe", "Sunrise#2026");
        // Each click waits up to 5000 ms for the next fragment before the next step runs.
        app.click(R.id.menu_4).until(() -> app.fragment() instanceof AccountProfileNewFragment, 5000).settle();
        app.click(R.id.layout_roundup).until(() -> app.fragment() instanceof RoundUpFragment, 5000);
        return app;
    }

    /** Waits for the alert with this message and confirms it. */
    static void shows(App app, String message) {
        // Waits first and asserts after, so on a timeout the failure message shows the alert that
        // was actually up; ok() then dismisses it so the next step acts on the screen again.
        app.until(() -> message.equals(App.alert()), 5000);
        assertEquals(message, App.alert());
        app.ok();
    }

    /**
     * The id must name a CheckBox view, or the cast throws ClassCastException.
     */
    private static boolean checked(App app, int id) {
        return ((CheckBox) app.view(id)).isChecked();
    }

    @Test
    public void switchRoundUpWithPlusAmountAndExpiryThenOffAndForTheOtherAccount() throws Exception {
        App app = openRoundUp();
        // plus while round-up is off goes back off, and nothing is sent
        app.press(R.id.switch_plusamount).settle();
        assertFalse(checked(app, R.id.switch_plusamount));
        assertFalse(account("200100").has("operationRoundup"));

        // Turning round-up on sends the change at once and raises the on alert, with no Save
        // press.
        app.press(R.id.switch_operationroundup);
        shows(app, "Operation RoundUp is on for account 200100.");
        assertTrue(account("200100").get("operationRoundup").getAsBoolean());

        // A date 30 days ahead, later compared with the stored expiration as its ISO yyyy-MM-dd
        // text.
        LocalDate expiry = LocalDate.now().plusDays(30);
        app.press(R.id.switch_plusamount).type(R.id.edt_enteramount, "500").click(R.id.layout_expireson).pickDate(expiry);
        app.click(R.id.btn_save);
        shows(app, "Operation RoundUp is on for account 200100.");
        JsonObject a = account("200100");
        assertEquals("5.00", a.get("operationRoundupAmount").getAsString());
        assertEquals(expiry.toString(), a.get("operationRoundupExpiration").getAsString());

        // Turning round-up off keeps the amount key in the record but with a JSON null value.
        app.press(R.id.switch_operationroundup);
        shows(app, "Operation RoundUp is off for account 200100.");
        a = account("200100");
        assertFalse(a.get("operationRoundup").getAsBoolean());
        assertTrue(a.get("operationRoundupAmount").isJsonNull());

        // the account popup switches the screen to 200101, whose switch then goes on
        app.click(R.id.layout_header).settle().pickAccount(1);
        // Waits for the screen to show the second account before its switch is pressed.
        app.until(() -> app.texts().contains("200101\n"), 5000).settle();
        app.press(R.id.switch_operationroundup);
        shows(app, "Operation RoundUp is on for account 200101.");
        assertTrue(account("200101").get("operationRoundup").getAsBoolean());
        // The new account's amount is null, so the amount saved on the first account does not
        // carry over.
        assertTrue(account("200101").get("operationRoundupAmount").isJsonNull());

        // the account popup open when the screen is re-created
        app.click(R.id.layout_header).settle();
        // The test passes if re-creating with the popup open and letting the activity settle
        // raises nothing.
        app.activity.recreate();
        app.settle();
    }

    /**
     * Waits up to 3000 ms, then asserts with describe() as the message, so a failure names the
     * screen that was actually shown.
     */
    private static void expect(App app, Class<? extends Fragment> screen) {
        app.until(() -> screen.isInstance(app.fragment()), 3000);
        assertTrue(app.describe(), screen.isInstance(app.fragment()));
    }

    @Test
    public void enrolAnAccountThenRemoveItOnTheManageScreens() throws Exception {
        App app = openRoundUp();
        ((AccountMemberActivity) app.activity).navigateToScreen(202);
        expect(app, RoundUpMainFragment.class);
        app.click(R.id.new_roundup);
        expect(app, RoundUpEnrollFragment.class);
        // Both accounts must be offered before a row is picked.
        assertTrue(app.texts().contains("200100\n") && app.texts().contains("200101\n"));
        // Row 1 is the second account; selecting only it and continuing enrols that account alone,
        // as the two asserts below check.
        app.press(app.row(R.id.accsList, 1).findViewById(R.id.selectAcc)).click(R.id.btn_continue);
        shows(app, "Operation RoundUp is on for account 200101.");
        assertTrue(account("200101").get("operationRoundup").getAsBoolean());
        assertFalse(account("200100").has("operationRoundup"));

        // After enrolment the app returns to the account-info screen; waiting for loading to end
        // lets the RoundUp row be clicked on a screen that has finished loading.
        app.until(() -> app.fragment() instanceof AccountProfileNewFragment, 5000).until(() -> !App.loading(), 5000);
        app.click(R.id.layout_roundup).until(() -> app.fragment() instanceof RoundUpFragment, 5000);
        ((AccountMemberActivity) app.activity).navigateToScreen(202);
        expect(app, RoundUpMainFragment.class);
        // On the manage list the second account is now the only enrolled one, so it is row 0;
        // selecting it and pressing remove turns round-up off for it.
        app.press(app.row(R.id.accsList, 0).findViewById(R.id.selectAcc)).click(R.id.btn_remove);
        shows(app, "Operation RoundUp is off for account 200101.");
        assertFalse(account("200101").get("operationRoundup").getAsBoolean());
    }
}
