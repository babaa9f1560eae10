/*
 * Shows the enrollment receipt once a draft is set up, reusing the payment receipt layout with the
 * total, confirmation and fee rows hidden. loadData reads the draft config parameters from
 * apiResponses and the chosen profile and schedule from DraftInputSingleton. It writes the payment
 * source as its last four digits and writes the draft date only when Util.isDraftAccount allows
 * it. The save button stores the receipt layout in the photo gallery, and the home button clears
 * the draft fields in the singleton before moving to screen 22.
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
import com.prilano.cfec.util.DraftInputSingleton;
import com.prilano.cfec.util.Util;

import java.util.ArrayList;

public class DraftSuccessFragment extends BaseFragment {

    private PaymentData paymentData;
    private TextView txt_total_text, txt_confirm_text, txt_thankyou_text,
            txt_date_text;
    private LinearLayout receipt, layout_paymentamount, layout_convfee;

    private DraftInputSingleton draftInputSingleton;

    private TextView payDate;
    private TextView totalAmt;
    private TextView paySource;
    private TextView confirmationNumber;
    private Button savePhoto;
    private Button goHome;
    private String str_allowdraftmethod_setup, str_draftType;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        draftInputSingleton = DraftInputSingleton.getInstance(getActivity());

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
        // Sets the navigation config flag to load account info again, and the receipt data holder
        // is fetched before any view lookup.
        navigationConfig.setLoadAccInfoAgain(true);
        paymentData = PaymentData.getInstance();

        txt_total_text = (TextView) findViewById(R.id.total_text);
        txt_confirm_text = (TextView) findViewById(R.id.confim_text);
        txt_thankyou_text = (TextView) findViewById(R.id.thankyou_text);
        txt_date_text = (TextView) findViewById(R.id.date_text);
        receipt = (LinearLayout) findViewById(R.id.receipt);

        layout_paymentamount = (LinearLayout) findViewById(R.id.layout_paymentamount);
        layout_convfee = (LinearLayout) findViewById(R.id.layout_convfee);

        totalAmt = (TextView) findViewById(R.id.totalAmt);
        paySource = (TextView) findViewById(R.id.paySource);
        payDate = (TextView) findViewById(R.id.payDate);
        confirmationNumber = (TextView) findViewById(R.id.confirmationNumber);

        //buttons
        savePhoto = (Button) findViewById(R.id.savePhoto);
        goHome = (Button) findViewById(R.id.goHome);

        // Hides the host activity's action bar view while the receipt is shown.
        getActivity().findViewById(R.id.actionBarID).setVisibility(View.GONE);

    }

    private void loadData() {

        // When the parameter list is null or empty, both strings stay null and are passed as null
        // to Util.isDraftAccount.
        if (apiResponses.getGlobalConfigParams() != null && apiResponses.getGlobalConfigParams().size()>0) {
            str_allowdraftmethod_setup = util.getParamValue(apiResponses.getGlobalConfigParams(), "ALLOW_DRAFTMETHOD_SETUP");
            str_draftType = util.getParamValue(apiResponses.getGlobalConfigParams(), "DRAFTTYPE");

        }


        // Draft enrollment has no amount or confirmation number, so these payment-only rows are
        // hidden.
        txt_total_text.setVisibility(View.GONE);
        totalAmt.setVisibility(View.GONE);
        txt_confirm_text.setVisibility(View.GONE);
        confirmationNumber.setVisibility(View.GONE);
        layout_paymentamount.setVisibility(View.GONE);
        layout_convfee.setVisibility(View.GONE);

        if (Util.isWhecEnable(apiResponses))
            txt_thankyou_text.setText(getString(R.string.ezpay_enrol));
        else
            txt_thankyou_text.setText(getString(R.string.enrol));

        txt_date_text.setText(getString(R.string.draft_date_text));


        //displaying the account information
        if (draftInputSingleton.getProfileSelection().equals("cc")) {
            String accOneNum = draftInputSingleton.getDraftCCProfile().getNumber();
            // The number needs at least four characters for the substring; for example, "12345678"
            // shows "Card ending in 5678".
            paySource.setText("Card ending in " + accOneNum.substring(accOneNum.length() - 4));
        } else if (draftInputSingleton.getProfileSelection().equals("ec")) {
            String accOneNum = draftInputSingleton.getDraftECProfile().getAccNumber();
            paySource.setText("Account ending in " + accOneNum.substring(accOneNum.length() - 4));
        }

        // When the config does not allow a draft date, both the date label and its value are
        // hidden.
        if (!Util.isDraftAccount(str_allowdraftmethod_setup, str_draftType)) {
            payDate.setVisibility(View.GONE);
            txt_date_text.setVisibility(View.GONE);

        } else {

            // Counts only the non-empty account numbers, so getAccountNumbers must be non-null
            // here, and the home button sets it to null.
            ArrayList<String> arl_accountnums = new ArrayList<>();

            for (int i = 0; i < draftInputSingleton.getAccountNumbers().size(); i++) {

                if (draftInputSingleton.getAccountNumbers().get(i).length() > 0) {
                    arl_accountnums.add(draftInputSingleton.getAccountNumbers().get(i));
                }
            }
            // With more than one account, the date is shown only when the same-date option was
            // checked; otherwise both date views are hidden.
            if (arl_accountnums.size() > 1) {
                // Each draft method string maps to one sentence, and a method that matches none
                // leaves the payDate text unchanged.
                if (draftInputSingleton.isSameDateCheked()) {

                    //displaying the date of payment
                    if (draftInputSingleton.getDraftMethod().equals("WHEN_BILLED")) {
                        payDate.setText("The same day I am billed");
                    }
                    if (draftInputSingleton.getDraftMethod().equals("END_OF_MONTH")) {
                        payDate.setText("Last business day of month");

                    }
                    if (draftInputSingleton.getDraftMethod().equals("DAYS_AFTER_BILLING")) {
                        payDate.setText(draftInputSingleton.getStartDay() + " days after I am billed");

                    }
                    if (draftInputSingleton.getDraftMethod().equals("DAY_OF_MONTH")) {
                        // For example, a start day of 22 reads "On the 22nd day of the month".
                        payDate.setText("On the " + ordinal(draftInputSingleton.getStartDay()) + " day of the month");

                    }
                } else {

                    payDate.setVisibility(View.GONE);
                    txt_date_text.setVisibility(View.GONE);
                }
            } else {

                //displaying the date of payment
                if (draftInputSingleton.getDraftMethod().equals("WHEN_BILLED")) {
                    // Same mapping as above, applied whenever one account number or none is
                    // non-empty.
                    payDate.setText("The same day I am billed");
                }
                if (draftInputSingleton.getDraftMethod().equals("END_OF_MONTH")) {
                    payDate.setText("Last business day of month");

                }
                if (draftInputSingleton.getDraftMethod().equals("DAYS_AFTER_BILLING")) {
                    payDate.setText(draftInputSingleton.getStartDay() + " days after I am billed");

                }
                if (draftInputSingleton.getDraftMethod().equals("DAY_OF_MONTH")) {
                    payDate.setText("On the " + ordinal(draftInputSingleton.getStartDay()) + " day of the month");

                }

            }
        }

    }

    // setting listeners
    private void setListeners() {

        savePhoto.setOnClickListener(savePhotoListener);
        goHome.setOnClickListener(goHomeListener);

    }


    private void arrangeUI() {


    }


    private View.OnClickListener savePhotoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Saves the receipt layout, which holds the source and date rows filled in by
            // loadData.
            Util.saveViewToPhotoGallery("Payment Receipt", receipt, activityInstance);
        }
    };


    private View.OnClickListener goHomeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Clears the chosen profiles, dates, start day, method and account numbers so that the
            // next draft set-up starts from nothing.
            draftInputSingleton.setDraftCCProfile(null);
            draftInputSingleton.setDraftECProfile(null);
            draftInputSingleton.setStartDate(null);
            draftInputSingleton.setEndDate(null);
            draftInputSingleton.setStartDay(0);
            draftInputSingleton.setDraftMethod(null);
            draftInputSingleton.setAccountNumbers(null);
            ((AccountMemberActivity) activityInstance).navigateToScreen(22);
        }
    };

    /**
     * Needs a non-negative i, since a negative i % 10 is not a valid index. The last two digits 11
     * to 13 always take "th", so 11 gives "11th" and 112 gives "112th", while 21 gives "21st" and
     * 3 gives "3rd".
     */
    public String ordinal(int i) {
        // Indexed by the last digit: 1, 2 and 3 take "st", "nd" and "rd", and every other digit
        // takes "th".
        String[] sufixes = new String[]{"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"};
        switch (i % 100) {
            case 11:
            case 12:
            case 13:
                return i + "th";
            default:
                return i + sufixes[i % 10];

        }
    }


}
