/*
 * Account profile screen inside AccountMemberActivity. A header shows the current account's name,
 * number, service address and status, and menu rows are shown or hidden from global configuration
 * flags. Each row either passes a screen code to the activity's navigateToScreen or starts an API
 * call, with navigation waiting for the response. onCreateView runs initReferences, loadData,
 * arrangeUI and setListeners in order. loadData starts either an account-info reload or a
 * profile-details fetch. onResponseComplete then checks the pending-request flags to choose
 * between navigating and refreshing via setData. State is shared through the inherited
 * apiResponses, apiCalls and navigationConfig. Account switching goes through
 * AccountMemberSepPopupFragement, whose selection triggers a new account-info request.
 */
package com.prilano.cfec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.HelpCenter;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AccountInfo;
import com.prilano.cfec.pojo.AccountNumber;
import com.prilano.cfec.pojo.AcctList;
import com.prilano.cfec.pojo.CustomerAccountRes;
import com.prilano.cfec.util.Util;

import java.util.HashMap;
import java.util.Map;

public class AccountProfileNewFragment extends BaseFragment {

    private LinearLayout fingerprint, paperless, ll_paperless, profile, userid_password, helpcenter;
    private LinearLayout layout_roundup, layout_averagebilling, layout_servicerequest, layout_deposits, layout_start, layout_stop, layout_security, layout_right_of, layout_service_request_menu;
    private LinearLayout ll_single_account, layout_popup, layout_header, layout_address, layout_services, layout_member_doc;
    private TextView account_name, account_no, service_address, account_status, tv_member_doc;
    private TextView txt_account_name, txt_account_no;
    private Spinner sp_accounts;
    private RelativeLayout spinnerLayout;
    /**
     * Index into apiResponses.getAccountNumberList().getAccounts(); setData and onItemSelected
     * write it back to apiResponses' current position.
     */
    private int selectedPos = 0;
    /**
     * requestRoundUp and requestMemberDocs tell onResponseComplete which screen to open when the
     * pending call finishes; with neither set, the response is treated as a data refresh.
     */
    private boolean requestRoundUp = false, requestProfileDetail = false, requestMemberDocs = false;
    private AccountInfo currentAccountInfo = null;
    /**
     * arrangeUI adds one for each counted row it shows and hides layout_services only while this
     * stays 0. It is reset to 0 only when another account is picked.
     */
    private int serviceItemCount = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cast assumes the host is AccountMemberActivity; the listeners below rely on it for
        // navigateToScreen.
        activityInstance = ((AccountMemberActivity) getActivity());
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_account_profilenew, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        fingerprint = (LinearLayout) findViewById(R.id.fingerprint);
        paperless = (LinearLayout) findViewById(R.id.paperless);
        ll_paperless = (LinearLayout) findViewById(R.id.layout_paperless);
        profile = (LinearLayout) findViewById(R.id.profile);
        userid_password = (LinearLayout) findViewById(R.id.username_password);
        helpcenter = (LinearLayout) findViewById(R.id.helpCenter);
        layout_roundup = (LinearLayout) findViewById(R.id.layout_roundup);
        layout_averagebilling = (LinearLayout) findViewById(R.id.layout_averagebilling);
        layout_servicerequest = (LinearLayout) findViewById(R.id.layout_servicerequest);
        layout_deposits = (LinearLayout) findViewById(R.id.layout_deposits);
        layout_start = (LinearLayout) findViewById(R.id.layout_start_service);
        layout_stop = (LinearLayout) findViewById(R.id.layout_stop_service);
        layout_security = (LinearLayout) findViewById(R.id.layout_security_service);
        layout_right_of = (LinearLayout) findViewById(R.id.layout_right_of);
        layout_service_request_menu = (LinearLayout) findViewById(R.id.service_request_menu);


