/*
 * Shows the account details of the scheduled payment that SchedulePayHomeFragment stored in
 * navigationConfig, through SchedulePayDetailListAdapter. onCreateView runs initReferences, which
 * reads that selection, builds the adapter and chooses between the not-found text and the list. It
 * then runs arrangeUI, which attaches the adapter and registers the back handler, and
 * setListeners, which has no body. Going back clears the shared selection and navigates to screen
 * 120.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.SchedulePayDetailListAdapter;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.SchedulePaymentResponse;

import java.util.ArrayList;
import java.util.List;

public class SchedulePayDetailFragment extends BaseFragment {

    /**
     * Is not null after initReferences, because null details are replaced with an empty list.
     */
    public List<SchedulePaymentResponse.AccountDetail> scheduleAccountDetailList;
    private SchedulePayDetailListAdapter schedulePayListAdapter;
    private ListView schedulePayDetailList;
    private ImageView img_close;
    private TextView tv_not_found;
    private LinearLayout layout_content_list;

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            // The selection is cleared before leaving, so navigationConfig no longer holds this
            // payment afterwards.
            navigationConfig.setSelectedScheduleAccountDetail(null);
            ((AccountMemberActivity)activityInstance).navigateToScreen(120);
        }

        @Override
        public void onClearClick() {

        }

        @Override
        public void onHomeButtonClick() {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.schedule_payment_detail, container, false);
        initReferences();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        tv_not_found = (TextView)findViewById(R.id.tv_not_found);
        schedulePayDetailList = (ListView) findViewById(R.id.schedulepay_detail_list);
        layout_content_list = (LinearLayout)findViewById(R.id.layout_content_list);
        // The selection must be set before this fragment is shown, because it is dereferenced here
        // without a null check.
        List<SchedulePaymentResponse.AccountDetail> response = navigationConfig.getSelectedScheduleAccountDetail().getAccountDetails();
        // Only null details show the not-found text; a non-null empty list still shows the list
        // layout, with no rows.
        if(response != null){
            scheduleAccountDetailList = response;
            tv_not_found.setVisibility(View.GONE);
            layout_content_list.setVisibility(View.VISIBLE);
        }else{
            scheduleAccountDetailList = new ArrayList<>();
            tv_not_found.setVisibility(View.VISIBLE);
            layout_content_list.setVisibility(View.GONE);
        }
        schedulePayListAdapter = new SchedulePayDetailListAdapter(getActivity(), scheduleAccountDetailList);
        // The adapter gets the whole selected payment as well as its account-detail rows.
        schedulePayListAdapter.setScheduledPaymentDetail(navigationConfig.getSelectedScheduleAccountDetail());
        tv_not_found = (TextView)findViewById(R.id.tv_not_found);
    }

    private void arrangeUI() {
        // The adapter attached here was built in initReferences, which therefore has to run first.
        schedulePayDetailList.setAdapter(schedulePayListAdapter);

        AccountMemberActivity activityInstance = (AccountMemberActivity)this.activityInstance;
        activityInstance.setActionBarListener(actionBarListener);
        activityInstance.setBackVisible();
    }

    private void setListeners() {
    }
}
