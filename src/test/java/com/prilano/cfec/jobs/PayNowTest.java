/*
 * Exercises the single-account Pay Now screen: paying with saved and new cards and bank accounts,
 * paying later, and the refusals. The helpers chain together: payNow opens the screen, method or
 * newCard sets the payment method, amount types the sum and fires Done, and pay presses Continue
 * and waits for either a receipt or an alert. Each test then asserts on whichever of the two
 * arrived. Results are read back from server.state(): balances under accounts, history under
 * payments, and gateway sales, where a declined or cancelled payment adds no sale. Member 10001
 * owns account 200100, which has 142.37 due, and member 10002 owns 200200, which has 87.65 due.
 */
package com.prilano.cfec.jobs;

import static com.prilano.cfec.App.alert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prilano.cfec.App;
import com.prilano.cfec.R;
import com.prilano.cfec.StandIn;
import com.prilano.cfec.fragment.AddCreditCard;
import com.prilano.cfec.fragment.AddECheck;
import com.prilano.cfec.fragment.PaymentFragment;
import com.prilano.cfec.fragment.PaymentMethodFragment;
import com.prilano.cfec.fragment.PaymentReceiptFragment;
import com.prilano.cfec.fragment.PaymentsHomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** Pay the current account now (3) with each kind of payment method, or later; its checks. */
@RunWith(RobolectricTestRunner.class)
public class PayNowTest {
    /**
     * A new StandIn is built for each test method, together with the test instance.
     */
    @Rule
    public final StandIn server = new StandIn(true);

    /** Signs in, opens Payments and its Pay Now screen. */
    static App payNow(String user, String password) {
        App app = App.signIn(user, password);
        app.click(R.id.menu_1).until(() -> app.fragment() instanceof PaymentsHomeFragment, 5000);
        return app.click(R.id.pay).until(() -> app.fragment() instanceof PaymentFragment, 8000).settle();
    }

    /** Chooses the payment method row that shows this text (55) and returns to Pay Now. */
    static App method(App app, String text) {
        // The row can only be clicked by its text once the method list is showing, which is why
        // the wait comes first.
        app.click(R.id.layout_paymentmethod).until(() -> app.fragment() instanceof PaymentMethodFragment, 5000);
        return app.clickText(text).click(R.id.btn_proceed).until(() -> app.fragment() instanceof PaymentFragment, 5000).settle();
    }

