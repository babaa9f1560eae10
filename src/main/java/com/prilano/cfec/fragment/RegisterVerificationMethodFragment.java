/*
 * Lets the user pick which of the account's e-mail addresses or cell phones receives a
 * registration code, then requests the code and hands over to the code-entry step. arrangeUI
 * builds one radio button per contact from the AccRegInfo held in apiResponses and fills
 * hashMapContact from the displayed masked text to the real address or number. The Next listener
 * strips the label prefix to look that real value up, saves the masked text in the Register
 * activity and sends the request. onResponseComplete then turns the same VerificationReqDetl into
 * a ValidateRegReq and navigates on. With no AccRegInfo, a non-cancelable dialog sends the user to
 * the help center.
 */
package com.prilano.cfec.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.prilano.cfec.HelpCenter;
import com.prilano.cfec.R;
import com.prilano.cfec.Register;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AccRegInfo;
import com.prilano.cfec.pojo.RegContactMail;
import com.prilano.cfec.pojo.RegContactPhone;
import com.prilano.cfec.pojo.ValidateRegReq;
import com.prilano.cfec.pojo.VerificationReqDetl;

import java.util.HashMap;
import java.util.List;

public class RegisterVerificationMethodFragment extends BaseFragment {
    private Button btn_next,btn_next_disable;
    private RadioGroup rgroup_method;
    private AccRegInfo accRegInfo;
    private Button helpCenter;
    private VerificationReqDetl verificationReqDetl;
    /**
     * Keys are the label text after "Email to " or "Text to " is removed; values are the unmasked
     * contact sent to the server. A repeated masked value keeps only the last contact put under
     * it.
     */
    private HashMap<String,String> hashMapContact;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // recreateInstances is true only while super.onCreate runs, with activityInstance and
        // currentFragmentInstance assigned first so the base class sees them during that call.
        recreateInstances = true;
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
        recreateInstances = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.register_verification_method, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next_disable = (Button) findViewById(R.id.btn_next_disable);

