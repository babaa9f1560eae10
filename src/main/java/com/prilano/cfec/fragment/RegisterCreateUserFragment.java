/*
 * Builds the final registration form from data held in apiResponses: the member number, a
 * prefilled email and the visible secret questions. The user then fills in the email confirmation,
 * user ID, password, question and answer. registerInput carries the form across a trip to the
 * subscriptions screen. saveData fills it before navigating, and loadData restores it through
 * setData when its isSubscriptions flag is set. The spinner listener keeps selectedQuestionId
 * matched to questionIds. Submit runs a chain of checks, then sends a CreateRegReq through
 * apiCalls, and onResponseComplete passes the server message and the email to the activity.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.prilano.cfec.R;
import com.prilano.cfec.Register;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.dialog.UserIdInfoDialog;
import com.prilano.cfec.pojo.AccRegInfo;
import com.prilano.cfec.pojo.CreateRegReq;
import com.prilano.cfec.pojo.RegisterInput;
import com.prilano.cfec.pojo.SecretQuestion;
import com.prilano.cfec.util.PasswordStrength;
import com.prilano.cfec.util.Util;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RegisterCreateUserFragment extends BaseFragment {

    private EditText edtEmail, edtConfirmEmail, edtUserID, edtPassword, edtConfirmPassword,
            edtSecurityAnswer;
    private TextView edtMemberNumber;
    private LinearLayout subscriptions;
    private TextInputLayout userIdInput;
    private Button btn_submit;
    private Spinner spinnerSecurityQuestion;
    private RegisterInput registerInput;
    /**
     * These are the spinner labels, and position 0 is always the placeholder text.
     */
    private String[] questionList;
    /**
     * This list runs parallel to questionList: questionIds.get(p) is the question id shown at
     * spinner position p, and position 0 holds 0 for the placeholder.
     */
    private List<Integer> questionIds;
    private Util util;
    private HashMap<Integer, String> hashMapQuestion;
    /**
     * A value of 0 means no real question is chosen, and submit rejects it as "0".
     */
    private int selectedQuestionId = 0;
    private AccRegInfo accRegInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        recreateInstances = true;
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
        recreateInstances = false;
        return;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.register_create_user, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {

        spinnerSecurityQuestion = (Spinner) findViewById(R.id.spinnerSecurityQuestion);

        btn_submit = (Button) findViewById(R.id.btn_submit);

        edtMemberNumber = (TextView) findViewById(R.id.accountNumber);
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        edtConfirmEmail = (EditText) findViewById(R.id.edtConfirmEmail);

        edtUserID = (EditText) findViewById(R.id.edtUsername);

        edtPassword = (EditText) findViewById(R.id.edtPassword);
        edtConfirmPassword = (EditText) findViewById(R.id.edtConfirmPassword);

        edtSecurityAnswer = (EditText) findViewById(R.id.edtSecurityAnswer);

        subscriptions = (LinearLayout) findViewById(R.id.subscriptions);
        userIdInput = (TextInputLayout) findViewById(R.id.usernameInput);

        // registerInput is obtained here, before loadData reads its isSubscriptions flag.
        registerInput = RegisterInput.newInstance();
    }

    private void loadData() {

        // accRegInfo is kept in a field because submit reads the member number from it again. It
        // and its member number must be non-null, or toString throws NullPointerException below.
        accRegInfo = apiResponses.getAccRegInfo();
        edtMemberNumber.setText(accRegInfo.getMemberNumber().toString());

        edtEmail.setText(apiResponses.getValidateRegRes().getEmail());

        util = new Util();

        // Only questions whose getVisible() is true enter the spinner.
        List<SecretQuestion> secretQuestions = apiResponses.getValidateRegRes().getSecretQuestions();
        // The array has one extra slot for the placeholder. Visible questions follow in order, and
        // questionIds holds the question id for each spinner position.
        List<String> descriptions = new ArrayList<String>();
        questionIds = new ArrayList<Integer>();
        hashMapQuestion = new HashMap<Integer, String>();

        // Slot 0 is the placeholder; visible questions follow it
        descriptions.add("Select an option");
        questionIds.add(0);
        // For example, questions with ids 3 (visible), 5 (hidden) and 8 (visible) give questionIds
        // [0, 3, 8] and three labels: the placeholder, then the texts for 3 and 8.
        for (SecretQuestion que : secretQuestions) {
            if (que.getVisible()) {
                descriptions.add(que.getDescription());
                questionIds.add(que.getId().intValue());
            }
        }
        questionList = descriptions.toArray(new String[0]);
        hashMapQuestion.put(0, questionList[0]);
        if (questionList.length > 1)
            hashMapQuestion.put(1, questionList[1]);

        ArrayAdapter<String> spinAdapter = util.createSpinAdapter(questionList, activityInstance, R.color.black);
        spinnerSecurityQuestion.setAdapter(spinAdapter);

        // setData runs after the adapter is attached, so the spinner has positions to select when
        // the saved question is restored.
        if (registerInput.isSubscriptions())
            setData();
    }

    private void arrangeUI() {

    }

    private void setListeners() {

        btn_submit.setOnClickListener(nextListener);
        subscriptions.setOnClickListener(subscriptionsListener);
        spinnerSecurityQuestion.setOnItemSelectedListener(spinnerItemSelectedListener);
        userIdInput.setEndIconOnClickListener(userIdInfoListener);
    }

    private View.OnClickListener userIdInfoListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            UserIdInfoDialog userIdInfoDialog = new UserIdInfoDialog();
            FragmentTransaction ft = activityInstance.getSupportFragmentManager().beginTransaction();
            ft.addToBackStack(null);
            userIdInfoDialog.show(ft, "user_id_dialog");
        }
    };

    private void setData() {

        // A restored form overrides the email that loadData prefilled from the validation
        // response.
        edtEmail.setText(registerInput.getMail());
        edtConfirmEmail.setText(registerInput.getCnfm_mail());
        edtUserID.setText(registerInput.getuserID());
        edtPassword.setText(registerInput.getPassword());
        edtConfirmPassword.setText(registerInput.getCnfmPassword());
        edtSecurityAnswer.setText(registerInput.getSecurityAnswer());
        // saveData stores the question as the decimal string of selectedQuestionId, so parsing it
        // gives back the question id, which questionIds maps to the spinner position.
        spinnerSecurityQuestion.setSelection(questionIds.indexOf(Integer.parseInt(registerInput.getSecurityQuestion())));
    }

    /**
     * Copies the current form into registerInput before the subscriptions screen opens. The
     * question is stored as its id, not its text.
     */
    private void saveData() {

        String edtEmail_sec, edtConfirmEmail_sec, edtUserID_sec,
                edtPassword_sec, edtConfirmPassword_sec, spinnerSecurityQuestion_sec,
                edtSecurityAnswer_sec;

        // The values are stored trimmed, so restored fields come back without surrounding spaces.
        edtEmail_sec = edtEmail.getText().toString().trim();
        edtConfirmEmail_sec = edtConfirmEmail.getText().toString().trim();
        edtUserID_sec = edtUserID.getText().toString().trim();
        edtPassword_sec = edtPassword.getText().toString().trim();
        edtConfirmPassword_sec = edtConfirmPassword.getText().toString().trim();
        // The id is stored as its decimal text, so id 8 becomes "8" and setData parses it back.
        spinnerSecurityQuestion_sec = "" + selectedQuestionId;
        edtSecurityAnswer_sec = edtSecurityAnswer.getText().toString().trim();

        registerInput.setMail(edtEmail_sec);
        registerInput.setCnfm_mail(edtConfirmEmail_sec);
        registerInput.setuserID(edtUserID_sec);
        registerInput.setPassword(edtPassword_sec);
        registerInput.setCnfmPassword(edtConfirmPassword_sec);
        registerInput.setSecurityQuestion(spinnerSecurityQuestion_sec);
        registerInput.setSecurityAnswer(edtSecurityAnswer_sec);
    }

    private View.OnClickListener subscriptionsListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // saveData runs before navigating so the form can be refilled when this screen is
            // built again.
            saveData();

            ((Register) activityInstance).navigateSubscriptions();
        }
    };

    private View.OnClickListener nextListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            String edtEmail_sec, edtConfirmEmail_sec, edtUserID_sec,
                    edtPassword_sec, edtConfirmPassword_sec, spinnerSecurityQuestion_sec,
                    edtSecurityAnswer_sec;

            // Trimming turns input made only of spaces into "", so it is reported as empty.
            edtEmail_sec = edtEmail.getText().toString().trim();
            edtConfirmEmail_sec = edtConfirmEmail.getText().toString().trim();
            edtUserID_sec = edtUserID.getText().toString().trim();
            edtPassword_sec = edtPassword.getText().toString().trim();
            edtConfirmPassword_sec = edtConfirmPassword.getText().toString().trim();
            spinnerSecurityQuestion_sec = "" + selectedQuestionId;
            edtSecurityAnswer_sec = edtSecurityAnswer.getText().toString().trim();

            // The checks run in this order, and only the first failure is reported, with focus
            // moved to its field; nothing is sent until every check passes.
            if (util.isEmpty(edtEmail_sec)) {

                alertMessageValidations(getString(R.string.reg_email_empty_alert));
                edtEmail.requestFocus();
            } else if (util.isEmpty(edtConfirmEmail_sec)) {

                alertMessageValidations(getString(R.string.reg_confirm_email_empty_alert));
                edtConfirmEmail.requestFocus();
            } else if (!edtEmail_sec.equals(edtConfirmEmail_sec)) {

                alertMessageValidations(getString(R.string.reg_unmatch_email_empty_alert));
                edtConfirmEmail.requestFocus();
            } else if (!util.isValidEmail(edtEmail_sec)) {

                alertMessageValidations(getString(R.string.reg_invalid_email_empty_alert));
                edtEmail.requestFocus();
            } else if (!util.isValidEmail(edtConfirmEmail_sec)) {

                alertMessageValidations(getString(R.string.reg_invalid_confirm_email_empty_alert));
                edtConfirmEmail.requestFocus();
            } else if (util.isEmpty(edtUserID_sec)) {

                alertMessageValidations(getString(R.string.reg_username_empty_alert));
                edtUserID.requestFocus();
            } else if (!util.isValidUserID(edtUserID_sec)) {

                alertMessageValidations(getString(R.string.reg_invalid_username_alert));
                edtUserID.requestFocus();
            } else if (util.isEmpty(edtPassword_sec)) {

                alertMessageValidations(getString(R.string.reg_password_empty_alert));
                edtPassword.requestFocus();
            } else if (util.isEmpty(edtConfirmPassword_sec)) {

                alertMessageValidations(getString(R.string.reg_confirm_password_empty_alert));
                edtConfirmPassword.requestFocus();
            } else if (!edtPassword_sec.equals(edtConfirmPassword_sec)) {

                alertMessageValidations(getString(R.string.reg_unmatch_password_empty_alert));
                edtConfirmPassword.requestFocus();
            } else if (PasswordStrength.calculateStrength(edtPassword_sec).getValue() < PasswordStrength.STRONG.getValue()) {
                alertMessageValidations(getString(R.string.reg_password_unstrong_alert));
                edtPassword.requestFocus();
            } else if (spinnerSecurityQuestion_sec.equals("0")) {

                alertMessageValidations(getString(R.string.reg_security_question_empty_alert));
            } else if (util.isEmpty(edtSecurityAnswer_sec)) {

                alertMessageValidations(getString(R.string.reg_security_answer_empty_alert));
                edtSecurityAnswer.requestFocus();
            } else if (subscriptions.getVisibility() != View.GONE && !registerInput.isSubscriptions()) {

                alertMessageValidations(getString(R.string.reg_subscription_alert));
                edtSecurityAnswer.requestFocus();
            } else {
                Register activity = (Register) activityInstance;

                CreateRegReq req = new CreateRegReq();
                req.setMemberNumber(accRegInfo.getMemberNumber());
                // This parses the text that RegisterAccountNumberFragment saved, which already
                // passed Long.parseLong there.
                req.setAccountNumber(Long.parseLong(activity.getTmpAccountNumber()));
                // The confirmed email is sent as the user name, and the user ID is sent
                // separately.
                req.setUserName(edtEmail_sec);
                req.setUserID(edtUserID_sec);
                req.setPassword(edtPassword_sec);
                req.setSecretQuestionId(selectedQuestionId);
                req.setSecretQuestionAnswer(edtSecurityAnswer_sec);
                // Each flag is set only when true; otherwise the request keeps whatever default
                // CreateRegReq has.
                if (registerInput.iseBill()) req.setEnablePaperlessBilling(true);
                if (registerInput.iseCommunication()) req.setEnablePaperlessOther(true);
                if (registerInput.iseMarket()) req.setAllowMarketEmail(true);

                startProgressLoading(null, getString(R.string.please_wait));
                apiCalls.createNewUser(req);
            }
        }
    };

    private AdapterView.OnItemSelectedListener spinnerItemSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            try {
                String strSelQuestion = questionList[pos];
                // The question id for the position comes from questionIds, built in loadData.
                selectedQuestionId = questionIds.get(pos);
            } catch (Exception e) {
                // On any exception, such as a position beyond questionList, selectedQuestionId
                // keeps its previous value.
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    @Override
    public void onResponseComplete() {
        super.onResponseComplete();

        ((Register) activityInstance).navigateSuccessRegistration(apiResponses.getCreateRegRes().getMessage(), edtEmail.getText().toString().trim());
    }
}
