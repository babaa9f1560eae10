/*
 * Inflates the create_draft layout and shows it unchanged, because the four setup steps called
 * from onCreateView are all empty, so the screen has no lookups, data or listeners of its own.
 * Like the other fragments, it stores the host activity and itself in inherited fields before
 * super.onCreate.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;

public class CreateDraft extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.create_draft, container, false);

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
