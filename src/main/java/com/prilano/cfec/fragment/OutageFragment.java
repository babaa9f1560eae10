/*
 * Shows the outage state of the selected account: an account header (name, number, status, meter,
 * service address), a banner that reads service ON or outage REPORTED with a matching icon, and
 * links to report an outage, view outage history and open the outage map. On creation it fills the
 * header from the account details held in apiResponses and requests the active-outage status. When
 * the user picks another account from the popup, it requests that account's info and then its
 * outage status. Both requests come back through onResponseComplete, which uses
 * isOutageStatusRequest to tell them apart. selectedPos and isElectricCustomer are shared between
 * the header, the response handlers and the icon choice.
 */
package com.prilano.cfec.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AccountInfo;
import com.prilano.cfec.pojo.AccountNumber;
import com.prilano.cfec.pojo.AcctList;
import com.prilano.cfec.pojo.ActiveOutageRes;
import com.prilano.cfec.pojo.CustomerAccountRes;
import com.prilano.cfec.util.Util;

import java.util.HashMap;
import java.util.Map;

public class OutageFragment extends BaseFragment {

    private TextView outage_status,account_status, account_name, outage_status_reported, account_no, service_address, tv_info, outage_status_label, meternumber;
    private LinearLayout report_outage, outage_history, layout_outage_map, layout_meter, layout_popup, layout_header, layout_title, layout_body;
    private RelativeLayout spinnerLayout;
    private ImageView img_outage;
    private CardView card_error;

    /**
     * Index into the apiResponses account list of the account on screen; loadData reads it from
     * the current position, and it is replaced when an account is picked in the popup.
     */
    private int selectedPos = 0;

