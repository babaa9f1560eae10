/*
 * Shows the quick-pay account taken from apiResponses (number, holder name, status with type, and
 * service address) and starts the card payment flow. loadData reads that account while the view is
 * being built, so the quick-pay account info must already be present. The verify button clears
 * QuickPayInputData and sets its pay amount to the account balance and its payment type to card.
 * It then asks QuickPayActivity for screen 72.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prilano.cfec.QuickPayActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.QuickPayAccount;
import com.prilano.cfec.pojo.QuickPayInputData;

public class QuickPayDetailsFragment extends BaseFragment {
    private TextView accNumber, accStatus, serviceAddress, nameOnAcc;
    private Button quickPayVerify;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared activity and fragment references are assigned here for later use by this
        // fragment.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.quick_pay_details, container, false);
        // Views are found before loadData writes into them.
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        accNumber = (TextView) findViewById(R.id.accNumber);
        accStatus = (TextView) findViewById(R.id.accstatus);
        nameOnAcc = (TextView) findViewById(R.id.nameOnAcc);
        serviceAddress = (TextView) findViewById(R.id.serviceAddress);
        quickPayVerify = (Button) findViewById(R.id.quickPayVerify);
    }

    private void arrangeUI() {
    }

    private void loadData() {
        QuickPayAccount account = apiResponses.getQuickPayAccInfo().getAccount();
        accNumber.setText("" + account.getAccountNumber());
        nameOnAcc.setText(account.getAccountHolderName());
        accStatus.setText(account.getAccountStatus() + " " + account.getAccountType());

        // Each address part is added only when non-empty, so with no street the text starts with a
        // newline. City and state share a line, and the zip goes on its own line below.
        String address = "";
        String street = account.getServiceAddress();
        String city = account.getCity();
        String state = account.getState();
        String zip = account.getZip();
        if (street != null && street.length() > 0) {
            address += street;
        }

        if (city != null && city.length() > 0) {
            address += "\n " + city + ", " + state;
        }
        if (zip != null && zip.length() > 0) {
            address += "\n " + zip;
        }
        serviceAddress.setText(address);
    }

    private void setListeners() {
        quickPayVerify.setOnClickListener(quickPayVerifyListener);
    }

    private View.OnClickListener quickPayVerifyListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            QuickPayInputData.getInstance().clearQuickPayInputData();//clears the input data


            QuickPayInputData inputData = QuickPayInputData.getInstance();
            // The whole account balance becomes the amount to pay.
            inputData.setPayAmount(apiResponses.getQuickPayAccInfo().getAccount().getAccountBalance());
            inputData.setPaymentType(QuickPayInputData.PAY_CC);
            ((QuickPayActivity) activityInstance).navigateToScreen(72);
        }
    };
}
