/*
 * Serves as the hub of the auto-pay setup. It chooses whether the enabled Continue button or its
 * disabled twin is visible, based on the accounts in the AutoPayInputData singleton, and sends
 * taps on the pay amount and pay date rows to other screens through AutoPayActivity. Visibility is
 * decided once, in arrangeUI during onCreateView, from the stored data. On Continue it rebuilds
 * the selected-account list from the full account list before navigating to screen 17.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.prilano.cfec.AutoPayActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AutoPayInputAcc;
import com.prilano.cfec.pojo.AutoPayInputData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoPayEnterDetails extends BaseFragment {

    private LinearLayout pay_amount, pay_date;
    private Button btnContinue, btn_continue_disable;
    private boolean manageAccs = false;
    private AutoPayInputData autoPayInputData;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.autopay_enter_details, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    private void initReferences() {
        pay_amount = (LinearLayout) findViewById(R.id.pay_amount_layout);
        pay_date = (LinearLayout) findViewById(R.id.pay_date_layout);
        btnContinue = (Button) findViewById(R.id.btn_continue);
        btn_continue_disable = (Button) findViewById(R.id.btn_continue_disable);
        autoPayInputData = AutoPayInputData.getInstance();
    }

    private void loadData() {
    }

    private void arrangeUI() {

        // prepay is always true, and each loop adds it to booleen1 once per account.
        // booleen1.containsAll(booleen) therefore holds only when every entry of booleen is true;
        // for example [true, false] fails because booleen1 holds no false. With an empty selected
        // list neither branch below runs and both buttons keep their layout visibility.
        Boolean prepay = true;
        if (autoPayInputData.getAutoPaySelectedList().size() == 1) {
            if (autoPayInputData.getAutoPaySelectedList().get(0).isPrepay()) {
                // A single prepay account enables Continue only when both amount and threshold are
                // non-null and non-zero. Each null test comes first in its pair, so the == 0
                // unboxing is never reached with null.
                if (autoPayInputData.getAutoPaySelectedList().get(0).getPrepayAmount() == null
                        || autoPayInputData.getAutoPaySelectedList().get(0).getPrepayAmount() == 0

                        || autoPayInputData.getAutoPaySelectedList().get(0).getPrepayThresholdAmount() == null
                        || autoPayInputData.getAutoPaySelectedList().get(0).getPrepayThresholdAmount() == 0) {
                    btnContinue.setVisibility(View.GONE);
                    btn_continue_disable.setVisibility(View.VISIBLE);
                } else {
                    btnContinue.setVisibility(View.VISIBLE);
                    btn_continue_disable.setVisibility(View.GONE);
                }
            } else {
                // For a single non-prepay account, either a non-empty payment date or the
                // account's acknowledgement flag enables Continue.
                if (autoPayInputData.getPaymentDate() == null || autoPayInputData.getPaymentDate().length() <= 0) {
                    if (!autoPayInputData.getAutoPaySelectedList().get(0).isPaymentDateAknowledge()) {
                        btnContinue.setVisibility(View.GONE);
                        btn_continue_disable.setVisibility(View.VISIBLE);
                    } else {
                        btnContinue.setVisibility(View.VISIBLE);
                        btn_continue_disable.setVisibility(View.GONE);
                    }
                } else {
                    btnContinue.setVisibility(View.VISIBLE);
                    btn_continue_disable.setVisibility(View.GONE);
                }
            }

        } else if (autoPayInputData.getAutoPaySelectedList().size() > 1) {
            if (autoPayInputData.isCheckboxSamedate()) {
                List<Boolean> booleen = new ArrayList<>();
                List<Boolean> booleen1 = new ArrayList<>();

                for (int i = 0; i < autoPayInputData.getAutoPaySelectedList().size(); i++) {
                    booleen1.add(prepay);
                    boolean isAukd = autoPayInputData.getAutoPaySelectedList().get(i).isPaymentDateAknowledge();

                    // Each account counts as ready when it is acknowledged or a shared payment date is set.
                    booleen.add(isAukd || (autoPayInputData.getPaymentDate() != null
                            && autoPayInputData.getPaymentDate().length() > 0));


                }

                if (booleen1.containsAll(booleen)) {
                    btnContinue.setVisibility(View.VISIBLE);
                    btn_continue_disable.setVisibility(View.GONE);
                } else {
                    btn_continue_disable.setVisibility(View.VISIBLE);
                    btnContinue.setVisibility(View.GONE);
                }
            } else {
                // When the accounts do not share a date, each account's own acknowledgement flag
                // must be set.
                List<Boolean> booleen = new ArrayList<>();
                List<Boolean> booleen1 = new ArrayList<>();

                for (int i = 0; i < autoPayInputData.getAutoPaySelectedList().size(); i++) {
                    booleen1.add(prepay);
                    boolean isAukd = autoPayInputData.getAutoPaySelectedList().get(i).isPaymentDateAknowledge();
                    booleen.add(isAukd);
                }

                if (booleen1.containsAll(booleen)){
                    btnContinue.setVisibility(View.VISIBLE);
                    btn_continue_disable.setVisibility(View.GONE);
                } else {
                    btn_continue_disable.setVisibility(View.VISIBLE);
                    btnContinue.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * btn_continue_disable gets no listener here, so tapping it does nothing in this fragment.
     */
    private void setListeners() {
        btnContinue.setOnClickListener(continueListener);
        pay_amount.setOnClickListener(pay_amountListener);
        pay_date.setOnClickListener(pay_dateListener);
    }

    ////////Listeners Starts Here///////////////

    private View.OnClickListener continueListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            initInputAmounts();

            ((AutoPayActivity) activityInstance).navigateToScreen(17);
        }
    };

    /**
     * Rebuilds the selected list in the order of the full account list, keeping only accounts
     * whose isSelected flag is on. Where the old selected list has an entry with the same account
     * number, that entry is reused so its entered amounts survive. For example, full list [A, B,
     * C] with A and C selected and an edited A in the old list gives [edited A, C]. If the old
     * list repeats an account number, the later entry wins in the map.
     */
    private void initInputAmounts() {

        Map<Long, AutoPayInputAcc> inputAmountsMap = new HashMap<Long, AutoPayInputAcc>();
        if (autoPayInputData.getAutoPaySelectedList().size() > 0) {
            for (AutoPayInputAcc autoPayInputAcc : autoPayInputData.getAutoPaySelectedList()) {
                inputAmountsMap.put(autoPayInputAcc.getAccountNumber(), autoPayInputAcc);
            }
        }

        List<AutoPayInputAcc> autoPayInputAccs = new ArrayList<AutoPayInputAcc>();

        for (AutoPayInputAcc autoPayInputAcc : autoPayInputData.getAutoPayAccsList()) {

            if (autoPayInputAcc.isSelected()) {
                if (inputAmountsMap.get(autoPayInputAcc.getAccountNumber()) == null) {
                    autoPayInputAccs.add(autoPayInputAcc);
                } else {
                    autoPayInputAccs.add(inputAmountsMap.get(autoPayInputAcc.getAccountNumber()));
                }
            }
        }
        autoPayInputData.setAutoPaySelectedList(autoPayInputAccs);
    }

    private View.OnClickListener pay_amountListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {

            ((AutoPayActivity) activityInstance).navigateToScreen(20);
        }
    };
    private View.OnClickListener pay_dateListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            // Screen 21 is used when all accounts share a date or only one is selected; otherwise
            // screen 66 is used.
            if (autoPayInputData.isCheckboxSamedate() || (autoPayInputData.getAutoPaySelectedList().size() == 1)) {
                ((AutoPayActivity) activityInstance).navigateToScreen(21);
            } else {
                ((AutoPayActivity) activityInstance).navigateToScreen(66);
            }
        }
    };


}