    /**
     * True while an active-outage request is pending, so onResponseComplete treats the next
     * response as outage status rather than account info; it is cleared on that response and on
     * failure.
     */
    private boolean isOutageStatusRequest = false;
    /**
     * Chooses the electric or water icon set; any account type other than "Water" counts as
     * electric, and the field keeps its last value when no account details are found.
     */
    private boolean isElectricCustomer = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initReferences must run first because the other steps use the views it looks up;
        // arrangeUI must come before setListeners, which attaches the account picker's handler
        // only if arrangeUI left the picker visible.
        view = inflater.inflate(R.layout.outage, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    @Override
    public void onResponseComplete() {
        // One callback serves both requests: with the flag set the response is the outage status,
        // otherwise it is the account info requested from the account picker.
        if (isOutageStatusRequest) {
            super.onResponseComplete();
            isOutageStatusRequest = false;
            ActiveOutageRes outageRes = apiResponses.getActiveOutageRes();
            outage_status.setVisibility(View.VISIBLE);
            // An active outage turns the label and banner red with REPORTED and hides the report
            // link; no outage shows a green ON and shows the link again.
            if (outageRes.getActive()) {
                outage_status_label.setText("Your Outage has been");
                outage_status.setText("");
                outage_status_label.setTextColor(getResources().getColor(R.color.red));
                outage_status.setTextColor(getResources().getColor(R.color.red));
                outage_status_reported.setVisibility(View.VISIBLE);
                outage_status_reported.setText("REPORTED");
                outage_status_reported.setTextColor(getResources().getColor(R.color.red));
                loadOutageIcon(true);
                report_outage.setVisibility(View.GONE);
            } else {
                outage_status_label.setText("Your Service is");
                outage_status.setText("ON");
                outage_status_label.setTextColor(Color.parseColor("#08670C"));
                outage_status.setTextColor(Color.parseColor("#08670C"));
                outage_status_reported.setVisibility(View.INVISIBLE);
                loadOutageIcon(false);
                report_outage.setVisibility(View.VISIBLE);
            }
        } else {
            // Account-info response: setData updates the position and account type, then starts
            // the outage request, which raises the flag again.
            super.onResponseComplete();
            setData();
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        // The incoming message is replaced by a fixed text, and the flag is cleared so the next
        // response is handled as account info.
        String toastErrorMessage = "Unexpected error occurred! Please try again.";
        isOutageStatusRequest = false;
        super.onFailure(toastErrorMessage);
    }

    private void setData() {
        apiResponses.setCurrentPosition(selectedPos);
        AccountInfo accountInfo = apiResponses.getAccountInfo();
        // Example: type "Water" gives false and picks the water icons; "Electric" or any other
        // text gives true.
        isElectricCustomer = !accountInfo.getAccountType().equals("Water");
        getActiveOutage("" + accountInfo.getAccountNumber());
    }

    private void initReferences() {
        outage_status = (TextView) findViewById(R.id.status);
        outage_status_label = (TextView) findViewById(R.id.statuslabel);
        report_outage = (LinearLayout) findViewById(R.id.report_outage);
        outage_history = (LinearLayout) findViewById(R.id.outage_history);
        img_outage = (ImageView) findViewById(R.id.img_outage);
        outage_status_reported = (TextView) findViewById(R.id.statusreported);
        tv_info = (TextView) findViewById(R.id.tvInfo);
        layout_outage_map = (LinearLayout) findViewById(R.id.layout_outage_map);
        account_name = (TextView)findViewById(R.id.account_name);
        account_no = (TextView)findViewById(R.id.account_no);
        service_address = (TextView)findViewById(R.id.service_address);
        meternumber = (TextView)findViewById(R.id.tv_meternumber);
        layout_meter = (LinearLayout)findViewById(R.id.layout_meter);
        account_status = (TextView)findViewById(R.id.account_status);
        layout_popup = (LinearLayout)findViewById(R.id.layout_popup);
        layout_header = (LinearLayout)findViewById(R.id.layout_header);
        layout_title = (LinearLayout)findViewById(R.id.layout_title);
        layout_body = (LinearLayout)findViewById(R.id.layout_body);
        card_error = (CardView)findViewById(R.id.card_error);
    }

    private void arrangeUI() {
        // With exactly one account there is nothing to pick, so the account picker is hidden;
        // setListeners then attaches no click handler to it.
        if (apiResponses.getAccountNumberList().getAccounts().size() == 1){
            layout_popup.setVisibility(View.GONE);
        }
    }

    private void setListeners() {
        report_outage.setOnClickListener(report_outage_listener);
        outage_history.setOnClickListener(outage_history_listener);
        if (layout_popup.getVisibility() == View.VISIBLE) {
            layout_header.setOnClickListener(popupListener);
        }
    }

    private void loadData() {
        outage_status_reported.setVisibility(View.INVISIBLE);
        // The outage request goes to the account at the stored current position, the same account
        // whose header was just filled.
        selectedPos = apiResponses.getCurrentPosition();
        loadAccountHeadData(apiResponses.getAccountNumberList());
        String accountNumber = "" + apiResponses.getAccountNumberList().getAccounts().get(selectedPos).getAccountNumber();
        getActiveOutage(accountNumber);
        HashMap<String, String> config = Util.globalSettingHashMap(apiResponses.getContentConfigParams());
        //view_outage_map
        String outageMapLink = config.get("OUTAGEMAPLINK");
        // The map entry is shown only when OUTAGEMAPLINK is set and non-empty; its value isn't
        // read here, because the click only navigates.
        if (outageMapLink != null && outageMapLink.length() > 0)
            layout_outage_map.setOnClickListener(view_outage_map_listener);
        else
            layout_outage_map.setVisibility(View.GONE);
        String tv_info_str = config.get("REPORT_OUTAGE_MSG");
        // An empty or missing REPORT_OUTAGE_MSG leaves the layout's own text in tv_info.
        if (tv_info_str != null && tv_info_str.length() > 0)
            tv_info.setText(tv_info_str);
    }

    private void getActiveOutage(String accountNumber) {
        startProgressLoading("", "Loading");
        apiCalls.getActiveOutage(accountNumber);
        // The flag is raised after the call is issued; it is cleared when the response or the
        // failure arrives.
        isOutageStatusRequest = true;
    }

    /**
     * Runs when an account is picked in the popup: the header is redrawn at once from the stored
     * details, while the account-info request leads to setData and then a fresh outage request.
     */
    AccountMemberSepPopupFragement.OnSepListener onSepListener = new AccountMemberSepPopupFragement.OnSepListener() {
        @Override
        public void onItemSelected(int position, CustomerAccountRes.CustomerAccount customerAccount) {
            selectedPos = position;
            startProgressLoading(null, "Please wait...");
            apiCalls.getAccountInfo(customerAccount.getAccountNumber());
            apiResponses.setCurrentPosition(position);
            loadAccountHeadData(apiResponses.getAccountNumberList());
            ((AccountMemberActivity) activityInstance).checkOutageFlag();
        }
    };

    View.OnClickListener popupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentManager fm = getParentFragmentManager();
            // The popup gets the same apiResponses and reports the picked position back through
            // onSepListener.
            AccountMemberSepPopupFragement popupFragement = new AccountMemberSepPopupFragement(apiResponses, onSepListener);
            popupFragement.show(fm, "fragment_popup");
        }
    };

