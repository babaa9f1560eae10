/*
 * Starts the app at its Splash, Maintenance and host-settings screens against a StandIn server and
 * follows each one through to the login screen. Flags under site/ are set with server.set before
 * launch or between clicks, so one test sees first the blocked path and then the cleared one. The
 * loading helper scans Robolectric's shown dialogs for a ProgressDialog still on screen.
 */
package com.prilano.cfec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.prilano.cfec.App;
import com.prilano.cfec.Login;
import com.prilano.cfec.Maintenance;
import com.prilano.cfec.MenuHostSettings;
import com.prilano.cfec.R;
import com.prilano.cfec.Splash;
import com.prilano.cfec.StandIn;
import com.prilano.cfec.core.AppInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Start-up: Splash's site check, the maintenance notice, Retry, and the host settings. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    @Rule
    public final StandIn server = new StandIn(false);

    /**
     * Any ProgressDialog still showing counts; used to wait for a check to finish, and to assert
     * that none is left once Login is up.
     */
    private static boolean loading() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    @Test
    public void maintenanceShowsTheNoticeWhoseOkChecksAgain() throws Exception {
        server.set("site/maintenance", "true");
        App app = App.launch(Splash.class);
        app.until(() -> app.activity instanceof Maintenance, 10000);
        // With maintenance still on, OK checks again and the app stays on the Maintenance screen.
        app.click(R.id.btn_ok).until(() -> !loading(), 5000);
        assertEquals("Maintenance", app.describe());

        server.set("site/maintenance", "false");
        // Once the flag is cleared, the next OK leads on to Login.
        app.click(R.id.btn_ok).until(() -> app.activity instanceof Login, 10000);
        assertEquals("Login", app.activity.getClass().getSimpleName());
        assertFalse("a progress dialog is left showing", loading());
    }

    @Test
    public void aFailedCheckShowsRetryWhichStartsAgain() throws Exception {
        // The value is a JSON string; its text is expected as the alert, while Retry appears and
        // the host settings stay hidden.
        server.set("site/unavailable", "\"The site is down for an upgrade.\"");
        App app = App.launch(Splash.class);
        app.until(() -> app.view(R.id.btn_retry).getVisibility() == View.VISIBLE, 10000);
        assertEquals("The site is down for an upgrade.", App.alert());
        assertEquals(View.GONE, app.view(R.id.hostSettings).getVisibility());

        // JSON null clears the notice, so Retry leads through to the login fragment.
        server.set("site/unavailable", "null");
        app.click(R.id.btn_retry);
        app.until(() -> app.activity instanceof Login && app.activity.findViewById(R.id.username) != null, 10000);
        assertEquals("Login / LoginFragment", app.describe());
        assertEquals(View.GONE, app.view(R.id.hostSettings).getVisibility());
    }

    @Test
    public void hostSettingsPointTheAppAtTheTypedHost() {
        // A static field, set before launch so that the address box opens already filled with this
        // host.
        AppInfo.hostURL = "api.coop.example";
        App app = App.launch(MenuHostSettings.class);
        assertEquals("api.coop.example", ((TextView) app.view(R.id.hostAddress)).getText().toString());
        // A blank address is refused with an alert; the StandIn host is then accepted, stored in
        // AppInfo.hostURL and followed by the login screen.
        app.type(R.id.hostAddress, " ").click(R.id.submit);
        assertEquals("Please enter valid host address.", App.alert());

        app.type(R.id.hostAddress, server.host).click(R.id.submit);
        app.until(() -> app.activity instanceof Login && app.activity.findViewById(R.id.username) != null, 10000);
        assertEquals(server.host, AppInfo.hostURL);
        assertEquals("Login / LoginFragment", app.describe());
    }
}
