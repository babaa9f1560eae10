/*
 * Shows the accounts that have a billing type set and sends a removal request for the ones the
 * user ticks. onCreateView wires the views and starts the average-billing GET. onResponseComplete
 * then uses two request flags to tell the GET reply from the POST reply. setData turns the GET
 * reply into list rows, and the POST reply brings up a success dialog whose OK button reloads the
 * list. The adapter passes its checked flags back through push, and removeListener turns each
 * ticked row into a post entry with the same index.
 */
package com.prilano.cfec.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.AverageBillingAdapter;
import com.prilano.cfec.api.MeridianAPIResponses;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AverageBilling;
import com.prilano.cfec.pojo.AverageBillingPost;

import java.util.ArrayList;
import java.util.List;

/**
 * As the adapter's ListOwner, this fragment receives the adapter's checked-flag list through push.
 */
public class AverageBillingFragment extends BaseFragment implements AverageBillingAdapter.ListOwner {

    /**
     * These flags record which request is pending, and onResponseComplete chooses its branch from
     * them; a request sets its own flag and clears the other.
     */
    private boolean isRequestAvgBillingGet = false, isRequestAvgBillingPost = false;
    private AverageBillingAdapter averageBillingAdapter;
    private CheckBox allCheckBox;
    /**
     * averageBillingListLoad holds the rows given to the adapter, so its index i is the row that
     * removeListener pairs with arl_checked index i.
     */
    private List<AverageBilling> averageBillingListGet, averageBillingListLoad, nonAverageBillingListLoad;
    private List<AverageBillingPost> averageBillingListPost;
    /**
     * This is null until the adapter first calls push, which is why removeListener checks it for
     * null.
     */
    private ArrayList<Boolean> arl_checked;
    private LinearLayout linearLayout_top, linearLayout_headerLayout;
    private Button button_remove, button_cancel;
    private ListView listview;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initReferences must run before loadData, because the GET reply is handled by setData,
        // which uses the adapter and header layout set up there.
        view = inflater.inflate(R.layout.average_billing, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        listview = (ListView) findViewById(R.id.listview);
        // The toggle listener passed here does nothing on this screen; selection arrives only
        // through push.
        averageBillingAdapter = new AverageBillingAdapter(getContext(), this,toggleItemListener);
        listview.setAdapter(averageBillingAdapter);
        allCheckBox = (CheckBox) findViewById(R.id.checkbox);
        linearLayout_top = (LinearLayout) findViewById(R.id.titleLay);
        button_remove = (Button) findViewById(R.id.remove);
        button_cancel = (Button) findViewById(R.id.cancel);
        linearLayout_headerLayout = (LinearLayout) findViewById(R.id.headerLayout);
        averageBillingListPost = new ArrayList<>();
    }

    private void loadData() {
        requestAvgBillingGet();
    }

    private void arrangeUI() {
        // Both layouts start hidden, and setData later shows the header only when at least one row
        // was loaded.
        linearLayout_top.setVisibility(View.GONE);
        linearLayout_headerLayout.setVisibility(View.GONE);

        // The host is cast to AccountMemberActivity, and registering actionBarListener makes its
        // back action go to screen 91.
        AccountMemberActivity activity1 = (AccountMemberActivity) activityInstance;
        activity1.setActionBarListener(actionBarListener);
        activity1.setBackVisible();
    }

    private void setListeners() {
        button_remove.setOnClickListener(removeListener);
        button_cancel.setOnClickListener(cancelListener);
        allCheckBox.setOnCheckedChangeListener(selectAllListener);
    }

