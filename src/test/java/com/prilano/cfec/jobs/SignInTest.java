/*
 * Exercises sign-in, the login form's checks, remember-me storage, the new-user notice link,
 * log-out and the access-token refresh timer against a StandIn server under Robolectric. Each test
 * starts from App.signIn or App.login and asserts on the screen description, alert text, shared
 * preferences or the token objects held by MeridianAPIResponses. The two token tests shorten the
 * stored expiry just before starting RefreshToken's timer and put it back right after, so the
 * timer starts while the token looks close to expiry.
 */
package com.prilano.cfec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prilano.cfec.App;
import com.prilano.cfec.Login;
import com.prilano.cfec.R;
import com.prilano.cfec.Register;
import com.prilano.cfec.StandIn;
import com.prilano.cfec.api.MeridianAPIResponses;
import com.prilano.cfec.api.RefreshToken;
import com.prilano.cfec.app_data.AppData;
import com.prilano.cfec.util.CryptingUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public final StandIn server = new StandIn(false);

    @Test
    public void signInShowsThePrimaryAccountSummary() {
        App app = App.signIn("jdoe", "Sunrise#2026");
        // The landing screen after sign-in is the account summary; the next two asserts find the
        // primary account number and its balance text on it.
        assertEquals("AccountMemberActivity / AccountSummaryFragment", app.describe());
        assertTrue(app.texts().contains("200100\n"));
        assertTrue(app.texts().contains("142.37"));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordShowTheMessages() {
        App app = App.login();
        // The empty-field alerts come in turn, each from its own string resource: both fields
        // empty, then the user ID alone, then the password alone.
        app.type(R.id.username, "").type(R.id.password, "").click(R.id.submit_phone);
        assertEquals(app.activity.getString(R.string.login_username_pwd_empty_alert), App.alert());
        app.type(R.id.password, "Sunrise#2026").click(R.id.submit_phone);
        assertEquals(app.activity.getString(R.string.login_username_empty_alert), App.alert());
        // A password of a single space is expected to raise the password-empty alert, so
        // whitespace-only input counts as empty.
        app.type(R.id.username, "jdoe").type(R.id.password, " ").click(R.id.submit_phone);
        assertEquals(app.activity.getString(R.string.login_pwd_empty_alert), App.alert());

        // A wrong password passes the form checks and reaches the server; the test waits up to 10
        // s for the refusal text and the login fragment must still be shown.
        app.type(R.id.password, "Sunrise#2025").click(R.id.submit_phone);
        String refused = "The user ID or password you entered is incorrect.";
        app.until(() -> refused.equals(App.alert()), 10000);
        assertEquals(refused, App.alert());
        assertEquals("Login / LoginFragment", app.describe());
    }

    @Test
    public void rememberMeKeepsTheUserIdAndThePasswordEncrypted() throws Exception {
        App app = App.login();
        ((CheckBox) app.view(R.id.remember)).setChecked(true);
        app.type(R.id.username, "jdoe").type(R.id.password, "Sunrise#2026").click(R.id.submit_phone);
        app.until(() -> app.activity.getClass().getSimpleName().equals("AccountMemberActivity"), 15000);
        // The remembered password is stored under pref2 in the preferences named after app_name;
        // it must differ from the typed text yet decrypt back to it with CryptingUtil.
        String stored = app.activity.getSharedPreferences(app.activity.getString(R.string.app_name), Context.MODE_PRIVATE)
                .getString("pref2", null);
        assertNotEquals("Sunrise#2026", stored);
        assertEquals("Sunrise#2026", CryptingUtil.decrypt(stored));

        // A second login screen must come up with the user ID filled in and Remember me checked.
        App again = App.login();
        assertEquals("jdoe", ((TextView) again.view(R.id.username)).getText().toString());
        assertTrue(((CheckBox) again.view(R.id.remember)).isChecked());
    }

    @Test
    public void theNewUserNoticeLinksToRegister() throws Exception {
        // The value is JSON text, hence the inner quotes; with this origin set, the login screen
        // is expected to show the new-user notice.
        server.set("generalSettings/applicationOrigin", "\"upn\"");
        App app = App.login();
        TextView notice = app.view(R.id.tv_newusernotice);
        assertEquals(View.VISIBLE, app.view(R.id.layout_newusernotice).getVisibility());
        Spanned text = (Spanned) notice.getText();
        // Takes the first ClickableSpan in the notice, checks that it covers exactly the words
        // Register Now, and calls onClick directly in place of a tap.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("Register Now", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        link.onClick(notice);
        app.until(() -> app.activity instanceof Register, 5000);
        assertEquals(Register.class, app.activity.getClass());
    }

    @Test
    public void logOutClearsTheSessionAndStartsAgain() {
        App app = App.signIn("jdoe", "Sunrise#2026");
        app.click(R.id.logout);
        assertEquals("Are you sure you want to log out?", App.alert());
        // Log-out asks for confirmation first; BUTTON_POSITIVE confirms, and the wait needs both
        // the Login activity and its username field before describe() is checked.
        app.answer(DialogInterface.BUTTON_POSITIVE);
        app.until(() -> app.activity instanceof Login && app.activity.findViewById(R.id.username) != null, 10000);
        assertEquals("Login / LoginFragment", app.describe());
        // Log-out must drop the stored auth details and leave AppData marked as logged out.
        assertNull(MeridianAPIResponses.getInstance(app.activity).getAuthDetl());
        assertTrue(AppData.getInstance().isLoggedOut());
    }

    @Test
    public void theTimerRefreshesTheTokenBeforeItExpires() throws Exception {
        App app = App.signIn("jdoe", "Sunrise#2026");
        MeridianAPIResponses responses = MeridianAPIResponses.getInstance(app.activity);
        // The access token from sign-in; the wait below ends once the timer has replaced it.
        String first = responses.getRefreshTokenParam().getAccessToken();
        // Time passes: the token now expires in two minutes, so the timer fires at once.
        responses.getAuthDetl().setExpireInMinutes(2);
        RefreshToken.getInstance(app.activity).startTokenTimer();
        // Put back to 20 minutes straight away, so only the timer's start sees the short expiry.
        responses.getAuthDetl().setExpireInMinutes(20);

        app.until(() -> !first.equals(responses.getRefreshTokenParam().getAccessToken()), 10000);
        String renewed = responses.getRefreshTokenParam().getAccessToken();
        assertNotEquals(first, renewed);
        // The server must refuse the old token with 401 and accept the renewed one with 200, so
        // the refresh took effect on the server and not only in the app.
        assertEquals(401, server.status("api/v1/accounts/200100", first));
        assertEquals(200, server.status("api/v1/accounts/200100", renewed));
    }

    @Test
    public void aRefreshThatFailsIsNotSentAgainAtOnce() {
        App app = App.signIn("jdoe", "Sunrise#2026");
        MeridianAPIResponses responses = MeridianAPIResponses.getInstance(app.activity);
        String first = responses.getRefreshTokenParam().getAccessToken();
        String refresh = responses.getRefreshTokenParam().getRefreshedToken();
        // A refresh token the server will not accept, so the refresh the timer starts fails.
        responses.getRefreshTokenParam().setRefreshToken("not-a-refresh-token");
        responses.getAuthDetl().setExpireInMinutes(2);
        RefreshToken.getInstance(app.activity).startTokenTimer();
        responses.getAuthDetl().setExpireInMinutes(20);
        // The condition is never true, so each such call lets the full time pass, here 2000 ms.
        app.until(() -> false, 2000);
        // the server would take the refresh now, but the next try waits
        responses.getRefreshTokenParam().setRefreshToken(refresh);
        app.until(() -> false, 3000);
        // Five seconds after the failure the access token is unchanged, so the restored refresh
        // token was not sent in that time.
        assertEquals(first, responses.getRefreshTokenParam().getAccessToken());
        RefreshToken.getInstance(app.activity).stopTokenTimer();
    }
}
