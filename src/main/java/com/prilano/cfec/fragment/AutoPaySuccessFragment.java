package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilano.cfec.AutoPayActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AutoPayInputData;
import com.prilano.cfec.util.Util;

/**
 * Confirmation screen for a completed auto-pay setup. Everything it shows comes from the shared
 * AutoPayInputData instance, and only the first selected account is read.
 */
public class AutoPaySuccessFragment extends BaseFragment {
    /**
     * Step-1 - Declaring private class variables
     */
    private AutoPayInputData autoPayInputData;

    private LinearLayout receipt;
    private TextView total_text, autoPayAmt, autoPaySource, date_text,  autoPayDate;
    private Button savePhoto, goHome;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        /*
          Step-1 - Initializing global class reference
         */
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        /*
          Step-1 - Inflating fragment layout
         */
        view = inflater.inflate(R.layout.auto_pay_success, container, false);

        /*
          Step-2 - Initializing references
         */
        initReferences();

        /*
          Step-3 - Loading data
         */
        loadData();

        /*
          Step-4 - Arranging UI of the fragment (if needed)
         */
        arrangeUI();

        /*
          Step-5 - Setting click listeners for view components (if needed)
         */
        setListeners();

        return view;
    }

    /**
     * DESC:Initializing the references of view components
     */
    private void initReferences() {
        autoPayInputData = AutoPayInputData.getInstance();
        receipt = (LinearLayout) findViewById(R.id.receipt);
        total_text = (TextView) findViewById(R.id.total_text);
        autoPayAmt = (TextView) findViewById(R.id.autoPayAmt);
        autoPaySource = (TextView) findViewById(R.id.autoPaySource);
        date_text = (TextView) findViewById(R.id.date_text);
        autoPayDate = (TextView) findViewById(R.id.autoPayDate);

        savePhoto = (Button) findViewById(R.id.savePhoto);
        goHome = (Button) findViewById(R.id.goHome);

        // Hides the host activity's action bar. The host layout must contain actionBarID,
        // otherwise setVisibility throws on null.
        getActivity().findViewById(R.id.actionBarID).setVisibility(View.GONE);
    }

    /**
     * DESC:Loading necessary data to initialize the components & variables
     */
    private void loadData() {

        // Needs at least one selected account. A null or zero threshold hides both the label and
        // the amount.
        if (autoPayInputData.getAutoPaySelectedList().get(0).getMaximumThresholdAmount() != null && autoPayInputData.getAutoPaySelectedList().get(0).getMaximumThresholdAmount() > 0.00) {
            autoPayAmt.setText("$" + Util.formateTrailingDoubleZero(autoPayInputData.getAutoPaySelectedList().get(0).getMaximumThresholdAmount()));
            total_text.setVisibility(View.VISIBLE);
            autoPayAmt.setVisibility(View.VISIBLE);
        } else {
            total_text.setVisibility(View.GONE);
            autoPayAmt.setVisibility(View.GONE);
        }

        // Payment date forms: after a dash, the first two characters of the third segment (so any
        // time suffix is dropped); after a slash, the second segment (MM/dd/yyyy); otherwise the
        // whole string, such as "15", which becomes ordinal(15). Each form must yield a numeric
        // day or parseInt throws.
        if (autoPayInputData.getPaymentDate() != null  ) {
            date_text.setVisibility(View.VISIBLE);
            autoPayDate.setVisibility(View.VISIBLE);
            Util util = new Util();
            if (autoPayInputData.getPaymentDate().contains("-")) {
                String dd = autoPayInputData.getPaymentDate().split("-")[2].substring(0, 2);
                autoPayDate.setText(util.ordinal(Integer.parseInt(dd)) + " of every month");
            } else if (autoPayInputData.getPaymentDate().contains("/")) {
                String dd = autoPayInputData.getPaymentDate().split("/")[1];
                autoPayDate.setText(util.ordinal(Integer.parseInt(dd)) + " of every month");
            } else
                autoPayDate.setText(util.ordinal(Integer.parseInt(autoPayInputData.getPaymentDate())) + " of every month");
        }else if(autoPayInputData.getPaymentDate() == null && autoPayInputData.getAutoPaySelectedList().get(0).isPaymentDateAknowledge() ){
            // No stored date, but the date screen was confirmed. That screen clears the payment
            // date when the first spinner entry is chosen, so the payment follows the due date.
            date_text.setVisibility(View.VISIBLE);
            autoPayDate.setVisibility(View.VISIBLE);
            autoPayDate.setText("Due date of every month");
        }else {
            date_text.setVisibility(View.GONE);
            autoPayDate.setVisibility(View.GONE);
        }

        // When both sources are set, the eCheck account wins because it is written last. When
        // neither is set, the layout's default text stays.
        if (autoPayInputData.getCcProfileAcc() != null) {
            autoPaySource.setText(autoPayInputData.getCcProfileAcc());
        }

        if (autoPayInputData.geteCheckProfileAcc() != null) {
            autoPaySource.setText(autoPayInputData.geteCheckProfileAcc());
        }
    }

    /**
     * DESC: This method to listen events like onClick, onFocusChanged etc.
     */
    private void setListeners() {

        savePhoto.setOnClickListener(savePhotoListener);
        // The home listener casts the host to AutoPayActivity, so this fragment must only be
        // hosted there.
        goHome.setOnClickListener(goHomeListener);


    }

    /**
     * DESC: No extra UI arrangement is needed on this screen
     */
    private void arrangeUI() {
    }

    /**
     * DESC: This method to save the current view into the photogallery
     */
    private View.OnClickListener savePhotoListener = v -> Util.saveViewToPhotoGallery("Payment Receipt", receipt, activityInstance);

    /**
     * DESC: This method to navigate to Home Screen
     */
    private View.OnClickListener goHomeListener = v -> ((AutoPayActivity) activityInstance).navigateToScreen(22);
}
