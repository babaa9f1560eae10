/*
 * Turns biometric login for the app on or off with a single toggle image. The toggle's tag holds
 * the state, "0" for off and "1" for on, and loadData sets it from AppSharedPreferences when the
 * screen opens. Turning it on first checks the OS version, biometric enrolment and a secure lock
 * screen, then shows a BiometricPrompt. Success stores the flag with AppInfo.bioAccount and
 * AppInfo.bioPassword; an error or a failed match runs removeFingerprint, which clears them and
 * resets the toggle. The prompt's callbacks arrive on the main thread through MainThreadExecutor,
 * since they update views.
 */
package com.prilano.cfec.fragment;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.app.ActivityCompat;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.app_data.AppSharedPreferences;
import com.prilano.cfec.core.AppInfo;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;

import java.security.KeyStore;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;

public class FingerPrintFragment extends BaseFragment
{

    private TextView tv_fingerprint;
    private ImageView img_toggle;

    private AppSharedPreferences appSharedPreferences;
    private BiometricManager biometricManager;
    private KeyguardManager keyguardManager;
    private KeyStore keyStore;
    private Cipher cipher;

    /**
     * Request code passed with the USE_BIOMETRIC permission request.
     */
    private static final int REQ_CODE = 8;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fingerprint, container, false);

        initReferences();
        loadData();
        arrangeUI();
        setListeners();

        return view;
    }

    private void initReferences()
    {
        tv_fingerprint = (TextView) findViewById(R.id.tv_fingerprint);
        img_toggle = (ImageView) findViewById(R.id.img_toggle);
        // Starts as off; loadData switches it to "1" if the preferences say biometric login is
        // enabled.
        img_toggle.setTag("0");

        appSharedPreferences = AppSharedPreferences.getSharedPreferences(getActivity());
    }

    private void arrangeUI()
    {
        AccountMemberActivity activityInstance = ((AccountMemberActivity) this.activityInstance);

        activityInstance.setActionBarListener(actionBarListener);
        activityInstance.setBackVisible();
    }

    private void setListeners()
    {
        img_toggle.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // An off tag starts the enabling checks; any other tag turns biometric login off at
            // once, with no prompt.
            String tag = img_toggle.getTag().toString();

            // "0" means biometric login is currently off
            if (tag == "0")
            {
                checkIsCompatibleUserFingerprint();
            }
            else
            {
                removeFingerprint();
            }
        }
    };

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener()
    {
        @Override
        public void onHomeButtonClick()
        {
        }

        @Override
        public void onBackClick()
        {
            ((AccountMemberActivity) activityInstance).navigateToScreen(6);
        }

        @Override
        public void onClearClick()
        {
        }
    };

    private void loadData()
    {
        // Both managers are obtained only on Android 10 (Q) and later;
        // checkIsCompatibleUserFingerprint returns before using them on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            keyguardManager = (KeyguardManager) getActivity().getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
            biometricManager = (BiometricManager) getActivity().getApplicationContext().getSystemService(Context.BIOMETRIC_SERVICE);
        }

        if (appSharedPreferences.isBiometricEnabledInTheApp())
        {
            img_toggle.setTag("1");
            img_toggle.setImageDrawable(getResources().getDrawable(R.drawable.ic_toggleblue));
        }
    }

    private boolean checkIsCompatibleUserFingerprint()
    {
        // On older versions only the alert is shown and the stored setting is left as it was.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
        {
            alertMessageValidations("Your Device OS version does not support Biometric Sensor");
            return false;
        }

        // The permission request is asynchronous; the checks below go on without waiting for its
        // result.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.USE_BIOMETRIC) != PackageManager.PERMISSION_GRANTED)
        {
            requestPermissions(new String[]{Manifest.permission.USE_BIOMETRIC}, REQ_CODE);
        }

        // Missing enrolled biometrics and an insecure lock screen each show an alert and turn the
        // feature off; the prompt is shown only when both checks pass.
        if (biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED)
        {
            alertMessageValidations("Register at least one fingerprint in Settings");
            removeFingerprint();
            return false;
        }

        if (!keyguardManager.isKeyguardSecure())
        {
            alertMessageValidations("Lock screen security not enabled in Settings");
            removeFingerprint();
            return false;
        }

        verifyBiometricAccess();

        return true;
    }

    /**
     * Writes the enabled flag, copies the credentials held in AppInfo into preferences, then shows
     * the on state; any exception is caught and ignored.
     */
    private void enableFingerprint()
    {
        try
        {
            appSharedPreferences.setBiometricEnableInTheApp(true);
            appSharedPreferences.setBioAccount(AppInfo.bioAccount);
            appSharedPreferences.setBioPassword(AppInfo.bioPassword);
            img_toggle.setTag("1");
            img_toggle.setImageDrawable(getResources().getDrawable(R.drawable.ic_toggleblue));
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Counterpart of enableFingerprint: the stored credentials become empty strings and the toggle
     * shows the off image and tag.
     */
    private void removeFingerprint()
    {
        try
        {
            appSharedPreferences.setBiometricEnableInTheApp(false);
            appSharedPreferences.setBioAccount("");
            appSharedPreferences.setBioPassword("");
            img_toggle.setTag("0");
            img_toggle.setImageDrawable(getResources().getDrawable(R.drawable.ic_toggle_off));
        }
        catch (Exception e)
        {
        }
    }

    private void verifyBiometricAccess()
    {
        BiometricPrompt.AuthenticationCallback authenticationCallback = getAuthenticationCallback();
        BiometricPrompt biometricPrompt = new BiometricPrompt(getActivity(), getMainThreadExecutor(), authenticationCallback);

        // No extra confirmation after a passive match; a negative button label has to be provided
        // because device-credential fallback is not enabled.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setDescription("Biometric Login")
                .setTitle(getString(R.string.app_name))
                .setConfirmationRequired(false)
                .setNegativeButtonText("Cancel")
                .build();

        biometricPrompt.authenticate(promptInfo);
    }

    private BiometricPrompt.AuthenticationCallback getAuthenticationCallback()
    {
        return new BiometricPrompt.AuthenticationCallback()
        {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString)
            {
                super.onAuthenticationError(errorCode, errString);
                // Any error, including the user pressing Cancel, turns the feature off.
                removeFingerprint();
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result)
            {
                super.onAuthenticationSucceeded(result);
                enableFingerprint();
            }

            @Override
            public void onAuthenticationFailed()
            {
                super.onAuthenticationFailed();
                // Called on a rejected attempt while the prompt stays open; a single non-matching
                // attempt already resets the setting.
                removeFingerprint();
            }
        };
    }

    private Executor getMainThreadExecutor()
    {
        return new MainThreadExecutor();
    }

    /**
     * Posts each task to a Handler on the main looper, so callbacks run on the UI thread whichever
     * thread submits them.
     */
    private static class MainThreadExecutor implements Executor
    {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command)
        {
            handler.post(command);
        }
    }
}