    /** Types the amount and presses the keyboard's Done. */
    static App amount(App app, String amount) {
        ((TextView) app.type(R.id.payAmtVal, amount).view(R.id.payAmtVal)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // settle runs whatever Done set off before callers read the screen; payNowChecks reads
        // pay_continue's enabled state right after this.
        return app.settle();
    }

    /**
     * The wait ends on whichever comes first, the receipt or an alert, so one helper serves
     * successful, warned and declined payments.
     */
    static App pay(App app, String amount) {
        return amount(app, amount).click(R.id.pay_continue)
                .until(() -> app.fragment() instanceof PaymentReceiptFragment || alert() != null, 10000);
    }

    JsonObject account(String number) throws Exception {
        return server.state().getAsJsonObject("accounts").getAsJsonObject(number);
    }

    /**
     * Each entry is a charge the gateway accepted; the tests count them to show that a declined or
     * cancelled payment charged nothing.
     */
    JsonArray sales() throws Exception {
        return server.state().getAsJsonObject("gateway").getAsJsonArray("sales");
    }

    @Test
    public void payWithSavedCard() throws Exception {
        // Paying 50.00 on 200100 leaves 142.37 − 50.00 = 92.37.
        App app = pay(method(payNow("jdoe", "Sunrise#2026"), "Ending in 1111"), "50.00");
        assertTrue(app.texts(), app.texts().contains("Card Ending in 1111"));
        assertTrue(app.texts().contains("$50.00"));
        assertEquals(92.37, account("200100").get("accountBalance").getAsDouble(), 0.001);
        // The member's payment settings keep the last payment, and the repeat payment below is
        // checked against it.
        JsonObject last = server.state().getAsJsonObject("members").getAsJsonObject("10001")
                .getAsJsonObject("paymentSettings").getAsJsonObject("lastPayment");
        assertEquals(50.0, last.get("paymentAmount").getAsDouble(), 0.001);
        JsonArray history = server.state().getAsJsonObject("payments").getAsJsonArray("200100");
        assertEquals(50.0, history.get(history.size() - 1).getAsJsonObject().get("paymentAmount").getAsDouble(), 0.001);

        app.click(R.id.goHome).until(() -> app.fragment() instanceof PaymentsHomeFragment, 8000);
        assertTrue(app.texts(), app.texts().contains("92.37"));

        // the same amount again within a day: the last payment's warning, and Cancel pays nothing
        app.click(R.id.pay).until(() -> app.fragment() instanceof PaymentFragment, 8000).settle();
        // The same 50.00 again right away brings the recent-payment alert instead of a receipt, so
        // pay returns on the alert.
        pay(method(app, "Ending in 1111"), "50.00");
        assertTrue(alert(), alert().startsWith("You have made a recent payment of $50.00 on "));
        app.press("Cancel").settle();
        // After Cancel, the gateway still holds only the first payment's sale.
        assertEquals(1, sales().size());
    }

    @Test
    public void anAccountOnAutopayIsToldSo() throws Exception {
        // The account is changed on the server before sign-in, so Pay Now loads it with
        // autoPayExists set.
        JsonObject account = account("200100");
        account.addProperty("autoPayExists", true);
        server.set("accounts/200100", account.toString());
        App app = payNow("jdoe", "Sunrise#2026");
        assertTrue(app.texts(), app.texts().contains("The Account is on AutoPay."));
    }

    @Test
    public void payNowChecks() throws Exception {
        App app = payNow("rsmith", "Harvest!77");
        // With no method chosen, Continue is disabled even before any amount is typed.
        assertFalse("no method chosen", app.view(R.id.pay_continue).isEnabled());
        // The new card is used without being saved, and an amount of 0 keeps Continue disabled.
        amount(newCard(app, "4000000000000002", false), "0");
        assertFalse("zero amount", app.view(R.id.pay_continue).isEnabled());
        // The gateway declines this card, so pay returns on the alert.
        pay(app, "10.00");
        assertEquals("Declined: insufficient funds. Please use another card.", alert());
        // The decline adds no sale and leaves the 87.65 balance of 200200 unchanged.
        assertEquals(0, sales().size());
        assertEquals(87.65, account("200200").get("accountBalance").getAsDouble(), 0.001);
    }

    @Test
    public void payWithSavedBankAccount() throws Exception {
        // Paying 42.37 from the bank account leaves 142.37 − 42.37 = 100.00.
        App app = pay(method(payNow("jdoe", "Sunrise#2026"), "Ending in 6789"), "42.37");
        assertTrue(app.texts(), app.texts().contains("6789"));
        assertEquals(100.0, account("200100").get("accountBalance").getAsDouble(), 0.001);
        JsonArray history = server.state().getAsJsonObject("payments").getAsJsonArray("200100");
        // A payment from the 6789 bank account is recorded with payMethod E-Check.
        assertEquals("E-Check", history.get(history.size() - 1).getAsJsonObject().get("payMethod").getAsString());
        assertEquals(1, sales().size());
    }

    /**
     * Adds a card through the form and presses Proceed without picking a row, so the new card has
     * to be the selected method; save sets the switch that keeps the card on file.
     */
    static App newCard(App app, String number, boolean save) {
        app.click(R.id.layout_paymentmethod).until(() -> app.fragment() instanceof PaymentMethodFragment, 5000);
        app.click(R.id.layout_new_cc_profile).until(() -> app.fragment() instanceof AddCreditCard, 5000);
        app.type(R.id.name_on_card, "ROBERT SMITH").type(R.id.card_number, number).type(R.id.exp_date, "9/29")
                .type(R.id.security_code, "123").type(R.id.billing_zip_code, "62563");
        ((CompoundButton) app.view(R.id.switch_save)).setChecked(save);
        app.click(R.id.btn_save).until(() -> app.fragment() instanceof PaymentMethodFragment, 5000);
        return app.click(R.id.btn_proceed).until(() -> app.fragment() instanceof PaymentFragment, 5000).settle();
    }

    @Test
    public void payWithNewCardAndSaveIt() throws Exception {
        // The full 87.65 clears 200200, and saving stores the card under member 10002 with the
        // token 4444.
        App app = pay(newCard(payNow("rsmith", "Harvest!77"), "5555555555554444", true), "87.65");
        assertTrue(app.texts(), app.texts().contains("Card Ending in 4444"));
        assertEquals(0.0, account("200200").get("accountBalance").getAsDouble(), 0.001);
        assertEquals("4444", server.state().getAsJsonObject("gateway").getAsJsonObject("cards")
                .getAsJsonObject("10002").get("token").getAsString());
    }

    @Test
    public void payWithNewBankAccount() throws Exception {
        App app = payNow("rsmith", "Harvest!77");
        app.click(R.id.layout_paymentmethod).until(() -> app.fragment() instanceof PaymentMethodFragment, 5000);
        app.click(R.id.layout_new_ec_profile).until(() -> app.fragment() instanceof AddECheck, 5000).settle();
        app.type(R.id.nameOnBankAcc, "ROBERT SMITH").type(R.id.transitNumber, "081004504")
                .type(R.id.bankAccNum, "99887766").type(R.id.re_bankAccNum, "99887766");
        app.click(R.id.btn_save).until(() -> app.fragment() instanceof PaymentMethodFragment, 5000);
        app.click(R.id.btn_proceed).until(() -> app.fragment() instanceof PaymentFragment, 5000).settle();
        // The new bank account is selected after Proceed, so paying 20.00 leaves 87.65 − 20.00 =
        // 67.65.
        pay(app, "20.00");
        assertTrue(app.texts(), app.texts().contains("7766"));
        assertEquals(67.65, account("200200").get("accountBalance").getAsDouble(), 0.001);
        // This is the first and only sale, and type EC marks it as a bank payment.
        assertEquals("EC", sales().get(0).getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void payLaterIsScheduled() throws Exception {
        App app = method(payNow("jdoe", "Sunrise#2026"), "Ending in 6789");
        // Ten days ahead is within the allowed range, so Continue schedules the payment rather
        // than paying it.
        LocalDate day = LocalDate.now().plusDays(10);
        app.click(R.id.tv_payment_date).pickDate(day).settle();
        amount(app, "60.00").click(R.id.pay_continue).until(() -> alert() != null, 8000);
        assertTrue(alert(), alert().contains("scheduled"));
        JsonArray all = server.state().getAsJsonObject("scheduledPayments").getAsJsonArray("10001");
        JsonObject scheduled = all.get(all.size() - 1).getAsJsonObject();
        // The scheduled entry, stored under member 10001, keeps the method as echeck and the date
        // as the chosen day plus T00:00:00.
        assertEquals("echeck", scheduled.get("paymentMethod").getAsString());
        assertEquals(day + "T00:00:00", scheduled.get("paymentDate").getAsString());
        // Nothing was charged, so 200100 still owes 142.37.
        assertEquals(142.37, account("200100").get("accountBalance").getAsDouble(), 0.001);
        app.press("Done").until(() -> app.fragment() instanceof PaymentsHomeFragment, 8000);
    }

    @Test
    public void aDateMoreThanThirtyDaysPastTheDueDateIsRefused() throws Exception {
        JsonObject account = account("200100");
        // A due date ten days ago plus a date 25 days ahead is 35 days past due, over the 30-day
        // limit.
        LocalDate due = LocalDate.now().minusDays(10);
        account.addProperty("dueDate", due + "T00:00:00");
        server.set("accounts/200100", account.toString());
        App app = method(payNow("jdoe", "Sunrise#2026"), "Ending in 6789");
        app.click(R.id.tv_payment_date).pickDate(LocalDate.now().plusDays(25)).settle();
        // This screen writes the due date as MMM d, yyyy in the US locale, unlike the
        // multiple-payment screen.
        assertEquals("Payment Date cannot be 30 days past your due date of "
                + due.format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US)), alert());
    }
}
