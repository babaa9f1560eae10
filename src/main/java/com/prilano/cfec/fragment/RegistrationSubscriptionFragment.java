/*
 * Shows the paperless-billing, other e-communications and marketing e-mail switches near the end
 * of registration and records the user's choices in the RegisterInput object returned by
 * newInstance before moving the Register activity to its finish step. Switch states are loaded
 * from RegisterInput first, then general configuration from apiResponses decides which optional
 * switches and the divider under e-communications are visible and what the marketing label says.
 * The submit listener copies all three switch states back into RegisterInput.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prilano.cfec.R;
import com.prilano.cfec.Register;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.GeneralSettingRes;
import com.prilano.cfec.pojo.RegisterInput;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class RegistrationSubscriptionFragment extends BaseFragment {
    private SwitchMaterial eBilling, eCommunications, eMarketing;
    private RegisterInput registerInput;
    private View eBill_line, eCommunications_line;
    private Button btn_submit;
    private TextView tv_info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.subscriptions, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }


    private void initReferences() {
        eBilling = (SwitchMaterial) findViewById(R.id.eBilling);
        eCommunications = (SwitchMaterial) findViewById(R.id.eCommunications);
        eMarketing = (SwitchMaterial) findViewById(R.id.eMarketing);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        eBill_line = findViewById(R.id.eBill_line);
        eCommunications_line = findViewById(R.id.eCommunications_line);

        tv_info = (TextView) findViewById(R.id.tv_info);
        registerInput = RegisterInput.newInstance();
    }

    private void loadData() {
        // Marks that the subscription step was reached; the switches then start from whatever
        // eBill, eCommunication and eMarket values RegisterInput already holds.
        registerInput.setSubscriptions(true);
        eBilling.setChecked(registerInput.iseBill());
        eCommunications.setChecked(registerInput.iseCommunication());
        eMarketing.setChecked(registerInput.iseMarket());
    }

    private void arrangeUI() {
        try {
            GeneralSettingRes generalSettingRes = apiResponses.getGeneralConfigParams();
            boolean displayMarketingEmailSignUp, registerPaperlessOtherOption;
            String marketingEmailSignUpText;

            // Any exception while reading settings, such as a null settings object, skips every
            // later step here and leaves the layout's default visibility and labels.
            displayMarketingEmailSignUp = generalSettingRes.getRegistrationSettings().getDisplayMarketingEmailSignUp();
            registerPaperlessOtherOption = generalSettingRes.getRegistrationSettings().getRegisterPaperlessOtherOption();
            marketingEmailSignUpText = generalSettingRes.getRegistrationSettings().getMarketingEmailSignUpText();

            eBilling.setText("E-Billing");

            if (registerPaperlessOtherOption) {
                eCommunications.setVisibility(View.VISIBLE);
                eCommunications.setText("E-Communications");
                eCommunications_line.setVisibility(View.VISIBLE);
            } else {
                eCommunications_line.setVisibility(View.GONE);
                eCommunications.setVisibility(View.GONE);
            }

            if (displayMarketingEmailSignUp) {
                eMarketing.setVisibility(View.VISIBLE);
                eMarketing.setText(marketingEmailSignUpText);
                // Because this block runs after the e-communications block, it decides the
                // divider: with the paperless option on and marketing off, the divider ends up
                // hidden.
                eCommunications_line.setVisibility(View.VISIBLE);
            } else {
                eMarketing.setVisibility(View.GONE);
                eCommunications_line.setVisibility(View.GONE);
            }

            try {
                // Its own try keeps a missing validation response from undoing the visibility
                // already set; tv_info then keeps its layout text.
                String email = apiResponses.getValidateRegRes().getEmail();
                tv_info.setText("We'll send all electronic communications to " + email);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setListeners() {
        btn_submit.setOnClickListener(submitListener);
    }

    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Hidden switches are read too, so they submit the value loaded from RegisterInput in
            // loadData.
            registerInput.seteBill(eBilling.isChecked());
            registerInput.seteCommunication(eCommunications.isChecked());
            registerInput.seteMarket(eMarketing.isChecked());
            ((Register) activityInstance).navigateFinishRegistration();
        }
    };

    public void backClick() {
        registerInput.seteBill(registerInput.iseBill());
        registerInput.seteCommunication(registerInput.iseCommunication());
        registerInput.seteMarket(registerInput.iseMarket());
    }
}
