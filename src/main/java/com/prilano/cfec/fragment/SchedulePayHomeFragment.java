/*
 * Lists the member's scheduled payments and lets the user open one or cancel it. Two flags record
 * which request is outstanding, so that the shared onResponseComplete knows what the reply is for.
 * onCreateView calls loadData, which calls requestScheduledPayments; that call sets
 * isRequestSchedulePayments and fetches the list. When the reply arrives, setData chooses between
 * the list and the not-found text and refreshes the adapter. Confirming a cancel sets
 * isRequestDeleteSchedulePayment, and its reply triggers a fresh list request. The Edit/Done label
 * switches the adapter's edit mode on and off.
 */
package com.prilano.cfec.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.SchedulePayListAdapter;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AuthDetl;
import com.prilano.cfec.pojo.SchedulePaymentResponse;

public class SchedulePayHomeFragment extends BaseFragment {

    private ListView schedulePayList;
    private TextView tv_edit;
    private TextView tv_not_found;
    private LinearLayout layout_content_list;

    private SchedulePayListAdapter schedulePayListAdapter;

    /**
     * At most one of these flags is set by the calls in this class; each is cleared when its reply
     * is handled.
     */
    private boolean isRequestSchedulePayments = false;
    private boolean isRequestDeleteSchedulePayment = false;

    SchedulePayListAdapter.SchedulePayItemListener schedulePayItemListener = new SchedulePayListAdapter.SchedulePayItemListener() {
        @Override
        public void onDelete(final SchedulePaymentResponse.ScheduledPayment scheduledPayment) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(currentFragmentInstance.getActivity());
            alertDialog.setCancelable(true);
            alertDialog.setTitle("Cancel Payment?");
            alertDialog.setMessage("This payment has not been processed and can be canceled. Do you want to cancel this payment?");
            alertDialog.setNeutralButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    startProgressLoading(null, "Please Wait...");
                    // The flag is set before the call so that the reply is handled as a delete and
                    // the list reloads.
                    isRequestDeleteSchedulePayment = true;
                    AuthDetl authDetl = apiResponses.getAuthDetl();
                    apiCalls.deleteSchedulePayment("" + authDetl.getMemberNumber(),
                             "" + scheduledPayment.getTransNo());
                }
            });
            alertDialog.show();
        }

        @Override
        public void onDetailClicked(SchedulePaymentResponse.ScheduledPayment selectedDetail) {
            // Stored in navigationConfig so that SchedulePayDetailFragment can read it with
            // getSelectedScheduleAccountDetail.
            navigationConfig.setSelectedScheduleAccountDetail(selectedDetail);
            ((AccountMemberActivity)activityInstance).navigateToScreen(121);
        }
    };

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            ((AccountMemberActivity)activityInstance).navigateToScreen(22);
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
        view = inflater.inflate(R.layout.schedule_payment_home, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        schedulePayList = (ListView) findViewById(R.id.schedulepay_list);
        // The adapter is built without data here; setData refreshes it through loadData once the
        // list reply arrives.
        schedulePayListAdapter = new SchedulePayListAdapter(getActivity(), schedulePayItemListener);
        tv_not_found = (TextView)findViewById(R.id.tv_not_found);
        layout_content_list = (LinearLayout)findViewById(R.id.layout_content_list);
        tv_edit = (TextView)findViewById(R.id.tv_edit);
    }

    private void loadData() {
        requestScheduledPayments();
    }

    private void requestScheduledPayments() {
        // The flag is set before the request starts, so the completion callback handles the reply
        // as the payment list.
        isRequestSchedulePayments = true;
        AuthDetl authDetl = apiResponses.getAuthDetl();
        startProgressLoading(null, "Please Wait...");
        apiCalls.getSchedulePayment("" + authDetl.getMemberNumber());
    }

    private void arrangeUI() {
        schedulePayList.setAdapter(schedulePayListAdapter);

        AccountMemberActivity activityInstance = (AccountMemberActivity)this.activityInstance;
        activityInstance.setActionBarListener(actionBarListener);
        activityInstance.setBackVisible();
    }

    private void setListeners() {
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is chosen from the label text, compared without case. "Edit" switches
                // to "Done" with edit mode on, and any other text switches back to "Edit" with
                // edit mode off.
                if(tv_edit.getText().toString().equalsIgnoreCase("edit")) {
                    tv_edit.setText("Done");
                    schedulePayListAdapter.edit(true);
                }else{
                    tv_edit.setText("Edit");
                    schedulePayListAdapter.edit(false);
                }
            }
        });
    }

    private void setData(){
        SchedulePaymentResponse schedulePaymentResponse = apiResponses.getSchedulePaymentResponse();
        // The list shows when a response exists and its payment list is non-null and non-empty.
        // Otherwise the not-found text shows, both flags are cleared, and account info is
        // re-requested; since that reply matches neither flag, onResponseComplete ignores it.
        if(schedulePaymentResponse != null && schedulePaymentResponse.getScheduledPaymentsList() != null && schedulePaymentResponse.getScheduledPaymentsList().size() != 0){
            tv_not_found.setVisibility(View.GONE);
            layout_content_list.setVisibility(View.VISIBLE);
        }else{
            tv_not_found.setVisibility(View.VISIBLE);
            layout_content_list.setVisibility(View.GONE);
            isRequestSchedulePayments = false;
            isRequestDeleteSchedulePayment = false;
            startProgressLoading(null, "Please Wait...");
            String accountNumber = ""+ apiResponses.getAccountInfo().getAccountNumber();
            apiCalls.getAccountInfo(accountNumber);
        }
        // This runs in both branches, so the adapter refreshes even when the not-found text is
        // shown.
        schedulePayListAdapter.loadData();
    }

    @Override
    public void onResponseComplete() {
        super.onResponseComplete();
        // The list flag is checked first and cleared before setData, so a later completion does
        // not process the list again.
        if (isRequestSchedulePayments) {
            isRequestSchedulePayments = false;
            setData();
        }else if(isRequestDeleteSchedulePayment){
            isRequestDeleteSchedulePayment = false;
            // After a delete, the whole list is fetched again rather than the row being removed
            // locally.
            requestScheduledPayments();
        }
    }
}
