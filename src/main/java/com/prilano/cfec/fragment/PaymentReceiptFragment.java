/*
 * Shows the receipt for a payment that has just gone through and then reloads account data before
 * leaving the screen. onCreateView fills the labels from the stored card ("CC") or bank response,
 * depending on the payment type in the shared PaymentData. Tapping the home button either reloads
 * the current account or starts a chain of account-info requests, one per account paid in a
 * multi-account payment. Each response arrives in onResponseComplete, which issues the next
 * request in the chain or, once the chain is empty, fixes the current account position and
 * navigates on. onFailure resets the chain state.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.app_data.PaymentData;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AccountNumberMultiplePay;
import com.prilano.cfec.pojo.PaymentResponseCC;
import com.prilano.cfec.pojo.PaymentResponseEC;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Class PaymentReceiptFragment shows the receipt of a completed payment.
 */

public class PaymentReceiptFragment extends BaseFragment {

    /**
     * Shared singleton read for the payment type and the multi-account list, and cleared by the
     * request chain.
     */
    private PaymentData paymentData;

    private TextView totalAmt, paySource, payDate, confirmationNumber;
    private Button savePhoto, goHome;
    private LinearLayout receipt, layout_payment, layout_convfee;
    private TextView lbl_paymentamount, lbl_convfee;

