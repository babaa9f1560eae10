/*
 * Lists every account returned for the member and lets the user enroll ticked accounts in one
 * post, or switch a single row to send an enroll or un-enroll post at once. A GET loads the
 * accounts, and setData fills the adapter. enrollListener and toggleItemListener build
 * AverageBillingPost entries and set request flags, which onResponseComplete reads to choose
 * between refreshing and showing a success dialog. After a toggle, the success dialog's OK button
 * reloads the list and then fetches the toggled account's info, chained through the flags and
 * tmpSeletedAccountNumber. The "avg" view opens screen 92 only when some account already has a
 * billing type.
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

public class AverageBillingHomeFragment extends BaseFragment implements AverageBillingAdapter.ListOwner {

    /**
     * onResponseComplete tests the GET flag first, then the enable flag, then the disable flag;
     * isRequestAccountInfo asks for an account-info fetch after the next GET reply.
     */
    private boolean isRequestAvgBillingGet = false, isRequestAvgBillingPostEnable = false,isRequestAvgBillingPostDisable=false,isRequestAccountInfo=false;
    private AverageBillingAdapter averageBillingAdapter;
    private List<AverageBilling> averageBillingListGet, averageBillingListLoad, nonAverageBillingListLoad;
    private List<AverageBillingPost> averageBillingListPost;
    private ArrayList<Boolean> arl_checked;
    private Button button_remove, button_cancel;
    private ListView listview;
    private CheckBox allCheckBox;
    private View view_avg;
    /**
     * Holds the toggled row's account number as a string until getAccountInfo is called after the
     * refresh.
     */
    private String tmpSeletedAccountNumber=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.average_billing, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        listview = (ListView) findViewById(R.id.listview);
        averageBillingAdapter = new AverageBillingAdapter(getContext(), this,toggleItemListener);
        listview.setAdapter(averageBillingAdapter);
        // Starting with an empty list rather than null means enrollListener's loop simply runs
        // zero times before the adapter pushes any flags.
        arl_checked = new ArrayList<>();
        allCheckBox = (CheckBox) findViewById(R.id.checkbox);
        view_avg = findViewById(R.id.avg);
        button_remove = (Button) findViewById(R.id.remove);
        button_cancel = (Button) findViewById(R.id.cancel);
        averageBillingListPost = new ArrayList<>();
    }

    private void loadData() {
        requestAvgBillingGet();
    }

    private void arrangeUI() {
        // This reuses the removal screen's layout, with the remove button relabelled to enroll.
        button_remove.setText("Enroll");
        AccountMemberActivity activity1 = (AccountMemberActivity) activityInstance;
        activity1.setActionBarListener(actionBarListener);
        activity1.setBackVisible();
    }

    private void setListeners() {
        view_avg.setOnClickListener(averageListener);
        button_remove.setOnClickListener(enrollListener);
        button_cancel.setOnClickListener(cancelListener);
        allCheckBox.setOnCheckedChangeListener(selectAllListener);
    }

    private CompoundButton.OnCheckedChangeListener selectAllListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.isPressed()) {
                if (allCheckBox.isChecked()) {
                    averageBillingAdapter.selectAllAction(true);
                } else {
                    averageBillingAdapter.selectAllAction(false);
                }
            }
        }
    };

    View.OnClickListener averageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // averageBillingListLoad holds only the accounts that have a billing type, so screen
            // 92 opens only when at least one exists.
            if(averageBillingListLoad.size()>0){
                ((AccountMemberActivity) activityInstance).navigateToScreen(92);
            }else {
                alertMessageNoAccounts("There are no accounts available.");
            }
        }
    };

    View.OnClickListener enrollListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            averageBillingListPost = new ArrayList<>();
            // Rows are indexed in nonAverageBillingListLoad, the list the adapter shows. For
            // example, flags [false, true] send one entry, for row 1, with action 0 and billing
            // type 1.
            if (arl_checked != null && nonAverageBillingListLoad.size() > 0) {
                for (int i = 0; i < arl_checked.size(); i++) {
                    if (arl_checked.get(i)) {
                        AverageBillingPost averageBilling = new AverageBillingPost();
                        averageBilling.setAction(0);
                        averageBilling.setAccountNumber(nonAverageBillingListLoad.get(i).getAccountNumber());
                        averageBilling.setBillingType(1);
                        averageBilling.setEstimatedBill(nonAverageBillingListLoad.get(i).getEstimatedAmount());
                        averageBilling.setSettlementMonth(nonAverageBillingListLoad.get(i).getDefaultSettlementMonth());
                        averageBillingListPost.add(averageBilling);
                    }
                }
            }
            // The GET flag is cleared so that the post reply reaches the enable branch of
            // onResponseComplete.
            if (averageBillingListPost.size() > 0) {
                isRequestAvgBillingPostEnable = true;
                isRequestAvgBillingGet = false;
                startProgressLoading(null, "Please Wait...");
                String memberNumber = apiResponses.getAuthDetl().getMemberNumber() + "";
                apiCalls.postAverageBilling(memberNumber, averageBillingListPost);
            } else {
                alertMessageValidate("Please select at least one Account");
            }
        }
    };

    /**
     * Cancel and the action-bar back button both go to screen 6.
     */
    View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(6);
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
            ((AccountMemberActivity) activityInstance).navigateToScreen(6);
        }
    };
    /**
     * Clearing both post flags sends the reply to the GET branch; isRequestAccountInfo is left
     * unchanged so that a toggle's follow-up fetch still happens.
     */
    private void requestAvgBillingGet() {
        isRequestAvgBillingGet = true;
        isRequestAvgBillingPostEnable = false;
        isRequestAvgBillingPostDisable=false;
        startProgressLoading(null, "Please Wait...");
        String memberNumber = apiResponses.getAuthDetl().getMemberNumber() + "";
        apiCalls.getAverageBilling(memberNumber);
    }

    /**
     * Trace after a toggle: the post reply takes the enable branch and shows the dialog. OK then
     * sends a GET whose reply calls setData and getAccountInfo while the GET flag stays set. The
     * account-info reply therefore enters the GET branch again, runs setData once more, clears the
     * flag and only then calls super.onResponseComplete.
     */
    @Override
    public void onResponseComplete() {
        if (isRequestAvgBillingGet) {
            setData();
            // After a toggle, the refreshed list is followed by loading the selected account's info
            if(isRequestAccountInfo) {
                apiCalls.getAccountInfo(tmpSeletedAccountNumber);
                isRequestAccountInfo=false;
            }else {
                isRequestAvgBillingGet = false;
                super.onResponseComplete();
            }
        } else if (isRequestAvgBillingPostEnable) {
            super.onResponseComplete();
            isRequestAvgBillingPostEnable=false;
            alertMessageSuccess(MeridianAPIResponses.getInstance(getActivity()).getAverageBillingPostSuccess().getMessage());
        }else if (isRequestAvgBillingPostDisable) {
            super.onResponseComplete();
            super.onResponseComplete();
            isRequestAvgBillingPostDisable=false;
            alertMessageSuccess(MeridianAPIResponses.getInstance(getActivity()).getAverageBillingPostSuccess().getMessage());

        }
    }

    /**
     * Example: billing types [null, A] put both accounts in nonAverageBillingListLoad, which is
     * shown, and only the second in averageBillingListLoad.
     */
    public void setData() {
        averageBillingListLoad = new ArrayList<>();
        nonAverageBillingListLoad = new ArrayList<>();
        averageBillingListGet = MeridianAPIResponses.getInstance(getActivity()).getAverageBillingData();
        // Every returned account is listed, whatever its billing type. Those with a billing type
        // are also kept in averageBillingListLoad, which the "avg" view checks before opening 92.
        for(int i=0;i<averageBillingListGet.size();i++){
            nonAverageBillingListLoad.add(averageBillingListGet.get(i));
            if(averageBillingListGet.get(i).getBillingType()!=null){
                averageBillingListLoad.add(averageBillingListGet.get(i));
            }
        }
        averageBillingAdapter.loadData(nonAverageBillingListLoad);
    }

    @Override
    public void push(ArrayList<Boolean> arl_checked) {
        // Stores the adapter's latest checked flags, which enrollListener reads at click time.
        this.arl_checked=arl_checked;
    }
    /**
     * This dialog cannot be cancelled, and OK reloads the list; if a toggle set
     * isRequestAccountInfo, that reload goes on to fetch the account info.
     */
    protected void alertMessageSuccess(String msg) {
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
     * This dialog cannot be cancelled, and OK only dismisses it.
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
     * This dialog cannot be cancelled; OK dismisses it without changing the ticked rows.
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
     * A switch change posts a single-entry list at once and does not use the checkboxes; position
     * indexes nonAverageBillingListLoad, like the adapter's rows.
     */
    private AverageBillingAdapter.ToggleItemListener toggleItemListener = new AverageBillingAdapter.ToggleItemListener() {
        @Override
        public void onToggle(boolean switch_config, int position) {
            // Saved so that getAccountInfo can be called for this account once the post has
            // succeeded and the list has reloaded.
            tmpSeletedAccountNumber=nonAverageBillingListLoad.get(position).getAccountNumber()+"";
                averageBillingListPost = new ArrayList<>();
            // Switching on sends action 0 with billing type 1, the same values enrollListener
            // uses; switching off sends action 1 with billing type 0.
            if (switch_config) {
                AverageBillingPost averageBilling = new AverageBillingPost();
                averageBilling.setAction(0);
                averageBilling.setAccountNumber(nonAverageBillingListLoad.get(position).getAccountNumber());
                averageBilling.setBillingType(1);
                averageBilling.setEstimatedBill(nonAverageBillingListLoad.get(position).getEstimatedAmount());
                averageBilling.setSettlementMonth(nonAverageBillingListLoad.get(position).getDefaultSettlementMonth());
                averageBillingListPost.add(averageBilling);
                isRequestAvgBillingPostEnable = true;
                isRequestAvgBillingPostDisable = false;
                isRequestAvgBillingGet = false;
                // Setting this makes the reload after the success dialog go on to request this
                // account's info.
                isRequestAccountInfo = true;
                startProgressLoading(null, "Please Wait...");
                String memberNumber = apiResponses.getAuthDetl().getMemberNumber() + "";
                apiCalls.postAverageBilling(memberNumber, averageBillingListPost);
            }else{
                AverageBillingPost averageBilling = new AverageBillingPost();
                averageBilling.setAction(1);
                averageBilling.setAccountNumber(nonAverageBillingListLoad.get(position).getAccountNumber());
                averageBilling.setBillingType(0);
                averageBilling.setEstimatedBill(nonAverageBillingListLoad.get(position).getEstimatedAmount());
                averageBilling.setSettlementMonth(nonAverageBillingListLoad.get(position).getDefaultSettlementMonth());
                averageBillingListPost.add(averageBilling);
                // Both post flags are set here, and because onResponseComplete tests the enable
                // flag first, this reply is handled by the enable branch.
                isRequestAvgBillingPostDisable = true;
                isRequestAvgBillingPostEnable = true;
                isRequestAvgBillingGet = false;
                isRequestAccountInfo = true;
                startProgressLoading(null, "Please Wait...");
                String memberNumber = apiResponses.getAuthDetl().getMemberNumber() + "";
                apiCalls.postAverageBilling(memberNumber, averageBillingListPost);
            }
        }

    };
}