        rgroup_method = (RadioGroup) findViewById(R.id.methodgroup);
        helpCenter = (Button) findViewById(R.id.helpCenter);
    }

    /**
     * The label prefix chosen by isEmail is stripped again in nextListener, so both strings must
     * stay in step with the replace calls there.
     */
    private void addRadioButton(String cvalue, boolean isSelect, boolean isEmail) {
        RadioButton radioButton = new RadioButton(activityInstance);
        if(isEmail)
            radioButton.setText("Email to " + cvalue);
        else
            radioButton.setText("Text to " + cvalue);
        radioButton.setTextSize(18);
        rgroup_method.addView(radioButton);
        radioButton.setChecked(isSelect);
    }

    private void loadData() {
        accRegInfo = apiResponses.getAccRegInfo();
    }

    private void arrangeUI() {
        Register rActivityInstance = (Register) activityInstance;
        String storedValue = rActivityInstance.getTmpMarkedValidator();

        // Next is shown only when a contact was chosen on an earlier visit and kept by Register;
        // otherwise btn_next_disable stands in until groupListener sees a checked button.
        if(storedValue==null || storedValue.isEmpty()) {
            btn_next.setVisibility(View.GONE);
            btn_next_disable.setVisibility(View.VISIBLE);
        }else{
            btn_next.setVisibility(View.VISIBLE);
            btn_next_disable.setVisibility(View.GONE);
        }

        if(accRegInfo!=null) {
                hashMapContact = new HashMap<String,String>();
                List<RegContactPhone> regContactPhones = accRegInfo.getCellPhones();
                List<RegContactMail> regContactMails = accRegInfo.getEmails();
                String cValue, maskedPhoneNumber;
                if (regContactMails != null && regContactMails.size() > 0) {
                    for (RegContactMail regcontactMail : regContactMails) {
                        hashMapContact.put(regcontactMail.getMaskedEmail(),regcontactMail.getEmail());
                        cValue = regcontactMail.getMaskedEmail();
                        // The stored masked text is compared case-insensitively so that contact's
                        // button starts checked on a return visit.
                        if (storedValue != null && !storedValue.isEmpty() && storedValue.equalsIgnoreCase(cValue)) {
                            addRadioButton(cValue, true, true);
                        } else {
                            addRadioButton(cValue, false, true);
                        }

                    }
                }
                if (regContactPhones!=null && regContactPhones.size() > 0) {
                    for (RegContactPhone regcontactPhone : regContactPhones) {
                        maskedPhoneNumber = regcontactPhone.getMaskedPhoneNumber();
                        try {
                            // Only the last four characters of the server's masked number are
                            // kept, so "***-***-5678" becomes "+1 (XXX) XXX-5678"; a value shorter
                            // than four characters throws, is caught, and is shown as received.
                            String cVal = maskedPhoneNumber.substring(maskedPhoneNumber.length() - 4);
                            maskedPhoneNumber = "+1 (XXX) XXX-" + cVal;
                        }catch (Exception ex){ex.printStackTrace();}
                        // The rebuilt text is both the label and the hashMapContact key, so a
                        // stored value must be in this form, not the server's own mask, to
                        // preselect a phone.
                        cValue = maskedPhoneNumber;
                        if(storedValue!=null && !storedValue.isEmpty() && storedValue.equalsIgnoreCase(cValue)) {
                            addRadioButton(cValue, true, false);
                        }else {
                            addRadioButton(cValue, false, false);
                        }
                        hashMapContact.put(cValue, regcontactPhone.getPhoneNumber());
                    }
                }
        }else{

            // No AccRegInfo means no buttons are added; the dialog cannot be dismissed by back or
            // an outside touch, and its only button opens HelpCenter.
            AlertDialog.Builder alertDlg = new AlertDialog.Builder(currentFragmentInstance.getActivity());
            alertDlg.setCancelable(false);
            alertDlg.setTitle(getApplicationName(currentFragmentInstance.getActivity()));
            alertDlg.setMessage("No Phone/Email address found on the account. Please contact the utility for help.");
            alertDlg.setNeutralButton("Get Help",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activityInstance.setBackClick(0);
                    activityInstance.startActivity(new Intent(activityInstance, HelpCenter.class));
                }
            });
            alertDlg.show();
        }
    }

    private void setListeners() {
        btn_next.setOnClickListener(nextListener);
        rgroup_method.setOnCheckedChangeListener(groupListener);
        helpCenter.setOnClickListener(helpCenterListener);
    }

    private View.OnClickListener helpCenterListener = new Button.OnClickListener() {
        @Override
        public void onClick(View view) {
            activityInstance.setBackClick(0);
            activityInstance.startActivity(new Intent(activityInstance, HelpCenter.class));
        }
    };

    private RadioGroup.OnCheckedChangeListener groupListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
             // The passed id is replaced with a fresh read of the group; -1 means nothing is
             // checked, which swaps back to the inactive button.
             i = radioGroup.getCheckedRadioButtonId();
             if(i==-1){
                 btn_next.setVisibility(View.GONE);
                 btn_next_disable.setVisibility(View.VISIBLE);
             }else{
                 btn_next.setVisibility(View.VISIBLE);
                 btn_next_disable.setVisibility(View.GONE);
             }
        }
    };
    private View.OnClickListener nextListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Covers a tap with no selection, for example when Next was shown from a stored value
            // that matched no label.
            if(rgroup_method.getCheckedRadioButtonId()==-1){
                alertMessageValidations(getString(R.string.ver_method_unchecked_alert));
            }else {
                int i = rgroup_method.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) findViewById(i);
                // Removing both prefixes turns "Text to +1 (XXX) XXX-5678" back into "+1 (XXX)
                // XXX-5678", the key used in hashMapContact.
                String tmpMarkedValidator = rb.getText().toString().replace("Email to ","").replace("Text to ","");
                String cvalue = hashMapContact.get(tmpMarkedValidator);
                Register rActivityInstance = (Register) activityInstance;
                // Saved before the request so the code-entry screen can show it and a return to
                // this screen preselects it.
                rActivityInstance.setTmpMarkedValidator(tmpMarkedValidator);

                verificationReqDetl = new VerificationReqDetl();
                // The account number Register keeps as text must parse as a long.
                verificationReqDetl.setAccountNumber(Long.parseLong(rActivityInstance.getTmpAccountNumber()));
                verificationReqDetl.setValidatorResource(cvalue);
                startProgressLoading(null, getString(R.string.please_wait));

                // The reply arrives through onResponseComplete, which reads verificationReqDetl,
                // so the field is assigned before this call.
                apiCalls.sendVerificationCode(verificationReqDetl);
            }
        }
    };

    @Override
    public void onResponseComplete() {
        super.onResponseComplete();
        Register rActivityInstance = (Register) activityInstance;
        ValidateRegReq vrr = new ValidateRegReq();
        // Account and validator are copied from the request just sent; the code-entry step later
        // adds the code to vrr and can resend verificationReqDetl as it is.
        vrr.setAccountNumber(verificationReqDetl.getAccountNumber());
        vrr.setValidatorResource(verificationReqDetl.getValidatorResource());
        rActivityInstance.navigateVerificationCode(vrr, verificationReqDetl);
    }
}
