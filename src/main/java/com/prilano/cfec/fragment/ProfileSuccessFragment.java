/*
 * Shows the profiles_success layout with one button that asks the host AccountMemberActivity to
 * open screen 22. onCreate registers the activity and this fragment with the base class before
 * calling super. onCreateView binds the button before attaching its listener, and loadData and
 * arrangeUI do nothing.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;

public class ProfileSuccessFragment extends BaseFragment {
    private Button paymentsHome;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.profiles_success, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        paymentsHome=(Button) findViewById(R.id.paymentsHome);

    }

    private void setListeners() {
        paymentsHome.setOnClickListener(paymentsHomeListener);

    }

    /**
     * The cast requires the host activity to be an AccountMemberActivity when the button is
     * clicked.
     */
    private View.OnClickListener paymentsHomeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            ((AccountMemberActivity)activityInstance).navigateToScreen(22);
        }
    };

    private void arrangeUI() {

    }

    private void loadData() {

    }
}
