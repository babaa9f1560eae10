/*
 * Drives autopay setup under Robolectric and checks both the screens and the records the server
 * rule stores under each member's autoPayments entry. Static helpers each move one step, from the
 * autopay screen out to the method, amount or date screen and back. Each returns the App, so steps
 * nest as in day(amount(method(autopay(app), ...))). goHome and the Back-key case point
 * app.activity at the activity beneath once AutoPayActivity finishes, because later lookups go
 * through that field. Tests cover set, update and remove, a calendar start date, a picker open
 * across re-creation, validation messages, a locked account and a prepaid amount with threshold.
 */
package com.prilano.cfec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prilano.cfec.App;
import com.prilano.cfec.AutoPayActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.StandIn;
import com.prilano.cfec.fragment.AutoPayAmountFragment;
import com.prilano.cfec.fragment.AutoPayRemoveSuccess;
import com.prilano.cfec.fragment.AutoPaySuccessFragment;
import com.prilano.cfec.fragment.AutopayDateFragment;
import com.prilano.cfec.fragment.AutopayFragment;
import com.prilano.cfec.fragment.AddCreditCard;
import com.prilano.cfec.fragment.PayMethodFragment;
import com.prilano.cfec.fragment.PaymentFragment;
import com.prilano.cfec.fragment.PaymentMethodFragment;
import com.prilano.cfec.fragment.PaymentsHomeFragment;

import java.time.LocalDate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Autopay (17) from the payments home: set, update and remove; its terms and checks. */
@RunWith(RobolectricTestRunner.class)
public class AutopayTest {
    @Rule
    public final StandIn server = new StandIn(true);

    static App autopay(App app) {
        app.click(R.id.menu_1).until(() -> app.fragment() instanceof PaymentsHomeFragment, 5000).settle();
        // The autopay screen gets a longer wait of 10 seconds than the payments home.
        return app.click(R.id.autoPay).until(() -> app.fragment() instanceof AutopayFragment, 10000).settle();
    }

    JsonArray autoPayments(String member) throws Exception {
        JsonObject all = server.state().getAsJsonObject("autoPayments");
        // A member with no entry yields an empty array, so tests can assert a size of 0 instead of
        // handling a missing key.
        return all.has(member) ? all.getAsJsonArray(member) : new JsonArray();
    }

    /** Picks the saved method showing this text (60): its page's Continue returns to 17. */
    static App method(App app, String text) {
        app.click(R.id.payMethod).until(() -> app.fragment() instanceof PayMethodFragment, 5000).settle();
        // withText finds the view showing the given text, such as the last four digits "1111" of a
        // saved card.
        android.view.View row = app.withText(text);
        while (row.findViewById(R.id.profileSelect) == null) row = (android.view.View) row.getParent();
        // The loop above climbs from that text to the first ancestor holding a select control. A
        // second climb from there finds the nearest ancestor with a Continue button, so both
        // controls belong to the same saved method's part of the page.
        row.findViewById(R.id.profileSelect).performClick();
        while (row.findViewById(R.id.btn_continue) == null) row = (android.view.View) row.getParent();
        row.findViewById(R.id.btn_continue).performClick();
        return app.until(() -> app.fragment() instanceof AutopayFragment, 5000).settle();
    }

    /** A fixed amount (or the total balance when null) on 20. */
    static App amount(App app, String fixed) {
        app.click(R.id.pay_amount).until(() -> app.fragment() instanceof AutoPayAmountFragment, 5000).settle();
        // null picks the total-balance option, which the update test shows is stored as a
        // maximumThresholdAmount of 0.
        if (fixed == null) {
            app.press(R.id.totalBalance);
        } else {
            app.press(R.id.payAmount).type(R.id.payAmountVal, fixed);
        }
        // The wait also ends on an alert. A refused amount such as "0" therefore leaves the App on
        // the amount screen with the message open for the caller to check.
        return app.click(R.id.btnContinue).until(() -> app.fragment() instanceof AutopayFragment || App.alert() != null, 5000).settle();
    }

