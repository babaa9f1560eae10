/*
 * Alert home screen. The header shows the selected account's holder, number, status and first
 * meter, all read from the shared apiResponses. Three rows open screens 490, 48 and 491. When
 * there is more than one account, tapping the header opens AccountMemberSepPopupFragement.
 * Choosing an account there redraws the header, requests that account's info and then its
 * notifications. Two flags record which request is outstanding, so onResponseComplete can chain
 * account info into notifications and finish only after the notifications arrive.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AccountInfo;
import com.prilano.cfec.pojo.AccountNumber;
import com.prilano.cfec.pojo.AcctList;
import com.prilano.cfec.pojo.AuthDetl;
import com.prilano.cfec.pojo.CustomerAccountRes;
import com.prilano.cfec.util.Util;

import java.util.Map;

public class AlertHomeFragment extends BaseFragment {
    private RelativeLayout layout_contacts, layout_alerts, layout_history;
    private LinearLayout layout_popup, layout_header, layout_address;
    private TextView account_name, account_no, service_address, account_status, meternumber;
    /**
     * Set while an account-info request is outstanding, so its completion goes on to fetch
     * notifications.
     */
    private boolean isRequestAccounts = false;
    /**
     * Set while a notifications request is outstanding. Its completion ends the chain.
     */
    private boolean isRequestNotifications = false;

    View.OnClickListener popupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentManager fm = getParentFragmentManager();
            AccountMemberSepPopupFragement fragment = new AccountMemberSepPopupFragement(apiResponses, onSepListener);
            fragment.show(fm, "fragment_popup");
        }
    };

    /**
     * The position must be set before loadAccountHeadData, because that method picks the account
     * by the current position. The flag is set before the request so the response is routed
     * correctly.
     */
    AccountMemberSepPopupFragement.OnSepListener onSepListener = new AccountMemberSepPopupFragement.OnSepListener() {
        @Override
        public void onItemSelected(int position, CustomerAccountRes.CustomerAccount customerAccount) {
            // set position first then call load account head UI
            apiResponses.setCurrentPosition(position);
            loadAccountHeadData(apiResponses.getAccountNumberList());
            startProgressLoading(null, "Please wait...");
            isRequestAccounts = true;
            apiCalls.getAccountInfo(customerAccount.getAccountNumber());
            apiResponses.setCurrentPosition(position); // ----> refer onResponseComplete method
        }
    };

    View.OnClickListener contactsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startNewFragment(490);
        }
    };

    View.OnClickListener alertsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startNewFragment(48);
        }
    };

    View.OnClickListener historyListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startNewFragment(491);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.activityInstance = (BaseActivity) getActivity();
        this.currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_alerthome, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        layout_contacts = (RelativeLayout) findViewById(R.id.layout_contacts);
        layout_alerts = (RelativeLayout) findViewById(R.id.layout_alerts);
        layout_history = (RelativeLayout) findViewById(R.id.layout_history);
        account_name = (TextView) findViewById(R.id.account_name);
        account_no = (TextView) findViewById(R.id.account_no);
        service_address = (TextView) findViewById(R.id.service_address);
        account_status = (TextView) findViewById(R.id.account_status);
        layout_popup = (LinearLayout) findViewById(R.id.layout_popup);
        layout_header = (LinearLayout) findViewById(R.id.layout_header);
        layout_address = (LinearLayout) findViewById(R.id.layout_address);
        meternumber = (TextView) findViewById(R.id.tv_meternumber);
    }

    /**
     * The header is drawn from cached data. If there is no current account info, no request or
     * progress indicator is started.
     */
    private void loadData() {
        loadAccountHeadData(apiResponses.getAccountNumberList());
        if (apiResponses.getAccountInfo() == null)
            return;
        startProgressLoading("", "Loading");
        fetchNotification();
    }

    private void arrangeUI() {
        layout_address.setVisibility(View.GONE);  // No Service address shown in header
    }

    /**
     * Takes the account at the current position, looks up its AccountInfo in the map keyed by
     * account number, and makes it the current account. Any exception, such as a position out of
     * range or a missing map entry, is caught and printed. Header views not yet set keep their
     * previous text.
     */
    private void loadAccountHeadData(AcctList acctList) {
        try {
            Map<Long, AccountInfo> dataMap = apiResponses.getAccountInfoDetlList();
            AccountNumber number = acctList.getAccounts().get(apiResponses.getCurrentPosition());
            AccountInfo acctInfo = null;
            if (number != null) {
                acctInfo = dataMap.get(number.getAccountNumber());
                //set Current Account Info
                apiResponses.setAccountInfo(acctInfo);
            }

            String serviceAddress = acctInfo.getServiceAddress();
            service_address.setText(serviceAddress);
            try {
                // Only the first meter is shown. A null or empty meters array is caught here, so
                // the rest of the header still fills.
                meternumber.setText("" + acctInfo.getMeters()[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            account_name.setText(acctInfo.getAccountHolderName());
            account_no.setText("" + acctInfo.getAccountNumber());

            String acct_status = acctInfo.getAccountStatus();
            account_status.setText(Util.getAccountStatus(acctInfo));
            account_status.setTextColor(Util.getAccountStatusColor(apiResponses, acctInfo, acct_status, getResources()));
            // With a single account the popup indicator is hidden. setListeners then leaves the
            // header without a click listener.
            if (acctList.getAccounts().size() == 1) {
                layout_popup.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListeners() {
        layout_contacts.setOnClickListener(contactsListener);
        layout_alerts.setOnClickListener(alertsListener);
        layout_history.setOnClickListener(historyListener);
        // Relies on loadData having run first, since that is where the popup visibility is
        // decided.
        if (layout_popup.getVisibility() == View.VISIBLE)
            layout_header.setOnClickListener(popupListener);
    }


    /**
     * The flag is set before the call, so the completion ends the chain.
     */
    private void fetchNotification() {
        isRequestNotifications = true;
        AuthDetl authDetl = apiResponses.getAuthDetl();
        String accountNumber = "" + apiResponses.getAccountInfo().getAccountNumber();
        String memberNumber = "" + authDetl.getMemberNumber();
        apiCalls.getNotifications(accountNumber, memberNumber);
    }


    /**
     * After an account is chosen, the first completion clears isRequestAccounts and requests
     * notifications. The second clears isRequestNotifications and calls super. A completion while
     * neither flag is set does nothing.
     */
    @Override
    public void onResponseComplete() {
        if (isRequestAccounts) {
            isRequestAccounts = false;
            fetchNotification();
        } else if (isRequestNotifications) {
            isRequestNotifications = false;
            super.onResponseComplete();
        }
    }

    private void startNewFragment(int screenNo) {
        ((AccountMemberActivity) activityInstance).navigateToScreen(screenNo);
    }
}
