/*
 * Covers self-registration from the login screen: account number, choice of contact, verification
 * code, the create-user form with its subscriptions page, and the success screen. toCode and
 * toCreateUser chain these steps. toCode also keeps the Login activity in a field so the first
 * test can sign in on it after Register closes. Verification codes are never typed as constants;
 * code() reads the server's outbox for the chosen contact and takes the number from the newest
 * message. submit() drives the create-user checks from a table, one row per attempt, and compares
 * each alert with a string resource.
 */
package com.prilano.cfec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.App;
import com.prilano.cfec.Login;
import com.prilano.cfec.R;
import com.prilano.cfec.Register;
import com.prilano.cfec.Splash;
import com.prilano.cfec.StandIn;
import com.prilano.cfec.fragment.AccountSummaryFragment;
import com.prilano.cfec.fragment.RegisterCreateUserFragment;
import com.prilano.cfec.fragment.RegisterSuccessFragment;
import com.prilano.cfec.fragment.RegisterVerificationCodeFragment;
import com.prilano.cfec.fragment.RegisterVerificationMethodFragment;
import com.prilano.cfec.fragment.RegistrationSubscriptionFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Rule
    public final StandIn server = new StandIn(false);
    /**
     * Set by toCode to the Login activity that opened Register; the first test points App back at
     * it once Register has finished.
     */
    private Activity login;

    @Test
    public void aMemberRegistersAndSignsInAsTheNewUser() throws Exception {
        // Registers by text message, so the code is looked up in the outbox by the phone number it
        // was sent to.
        App app = toCreateUser("Text to +1 (XXX) XXX-9876", "5550109876");
        app.type(R.id.edtConfirmEmail, "maria.garcia@example.com").type(R.id.edtUsername, "mgarcia")
                .type(R.id.edtPassword, "Willow#2027").type(R.id.edtConfirmPassword, "Willow#2027")
                .type(R.id.edtSecurityAnswer, "Rex");
        ((Spinner) app.view(R.id.spinnerSecurityQuestion)).setSelection(1);
        // The subscriptions page has to be opened and submitted before the form accepts; ticking
        // E-Billing here becomes enablePaperlessBilling on the new user.
        app.click(R.id.subscriptions).until(() -> app.fragment() instanceof RegistrationSubscriptionFragment, 3000);
        app.clickText("E-Billing").click(R.id.btn_submit).until(() -> app.fragment() instanceof RegisterCreateUserFragment, 3000);
        // The second submit on the create-user form creates the user.
        app.click(R.id.btn_submit).until(() -> app.fragment() instanceof RegisterSuccessFragment, 5000);
        assertTrue(app.texts(), app.texts().contains("You can now sign in with the user ID mgarcia."));
        JsonObject user = server.state().getAsJsonObject("users").getAsJsonObject("mgarcia");
        // The new user is tied to member 10003 and to the question at spinner position 1.
        assertEquals("10003", user.get("memberNumber").getAsString());
        assertEquals(1, user.get("secretQuestionId").getAsInt());
        assertTrue(user.get("enablePaperlessBilling").getAsBoolean());

        app.click(R.id.btn_login);
        // The sign-in button finishes Register rather than opening a new screen, so App has to be
        // pointed back at the saved Login activity by hand.
        assertTrue(app.activity.isFinishing());
        // ... back on the Login screen that opened Register
        app.activity = login;
        app.type(R.id.username, "mgarcia").type(R.id.password, "Willow#2027").click(R.id.submit_phone);
        app.until(() -> app.activity instanceof AccountMemberActivity && app.fragment() instanceof AccountSummaryFragment, 15000);
        // The summary shows the new user's account, 200300.
        assertTrue(app.texts(), app.texts().contains("200300\n"));
    }

    @Test
    public void theCreateUserChecksShowTheirMessagesAndATakenUserIdIsRefused() throws Exception {
        App app = toCreateUser("Email to m**********a@example.com", "maria.garcia@example.com");
        String mail = "maria.garcia@example.com";
        // Each row lists (field, text) pairs followed by the expected alert's string id. Fields
        // keep whatever earlier rows typed, so a row only changes what it must. For example, the
        // fourth row retypes both email fields because the third left them without a domain. The
        // fifth row sets a user ID that already exists; it passes every local check and is refused
        // by the server only at the end.
        Object[][] steps = {
                {R.id.edtEmail, "", R.string.reg_email_empty_alert},
                {R.id.edtEmail, mail, R.id.edtConfirmEmail, "maria@example.com", R.string.reg_unmatch_email_empty_alert},
                {R.id.edtEmail, "maria.garcia", R.id.edtConfirmEmail, "maria.garcia", R.string.reg_invalid_email_empty_alert},
                {R.id.edtEmail, mail, R.id.edtConfirmEmail, mail, R.id.edtUsername, "mg", R.string.reg_invalid_username_alert},
                {R.id.edtUsername, "jdoe", R.id.edtPassword, "Willow#2027", R.id.edtConfirmPassword, "Willow#2028",
                        R.string.reg_unmatch_password_empty_alert},
                {R.id.edtPassword, "willow2027", R.id.edtConfirmPassword, "willow2027", R.string.reg_password_unstrong_alert},
                {R.id.edtPassword, "Willow#2027", R.id.edtConfirmPassword, "Willow#2027", R.string.reg_security_question_empty_alert},
        };
        // The rows must run in this order, because each one relies on the fields the rows before
        // it left.
        for (Object[] step : steps) submit(app, step);
        ((Spinner) app.view(R.id.spinnerSecurityQuestion)).setSelection(2);
        // Once a question is picked, the empty answer is the next check to fail.
        submit(app, new Object[] {R.string.reg_security_answer_empty_alert});
        submit(app, new Object[] {R.id.edtSecurityAnswer, "Rex", R.string.reg_subscription_alert});
        app.click(R.id.subscriptions).until(() -> app.fragment() instanceof RegistrationSubscriptionFragment, 3000);
        // Coming back from subscriptions without ticking anything still satisfies the subscription
        // check.
        app.click(R.id.btn_submit).until(() -> app.fragment() instanceof RegisterCreateUserFragment, 3000);
        app.click(R.id.btn_submit);
        // With every local check passed, the server refuses the user ID typed in the fifth row,
        // and the form stays open.
        alert(app, "The user ID jdoe is already taken.");
        assertTrue(app.fragment() instanceof RegisterCreateUserFragment);
    }

    @Test
    public void theEarlierStepsShowTheServersRefusalsAndGoingBackKeepsTheChoice() throws Exception {
        App app = App.launch(Splash.class);
        app.until(() -> app.activity instanceof Login && app.activity.findViewById(R.id.register) != null, 10000);
        app.click(R.id.register).until(() -> app.activity instanceof Register && app.fragment() != null, 5000);
        // An unknown account number ends in the server's refusal.
        app.type(R.id.edtAccountNumber, "999999").click(R.id.btn_next);
        alert(app, "The account number 999999 was not found.");

        app.type(R.id.edtAccountNumber, "200300").click(R.id.btn_next);
        app.until(() -> app.fragment() instanceof RegisterVerificationMethodFragment, 5000);
        app.clickText("Email to m**********a@example.com").click(R.id.btn_next);
        app.until(() -> app.fragment() instanceof RegisterVerificationCodeFragment, 5000);
        app.click(R.id.btn_next);
        // An empty code is refused by the app with its own string resource, read without waiting.
        assertEquals(app.activity.getString(R.string.reg_verificationcode_empty_alert), App.alert());
        app.type(R.id.edtVerificationCode, "000000").click(R.id.btn_next);
        alert(app, "The verification code you entered is not valid.");
        // Resending puts a second message in the outbox.
        app.click(R.id.btn_resend).until(() -> app.texts().contains("Code is sent successfully"), 5000);
        assertEquals(2, server.state().getAsJsonArray("outbox").size());

        // Back to the method step: the earlier choice is still checked, so Next sends a new code.
        app.click(R.id.layout_back).until(() -> app.fragment() instanceof RegisterVerificationMethodFragment, 3000);
        assertEquals("Authentication", ((android.widget.TextView) app.view(R.id.actionBarTitle)).getText().toString());
        // Next on the method step sends another code, making three messages.
        app.click(R.id.btn_next).until(() -> app.fragment() instanceof RegisterVerificationCodeFragment, 5000);
        assertEquals(3, server.state().getAsJsonArray("outbox").size());
        // code() takes the newest message, so the earlier codes are not used.
        app.type(R.id.edtVerificationCode, code("maria.garcia@example.com")).click(R.id.btn_next);
        app.until(() -> app.fragment() instanceof RegisterCreateUserFragment, 5000);
        assertEquals("RegisterCreateUserFragment", app.fragment().getClass().getSimpleName());
    }

    @Test
    public void theCodeStepShownWhenTheScreenIsReCreated() {
        App app = toCode("Email to m**********a@example.com");
        // There is no assertion: the test passes as long as recreating the activity on the code
        // step and settling throw nothing.
        app.activity.recreate();
        app.settle();
    }

    static void alert(App app, String message) {
        // Waits for this exact alert text, then asserts it.
        app.until(() -> message.equals(App.alert()), 5000);
        assertEquals(message, App.alert());
    }

    /** Types the given (view, text) pairs, submits the form and expects the alert of the last item. */
    private static void submit(App app, Object[] step) {
        // Pairs are read from the start, and i + 1 < length stops before the last item, so a row
        // of five items types two fields and a row of one types nothing.
        for (int i = 0; i + 1 < step.length; i += 2) app.type((Integer) step[i], (String) step[i + 1]);
        app.click(R.id.btn_submit).settle();
        // The last item is a string resource id, and its text must equal the alert.
        assertEquals(app.activity.getString((Integer) step[step.length - 1]), App.alert());
    }

    /** From Login through the account number, the chosen contact and its code to the create-user step. */
    private App toCreateUser(String choice, String sentTo) throws Exception {
        App app = toCode(choice);
        // The code is taken from the message sent to the contact that the choice stands for.
        app.type(R.id.edtVerificationCode, code(sentTo)).click(R.id.btn_next);
        app.until(() -> app.fragment() instanceof RegisterCreateUserFragment, 5000);
        return app;
    }

    /** From Login through the account number and the chosen contact to the code step. */
    private App toCode(String choice) {
        App app = App.launch(Splash.class);
        app.until(() -> app.activity instanceof Login && app.activity.findViewById(R.id.register) != null, 10000);
        // Kept before Register starts, because App's current activity then moves on to Register.
        login = app.activity;
        app.click(R.id.register).until(() -> app.activity instanceof Register && app.fragment() != null, 5000);
        // Every test registers account 200300.
        app.type(R.id.edtAccountNumber, "200300").click(R.id.btn_next);
        app.until(() -> app.fragment() instanceof RegisterVerificationMethodFragment, 5000);
        app.clickText(choice).click(R.id.btn_next).until(() -> app.fragment() instanceof RegisterVerificationCodeFragment, 5000);
        return app;
    }

    /** The code in the last message the server sent to this address or phone. */
    private String code(String to) throws Exception {
        JsonArray outbox = server.state().getAsJsonArray("outbox");
        // Searches newest first, so after a resend the latest code wins.
        for (int i = outbox.size() - 1; i >= 0; i--) {
            JsonObject m = outbox.get(i).getAsJsonObject();
            // The regex keeps the digits between the last space and the final period, so a text
            // ending " is 123456." gives "123456"; if the pattern does not match, replaceAll
            // returns the whole text unchanged.
            if (m.get("to").getAsString().equals(to)) return m.get("text").getAsString().replaceAll(".* (\\d+)\\.$", "$1");
        }
        // If nothing was sent to this contact, the test fails here.
        throw new AssertionError("nothing was sent to " + to);
    }
}