    /** A day of the month on 21 (0 is the due date). */
    static App day(App app, int day) {
        app.click(R.id.pay_date).until(() -> app.fragment() instanceof AutopayDateFragment, 5000).settle();
        ((android.widget.Spinner) app.view(R.id.date)).setSelection(day);
        // The spinner index is the day of the month, so setSelection(15) makes the summary read
        // "15th of every month".
        return app.settle().click(R.id.confirm).until(() -> app.fragment() instanceof AutopayFragment || App.alert() != null, 5000).settle();
    }

    /** Go Home finishes AutoPayActivity: back on the payments home of the activity below it. */
    static App goHome(App app, android.app.Activity below) {
        app.click(R.id.goHome).until(() -> app.activity.isFinishing(), 5000);
        // Later lookups through app go to the activity saved at sign-in, which holds the payments
        // home.
        app.activity = below;
        return app.until(() -> app.fragment() instanceof PaymentsHomeFragment, 5000);
    }

    static App submit(App app, int button, Class<?> next) {
        // The wait ends early on an alert, so a refused submit returns while still on the autopay
        // screen.
        return app.click(button).until(() -> next.isInstance(app.fragment()) || App.alert() != null, 10000).settle();
    }

    @Test
    public void setUpdateRemove() throws Exception {
        App app = App.signIn("jdoe", "Sunrise#2026");
        // Kept so that goHome can return to this activity each time AutoPayActivity closes.
        android.app.Activity home = app.activity;
        // Sets the card ending 1111, a fixed 75, and the 15th of the month.
        day(amount(method(autopay(app), "1111"), "75"), 15);
        assertTrue(app.texts(), app.texts().contains("Autopay CC") && app.texts().contains("15th of every month"));
        submit(app, R.id.setAutoPay, AutoPaySuccessFragment.class);
        assertTrue(app.texts(), app.texts().contains("15th of every month"));
        JsonObject set = autoPayments("10001").get(0).getAsJsonObject();
        assertEquals(200100, set.get("accountNumber").getAsLong());
        assertEquals(75.0, set.get("maximumThresholdAmount").getAsDouble(), 0.001);
        // Only the day of the stored date is pinned, to the chosen 15; the year and month may be
        // anything.
        assertTrue(set.get("paymentDate").getAsString().matches("\\d{4}-\\d\\d-15T00:00:00"));
        assertEquals("1111", set.getAsJsonObject("ccProfile").get("token").getAsString());

        // opened again: the autopay as set, now updated to the bank account and the total balance
        goHome(app, home);
        autopay(app);
        assertTrue(app.texts(), app.texts().contains("$ 75") && app.view(R.id.removeAutoPay).isShown());
        // Switches to the bank account shown as 6789 and to the total balance (null).
        submit(amount(method(app, "6789"), null), R.id.updateAutoPay, AutoPaySuccessFragment.class);
        JsonArray list = autoPayments("10001");
        // One record remains, so the update replaced the set record rather than adding one. It
        // also keeps the same transNo, as checked next.
        assertEquals(1, list.size());
        JsonObject updated = list.get(0).getAsJsonObject();
        assertEquals(set.get("transNo"), updated.get("transNo"));
        // The total-balance choice is stored as a threshold of 0.
        assertEquals(0.0, updated.get("maximumThresholdAmount").getAsDouble(), 0.001);
        assertEquals("1001", updated.getAsJsonObject("echeckProfileModel").get("profileId").getAsString());

        // and removed
        goHome(app, home);
        autopay(app);
        assertTrue(app.texts(), app.texts().contains("Autopay EC"));
        // "REMOVE" is the confirming choice. The record list for the member is empty afterwards.
        app.click(R.id.removeAutoPay).press("REMOVE").until(() -> app.fragment() instanceof AutoPayRemoveSuccess, 8000);
        assertEquals(0, autoPayments("10001").size());
        goHome(app, home);
    }

    @Test
    public void startDateFromTheCalendar() throws Exception {
        App app = amount(method(autopay(App.signIn("jdoe", "Sunrise#2026")), "1111"), "75");
        app.click(R.id.pay_date).until(() -> app.fragment() instanceof AutopayDateFragment, 5000).settle();
        ((android.widget.Spinner) app.view(R.id.date)).setSelection(5);
        // The spinner is set to 5 and the calendar then picks the 20th of next month. The summary
        // reads the 20th, so the calendar pick overrides the spinner.
        app.settle().click(R.id.autoPayDate).settle().pickDate(LocalDate.now().plusMonths(1).withDayOfMonth(20));
        app.click(R.id.confirm).until(() -> app.fragment() instanceof AutopayFragment, 5000).settle();
        assertTrue(app.texts(), app.texts().contains("20th of every month"));
        submit(app, R.id.setAutoPay, AutoPaySuccessFragment.class);
        assertTrue(autoPayments("10001").get(0).getAsJsonObject().get("paymentDate").getAsString().matches("\\d{4}-\\d\\d-20T00:00:00"));
    }

