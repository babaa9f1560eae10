/*
 * Lets the user choose which accounts to pay and totals what they owe before moving to the payment
 * screen. The list shows a SelectAccsAdapter, while the totals come from the check flags on the
 * accounts in the shared PaymentData. Both the continue button and the action-bar back arrow call
 * movePayments, which stores the amount and the single-or-multiple flag in PaymentData and
 * navigates to screen 3.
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
import com.prilano.cfec.adapters.SelectAccsAdapter;
import com.prilano.cfec.app_data.PaymentData;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.PayAccountNumber;

/**
 * The Class PaymentsSelectAccsFragment lets the user select the accounts
 * to pay and sums up the amount to pay.
 */
public class PaymentsSelectAccsFragment extends BaseFragment {

    private Button btnContinue;
    private ListView accsList;
    private SelectAccsAdapter selectAccsAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.select_accs, container, false);

        initReferences();
        loadData();
        arrangeUI();
        setListeners();

        return view;
    }

    private void initReferences() {

        accsList = (ListView) findViewById(R.id.accsList);
        selectAccsAdapter = new SelectAccsAdapter(getActivity(), null);

        btnContinue = (Button) findViewById(R.id.btn_continue);

    }

    private void loadData() {

        accsList.setAdapter(selectAccsAdapter);
    }

    private void arrangeUI() {
        AccountMemberActivity activity = (AccountMemberActivity) activityInstance;
        // Registering this listener makes the back arrow also run movePayments, so it goes forward
        // to screen 3 with the current selection instead of simply returning.
        activity.setActionBarListener(actionBarListener);
        activity.setBackVisible();
    }

    private void setListeners() {
        btnContinue.setOnClickListener(continueListener);
    }

    private View.OnClickListener continueListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            movePayments();
        }
    };

    /**
     * Back button click action bar listener.
     */
    private AccountMemberActivity.ActionBarListener actionBarListener
            = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            movePayments();
        }

        @Override
        public void onHomeButtonClick() {

        }

        @Override
        public void onClearClick() {

        }


    };

    /**
     * Sums the balances of accounts that are checked and have a positive balance, and
     * selectedCount counts them. Example: checked 40.50 and 12.00 plus an unchecked 20.00 give
     * payAmount 52.50 and selectedCount = 2.
     */
    private void movePayments(){
        Double payAmount = 0.0;
        int selectedCount=0;
        // Reads the check flags on the shared PaymentData list, not rows in the ListView.
        for (PayAccountNumber payAccountNumber : PaymentData.getInstance().getPayAccountNumbers()){
            if(payAccountNumber.getAccountBalance()>0 && payAccountNumber.isChecked()) {
                payAmount = payAmount + payAccountNumber.getAccountBalance();
                selectedCount++;
            }
        }
        // With zero accounts selected and more than one account in the list, none of the branches
        // runs, so singlePay keeps whatever value it last had.
        if(selectedCount==1){
            PaymentData.getInstance().setSinglePay(true);
        } else if(selectedCount>1){
            PaymentData.getInstance().setSinglePay(false);
        }else  if( selectedCount==0 && apiResponses.getAccountNumberList().getAccounts().size()==1){
            PaymentData.getInstance().setSinglePay(true);
        }
        // The total is stored even when it is 0.0, for example when no account with a positive
        // balance is checked.
        PaymentData.getInstance().setPayAmount(payAmount);
        // Cleared before navigation, on every path out of this screen.
        navigationConfig.setLoadPayDetails(false);

        ((AccountMemberActivity) activityInstance).navigateToScreen(3);
    }

}
