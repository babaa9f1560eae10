/*
 * Inflates the auto_pay_remove_success layout, hides the activity's action bar view, and asks
 * AutoPayActivity for screen 22 when goHome is tapped.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.prilano.cfec.AutoPayActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;

public class AutoPayRemoveSuccess extends BaseFragment {

    private Button goHome;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.auto_pay_remove_success, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    private View.OnClickListener goHomeListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {

            ((AutoPayActivity) activityInstance).navigateToScreen(22);

        }
    };

    private void initReferences() {

        goHome = (Button) findViewById(R.id.goHome);

        // The action bar is looked up through getActivity(), in the activity's view hierarchy
        // rather than in this fragment's layout. That requires the fragment to be attached, which
        // holds during onCreateView.
        getActivity().findViewById(R.id.actionBarID).setVisibility(View.GONE);


    }

    private void loadData() {


    }

    private void arrangeUI() {


    }

    private void setListeners() {

        goHome.setOnClickListener(goHomeListener);
    }
}
