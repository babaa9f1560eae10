/*
 * Shows the selected account's header and its round-up enrollment controls, and lets the member
 * switch round-up on or off, add an optional plus amount with an expiry date, and post the
 * enrollment. onCreateView runs a fixed setup chain: bind views, pick the account, apply the
 * plus-participation setting, fill the switches from cached inquiry results, then attach
 * listeners. Replies come back through onResponseComplete, where two flags tell an enrollment
 * reply from an inquiry reply. A reply with neither flag set starts a fresh inquiry.
 * currentAccountInfo, mSelectedDate and strPLUSPARTICIPATE are shared by setup, the listeners and
 * the request builder.
 */
package com.prilano.cfec.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AccountInfo;
import com.prilano.cfec.pojo.AccountNumber;
import com.prilano.cfec.pojo.CustomerAccountRes;
import com.prilano.cfec.pojo.RoundUpEnrollReq;
import com.prilano.cfec.pojo.RoundUpEnrollRes;
import com.prilano.cfec.pojo.RoundUpInquiryRes;
import com.prilano.cfec.ui.CustomEditTextWithBackPressEvent;
import com.prilano.cfec.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoundUpFragment extends BaseFragment
{
    //Variables
    private AccountInfo currentAccountInfo = null;

    /**
     * Defaults to "N" and is replaced by the PLUSPARTICIPATE global setting in arrangeUI.
     * loadRoundUpUI shows the plus section only when the value equals "Y", ignoring case.
     */
    private String strPLUSPARTICIPATE = "N";

    //UI Component
    private TextView account_name;
    private TextView account_no;
    private TextView service_address;
    private TextView account_status;

    private LinearLayout layout_popup;
    private LinearLayout layout_header;
    private LinearLayout layout_address;
    private CheckBox switch_operationroundup;
    private CheckBox switch_plusamount;

    private LinearLayout layout_expireson;
    private LinearLayout layout_pluscontent;
    private LinearLayout layout_plusamount;
    private CustomEditTextWithBackPressEvent edt_enteramount;
    private TextView tv_expireson;
    private CardView cv_expireson;
    private TextView txt_billamount;
    private Button btn_save;
    private DatePickerDialog picker = null;
    /**
     * Expiry date sent with an enrollment. It starts as the current moment. The plus switch sets
     * it to null when turned off, and enrollRoundUp then sends a null expire date.
     */
    private Date mSelectedDate = new Date();

    /**
     * Each flag is set just before its request is sent and cleared in onResponseComplete. This is
     * how a reply is matched to the request that caused it.
     */
    private boolean isRequestRoundUpEnroll = false;
    private boolean isRequestRoundUpData = false;

    @Override public void onCreate(Bundle savedInstanceState)
    {
        // Fills the base-class fields that the dialog code and the action bar listener use later.
        activityInstance=(BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view= inflater.inflate(R.layout.roundup, container, false);

        // The order matters: loadData writes into header views bound by initReferences. arrangeUI
        // sets strPLUSPARTICIPATE and the popup row visibility, which loadRoundUpUI and
        // setListeners then read.
        initReferences();
        loadData();
        arrangeUI();

        loadRoundUpUI();
        setListeners();

        return view;
    }

    private void initReferences()
    {
        account_name = (TextView) findViewById(R.id.account_name);
        account_no = (TextView) findViewById(R.id.account_no);
        service_address = (TextView) findViewById(R.id.service_address);
        account_status = (TextView) findViewById(R.id.account_status);

        layout_popup = (LinearLayout) findViewById(R.id.layout_popup);
        layout_header = (LinearLayout) findViewById(R.id.layout_header);
        layout_address = (LinearLayout) findViewById(R.id.layout_address);

        switch_operationroundup = (CheckBox) findViewById(R.id.switch_operationroundup);
        switch_plusamount = (CheckBox) findViewById(R.id.switch_plusamount);
        layout_expireson = (LinearLayout) findViewById(R.id.layout_expireson);
        layout_pluscontent = (LinearLayout) findViewById(R.id.layout_pluscontent);
        layout_plusamount = (LinearLayout) findViewById(R.id.layout_plusamount);
        edt_enteramount = (CustomEditTextWithBackPressEvent) findViewById(R.id.edt_enteramount);
        tv_expireson = (TextView) findViewById(R.id.tv_expireson);
        cv_expireson = (CardView) findViewById(R.id.cv_expireson);
        btn_save =  (Button) findViewById(R.id.btn_save);

    }

    private void loadData()
    {
        Map<Long, AccountInfo> accountInfoDetlList=apiResponses.getAccountInfoDetlList();

        // The account is chosen by the stored current position in the account list. Its number is
        // then the key into the account detail map.
        AccountNumber accountNumberIn = apiResponses.getAccountNumberList().getAccounts().get(apiResponses.getCurrentPosition());

        if (accountNumberIn!=null)
        {
            // If the map has no entry for this number, currentAccountInfo stays null.
            currentAccountInfo= accountInfoDetlList.get(accountNumberIn.getAccountNumber());
        }

        loadAccountHeadData();

    }

    private void loadAccountHeadData(){

        // Address and name are each wrapped in a try block, so a failure there is only logged and
        // the rest of the header is still filled.
        try{
            String  serviceAddress = currentAccountInfo.getServiceAddress();
            service_address.setText(serviceAddress);
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            account_name.setText(currentAccountInfo.getAccountHolderName());
        }catch (Exception e){
            e.printStackTrace();
        }

        account_no.setText(currentAccountInfo.getAccountNumber()+"");

    }

    /**
     * Finds the inquiry entry whose account number matches the current account and copies its
     * state into the switches and plus fields. Only the first match is used. If nothing matches,
     * the controls keep their layout defaults.
     */
    private void loadRoundUpUI()
    {
        List<RoundUpInquiryRes> inquiryResList = apiResponses.getRoundUpInquiryResList();
        for (RoundUpInquiryRes roundUpInquiryRes:inquiryResList) {
            // The number is turned into a string so it can be compared with the inquiry's string
            // account number, ignoring case.
            String accountIn = ""+currentAccountInfo.getAccountNumber();
            String accountInquiry = roundUpInquiryRes.getAccountNumber();
            if (accountIn.equalsIgnoreCase(accountInquiry)) {
                switch_operationroundup.setChecked(roundUpInquiryRes.isOperationRoundup());
                if (strPLUSPARTICIPATE.equalsIgnoreCase("Y")) {
                    layout_plusamount.setVisibility(View.VISIBLE);
                    switch_plusamount.setChecked(false);
                    // The plus switch is shown as on only when round-up is on and the inquiry
                    // holds an amount or an expiration.
                    if (roundUpInquiryRes.isOperationRoundup() && (roundUpInquiryRes.getOperationRoundupAmount() != null ||  roundUpInquiryRes.getOperationRoundupExpiration() != null)) {
                        switch_plusamount.setChecked(true);
                        layout_pluscontent.setVisibility(View.VISIBLE);
                        String operationRoundAmount = roundUpInquiryRes.getOperationRoundupAmount();
                        if (operationRoundAmount != null) {
                            // The stored amount text is parsed as a double before formatting, so
                            // non-numeric text throws here.
                            edt_enteramount.setText(Util.formateTrailingDoubleZero(Double.parseDouble(operationRoundAmount)));
                        } else {
                            edt_enteramount.setText("0.00");
                        }

                        String operationRoundupExpiration = roundUpInquiryRes.getOperationRoundupExpiration();
                        if (operationRoundupExpiration != null) {
                            try {
                                // Inquiry dates arrive as MM/dd/yy. If parsing fails, the previous
                                // mSelectedDate and label are kept, but the card is still made
                                // visible.
                                mSelectedDate = new SimpleDateFormat("MM/dd/yy").parse(operationRoundupExpiration);
                                tv_expireson.setText(Util.getStringFromDate(mSelectedDate));
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                            cv_expireson.setVisibility(View.VISIBLE);
                        } else {
                            // With no expiration, the date resets to now and its label is cleared
                            // and hidden, while the card keeps its space on screen.
                            mSelectedDate = new Date();
                            tv_expireson.setText("");
                            cv_expireson.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        // If plus is not active, the amount resets to 0.00 and the date and plus
                        // inputs are cleared.
                        edt_enteramount.setText("0.00");
                        mSelectedDate = new Date();
                        tv_expireson.setText("");
                        cv_expireson.setVisibility(View.INVISIBLE);
                        layout_pluscontent.setVisibility(View.GONE);
                    }
                } else {
                    layout_plusamount.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    @Override
    public void onResponseComplete() {
        // The enrollment branch is checked first. The base-class handling runs only in the two
        // flagged branches.
        if (isRequestRoundUpEnroll)
        {
            super.onResponseComplete();

            isRequestRoundUpEnroll = false;

            RoundUpEnrollRes roundUpEnrollRes = apiResponses.getRoundUpEnrollRes();
            String message = "";
            if (roundUpEnrollRes != null) {
                message = roundUpEnrollRes.getMessage();
            }

            // A dialog appears only for a non-empty server message. Its OK button adds nothing
            // beyond closing the dialog.
            if (message !=null && message.length() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(currentFragmentInstance.getActivity());
                builder.setCancelable(false);
                builder.setTitle(getApplicationName(currentFragmentInstance.getActivity()));
                builder.setMessage(message);
                builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }

        } else if (isRequestRoundUpData)
        {
            super.onResponseComplete();

            isRequestRoundUpData = false;
            // The inquiry list has been refreshed, so the switches are filled again for the
            // current account.
            loadRoundUpUI();

        } else {
            // No request of this fragment is pending, so the round-up state is fetched again. For
            // example, this happens when the account-info request sent by the account picker
            // completes.
            requestRoundUpData();
        }
    }

    /**
     * The inquiry is made per member, not per account. loadRoundUpUI later picks the current
     * account out of the list it returns.
     */
    private void requestRoundUpData() {
        String memberNumberIn = apiResponses.getAuthDetl().getMemberNumber()+"";
        // The flag is set before the call, so the reply is sent to the refresh branch.
        isRequestRoundUpData = true;
        apiCalls.getRoundUpInquiry(memberNumberIn);
    }
    View.OnClickListener popupListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v){

            FragmentManager fm = getParentFragmentManager();
            // The popup receives the shared responses and reports the chosen account through
            // onSepListener.
            AccountMemberSepPopupFragement popupFragment = new AccountMemberSepPopupFragement(apiResponses, onSepListener);
            popupFragment.show(fm, "fragment_popup");

        }
    };

    AccountMemberSepPopupFragement.OnSepListener onSepListener = new AccountMemberSepPopupFragement.OnSepListener() {
        @Override
        public void onItemSelected(int position, CustomerAccountRes.CustomerAccount customerAccount){
            // Shows progress, requests the chosen account's details and stores the new position,
            // so a later loadData selects the same account.
            startProgressLoading(null, "Please wait...");
            apiCalls.getAccountInfo(customerAccount.getAccountNumber());
            //Update selected position
            apiResponses.setCurrentPosition(position);

            Map<Long , AccountInfo> accountInfoDetlList= apiResponses.getAccountInfoDetlList();

            if (customerAccount!=null)
            {
                // The header is refreshed at once from whatever is cached for that account. The
                // account number string must parse as a long.
                currentAccountInfo= accountInfoDetlList.get(Long.parseLong(customerAccount.getAccountNumber()));
                loadAccountHeadData();
            }
        }
    };

    private void arrangeUI()
    {
        // This fragment only works inside AccountMemberActivity; the cast throws under any other
        // host.
        AccountMemberActivity mainActivity = (AccountMemberActivity) activityInstance;
        mainActivity.setActionBarListener(actionBarListener);
        mainActivity.setBackVisible();

        layout_address.setVisibility(View.GONE);

        // With exactly one account there is nothing to switch to, so the picker row is hidden and
        // setListeners attaches no picker.
        if(apiResponses.getAccountNumberList().getAccounts().size()==1)
        {
            layout_popup.setVisibility(View.GONE);
        }

        try{

            // The plus inputs start hidden; loadRoundUpUI shows them only when the inquiry has
            // plus data.
            layout_pluscontent.setVisibility(View.GONE);
            HashMap<String, String> globalSettingHashMap = Util.globalSettingHashMap(apiResponses.getGlobalConfigParams());
            if (globalSettingHashMap != null) {
                strPLUSPARTICIPATE = globalSettingHashMap.get("PLUSPARTICIPATE");
                // A missing or empty setting falls back to "N". If the settings map itself is
                // null, the default is kept.
                if (strPLUSPARTICIPATE == null || strPLUSPARTICIPATE.length() == 0){
                    strPLUSPARTICIPATE = "N";
                }
            }

        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    private View.OnClickListener paydateListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v){

            final Calendar calendar = Calendar.getInstance();
            // The picker opens on the chosen date, or on today when the plus switch has cleared
            // it.
            calendar.setTime(mSelectedDate == null ? new Date():mSelectedDate);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);

            picker = new DatePickerDialog(getActivity(),
                        new  DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                                // A fresh Calendar keeps the current time of day, and only year,
                                // month and day come from the picker.
                                Calendar calendar = Calendar.getInstance();
                                calendar.set(Calendar.YEAR, selectedYear);
                                calendar.set(Calendar.MONTH, selectedMonth);
                                calendar.set(Calendar.DAY_OF_MONTH, selectedDay);

                                mSelectedDate = calendar.getTime();
                                tv_expireson.setText(Util.getStringFromDate(mSelectedDate));
                                cv_expireson.setVisibility(View.VISIBLE);
                            }
                        }, year, month, day);

            final Calendar toCalendar = Calendar.getInstance();
            // The minimum date is the present moment, so days before today cannot be chosen.
            picker.getDatePicker().setMinDate(toCalendar.getTimeInMillis());
            picker.show();

        }
    };

    private void setListeners()
    {
        // The header opens the account picker only when arrangeUI left the picker row visible.
        if(layout_popup.getVisibility()==View.VISIBLE)
        {
            layout_header.setOnClickListener(popupListener);
        }

        layout_expireson.setOnClickListener(paydateListener);
        btn_save.setOnClickListener(btnSaveListener);

        switch_operationroundup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The state filled in by loadRoundUpUI must not post an enrollment; the isPressed
                // check makes sure it does not.
                if (!buttonView.isPressed()) {// Only react to user touches
                    return;
                }

                // Turning round-up off also clears the plus switch, so the state never shows plus
                // without round-up. The amount and date fields keep their values and are still
                // sent.
                if (!isChecked) {
                    switch_plusamount.setChecked(false);
                    layout_pluscontent.setVisibility(View.GONE);
                }

                // Each user toggle of round-up posts an enrollment at once.
                enrollRoundUp();
            }
        });

        switch_plusamount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {// Only react to user touches
                    return;
                }

                // Plus cannot be on while round-up is off, so the touch is undone and nothing is
                // sent.
                if (!switch_operationroundup.isChecked()) {
                    buttonView.setChecked(false);
                    return;
                }

                // Turning plus on only reveals its inputs, and the save button sends them. Turning
                // it off resets the amount to 0.00 and the date to null, then enrolls right away.
                if (isChecked) {
                    layout_pluscontent.setVisibility(View.VISIBLE);
                } else {

                    edt_enteramount.setText("0.00");
                    mSelectedDate = null;
                    tv_expireson.setText("");
                    cv_expireson.setVisibility(View.INVISIBLE);
                    layout_pluscontent.setVisibility(View.GONE);
                    enrollRoundUp();
                }
            }
        });
    }

    private View.OnClickListener btnSaveListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v){
            enrollRoundUp();
        }
    };


    /**
     * Builds a one-item enrollment for the current account from the switch, the amount field and
     * mSelectedDate, then posts it for the member. The reply arrives in onResponseComplete through
     * isRequestRoundUpEnroll.
     */
    private void enrollRoundUp()
    {
        String memberNumberIn = apiResponses.getAuthDetl().getMemberNumber()+"";
        List<RoundUpEnrollReq> roundUpEnrollReqList = new ArrayList<>();
        RoundUpEnrollReq roundUpEnrollReq = new RoundUpEnrollReq();
        roundUpEnrollReq.setAccountNumber("" + currentAccountInfo.getAccountNumber());
        roundUpEnrollReq.setRoundUp(switch_operationroundup.isChecked());
        roundUpEnrollReq.setAmount(edt_enteramount.getCleanText());
        try {
            if (mSelectedDate != null) {
                // Requests carry dates as yyyy-MM-dd, unlike the MM/dd/yy format read from the
                // inquiry.
                roundUpEnrollReq.setExpireDate(new SimpleDateFormat("yyyy-MM-dd").format(mSelectedDate));
            } else {
                roundUpEnrollReq.setExpireDate(null);
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
        roundUpEnrollReqList.add(roundUpEnrollReq);
        // The flag is set before the progress indicator and the call, so the reply is routed to
        // the enrollment branch.
        isRequestRoundUpEnroll = true;
        startProgressLoading("", "Loading");
        apiCalls.postRoundUpEnroll(memberNumberIn, roundUpEnrollReqList);
    }

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {

        @Override
        public void onBackClick() {
            ((AccountMemberActivity)activityInstance).navigateToScreen(6);
        }

        @Override
        public void onClearClick() {

        }

        @Override
        public void onHomeButtonClick() {

        }
    };


}
