/*
 * Shows one notification setting, whether payment emails are received, as a switch and saves each
 * change to the server. A change sends a full settings request built from the cached profile.
 * onResponseComplete then reloads the profile so the cache matches, and the second response shows
 * a success message. The updateCall flag tells the two responses apart and tells onFailure whether
 * the update itself failed, in which case the switch is flipped back.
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
import com.prilano.cfec.pojo.MyProfileDetails;
import com.prilano.cfec.pojo.PaperlessAccount;
import com.prilano.cfec.pojo.RoundupAccount;
import com.prilano.cfec.pojo.UpdateSettings;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.List;

public class NotificationDetailFragment extends BaseFragment {

    private TextView alertTitle, alertInfo;
    private SwitchMaterial alertToggle;
    /**
     * The switch state asked for by the last toggle; onFailure restores its opposite.
     */
    private boolean alertCheck = false;
    /**
     * True from a toggle until the update's response or failure arrives; false while the profile
     * reload runs.
     */
    private boolean updateCall = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so both hold this fragment and its host when the base class's
        // onCreate runs.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.notification_detail, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {

        alertTitle = (TextView) findViewById(R.id.alertTitle);
        alertInfo = (TextView) findViewById(R.id.alertInfo);
        alertToggle = (SwitchMaterial) findViewById(R.id.alertToggle);
    }

    private void loadData() {
    }

    private void arrangeUI() {
        // The listener is not attached yet, because setListeners runs after arrangeUI, so this
        // initial setChecked sends no update.
        alertToggle.setChecked(apiResponses.getMyProfileDetails().getPaymentEmailReceived());
    }

    private void setListeners() {
        alertToggle.setOnCheckedChangeListener(alertToggleListener);
        ((AccountMemberActivity) activityInstance).setActionBarListener(actionBarListener);
    }

    /**
     * Clear leads to screen 12; back and home do nothing on this screen.
     */
    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {

        }

        @Override
        public void onClearClick() {
            ((AccountMemberActivity) activityInstance).navigateToScreen(12);
        }

        @Override
        public void onHomeButtonClick() {

        }
    };

    private CompoundButton.OnCheckedChangeListener alertToggleListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            alertCheck = isChecked;
            // Set before the request goes out, so the first response that follows is read as the
            // update's.
            updateCall = true;
            startProgressLoading(null, "Please Wait...");
            UpdateSettings updateSettings = getDefaultUpdateSettings();
            // Only the payment email setting takes the new switch value; every other field keeps
            // its cached value.
            updateSettings.setReceivePaymentEmail(isChecked);
            apiCalls.updateMyProfileSettings(updateSettings);
        }
    };

    @Override
    public void onResponseComplete() {
        // First response (update saved): clear the flag and reload the profile, so
        // getMyProfileDetails holds the new value, which NotificationsFragment reads for its
        // ON/OFF label. Second response (reload done): show the success message.
        if (updateCall) {
            updateCall = false;
            apiCalls.getMyProfileDetails();
        } else {
            super.onResponseComplete();
            alertMessageValidations("Details updated successfully.");
        }

    }

    @Override
    public void onFailure(String message) {
        super.onFailure(message);
        // A failed profile reload follows a saved update, so the switch keeps its new state.
        if (!updateCall) {
            return;
        }
        // Cleared so a later response or failure is not taken as this update's.
        updateCall = false;
        // revert the switch without sending another update
        alertToggle.setOnCheckedChangeListener(null);
        // Each change flips the switch, so !alertCheck is the value before the failed toggle;
        // after a failed switch to on, alertCheck is true and the switch goes back to off.
        alertToggle.setChecked(!alertCheck);
        alertToggle.setOnCheckedChangeListener(alertToggleListener);
    }

    /**
     * Builds a full settings request from the cached profile, because the update carries every
     * setting. receivePaymentEmail is resent as it is, and the payment caller overrides it.
     */
    private UpdateSettings getDefaultUpdateSettings() {
        UpdateSettings updateSettings = new UpdateSettings();
        MyProfileDetails myProfileDetails = this.apiResponses.getMyProfileDetails();
        updateSettings.setMemberNumber(myProfileDetails.getMemberNumber());
        updateSettings.setUserName(myProfileDetails.getUserName());
        updateSettings.setPassword(myProfileDetails.getPassword());
        // Integer.parseInt throws NumberFormatException if the cached question id is not a decimal
        // integer.
        updateSettings.setSecurityQuestionId(Integer.parseInt(myProfileDetails.getSecretQuestionId()));
        updateSettings.setSecurityQuestionAnswer(myProfileDetails.getSecretQuestionAnswer());
        // Both remove flags are always sent as false; they are not read from the profile.
        updateSettings.setRemoveStoredCreditData(false);
        updateSettings.setRemoveStoredBankData(false);
        updateSettings.setReceivePaymentEmail(myProfileDetails.getPaymentEmailReceived());
        updateSettings.setIsPaperlessBilling(myProfileDetails.getHasPaperlessBilling());
        updateSettings.setIsPaperlessOther(myProfileDetails.getHasPaperlessOther());
        updateSettings.setReceiveServiceOrderEmail(myProfileDetails.getServiceOrderEmailReceived());
        updateSettings.setAnnualMarketingElectricKit(myProfileDetails.getElectronicKit());
        updateSettings.setCanMaskPhone(myProfileDetails.getPhoneNumberMask());
        updateSettings.setIsMarketEmail(myProfileDetails.getMarketingEmail());

        List<PaperlessAccount> paperlessAccounts = new ArrayList<>();
        List<RoundupAccount> roundupAccounts = new ArrayList<>();


        // One PaperlessAccount and one RoundupAccount are built for each profile account, in the
        // same order, so both lists have as many entries as getAccounts().
        for (AccountMyProfile entry : myProfileDetails.getAccounts()) {

            PaperlessAccount paperlessAccount = new PaperlessAccount();
            paperlessAccount.setAccountNumber(entry.getAccountNumber());
            paperlessAccount.setIsEmail(entry.getHasEmailBillNotice());
            paperlessAccount.setIsPaperless(entry.getHasPaperlessBilling());
            paperlessAccount.setIsPaperlessOther(entry.getHasOtherPaperlessBillinge());
            paperlessAccounts.add(paperlessAccount);

            RoundupAccount roundupAccount = new RoundupAccount();
            roundupAccount.setAccountNumber(entry.getAccountNumber());
            roundupAccount.setIsRoundup(entry.getOperationRoundup());
            // A null roundup amount is sent as 0.00 and a null expiration as an empty string, so
            // neither field goes out null.
            if (entry.getOperationRoundupAmount() == null) {
                roundupAccount.setAmount(0.00);
            } else {
                roundupAccount.setAmount(entry.getOperationRoundupAmount());
            }

            if (entry.getOperationRoundupExpiration() == null) {
                roundupAccount.setExpiration("");
            } else {
                roundupAccount.setExpiration(entry.getOperationRoundupExpiration());
            }

            roundupAccounts.add(roundupAccount);
        }

        updateSettings.setPaperlessAccounts(paperlessAccounts);
        updateSettings.setRoundupAccounts(roundupAccounts);

        return updateSettings;
    }
}
