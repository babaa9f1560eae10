/*
 * Shows the receipt for a finished quick pay payment. The payment type in QuickPayInputData
 * selects either the card response or the electronic check response from apiResponses. Either one
 * fills the total, the payment source, the date, the confirmation code, the bill amount and, when
 * positive, the convenience fee. The save button renders the receipt layout into the photo gallery
 * through Util, and the home button returns to screen 0.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prilano.cfec.QuickPayActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.PaymentResponseCC;
import com.prilano.cfec.pojo.PaymentResponseEC;
import com.prilano.cfec.pojo.QuickPayInputData;
import com.prilano.cfec.util.Util;

public class QuickPaySuccessFragment extends BaseFragment {
    private TextView totalAmt, paySource, payDate, confirmationNumber;
    private QuickPayInputData quickPayInputData;
    private LinearLayout receipt, layout_convfee, layout_paymentamount;
    private Button savePhoto, goHome;
    private View.OnClickListener savePhotoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // A failed save is caught and printed, so the receipt screen stays as it is.
                Util.saveViewToPhotoGallery("Payment Receipt", receipt, activityInstance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private View.OnClickListener goHomeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((QuickPayActivity) activityInstance).navigateToScreen(0);
        }
    };
    private TextView lbl_convfee, lbl_paymentamount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.quick_pay_success, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();

        return view;
    }

    private void initReferences() {
        quickPayInputData = QuickPayInputData.getInstance();
        receipt = (LinearLayout) findViewById(R.id.receipt);
        totalAmt = (TextView) findViewById(R.id.totalAmt);
        paySource = (TextView) findViewById(R.id.paySource);
        payDate = (TextView) findViewById(R.id.payDate);
        confirmationNumber = (TextView) findViewById(R.id.confirmationNumber);
        savePhoto = (Button) findViewById(R.id.savePhoto);
        goHome = (Button) findViewById(R.id.goHome);
        layout_convfee = (LinearLayout) findViewById(R.id.layout_convfee);
        lbl_convfee = (TextView) findViewById(R.id.lbl_convfee);
        lbl_paymentamount = (TextView) findViewById(R.id.lbl_paymentamount);
    }

    private void loadData() {
        // "CC" is matched ignoring case. Any other type string takes the electronic check branch.
        if(quickPayInputData.getPaymentType().equalsIgnoreCase("CC")){
            PaymentResponseCC paymentResponseCC = apiResponses.getPaymentResponseCC();

            // Every amount is shown as "$" followed by the text from
            // Util.formateTrailingDoubleZero for the response value.
            totalAmt.setText("$" + Util.formateTrailingDoubleZero(paymentResponseCC.getAmount()));
            paySource.setText(getString(R.string.cc_ending) + paymentResponseCC.getLastFourDigitsOfCard());

            // The card receipt is dated with the device's current date, while the check receipt
            // below uses the transaction timestamp from the response. Both are formatted as
            // MM/dd/yyyy.
            payDate.setText(util.getFormatedDate(util.getCurrentDate(), "MM/dd/yyyy"));
            confirmationNumber.setText(paymentResponseCC.getAuthorizationCode());

            lbl_paymentamount.setText("$" + Util.formateTrailingDoubleZero(paymentResponseCC.getBillAmount()));
            // The fee row appears only when the fee is above zero. A zero fee hides the whole row,
            // not just its value.
            if(paymentResponseCC.getConvenienceFee()>0){
                lbl_convfee.setText("$" + Util.formateTrailingDoubleZero(paymentResponseCC.getConvenienceFee()));
            }else{
                layout_convfee.setVisibility(View.GONE);
            }
        } else {
            PaymentResponseEC paymentResponseEC = apiResponses.getPaymentResponseEC();

            totalAmt.setText("$" + Util.formateTrailingDoubleZero(paymentResponseEC.getAmount()));
            // The acc_ending label is followed by the bank account number exactly as the response
            // returns it.
            paySource.setText(getString(R.string.acc_ending) + paymentResponseEC.getBankAccountNumber());

            // The date comes from the response's transaction timestamp, not from the device clock
            // as in the card branch.
            payDate.setText(util.getFormatedDate(paymentResponseEC.getTransactionTimeStamp(), "MM/dd/yyyy"));
            confirmationNumber.setText(paymentResponseEC.getApprovalCode());

            lbl_paymentamount.setText("$" + Util.formateTrailingDoubleZero(paymentResponseEC.getBillAmount()));
            // This is the same rule as for card payments: a fee of zero or less hides the fee row.
            if(paymentResponseEC.getConvenienceFee()>0){
                lbl_convfee.setText("$" + Util.formateTrailingDoubleZero(paymentResponseEC.getConvenienceFee()));
            }else{
                layout_convfee.setVisibility(View.GONE);
            }
        }
    }

    private void arrangeUI() {

    }

    /**
     * Only the save and home buttons get handlers; the receipt itself stays static after loadData
     * fills it.
     */
    private void setListeners() {
        savePhoto.setOnClickListener(savePhotoListener);
        goHome.setOnClickListener(goHomeListener);
    }
}
