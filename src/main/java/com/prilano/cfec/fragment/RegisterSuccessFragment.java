/*
 * Shows the message from a completed registration, passed in through the constructor, with a login
 * button that runs the activity's back action.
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

public class RegisterSuccessFragment extends BaseFragment {

    private Button btn_login;
    private TextView tvHead, tvMessage;
    /**
     * These values are held only in fields, not fragment arguments.
     */
    private String strMessage, strValidator;

    public RegisterSuccessFragment(String strMessage, String strValidator) {
        this.strMessage = strMessage;
        this.strValidator = strValidator;
    }

    public RegisterSuccessFragment() {
        // The no-argument constructor leaves both strings null. If the framework recreates the
        // fragment this way, tvMessage shows no text.
        this(null, null);
    }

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

        view = inflater.inflate(R.layout.register_success, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {

        btn_login = (Button) findViewById(R.id.btn_login);
        tvHead = (TextView) findViewById(R.id.tvHead);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
    }

    private void loadData() {
        // strMessage comes only from the constructor, and loadData reads nothing else.
        tvMessage.setText(strMessage);
    }

    private void arrangeUI() {

    }

    private void setListeners() {

        btn_login.setOnClickListener(nextListener);
    }

    private View.OnClickListener nextListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // The login button only triggers activityInstance.onBackPressed, so where the user
            // ends up depends on the hosting activity.
            activityInstance.onBackPressed();
        }
    };
}
