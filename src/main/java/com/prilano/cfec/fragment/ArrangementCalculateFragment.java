/*
 * Shows the payment-arrangement setup screen for the selected account: an account header, the
 * chosen type, frequency and pay dates, and the balance, fee and total. On creation it stores a
 * default create request in navigationConfig if none exists, shows its codes as labels, and fills
 * in the amounts from the replies cached in apiResponses. If no config reply is cached, it runs
 * four requests one after another (config, eligibility, inquiry, balance) through
 * onResponseComplete, and fills the fields again after the last reply. Picking another account in
 * the popup clears the cached replies and restarts that chain after fetching the account info. The
 * row and button listeners hand off to navigateToScreen, and back clears the shared state.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AccountNumber;
import com.prilano.cfec.pojo.AcctList;
import com.prilano.cfec.pojo.ArrangementBalanceRes;
import com.prilano.cfec.pojo.ArrangementConfigRes;
import com.prilano.cfec.pojo.ArrangementCreateReq;
import com.prilano.cfec.pojo.ArrangementInquiryRes;
import com.prilano.cfec.pojo.ArrangementIsEligibleRes;
import com.prilano.cfec.pojo.AuthDetl;
import com.prilano.cfec.pojo.CustomerAccountRes;
import com.prilano.cfec.util.Util;

public class ArrangementCalculateFragment extends BaseFragment {

    private TextView          account_name, account_no, service_address, account_status, tv_choosetype,
            tv_choosedate, tv_choosefrequency, tv_balance, tv_fee, tv_totalamount;
    private Button            btn_calculate;
    private LinearLayout      layout_header, layout_address, layout_popup, layout_choosetype, layout_choosefrequency, layout_choosedate;
    /**
     * Each flag marks which request is outstanding, and onResponseComplete checks them in a fixed
     * order. The chain keeps at most one set, because each step clears its own flag before the
     * next fetch sets another.
     */
    private boolean         isFetchAccountInfo = false, isFetchEligible = false, isFetchInquiry = false, isFetchBalance = false, isFetchConfig = false, isRequestCalculate = false;
    /**
     * Fee taken from the inquiry reply, and 0 when that reply has no fee. It keeps its last value
     * when no inquiry reply is cached.
     */
    private double fee = 0;
    /**
     * Mirrors the inquiry reply's hasFee whenever that reply is present.
     */
    private boolean chargeFee = false;
    /**
     * Parsed from the balance reply, and treated as 0 when the reply carries no balance. It keeps
     * its last value when no balance reply is cached, so the zero-balance check and the total use
     * that value.
     */
    private double balance = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both are assigned before super.onCreate, so they are already set when the base class's
        // onCreate runs.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.arrangement_calculate, container, false);
        // initReferences must come first because loadData writes into the views. arrangeUI must
        // come before setListeners, since setListeners reads the popup visibility that arrangeUI
        // may set to GONE.
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        account_name = (TextView) findViewById(R.id.account_name);
        account_no = (TextView) findViewById(R.id.account_no);
        service_address = (TextView) findViewById(R.id.service_address);
        account_status = (TextView) findViewById(R.id.account_status);
        layout_popup = (LinearLayout) findViewById(R.id.layout_popup);
        layout_header = (LinearLayout) findViewById(R.id.layout_header);
        layout_address = (LinearLayout) findViewById(R.id.layout_address);
        layout_choosetype = (LinearLayout) findViewById(R.id.layout_choosetype);
        tv_choosetype = (TextView) findViewById(R.id.tv_choosetype);
        layout_choosefrequency = (LinearLayout) findViewById(R.id.layout_choosefrequency);
        tv_choosefrequency = (TextView) findViewById(R.id.tv_choosefrequency);
        layout_choosedate = (LinearLayout) findViewById(R.id.layout_choosepaydate);
        tv_choosedate = (TextView) findViewById(R.id.tv_choosepaydate);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_fee = (TextView) findViewById(R.id.tv_fee);
        tv_totalamount = (TextView) findViewById(R.id.tv_totalamount);
        btn_calculate = (Button) findViewById(R.id.btn_calculate);
    }

    private void loadData(){
        loadAccountHeadData(apiResponses.getAccountNumberList());

        // A default request is built only when none is stored, so choices made on the type,
        // frequency and date screens survive coming back here. Type "0" and frequency "0" map to
        // Arrears and Weekly in the label mapping below.
        if(navigationConfig.getArrangementCreateReq()==null) {
            ArrangementCreateReq arrangementCreateReq = new ArrangementCreateReq();
            //ArrangementType: Arrears, TotalBalance, Deposit
            arrangementCreateReq.getArrangement().setType("0");
            //Frequency: Weekly, Twice a Month, Every 2 weeks, Monthly, OneTime
            arrangementCreateReq.getArrangement().setFrequency("0");

            try{
                // The same helper gives the start date when passed false and the expiration date
                // when passed true. If either call throws, the error is printed and the request is
                // still stored, possibly without dates.
                String startDate = Util.populateStrDateFromFrequency(arrangementCreateReq, false, apiResponses.getGlobalConfigParams(), apiResponses.getArrangementInquiryRes());
                arrangementCreateReq.getArrangement().setStartDate(startDate);

                String expiredDate = Util.populateStrDateFromFrequency(arrangementCreateReq, true, apiResponses.getGlobalConfigParams(), apiResponses.getArrangementInquiryRes());
                arrangementCreateReq.getArrangement().setExpirationDate(expiredDate);
            }catch (Exception e){
                e.printStackTrace();
            }

            navigationConfig.setArrangementCreateReq(arrangementCreateReq);
        }

        try{
            // Maps the stored type code to its label. Codes outside "0"-"2" show an empty label,
            // and a null type throws and is caught, leaving the label as it was.
            String value = navigationConfig.getArrangementCreateReq().getArrangement().getType();
            if(value.equals("0")){
                value = "Arrears";
            }else if(value.equals("1")){
                value = "Total Balance";
            }else if(value.equals("2")){
                value = "Deposit";
            }else{
                value = "";
            }

            tv_choosetype.setText(value);
        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            // Same mapping for the frequency code, "0" to "4". Any other code shows an empty
            // label.
            String value = navigationConfig.getArrangementCreateReq().getArrangement().getFrequency();
            if(value.equals("0")){
                value = "Weekly";
            }else if(value.equals("1")){
                value = "Twice a month";
            }else if(value.equals("2")){
                value = "Every Two Weeks";
            }else if(value.equals("3")){
                value = "Monthly";
            }else if(value.equals("4")){
                value = "One Time";
            }else{
                value = "";
            }

            tv_choosefrequency.setText(value);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Dates go in before populateFields, which may start the fetch chain instead of filling
        // the amounts.
        populatePayDates();

        populateFields();
    }

    private void populatePayDates(){
        try{
            String startDate = null, expiredDate = null;
            ArrangementCreateReq request = navigationConfig.getArrangementCreateReq();
            if(request!=null && request.getArrangement().getStartDate()!=null){
                startDate = request.getArrangement().getStartDate();
            }

            if(request!=null && request.getArrangement().getExpirationDate()!=null){
                expiredDate = request.getArrangement().getExpirationDate();
            }

            // Shows whichever dates exist. When both are null, no branch runs and the label keeps
            // its layout text.
            if(startDate!=null && expiredDate!=null){
                tv_choosedate.setText("Start Date: "+startDate+" \n"+"End Date: "+expiredDate);
            }else if(startDate!=null && expiredDate==null){
                tv_choosedate.setText("Start Date: "+startDate);
            }else if(startDate==null && expiredDate!=null){
                tv_choosedate.setText("End Date: "+expiredDate);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void populateFields(){
        try{
            ArrangementCreateReq arrangementCreateReq = navigationConfig.getArrangementCreateReq();
            ArrangementConfigRes cfgRes = apiResponses.getArrangementConfigRes();

            // A cached config reply means the other replies are used as they stand. Without it, a
            // loading indicator starts, the chain begins, and this method runs again after the
            // balance reply.
            if(cfgRes!=null){
                boolean allowCreate = cfgRes.isAllowCreateArrangement();

                if(cfgRes.getDefaultArrangementType()!=null){
                    // A default name that matches none of the three labels falls back to "0", the
                    // Arrears code.
                    String defaultType = "0";
                    if(cfgRes.getDefaultArrangementType().equals("Arrears")){
                        defaultType = "0";
                    }else if(cfgRes.getDefaultArrangementType().equals("Total Balance")){
                        defaultType = "1";
                    }else if(cfgRes.getDefaultArrangementType().equals("Deposit")){
                        defaultType = "2";
                    }

                    // The config default replaces the type only when the user did not come from
                    // the type selection screen, so a type picked there is kept.
                    if(!navigationConfig.isFromArrangmentSelection()){
                        //ArrangementType: Arrears, TotalBalance, Deposit
                        arrangementCreateReq.getArrangement().setType(defaultType);
                        tv_choosetype.setText(defaultType.equals("1") ? "Total Balance" : defaultType.equals("2") ? "Deposit" : "Arrears");
                    }
                }

                ArrangementIsEligibleRes eligibleRes = apiResponses.getArrangementIsEligibleRes();
                if(eligibleRes!=null){
                    // An ineligible reply overrides the config's permission. A missing eligibility
                    // reply leaves the config value alone.
                    if(!eligibleRes.isEligible()){
                        allowCreate = false;
                    }
                }

                if(!allowCreate){
                    alertMessageValidations("Arrangement can not be created.");
                    btn_calculate.setEnabled(false);

                }else{
                    btn_calculate.setEnabled(true);
                }

                ArrangementInquiryRes inquiryRes = apiResponses.getArrangementInquiryRes();
                if(inquiryRes!=null){
                    if(inquiryRes.isHasFee()){
                        chargeFee = true;
                        // The fee arrives as a string. A non-numeric value throws, the outer catch
                        // skips everything below, and the amounts, account number and button state
                        // from this pass are not applied.
                        fee = Double.parseDouble(inquiryRes.getFeeAmount());
                    }else{
                        chargeFee = false;
                        fee = 0;
                    }

                    tv_fee.setText(Util.formateTrailingDoubleZero(fee));

                    // Copies the inquiry flags onto the request that the later screens read from
                    // navigationConfig.
                    arrangementCreateReq.getArrangement().setArrangementFeeCharge(inquiryRes.isHasFee());
                    arrangementCreateReq.getArrangement().setAccountCutoff(inquiryRes.isAccountCutoff());
                    arrangementCreateReq.getArrangement().setCutoffStatus(inquiryRes.getCutoffStatus());
                    arrangementCreateReq.getArrangement().setAllowSpecialArrangement(inquiryRes.isUseSpecialArrangement());
                }else{
                    // With no inquiry reply, the request gets explicit false and empty values
                    // instead of keeping values from an earlier pass.
                    arrangementCreateReq.getArrangement().setArrangementFeeCharge(false);
                    arrangementCreateReq.getArrangement().setAccountCutoff(false);
                    arrangementCreateReq.getArrangement().setCutoffStatus("");
                    arrangementCreateReq.getArrangement().setAllowSpecialArrangement(false);
                }

                ArrangementBalanceRes balanceRes = apiResponses.getArrangementBalanceRes();
                if(balanceRes!=null){
                    if(balanceRes.getArBalance()!=null){
                        balance = Double.parseDouble(balanceRes.getArBalance());
                    }else{
                        balance = 0;
                    }
                    tv_balance.setText(Util.formateTrailingDoubleZero(balance));
                }

                if(allowCreate){
                    // Checked only when creation is still allowed, so only one of the two alerts
                    // appears. For example, a balance of 0 or -12.50 shows this alert and disables
                    // the button.
                    if(balance <= 0){
                        alertMessageValidations("Cannot create an Arrangement on a zero or credit balance.");
                        btn_calculate.setEnabled(false);
                    }
                }

                // The total shown is balance plus fee; for example 120.00 + 5.00 gives 125.00
                // before formatting.
                double total = balance+fee;
                tv_totalamount.setText(Util.formateTrailingDoubleZero(total));

                String accountNo = ""+apiResponses.getAccountInfo().getAccountNumber();
                // The request amount is the balance alone, without the fee, turned into text by
                // string concatenation, so 120.0 becomes "120.0".
                arrangementCreateReq.getArrangement().setAmount(""+balance);
                arrangementCreateReq.getArrangement().setAccountNumber(accountNo);
                navigationConfig.setArrangementCreateReq(arrangementCreateReq);
            }else{
                startProgressLoading("", "Loading");
                fetchConfig();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void fetchConfig() {
        // The flag is set before the call, so the reply handled in onResponseComplete is
        // recognised as the config step.
        isFetchConfig = true;
        apiCalls.getArrangementConfig();
    }

    private void fetchEligible() {
        isFetchEligible = true;
        AuthDetl authDetl = apiResponses.getAuthDetl();
        String accountNo = ""+apiResponses.getAccountInfo().getAccountNumber();
        String memberNo = ""+authDetl.getMemberNumber();
        // The account number comes from the cached account info and the member number from the
        // cached auth details, both turned into text by concatenation.
        apiCalls.getArrangementIsEligible(accountNo, memberNo);
    }

    private void fetchInquiry() {
        isFetchInquiry = true;
        AuthDetl authDetl = apiResponses.getAuthDetl();
        String accountNo = ""+apiResponses.getAccountInfo().getAccountNumber();
        String memberNo = ""+authDetl.getMemberNumber();
        apiCalls.getArrangementInquiry(accountNo, memberNo);
    }

    private void fetchBalance(){
        isFetchBalance = true;
        AuthDetl authDetl = apiResponses.getAuthDetl();
        String accountNo = ""+apiResponses.getAccountInfo().getAccountNumber();
        String memberNo = ""+authDetl.getMemberNumber();

        try{
            String arrangementType = "";
            ArrangementCreateReq arrangementCreateReq = navigationConfig.getArrangementCreateReq();
            ArrangementConfigRes configRes = apiResponses.getArrangementConfigRes();
            // The third argument is the type's display name, for example "Total Balance". Unless
            // the type was picked on the type screen, the config default is used, mapped as
            // populateFields maps it. Otherwise it is the label showing, or the config default name
            // when no label shows.
            if(!navigationConfig.isFromArrangmentSelection() && configRes!=null && configRes.getDefaultArrangementType()!=null){
                String defaultType = configRes.getDefaultArrangementType();
                arrangementType = defaultType.equals("Total Balance") || defaultType.equals("Deposit") ? defaultType : "Arrears";
            }else if(arrangementCreateReq!=null && arrangementCreateReq.getArrangement().getType()!=null && arrangementCreateReq.getArrangement().getType().length()>0 && tv_choosetype.getText().toString().length()>0){
                arrangementType = tv_choosetype.getText().toString();

            }else{
                if(configRes!=null){
                    arrangementType = configRes.getDefaultArrangementType();
                }

            }

            // The type argument stays "" when no branch assigns it, which happens when there is no
            // config reply and no type label is showing.
            apiCalls.getArrangementBalance(accountNo, memberNo, arrangementType);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private String loadAccountHeadData(AcctList acctList) {
        // Reads the account at the current position. A position outside the list throws, and
        // nothing here catches it.
        AccountNumber accNo = acctList.getAccounts().get(apiResponses.getCurrentPosition());

        Long ACCOUNT_NUMBER = accNo.getAccountNumber();
        String SERVICE_ADDRESS = accNo.getServiceAddress();

        service_address.setText(SERVICE_ADDRESS);
        account_name.setText(accNo.getAccountName());
        account_no.setText(""+accNo.getAccountNumber());

        // Returns the account number as text. The callers here ignore it.
        return String.valueOf(ACCOUNT_NUMBER);
    }

    @Override
    public void onResponseComplete() {

        // The flags are checked in chain order: account info, config, eligibility, inquiry,
        // balance. Each branch clears its flag and starts the next request. If no flag is set,
        // nothing runs and the base handler is not called.
        if (isFetchAccountInfo) {
            isFetchAccountInfo = false;
            // The replies for the previous account are dropped so that none of them is reused. The
            // chain then starts directly at config, because the fields are filled only after the
            // balance step.
            apiResponses.setArrangementConfigRes(null);
            apiResponses.setArrangementIsEligibleRes(null);
            apiResponses.setArrangementInquiryRes(null);
            apiResponses.setArrangementBalanceRes(null);

            fetchConfig();
        }else if (isFetchConfig) {
            isFetchConfig = false;
            fetchEligible();
        }else if (isFetchEligible) {
            isFetchEligible = false;
            fetchInquiry();
        }else if (isFetchInquiry) {
            isFetchInquiry = false;
            fetchBalance();
        }else if (isFetchBalance) {
            isFetchBalance = false;
            // Only the last step fills the screen and passes control to the base handler.
            populateFields();
            super.onResponseComplete();
        }
    }

    private void arrangeUI() {
        AccountMemberActivity activity = (AccountMemberActivity) activityInstance;
        activity.setActionBarListener(actionBarListener);
        activity.setBackVisible();

        // With a single account the popup row is hidden, and setListeners then attaches no header
        // listener.
        if(apiResponses.getAccountNumberList().getAccounts().size() == 1){
            layout_popup.setVisibility(View.GONE);
        }

        account_status.setVisibility(View.GONE);
        layout_address.setVisibility(View.GONE);
    }

    private void setListeners() {
        btn_calculate.setOnClickListener(calculateListener);
        if (layout_popup.getVisibility() == View.VISIBLE) {
            layout_header.setOnClickListener(popupListener);
        }

        layout_choosetype.setOnClickListener(chooseTypeListener);
        layout_choosefrequency.setOnClickListener(chooseFreqListener);
        layout_choosedate.setOnClickListener(choosePayDateListener);
    }

    View.OnClickListener popupListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            FragmentManager fm = getParentFragmentManager();
            // The popup gets the shared responses and reports the chosen account back through
            // onSepListener.
            AccountMemberSepPopupFragement popupFragment = new AccountMemberSepPopupFragement(apiResponses, onSepListener);
            popupFragment.show(fm, "fragment_popup");

        }
    };

    View.OnClickListener calculateListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            ((AccountMemberActivity)activityInstance).navigateToScreen(116);

        }
    };

    View.OnClickListener chooseTypeListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            ((AccountMemberActivity)activityInstance).navigateToScreen(113);

        }
    };

    View.OnClickListener chooseFreqListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            ((AccountMemberActivity)activityInstance).navigateToScreen(114);

        }
    };

    View.OnClickListener choosePayDateListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            ((AccountMemberActivity)activityInstance).navigateToScreen(115);
        }
    };


    /**
     * Updates the position and header right away, then fetches the chosen account's info. Its
     * reply, flagged by isFetchAccountInfo, starts the config chain in onResponseComplete.
     */
    AccountMemberSepPopupFragement.OnSepListener onSepListener = new AccountMemberSepPopupFragement.OnSepListener() {
        @Override
        public void onItemSelected(int position, CustomerAccountRes.CustomerAccount customerAccount) {

            apiResponses.setCurrentPosition(position);
            loadAccountHeadData(apiResponses.getAccountNumberList());

            isFetchAccountInfo = true;
            startProgressLoading(null, "Please wait...");
            apiCalls.getAccountInfo(customerAccount.getAccountNumber());

            apiResponses.setCurrentPosition(position);
        }
    };

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {

        @Override
        public void onHomeButtonClick() {
        }

        @Override
        public void onBackClick() {
            // Clears the stored request, every cached arrangement reply and the type-selection
            // flag. The next visit then builds a fresh default request and fetches again, instead
            // of reusing this account's choices.
            navigationConfig.setArrangementCreateReq(null);
            apiResponses.setArrangementConfigRes(null);
            apiResponses.setArrangementIsEligibleRes(null);
            apiResponses.setArrangementInquiryRes(null);
            apiResponses.setArrangementBalanceRes(null);

            navigationConfig.setFromArrangmentSelection(false);

            ((AccountMemberActivity)activityInstance).navigateToScreen(1);
        }

        @Override
        public void onClearClick() {
        }
    };

}
