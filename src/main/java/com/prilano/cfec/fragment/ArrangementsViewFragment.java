/*
 * Shows the payment arrangements of the selected account and lets the user open one or start a new
 * one. A single onResponseComplete serves several requests, so flags record which reply is
 * expected: isFetchAccountInfo after an account switch and isFetchArrangementId after a row tap,
 * with no flag for the arrangement list itself. Switching accounts refreshes the header, fetches
 * account info and then refetches the list. Tapping a row fetches its details and moves to screen
 * 111 when any come back. The create button leads to screen 112 and back leads to screen 1.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.ArrangementViewAdapter;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AccountNumber;
import com.prilano.cfec.pojo.AcctList;
import com.prilano.cfec.pojo.ArrangementAccountRes;
import com.prilano.cfec.pojo.ArrangementDetailRes;
import com.prilano.cfec.pojo.AuthDetl;
import com.prilano.cfec.pojo.CustomerAccountRes;

import java.util.ArrayList;
import java.util.List;

public class ArrangementsViewFragment extends BaseFragment {
    private LinearLayout layout_header, layout_address;
    private LinearLayout layout_popup;
    private RelativeLayout layout_content;
    private TextView account_name, account_no, service_address;
    private TextView account_status;
    private TextView tv_notice;

    private ListView accsList;
    private ArrangementViewAdapter adapter;
    List<ArrangementAccountRes> arrangementAccountResList = new ArrayList<>();
    private Button btn_create;
    /**
     * Set when an account switch requested account info; the next response then triggers a fresh
     * arrangement fetch.
     */
    private boolean isFetchAccountInfo = false;
    private boolean isFetchEligible = false;

    /**
     * Set when a row requested arrangement details; the next response is handled as that detail
     * reply.
     */
    private boolean isFetchArrangementId=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.arrangement_view, container, false);
        initReferences();
        loadData();
        // arrangeUI must run before setListeners, which attaches the header click only if
        // arrangeUI left the popup visible.
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        accsList = (ListView) findViewById(R.id.accsList);
        layout_content = findViewById(R.id.layout_content);
        tv_notice = findViewById(R.id.tv_notice);
        btn_create = findViewById(R.id.btn_create);

        account_name = (TextView) findViewById(R.id.account_name);
        account_no = (TextView) findViewById(R.id.account_no);
        service_address = (TextView) findViewById(R.id.service_address);
        account_status = (TextView) findViewById(R.id.account_status);
        layout_popup = (LinearLayout) findViewById(R.id.layout_popup);
        layout_header = (LinearLayout) findViewById(R.id.layout_header);
        layout_address = (LinearLayout) findViewById(R.id.layout_address);
    }

    private void loadData() {
        accsList.setItemsCanFocus(false);
        // The header shows the account at apiResponses' current position; the list stays empty
        // until fetchArrangements gets a reply.
        loadAccountHeadData(apiResponses.getAccountNumberList());
        arrangementAccountResList = new ArrayList<>();
        startProgressLoading("", "Loading");
        fetchArrangements();

    }




    private void fetchArrangements(){
        AuthDetl authDetl = apiResponses.getAuthDetl();

        // Uses the account number from the cached account info, which an account switch refreshes
        // before this is called again.
        String accNoForCFEC=apiResponses.getAccountInfo().getAccountNumber()+"";
        apiCalls.getArrangementAccount(accNoForCFEC, authDetl.getMemberNumber() + "");
    }

    private String loadAccountHeadData(AcctList acclist) {
        String accNo = "";
        // Reads the account at apiResponses' current position in the cached list, the same
        // position the account picker updates.
        AccountNumber account = acclist.getAccounts().get(apiResponses.getCurrentPosition());
        Long number = account.getAccountNumber();
        String address = account.getServiceAddress();
        service_address.setText(address);
        account_name.setText(account.getAccountName());
        account_no.setText(String.valueOf(account.getAccountNumber()));
        accNo = number + "";
        return accNo;
    }
    @Override
    public void onResponseComplete() {
        // Each flag is cleared before acting, so the following response falls through to the
        // arrangement-list branch. The account-info branch skips super and issues the next request
        // instead.
        if(isFetchAccountInfo){
            isFetchAccountInfo=false;
            fetchArrangements();
        }else  if (isFetchArrangementId){
            isFetchArrangementId = false;
            super.onResponseComplete();
            List<ArrangementDetailRes> tmp=apiResponses.getArrangementDetailRes();
            // Navigates only when at least one detail came back; otherwise it stays here and shows
            // an error.
            if(tmp!=null&&tmp.size()>0){
                ((AccountMemberActivity) activityInstance).navigateToScreen(111);
            }else {
                alertMessageValidations("Error while getting arrangement detail.");

            }

        }else {
            super.onResponseComplete();
            List<ArrangementAccountRes> tmp=apiResponses.getArrangementAccountRes();
            // A null or empty response becomes an empty list, so populateNoticeUI shows the
            // notice.
            if (tmp != null && tmp.size() > 0) {
                arrangementAccountResList = tmp;
            } else {
                arrangementAccountResList = new ArrayList<>();
            }

            adapter = new ArrangementViewAdapter(getActivity(), arrangementAccountResList, adapterSelector);
            accsList.setAdapter(adapter);
            populateNoticeUI();
        }


    }

    private ArrangementViewAdapter.OnAccSelectListener adapterSelector = new ArrangementViewAdapter.OnAccSelectListener() {

        @Override
        public void onAccSelected(ArrangementAccountRes accountRes) {
            // The flag must be set before the call so that its response is routed to the detail
            // branch.
            isFetchArrangementId=true;
            startProgressLoading("", "Loading");
            String memb=apiResponses.getAuthDetl().getMemberNumber()+"";
            apiCalls.getArrangementDetailById(accountRes.getArrangementId(),memb);
        }

    };


    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onClearClick() {
        }

        @Override
        public void onHomeButtonClick() {

        }

        @Override
        public void onBackClick() {

            ((AccountMemberActivity) activityInstance).navigateToScreen(1);
        }
    };

    private void arrangeUI() {
        AccountMemberActivity mActivity = (AccountMemberActivity) activityInstance;
        mActivity.setActionBarListener(actionBarListener);
        mActivity.setBackVisible();


        AcctList acclist = apiResponses.getAccountNumberList();
        // With a single account there is nothing to switch to, so the picker stays hidden and
        // setListeners leaves the header without a click listener.
        if (acclist.getAccounts().size() == 1) {
            layout_popup.setVisibility(View.GONE);
        }


       account_status.setVisibility(View.GONE);
        layout_address.setVisibility(View.GONE);
    }
    private void populateNoticeUI() {
        if (arrangementAccountResList == null || arrangementAccountResList.size() == 0) {
            layout_content.setVisibility(View.GONE);
            tv_notice.setVisibility(View.VISIBLE);
        } else {
            layout_content.setVisibility(View.VISIBLE);
            tv_notice.setVisibility(View.GONE);
        }

    }


    private void fetchEligible() {
        startProgressLoading(null, "Loading");
        isFetchEligible = true;
        AuthDetl authDetl = apiResponses.getAuthDetl();
        String accNoForCFEC=apiResponses.getAccountInfo().getAccountNumber()+"";
        apiCalls.getArrangementIsEligible(accNoForCFEC, authDetl.getMemberNumber() + "");
    }
    View.OnClickListener popupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentManager fm = getParentFragmentManager();
            AccountMemberSepPopupFragement pop = new AccountMemberSepPopupFragement(apiResponses, onSepListener);
            pop.show(fm, "fragment_popup");
        }
    };
    /**
     * Screen 112 is also where the create screen's back button leads.
     */
    View.OnClickListener createListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(112);
        }
    };


    AccountMemberSepPopupFragement.OnSepListener onSepListener = new AccountMemberSepPopupFragement.OnSepListener() {
        @Override
        public void onItemSelected(int position, CustomerAccountRes.CustomerAccount account) {
            // The header is refreshed right away from the cached list; arrangements reload only
            // after the account-info reply arrives with isFetchAccountInfo set.
            apiResponses.setCurrentPosition(position);
            loadAccountHeadData(apiResponses.getAccountNumberList());
            isFetchAccountInfo = true;
            startProgressLoading(null, "Please wait...");
            apiCalls.getAccountInfo(account.getAccountNumber());

            apiResponses.setCurrentPosition(position);

        }


    };

    private void setListeners() {
        if (layout_popup.getVisibility() == View.VISIBLE) {
            layout_header.setOnClickListener(popupListener);

        }
        btn_create.setOnClickListener(createListener);

    }


}
