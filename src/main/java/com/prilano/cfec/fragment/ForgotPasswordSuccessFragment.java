/*
 * Final recovery screen: shows instruction text read from the stored apiResponses data and offers
 * one button that returns through the host's back handling. The text is set once in onCreateView,
 * before the button's listener is attached.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;

public class ForgotPasswordSuccessFragment extends BaseFragment {

    private Button btnLogin;
    private TextView tv_instruction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        recreateInstances = true;
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
        recreateInstances = false;
    }

    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The login button starts no screen itself; it hands off to the host's onBackPressed.
            activityInstance.onBackPressed();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.forgot_password_success, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        btnLogin = (Button) findViewById(R.id.btnLogin);
        tv_instruction = (TextView) findViewById(R.id.tv_instruction);
    }

    private void loadData() {
        try {
            // Reads the body held by getIsExistUser. Any exception, including a null result, is
            // printed and caught, and the instruction then keeps its layout text.
            tv_instruction.setText(apiResponses.getIsExistUser().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void arrangeUI() {

    }

    private void setListeners() {
        btnLogin.setOnClickListener(submitListener);
    }


}
