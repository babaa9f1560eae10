/*
 * Tests the forgot-password flow reached from Splash through Login: typing a user id and
 * submitting leads to ForgotPasswordSuccessFragment. For a known user the server state gains a
 * reset token on the user and a mail in its outbox whose text ends with that token; for an unknown
 * user the same success screen appears but neither is written. toForgotPassword brings a fresh
 * launch to the screen, and last reads the newest outbox entry.
 */
package com.prilano.cfec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prilano.cfec.App;
import com.prilano.cfec.ForgotPassword;
import com.prilano.cfec.Login;
import com.prilano.cfec.R;
import com.prilano.cfec.Splash;
import com.prilano.cfec.StandIn;
import com.prilano.cfec.fragment.ForgotPasswordSuccessFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    @Rule
    public final StandIn server = new StandIn(false);

    @Test
    public void aResetLinkIsMailedAndTheSuccessScreenSaysWhere() throws Exception {
        App app = toForgotPassword();
        app.type(R.id.edtEmail, "jdoe").click(R.id.btnSubmit);
        app.until(() -> app.fragment() instanceof ForgotPasswordSuccessFragment, 5000);
        // The success text shows the mail address masked, keeping its first and last local
        // characters.
        assertTrue(app.texts(), app.texts().contains(
                "An e-mail with a link to reset your password has been sent to j******e@example.com."));
        JsonObject state = server.state();
        String token = state.getAsJsonObject("users").getAsJsonObject("jdoe").get("resetToken").getAsString();
        JsonObject mail = last(state.getAsJsonArray("outbox"));
        assertEquals("jane.doe@example.com", mail.get("to").getAsString());
        // The mail's link ends with the token stored on the user, tying the mail to that reset
        // request.
        assertTrue(mail.get("text").getAsString().endsWith("token=" + token));

        app.click(R.id.btnLogin);
        // btnLogin finishes the ForgotPassword activity, which leads back to Login.
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void submitFollowsTheUserIdRuleAndAnUnknownUserGetsNoMail() throws Exception {
        App app = toForgotPassword();
        app.type(R.id.edtEmail, "jd");
        // With the two-letter id "jd" the submit button stays hidden; the six-letter "nobody"
        // shows it.
        assertEquals(View.GONE, app.view(R.id.btnSubmit).getVisibility());
        app.type(R.id.edtEmail, "nobody");
        assertEquals(View.VISIBLE, app.view(R.id.btnSubmit).getVisibility());
        app.click(R.id.btnSubmit).until(() -> app.fragment() instanceof ForgotPasswordSuccessFragment, 5000);
        // The code shows the success screen, with the layout's text and no alert, for an unknown user too.
        assertTrue(app.texts(), app.texts().contains("Instructions to reset your password have been sent."));
        assertNull(App.alert());
        // Neither a mail nor a reset token is written for an unknown user.
        assertEquals(0, server.state().getAsJsonArray("outbox").size());
        assertFalse(server.state().getAsJsonObject("users").getAsJsonObject("jdoe").has("resetToken"));
    }

    private static App toForgotPassword() {
        App app = App.launch(Splash.class);
        app.until(() -> app.activity instanceof Login && app.activity.findViewById(R.id.forgot_password) != null, 10000);
        // Waits for both the ForgotPassword activity and its fragment, so callers can type into
        // edtEmail at once.
        return app.click(R.id.forgot_password).until(() -> app.activity instanceof ForgotPassword && app.fragment() != null, 5000);
    }

    private static JsonObject last(JsonArray a) {
        // Only called when a mail is expected; on an empty array get(-1) throws.
        return a.get(a.size() - 1).getAsJsonObject();
    }
}
