/*
 * Shows the five arrangement frequencies as a list. Selecting one stores its code in the shared
 * ArrangementCreateReq and recalculates the start and expiration dates with
 * Util.populateStrDateFromFrequency, passing the cached global config and arrangement inquiry
 * responses. ArrangementChooseDateFragment later loads these dates into its views. Continue and
 * the action bar's back both navigate to screen 112 without further checks.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.ArrangementChooseFreqAdapter;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.ArrangementCreateReq;
import com.prilano.cfec.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ArrangementChooseFreqFragment extends BaseFragment {
    private Button btn_continue;
    private ListView listview;
    private List<ArrangementCreateReq.ArrangementFreq> list = new ArrayList<>();
    private ArrangementChooseFreqAdapter arrangementChooseFreqAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.arrangement_choosefreq, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        btn_continue = (Button) findViewById(R.id.btn_continue);
        listview = (ListView) findViewById(R.id.accsList);
    }

    private void loadData() {
        listview.setItemsCanFocus(false);
        list = new ArrayList<>();
        // The codes are the values stored in the request; "4" is treated as one-time both here and
        // in ArrangementChooseDateFragment, which hides the end date for it.
        list.add(new ArrangementCreateReq.ArrangementFreq("0", "Weekly"));
        list.add(new ArrangementCreateReq.ArrangementFreq("1", "Twice a month"));
        list.add(new ArrangementCreateReq.ArrangementFreq("2", "Every Two Weeks"));
        list.add(new ArrangementCreateReq.ArrangementFreq("3", "Monthly"));
        list.add(new ArrangementCreateReq.ArrangementFreq("4", "One Time"));
        // The adapter receives the list, this fragment's selection callback and the shared request
        // object.
        arrangementChooseFreqAdapter = new ArrangementChooseFreqAdapter(getActivity(), list, listListener);
        arrangementChooseFreqAdapter.setArrangementCreateReq(navigationConfig.getArrangementCreateReq());
        listview.setAdapter(arrangementChooseFreqAdapter);
    }

    private void arrangeUI() {
        ((AccountMemberActivity) activityInstance).setActionBarListener(actionBarListener);
        ((AccountMemberActivity) activityInstance).setBackVisible();
    }

    View.OnClickListener continueListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(112);
        }
    };

    ArrangementChooseFreqAdapter.OnAccSelectListener listListener = new ArrangementChooseFreqAdapter.OnAccSelectListener() {
        @Override
        public void onAccSelected(int position, List<ArrangementCreateReq.ArrangementFreq> frequencies, ArrangementCreateReq.ArrangementFreq frequency) {
            // The frequency is stored before the try, so it is kept even if the date calculation
            // below throws; in that case the previous start and expiration dates stay in the
            // request.
            navigationConfig.getArrangementCreateReq().getArrangement().setFrequency(frequency.getCode());
            try {
                // "4" is the one-time frequency: only a start date, no expiration date
                if(!frequency.getCode().equals("4")) {
                    // The boolean argument selects which date is computed: false here for the
                    // start date, true on the next line for the expiration date.
                    String startDate = Util.populateStrDateFromFrequency(navigationConfig.getArrangementCreateReq(), false, apiResponses.getGlobalConfigParams(), apiResponses.getArrangementInquiryRes());
                    String expirationDate = Util.populateStrDateFromFrequency(navigationConfig.getArrangementCreateReq(), true, apiResponses.getGlobalConfigParams(), apiResponses.getArrangementInquiryRes());
                    navigationConfig.getArrangementCreateReq().getArrangement().setStartDate(startDate);
                    navigationConfig.getArrangementCreateReq().getArrangement().setExpirationDate(expirationDate);
                } else {
                    // For a one-time plan, the date computed with the true flag becomes the start
                    // date and the expiration is set to null, which matches the hidden end-date
                    // section on the date screen.
                    String expirationDate = Util.populateStrDateFromFrequency(navigationConfig.getArrangementCreateReq(), true, apiResponses.getGlobalConfigParams(), apiResponses.getArrangementInquiryRes());
                    navigationConfig.getArrangementCreateReq().getArrangement().setStartDate(expirationDate);
                    navigationConfig.getArrangementCreateReq().getArrangement().setExpirationDate(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void setListeners() {
        btn_continue.setOnClickListener(continueListener);
    }

    private AccountMemberActivity.ActionBarListener actionBarListener
            = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onHomeButtonClick() {
        }

        @Override
        public void onBackClick() {
            ((AccountMemberActivity) activityInstance).navigateToScreen(112);
        }

        @Override
        public void onClearClick() {
        }
    };
}
