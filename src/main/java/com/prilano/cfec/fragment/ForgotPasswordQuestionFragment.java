/*
 * Second recovery step: shows a security question and the email passed in by the host, takes an
 * answer, and sends it with that email to requestForgotPasswordValidateAnswer. The constructor
 * stores the question and email, arrangeUI writes them into the views, and the submit listener
 * reads only the answer field. The request uses the stored email rather than the email field's
 * text. As in the first step, the host must be a ForgotPassword, since a completed response casts
 * activityInstance to it and moves to the success screen, and a help button opens HelpCenter.
 */
package com.prilano.cfec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prilano.cfec.ForgotPassword;
import com.prilano.cfec.HelpCenter;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.ForgotPasswordQuestionReq;
import com.prilano.cfec.pojo.ForgotPasswordQuestionRes;

public class ForgotPasswordQuestionFragment extends BaseFragment {

    private Button btnSubmit, btnNextDisable,helpCenter;
    private EditText edtEmail, edtSecurityAnswer;
    private TextView textinputQuestion;
    private ForgotPasswordQuestionRes forgotPasswordQuestionRes;
    private String securityQuestion, email;

    /**
     * Both values are kept in fields and shown only in onCreateView, so they must be supplied
     * here. The framework rebuilds fragments through the no-argument constructor, which leaves
     * both null and the email and question views blank.
     */
    public ForgotPasswordQuestionFragment(String securityQuestion, String email) {
        this.securityQuestion = securityQuestion;
        this.email = email;
    }

    public ForgotPasswordQuestionFragment() {
        this(null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same setup as the other recovery fragments: the flag is true only while super.onCreate
        // runs.
        recreateInstances = true;
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
        recreateInstances = false;
    }

    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The watcher enables submit for any non-empty text, so this trimmed check is what
            // turns an answer of only spaces, such as "   ", into the empty-answer alert.
            final String answer = edtSecurityAnswer.getText().toString().trim();
            if (answer.length() == 0) {
                alertMessageValidations(getString(R.string.forgot_password_question_empty_answer_alert));
                edtSecurityAnswer.requestFocus();
            }else{
                //Validate Security Question with Answer
                startProgressLoading(null,getString(R.string.please_wait));
                ForgotPasswordQuestionReq forgotPasswordQuestionReq = new ForgotPasswordQuestionReq();
                // The user name comes from the constructor's email, not from edtEmail, so edits to
                // that field are never sent.
                forgotPasswordQuestionReq.setUserName(email);
                forgotPasswordQuestionReq.setSecretQuestionAnswer(answer);
                // Every answer check from this screen sends this same fixed page name.
                forgotPasswordQuestionReq.setPageName("resetpassword");
                apiCalls.requestForgotPasswordValidateAnswer(forgotPasswordQuestionReq);
            }
        }
    };

    private TextWatcher edtAnswerTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Unlike the first step there is no format check. Any character, even a single space,
            // shows and enables btnSubmit, and only empty text brings back btnNextDisable.
            if (s.toString().isEmpty()) {
                btnNextDisable.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.GONE);
                btnSubmit.setEnabled(false);
            } else {
                btnNextDisable.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.VISIBLE);
                btnSubmit.setEnabled(true);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.forgot_password_question, container, false);
        // Same order as the first step: references are looked up before arrangeUI and setListeners
        // read them.
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnNextDisable = (Button) findViewById(R.id.btn_next_disable);
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        edtSecurityAnswer = (EditText) findViewById(R.id.edtSecurityAnswer);
        textinputQuestion = (TextView) findViewById(R.id.textinputQuestion);
        helpCenter = (Button) findViewById(R.id.helpCenter);

    }

    private void loadData() {
        forgotPasswordQuestionRes = apiResponses.getForgotPasswordQuestionRes();

    }

    private void arrangeUI() {
        edtEmail.setText(email);
        textinputQuestion.setText(securityQuestion);
        // Focus goes to the answer because the email and question are filled in from the
        // constructor values just above.
        edtSecurityAnswer.requestFocus();
    }

    private void setListeners() {
        btnSubmit.setOnClickListener(submitListener);
        helpCenter.setOnClickListener(helpCenterListener);
        edtSecurityAnswer.addTextChangedListener(edtAnswerTextWatcher);
    }

    @Override
    public void onResponseComplete() {
        // Runs the base class completion first, then asks the ForgotPassword host to show the
        // success screen.
        super.onResponseComplete();
        ((ForgotPassword) activityInstance).navigateForgotPasswordSuccess();
    }

    private View.OnClickListener helpCenterListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            activityInstance.setBackClick(0);
            activityInstance.startActivity(new Intent(activityInstance, HelpCenter.class));
        }
    };
}
