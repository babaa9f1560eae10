/*
 * Walks the guest payment flow, reached from the login screen without signing in. It goes through
 * account lookup, confirmation, the card or bank form, and the success screen. quickPay brings up
 * the lookup form, and account looks up account 200200 by number and phone digits, confirms it and
 * leaves the payment screen open. The tests then add a payment source, pay, and read the outcome
 * from the screen and from server.state(). A lookup that matches nothing, or entries that cannot
 * be read, end in an alert instead.
 */
package com.prilano.cfec.jobs;

import static com.prilano.cfec.App.alert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.google.gson.JsonObject;
import com.prilano.cfec.App;
import com.prilano.cfec.Login;
import com.prilano.cfec.QuickPayActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.Splash;
import com.prilano.cfec.StandIn;
import com.prilano.cfec.fragment.QuickPayCC;
import com.prilano.cfec.fragment.QuickPayDetailsFragment;
import com.prilano.cfec.fragment.QuickPayEC;
import com.prilano.cfec.fragment.QuickPayFragment;
import com.prilano.cfec.fragment.QuickPayInputFragment;
import com.prilano.cfec.fragment.QuickPaySuccessFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Guest quick pay (70 -> 71 -> 72 -> 73/74 -> 75) from the login screen's "continue as guest". */
@RunWith(RobolectricTestRunner.class)
public class QuickPayTest {
    /**
     * A new StandIn is built for each test method.
     */
    @Rule
    public final StandIn server = new StandIn(true);

    static App quickPay() {
        App app = App.launch(Splash.class);
        // Splash moves on to Login by itself, and the wait also needs the username field, so the
        // login layout is in place before continueasguest is clicked.
        app.until(() -> app.activity instanceof Login && app.activity.findViewById(R.id.username) != null, 10000);
        app.click(R.id.continueasguest).until(() -> app.activity instanceof QuickPayActivity, 5000);
        return app.click(R.id.layout_quickpay).until(() -> app.fragment() instanceof QuickPayInputFragment, 5000).settle();
    }

    /** Finds the account by its number and phone, confirms it and opens the payment (72). */
    static App account(App app, String number, String phone) {
        // A wrong number or phone ends in an alert rather than the details screen, so this helper
        // only suits a valid pair; guestPaysByCard checks the failing case with its own wait.
        app.type(R.id.accountNumber, number).type(R.id.phoneNumberlastDigits, phone).click(R.id.quickPayContinue)
                .until(() -> app.fragment() instanceof QuickPayDetailsFragment, 8000);
        // The details screen shows the account holder's name before Verify is pressed.
        assertTrue(app.texts(), app.texts().contains("ROBERT SMITH"));
        return app.click(R.id.quickPayVerify).until(() -> app.fragment() instanceof QuickPayFragment, 8000).settle();
    }

    JsonObject state() throws Exception {
        return server.state();
    }

    @Test
    public void guestPaysByCard() throws Exception {
        App app = quickPay();
        // 1234 does not match the account's phone digits, so the lookup fails.
        app.type(R.id.accountNumber, "200200").type(R.id.phoneNumberlastDigits, "1234").click(R.id.quickPayContinue)
                .until(() -> alert() != null, 8000);
        assertEquals("We could not find an account with this account number and phone number.", alert());
        // OK dismisses the alert, and the lookup form stays open for the retry.
        app.press("OK").settle();

        account(app, "200200", "5678");
        assertTrue(app.texts(), app.texts().contains("Due Date\n04/01/2027\nPay to Account\n200200\nPayment Amount\n"));
        app.click(R.id.addPaySrc).until(() -> app.fragment() instanceof QuickPayCC, 5000).settle();
        app.type(R.id.name_on_card, "ROBERT SMITH").type(R.id.card_number, "4111111111111111").type(R.id.exp_date, "9/29")
                .type(R.id.security_code, "123").type(R.id.billing_zip_code, "62563");
        app.click(R.id.save).until(() -> app.fragment() instanceof QuickPayFragment, 5000).settle();
        // No amount was typed, so the whole 87.65 balance is paid and the account is cleared.
        app.click(R.id.quickPay).until(() -> app.fragment() instanceof QuickPaySuccessFragment, 8000);
        assertTrue(app.texts(), app.texts().contains("Card Ending in 1111"));
        assertTrue(app.texts().contains("$87.65"));
        assertEquals(0.0, state().getAsJsonObject("accounts").getAsJsonObject("200200").get("accountBalance").getAsDouble(), 0.001);
        // The sale carries member number 10002, not the account number 200200.
        assertEquals("10002", state().getAsJsonObject("gateway").getAsJsonArray("sales").get(0).getAsJsonObject()
                .get("CustomerAccountNumber").getAsString());
    }

    @Test
    public void guestEntriesThatCannotBeReadAreRefused() {
        App app = quickPay();
        // A 20-digit account number is refused, and the alert is read right after the click,
        // without waiting on the server.
        app.type(R.id.accountNumber, "99999999999999999999").type(R.id.phoneNumberlastDigits, "5678").click(R.id.quickPayContinue);
        assertEquals("Account Number: Please enter a valid account number.", alert());
        // ok() dismisses the alert, and the same screen is then used for a valid lookup.
        account(app.ok(), "200200", "5678");
        // no amount: the card form still opens, and a card number too short to tell its type is refused
        app.type(R.id.payAmtVal, "").click(R.id.addPaySrc).until(() -> app.fragment() instanceof QuickPayCC, 5000).settle();
        app.type(R.id.name_on_card, "ROBERT SMITH").type(R.id.card_number, "41").type(R.id.exp_date, "9/29")
                .type(R.id.security_code, "123").type(R.id.billing_zip_code, "62563").click(R.id.save);
        // The short number is refused at Save, and the alert is read right after the click.
        assertEquals("Card Number: Please enter a valid credit card number.", alert());
    }

    @Test
    public void guestPaysByBankAccount() throws Exception {
        App app = account(quickPay(), "200200", "5678");
        ((CompoundButton) app.view(R.id.selectEC)).setChecked(true);
        // With selectEC checked, addPaySrc opens the bank form instead of the card form.
        app.click(R.id.addPaySrc).until(() -> app.fragment() instanceof QuickPayEC, 5000).settle();
        ((CompoundButton) app.view(R.id.checking)).setChecked(true);
        app.type(R.id.nameOnBankAcc, "ROBERT SMITH").type(R.id.transitNumber, "081004504")
                .type(R.id.bankAccNum, "99887766").type(R.id.re_bankAccNum, "99887766");
        app.click(R.id.save).until(() -> app.fragment() instanceof QuickPayFragment, 5000).settle();
        // Paying 40.00 leaves 87.65 − 40.00 = 47.65.
        app.type(R.id.payAmtVal, "40.00").click(R.id.quickPay).until(() -> app.fragment() instanceof QuickPaySuccessFragment, 8000);
        assertTrue(app.texts(), app.texts().contains("7766"));
        assertEquals(47.65, state().getAsJsonObject("accounts").getAsJsonObject("200200").get("accountBalance").getAsDouble(), 0.001);
    }
}