    /**
     * Queue of accounts still to fetch during the chain; the home button fills it and each
     * response takes one off the front.
     */
    private List<AccountNumberMultiplePay> payAccountNumbers= new ArrayList<>();
    /**
     * Counts chain requests issued; any value above zero tells onResponseComplete it is inside a
     * multi-account chain.
     */
    private int doneFetched=0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.payment_receipt_new, container, false);

        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        navigationConfig.setLoadAccInfoAgain(true);

        paymentData = PaymentData.getInstance();

        receipt = (LinearLayout) findViewById(R.id.receipt);
        totalAmt = (TextView) findViewById(R.id.totalAmt);
        paySource = (TextView) findViewById(R.id.paySource);
        payDate = (TextView) findViewById(R.id.payDate);
        confirmationNumber = (TextView) findViewById(R.id.confirmationNumber);
        savePhoto = (Button) findViewById(R.id.savePhoto);
        goHome = (Button) findViewById(R.id.goHome);
        layout_payment = (LinearLayout) findViewById(R.id.layout_paymentamount);
        lbl_paymentamount = (TextView) findViewById(R.id.lbl_paymentamount);
        layout_convfee = (LinearLayout) findViewById(R.id.layout_convfee);
        lbl_convfee = (TextView) findViewById(R.id.lbl_convfee);
    }

    private void loadData() {

        // The type is compared ignoring case, so "cc" also takes the card branch; any other value
        // reads the bank (EC) response.
        if (paymentData.getPaymentType().equalsIgnoreCase("CC")) {
            PaymentResponseCC paymentResponseCC = apiResponses.getPaymentResponseCC();
            totalAmt.setText("$"+ util.formateTrailingDoubleZero(paymentResponseCC.getAmount()));
            paySource.setText(getString(R.string.cc_ending) + paymentResponseCC.getLastFourDigitsOfCard());
            // The card receipt shows today's device date, while the bank branch below uses the
            // transaction timestamp from its response.
            payDate.setText(util.getFormatedDate(util.getCurrentDate(), "MM/dd/yyyy"));
            confirmationNumber.setText(paymentResponseCC.getAuthorizationCode());
            lbl_paymentamount.setText("$"+ util.formateTrailingDoubleZero(paymentResponseCC.getBillAmount()));

            // A fee of zero or less hides the whole fee row; for example 0.0 removes it and 2.50
            // shows "$" plus the formatted fee.
            if(paymentResponseCC.getConvenienceFee()> 0)
            {
                lbl_convfee.setText("$"+ util.formateTrailingDoubleZero(paymentResponseCC.getConvenienceFee()));
            }
            else
            {
                layout_convfee.setVisibility(View.GONE);
            }
        } else {
            PaymentResponseEC paymentResponseEC = apiResponses.getPaymentResponseEC();
            totalAmt.setText("$"+ util.formateTrailingDoubleZero(paymentResponseEC.getAmount()));
            paySource.setText(getString(R.string.acc_ending) + paymentResponseEC.getBankAccountNumber());
            payDate.setText(util.getFormatedDate(paymentResponseEC.getTransactionTimeStamp(), "MM/dd/yyyy"));
            confirmationNumber.setText(paymentResponseEC.getSedcTrackingId());
            lbl_paymentamount.setText("$"+ util.formateTrailingDoubleZero(paymentResponseEC.getBillAmount()));

            if(paymentResponseEC.getConvenienceFee()> 0)
            {
                lbl_convfee.setText("$"+ util.formateTrailingDoubleZero(paymentResponseEC.getConvenienceFee()));
            }
            else
            {
                layout_convfee.setVisibility(View.GONE);
            }
        }
    }

    private void arrangeUI() {

    }

    private void setListeners() {
        savePhoto.setOnClickListener(savePhotoListener);
        goHome.setOnClickListener(goHomeListener);
    }

    private View.OnClickListener savePhotoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the receipt layout is captured into the gallery, under the title "Payment
            // Receipt".
            util.saveViewToPhotoGallery("Payment Receipt", receipt, activityInstance);
        }
    };

    private View.OnClickListener goHomeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           // The progress indicator stays up until a response or failure callback arrives.
           startProgressLoading(null, getString(R.string.please_wait));

            //If payment is from Multiple account from selected bill dashboards then find what action to take
            if(paymentData.getPayAccountNumbersMultiplePay().size()>0) {
                payAccountNumbers = new ArrayList<>(paymentData.getPayAccountNumbersMultiplePay());
                // Sorting needs AccountNumberMultiplePay to be Comparable; reverse natural order
                // puts the highest element at index 0, which is fetched first.
                Collections.sort(payAccountNumbers, Collections.reverseOrder());
                if (payAccountNumbers != null && payAccountNumbers.size() > 0) {
                    // Fetch the first account, drop it from the queue and count it, so the
                    // response handler knows more may follow.
                    apiCalls.getAccountInfo("" + payAccountNumbers.get(0).getAccountNumber());
                    payAccountNumbers.remove(0);
                    doneFetched++;
                }
            }
            else{
                //Get current account again
                String accountNumberText = ""+apiResponses.getAccountInfo().getAccountNumber();
                // The single-account path reloads the account currently shown, and
                // onResponseComplete takes its non-chain branch.
                apiCalls.getAccountInfo(accountNumberText);
            }
        }
    };

    @Override
    public void onResponseComplete() {

        // While the queue is non-empty, each response starts the next fetch and returns early so
        // navigation waits; with three accounts the click fetches the first, responses one and two
        // fetch the rest, and response three falls through.
        if(doneFetched>0){
            if(payAccountNumbers.size()>0){
                apiCalls.getAccountInfo(""+payAccountNumbers.get(0).getAccountNumber());
                payAccountNumbers.remove(0);
                // Emptying the shared list means a later tap on home takes the single-account
                // path.
                paymentData.getPayAccountNumbersMultiplePay().clear();
                doneFetched++;
                return;
            }
        }
        else {
            // Looks up the index of the reloaded account in the account list; if no entry matches,
            // the stored position is kept, and any exception is printed while navigation still
            // goes ahead.
            try{
                Long accountNumber =  apiResponses.getAccountInfo().getAccountNumber();
                //find the current position of that account
                int currentPosition = apiResponses.getCurrentPosition();
                for(int i=0;i< apiResponses.getAccountNumberList().getAccounts().size();i++){
                    if(accountNumber.equals(apiResponses.getAccountNumberList().getAccounts().get(i).getAccountNumber())){
                        currentPosition = i;
                        break;
                    }
                }
                apiResponses.setCurrentPosition(currentPosition);

            }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
        }

        // Base handling runs only once no further chain request is pending.
        super.onResponseComplete();

        AccountMemberActivity activity = (AccountMemberActivity) activityInstance;
        // A payment started from value 0 routes to screen 1; any other value routes to screen 22.
        if((navigationConfig.getMakePaymentFrom()==0)){
            activity.navigateToScreen(1);
        }else{
            activity.navigateToScreen(22);
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        super.onFailure(errorMessage);
        // Resetting the counter and both lists means the next tap starts a fresh chain or falls
        // back to the single-account path.
        doneFetched = 0;
        payAccountNumbers.clear();

        if(paymentData.getPayAccountNumbersMultiplePay().size()>0) {
            paymentData.getPayAccountNumbersMultiplePay().clear();
        }
    }
}