    private CompoundButton.OnCheckedChangeListener selectAllListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // isPressed filters out changes that code makes to the box, so select-all only reacts
            // to a direct tap.
            if (buttonView.isPressed()) {
                if (allCheckBox.isChecked()) {
                    averageBillingAdapter.selectAllAction(true);
                } else {
                    averageBillingAdapter.selectAllAction(false);
                }
            }
        }
    };

    /**
     * Cancel goes to the same screen 91 as the action-bar back button.
     */
    View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(91);
        }
    };

    View.OnClickListener removeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The list is rebuilt on each click so that entries from an earlier attempt are not
            // sent again.
            averageBillingListPost = new ArrayList<>();
            // Example: checked flags [true, false, true] over three rows give two entries, for
            // rows 0 and 2, each with action 1 and billing type 0 plus that row's estimated amount
            // and settlement month.
            if (arl_checked != null && averageBillingListLoad.size() > 0) {
                for (int i = 0; i < arl_checked.size(); i++) {
                    if (arl_checked.get(i)) {
                        AverageBillingPost averageBilling = new AverageBillingPost();
                        averageBilling.setAction(1);
                        averageBilling.setAccountNumber(averageBillingListLoad.get(i).getAccountNumber());
                        averageBilling.setBillingType(0);
                        averageBilling.setEstimatedBill(averageBillingListLoad.get(i).getEstimatedAmount());
                        averageBilling.setSettlementMonth(averageBillingListLoad.get(i).getDefaultSettlementMonth());
                        averageBillingListPost.add(averageBilling);
                    }
                }
            }
            // If nothing is ticked, only a validation dialog appears and no request is sent.
            if (averageBillingListPost.size() > 0) {
                isRequestAvgBillingPost = true;
                isRequestAvgBillingGet = false;
                startProgressLoading(null, "Please Wait...");
                // Concatenating with "" turns the member number into the string the API call
                // takes.
                String memberNumber = apiResponses.getAuthDetl().getMemberNumber() + "";
                apiCalls.postAverageBilling(memberNumber, averageBillingListPost);
            } else {
                alertMessageValidate("Please select at least one Account");
            }
        }
    };

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {

        @Override
        public void onHomeButtonClick() {

        }

        @Override
        public void onClearClick() {

        }

        @Override
        public void onBackClick() {
            ((AccountMemberActivity) activityInstance).navigateToScreen(91);
        }
    };
    /**
     * Called when the view is created and again from the success dialog's OK button, so the list
     * is refreshed after every successful post.
     */
    private void requestAvgBillingGet() {
        isRequestAvgBillingGet = true;
        startProgressLoading(null, "Please Wait...");
        String memberNumber = apiResponses.getAuthDetl().getMemberNumber() + "";
        apiCalls.getAverageBilling(memberNumber);
    }

    @Override
    public void onResponseComplete() {
        super.onResponseComplete();
        // The GET flag is tested first, and removeListener clears it before posting so a post
        // reply reaches the second branch.
        if (isRequestAvgBillingGet) {
            setData();
            isRequestAvgBillingGet = false;
        } else if (isRequestAvgBillingPost) {
            isRequestAvgBillingPost = false;
            // The message comes from the stored post-success response, and alertMessage's OK
            // button starts a fresh GET.
            alertMessage(MeridianAPIResponses.getInstance(getActivity()).getAverageBillingPostSuccess().getMessage());
        }
    }

    /**
     * Example: three accounts with billing types [null, A, B] give one entry in
     * nonAverageBillingListLoad and two in averageBillingListLoad, and only those two are shown.
     */
    public void setData() {
        averageBillingListLoad = new ArrayList<>();
        nonAverageBillingListLoad = new ArrayList<>();
        averageBillingListGet = MeridianAPIResponses.getInstance(getActivity()).getAverageBillingData();
        for(int i=0;i<averageBillingListGet.size();i++){
            if(averageBillingListGet.get(i).getBillingType()==null){
                nonAverageBillingListLoad.add(averageBillingListGet.get(i));
            }else{
                averageBillingListLoad.add(averageBillingListGet.get(i));
            }
        }
        averageBillingAdapter.loadData(averageBillingListLoad);
        if(averageBillingListLoad.size()>0){
            // With no rows, the header stays hidden and the no-accounts dialog is shown instead.
            linearLayout_headerLayout.setTransitionVisibility(View.VISIBLE);
        }else{
            alertMessageNoAccounts("There are no accounts available.");
            linearLayout_headerLayout.setTransitionVisibility(View.GONE);
        }
    }

    /**
     * Stores the latest checked-flag list from the adapter, and removeListener reads it at click
     * time.
     */
    @Override
    public void push(ArrayList<Boolean> arl_checked) {
        this.arl_checked=arl_checked;
    }

    /**
     * This dialog cannot be cancelled, so the user must press OK, which re-requests the list so
     * that it shows the result of the removal.
     */
    protected void alertMessage(String msg) {
        AlertDialog.Builder build = new AlertDialog.Builder(currentFragmentInstance.getActivity());
        build.setCancelable(false);
        build.setMessage(msg);
        build.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                requestAvgBillingGet();
            }
        });
        build.show();
    }
    /**
     * This dialog cannot be cancelled, and OK only dismisses it, leaving the current selection as
     * it is.
     */
    protected void alertMessageValidate(String msg) {
        AlertDialog.Builder build = new AlertDialog.Builder(currentFragmentInstance.getActivity());
        build.setCancelable(false);
        build.setMessage(msg);
        build.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
            }
        });
        build.show();
    }
    /**
     * This dialog cannot be cancelled, and OK only dismisses it without reloading.
     */
    protected void alertMessageNoAccounts(String msg) {
        AlertDialog.Builder build = new AlertDialog.Builder(currentFragmentInstance.getActivity());
        build.setCancelable(false);
        build.setMessage(msg);
        build.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
            }
        });
        build.show();
    }
    /**
     * This listener does nothing; removal on this screen works only through the checkboxes and the
     * remove button.
     */
    private AverageBillingAdapter.ToggleItemListener toggleItemListener = new AverageBillingAdapter.ToggleItemListener() {
        @Override
        public void onToggle(boolean switch_config, int position) {

        }
    };
}
