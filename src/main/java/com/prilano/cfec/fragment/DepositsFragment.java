/*
 * Shows deposit details for the currently selected account. loadData takes the account at
 * apiResponses' current position and requests its deposits through apiCalls while a progress
 * indicator is shown. onResponseComplete then fills four text views from the first deposit entry,
 * or shows a dialog when the list is empty. The back action and the dialog's Ok button both send
 * the AccountMemberActivity host to screen 6.
 */
package com.prilano.cfec.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;

import java.text.DecimalFormat;

public class DepositsFragment extends BaseFragment {

    private TextView textViewDepositType;
    private TextView textViewDepositAmount;
    private TextView textViewPaidAmount;
    private TextView textViewDisposition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.deposits, container, false);

        initReferences();
        loadData();
        arrangeUI();
        setListeners();

        return view;
    }

    private void initReferences() {

        textViewDepositType = (TextView) findViewById(R.id.deposittype);
        textViewDepositAmount = (TextView) findViewById(R.id.depositamount);
        textViewPaidAmount = (TextView) findViewById(R.id.paidamount);
        textViewDisposition = (TextView) findViewById(R.id.disposition);
    }

    private void loadData() {
        // The progress indicator stays up until onResponseComplete calls stopProgressLoading, or
        // until the branch below stops it when there is no account number.
        startProgressLoading(null, "Please Wait...");

        int position = apiResponses.getCurrentPosition();
        // The account number is a Long and may be null; the list lookup itself needs position to
        // be a valid index into the accounts list.
        Long strAccNumber = apiResponses.getAccountNumberList().getAccounts().get(position).getAccountNumber();
        if(strAccNumber!=null) {
            // Concatenating with "" turns the number into its decimal text, e.g. 1001L becomes
            // "1001".
            apiCalls.getDeposits(""+strAccNumber);
        } else {
            stopProgressLoading();
        }
    }

    private void arrangeUI() {
        // The cast requires an AccountMemberActivity host; the listener registered here is the one
        // whose onBackClick goes to screen 6.
        AccountMemberActivity accountMemberActivity = (AccountMemberActivity) activityInstance;
        accountMemberActivity.setActionBarListener(actionBarListener);
        accountMemberActivity.setBackVisible();
    }

    private void setListeners() {

    }

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            ((AccountMemberActivity) activityInstance).navigateToScreen(6);
        }

        @Override
        public void onClearClick() {
        }

        @Override
        public void onHomeButtonClick() {

        }

    };


    @Override
    public void onResponseComplete() {
        stopProgressLoading();

        // Only the first deposit is shown, even when the list holds several. Each field is set
        // only when its value is non-null, so a missing value leaves that view's layout text.
        if (apiResponses.getDeposits().size() > 0) {

            // The "0.00" pattern keeps two decimals and a leading zero, e.g. "75" shows as
            // "$75.00" and "0.5" as "$0.50". The amounts arrive as strings and must parse as
            // numbers for Double.parseDouble.
            DecimalFormat df = new DecimalFormat("0.00");

            if (apiResponses.getDeposits().get(0).getDepositType() != null) {
                textViewDepositType.setText(apiResponses.getDeposits().get(0).getDepositType());
            }

            if (apiResponses.getDeposits().get(0).getDepositAmount() != null ) {
                String dp = df.format(Double.parseDouble(apiResponses.getDeposits().get(0).getDepositAmount()));
                textViewDepositAmount.setText("$"+dp);
            }

            if(apiResponses.getDeposits().get(0).getPaidAmount() != null ) {
                String pamt = df.format(Double.parseDouble(apiResponses.getDeposits().get(0).getPaidAmount()));
                textViewPaidAmount.setText("$"+pamt);
            }

            if (apiResponses.getDeposits().get(0).getDisposition() != null) {
                textViewDisposition.setText(apiResponses.getDeposits().get(0).getDisposition());
            }
        } else {
            alertMessageSuccess("There are no deposits available.");
        }
    }

    protected void alertMessageSuccess(String message) {

        // Builds the dialog on the activity of currentFragmentInstance, which onCreate set to this
        // fragment.
        AlertDialog.Builder builder = new AlertDialog.Builder(currentFragmentInstance.getActivity());
        // Not cancelable, so the back key or an outside tap does not close it; Ok is the only way
        // out, and it leaves this screen for screen 6.
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id) {
                ((AccountMemberActivity) activityInstance).navigateToScreen(6);
            }
        });
        builder.show();
    }
}
