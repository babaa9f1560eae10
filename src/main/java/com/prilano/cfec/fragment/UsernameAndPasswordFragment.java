/*
 * Shows the signed-in member's login id and two tappable rows that lead to editing the user id or
 * the password. onCreateView looks up the views, clears the id label, starts a progress indicator
 * and asks apiCalls for profile details. When the response arrives, onResponseComplete writes the
 * login id from apiResponses into the label. The host must be an AccountMemberActivity, because
 * arrangeUI and every navigation handler cast to it and route by its numeric screen codes.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;

public class UsernameAndPasswordFragment extends BaseFragment {
    private TextView txt_edit_user_id, txt_edit_password, userIdTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cast throws ClassCastException if the host is not a BaseActivity.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_usernameandpassword, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        txt_edit_user_id = (TextView) findViewById(R.id.edit_username);
        txt_edit_password = (TextView) findViewById(R.id.edit_password);
        userIdTv = (TextView) findViewById(R.id.usernameTv);
    }

    /**
     * Depends on initReferences having set userIdTv. The label stays empty until
     * onResponseComplete fills it.
     */
    private void loadData() {
        userIdTv.setText("");
        startProgressLoading(null, "Please Wait...");
        apiCalls.getMyProfileDetails();
    }

    private void arrangeUI() {
        AccountMemberActivity activityInstance = (AccountMemberActivity) this.activityInstance;
        // With this listener registered, the activity's back control calls onBackClick below,
        // which navigates to screen 6.
        activityInstance.setActionBarListener(actionBarListener);
        activityInstance.setBackVisible();
    }

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            ((AccountMemberActivity) activityInstance).navigateToScreen(6);
        }

        @Override
        public void onClearClick() {

        }

        @Override
        public void onHomeButtonClick() {

        }
    };

    private void setListeners() {
        txt_edit_user_id.setOnClickListener(user_idListener);
        txt_edit_password.setOnClickListener(passwordListener);
    }

    /**
     * Lets the base class handle the response first, then reads the login id from the profile
     * details that loadData requested.
     */
    @Override
    public void onResponseComplete() {
        super.onResponseComplete();
        userIdTv.setText(apiResponses.getMyProfileDetails().getLoginId());
    }

    /**
     * Each row only forwards a screen code to the activity, 40 for the user id and 41 for the
     * password; the editing happens on those screens.
     */
    View.OnClickListener user_idListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(40);
        }
    };


    View.OnClickListener passwordListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(41);
        }
    };
}