    @Test
    public void aDatePickerOpenWhenTheScreenIsReCreatedCloses() {
        App app = autopay(App.signIn("jdoe", "Sunrise#2026"));
        app.click(R.id.pay_date).until(() -> app.fragment() instanceof AutopayDateFragment, 5000).settle();
        app.click(R.id.endAutoPayDate).settle();
        // The activity is re-created while the end-date picker is open. The assertion below passes
        // only if no DatePickerDialog is still showing afterwards.
        app.activity.recreate();
        app.settle();
        assertFalse(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof android.app.DatePickerDialog && d.isShowing()));
    }

    @Test
    public void termsAndChecks() throws Exception {
        App app = App.signIn("jdoe", "Sunrise#2026");
        android.app.Activity home = app.activity;
        autopay(app);
        app.click(R.id.termsConditions);
        // The terms must start with the authorization sentence and must contain no unreplaced
        // "<%=" placeholder.
        assertTrue(App.alert(), App.alert().startsWith("By enrolling in autopay you authorize ") && !App.alert().contains("<%="));
        // After the terms are dismissed, the checks come in order: method first, then amount, then
        // date.
        app.ok().click(R.id.setAutoPay);
        assertEquals("Please select a payment method to continue", App.alert());
        method(app.ok(), "1111").click(R.id.setAutoPay);
        assertEquals("Please enter a payment amount to continue", App.alert());
        amount(app.ok(), "0");
        assertEquals("Payment amount value is greater than $0.00", App.alert());
        // A lone "." is refused like "0"; "20" on the next line is accepted.
        app.ok().type(R.id.payAmountVal, ".").click(R.id.btnContinue);
        assertEquals("Payment amount value is greater than $0.00", App.alert());
        app.ok().type(R.id.payAmountVal, "20").click(R.id.btnContinue).until(() -> app.fragment() instanceof AutopayFragment, 5000);
        app.settle().click(R.id.setAutoPay);
        assertEquals("Please select a payment Date", App.alert());

        // an end date on or before the start day (the 28th of this month) is refused
        app.ok().click(R.id.pay_date).until(() -> app.fragment() instanceof AutopayDateFragment, 5000).settle();
        ((android.widget.Spinner) app.view(R.id.date)).setSelection(28);
        // The start day of 28 is set first, so that picking today as the end date is compared
        // against it.
        app.settle().click(R.id.endAutoPayDate).settle().pickDate(LocalDate.now()).click(R.id.confirm);
        assertEquals("End Date: Please select future date than start date.", App.alert());
        // The refused date stores nothing for the member.
        assertEquals(0, autoPayments("10001").size());

        // the system Back key leaves autopay: the card form of Pay Now then goes back as Pay Now's
        android.app.Activity autoPay = app.activity;
        // The Back key is sent to AutoPayActivity itself, and app.activity is then pointed back at
        // the home activity.
        autoPay.onBackPressed();
        app.until(() -> autoPay.isFinishing(), 5000).activity = home;
        app.click(R.id.pay).until(() -> app.fragment() instanceof PaymentFragment, 8000).settle();
        app.click(R.id.layout_paymentmethod).until(() -> app.fragment() instanceof PaymentMethodFragment, 5000).settle();
        app.click(R.id.layout_new_cc_profile).until(() -> app.fragment() instanceof AddCreditCard, 5000).settle();
        // Back from the card form must return to Pay Now's method screen, not to an autopay
        // screen.
        app.click(R.id.layout_back).until(() -> app.fragment() instanceof PaymentMethodFragment, 5000);
        assertTrue(app.describe(), app.fragment() instanceof PaymentMethodFragment);
    }

    @Test
    public void restrictedAccount() throws Exception {
        // Account 200200 is read from server state, autoPayEdit is turned off, and the account is
        // written back through set before sign-in. The app therefore sees the locked account from
        // the start.
        JsonObject account = server.state().getAsJsonObject("accounts").getAsJsonObject("200200");
        account.getAsJsonObject("autoPayStartEnd").addProperty("autoPayEdit", false);
        server.set("accounts/200200", account.toString());
        App app = autopay(App.signIn("rsmith", "Harvest!77"));
        assertTrue(app.texts(), app.texts().contains("Autopay can only be changed between the 1st and the 28th of the month."));
        // All three choice rows are disabled.
        assertFalse(app.view(R.id.payMethod).isEnabled() || app.view(R.id.pay_amount).isEnabled() || app.view(R.id.pay_date).isEnabled());
        app.click(R.id.setAutoPay).settle();
        // Tapping set raises no alert and stores nothing for member 10002.
        assertEquals(null, App.alert());
        assertEquals(0, autoPayments("10002").size());
    }

    @Test
    public void prepaidAmountAndThreshold() throws Exception {
        App app = App.signIn("ecarter", "Orchard#31");
        app.click(R.id.menu_1).until(() -> app.fragment() instanceof PaymentsHomeFragment, 5000).settle();
        // Index 2 picks this member's third account, stored below as 200402, whose amount screen
        // has the prepay fields.
        app.click(R.id.layout_header).settle().pickAccount(2).settle();
        autopay(app).click(R.id.pay_amount).until(() -> app.fragment() instanceof AutoPayAmountFragment, 5000).settle();
        app.type(R.id.prepayAmtVal, "0").click(R.id.btnContinue);
        assertEquals("Please enter a valid payment amount.", App.alert());
        app.ok().type(R.id.prepayAmtVal, "50").type(R.id.thresholdAmtVal, "20").click(R.id.btnContinue);
        // A threshold of 20 is refused against the $500.00 floor, and 600 is then accepted.
        assertEquals("Please enter a threshold amount greater than $500.00", App.alert());
        app.ok().type(R.id.thresholdAmtVal, "600").click(R.id.btnContinue).until(() -> app.fragment() instanceof AutopayFragment, 5000).settle();
        // The summary shows both values as doubles: 50.0 and 600.0.
        assertTrue(app.texts(), app.texts().contains("Payment Amount 50.0, Threshold Amount 600.0"));

        // no saved method: a card added from the method screen (63) is then chosen
        app.click(R.id.payMethod).until(() -> app.fragment() instanceof PayMethodFragment, 5000).settle();
        // The member has no saved method, so a card is added from the method screen.
        app.click(R.id.addAcc).until(() -> app.fragment() instanceof AddCreditCard, 5000).settle();
        app.type(R.id.name_on_card, "ELLEN CARTER").type(R.id.card_number, "5555555555554444").type(R.id.exp_date, "9/29")
                .type(R.id.security_code, "123").type(R.id.billing_zip_code, "62563");
        // The wait ends on the success alert. Ok then returns to the method list, where the new
        // card ending 4444 appears.
        app.click(R.id.btn_save).until(() -> "Credit Card profile created successfully.".equals(App.alert()), 8000);
        app.clickText("Ok").until(() -> app.fragment() instanceof PayMethodFragment, 5000).settle();
        android.view.View row = app.withText("4444");
        while (row.findViewById(R.id.profileSelect) == null) row = (android.view.View) row.getParent();
        // Uses the same parent climb as method() to select the new card and continue.
        row.findViewById(R.id.profileSelect).performClick();
        while (row.findViewById(R.id.btn_continue) == null) row = (android.view.View) row.getParent();
        row.findViewById(R.id.btn_continue).performClick();
        submit(app.until(() -> app.fragment() instanceof AutopayFragment, 5000).settle(), R.id.setAutoPay, AutoPaySuccessFragment.class);
        JsonObject set = autoPayments("10004").get(0).getAsJsonObject();
        assertEquals(200402, set.get("accountNumber").getAsLong());
        // The record is marked prepay, with the amount 50 and the threshold 600 as entered.
        assertTrue(set.get("isPrepay").getAsBoolean());
        assertEquals(50.0, set.get("prepayAmount").getAsDouble(), 0.001);
        assertEquals(600.0, set.get("prepayThresholdAmount").getAsDouble(), 0.001);
    }
}
