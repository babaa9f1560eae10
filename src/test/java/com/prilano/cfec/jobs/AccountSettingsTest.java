/*
 * Robolectric tests that sign in, jump to account screens through the member activity's
 * navigateToScreen, and then check both what is shown and what the server rule has stored. Each
 * test gets an App from App.signIn and reaches its first screen with the open helper. It then
 * chains click, type, until and settle calls on that App. It compares App.alert() against expected
 * messages and reads server.state() as JSON to confirm that a change reached the server.
 */
package com.prilano.cfec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.Spinner;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.App;
import com.prilano.cfec.R;
import com.prilano.cfec.StandIn;
import com.prilano.cfec.fragment.LoginInformation;
import com.prilano.cfec.fragment.MyProfileFragment;
import com.prilano.cfec.fragment.NotificationDetailFragment;
import com.prilano.cfec.fragment.NotificationsFragment;
import com.prilano.cfec.fragment.PaperlessFragment;
import com.prilano.cfec.fragment.PaymentDataFragment;
import com.prilano.cfec.fragment.PaymentsHomeFragment;
import com.prilano.cfec.fragment.ProfileSuccessFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screens the hub opens only through navigateToScreen: my profile, its login information and notifications, and the success and round-up screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
    @Rule
    public final StandIn server = new StandIn(false);

    /**
     * Casts app.activity to AccountMemberActivity, so it only works while the signed-in app shows
     * that activity. The until condition uses isInstance on the given class, so a subclass of the
     * expected fragment also passes. The same App comes back after settle, ready for chaining.
     */
    static App open(App app, int screen, Class<?> shown) {
        ((AccountMemberActivity) app.activity).navigateToScreen(screen);
        return app.until(() -> shown.isInstance(app.fragment()), 3000).settle();
    }

    @Test
    public void loginInformationKeepsTheSavedQuestionAndStoresANewAnswer() throws Exception {
        // navigateToScreen(10) must lead to MyProfileFragment, or open times out.
        App app = open(App.signIn("rsmith", "Harvest!77"), 10, MyProfileFragment.class);
        app.click(R.id.loginInfo).until(() -> app.fragment() instanceof LoginInformation, 3000).settle();
        Spinner question = app.view(R.id.securityQuestion);
        // The spinner shows the question already saved for rsmith before any change is made.
        assertEquals("In what city were you born?", question.getSelectedItem());
        // The test waits for the return to MyProfileFragment before reading the alert, so the
        // confirmation is checked only after the submit round trip has finished.
        app.type(R.id.securityAnswer, "Springfield").click(R.id.submit).until(() -> app.fragment() instanceof MyProfileFragment, 5000);
        assertEquals("Details updated successfully.", App.alert());
        // Both stored fields go into one string so a single assert reports them together. Gson's
        // toString keeps a number bare and quotes a string, so id 4 and answer Springfield give
        // {"q":4,"a":"Springfield"}.
        assertEquals("{\"q\":4,\"a\":\"Springfield\"}", "{\"q\":" + server.state().getAsJsonObject("users").getAsJsonObject("rsmith").get("secretQuestionId")
                + ",\"a\":" + server.state().getAsJsonObject("users").getAsJsonObject("rsmith").get("secretQuestionAnswer") + "}");
    }

    @Test
    public void paymentAlertSwitchIsStoredAndPaymentDataOpensFromNotifications() throws Exception {
        App app = open(App.signIn("jdoe", "Sunrise#2026"), 10, MyProfileFragment.class);
        app.click(R.id.notifications).until(() -> app.fragment() instanceof NotificationsFragment, 3000);
        // The status text is read before any change, so the later OFF proves the toggle took
        // effect.
        assertEquals("ON", app.<android.widget.TextView>view(R.id.payAlertStatus).getText().toString());
        app.click(R.id.payAlert).until(() -> app.fragment() instanceof NotificationDetailFragment, 3000);
        CompoundButton email = app.view(R.id.alertToggle);
        assertTrue(email.isChecked());
        email.performClick();
        app.until(() -> "Details updated successfully.".equals(App.alert()), 5000);
        // The server must already hold false once the success alert appears, before any back
        // navigation happens.
        assertFalse(server.state().getAsJsonObject("users").getAsJsonObject("jdoe").get("paymentEmailReceived").getAsBoolean());
        // The alert has to be dismissed with OK before the clear button can be clicked.
        app.press("OK").click(R.id.clear).until(() -> app.fragment() instanceof NotificationsFragment, 3000);
        assertEquals("OFF", app.<android.widget.TextView>view(R.id.payAlertStatus).getText().toString());
        app.click(R.id.payData).until(() -> app.fragment() instanceof PaymentDataFragment, 3000);
        // a stored-data switch resends the payment email setting as it is
        app.view(R.id.removeCC).performClick();
        app.settle();
        // After the stored-data switch the flag is still false, so that request sent the off value
        // the user had set.
        assertFalse(server.state().getAsJsonObject("users").getAsJsonObject("jdoe").get("paymentEmailReceived").getAsBoolean());
        app.click(R.id.clear).until(() -> app.fragment() instanceof NotificationsFragment, 3000);
        app.click(R.id.layout_back).until(() -> app.fragment() instanceof MyProfileFragment, 3000);
        // describe() names the activity and the fragment, so this checks which screen back
        // navigation reached.
        assertEquals("AccountMemberActivity / MyProfileFragment", app.describe());
        app.click(R.id.paperBilling).until(() -> app.fragment() instanceof PaperlessFragment, 3000);
        assertEquals("AccountMemberActivity / PaperlessFragment", app.describe());
    }

    @Test
    public void profileSuccessLeadsToPaymentsHome() {
        // Screen 53 must lead to ProfileSuccessFragment.
        App app = open(App.signIn("jdoe", "Sunrise#2026"), 53, ProfileSuccessFragment.class);
        app.click(R.id.paymentsHome).until(() -> app.fragment() instanceof PaymentsHomeFragment, 3000);
        assertEquals("AccountMemberActivity / PaymentsHomeFragment", app.describe());
    }
}
