/*
 * Lets the user replace the value of AppInfo.hostURL: the field starts with the current value, and
 * submitting a trimmed, non-empty entry stores it back there and starts the Splash activity. An
 * empty entry only shows an alert.
 */
package com.prilano.cfec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.prilano.cfec.R;
import com.prilano.cfec.Splash;
import com.prilano.cfec.core.AppInfo;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.google.android.material.textfield.TextInputEditText;

public class MenuHostSettingsFragment extends BaseFragment {
    private TextInputEditText hostAddress;
    private Button submit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.menu_host_settings, container, false);

        initReferences();
        loadData();
        arrangeUI();
        setListeners();

        return view;
    }

    private void initReferences() {
        hostAddress = (TextInputEditText) findViewById(R.id.hostAddress);
        submit = (Button) findViewById(R.id.submit);
    }

    private void loadData() {
        // Prefills the field with the current static value so the user edits it rather than typing
        // it again.
        hostAddress.setText(AppInfo.hostURL);
    }

    private void arrangeUI() {
    }

    private void setListeners() {
        submit.setOnClickListener(submitListener);
    }

    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String hostAddressProvided = hostAddress.getText().toString().trim();
            // Only empty input is rejected; the text is not checked in any other way.
            if (hostAddressProvided.isEmpty()) {
                alertMessageValidations("Please enter valid host address.");
            } else {
                // The static field is set before Splash starts, so the new value is already in
                // place when Splash runs.
                AppInfo.hostURL = hostAddressProvided;
                Intent intent = new Intent(getActivity(), Splash.class);
                startActivity(intent);
            }
        }
    };
}
