/*
 * Covers saved payment profiles for member 10002: adding, editing and removing a card and a bank
 * account. A second test covers the switches that delete member 10001's stored card and bank data.
 * profiles opens the profile list, and save presses Save, waits for the success alert, dismisses
 * it and returns its text, so each step checks the exact message and then the list. After each
 * change the test reads the gateway object from server.state(), where cards holds one object per
 * member number and banks holds an array per member.
 */
package com.prilano.cfec.jobs;

import static com.prilano.cfec.App.alert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.google.gson.JsonObject;
import com.prilano.cfec.App;
import com.prilano.cfec.R;
import com.prilano.cfec.StandIn;
import com.prilano.cfec.fragment.AddCreditCard;
import com.prilano.cfec.fragment.AddECheck;
import com.prilano.cfec.fragment.MyProfileFragment;
import com.prilano.cfec.fragment.NotificationsFragment;
import com.prilano.cfec.fragment.PaymentDataFragment;
import com.prilano.cfec.fragment.PaymentProfileFragment;
import com.prilano.cfec.fragment.PaymentsHomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Saved payment profiles (50): add, edit and remove a card and a bank account; the "remove stored data" switches. */
@RunWith(RobolectricTestRunner.class)
public class PaymentProfilesTest {
    /**
     * A new StandIn is built for each test method.
     */
    @Rule
    public final StandIn server = new StandIn(true);

    static App profiles(String user, String password) {
        App app = App.signIn(user, password);
        app.click(R.id.menu_1).until(() -> app.fragment() instanceof PaymentsHomeFragment, 5000);
        return app.click(R.id.payProfile).until(() -> app.fragment() instanceof PaymentProfileFragment, 8000).settle();
    }

    /** Saves the form, confirms the success message and returns to the profiles. */
    static String save(App app) {
        // The wait needs a non-null alert that contains successfully; any other alert does not end
        // it.
        app.click(R.id.btn_save).until(() -> alert() != null && alert().contains("successfully"), 8000);
        String message = alert();
        // Ok dismisses the alert, and the list is showing again before the caller reads its text.
        app.press("Ok").until(() -> app.fragment() instanceof PaymentProfileFragment, 8000).settle();
        return message;
    }

    /**
     * The gateway part of the server state, which holds the stored cards and banks.
     */
    JsonObject gateway() throws Exception {
        return server.state().getAsJsonObject("gateway");
    }

    @Test
    public void addEditAndRemoveACard() throws Exception {
        App app = profiles("rsmith", "Harvest!77");
        app.click(R.id.creditCard).until(() -> app.fragment() instanceof AddCreditCard, 5000);
        app.type(R.id.name_on_card, "ROBERT SMITH").type(R.id.card_number, "5555555555554444").type(R.id.exp_date, "9/29")
                .type(R.id.security_code, "123").type(R.id.billing_zip_code, "62563");
        assertEquals("Credit Card profile created successfully.", save(app));
        // The list row shows the last four digits and the expiry as typed.
        assertTrue(app.texts(), app.texts().contains("Ending in 4444, expires 9/29"));

        app.clickText("Ending in 4444, expires 9/29").until(() -> app.fragment() instanceof AddCreditCard, 5000);
        // The edit form is filled with the same number, a new expiry of 10/30 and a new security
        // code.
        app.type(R.id.card_number, "5555555555554444").type(R.id.exp_date, "10/30").type(R.id.security_code, "321");
        assertEquals("Credit Card profile edited successfully.", save(app));
        assertTrue(app.texts(), app.texts().contains("Ending in 4444, expires 10/30"));
        // The gateway keeps the expiry year as two digits, so 10/30 is stored as 30.
        assertEquals(30, gateway().getAsJsonObject("cards").getAsJsonObject("10002").get("expYear").getAsInt());

        // Removing asks for confirmation first, and the wait matches the whole confirmation text.
        app.click(R.id.tv_edit_cc).click(R.id.btn_delete).until(() -> "Credit Card ending in 4444 will be removed from your Account.".equals(alert()), 5000);
        // After Remove, the wait lasts until the row is gone from the list.
        app.press("Remove").until(() -> !app.texts().contains("Ending in 4444"), 8000);
        // The member's key is dropped from cards entirely.
        assertFalse(gateway().getAsJsonObject("cards").has("10002"));
    }

    @Test
    public void addEditAndRemoveABankAccount() throws Exception {
        App app = profiles("rsmith", "Harvest!77");
        app.click(R.id.eCheck).until(() -> app.fragment() instanceof AddECheck, 5000).settle();
        // The account number 12345678 is listed as Ending in 5678.
        app.type(R.id.nameOnBankAcc, "ROBERT SMITH").type(R.id.transitNumber, "271071114")
                .type(R.id.bankAccNum, "12345678").type(R.id.re_bankAccNum, "12345678");
        assertEquals("E-Check profile created successfully.", save(app));
        assertTrue(app.texts(), app.texts().contains("Ending in 5678"));

        app.clickText("Ending in 5678").until(() -> app.fragment() instanceof AddECheck, 5000).settle();
        // The edit changes the name and the account number but leaves the transit number as it
        // was.
        app.type(R.id.nameOnBankAcc, "R SMITH").type(R.id.bankAccNum, "12344321").type(R.id.re_bankAccNum, "12344321");
        assertEquals("E-Check profile edited successfully.", save(app));
        assertTrue(app.texts(), app.texts().contains("Ending in 4321"));
        // The first entry of member 10002's banks array carries the edited name.
        JsonObject bank = gateway().getAsJsonObject("banks").getAsJsonArray("10002").get(0).getAsJsonObject();
        assertEquals("R SMITH", bank.get("nameOnBankAccount").getAsString());

        app.click(R.id.tv_edit_ec).click(R.id.btn_delete).until(() -> alert() != null && alert().contains("ending in 4321"), 5000);
        app.press("Remove").until(() -> !app.texts().contains("Ending in 4321"), 8000);
        // Removing empties the member's banks array but keeps its key.
        assertEquals(0, gateway().getAsJsonObject("banks").getAsJsonArray("10002").size());
    }

    @Test
    public void removeStoredCardAndBankData() throws Exception {
        // Reaches the payment-data screen through the profile screen and its notifications entry.
        App app = AccountSettingsTest.open(App.signIn("jdoe", "Sunrise#2026"), 10, MyProfileFragment.class);
        app.click(R.id.notifications).until(() -> app.fragment() instanceof NotificationsFragment, 5000);
        app.click(R.id.payData).until(() -> app.fragment() instanceof PaymentDataFragment, 5000).settle();
        CompoundButton card = app.view(R.id.removeCC);
        // Turning the switch on is enough to delete the stored cards; no save button is pressed.
        card.setChecked(true);
        app.until(() -> !has("cards"), 5000).settle();
        assertFalse(has("cards"));
        // Deleting the cards leaves member 10001's bank data in place.
        assertTrue(has("banks"));
        CompoundButton bank = app.view(R.id.removeEC);
        bank.setChecked(true);
        app.until(() -> !has("banks"), 5000).settle();
        assertFalse(has("banks"));
        // Both switches stay on after their deletions.
        assertTrue(card.isChecked() && bank.isChecked());
    }

    /** Whether the gateway still holds jdoe's cards or banks. */
    boolean has(String what) {
        // gateway() declares a checked exception; rethrowing it as AssertionError lets has() be
        // called inside the until lambdas without a throws clause.
        try {
            return gateway().getAsJsonObject(what).has("10001");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
