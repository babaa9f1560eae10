/*
 * Offers two draft choices, create and manage, and lets the user into a choice only when it has
 * accounts. loadData splits the cached draft results into entries without a draft and entries with
 * one. The two click listeners check those lists and either ask the AccountMemberActivity host to
 * navigate or show a validation message.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.GetDraftRes;
import com.prilano.cfec.pojo.GetDraftResResults;

import java.util.ArrayList;
import java.util.List;

public class DraftAccsAllFragment extends BaseFragment {

    private RelativeLayout rl_create, rl_manage;
    /**
     * Results whose getDraft() is null; the create row needs at least one of them to navigate.
     */
    private List<GetDraftResResults> getDraftResResultsNew;
    /**
     * Results that already have a draft; the manage row needs at least one of them to navigate.
     */
    private List<GetDraftResResults> getDraftResResultsManage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_draftaccsall, container, false);

        initReferences();
        loadData();
        arrangeUI();
        setListeners();

        return view;
    }

    private void initReferences() {
        rl_create = (RelativeLayout) findViewById(R.id.create);
        rl_manage = (RelativeLayout) findViewById(R.id.manage);
    }

    private void loadData() {
        // The lists are rebuilt on every onCreateView from what getDraftInfoList holds at that
        // moment, so later changes show only when the view is recreated. Example: results with
        // drafts null, set and null give two entries in the new list and one in the manage list,
        // so both rows navigate.
        GetDraftRes getDraftRes = apiResponses.getDraftInfoList();
        getDraftResResultsNew = new ArrayList<>();
        getDraftResResultsManage = new ArrayList<>();
        for (int i = 0; i < getDraftRes.getResults().size(); i++) {
            if (getDraftRes.getResults().get(i).getDraft() == null) {
                getDraftResResultsNew.add(getDraftRes.getResults().get(i));
            } else {
                getDraftResResultsManage.add(getDraftRes.getResults().get(i));
            }
        }
    }

    private void arrangeUI() {
        AccountMemberActivity accountMemberActivity = (AccountMemberActivity) activityInstance;
        accountMemberActivity.setActionBarListener(actionBarListener);
        accountMemberActivity.setBackVisible();
    }

    private void setListeners() {
        rl_create.setOnClickListener(createlistener);
        rl_manage.setOnClickListener(managelistener);

    }

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            ((AccountMemberActivity) activityInstance).navigateToScreenDraft("second");
        }

        @Override
        public void onClearClick() {
        }

        @Override
        public void onHomeButtonClick() {

        }

    };

    View.OnClickListener createlistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With an empty list the user stays on this screen and sees the message instead.
            if (getDraftResResultsNew.size() > 0) {
                ((AccountMemberActivity) activityInstance).navigateToScreen(29);   //Create New Accounts
            } else {
                alertMessageValidations("There are no eligible accounts to be set up for draft.");
            }
        }
    };

    View.OnClickListener managelistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getDraftResResultsManage.size() > 0) {
                ((AccountMemberActivity) activityInstance).navigateToScreen(30);   //Manage Accounts
            } else {
                alertMessageValidations("There are no accounts available to remove from draft.");
            }
        }
    };

}
