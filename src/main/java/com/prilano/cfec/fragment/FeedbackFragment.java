/*
 * Inflates the feedback layout and shows it. The four setup steps onCreateView calls, in the same
 * order as the other fragments, are empty, so this screen loads no data and sets no listeners or
 * action-bar behaviour of its own.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;

public class FeedbackFragment extends BaseFragment
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        activityInstance = (BaseActivity)getActivity();
        currentFragmentInstance = this;

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.feed_back, container, false);

        initReferences();
        loadData();
        arrangeUI();
        setListeners();

        return view;
    }

    private void initReferences()
    {
    }

    private void loadData()
    {
    }

    private void arrangeUI()
    {

    }

    private void setListeners()
    {

    }
}
