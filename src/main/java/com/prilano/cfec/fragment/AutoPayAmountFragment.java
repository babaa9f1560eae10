/*
 * Shows the amount inputs for one auto-pay account from the shared AutoPayInputData singleton,
 * checks them when Continue is tapped, and writes them back to that account entry before asking
 * AutoPayActivity for screen 17. Prepay accounts get an amount field and a threshold field. Other
 * accounts get a pair of radio buttons that choose between the total balance and a fixed amount.
 * onCreateView finds the views, fills them from the account in arrangeUI, and only then attaches
 * listeners, so the setChecked calls made while filling run no radio listener. Each info icon
 * opens an InfoDialog showing a string resource.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentTransaction;

import com.prilano.cfec.AutoPayActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.dialog.InfoDialog;
import com.prilano.cfec.pojo.AutoPayInputAcc;
import com.prilano.cfec.pojo.AutoPayInputData;

import java.util.HashMap;

public class AutoPayAmountFragment extends BaseFragment {

    private EditText prepayAmtVal, thresholdAmtVal, payAmountVal;
    private RadioButton totalBalance, payAmount;
    private LinearLayout prepayLay, non_prepayLay;
    private Button btnContinue;
    /**
     * Index into the selected-accounts list. It stays 0 in this class, so every read and write
     * targets the first selected account, and an empty list makes get throw
     * IndexOutOfBoundsException.
     */
    private int currentPosition = 0;
    private ImageView prepayAmtInfo, thresholdAmtInfo, payAmtInfo;
    private AutoPayInputData autoPayInputData;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.autopay_amount_input, container, false);
        // initReferences must run first because arrangeUI reads autoPayInputData and the views it
        // assigns.
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // activityInstance is set here, before any view exists, so every listener can later cast
        // it to AutoPayActivity. That cast throws ClassCastException if another activity hosts
        // this fragment.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    private void initReferences() {
        prepayAmtVal = (EditText) findViewById(R.id.prepayAmtVal);
        thresholdAmtVal = (EditText) findViewById(R.id.thresholdAmtVal);
        payAmountVal = (EditText) findViewById(R.id.payAmountVal);

        totalBalance = (RadioButton) findViewById(R.id.totalBalance);
        payAmount = (RadioButton) findViewById(R.id.payAmount);

        prepayLay = (LinearLayout) findViewById(R.id.prepayLay);
        non_prepayLay = (LinearLayout) findViewById(R.id.non_prepayLay);

        btnContinue = (Button) findViewById(R.id.btnContinue);

        prepayAmtInfo = (ImageView) findViewById(R.id.prepayAmtInfo);
        thresholdAmtInfo = (ImageView) findViewById(R.id.thresholdAmtInfo);
        payAmtInfo = (ImageView) findViewById(R.id.payAmtInfo);
        autoPayInputData = AutoPayInputData.getInstance();
    }

    private void loadData() {
    }

    private void arrangeUI() {

        AutoPayInputAcc selectedAutoPayInputAcc = autoPayInputData.getAutoPaySelectedList().get(currentPosition);

        // A prepay account shows only the prepay block, with both values formatted by
        // formateTrailingDoubleZero; the radio pair stays hidden and is never set.
        if (selectedAutoPayInputAcc.isPrepay()) {
            prepayLay.setVisibility(View.VISIBLE);
            non_prepayLay.setVisibility(View.GONE);
            prepayAmtVal.setText(util.formateTrailingDoubleZero(selectedAutoPayInputAcc.getPrepayAmount()));
            thresholdAmtVal.setText(util.formateTrailingDoubleZero(selectedAutoPayInputAcc.getPrepayThresholdAmount()));
        } else {
            prepayLay.setVisibility(View.GONE);
            non_prepayLay.setVisibility(View.VISIBLE);

            // If the balance flag is off and no positive maximum threshold is stored, neither
            // radio is set here and payAmountVal keeps its layout text, so both radios can start
            // unchecked.
            if (selectedAutoPayInputAcc.isBalanceSelected()) {
                totalBalance.setChecked(true);
                payAmount.setChecked(false);
                payAmountVal.setText("0.00");
            } else if (selectedAutoPayInputAcc.getMaximumThresholdAmount() > 0) {
                totalBalance.setChecked(false);
                payAmount.setChecked(true);
                payAmountVal.setText(util.formateTrailingDoubleZero(selectedAutoPayInputAcc.getMaximumThresholdAmount()));
            }
        }
    }

    private void setListeners() {
        // payAmountVal gets no focus listener, so only the prepay and threshold fields are
        // reformatted on focus change.
        prepayAmtVal.setOnFocusChangeListener(prepayAmtListener);
        thresholdAmtVal.setOnFocusChangeListener(thresholdAmtListener);
        totalBalance.setOnCheckedChangeListener(totalBalanceListener);
        payAmount.setOnCheckedChangeListener(payAmountListener);
        btnContinue.setOnClickListener(btnContinueListener);
        prepayAmtInfo.setOnClickListener(prepayAmtInfoListener);
        thresholdAmtInfo.setOnClickListener(thresholdAmtInfoListener);
        payAmtInfo.setOnClickListener(payAmtInfoListener);
    }

    ////////Listeners Starts Here///////////////
    private View.OnClickListener prepayAmtInfoListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            showInfoDialog(getString(R.string.prepayAmtInfo));

        }
    };


    private View.OnClickListener thresholdAmtInfoListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            showInfoDialog(getString(R.string.thresholdAmtInfo));

        }
    };


    private View.OnClickListener payAmtInfoListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            showInfoDialog(getString(R.string.payAmtInfo));

        }
    };

    private View.OnClickListener btnContinueListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {

            // All three fields are parsed the same way whatever the account type: trim, drop
            // commas, parse. An empty or unparseable field becomes 0, which the matching <= 0
            // check then rejects; for example "1,250.50" gives 1250.5 and "abc" gives 0.
            double payAmount_val = 0;
            String payAmount_string = payAmountVal.getText().toString().trim();
            if (!payAmount_string.replace(",", "").isEmpty()) {
                try {
                    payAmount_val = Double.parseDouble(payAmount_string.replace(",", ""));
                } catch (NumberFormatException e) {
                    payAmount_val = 0;
                }
            }

            double prepaidAmount_val = 0;
            String prepaidAmount_string = prepayAmtVal.getText().toString().trim();
            if (!prepaidAmount_string.replace(",", "").isEmpty()) {
                try {
                    prepaidAmount_val = Double.parseDouble(prepaidAmount_string.replace(",", ""));
                } catch (NumberFormatException e) {
                    prepaidAmount_val = 0;
                }
            }

            double thresholdAmount_val = 0;
            String thresholdAmount_string = thresholdAmtVal.getText().toString().trim();
            if (!thresholdAmount_string.replace(",", "").isEmpty()) {
                try {
                    thresholdAmount_val = Double.parseDouble(thresholdAmount_string.replace(",", ""));
                } catch (NumberFormatException e) {
                    thresholdAmount_val = 0;
                }
            }

            AutoPayInputAcc account = autoPayInputData.getAutoPaySelectedList().get(currentPosition);

            // If the payment settings response or its field cannot be read, the exception is
            // printed and the minimum stays 0, so only the > 0 check limits the prepay amount.
            double prepaidMinAmount = 0;
            try {
                prepaidMinAmount = apiResponses.getPaymentSettingRes().getPrepaidMinimumPaymentAmount();
            } catch (Exception e) {
                e.printStackTrace();
            }

            double disconnectThreshold = 0;
            HashMap<String, String> globalConfig = util.globalSettingHashMap(apiResponses.getGlobalConfigParams());
            // A missing DISCONNECT_THRESHOLD key yields null, and Double.parseDouble(null) throws
            // NullPointerException; the catch below leaves the threshold at 0.
            String disconnect_threshold = globalConfig.get("DISCONNECT_THRESHOLD");
            try {
                disconnectThreshold = Double.parseDouble(disconnect_threshold);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The prepay checks run in order and stop at the first failure, which shows an alert
            // and focuses the field at fault. With a minimum of 10, an amount of 5 fails the
            // second check, while exactly 10 passes.
            if (account.isPrepay()) {
                if (prepaidAmount_val <= 0) {
                    alertMessageValidations("Please enter a valid payment amount.");
                    prepayAmtVal.requestFocus();
                    return;
                } else if (prepaidAmount_val < prepaidMinAmount) {
                    alertMessageValidations("Please enter a payment amount greater than $" + util.formateTrailingDoubleZero(prepaidMinAmount));
                    prepayAmtVal.requestFocus();
                    return;
                } else if (thresholdAmount_val <= 0) {
                    alertMessageValidations("Please enter a valid threshold amount.");
                    thresholdAmtVal.requestFocus();
                    return;
                } else if (thresholdAmount_val < disconnectThreshold) {
                    alertMessageValidations("Please enter a threshold amount greater than $" + util.formateTrailingDoubleZero(disconnectThreshold));
                    thresholdAmtVal.requestFocus();
                    return;
                }

            } else {
                // For other accounts the amount is checked only when the fixed-amount radio is on.
                // With total balance chosen, whatever payAmountVal holds is ignored.
                if (payAmount.isChecked() && payAmount_val <= 0) {
                    alertMessageValidations("Payment amount value is greater than $0.00");
                    payAmountVal.requestFocus();
                    return;
                }
            }

            // Nothing is written until every check has passed, so a rejected Continue leaves the
            // stored account unchanged.
            if (account.isPrepay()) {
                autoPayInputData.getAutoPaySelectedList().get(currentPosition).setPrepayAmount(prepaidAmount_val);
                autoPayInputData.getAutoPaySelectedList().get(currentPosition).setPrepayThresholdAmount(thresholdAmount_val);
            } else {
                // Choosing total balance clears the stored maximum threshold to null, while
                // choosing a fixed amount stores the parsed value, for example 75.0. If neither
                // radio is checked, neither branch runs and the account keeps its previous values.
                if (totalBalance.isChecked()) {
                    autoPayInputData.getAutoPaySelectedList().get(currentPosition).setBalanceSelected(true);
                    autoPayInputData.getAutoPaySelectedList().get(currentPosition).setMaximumThresholdAmount(null);
                }
                if (payAmount.isChecked()) {
                    autoPayInputData.getAutoPaySelectedList().get(currentPosition).setBalanceSelected(false);
                    autoPayInputData.getAutoPaySelectedList().get(currentPosition).setMaximumThresholdAmount(payAmount_val);
                }
            }
            ((AutoPayActivity) activityInstance).navigateToScreen(17);
        }
    };

    private View.OnFocusChangeListener prepayAmtListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(final View v, final boolean hasFocus) {
            // hasFocus is never read, so the field is reformatted both when it gains and when it
            // loses focus. Text that does not parse is left exactly as typed.
            String prepaidAmount_string = prepayAmtVal.getText().toString().trim().replace(",", "");
            // nothing to format while the field is empty
            if (prepaidAmount_string.isEmpty()) {
                return;
            }
            double prepaidAmount_val;
            try {
                prepaidAmount_val = Double.parseDouble(prepaidAmount_string);
            } catch (NumberFormatException e) {
                return;
            }
            prepayAmtVal.setText(util.formateTrailingDoubleZero(prepaidAmount_val));

        }
    };

    private View.OnFocusChangeListener thresholdAmtListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(final View v, final boolean hasFocus) {
            // Same rule as the prepay field: the text is reformatted on any focus change, and
            // unparseable text is left alone.
            String thresholdAmount_string = thresholdAmtVal.getText().toString().trim().replace(",", "");
            // nothing to format while the field is empty
            if (thresholdAmount_string.isEmpty()) {
                return;
            }
            double thresholdAmount_val;
            try {
                thresholdAmount_val = Double.parseDouble(thresholdAmount_string);
            } catch (NumberFormatException e) {
                return;
            }
            thresholdAmtVal.setText(util.formateTrailingDoubleZero(thresholdAmount_val));

        }
    };

    private CompoundButton.OnCheckedChangeListener totalBalanceListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {

            // The two radio listeners work as a pair. Checking one unchecks the other, and
            // unchecking one while the other is also off checks it again, so once attached they
            // keep one option selected. Trace: tapping payAmount fires payAmountListener with
            // true, which unchecks totalBalance. totalBalanceListener then sees false with
            // payAmount checked and does nothing, and because setChecked notifies only on a real
            // change, the calls do not loop.
            if (isChecked) {
                payAmount.setChecked(false);
            } else if (!isChecked && !payAmount.isChecked()) {
                totalBalance.setChecked(true);
            }
        }
    };
    private CompoundButton.OnCheckedChangeListener payAmountListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {

            if (isChecked) {
                totalBalance.setChecked(false);
            } else if (!isChecked && !totalBalance.isChecked()) {
                payAmount.setChecked(true);
            }
        }
    };

    /**
     * The message reaches InfoDialog as its "infoMsg" argument. The transaction is added to the
     * back stack so the back button pops the dialog, and show commits it under the tag "Info".
     */
    private void showInfoDialog(String infoMsg) {
        InfoDialog dialog = new InfoDialog();
        FragmentTransaction transaction = activityInstance.getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("infoMsg", infoMsg);
        dialog.setArguments(bundle);
        transaction.addToBackStack(null);
        dialog.show(transaction, "Info");
    }

}
