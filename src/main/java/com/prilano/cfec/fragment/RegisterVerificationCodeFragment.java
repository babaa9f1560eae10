/*
 * Collects the verification code the user received and either validates it or asks for it to be
 * sent again, using the two request objects passed in by the method-selection step. Both actions
 * go through apiCalls and share one completion callback, so the isResendCode flag records which
 * request is outstanding. A completed validation clears the registration input and moves the
 * Register activity to its finish step. A completed resend only shows a timestamped status line.
 * The flag is reset after every success or failure.
 */
package com.prilano.cfec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prilano.cfec.HelpCenter;
import com.prilano.cfec.R;
import com.prilano.cfec.Register;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.RegisterInput;
import com.prilano.cfec.pojo.ValidateRegReq;
import com.prilano.cfec.pojo.VerificationReqDetl;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RegisterVerificationCodeFragment extends BaseFragment {
    private Button btn_next, btn_resend;
    private EditText edtVerificationCode;
    private TextView tvNote,resendStatus;
    private Button helpCenter;
    private ValidateRegReq validateRegReq;
    private VerificationReqDetl verificationReqDetl;
    /**
     * True from a resend tap until the next completion or failure, so onResponseComplete can tell
     * a resend reply from a validation reply.
     */
    private boolean isResendCode=false;

    /**
     * vrr receives the entered code before validation; vrd is sent again unchanged each time the
     * resend button is tapped.
     */
    public RegisterVerificationCodeFragment(ValidateRegReq vrr, VerificationReqDetl vrd) {
        this.validateRegReq = vrr;
        this.verificationReqDetl = vrd;
    }

    public RegisterVerificationCodeFragment() {
        this(null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // recreateInstances is true only while super.onCreate runs, and activityInstance and
        // currentFragmentInstance are assigned before that call so the base class sees this
        // fragment's values during it.
        recreateInstances = true;
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
        recreateInstances = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.register_verification_code, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_resend = (Button) findViewById(R.id.btn_resend);

        edtVerificationCode = (EditText) findViewById(R.id.edtVerificationCode);
        tvNote = (TextView) findViewById(R.id.tvnote);
        resendStatus =(TextView) findViewById(R.id.resendStatus);
        helpCenter = (Button) findViewById(R.id.helpCenter);
    }

    private void loadData() {
        Register rActivityInstance = (Register)activityInstance;
        // Shows the masked contact the code was sent to, as stored in the Register activity by the
        // method-selection step.
        tvNote.setText(rActivityInstance.getTmpMarkedValidator() + ". ");
    }

    private void arrangeUI() {
        edtVerificationCode.requestFocus();
    }

    private void setListeners() {
        btn_next.setOnClickListener(nextListener);
        btn_resend.setOnClickListener(resendListener);
        helpCenter.setOnClickListener(helpCenterListener);
    }

    private View.OnClickListener helpCenterListener = new Button.OnClickListener() {
        @Override
        public void onClick(View view) {
            activityInstance.setBackClick(0);
            activityInstance.startActivity(new Intent(activityInstance, HelpCenter.class));
        }
    };

    private View.OnClickListener resendListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startProgressLoading(null, getString(R.string.please_wait));
            apiCalls.sendVerificationCode(verificationReqDetl);
            // Marks the outstanding request as a resend, so its completion only updates
            // resendStatus instead of finishing registration.
            isResendCode=true;
        }
    };

    private View.OnClickListener nextListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String vfCode = edtVerificationCode.getText().toString();
            // An empty field shows an alert and refocuses instead of calling the API; otherwise
            // the text must parse as a long, so a code typed as "004213" is sent as 4213.
            if (vfCode.length() == 0) {
                alertMessageValidations(getString(R.string.reg_verificationcode_empty_alert));
                edtVerificationCode.requestFocus();
            } else {
                validateRegReq.setVerificationCode(Long.parseLong(vfCode));
                startProgressLoading(null, getString(R.string.please_wait));
                apiCalls.validateVerificationCode(validateRegReq);
            }
        }
    };

    @Override
    public void onResponseComplete() {
        super.onResponseComplete();
        // A false flag means the completed request was a validation, so registration input is
        // cleared and the flow moves on.
        if(!isResendCode) {
            RegisterInput.newInstance().clearData();
            ((Register) activityInstance).navigateFinishRegistration();
        }
        else{
            // The pattern h:mm a renders, for example, 3:07 PM, giving "Code is sent successfully
            // 3:07 PM".
            DateFormat df = new SimpleDateFormat("h:mm a");
            String reportDate = df.format(new Date());
            resendStatus.setText("Code is sent successfully "+reportDate);
        }
        // Reset after either branch so a later Next tap is handled as a validation.
        isResendCode=false;
    }

    @Override
    public void onFailure(String message) {
        super.onFailure(message);
        // Clearing the flag on failure keeps a failed resend from making the next validation reply
        // look like a resend.
        isResendCode=false;
    }
}
