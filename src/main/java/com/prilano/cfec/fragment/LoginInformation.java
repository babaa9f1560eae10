/*
 * Lets the member change the security question, its answer and, optionally, the password, starting
 * from profile details already held in apiResponses. onCreateView finds the views, fills the
 * spinner from the profile's question list and preselects the stored question, then wires the
 * submit, spinner and action-bar listeners. Submit checks the inputs and builds an UpdateSettings
 * request that copies all other profile settings unchanged, then sends it. The updateCall flag
 * makes the update's reply trigger a profile reload, and the reload's completion shows the success
 * message and navigates to screen 10.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AccountMyProfile;
import com.prilano.cfec.pojo.MyProfileDetails;
import com.prilano.cfec.pojo.PaperlessAccount;
import com.prilano.cfec.pojo.RoundupAccount;
import com.prilano.cfec.pojo.SecretQuestion;
import com.prilano.cfec.pojo.UpdateSettings;
import com.prilano.cfec.util.PasswordStrength;
import com.prilano.cfec.util.Util;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoginInformation extends BaseFragment {
    private TextView profileEmail, securityQuestionHint;
    private Spinner securityQuestion;
    private TextInputEditText securityAnswer, newPassword, cnfmNewPassword;
    private Button submit;

    /**
     * Spinner labels: index 0 is the placeholder and each later index holds one secret question's
     * description.
     */
    private String[] questionList;
    private HashMap<Integer, String> hashMapQuestion;
    /**
     * Kept parallel to questionList, so questionIds[i] is the id shown at spinner position i;
     * position 0 stays 0, the value submit treats as no choice.
     */
    private int[] questionIds;
    /**
     * Id of the question picked in the spinner; while it is 0, submit stops at the first check.
     */
    private int selectedQuestionId = 0;
    /**
     * True from sending the update until its reply, so onResponseComplete can tell that reply from
     * the profile reload that follows it.
     */
    private boolean updateCall = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both are assigned before super.onCreate runs, so they are already set for anything the
        // base class does there.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.login_information, container, false);

        // Order matters: views must be looked up before arrangeUI fills them and before
        // setListeners attaches handlers to them.
        initReferences();
        loadData();
        arrangeUI();
        setListeners();

        return view;
    }

    private void initReferences() {
        profileEmail = (TextView) findViewById(R.id.profileEmail);
        securityQuestionHint = (TextView) findViewById(R.id.securityQuestionHint);
        securityQuestion = (Spinner) findViewById(R.id.securityQuestion);
        securityAnswer = (TextInputEditText) findViewById(R.id.securityAnswer);
        newPassword = (TextInputEditText) findViewById(R.id.newPassword);
        cnfmNewPassword = (TextInputEditText) findViewById(R.id.cnfmNewPassword);
        submit = (Button) findViewById(R.id.submit);
    }

    private void loadData() {
    }

    private void arrangeUI() {
        // Needs profile details already in apiResponses, and getSecretQuestionId must parse as an
        // integer here and below.
        MyProfileDetails myProfileDetails = apiResponses.getMyProfileDetails();
        profileEmail.setText(myProfileDetails.getUserName());
        if (myProfileDetails.getSecretQuestionAnswer() != null)
            securityAnswer.setText(myProfileDetails.getSecretQuestionAnswer());
        util = new Util();
        List<SecretQuestion> secretQuestions;

        // With no question list in the profile, the spinner offers only the member's current
        // question, built from the stored id and description.
        if (myProfileDetails.getSecretQuestions() != null) {
            secretQuestions = myProfileDetails.getSecretQuestions();
        } else {
            secretQuestions = new ArrayList<>();
            SecretQuestion question = new SecretQuestion();
            question.setId(Integer.parseInt(myProfileDetails.getSecretQuestionId()));
            question.setDescription(myProfileDetails.getSecretQuestionDesc());
            secretQuestions.add(question);
        }

        // One extra slot for the placeholder: with 3 questions the array has length 4, with the
        // descriptions at positions 1 to 3.
        questionList = new String[secretQuestions.size() + 1];
        hashMapQuestion = new HashMap<>();
        questionList[0] = "Select an option";

        // Questions are placed in order after index 0, which is the placeholder; their ids are kept alongside
        questionIds = new int[questionList.length];
        int index = 1;
        for (SecretQuestion question : secretQuestions) {
            questionIds[index] = question.getId();
            questionList[index++] = question.getDescription();
        }

        hashMapQuestion.put(0, questionList[0]);
        if (questionList.length > 1)
            hashMapQuestion.put(1, questionList[1]);
        ArrayAdapter<String> adapter = util.createSpinAdapter(questionList, activityInstance, R.color.black);
        securityQuestion.setAdapter(adapter);
        // Preselects the position whose id matches the stored one; with ids {0, 7, 12} and stored
        // id 12, selection becomes 2, and with no match the placeholder at 0 stays.
        int storedQuestionId = Integer.parseInt(myProfileDetails.getSecretQuestionId());
        int selection = 0;
        for (int i = 1; i < questionIds.length; i++) {
            if (questionIds[i] == storedQuestionId)
                selection = i;
        }
        securityQuestion.setSelection(selection);
    }

    private void setListeners() {
        ((AccountMemberActivity)activityInstance).setActionBarListener(actionBarListener);
        submit.setOnClickListener(submitListener);
        securityQuestion.setOnItemSelectedListener(spinnerItemSelectedListener);
    }

    @Override
    public void onResponseComplete() {
        if (updateCall) {
            updateCall = false;
            // The update went through, so the cached profile is refreshed; with updateCall now
            // false, the reload's completion takes the else branch.
            apiCalls.getMyProfileDetails();
        } else {
            // Reached when a call completes while updateCall is false, such as the reload started
            // above.
            super.onResponseComplete();
            alertMessageValidations("Details updated successfully.");
            ((AccountMemberActivity)activityInstance).navigateToScreen(10);
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        super.onFailure(errorMessage);
        // Clearing the flag after a failure means the next completion is handled as a final reply
        // instead of starting a reload.
        updateCall = false;
    }

    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The id is compared as text below, where "0" means the placeholder or no selection
            // yet.
            String securityQuestionSelected = "" + selectedQuestionId;
            String securityAnswerEntered = securityAnswer.getText().toString().trim();
            String newPasswordEntered = newPassword.getText().toString().trim();
            String cnfmNewPasswordEntered = cnfmNewPassword.getText().toString().trim();

            // The password fields are optional: filling either one turns on the password checks
            // below, while leaving both blank keeps the stored password from
            // getDefaultUpdateSettings.
            boolean passwordsEnetedByUser = !newPasswordEntered.isEmpty() || !cnfmNewPasswordEntered.isEmpty();

            // Checks run in order and stop at the first failure, which shows an alert and, where
            // given, moves focus to the field at fault.
            if (securityQuestionSelected.equals("0")) {
                alertMessageValidations(getString(R.string.reg_security_question_empty_alert));
            } else if (util.isEmpty(securityAnswerEntered)) {
                alertMessageValidations(getString(R.string.reg_security_answer_empty_alert));
                securityAnswer.requestFocus();
            } else if (util.isEmpty(newPasswordEntered) && passwordsEnetedByUser) {
                alertMessageValidations(getString(R.string.reg_password_empty_alert));
                newPassword.requestFocus();
            } else if (util.isEmpty(cnfmNewPasswordEntered) && passwordsEnetedByUser) {
                alertMessageValidations(getString(R.string.reg_confirm_password_empty_alert));
                cnfmNewPassword.requestFocus();
            } else if (!newPasswordEntered.equals(cnfmNewPasswordEntered) && passwordsEnetedByUser) {
                alertMessageValidations(getString(R.string.reg_unmatch_password_empty_alert));
                cnfmNewPassword.requestFocus();
            } else if (PasswordStrength.calculateStrength(newPasswordEntered).getValue() < PasswordStrength.STRONG.getValue() && passwordsEnetedByUser) {
                alertMessageValidations(getString(R.string.reg_password_unstrong_alert));
                newPassword.requestFocus();
            } else {
                // Set before sending so that onResponseComplete treats the reply as the update's
                // and reloads the profile.
                updateCall = true;
                startProgressLoading(null, "Please Wait...");

                // Starts from the stored profile values, so the request leaves unchanged the
                // settings this screen does not edit.
                UpdateSettings updateSettings = getDefaultUpdateSettings();
                updateSettings.setSecurityQuestionId(selectedQuestionId);
                updateSettings.setSecurityQuestionAnswer(securityAnswerEntered);

                if (passwordsEnetedByUser)
                    updateSettings.setPassword(newPasswordEntered);

                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                String jsonRequestObject = gson.toJson(updateSettings);
                apiCalls.updateMyProfileSettings(updateSettings);
            }
        }
    };

    /**
     * Builds an update request that mirrors the stored profile: member number, user name, password
     * and security question are copied, both remove-stored-data flags are false, the email,
     * paperless and marketing flags are copied, and each account yields one paperless entry and
     * one roundup entry.
     */
    private UpdateSettings getDefaultUpdateSettings() {
        UpdateSettings updateSettings = new UpdateSettings();
        MyProfileDetails myProfileDetails = apiResponses.getMyProfileDetails();

        updateSettings.setMemberNumber(myProfileDetails.getMemberNumber());
        updateSettings.setUserName(myProfileDetails.getUserName());
        updateSettings.setPassword(myProfileDetails.getPassword());

        updateSettings.setSecurityQuestionId(Integer.parseInt(myProfileDetails.getSecretQuestionId()));
        updateSettings.setSecurityQuestionAnswer(myProfileDetails.getSecretQuestionAnswer());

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
        List<AccountMyProfile> accountMyProfiles = myProfileDetails.getAccounts();

        List<RoundupAccount> roundupAccounts = new ArrayList<>();

        // getAccounts must not return null; an empty list gives empty paperless and roundup lists.
        for (AccountMyProfile accountMyProfile : accountMyProfiles) {
            PaperlessAccount paperlessAccount = new PaperlessAccount();
            paperlessAccount.setAccountNumber(accountMyProfile.getAccountNumber());
            paperlessAccount.setIsEmail(accountMyProfile.getHasEmailBillNotice());
            paperlessAccount.setIsPaperless(accountMyProfile.getHasPaperlessBilling());
            paperlessAccount.setIsPaperlessOther(accountMyProfile.getHasOtherPaperlessBillinge());
                paperlessAccounts.add(paperlessAccount);

            RoundupAccount roundupAccount = new RoundupAccount();
            roundupAccount.setAccountNumber(accountMyProfile.getAccountNumber());
            roundupAccount.setIsRoundup(accountMyProfile.getOperationRoundup());
            // A missing roundup amount becomes 0.0 and a missing expiration becomes an empty
            // string, so neither is sent as null.
            if (accountMyProfile.getOperationRoundupAmount() == null)
                roundupAccount.setAmount(0.0);
            else
                roundupAccount.setAmount(accountMyProfile.getOperationRoundupAmount());
            if (accountMyProfile.getOperationRoundupExpiration() == null)
                roundupAccount.setExpiration("");
            else
                roundupAccount.setExpiration(accountMyProfile.getOperationRoundupExpiration());
            roundupAccounts.add(roundupAccount);
        }

        updateSettings.setPaperlessAccounts(paperlessAccounts);
        updateSettings.setRoundupAccounts(roundupAccounts);

        return updateSettings;
    }

    private AdapterView.OnItemSelectedListener spinnerItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
            try {
                String childSelected = questionList[position];

                // Keeps the chosen id in step with the spinner; picking the placeholder at
                // position 0 sets it back to 0.
                selectedQuestionId = questionIds[position];

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };

    /**
     * Only back is handled here, returning to screen 10, the same target as after a successful
     * update; home and clear do nothing.
     */
    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onHomeButtonClick() {
        }

        @Override
        public void onClearClick() {
        }

        @Override
        public void onBackClick() {
            ((AccountMemberActivity)activityInstance).navigateToScreen(10);
        }
    };
}
