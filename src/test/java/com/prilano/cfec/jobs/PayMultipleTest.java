/*
 * Drives the multiple-payment flow against the StandIn server held by the rule. selectAccounts
 * goes from sign-in to the payment method screen, and each test then picks a method and checks
 * both the screen text and the server's JSON state. The amounts add up across the two accounts:
 * 200100 is paid in full and 200101 gets 20.00, for a total of 162.37, so 200100 owed 142.37. The
 * date test edits an account's JSON and writes it back with server.set before signing in, so the
 * screens load the changed due date.
 */
package com.prilano.cfec.jobs;

import static com.prilano.cfec.App.alert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prilano.cfec.App;
import com.prilano.cfec.R;
import com.prilano.cfec.StandIn;
import com.prilano.cfec.fragment.PayNowMultipleFragment;
import com.prilano.cfec.fragment.PaymentMethodMultiplePaymentFragment;
import com.prilano.cfec.fragment.PaymentReceiptFragment;
import com.prilano.cfec.fragment.PaymentsHomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Pay several accounts (100 -> 300): amounts per account, method, date, submit. */
@RunWith(RobolectricTestRunner.class)
public class PayMultipleTest {
    /**
     * JUnit builds a new test instance, and so a new StandIn, for each test method; the tests read
     * its state through server.state() and change it through server.set.
     */
    @Rule
    public final StandIn server = new StandIn(true);

    /** Signs in as jdoe, ticks both accounts, pays 200101 20.00 instead of its past due, goes on to the method. */
    static App selectAccounts() {
        App app = App.signIn("jdoe", "Sunrise#2026");
        app.click(R.id.menu_1).until(() -> app.fragment() instanceof PaymentsHomeFragment, 5000);
        app.click(R.id.payMultiplePayments).until(() -> app.fragment() instanceof PayNowMultipleFragment, 8000).settle();
        app.click(R.id.txt_selectall).settle();
        // The second account's field is found by the value it shows after select-all, so the
        // lookup depends on that prefilled 35.20.
        EditText amount = app.withText("35.20");
        amount.requestFocus();
        amount.setText("20.00");
        app.settle().click(R.id.btn_continue).until(() -> app.fragment() instanceof PaymentMethodMultiplePaymentFragment, 8000);
        return app.settle();
    }

    /**
     * Returns the JSON object stored under accounts for this account number; the tests read
     * accountBalance from it after paying.
     */
    JsonObject account(String number) throws Exception {
        return server.state().getAsJsonObject("accounts").getAsJsonObject(number);
    }

    @Test
    public void payTwoAccountsNow() throws Exception {
        // Ending in 6789 is the saved bank account row, and the button shows the sum of both
        // accounts: 142.37 + 20.00 = 162.37.
        App app = selectAccounts().clickText("Ending in 6789").settle();
        assertTrue(app.texts(), app.texts().contains("Pay $162.37"));
        app.click(R.id.btn_proceed).until(() -> app.fragment() instanceof PaymentReceiptFragment, 10000);
        assertTrue(app.texts(), app.texts().contains("$162.37"));
        // 200100 was paid in full and drops to 0, while 200101 drops only by the amount typed:
        // 93.30 − 20.00 = 73.30.
        assertEquals(0.0, account("200100").get("accountBalance").getAsDouble(), 0.001);
        assertEquals(73.3, account("200101").get("accountBalance").getAsDouble(), 0.001);
        // The newest entry of 200101's payment history is the last in its array, and it records
        // the typed 20.00 rather than the prefilled amount.
        JsonArray history = server.state().getAsJsonObject("payments").getAsJsonArray("200101");
        assertEquals(20.0, history.get(history.size() - 1).getAsJsonObject().get("paymentAmount").getAsDouble(), 0.001);

        app.click(R.id.goHome).until(() -> app.fragment() instanceof PaymentsHomeFragment, 10000).settle();
        assertTrue(app.texts(), app.texts().contains("0.00\nDue on"));
    }

    @Test
    public void payTwoAccountsLater() throws Exception {
        // With the saved card and a date a week ahead, Proceed schedules the payment instead of
        // charging it.
        App app = selectAccounts().clickText("Ending in 1111").settle();
        LocalDate day = LocalDate.now().plusDays(7);
        app.click(R.id.tv_payment_date).pickDate(day).settle();
        app.click(R.id.btn_proceed).until(() -> alert() != null, 8000);
        assertTrue(alert(), alert().contains("is scheduled for"));
        // Scheduled payments are grouped by member number 10001 rather than by account; the newest
        // one is last and lists both accounts in accountDetails.
        JsonArray all = server.state().getAsJsonObject("scheduledPayments").getAsJsonArray("10001");
        JsonObject scheduled = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("CHARGE", scheduled.get("paymentMethod").getAsString());
        assertEquals(162.37, scheduled.get("amount").getAsDouble(), 0.001);
        assertEquals(2, scheduled.getAsJsonArray("accountDetails").size());
        // Scheduling charges nothing, so 200101 still owes 93.30.
        assertEquals(93.3, account("200101").get("accountBalance").getAsDouble(), 0.001);
        app.press("Done").until(() -> app.fragment() instanceof PaymentsHomeFragment, 8000);
    }

    @Test
    public void aDateMoreThanThirtyDaysPastADueDateIsRefused() throws Exception {
        JsonObject account = account("200101");
        // A due date ten days ago plus a date 25 days ahead puts the payment 35 days past due,
        // over the 30-day limit.
        LocalDate due = LocalDate.now().minusDays(10);
        account.addProperty("dueDate", due + "T00:00:00");
        server.set("accounts/200101", account.toString());
        App app = selectAccounts().clickText("Ending in 1111").settle();
        app.click(R.id.tv_payment_date).pickDate(LocalDate.now().plusDays(25)).settle();
        // On this screen the refusal gives the due date as MM/dd/yyyy.
        assertEquals("Date cannot be 30 days past your due date of "
                + due.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")), alert());
    }
}