        ll_single_account = (LinearLayout) findViewById(R.id.single_account);
        account_name = (TextView) findViewById(R.id.account_name);
        account_no = (TextView) findViewById(R.id.account_no);
        service_address = (TextView) findViewById(R.id.service_address);
        account_status = (TextView) findViewById(R.id.account_status);
        layout_popup = (LinearLayout) findViewById(R.id.layout_popup);
        layout_header = (LinearLayout) findViewById(R.id.layout_header);
        layout_address = (LinearLayout) findViewById(R.id.layout_address);
        layout_services = (LinearLayout) findViewById(R.id.layout_services);
        layout_member_doc = (LinearLayout) findViewById(R.id.layout_member_doc);
        tv_member_doc = (TextView) findViewById(R.id.tv_member_doc);

    }


    private void loadData() {
        selectedPos  = apiResponses.getCurrentPosition();
        Map<Long, AccountInfo> accountInfoDetlList = apiResponses.getAccountInfoDetlList();
        // The account at the saved position supplies the number used to find its cached details in
        // the map keyed by account number.
        AccountNumber accountNumber = apiResponses.getAccountNumberList().getAccounts().get(selectedPos);

        if(accountNumber != null){
            // With no map entry, currentAccountInfo stays null, and loadAccountHeadData's catch
            // leaves the header fields unfilled.
            currentAccountInfo = accountInfoDetlList.get(accountNumber.getAccountNumber());
        }

        // A pending reload flag from navigationConfig fetches fresh account info once, then clears
        // the flag. Otherwise profile details are requested and setData fills the screen right
        // away from cached data; onResponseComplete calls setData again when the response arrives.
        if(navigationConfig.isLoadAccInfoAgain()){
            String accountNo = ""+ apiResponses.getAccountInfo().getAccountNumber();
            startProgressLoading(null, "Please wait...");
            apiCalls.getAccountInfo(accountNo);
            navigationConfig.setLoadAccInfoAgain(false);
        } else {
            requestProfileDetail = true;
            startProgressLoading(null, "Please wait...");
            apiCalls.getMyProfileDetails();
            setData();
        }

        // Runs after either branch, so the header is filled from cached data before any response
        // returns.
        loadAccountHeadData();

    }
    /**
     * Opens the account picker over this screen, sharing this fragment's responses holder and
     * onSepListener.
     */
    View.OnClickListener popupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentManager fm = getParentFragmentManager();
            AccountMemberSepPopupFragement editNameDialogFragment = new AccountMemberSepPopupFragement(apiResponses, onSepListener);
            editNameDialogFragment.show(fm, "fragment_popup");
        }
    };
    /**
     * serviceItemCount is reset so the next arrangeUI count starts at zero. The new position is
     * stored before the account-info response arrives. Because no request flag is set,
     * onResponseComplete then treats that response as a refresh and calls setData.
     */
    AccountMemberSepPopupFragement.OnSepListener onSepListener = new AccountMemberSepPopupFragement.OnSepListener() {
        @Override
        public void onItemSelected(int position, CustomerAccountRes.CustomerAccount account) {
            serviceItemCount = 0;
            selectedPos = position;
            startProgressLoading(null, "Please wait...");
            apiCalls.getAccountInfo(account.getAccountNumber());
            apiResponses.setCurrentPosition(position);
            ((AccountMemberActivity) activityInstance).checkOutageFlag();
        }
    };
    /**
     * The string defaults apply only when the settings map is null. In that case roundup shows,
     * since both its flags default to "Y", while average billing, service request menu and member
     * docs stay hidden.
     */
    private void arrangeUI() {
        try {
            layout_address.setVisibility(View.GONE);
            AcctList acctList = apiResponses.getAccountNumberList();
            // With a single account the picker is hidden; setListeners later checks this
            // visibility to decide whether the header is clickable.
            if(acctList.getAccounts().size() == 1){
                layout_popup.setVisibility(View.GONE);
            }
            String roundupFlag = "Y";
            String participate = "Y";
            String useAverageBilling = "N";
            String averageBillingFlag = "N";
            String serviceRequestMenuFlag = "N";
            String memberInfoDocsLinkFlag = "N";
            String memberInfoDocsLinkName = "";

            HashMap<String, String> hashMap = Util.globalSettingHashMap(apiResponses.getGlobalConfigParams());
            if (hashMap != null) {
                // Only the roundup pair is defaulted to "N". The other keys stay null when absent,
                // and the checks below treat a null value as off.
                roundupFlag = hashMap.get("FEATURE_FLAG_ROUNDUP");
                if(roundupFlag == null || roundupFlag.length() == 0){
                    roundupFlag = "N";
                }

                participate = hashMap.get("PARTICIPATE");
                if(participate == null || participate.length() == 0){
                    participate = "N";
                }
                useAverageBilling = hashMap.get("USEAVERAGEBILLING");
                averageBillingFlag = hashMap.get("FEATURE_FLAG_AVERAGEBILLING");
                serviceRequestMenuFlag = hashMap.get("SERVICE_REQUEST_MENU");
                memberInfoDocsLinkFlag =  hashMap.get("DISPLAY_MEMBER_INFO_DOCS_LINK");
                memberInfoDocsLinkName =  hashMap.get("MEMBER_INFO_DOCS_LINK_NAME");
            }

            // equalsIgnoreCase accepts "y" or "Y" and returns false for null, so a missing key
            // hides the row.
            if("y".equalsIgnoreCase(serviceRequestMenuFlag)){
                layout_service_request_menu.setVisibility(View.VISIBLE);
                serviceItemCount = serviceItemCount + 1;
            } else {
                layout_service_request_menu.setVisibility(View.GONE);
            }

            // Unlike the other checks this comparison is case-sensitive: "y" hides the roundup
            // row. Both values are non-null here because of the defaults above.
            if (roundupFlag.equals("Y") && participate.equals("Y") ) {
                layout_roundup.setVisibility(View.VISIBLE);
                serviceItemCount = serviceItemCount + 1;
            } else {
                layout_roundup.setVisibility(View.GONE);
            }

            AccountNumber accountNumber = acctList.getAccounts().get(selectedPos);
            // Both flags must be exactly "Y", and prepaid accounts never get the average billing
            // row.
            if ((useAverageBilling != null && useAverageBilling.equals("Y")) && (averageBillingFlag != null && averageBillingFlag.equals("Y")) && !accountNumber.isPrepaidAccount()) {
                layout_averagebilling.setVisibility(View.VISIBLE);
                serviceItemCount = serviceItemCount + 1;
            } else {
                layout_averagebilling.setVisibility(View.GONE);
            }

            // The paperless row is updated only when profile details are cached; otherwise it
            // keeps whatever visibility it had. It is not counted in serviceItemCount.
            if(apiResponses.getMyProfileDetails() != null){
                if(Util.isPaperlessAvailable(apiResponses.getGlobalConfigParams(), apiResponses.getMyProfileDetails(), ""+apiResponses.getAccountInfo().getAccountNumber())) {
                    ll_paperless.setVisibility(View.VISIBLE);
                } else {
                    ll_paperless.setVisibility(View.GONE);
                }
            }

            // The member docs row needs the flag plus a non-empty link name, and that name becomes
            // the row's label.
            if("Y".equalsIgnoreCase(memberInfoDocsLinkFlag) && memberInfoDocsLinkName != null && memberInfoDocsLinkName.length() > 0){
                layout_member_doc.setVisibility(View.VISIBLE);
                tv_member_doc.setText(memberInfoDocsLinkName);
                serviceItemCount = serviceItemCount + 1;
            }else {
                layout_member_doc.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // An exception here skips the remaining toggles inside the try block, but the two
            // checks below still run because they are outside it.
            e.printStackTrace();
        }

        // Read straight from the config params rather than the hash map; the match is
        // case-insensitive.
        if("y".equalsIgnoreCase(util.getParamValue(apiResponses.getGlobalConfigParams(), "ALLOW_SO_CREATION"))){
            layout_servicerequest.setVisibility(View.VISIBLE);
            serviceItemCount = serviceItemCount + 1;
        } else {
            layout_servicerequest.setVisibility(View.GONE);
        }

        if ("y".equalsIgnoreCase(util.getParamValue(apiResponses.getGlobalConfigParams(), "FEATURE_FLAG_DEPOSITS"))) {
            layout_deposits.setVisibility(View.VISIBLE);
            serviceItemCount = serviceItemCount + 1;
        } else {
            layout_deposits.setVisibility(View.GONE);
        }

        // Example: service request menu hidden, roundup shown, nothing else counted gives 1, so
        // the section is visible. Note that rows such as start or stop service are never counted.
        if(serviceItemCount == 0){
            layout_services.setVisibility(View.GONE);
        } else {
            layout_services.setVisibility(View.VISIBLE);
        }
    }

    private void setListeners() {
        fingerprint.setOnClickListener(fingerprintListener);
        paperless.setOnClickListener(paperlessListener);
        profile.setOnClickListener(profileListener);
        userid_password.setOnClickListener(userid_passwordListener);
        helpcenter.setOnClickListener(helpcenterListener);
        layout_roundup.setOnClickListener(roundupListener);
        layout_averagebilling.setOnClickListener(averageBillingListener);
        layout_servicerequest.setOnClickListener(serviceRequestListener);
        layout_deposits.setOnClickListener(depositsListener);
        layout_start.setOnClickListener(startServiceListener);
        layout_stop.setOnClickListener(stopServiceListener);
        layout_security.setOnClickListener(securityServiceListener);
        layout_right_of.setOnClickListener(rightServiceListener);
        if(layout_member_doc != null)
           layout_member_doc.setOnClickListener(memberDocsListener);

        // The header becomes a picker trigger only when layout_popup is visible, that is with more
        // than one account. This is checked once, after arrangeUI has run.
        if(layout_popup.getVisibility() == View.VISIBLE){
            layout_header.setOnClickListener(popupListener);
        }
    }

    /**
     * Name, number and address come from currentAccountInfo as it stood on entry. Status comes
     * from apiResponses.getAccountInfo(), which also replaces currentAccountInfo. A null anywhere
     * stops the remaining fields from being set.
     */
    private void loadAccountHeadData(){
        try {
            String serviceAddress = currentAccountInfo.getServiceAddress();
            service_address.setText(serviceAddress);
            account_name.setText(currentAccountInfo.getAccountHolderName());
            account_no.setText("" + currentAccountInfo.getAccountNumber());
            currentAccountInfo = apiResponses.getAccountInfo();
            account_status.setText(currentAccountInfo.getAccountStatus());
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Each navigation row passes a fixed screen code to navigateToScreen, which opens that screen
     * in the host activity.
     */
    private View.OnClickListener fingerprintListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(47);
        }
    };

    private View.OnClickListener paperlessListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(42);
        }
    };

    private View.OnClickListener profileListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(43);
        }
    };

    View.OnClickListener userid_passwordListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(39);
        }
    };
    View.OnClickListener helpcenterListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Resets the activity's back-click state before HelpCenter opens as a separate
            // activity.
            activityInstance.setBackClick(0);
            activityInstance.startActivity(new Intent(activityInstance, HelpCenter.class));
        }
    };

    View.OnClickListener roundupListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Setting the flag before the call makes onResponseComplete open the roundup screen
            // instead of refreshing.
            requestRoundUp = true;
            String memberno = ""+apiResponses.getAuthDetl().getMemberNumber();
            startProgressLoading("", "Loading");
            apiCalls.getRoundUpInquiry(memberno);
        }
    };

    View.OnClickListener averageBillingListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(91);
        }
    };

    View.OnClickListener serviceRequestListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(301);
        }
    };

    View.OnClickListener depositsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(302);
        }
    };

    View.OnClickListener startServiceListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(203);
        }
    };

    View.OnClickListener stopServiceListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(204);
        }
    };

    View.OnClickListener securityServiceListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(205);
        }
    };

    View.OnClickListener rightServiceListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(206);
        }
    };

    View.OnClickListener memberDocsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Same pattern as roundup: the flag routes the coming response to the member docs
            // screen.
            requestMemberDocs = true;
            startProgressLoading(null, "Please Wait...");
            apiCalls.callMemberDocs();
        }
    };

    @Override
    public void onResponseComplete() {
        super.onResponseComplete();
        // Order matters: roundup is checked first, then member docs, and anything else refreshes.
        // Each flag is cleared before navigating, so the next response falls through to setData.
        if (requestRoundUp) {
            requestRoundUp = false;
            ((AccountMemberActivity) activityInstance).navigateToScreen(200);
        }else if(requestMemberDocs){
            requestMemberDocs = false;
            ((AccountMemberActivity) activityInstance).navigateToScreen(207);
        } else {
            requestProfileDetail = false;
            setData();
        }
    }

    private void setData(){
        // Writes selectedPos back first, then rebuilds the header from the latest account info and
        // re-runs arrangeUI. Because serviceItemCount is not reset here, it only grows.
        apiResponses.setCurrentPosition(selectedPos);
        currentAccountInfo = apiResponses.getAccountInfo();
        loadAccountHeadData();
        arrangeUI();
    }
}
