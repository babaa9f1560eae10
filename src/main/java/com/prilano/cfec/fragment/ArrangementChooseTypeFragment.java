/*
 * Shows the three arrangement types as a list; choosing one writes its code into the type of the
 * shared ArrangementCreateReq at once, with no confirmation step. Continue and the action bar's
 * back take the same path. Each clears the four cached arrangement responses in apiResponses,
 * calls setFromArrangmentSelection(true) on navigationConfig and navigates to screen 112.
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
import com.prilano.cfec.adapters.ArrangementChooseTypeAdapter;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.ArrangementCreateReq;

import java.util.ArrayList;
import java.util.List;

public class ArrangementChooseTypeFragment extends BaseFragment {
    private Button btn_continue;
    private ListView listview;
    private List<ArrangementCreateReq.ArrangementType> list = new ArrayList<>();
    private ArrangementChooseTypeAdapter arrangementChooseTypeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.arrangement_choosetype, container, false);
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
        // Codes "0" to "2" are what gets stored as the request's type; the labels are display text
        // only.
        list.add(new ArrangementCreateReq.ArrangementType("0", "Arrears"));
        list.add(new ArrangementCreateReq.ArrangementType("1", "Total Balance"));
        list.add(new ArrangementCreateReq.ArrangementType("2", "Deposit"));
        // The adapter receives the list, this fragment's selection callback and the shared request
        // object.
        arrangementChooseTypeAdapter = new ArrangementChooseTypeAdapter(getActivity(), list, listListener);
        arrangementChooseTypeAdapter.setArrangementCreateReq(navigationConfig.getArrangementCreateReq());
        listview.setAdapter(arrangementChooseTypeAdapter);
    }

    private void arrangeUI() {
        ((AccountMemberActivity) activityInstance).setActionBarListener(actionBarListener);
        ((AccountMemberActivity) activityInstance).setBackVisible();
    }

    View.OnClickListener continueListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // All four responses are set to null, so their getters return null until something
            // sets them again.
            apiResponses.setArrangementConfigRes(null);
            apiResponses.setArrangementIsEligibleRes(null);
            apiResponses.setArrangementInquiryRes(null);
            apiResponses.setArrangementBalanceRes(null);
            navigationConfig.setFromArrangmentSelection(true);
            ((AccountMemberActivity) activityInstance).navigateToScreen(112);
        }
    };

    ArrangementChooseTypeAdapter.OnAccSelectListener listListener = new ArrangementChooseTypeAdapter.OnAccSelectListener() {
        @Override
        public void onAccSelected(int position, List<ArrangementCreateReq.ArrangementType> types, ArrangementCreateReq.ArrangementType type) {
            // The type is stored at selection time, and neither continue nor back undoes it.
            navigationConfig.getArrangementCreateReq().getArrangement().setType(type.getCode());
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
            // Same reset as continue, so a type change made here is followed by the same cleared
            // responses and flag whichever way the user leaves.
            apiResponses.setArrangementConfigRes(null);
            apiResponses.setArrangementIsEligibleRes(null);
            apiResponses.setArrangementInquiryRes(null);
            apiResponses.setArrangementBalanceRes(null);
            navigationConfig.setFromArrangmentSelection(true);
            ((AccountMemberActivity) activityInstance).navigateToScreen(112);
        }

        @Override
        public void onClearClick() {
        }
    };
}
