/*
 * Lets the user turn paperless billing, electronic communications and marketing email on or off,
 * either for the whole member or for the current account, depending on a global setting. On
 * creation it requests the profile details, while isMemberLevel labels the three switches and
 * shows or hides them from global and content settings. When the reply arrives, onResponseComplete
 * fills the switches from the profile. Each user tap sends a full settings update that
 * getDefaultUpdateSettings builds from the stored profile plus the switch states. The get and post
 * flags tell onResponseComplete which request has just finished.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AccountMyProfile;
import com.prilano.cfec.pojo.AccountNumber;
import com.prilano.cfec.pojo.MyProfileDetails;
import com.prilano.cfec.pojo.PaperlessAccount;
import com.prilano.cfec.pojo.RoundupAccount;
import com.prilano.cfec.pojo.UpdateSettings;
import com.prilano.cfec.util.Util;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaperlessFragment extends BaseFragment {

    /**
     * Set before the profile request and cleared when its response is handled; post does the same
     * for a settings update.
     */
    boolean get = false;
    boolean post = false;
    private View line_ebill, line_ecom;
    private TextView emailId, tv_account_number;
    private SwitchMaterial eBilling, eComms, eMarketing;
    /**
     * Defaults that isMemberLevel overwrites with values read from the global settings.
     */
    private String strAccLevel = "N", strMemberLevel = "N", strMarketingOption = "N", strPaperlessOtherOption = "N";
    private String strMKT_EMAIL_SIGNUP_TEXT = "";
    /**
     * Shared by all three switches. Any user change sends the whole settings body, so the server
     * gets the current state of every switch, not only the one that moved.
     */
    CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Only react to changes made by the user, not programmatic ones
            if (!compoundButton.isPressed()){
                return;
            }

            // Without the pressed check above, the setChecked calls in onResponseComplete would
            // fire this listener and post an update after every profile load.
            post = true;
            startProgressLoading(null, "Please Wait...");
            apiCalls.updateMyProfileSettings(getDefaultUpdateSettings());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_paperless, container, false);

        initReferences();
        loadData();
        arrangeUI();
        setListeners();

        return view;
    }

    private void initReferences() {
        line_ebill = findViewById(R.id.ebill_line);
        line_ecom = findViewById(R.id.ecomm_line);
        emailId = (TextView) findViewById(R.id.emailId);
        tv_account_number = (TextView) findViewById(R.id.tv_account_number);
        eBilling = (SwitchMaterial) findViewById(R.id.eBilling);
        eComms = (SwitchMaterial) findViewById(R.id.eComms);
        eMarketing = (SwitchMaterial) findViewById(R.id.eMarketing);
    }

    private void loadData() {
        get = true;
        startProgressLoading(null, "Please Wait...");
        apiCalls.getMyProfileDetails();
    }

    private void arrangeUI() {
        ((AccountMemberActivity) activityInstance).setActionBarListener(actionBarListener);
        ((AccountMemberActivity) activityInstance).setBackVisible();
        isMemberLevel();
    }
    /**
     * Reads the member-level flag and reapplies the switch labels and visibility on every call; it
     * runs from arrangeUI, onResponseComplete and several times in getDefaultUpdateSettings. The
     * member-level flag must equal "Y" exactly, while the other flags accept "y" in either case.
     * Any exception, such as a null flag value reaching equals, is printed and swallowed, and the
     * result is whatever isMemLevel held when it was thrown.
     */
    private boolean isMemberLevel() {
        boolean isMemLevel = false;
        try {
            HashMap<String, String> myContentMap = Util.globalSettingHashMap(apiResponses.getContentConfigParams());
            strMKT_EMAIL_SIGNUP_TEXT = myContentMap.get("MKT_EMAIL_SIGNUP_TEXT");

            HashMap<String, String> globalsettingHashMap = Util.globalSettingHashMap(apiResponses.getGlobalConfigParams());
            strMemberLevel = globalsettingHashMap.get("REGISTER_PAPERLESS_BILL_OPTION_MEMLEVEL");
            strMarketingOption = globalsettingHashMap.get("DISPLAY_MKT_EMAIL_SIGNUP");
            strPaperlessOtherOption = globalsettingHashMap.get("REGISTER_PAPERLESS_OTHER_OPTION");

            if (strMemberLevel.equals("Y")) {
                isMemLevel = true;
                // At member level the account number is hidden, and the switches map to
                // member-wide fields in onResponseComplete and getDefaultUpdateSettings. eComms
                // and its divider appear only when REGISTER_PAPERLESS_OTHER_OPTION is y.
                tv_account_number.setVisibility(View.GONE);
                eBilling.setText("E-Billing");
                if (strPaperlessOtherOption.equalsIgnoreCase("y")) {
                    eComms.setVisibility(View.VISIBLE);
                    eComms.setText("E-Communications");
                    line_ecom.setVisibility(View.VISIBLE);
                } else {
                    eComms.setVisibility(View.GONE);
                    line_ecom.setVisibility(View.GONE);
                }

                if (strMarketingOption.equalsIgnoreCase("y")) {
                    eMarketing.setVisibility(View.VISIBLE);
                    // The marketing label comes from MKT_EMAIL_SIGNUP_TEXT in the content settings
                    // and falls back to "E-Marketing" when that text is missing or empty.
                    if (strMKT_EMAIL_SIGNUP_TEXT != null && strMKT_EMAIL_SIGNUP_TEXT.length() != 0) {
                        eMarketing.setText(strMKT_EMAIL_SIGNUP_TEXT);
                    } else {
                        strMKT_EMAIL_SIGNUP_TEXT = "E-Marketing";
                        eMarketing.setText(strMKT_EMAIL_SIGNUP_TEXT);
                    }
                } else {
                    eMarketing.setVisibility(View.GONE);
                }

                isMemLevel = true;
            } else {
                // At account level the labels describe the account at the current position in
                // apiResponses. eComms visibility is not changed here, and eMarketing appears as
                // Paperless/Other only when REGISTER_PAPERLESS_OTHER_OPTION is y.
                AccountNumber accountNumber = apiResponses.getAccountNumberList().getAccounts().get(apiResponses.getCurrentPosition());
                tv_account_number.setVisibility(View.VISIBLE);
                tv_account_number.setText("Account Number: " + accountNumber.getAccountNumber());
                eBilling.setText("E-Mail");
                eComms.setText("Paperless Bill");
                if (strPaperlessOtherOption.equalsIgnoreCase("y")) {
                    eMarketing.setVisibility(View.VISIBLE);
                    eMarketing.setText("Paperless/Other");
                } else {
                    eMarketing.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isMemLevel;
    }
    private void setListeners() {
        eBilling.setOnCheckedChangeListener(checkChangeListener);
        eComms.setOnCheckedChangeListener(checkChangeListener);
        eMarketing.setOnCheckedChangeListener(checkChangeListener);
    }

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onHomeButtonClick() {

        }
        @Override
        public void onBackClick() {
            ((AccountMemberActivity) activityInstance).navigateToScreen(6);
        }
        @Override
        public void onClearClick() {

        }
    };

    @Override
    public void onResponseComplete() {
        super.onResponseComplete();
        // Only the profile load fills the switches; a completed update just clears post and leaves
        // the switches as the user set them.
        if (get) {
            get = false;
            // The same three switches read different fields per mode. At member level they read
            // the member's paperless billing, paperless other and marketing email flags. At
            // account level they read the matching account's email bill notice, paperless billing
            // and other paperless flags.
            if (isMemberLevel()){
                eBilling.setChecked(apiResponses.getMyProfileDetails().getHasPaperlessBilling());
                eComms.setChecked(apiResponses.getMyProfileDetails().getHasPaperlessOther());
                eMarketing.setChecked(apiResponses.getMyProfileDetails().getMarketingEmail());
            } else {
                AccountNumber accountNumber = apiResponses.getAccountNumberList().getAccounts().get(apiResponses.getCurrentPosition());
                // The current account is matched by account number; if no profile account matches,
                // the switches keep their previous state.
                for (AccountMyProfile myProfileDTO : apiResponses.getMyProfileDetails().getAccounts()) {
                    if (myProfileDTO.getAccountNumber().equals(accountNumber.getAccountNumber())) {
                        eBilling.setChecked(myProfileDTO.getHasEmailBillNotice());
                        eComms.setChecked(myProfileDTO.getHasPaperlessBilling());
                        eMarketing.setChecked(myProfileDTO.getHasOtherPaperlessBillinge());
                        break;
                    }
                }
            }
            // An empty user name leaves the email text unchanged.
            if (!apiResponses.getMyProfileDetails().getUserName().isEmpty()){
                emailId.setText("We'll send all electronic communications to " + apiResponses.getMyProfileDetails().getUserName());
            }
        }
        if (post) {
            post = false;
        }
    }

    /**
     * Builds the update request by copying the stored profile fields and adding the switch states,
     * so settings this screen does not show are sent back with their stored values. The security
     * question id goes through Integer.parseInt, which throws NumberFormatException if the id is
     * not numeric.
     */
    private UpdateSettings getDefaultUpdateSettings() {
        UpdateSettings body = new UpdateSettings();

        MyProfileDetails myProfileSettingsObj = apiResponses.getMyProfileDetails();
        body.setMemberNumber(myProfileSettingsObj.getMemberNumber());
        body.setUserName(myProfileSettingsObj.getUserName());
        body.setPassword(myProfileSettingsObj.getPassword());
        body.setSecurityQuestionId(Integer.parseInt(myProfileSettingsObj.getSecretQuestionId()));
        body.setSecurityQuestionAnswer(myProfileSettingsObj.getSecretQuestionAnswer());
        body.setRemoveStoredCreditData(false);
        body.setRemoveStoredBankData(false);
        body.setReceivePaymentEmail(myProfileSettingsObj.getPaymentEmailReceived());

        // The member-wide flags are set only at member level; at account level the switch states
        // go into the per-account entries below instead.
        if (isMemberLevel()) {
            body.setIsPaperlessBilling(eBilling.isChecked());
            body.setIsPaperlessOther(eComms.isChecked());
            body.setIsMarketEmail(eMarketing.isChecked());
        }

        body.setReceiveServiceOrderEmail(myProfileSettingsObj.getServiceOrderEmailReceived());
        body.setAnnualMarketingElectricKit(myProfileSettingsObj.getElectronicKit());
        body.setCanMaskPhone(myProfileSettingsObj.getPhoneNumberMask());

        List<PaperlessAccount> accountsParam = new ArrayList<>();
        List<RoundupAccount> roundupAccounts = new ArrayList<>();
        List<AccountMyProfile> accounts = myProfileSettingsObj.getAccounts();
        AccountNumber accountNumber = apiResponses.getAccountNumberList().getAccounts().get(apiResponses.getCurrentPosition());
        // Every account on the profile is sent. At account level only the current account takes
        // the switch values; the others, and every account at member level, keep their stored
        // values.
        for (AccountMyProfile accountSetting : accounts) {
            PaperlessAccount paperlessAccount = new PaperlessAccount();
            paperlessAccount.setAccountNumber(accountSetting.getAccountNumber());
            // isMemberLevel runs again for each account, and each call reapplies the switch labels
            // and visibility. At account level with accounts A and B and B selected, B takes the
            // switch values and A keeps its stored flags.
            if (!isMemberLevel() && accountSetting.getAccountNumber().equals(accountNumber.getAccountNumber())) {
                paperlessAccount.setIsEmail(eBilling.isChecked());
                paperlessAccount.setIsPaperless(eComms.isChecked());
                paperlessAccount.setIsPaperlessOther(eMarketing.isChecked());
            } else {
                paperlessAccount.setIsEmail(accountSetting.getHasEmailBillNotice());
                paperlessAccount.setIsPaperless(accountSetting.getHasPaperlessBilling());
                paperlessAccount.setIsPaperlessOther(accountSetting.getHasOtherPaperlessBillinge());
            }
            accountsParam.add(paperlessAccount);

            RoundupAccount roundupAccount = new RoundupAccount();
            roundupAccount.setAccountNumber(accountSetting.getAccountNumber());
            roundupAccount.setIsRoundup(accountSetting.getOperationRoundup());
            // A missing roundup amount or expiration is sent as 0.0 or an empty string rather than
            // null, while the roundup flag is copied as stored.
            if (accountSetting.getOperationRoundupAmount() == null) {
                roundupAccount.setAmount(0.0);
            } else {
                roundupAccount.setAmount(accountSetting.getOperationRoundupAmount());
            }
            if (accountSetting.getOperationRoundupExpiration() == null) {
                roundupAccount.setExpiration("");
            } else {
                roundupAccount.setExpiration(accountSetting.getOperationRoundupExpiration());
            }
            roundupAccounts.add(roundupAccount);
        }
        body.setPaperlessAccounts(accountsParam);
        body.setRoundupAccounts(roundupAccounts);
        return body;
    }
}
