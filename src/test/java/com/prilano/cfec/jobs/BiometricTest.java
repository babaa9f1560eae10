/*
 * Drives biometric sign-in end to end under Robolectric: the setup makes the device report
 * fingerprint hardware, a BiometricManager that can authenticate and a secure lock screen, then
 * each test signs in, opens the toggle screen and answers the shadow prompt itself. The first test
 * checks that a successful prompt stores the account encrypted in shared preferences and that this
 * stored login later signs in from the Login screen. The second test checks the lock-screen
 * requirement, a failing prompt and turning the toggle off. The toggle's state is read from its
 * image view's tag, "1" for on and "0" for off.
 */
package com.prilano.cfec.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.App;
import com.prilano.cfec.Login;
import com.prilano.cfec.R;
import com.prilano.cfec.StandIn;
import com.prilano.cfec.fragment.AccountSummaryFragment;
import com.prilano.cfec.fragment.FingerPrintFragment;
import com.prilano.cfec.util.CryptingUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBiometricPrompt;

/** Biometric sign-in and its toggle (screen 47), with Robolectric's sensor and prompt. */
@RunWith(RobolectricTestRunner.class)
public class BiometricTest {
    /**
     * JUnit builds a new test instance, and so a new rule, for each test method; server state does
     * not carry over between the two tests.
     */
    @Rule
    public final StandIn server = new StandIn(false);

    @Before
    public void start() throws Exception {
        Application device = RuntimeEnvironment.getApplication();
        // The package feature and the shadow BiometricManager are both set so the device reports
        // fingerprint hardware that can authenticate; lock(true) then makes the keyguard secure,
        // the state the second test turns off to get the lock-screen alert.
        shadowOf(device.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ((org.robolectric.shadows.ShadowBiometricManager) org.robolectric.shadow.api.Shadow.extract(
                device.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        lock(true);
    }

    /**
     * Sets the shadow keyguard's secure flag; tests may call it after the toggle screen is already
     * open, and the app sees the new value on the next tap.
     */
    private static void lock(boolean secure) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class)).setIsKeyguardSecure(secure);
    }

    private static App toggleScreen() {
        App app = App.signIn("jdoe", "Sunrise#2026");
        // As the account profile's (screen 6) Biometric Login row does.
        ((AccountMemberActivity) app.activity).navigateToScreen(47);
        // Returns the App only once the FingerPrintFragment is current, so callers can tap
        // img_toggle straight away.
        return app.until(() -> app.fragment() instanceof FingerPrintFragment, 5000);
    }

    private static boolean prompted() {
        // A non-null current prompt means the app has shown a BiometricPrompt; tests wait on this
        // before completing the session through the shadow.
        return ShadowBiometricPrompt.getCurrentPrompt() != null;
    }

    private static String toggle(App app) {
        // Calls toString on the tag, so a toggle view without a tag would throw
        // NullPointerException here.
        return app.view(R.id.img_toggle).getTag().toString();
    }

    @Test
    public void theStoredLoginSignsInThroughThePrompt() throws Exception {
        App app = toggleScreen();
        app.click(R.id.img_toggle).until(BiometricTest::prompted, 5000);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        app.until(() -> toggle(app).equals("1"), 5000);
        SharedPreferences prefs = app.activity.getSharedPreferences(app.activity.getString(R.string.app_name), Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("biometricEnabled", false));
        // Together with the next assert this shows the account is kept encrypted: the stored value
        // is not the plain user id, yet decrypting it gives "jdoe".
        assertNotEquals("jdoe", prefs.getString("bioAccount", ""));
        assertEquals("jdoe", CryptingUtil.decrypt(prefs.getString("bioAccount", "")));

        // Logout asks for confirmation, answered with the dialog's positive button.
        app.click(R.id.logout).answer(DialogInterface.BUTTON_POSITIVE);
        // The wait needs both the Login activity and its face_id_phone button, which is the entry
        // point for the stored biometric login.
        app.until(() -> app.activity instanceof Login && app.activity.findViewById(R.id.face_id_phone) != null, 10000);
        app.click(R.id.face_id_phone).until(BiometricTest::prompted, 5000);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        app.until(() -> app.fragment() instanceof AccountSummaryFragment, 15000);
        assertEquals("AccountMemberActivity / AccountSummaryFragment", app.describe());
        // 200100 is jdoe's account number, so its presence shows the summary was loaded for the
        // stored user.
        assertTrue(app.texts().contains("200100\n"));
    }

    @Test
    public void theToggleNeedsALockAndAPromptAndTurnsOff() throws Exception {
        App app = toggleScreen();
        // The lock is removed after the screen is open, so the check happens on the tap, not when
        // the screen is built.
        lock(false);
        app.click(R.id.img_toggle);
        assertEquals("Lock screen security not enabled in Settings", App.alert());
        assertEquals("0", toggle(app));

        lock(true);
        app.click(R.id.img_toggle).until(BiometricTest::prompted, 5000);
        // An error result ends the session without turning the toggle on.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE, "busy");
        // The condition never holds, so this call spends its whole 300 limit before the toggle is
        // read, giving the error callback room to run.
        app.until(() -> false, 300);
        assertEquals("0", toggle(app));

        app.click(R.id.img_toggle).until(BiometricTest::prompted, 5000);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        app.until(() -> toggle(app).equals("1"), 5000);
        // With the toggle on, a tap turns it off at once; the toggle is read right after the click
        // without waiting for any prompt.
        app.click(R.id.img_toggle);
        assertEquals("0", toggle(app));
        SharedPreferences prefs = app.activity.getSharedPreferences(app.activity.getString(R.string.app_name), Context.MODE_PRIVATE);
        assertFalse(prefs.getBoolean("biometricEnabled", true));
        // Turning off leaves bioAccount holding a value that decrypts to an empty string rather
        // than the user id.
        assertEquals("", CryptingUtil.decrypt(prefs.getString("bioAccount", null)));
    }
}
