/*
 * Runs the sign-in screen. It inflates the login layout, shows a tablet or phone row of buttons
 * depending on the screen diagonal, and sends either the typed credentials or, after a successful
 * biometric prompt, the stored credentials to the server. Each server reply comes back through
 * onResponseComplete, which uses boolean step flags as a small state machine: authenticate, then
 * customer account, account list, each account's details, global, content and payment
 * configuration, and payment settings, and finally the member screen opens. onFailure clears the
 * step flags and the pending account list, so the next attempt starts from the first step. The
 * other buttons open registration, guest payment, password recovery, help, privacy and host
 * settings.
 */
package com.prilano.cfec.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.ForgotPassword;
import com.prilano.cfec.HelpCenter;
import com.prilano.cfec.MenuHostSettings;
import com.prilano.cfec.Privacy;
import com.prilano.cfec.QuickPayActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.Register;
import com.prilano.cfec.app_data.AppData;
import com.prilano.cfec.app_data.AppSharedPreferences;
import com.prilano.cfec.core.AppInfo;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AccountInfo;
import com.prilano.cfec.pojo.AuthReq;
import com.prilano.cfec.pojo.CustomerAccountRes;
import com.prilano.cfec.util.AppClientConfig;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class LoginFragment extends BaseFragment {

    /**
     * Request code for the batch permission request in requestRunTimePermissions;
     * onRequestPermissionsResult compares against it.
     */
    private static final int PERMISSIONS_REQUEST = 5554;
    private TextInputEditText userId, password;
    private Button forgotPwd, continueasguest, btnCreateAccount, help, privacy,submit_tab,face_id_tab,submit_phone,face_id_phone;
    private TextView tvResetPasswordLink,tvTroubleLogin;
    private LinearLayout layout_tab,layout_phone;
    private TextView tvResetPasswordMessage;
    private CheckBox remeberMe;
    private FloatingActionButton hostSettings;
    private AuthReq authReq;
    private TextView showPwd;
    /**
     * userIdStr first holds the saved login ID from loadData, then whatever was typed on submit.
     * pwdStr is only assigned in submitListener, so it is still null when arrangeUI reads it.
     */
    private String userIdStr, pwdStr;
    /**
     * Mirrors the remember checkbox through rememberListener. onResponseComplete reads it to
     * decide whether the user name is saved after a successful login.
     */
    private boolean remember;
    private LinearLayout layout_resetpasswordmessage,layout_newusernotice;
    private ImageView img_background, meridianLogo;
    private KeyguardManager keyguardManager;
    private BiometricManager biometricManager;
    private static final int REQ_CODE = 8;//REQ_CODE for Fingerprint Permission
    private AppSharedPreferences appSharedPreferences;
    private boolean isUserLoggedOut = false;
    /**
     * Step flags for the tail of the login chain. Each is set by the step before it and cleared by
     * the onResponseComplete branch that handles it, so at most one of them is expected to be true
     * at a time.
     */
    private boolean requestGlobalSetting = false;
    private boolean requestSiteSetting = false;
    private boolean requestContentSetting = false;
    private boolean requestPaymentConfig = false;
    private boolean requestPaymentSettings = false;
    /**
     * Executor that BiometricPrompt uses for its callbacks. Posting every task to the main looper
     * means the authentication callback can safely touch views and start network calls from the UI
     * thread.
     */
    private static class MainThreadExecutor implements Executor {
        /*define the global handler to post/execute the task in the Main Thread(UI Thread)*/
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable r) {
            handler.post(r);
        }
    }

    /**
     * The shared base-fragment fields are set before super.onCreate so the base class sees this
     * activity and fragment while it initialises. recreateInstances is true only while
     * super.onCreate runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        recreateInstances = true;
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
        recreateInstances = false;
    }

    /**
     * The order of these calls matters. Views must be looked up before loadData and arrangeUI use
     * them, and loadData must fill userIdStr before arrangeUI decides the remember state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.login, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        requestRunTimePermissions();
        return view;
    }

    /**
     * Also builds the clickable new-user notice, fetches the biometric system services, and
     * chooses between the tablet and phone layouts.
     */
    private void initReferences() {
        userId = (TextInputEditText) findViewById(R.id.username);
        password = (TextInputEditText) findViewById(R.id.password);
        forgotPwd = (Button) findViewById(R.id.forgot_password);
        tvResetPasswordLink = (TextView) findViewById(R.id.tv_resetpasswordlink);
        tvTroubleLogin = (TextView) findViewById(R.id.tv_trouble_login_message);
        layout_resetpasswordmessage = (LinearLayout) findViewById(R.id.layout_resetpasswordmessage);
        tvResetPasswordMessage = (TextView) findViewById(R.id.tv_resetpasswordmessage);
        continueasguest = (Button) findViewById(R.id.continueasguest);
        remeberMe = (CheckBox) findViewById(R.id.remember);
        btnCreateAccount = (Button) findViewById(R.id.register);
        showPwd = (TextView) findViewById(R.id.showPwd);
        hostSettings = (FloatingActionButton) findViewById(R.id.hostSettings);
        face_id_tab = (Button) findViewById(R.id.face_id_tab);
        help = (Button) findViewById(R.id.help);
        privacy = (Button) findViewById(R.id.privacy);
        layout_newusernotice = (LinearLayout) findViewById(R.id.layout_newusernotice);
        submit_tab = (Button) findViewById(R.id.submit_tab);
        face_id_phone = (Button) findViewById(R.id.face_id_phone);
        submit_phone = (Button) findViewById(R.id.submit_phone);
        layout_tab = (LinearLayout) findViewById(R.id.layoutTab);
        layout_phone = (LinearLayout) findViewById(R.id.layoutPhone);
        img_background = (ImageView) findViewById(R.id.img_background);
        meridianLogo = (ImageView) findViewById(R.id.meridianLogo);
        SpannableString ss = new SpannableString(getString(R.string.loginNoticemsg));

        // Tapping the linked part of the notice opens registration, the same as the create-account
        // button.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textView) {
                activityInstance.setBackClick(0);
                activityInstance.startActivity(new Intent(activityInstance, Register.class));

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        // The link covers the fixed character range 55 to 67 of the notice string. If the string's
        // wording or length changes, the underlined part moves or the call can fail when the text
        // is shorter than 67 characters.
        ss.setSpan(clickableSpan, 55, 67, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView newUserNotice = (TextView) findViewById(R.id.tv_newusernotice);
        newUserNotice.setText(ss);
        // Without LinkMovementMethod the ClickableSpan would draw but would not receive taps.
        newUserNotice.setMovementMethod(LinkMovementMethod.getInstance());

        // Both services are only assigned on API 29 and above. Every later use of them sits behind
        // the same version check in checkIsCompatibleUserFingerprint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            keyguardManager = (KeyguardManager) getActivity().getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
            biometricManager = (BiometricManager) getActivity().getApplicationContext().getSystemService(Context.BIOMETRIC_SERVICE);
        }
        appSharedPreferences = AppSharedPreferences.getSharedPreferences(getActivity());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The physical size in inches is pixels divided by dots per inch on each axis, and the
        // diagonal follows from Pythagoras. For example, 1080x2400 at 420 dpi gives about 2.57 by
        // 5.71 inches and a diagonal of about 6.27, so the phone layout is shown. Only 6.5 inches
        // or more selects the tablet layout.
        float yInches = displayMetrics.heightPixels / displayMetrics.ydpi;
        float xInches = displayMetrics.widthPixels / displayMetrics.xdpi;
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);
        if (diagonalInches >= 6.5) {
            layout_tab.setVisibility(View.VISIBLE);
            layout_phone.setVisibility(View.GONE);
        } else {
            layout_phone.setVisibility(View.VISIBLE);
            layout_tab.setVisibility(View.GONE);
        }

    }

    /**
     * Only the user ID is restored from preferences here. The password field is not filled from
     * storage.
     */
    private void loadData() {
        userIdStr = preferences.getLoginUserID();
    }

    /**
     * Applies build-specific and server-config-driven visibility, restores the remember state,
     * shows biometric buttons when the hardware allows, and schedules the automatic biometric
     * login.
     */
    private void arrangeUI() {
        hideActionBar();
        validateAppVersion();

        // The background image is kept only for one specific package name and hidden for every
        // other build.
        if (!getContext().getPackageName().equals("com.prilano.emc019")) {
            img_background.setVisibility(View.GONE);
        }
        if (getContext().getPackageName().equals("com.prilano.emc10")) {
            tvResetPasswordMessage.setText(getString(R.string.resetpasswordmessage3));
        }
        // When the config says the in-app portal is not used, the forgot-password button is
        // replaced by a message whose link opens the host's security-question page in a browser.
        // If the config is missing or any call throws, the catch block hides that message.
        try {
            boolean isUseMeridianPortal = apiResponses.getGeneralConfigParams().isUseMeridianPortal();
            String strHOSTNAME = apiResponses.getGeneralConfigParams().getHostName();
            if (!isUseMeridianPortal) {
                forgotPwd.setVisibility(View.GONE);
                layout_resetpasswordmessage.setVisibility(View.VISIBLE);
                tvResetPasswordLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A host that already contains "https" gets only the page path appended.
                        // Otherwise the https scheme is prefixed first, so a bare host name still
                        // produces an https address.
                        String strURL = strHOSTNAME.contains("https") ? strHOSTNAME + "/retrieveSecurityQuestion.jsp" : "https://" + strHOSTNAME + "/retrieveSecurityQuestion.jsp";
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL));
                        startActivity(intent);
                    }
                });
            } else {
                layout_resetpasswordmessage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            layout_resetpasswordmessage.setVisibility(View.GONE);
        }
        hostSettings.setVisibility(AppInfo.hostSettingsEnable ? View.VISIBLE : View.GONE);

        // With no saved user ID the box stays unchecked. Otherwise the box is checked and the
        // fields are filled from the stored values.
        if (userIdStr == null && pwdStr == null) {
            remember = false;
            remeberMe.setChecked(false);
        } else {
            remember = true;
            remeberMe.setChecked(true);
            userId.setText(userIdStr);
            password.setText(pwdStr);
        }
        // Only the presence of face or fingerprint hardware is checked here. Enrolment and
        // lock-screen checks happen later in checkIsCompatibleUserFingerprint.
        if ((getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_FACE) || getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT))) {
            face_id_tab.setVisibility(View.VISIBLE);
            face_id_phone.setVisibility(View.VISIBLE);
        } else {
            face_id_tab.setVisibility(View.GONE);
            face_id_phone.setVisibility(View.GONE);
        }
        // Posting to the main looper defers the automatic biometric check until onCreateView has
        // returned and the view is in place, so the prompt does not start while the layout is
        // still being built.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {/*asks UI thread to execute this code at some point in the future*/
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    checkAutoToucFaceIdLogin();
                }
            }
        });
        // The new-user notice appears only when the application origin equals "upn", ignoring
        // case. A null origin or a missing config leaves it in its layout default.
        try {
            String applicationOrigin = apiResponses.getGeneralConfigParams().getApplicationOrigin();
            if (applicationOrigin != null && applicationOrigin.equalsIgnoreCase("upn")) {
                layout_newusernotice.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the biometric prompt automatically only when all of these hold: biometrics are enabled
     * in the app, face or fingerprint hardware exists, the user did not explicitly log out, and
     * the compatibility check passes. After a logout the user must tap the button instead.
     */
    private void checkAutoToucFaceIdLogin(){
        isUserLoggedOut = AppData.getInstance().isLoggedOut();
        if (appSharedPreferences.isBiometricEnabledInTheApp() && (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_FACE) || getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) && !isUserLoggedOut && checkIsCompatibleUserFingerprint()) {
            doTouchFaceIdLogin();
        }
    }

    /**
     * Tablet and phone layouts share the same submit and biometric listeners, so only the visible
     * layout matters. Help and privacy are made INVISIBLE rather than GONE, so they keep their
     * space, and the trouble-login text reuses the help listener.
     */
    private void setListeners() {
        forgotPwd.setOnClickListener(forgotListener);
        continueasguest.setOnClickListener(continueasguestListener);
        remeberMe.setOnCheckedChangeListener(rememberListener);
        btnCreateAccount.setOnClickListener(createAccountListener);
        help.setOnClickListener(helpCenterListener);
        privacy.setOnClickListener(privacyCenterListener);
        help.setVisibility(View.INVISIBLE);
        privacy.setVisibility(View.INVISIBLE);
        tvTroubleLogin.setOnClickListener(helpCenterListener);
        showPwd.setOnClickListener(showPwdListener);
        hostSettings.setOnClickListener(hostSettingsListener);
        face_id_tab.setOnClickListener(faceIdListener);
        submit_tab.setOnClickListener(submitListener);
        face_id_phone.setOnClickListener(faceIdListener);
        submit_phone.setOnClickListener(submitListener);
    }

    private View.OnClickListener continueasguestListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            activityInstance.setBackClick(0);
            // The quick-pay flag is set to true before the guest screen opens. submitListener
            // resets it to false for a normal login.
            navigationConfig.setFromQuickPay(true);
            startActivity(new Intent(getActivity(), QuickPayActivity.class));
        }
    };

    private View.OnClickListener hostSettingsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), MenuHostSettings.class);
            startActivity(intent);
        }
    };

    private View.OnClickListener helpCenterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            activityInstance.setBackClick(0);
            activityInstance.startActivity(new Intent(activityInstance, HelpCenter.class));
        }
    };

    private View.OnClickListener privacyCenterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // One build opens an external privacy document in the browser. All other builds open
            // the in-app Privacy screen.
            if (getContext().getPackageName().equals("com.southernpineec.meridian.smartapps")) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://coop.example/wp-content/uploads/Privacy-Policy.pdf"));
                startActivity(browserIntent);
                return;
            } else {
                activityInstance.setBackClick(0);
                activityInstance.startActivity(new Intent(activityInstance, Privacy.class));
            }

        }
    };

    /**
     * Called once per successful server reply. The first true flag in this else-if chain picks the
     * next request, and each branch clears its own flag and sets the next one before or after
     * issuing the call. For three accounts A, B and C the replies step through: authenticate,
     * customer account, account list (requests A), B, C, global config, content config, payment
     * config, payment settings, and then the final branch opens the member screen.
     */
    @Override
    public void onResponseComplete() {
        if (loadAccList) {
            // The user name is kept only when remember is on. The password is stored and copied to
            // AppInfo whatever the checkbox says.
            if (remember)
                preferences.setLoginUserID(authReq.getUserName());
            else
                preferences.setLoginUserID(null);
            preferences.setLoginPassword(authReq.getPassword());
            AppInfo.bioAccount = authReq.getUserName();
            AppInfo.bioPassword = authReq.getPassword();
            if (appSharedPreferences.isBiometricEnabledInTheApp()) {
                try {
                    // Logging in as a different user than the one stored for biometrics clears the
                    // biometric setup, so the prompt cannot sign in as the previous account. A
                    // null stored account throws inside equals, the exception is caught, and the
                    // settings are left unchanged.
                    if (!appSharedPreferences.getBioAccount().equals(authReq.getUserName())) {
                        removeFingerprint();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            loadAccList = false;
            scheduleTokenTask();
            apiCalls.getCustomerAccount(apiResponses.getAuthDetl().getMemberNumber().toString());
            loadCustomerAccount = true;
        } else if (loadCustomerAccount) {
            loadCustomerAccount = false;
            apiCalls.getAccountList(apiResponses.getAuthDetl().getMemberNumber().toString());
            loadAccInfo = true;
        } else if (loadAccInfo) {
            loadAccInfo = false;
            // Every account number gets a placeholder null entry. The loop also queues each number
            // in ar_accountLists for the detail requests that follow.
            Map<Long, AccountInfo> accountInfoDetlList = new HashMap<>();
            for (int i = 0; i < apiResponses.getAccountNumberList().getAccounts().size(); i++) {
                accountInfoDetlList.put(apiResponses.getAccountNumberList().getAccounts().get(i).getAccountNumber(), null);
                ar_accountLists.add(apiResponses.getAccountNumberList().getAccounts().get(i).getAccountNumber() + "");
            }
            apiResponses.setAccountInfoDetlList(accountInfoDetlList);
            /*Finding primary account*/
            apiResponses.setCurrentPosition(0);
            // Position 0 stays current when no result is flagged primary or when reading the
            // customer-account results throws.
            try {
                List<CustomerAccountRes.CustomerAccount> results = apiResponses.getCustomerAccountRes().getResults();
                for (int i = 0; i < results.size(); i++) {
                    if (results.get(i).isPrimaryAccount()) {
                        apiResponses.setCurrentPosition(i);
                        break;
                    }
                }
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
            // With more than one account, the first detail request is sent here and removed from
            // the queue, and the next branch drains the rest one reply at a time. With a single
            // account, its details are requested directly and the chain moves to global config,
            // which relies on the list holding at least one entry.
            if (ar_accountLists.size() > 1) {
                loadAllAccsInfo = true;
                apiCalls.getAccountInfo(ar_accountLists.get(0));
                ar_accountLists.remove(0);
            } else {
                requestGlobalSetting = true;
                apiCalls.getAccountInfo(apiResponses.getAccountNumberList().getAccounts().get(0).getAccountNumber().toString());
            }
        } else if (loadAllAccsInfo && ar_accountLists.size() > 0) {
            apiCalls.getAccountInfo(ar_accountLists.get(0));
            ar_accountLists.remove(0);
            if (ar_accountLists.size() == 0) {
                loadAllAccsInfo = false;
                requestGlobalSetting = true;
            }
        } else if (requestGlobalSetting) {
            requestGlobalSetting = false;
            requestContentSetting = true;
            apiCalls.getConfigSettings(AppInfo.CALL_GLOBAL_CONFIG, (String) null);/*Global Setting*/
        } else if (requestContentSetting) {
            requestContentSetting = false;
            requestPaymentConfig = true;
            apiCalls.getConfigSettings(AppInfo.CALL_CONTENT_CONFIG, (String) null);/*Content Setting*/
        } else if (requestPaymentConfig) {
            requestPaymentConfig = false;
            requestPaymentSettings = true;
            apiCalls.getConfigSettings(AppInfo.CALL_PAMENT_CONFIG, (String) null);/*Payment configuration*/
        } else if (requestPaymentSettings) {
            requestPaymentSettings = false;
            String memNo = apiResponses.getAuthDetl().getMemberNumber()+"";
              apiCalls.getPaymentSettings(memNo,AppClientConfig.APPLICATION_ID);
        }else{
            super.onResponseComplete();
            apiResponses.getAccountInfoDetlList().put(apiResponses.getAccountInfo().getAccountNumber(), apiResponses.getAccountInfo());
            apiResponses.setAccountInfo(apiResponses.getAccountInfo());
            apiResponses.setQuickPayResponse(null);
            AppData.getInstance().setLoggedOut(false);
            startActivity(new Intent(activityInstance, AccountMemberActivity.class));
        }
    }

    /**
     * Resetting every step flag and the queue stops a stale chain from continuing on the next
     * reply. requestSiteSetting is not reset here.
     */
    @Override
    public void onFailure(String error) {
        super.onFailure(error);
        loadAccList = false;
        loadAccInfo = false;
        loadCustomerAccount = false;
        loadAllAccsInfo = false;
        requestGlobalSetting = false;
        requestContentSetting = false;
        requestPaymentConfig = false;
        requestPaymentSettings = false;
        ar_accountLists.clear();
    }

    private boolean loadCustomerAccount = false, loadAccList = false, loadAccInfo = false, loadAllAccsInfo = false;

    private List<String> ar_accountLists = new ArrayList<>();

    /**
     * The label text itself is the state. When it reads "show" (ignoring case), the password is
     * revealed and the label flips to "hide", and the other way round.
     */
    private View.OnClickListener showPwdListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (showPwd.getText().toString().equalsIgnoreCase(getString(R.string.show))) {
                password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPwd.setText(getString(R.string.hide));
            } else {
                password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPwd.setText(getString(R.string.show));
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener rememberListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            remember = isChecked;
        }
    };

    private View.OnClickListener forgotListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            activityInstance.setBackClick(0);
            activityInstance.startActivity(new Intent(activityInstance, ForgotPassword.class));
        }
    };

    private View.OnClickListener createAccountListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            activityInstance.setBackClick(0);
            activityInstance.startActivity(new Intent(activityInstance, Register.class));
        }
    };

    /**
     * Both inputs are trimmed before validation, so input of only spaces counts as empty. Checks
     * run in order: both empty, then user ID, then password, and focus moves to the first field
     * that needs input.
     */
    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            navigationConfig.setFromQuickPay(false);
            userIdStr = userId.getText().toString().trim();
            pwdStr = password.getText().toString().trim();
            if (userIdStr.length() <= 0 && pwdStr.length() <= 0) {/*When both the fields are blank*/
                alertMessageValidations(getString(R.string.login_username_pwd_empty_alert));
                userId.requestFocus();
            }  else if (userIdStr.length() <= 0) {
                alertMessageValidations(getString(R.string.login_username_empty_alert));
                userId.requestFocus();
            } else if (pwdStr.length() <= 0) {
                alertMessageValidations(getString(R.string.login_pwd_empty_alert));
                password.requestFocus();
            } else {
                startProgressLoading(null, getString(R.string.please_wait));
                // Setting loadAccList marks the authenticate reply as the first step for
                // onResponseComplete.
                authReq = new AuthReq(userIdStr, pwdStr);
                apiCalls.authenticate(authReq);
                loadAccList = true;
            }
        }
    };

    private final View.OnClickListener faceIdListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            doTouchFaceIdLogin();
        }
    };

    /**
     * Builds a new prompt, executor and callback on each call. The prompt opens only if the
     * compatibility check returns true. The negative button text is required by the androidx
     * prompt because device-credential fallback is not enabled.
     */
    private void doTouchFaceIdLogin() {
        if (checkIsCompatibleUserFingerprint()) {
            BiometricPrompt.AuthenticationCallback authenticationCallback = getAuthenticationCallback();
            BiometricPrompt biometricPrompt = new BiometricPrompt(getActivity(), getMainThreadExecutor(), authenticationCallback);
            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder().setDescription("Login using Biometric authentication.")
                    .setTitle(getString(R.string.app_name)).setConfirmationRequired(false).setNegativeButtonText("Cancel").build();
            biometricPrompt.authenticate(promptInfo);
        }
    }


    /**
     * Asks for the whole set of permissions at once if any single one is missing. The non-phone
     * list leaves out CALL_PHONE.
     */
    private void requestRunTimePermissions() {
        if (AppInfo.device_type != "phone") {
            String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS};
            int location_permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
            int location2_permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
            int location3_permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int location4_permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.POST_NOTIFICATIONS);
            int location5_permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);

            if (location_permission != PackageManager.PERMISSION_GRANTED || location2_permission != PackageManager.PERMISSION_GRANTED ||
                    location3_permission != PackageManager.PERMISSION_GRANTED || location4_permission != PackageManager.PERMISSION_GRANTED || location5_permission != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(permissions, PERMISSIONS_REQUEST);
            }
        } else {
            String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS};
            int location_permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
            int location2_permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
            int location3_permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
            int location4_permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int location5_permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.POST_NOTIFICATIONS);
            int CallPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);

            if (location_permission != PackageManager.PERMISSION_GRANTED || location2_permission != PackageManager.PERMISSION_GRANTED ||
                    location3_permission != PackageManager.PERMISSION_GRANTED || location4_permission != PackageManager.PERMISSION_GRANTED || location5_permission != PackageManager.PERMISSION_GRANTED  || CallPermission != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(permissions, PERMISSIONS_REQUEST);

            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    /**
     * Keeps the soft keyboard hidden when the screen first appears, until a field is tapped.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Returns true only on API 29 and above, when biometrics are enabled in the app, the biometric
     * manager reports success, and the lock screen is secure. Every failing check also clears the
     * stored biometric credentials through removeFingerprint. When biometrics are enabled,
     * failures show a specific alert; when they are disabled, no specific alert is shown. Any
     * false result on API 29 and above also shows the login-to-enable message.
     */
    private boolean checkIsCompatibleUserFingerprint() {
        boolean isCompatibleFingerPrint;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            boolean isBiometricEnableInApp = appSharedPreferences.isBiometricEnabledInTheApp();
            if (isBiometricEnableInApp) {
                // The permission request is sent asynchronously and does not wait for the user's
                // answer, so the checks below run on the current grant state.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.USE_BIOMETRIC) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.USE_BIOMETRIC,}, REQ_CODE);
                }

                if (biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
                    alertMessageValidations("Register at least one fingerprint/face recognition in Settings");
                    removeFingerprint();
                    isCompatibleFingerPrint = false;
                } else if (biometricManager.canAuthenticate() != BiometricManager.BIOMETRIC_SUCCESS) {
                    alertMessageValidations("Your Device does not have a Biometric Sensor");
                    removeFingerprint();
                    isCompatibleFingerPrint = false;
                } else {
                    if (!keyguardManager.isKeyguardSecure()) {
                        alertMessageValidations("Lock screen security not enabled in Settings");
                        removeFingerprint();
                        isCompatibleFingerPrint = false;
                    } else {
                        isCompatibleFingerPrint = true;
                    }
                }
            } else { // biometric is disabled
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.USE_FINGERPRINT,}, REQ_CODE);
                }

                if (biometricManager.canAuthenticate() != BiometricManager.BIOMETRIC_SUCCESS) {
                    removeFingerprint();
                    isCompatibleFingerPrint = false;
                } else if (biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
                    removeFingerprint();
                    isCompatibleFingerPrint = false;
                } else {
                    if (!keyguardManager.isKeyguardSecure()) {
                        removeFingerprint();
                        isCompatibleFingerPrint = false;
                    } else {
                        isCompatibleFingerPrint = true;
                    }
                }
            }
            // Even when the device checks pass, biometrics that are disabled in the app lead to
            // false plus the enable instructions. This way the prompt only signs in with
            // credentials that were saved on purpose.
            boolean isEnable = appSharedPreferences.isBiometricEnabledInTheApp();
            if (isCompatibleFingerPrint && !isEnable) {
                loginToEnableBiometricMessage();
                isCompatibleFingerPrint = false;
            } else if (!isCompatibleFingerPrint) {
                loginToEnableBiometricMessage();
            } else {
                return isCompatibleFingerPrint;
            }
        } else {
            alertMessageValidations("Your Device OS version does not support Biometric Sensor");
            isCompatibleFingerPrint = false;
        }

        return isCompatibleFingerPrint;
    }

    private void loginToEnableBiometricMessage() {
        alertMessageValidations("Biometric Login Disabled", "Biometric Login is currently disabled on your device\nTo enable Biometric Login, please log in to the app by entering the password.\n"
                + "• Go to the Account menu\n• Click on Biometric Login\n• Toggle 'Biometric Login' on to enable it.");
    }

    /**
     * Turns off biometric login and blanks the stored account and password. Any exception from
     * preferences is swallowed, so callers always continue.
     */
    private void removeFingerprint() {
        try {
            appSharedPreferences.setBiometricEnableInTheApp(false);
            appSharedPreferences.setBioAccount("");
            appSharedPreferences.setBioPassword("");
        } catch (Exception ignore) {
        }
    }

    private BiometricPrompt.AuthenticationCallback getAuthenticationCallback() {
        return new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
            }

            // On success, the stored biometric account and password feed the same authenticate
            // call and step chain as a typed login. If reading them throws, authReq keeps whatever
            // it held before.
            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                startProgressLoading(null, getString(R.string.please_wait));
                try {
                    String bioAccount = appSharedPreferences.getBioAccount();
                    String bioPassword = appSharedPreferences.getBioPassword();
                    authReq = new AuthReq(bioAccount, bioPassword);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                apiCalls.authenticate(authReq);
                loadAccList = true;
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }
        };
    }

    /**
     * Each call returns a new executor instance. They all post to the same main looper.
     */
    private Executor getMainThreadExecutor() {
        return new MainThreadExecutor();
    }

    /**
     * Compares a fixed app version string with the version in the server's general config. When
     * the comparison returns -1, a dialog that cannot be cancelled is shown, whose only button
     * opens the app's store page. An empty or missing server version, or any exception, skips the
     * check.
     */
    private void validateAppVersion() {
        try {
            String strServerVersion = apiResponses.getGeneralConfigParams().getMeridianAndroidAppVersion();
            if (strServerVersion != null && strServerVersion.length() > 0) {
                String CurrentAppVersion = "24.04.06";/*app version*/
                if (util.compareVersionNames(CurrentAppVersion, strServerVersion) == -1) {
                    final String strPackageName = getContext().getPackageName();
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setTitle(getApplicationName(currentFragmentInstance.getActivity()));
                    alert.setMessage("A new version is available.\nPlease update now for a better experience.");
                    alert.setCancelable(false);
                    alert.setNeutralButton("Update", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + strPackageName));
                            startActivity(intent);
                            // The short delay gives the store intent time to start before the
                            // activity finishes and the process exits, so the user cannot keep
                            // using the outdated build.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getActivity().finish();
                                    System.exit(0);
                                }
                            }, 100);
                        }
                    });
                    alert.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
