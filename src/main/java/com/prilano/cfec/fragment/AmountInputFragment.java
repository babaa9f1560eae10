/*
 * Inflates the amount_input layout in onCreateView. Before that, onCreate records the hosting
 * activity and this fragment in the base-class fields. The screen's content comes from the layout
 * alone, since the four setup steps add nothing to it.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;

public class AmountInputFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both base-class fields are assigned before super.onCreate runs.
        this.activityInstance = (BaseActivity) getActivity();
        this.currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.amount_input, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
    }

    private void loadData() {
    }

    private void arrangeUI() {
    }

    private void setListeners() {
    }
}