    private void loadAccountHeadData(AcctList list) {
        try {
            // The status line stays hidden until the outage response for this account makes it
            // visible.
            outage_status.setVisibility(View.GONE);
            AccountInfo info = null;
            String locationId;
            AccountNumber accountNumber = list.getAccounts().get(selectedPos);
            // Details are looked up by account number in a map keyed by Long; a missing entry
            // leaves info null, which the later steps handle.
            Map<Long, AccountInfo> accountInfoList = apiResponses.getAccountInfoDetlList();
            if (accountNumber != null) {
                info = accountInfoList.get(accountNumber.getAccountNumber());
            }

            try{
                layout_meter.setVisibility(View.VISIBLE);
                // The row shows the first meter. Null info or an empty meter array throws into the
                // catch, which hides the row, and an empty first entry hides it as well.
                String meterNumber = ""+info.getMeters()[0];
                meternumber.setText(meterNumber);
                if (meterNumber == null || meterNumber.length() == 0) {
                    layout_meter.setVisibility(View.GONE);
                }
            }catch (Exception e){
                layout_meter.setVisibility(View.GONE);
                e.printStackTrace();
            }
            try{
                // The address is cleared first so that, if the lookup throws, the previous
                // account's address isn't left on screen.
                service_address.setText("");
                String accServiceAddress = info.getServiceAddress();
                service_address.setText(accServiceAddress);
            }catch (Exception e){
                e.printStackTrace();
            }
            account_name.setText(accountNumber.getAccountName());
            account_no.setText("" + accountNumber.getAccountNumber());
            // Without details the status is blanked, and isElectricCustomer keeps the previous
            // account's value.
            if (info != null) {
                String accountStatus = info.getAccountStatus();
                account_status.setText(Util.getAccountStatus(info));
                account_status.setTextColor(Util.getAccountStatusColor(apiResponses, info, accountStatus, getResources()));
                String acctType = info.getAccountType();
                isElectricCustomer = !acctType.equals("Water");
            } else {
                account_status.setText("");
            }
            // Resets the icon to not-reported until the outage response says otherwise.
            loadOutageIcon(false);

            // A null location id and an empty one both count as no location.
            if (info != null && info.getLocationId() != null && info.getLocationId().length() > 0)
                locationId = info.getLocationId();
            else
                locationId = null;
            // Outage details are shown only for accounts with a service location
            if(locationId != null && Util.showForNonElectric(apiResponses)){
                layout_title.setVisibility(View.VISIBLE);
                layout_body.setVisibility(View.VISIBLE);
                card_error.setVisibility(View.GONE);
            }else {
                layout_title.setVisibility(View.GONE);
                layout_body.setVisibility(View.GONE);
                card_error.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any exception here stops the remaining header updates and is only logged.
            e.printStackTrace();
        }
    }

    private View.OnClickListener report_outage_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                AcctList administerdAccounts = apiResponses.getAccountNumberList();
                AccountNumber accountNumber = administerdAccounts.getAccounts().get(selectedPos);
                AccountInfo accountInfo = null;
                Map<Long, AccountInfo> accountInfoList = apiResponses.getAccountInfoDetlList();
                if (accountNumber != null) {
                    accountInfo = accountInfoList.get(accountNumber.getAccountNumber());
                }

                // An account counts as inactive when its derived status is "disconnected", or else
                // when its account status is "inactive", both ignoring case; only an active
                // account goes on to the report screen.
                String derivedStatus = accountInfo.getDerivedStatus();
                boolean isAccountInactive = false;
                if(derivedStatus.equalsIgnoreCase("disconnected")){
                    isAccountInactive = true;
                }else {
                    String accountStatus = accountInfo.getAccountStatus();
                    if (accountStatus.equalsIgnoreCase("inactive")) {
                        isAccountInactive = true;
                    }
                }
                if(isAccountInactive){
                    String message = "Account must be active to report an outage.";
                    alertMessageValidations(message);
                }else {
                    ((AccountMemberActivity) activityInstance).navigateToScreen(9);
                }
            } catch (Exception e) {
                // Missing account details make the lookups above throw; the tap is then only
                // logged and nothing is shown.
                e.printStackTrace();
            }
        }
    };

    /**
     * Screen 24 is also where OutageHistoryDetailFragment's back action returns.
     */
    private View.OnClickListener outage_history_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(24);
        }
    };

    private View.OnClickListener view_outage_map_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(90);
        }
    };

    /**
     * isReported picks the reported icon. isElectricCustomer picks the electric or water set.
     */
    private void loadOutageIcon(Boolean isReported) {
        try {
            // isElectricCustomer reflects the account most recently loaded by setData or
            // loadAccountHeadData.
            if (isElectricCustomer) {
                if (isReported)
                    img_outage.setImageDrawable(getResources().getDrawable(R.drawable.ic_outagereported));
                else
                    img_outage.setImageDrawable(getResources().getDrawable(R.drawable.ic_outagebulbon));
            } else {
                if (isReported)
                    img_outage.setImageDrawable(getResources().getDrawable(R.drawable.ic_outagereportedwater_200x200));
                else
                    img_outage.setImageDrawable(getResources().getDrawable(R.drawable.ic_outagewater_200x200));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
