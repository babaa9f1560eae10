/*
 * Shows a row of four period radio buttons and reports the tapped period to a listener as a
 * UsageGraphFragment.ChartTypes value. onCreateView inflates the layout, initReferences looks up
 * the buttons, and setListeners attaches one shared click handler to all four, so the lookups must
 * come first. The listener can only be supplied through the one-argument constructor, and the
 * fragment keeps no selection state of its own.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;

public class UsageSegmentSpecificFrameFragment extends BaseFragment {
    private RadioGroup toggle;
    private RadioButton oneWeek, oneMonth, sixMonths, threeMonths;
    /**
     * Set only by the one-argument constructor, so a fragment built with the no-argument
     * constructor has it null.
     */
    private SegmentSpecificListener segmentSpecificListener;

    public interface SegmentSpecificListener {
        void onSelectRadioButton(UsageGraphFragment.ChartTypes selectedChart);
    }


    public UsageSegmentSpecificFrameFragment() {
    }

    public UsageSegmentSpecificFrameFragment(SegmentSpecificListener segmentSpecificListener) {
        this.segmentSpecificListener = segmentSpecificListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.usage_specific_frame, container, false);
        initReferences();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        toggle = (RadioGroup) findViewById(R.id.toggle);
        oneWeek = (RadioButton) findViewById(R.id.oneWeek);
        oneMonth = (RadioButton) findViewById(R.id.oneMonth);
        sixMonths = (RadioButton) findViewById(R.id.sixMonths);
        threeMonths = (RadioButton) findViewById(R.id.threeMonths);

    }

    private void arrangeUI() {

    }

    /**
     * One handler serves every button and tells them apart by comparing references with the fields
     * filled in initReferences. ONE_WEEK is the starting value, so a view that matches none of the
     * four still reports ONE_WEEK. For example, tapping threeMonths reports THREE_MONTH.
     */
    View.OnClickListener segmentListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            UsageGraphFragment.ChartTypes chartTypes = UsageGraphFragment.ChartTypes.ONE_WEEK;
            if (view == oneWeek) {
                chartTypes = UsageGraphFragment.ChartTypes.ONE_WEEK;
            } else if (view == oneMonth) {
                chartTypes = UsageGraphFragment.ChartTypes.ONE_MONTH;
            } else if (view == threeMonths) {
                chartTypes = UsageGraphFragment.ChartTypes.THREE_MONTH;
            } else if (view == sixMonths) {
                chartTypes = UsageGraphFragment.ChartTypes.SIX_MONTH;
            }


            // Taps are ignored when no listener was given.
            if (segmentSpecificListener != null) {
                segmentSpecificListener.onSelectRadioButton(chartTypes);
            }

        }
    };


    /**
     * Must run after initReferences, otherwise the button fields are still null and
     * setOnClickListener throws NullPointerException.
     */
    private void setListeners() {
        oneWeek.setOnClickListener(segmentListener);
        oneMonth.setOnClickListener(segmentListener);
        sixMonths.setOnClickListener(segmentListener);
        threeMonths.setOnClickListener(segmentListener);



    }


}
