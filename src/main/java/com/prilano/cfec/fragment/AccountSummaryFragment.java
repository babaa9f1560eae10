/*
 * Shows the summary screen for one utility account: balances, past-due amount, due and cut-off
 * dates, return and cut-off messages, meter and address, plus links to billing, usage,
 * arrangements, meter and portal pages. onCreateView binds the views, then loadData either fills
 * them from cached account info through setData or requests fresh account info, and arrangeUI
 * shows sections from global config flags before setListeners wires the clicks. Replies arrive in
 * onResponseComplete, which tells them apart by the request flag set before each call; a reply
 * with none of those flags set is handled as account info. Two chains run through it: bill history
 * leads to a PDF request whose Base64 bytes are written to a file and opened, and arrangement
 * accounts lead to an eligibility check that decides the arrangement links. Shared state lives in
 * the inherited apiResponses and navigationConfig.
 */
package com.prilano.cfec.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.app_data.AppData;
import com.prilano.cfec.app_data.NavigationConfig;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AccountInfo;
import com.prilano.cfec.pojo.AccountNumber;
import com.prilano.cfec.pojo.ArrangementAccountRes;
import com.prilano.cfec.pojo.ArrangementIsEligibleRes;
import com.prilano.cfec.pojo.AuthDetl;
import com.prilano.cfec.pojo.BillHistInputDates;
import com.prilano.cfec.pojo.BillHistItem;
import com.prilano.cfec.pojo.CustomerAccountRes;
import com.prilano.cfec.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kobjects.base64.Base64;

public class AccountSummaryFragment extends BaseFragment {

    private LinearLayout layout_header;
    private TextView total_balance_dollar, txt_total_balance, txt_date,
            pastDueBal, tv_pastdue_label, tv_pastdue_dollar, cutoffstatus, tv_ytd_budget,
            tv_actual_net_balance, account_status, tv_returnmsg, tv_total_balance,
            account_name, account_no, service_address, meternumber, tv_prepaidDisconnectAlert,
            tv_cutoffdate, tv_cutoffmsg, tv_3P_Usage_Label;

    private TableRow pastdueLayout, ytd_balance_layout, actual_balance_layout;
    private LinearLayout pastdueAlert, cutoffdatelayout, billHistory, usageHistory, accountLedger, layout_billusage,
            layout_arrangements, layout_popup, layout_createarrangement, layout_mymeter, layout_amiportal, layout_meter, layout_3P_Usage_Label;
    private Button pay, viewBillDetails;
    private CardView cv_returnmsg, cv_cutoffmsg;

    String errMessage;
    public Intent intent;

    /**
     * Account whose details fill the screen. loadData takes it from the account map, and setData
     * replaces it with apiResponses.getAccountInfo(). It is null until then, and the loaders and
     * listeners all read it.
     */
    private AccountInfo currentAccountInfo = null;

    /**
     * Index of the shown account in the account-number list. loadData reads it from apiResponses,
     * a popup choice overwrites it, and setData writes it back so the stored position matches the
     * loaded account.
     */
    private int selectedPos = 0;
    /**
     * isFetchArrangement and isFetchEligible are true while their request is outstanding and route
     * the reply in onResponseComplete and onFailure. The FEATURE_FLAG_ARRANGEMENTS field is true
     * only when both the config flag and the PAYIVR value are exactly "Y", and it decides whether
     * an account-info reply starts the arrangement chain.
     */
    private boolean isFetchEligible = false, isFetchArrangement = false,
            FEATURE_FLAG_ARRANGEMENTS = false;
    /**
     * Value of the PAYIVR_ALLOW_TIME_EXT_YN config parameter, filled in by arrangeUI. It stays
     * null when the config list is null or empty. The arrangement checks compare it to "Y".
     */
    private String STR_PAYIVR_ALLOW_TIME_EXT_YN = null;
    /**
     * isRequestMyMeter is set by the my-meter click and cleared when its reply is handled.
     */
    private boolean isRequestMyMeter = false, isRequest3PUsage = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate, so the base class's onCreate already sees this fragment and
        // its host. The cast requires the host to be an AccountMemberActivity.
        activityInstance = (AccountMemberActivity) getActivity();
        currentFragmentInstance = this;

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated layout goes into the inherited view field before initReferences runs its
        // findViewById lookups.
        view = inflater.inflate(R.layout.fragment_account_summary, container, false);

        // Views must be bound before loadData, because setData writes into them.
        initReferences();
        loadData();

        // arrangeUI must run before setListeners, which decides from layout_popup's visibility, as
        // set here, whether the header opens the account popup.
        arrangeUI();
        setListeners();

        return view;
    }

    private void initReferences() {

        pay = (Button) findViewById(R.id.pay);
        viewBillDetails = (Button) findViewById(R.id.viewBillDetails);
        txt_total_balance = (TextView) findViewById(R.id.total_balance);
        total_balance_dollar = (TextView) findViewById(R.id.total_balance_dollar);
        txt_date = (TextView) findViewById(R.id.date);
        pastdueAlert = (LinearLayout) findViewById(R.id.pastdueAlert);
        pastdueLayout = (TableRow) findViewById(R.id.pastdueLayout);
        pastDueBal = (TextView) findViewById(R.id.pastDueBal);
        tv_pastdue_label = (TextView) findViewById(R.id.tv_pastdue_label);
        tv_pastdue_dollar = (TextView) findViewById(R.id.tv_pastdue_dollar);
        cutoffstatus = (TextView) findViewById(R.id.cutoffstatus);
        ytd_balance_layout = (TableRow) findViewById(R.id.ytd_budget_layout);
        actual_balance_layout = (TableRow) findViewById(R.id.actual_net_balance_layout);
        tv_ytd_budget = (TextView) findViewById(R.id.tv_ytd_budget);
        tv_actual_net_balance = (TextView) findViewById(R.id.tv_actual_net_balance);
        cv_cutoffmsg = (CardView) findViewById(R.id.cv_cutoffmessage);
        tv_cutoffmsg = (TextView) findViewById(R.id.tv_cutoffmessage);
        cv_returnmsg = (CardView) findViewById(R.id.cv_returnmessage);
        tv_returnmsg = (TextView) findViewById(R.id.tv_returnmessage);
        cutoffdatelayout = (LinearLayout) findViewById(R.id.cutoffdateLayout);
        tv_cutoffdate = (TextView) findViewById(R.id.tv_cutoffdate);
        tv_total_balance = (TextView) findViewById(R.id.tv_total_balance);

        billHistory = (LinearLayout) findViewById(R.id.billing_history);
        usageHistory = (LinearLayout) findViewById(R.id.usage_history);

        layout_arrangements = (LinearLayout) findViewById(R.id.layout_arrangements);

        layout_createarrangement = (LinearLayout) findViewById(R.id.layout_createarrangement);

        layout_billusage = (LinearLayout) findViewById(R.id.layout_billusage);

        account_name = (TextView) findViewById(R.id.account_name);
        account_no = (TextView) findViewById(R.id.account_no);
        service_address = (TextView) findViewById(R.id.service_address);

        meternumber = (TextView) findViewById(R.id.tv_meternumber);

        layout_meter = (LinearLayout) findViewById(R.id.layout_meter);
        account_status = (TextView) findViewById(R.id.account_status);
        layout_popup = (LinearLayout) findViewById(R.id.layout_popup);
        layout_header = (LinearLayout) findViewById(R.id.layout_header);
        tv_prepaidDisconnectAlert = (TextView) findViewById(R.id.tv_prepaidDisconnectAlert);


        layout_mymeter = (LinearLayout) findViewById(R.id.layout_mymeter);
        layout_amiportal = (LinearLayout) findViewById(R.id.layout_amiportal);
        layout_3P_Usage_Label = (LinearLayout) findViewById(R.id.layout_3P_Usage_Label);
        tv_3P_Usage_Label = (TextView) findViewById(R.id.tv_3P_Usage_Label);

        // Resets the navigation config's payment-origin value each time this screen binds its
        // views.
        NavigationConfig.getInstance().setMakePaymentFrom(0);
    }

    // populate account related fields
    private void loadData() {
        try {
            // Steps: position, then the account node at that index, then its details from the map
            // keyed by account number, which are stored as the current account. An out-of-range
            // position or a missing list throws here; the catch prints it and leaves
            // currentAccountInfo unchanged.
            selectedPos = apiResponses.getCurrentPosition();

            Map<Long, AccountInfo> accountInfoDetlList = apiResponses.getAccountInfoDetlList();

            AccountNumber currentAccNode = apiResponses.getAccountNumberList().getAccounts()
                    .get(selectedPos);

            if (currentAccNode != null) {
                currentAccountInfo = accountInfoDetlList.get(currentAccNode.getAccountNumber());
                apiResponses.setAccountInfo(currentAccountInfo);

                // The bill-and-usage section follows the node's own view-usage-history flag.
                if (!currentAccNode.getViewUsageHistory()) {
                    layout_billusage.setVisibility(View.GONE);
                } else {
                    layout_billusage.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // When a reload was requested, fresh account info is fetched and the reply reaches the
            // last branch of onResponseComplete, which calls setData. The flag is cleared so the
            // next creation fills from cache straight away.
            if (navigationConfig.isLoadAccInfoAgain()) {
                // Reads the account that was just stored as current in the block above.
                String accountNo = apiResponses.getAccountInfo().getAccountNumber() + "";
                startProgressLoading(null, "Please wait...");
                apiCalls.getAccountInfo(accountNo);
                navigationConfig.setLoadAccInfoAgain(false);
            } else {

                // current pos will be set and load global data
                setData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // show or hide sections according to the global settings
    private void arrangeUI() {

        // Keys missing from the global config come back as null from this map, hence the null
        // checks before each comparison.
        HashMap<String, String> globalMap = Util
                .globalSettingHashMap(apiResponses.getGlobalConfigParams());

        String usageHistoryFlag = globalMap.get("FEATURE_FLAG_USAGES");
        // This local shadows the field of the same name; the field is only reached through this.
        // below.
        String FEATURE_FLAG_ARRANGEMENTS = globalMap.get("FEATURE_FLAG_ARRANGEMENTS");
        String WHEC_ENABLED = globalMap.get("WHEC_ENABLED");
        String NEXGRID_ENABLE = globalMap.get("NEXGRID_ENABLE");
        String NEXGRID_LINKURL = globalMap.get("NEXGRID_LINKURL");
        String CLIENT_AVAILABLE = globalMap.get("CLIENT_AVAILABLE");
        String THREE_P_LABEL = globalMap.get("3P_USAGE_LABEL");
        // Cleared before the read so a value from an earlier call cannot carry over; it stays null
        // if the params list is null or empty.
        STR_PAYIVR_ALLOW_TIME_EXT_YN = null;

        try {
            if (apiResponses.getGlobalConfigParams() != null && apiResponses
                    .getGlobalConfigParams().size() > 0) {
                STR_PAYIVR_ALLOW_TIME_EXT_YN = new Util().getParamValue(apiResponses
                        .getGlobalConfigParams(), "PAYIVR_ALLOW_TIME_EXT_YN");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean isUsageVisible = Util.showForNonElectric(apiResponses);


        // Usage history needs the flag to be exactly "Y" (case-sensitive) and the account check
        // from Util.showForNonElectric to pass.
        if (usageHistoryFlag != null && usageHistoryFlag.equals("Y") && isUsageVisible) {
            usageHistory.setVisibility(View.VISIBLE);
        } else {
            usageHistory.setVisibility(View.GONE);
        }

        // Both values must be exactly "Y". With the config flag "y", the field stays false, yet
        // the case-insensitive check further down still posts an arrangement fetch.
        if (FEATURE_FLAG_ARRANGEMENTS != null && FEATURE_FLAG_ARRANGEMENTS.equals("Y")
                && STR_PAYIVR_ALLOW_TIME_EXT_YN.equals("Y")) {
            this.FEATURE_FLAG_ARRANGEMENTS = true;
        } else {
            this.FEATURE_FLAG_ARRANGEMENTS = false;
        }

        // Both arrangement links start hidden; only the eligibility reply in onResponseComplete
        // can show them.
        layout_createarrangement.setVisibility(View.GONE);
        layout_arrangements.setVisibility(View.GONE);

        // With a single account there is nothing to switch to, so the popup hint is hidden and
        // setListeners leaves the header without a click listener.
        if (apiResponses.getAccountNumberList().getAccounts().size() == 1) {
            layout_popup.setVisibility(View.GONE);
        }

        // These blocks only make sections visible. When a flag is off, the section keeps whatever
        // visibility the layout gave it.
        if (WHEC_ENABLED != null && WHEC_ENABLED.equalsIgnoreCase("Y")) {
            layout_mymeter.setVisibility(View.VISIBLE);
        }

        if (NEXGRID_ENABLE != null && NEXGRID_ENABLE.equalsIgnoreCase("Y") && NEXGRID_LINKURL != null && NEXGRID_LINKURL.length() > 0) {
            layout_amiportal.setVisibility(View.VISIBLE);
        }

        // The third-party usage link needs the client flag and a non-empty label, and it shows
        // that label as its text.
        if (CLIENT_AVAILABLE != null && CLIENT_AVAILABLE.equalsIgnoreCase("Y")) {
            if (THREE_P_LABEL != null && THREE_P_LABEL.length() > 0) {
                tv_3P_Usage_Label.setText(THREE_P_LABEL);
                layout_3P_Usage_Label.setVisibility(View.VISIBLE);
            }
        }

        if (FEATURE_FLAG_ARRANGEMENTS != null && FEATURE_FLAG_ARRANGEMENTS
                .equalsIgnoreCase("Y")) {
            // The Handler is created on the calling thread, which is the UI thread during
            // onCreateView, and the 1 ms delay runs the arrangement fetch on a later turn of that
            // thread's loop, after view creation returns.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startProgressLoading(null, "Please wait...");
                    fetchArrangement();
                }
            }, 1);
        }
    }

    /**
     * Fills the cut-off status, cut-off message card, due-date line and cut-off date row. It reads
     * the return-message card's visibility, so displayReturnMessage must have run first.
     */
    private void loadCutOffStatus() {

        String displayDueDate;
        HashMap<String, String> globalMap = Util
                .globalSettingHashMap(apiResponses.getGlobalConfigParams());

        displayDueDate = globalMap.get("DISPLAY_CUTOFF_DATE");

        // The second element of the pair from Util.getCutOffStatus is the status text. A null pair
        // or a null second element hides the status line.
        Pair val = Util.getCutOffStatus(apiResponses);

        if (val != null && val.second != null) {
            cutoffstatus.setText((CharSequence) val.second);
            cutoffstatus.setVisibility(View.VISIBLE);
        } else {
            cutoffstatus.setVisibility(View.GONE);
        }

        // The cut-off message card shows only when: the return card is hidden, DISPLAY_CUTOFF_DATE
        // is exactly "Y", the account is not prepaid, the derived status is "Past Due" (any case),
        // and the cut-off message is non-empty.
        if (cv_returnmsg.getVisibility() != View.VISIBLE &&
                displayDueDate.equals("Y") && !currentAccountInfo.isPrepaidAccount()
                && currentAccountInfo.getDerivedStatus().equalsIgnoreCase("Past Due")
                && currentAccountInfo.getCutOffMsg() != null
                && currentAccountInfo.getCutOffMsg().length() > 0) {
            cv_cutoffmsg.setVisibility(View.VISIBLE);
            tv_cutoffmsg.setText(currentAccountInfo.getCutOffMsg());
        } else {
            cv_cutoffmsg.setVisibility(View.GONE);
        }

        // This must follow the block above because it reads the cut-off card's visibility. The due
        // line is hidden when either card shows, when the formatted due date is empty, or when the
        // account is prepaid. Otherwise it reads "Due on " plus the date, in red when
        // Util.isRedColorPastDue says so.
        if (cv_returnmsg.getVisibility() == View.VISIBLE || cv_cutoffmsg.getVisibility() == View.VISIBLE
                || Util.changeDateFormat(currentAccountInfo.getDueDate()).isEmpty()
                || currentAccountInfo.isPrepaidAccount()) {
            txt_date.setVisibility(View.GONE);
        } else {
            txt_date.setVisibility(View.VISIBLE);
            txt_date.setText("Due on " + Util.changeDateFormat(currentAccountInfo.getDueDate()));
            boolean isColorReq = Util.isRedColorPastDue(currentAccountInfo.getDueDate());
            txt_date.setTextColor(getResources().getColor(isColorReq ? R.color.red : R.color.black));
        }

        // Same conditions as the cut-off message but keyed on a non-empty cut-off date, and
        // independent of the return card. The date is reformatted from the yyyy-MM-dd'T'HH:mm:ss
        // pattern to MM/dd/yyyy.
        if (displayDueDate.equals("Y") && !currentAccountInfo.isPrepaidAccount()
                && currentAccountInfo.getDerivedStatus().equalsIgnoreCase("Past Due")
                && currentAccountInfo.getCutoffdate() != null
                && currentAccountInfo.getCutoffdate().length() > 0) {
            cutoffdatelayout.setVisibility(View.VISIBLE);
            tv_cutoffdate.setText(util.getFormatedDate(currentAccountInfo.getCutoffdate(), "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"));
        } else {
            cutoffdatelayout.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the return card only when the returned-items text and the cut-off date are both
     * non-blank after trimming. For example, a message of "   " trims to length 0, which hides the
     * card and returns false. An exception, such as a null currentAccountInfo, also yields false,
     * but leaves the card's visibility as it was.
     */
    private boolean displayReturnMessage() {
        try {
            String returnMessage = currentAccountInfo.getActiveReturnedItems();
            String cutoffDate = currentAccountInfo.getCutoffdate();

            if (returnMessage != null && cutoffDate != null &&
                     returnMessage.trim().length() > 0 && cutoffDate.trim().length() > 0) {
                tv_returnmsg.setText(returnMessage);
                cv_returnmsg.setVisibility(View.VISIBLE);
                return true;
            } else {
                cv_returnmsg.setVisibility(View.GONE);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //click listeners
    private void setListeners() {
        pay.setOnClickListener(payClickListener);
        viewBillDetails.setOnClickListener(viewBillDetailsListener);
        billHistory.setOnClickListener(billHistoryListener);
        usageHistory.setOnClickListener(usageHistoryListener);
        layout_arrangements.setOnClickListener(arrangementsListener);
        layout_createarrangement.setOnClickListener(createArrangementsListener);
        layout_billusage.setOnClickListener(billUsageListener);
        layout_mymeter.setOnClickListener(mymeterListener);
        layout_amiportal.setOnClickListener(amiportalListener);
        layout_3P_Usage_Label.setOnClickListener(threePUsageListener);

        // arrangeUI hides layout_popup when there is only one account; in that case the header
        // gets no listener and stays inert.
        if (layout_popup.getVisibility() == View.VISIBLE) {
            layout_header.setOnClickListener(popupListener);
        }
    }

    private void loadAccountHeadData() {
        try {
            // The row is made visible first. The meter number is the first entry of getMeters().
            // Concatenating with "" turns a null entry into the text "null", so metersNo is never
            // null and only an empty first entry hides the row. A null or empty array throws here,
            // and the catch hides the row.
            layout_meter.setVisibility(View.VISIBLE);
            String metersNo = currentAccountInfo.getMeters()[0] + "";
            meternumber.setText(metersNo);
            if (metersNo != null && metersNo.length() == 0) {
                layout_meter.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            layout_meter.setVisibility(View.GONE);
            e.printStackTrace();
        }

        try {
            // Cleared first, so if reading the address throws, the previous account's address is
            // not left on screen.
            service_address.setText("");
            String address = currentAccountInfo.getServiceAddress();
            service_address.setText(address);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            account_name.setText(currentAccountInfo.getAccountHolderName());
            account_no.setText(currentAccountInfo.getAccountNumber() + "");

            String accountStatus = currentAccountInfo.getAccountStatus();
            // The text comes from Util.getAccountStatus, while the colour is derived from the raw
            // status string.
            account_status.setText(Util.getAccountStatus(currentAccountInfo));
            account_status.setTextColor(Util.getAccountStatusColor(apiResponses, currentAccountInfo, accountStatus, getResources()));

            // The reconnect-fee popup shows at most once per account: AppData keeps an
            // acknowledged flag keyed by AccHome and the account number, and it is set right after
            // the alert.
            String popupMsg = Util.getReconnectFeePopupMessage(apiResponses, currentAccountInfo);
            if (popupMsg != null && !AppData.getInstance().
                    getIsCutOffPastdueAcknowledged(AppData.AccHome, currentAccountInfo.getAccountNumber() + "")) {
                alertMessageValidations(popupMsg);
                AppData.getInstance().setIsCutOffPastdueAcknowledged(AppData.
                        AccHome, currentAccountInfo.getAccountNumber() + "", true);
            }

            // prepaid disconnect alert
            if (currentAccountInfo.getPrepaidDisconnectAlert() != null &&
                    currentAccountInfo.getPrepaidDisconnectAlert().length() > 0) {
                tv_prepaidDisconnectAlert.setVisibility(View.VISIBLE);
                tv_prepaidDisconnectAlert.setText(currentAccountInfo.getPrepaidDisconnectAlert());
            } else {
                tv_prepaidDisconnectAlert.setVisibility(View.GONE);
            }

            // The budget rows show only for billing types "average" or "budget", in any case.
            if (currentAccountInfo.getBillingType() != null
                    && (currentAccountInfo.getBillingType().equalsIgnoreCase("average")
                    || currentAccountInfo.getBillingType().equalsIgnoreCase("budget"))) {
                ytd_balance_layout.setVisibility(View.VISIBLE);
                actual_balance_layout.setVisibility(View.VISIBLE);
                tv_ytd_budget.setText(Util.formateTrailingDoubleZero(currentAccountInfo.getYearToDateBudgetDiff()));
                tv_actual_net_balance.setText(Util.formateTrailingDoubleZero(currentAccountInfo.getNetAccountBalance()));
            } else {
                ytd_balance_layout.setVisibility(View.GONE);
                actual_balance_layout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Kept in its own try, so a failure while building the balance text does not undo the
        // header fields filled above, and the other way round.
        try {
            String billingType = currentAccountInfo.getBillingType();
            boolean isPrepaid = currentAccountInfo.isPrepaidAccount();
            String netBalTxt = Util.getTotalBalanceText(billingType, currentAccountInfo.getAccountBalance(), isPrepaid);
            tv_total_balance.setText(netBalTxt);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Second step of the arrangement chain, run after the arrangement-accounts reply. The flag is
     * set just before the call so the reply takes the eligibility branch. If reading the auth
     * details or account throws first, no request is sent and the flag stays unset.
     */
    private void fetchEligible() {
        try {
            AuthDetl authDetl = apiResponses.getAuthDetl();
            String accountNumber = apiResponses.getAccountInfo().getAccountNumber() + "";
            String memberNumber = authDetl.getMemberNumber() + "";

            isFetchEligible = true;
            apiCalls.getArrangementIsEligible(accountNumber, memberNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First step of the arrangement chain. It is started by arrangeUI's delayed post or after an
     * account-info reply when arrangements are on. Its flag makes the reply go on to
     * fetchEligible, and it makes onFailure skip the error message.
     */
    private void fetchArrangement() {
        try {
            AuthDetl authDetl = apiResponses.getAuthDetl();

            String accountNumber = apiResponses.getAccountInfo().getAccountNumber() + "";
            String memberNumber = authDetl.getMemberNumber() + "";

            isFetchArrangement = true;
            apiCalls.getArrangementAccount(accountNumber, memberNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the balance, past-due, header and cut-off views from the current account info. If no
     * customer account matches the account number, it returns before touching any view, and the
     * screen keeps its previous values.
     */
    private void setData() {
        try {
            currentAccountInfo = apiResponses.getAccountInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        CustomerAccountRes.CustomerAccount customerAccount = null;
        try {
            customerAccount = Util.getCustomerAccount(apiResponses, currentAccountInfo.getAccountNumber() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (customerAccount == null) return;

        try {

            // Prepaid accounts do not get the bill-details button.
            if (customerAccount.isPrepaidAccount()) {
                viewBillDetails.setVisibility(View.GONE);
            } else {
                viewBillDetails.setVisibility(View.VISIBLE);
            }

            // Past Due tv_pastdue_label
            if (customerAccount.isPrepaidAccount() || apiResponses.getAccountInfo().getPastDueAmount() <= 0) {
                pastdueAlert.setVisibility(View.GONE);
                pastdueLayout.setVisibility(View.GONE);
            } else {
                pastdueAlert.setVisibility(View.VISIBLE);
                pastdueLayout.setVisibility(View.VISIBLE);
                pastDueBal.setText(Util.formateTrailingDoubleZero(apiResponses.getAccountInfo().getPastDueAmount()));
                boolean isColorReq = Util.isRedColorPastDue(currentAccountInfo.getDueDate());
                tv_pastdue_label.setTextColor(getResources().getColor(isColorReq ? R.color.red : R.color.black));
                tv_pastdue_dollar.setTextColor(getResources().getColor(isColorReq ? R.color.red : R.color.black));
                pastDueBal.setTextColor(getResources().getColor(isColorReq ? R.color.red : R.color.black));
            }

            // Writes the chosen position back so it stays aligned with the account info loaded for
            // it, including after a popup switch.
            apiResponses.setCurrentPosition(selectedPos);

            currentAccountInfo = apiResponses.getAccountInfo();

            // This raw status is overwritten moments later by loadAccountHeadData with
            // Util.getAccountStatus's text.
            account_status.setText(currentAccountInfo.getAccountStatus());
            double accBal = Util.getAccountBalance(currentAccountInfo);
            // The balance is shown in parentheses when Util.isNeedParenthesisForPrepaid says so
            // for this balance and prepaid state, and the amount and its dollar sign share one
            // colour.
            if (Util.isNeedParenthesisForPrepaid(currentAccountInfo.getAccountBalance(), currentAccountInfo.isPrepaidAccount())) {
                txt_total_balance.setText("(" + Util.formateTrailingDoubleZero(accBal) + ")");
            } else {
                txt_total_balance.setText(Util.formateTrailingDoubleZero(accBal));
            }
            int accColor = Util.getAccountBalanceColor(currentAccountInfo.getAccountBalance(),
                    currentAccountInfo.isPrepaidAccount(), getResources());
            txt_total_balance.setTextColor(accColor);
            total_balance_dollar.setTextColor(accColor);
            loadAccountHeadData();

            // displayReturnMessage is the first operand, so it always runs and sets the
            // return-message card before loadCutOffStatus reads that card's visibility. Cut-off
            // status is skipped only for a prepaid account that is showing a return message, and
            // its views are hidden.
            if (!displayReturnMessage() || !currentAccountInfo.isPrepaidAccount()) {
                loadCutOffStatus();
            } else {
                cutoffstatus.setVisibility(View.GONE);
                cv_cutoffmsg.setVisibility(View.GONE);
                txt_date.setVisibility(View.GONE);
                cutoffdatelayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the first branch whose flag is set handles the reply, and it clears that flag. The
     * bill-history branch does not call super.onResponseComplete; the PDF branch does, or
     * callViewPDF does when no bill URL is found.
     */
    @Override
    public void onResponseComplete() {
        if (isRequestBillHist) {
            isRequestBillHist = false;
            callViewPDF();
        } else if (isRequestPDF) {
            super.onResponseComplete();
            isRequestPDF = false;

            // The reply must carry file bytes. readPdf writes and opens them, and then verifyPdf
            // picks an alert from the outcome flags readPdf left.
            if (apiResponses.getViewPDFItem() != null &&
                    apiResponses.getViewPDFItem().getBillViewUrlFileBytes() != null) {
                readPdf(apiResponses.getViewPDFItem().getBillViewUrlFileBytes());
                verifyPdf();
            } else {
                alertMessageValidations("An error occured while retrieving the PDF Bill.");
            }
        } else if (isFetchArrangement) {
            // The arrangement reply is not completed here; the chain goes on to the eligibility
            // request, whose branch calls super.onResponseComplete.
            isFetchArrangement = false;
            fetchEligible();
        } else if (isFetchEligible) {
            super.onResponseComplete();
            isFetchEligible = false;
            ArrangementIsEligibleRes resp = apiResponses.getArrangementIsEligibleRes();

            // ------------------Feature Flag For Arrangements--------------------------------//
            if (resp != null && resp.isEligible() && !resp.isHasActiveArrangement()
                    && this.STR_PAYIVR_ALLOW_TIME_EXT_YN.equals("Y")) {
                layout_createarrangement.setVisibility(View.VISIBLE);
            } else {
                layout_createarrangement.setVisibility(View.GONE);
            }

            List<ArrangementAccountRes> resArr = apiResponses.getArrangementAccountRes();
            // The existing-arrangements link needs a non-empty arrangement list and the same
            // PAYIVR "Y".
            if (resArr != null && resArr.size() > 0 && this.STR_PAYIVR_ALLOW_TIME_EXT_YN.equals("Y")) {
                layout_arrangements.setVisibility(View.VISIBLE);
            } else {
                layout_arrangements.setVisibility(View.GONE);
            }
        } else if (isRequestMyMeter) {
            // Opens the returned link only when one is present, and completes the request either
            // way.
            isRequestMyMeter = false;
            if (apiResponses.getMyMeterRes() != null &&
                    apiResponses.getMyMeterRes().getLink() != null) {
                openURL(apiResponses.getMyMeterRes().getLink());
            }
            super.onResponseComplete();
        } else {
            // Account info reply: refresh the screen for the newly loaded account, then start the
            // arrangement chain for it when arrangements are on.
            setData();
            if (this.FEATURE_FLAG_ARRANGEMENTS) {
                fetchArrangement();
            } else {
                super.onResponseComplete();
            }
        }
    }

    @Override
    public void onFailure(String m) {
        // A failed arrangement fetch clears its flag and completes without any message, leaving
        // both arrangement links hidden. Any other failure clears the remaining request flags and
        // shows a fixed message instead of m.
        if (!isFetchArrangement) {
            isRequestBillHist = false;
            isRequestPDF = false;
            isFetchEligible = false;
            isRequestMyMeter = false;
            super.onFailure("Unexpected error occurred! Please try again.");
        } else {
            isFetchArrangement = false;
            super.onResponseComplete();
        }
    }

    private void openURL(String URL) {
        // The view intent lets the system pick an app for the URI, usually a browser.
        startActivity(new Intent("android.intent.action.VIEW", Uri
                .parse(URL)));
    }

    View.OnClickListener mymeterListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Set before the call so the reply reaches the my-meter branch of onResponseComplete,
            // which opens the returned link.
            isRequestMyMeter = true;

            AuthDetl authDetl = apiResponses.getAuthDetl();

            String accountNumber = apiResponses.getAccountInfo().getAccountNumber() + "";
            String memberNumber = authDetl.getMemberNumber() + "";

            startProgressLoading(null, "Please wait...");
            apiCalls.callMyMeter(accountNumber, memberNumber);
        }
    };

    View.OnClickListener amiportalListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The portal URL is read from config at click time; arrangeUI shows this link only
            // when that URL is non-empty.
            String nexgridURL = Util.globalSettingHashMap(apiResponses.getGlobalConfigParams()).
                    get("NEXGRID_LINKURL");
            openURL(nexgridURL);
        }
    };

    View.OnClickListener threePUsageListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            String hostName = Util.globalSettingHashMap(apiResponses.getGlobalConfigParams()).
                    get("MCP_HOSTNAME");
            String sceccUrl = currentAccountInfo.getMeterSenseccUrl();
            if (sceccUrl != null && sceccUrl.length() > 0) {
                String threePUrl = "https://" + hostName + sceccUrl;
                openURL(threePUrl);
            }
        }
    };

    View.OnClickListener popupListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The popup gets apiResponses and onSepListener, so a choice made there comes back
            // through onItemSelected.
            FragmentManager fm = getParentFragmentManager();

            AccountMemberSepPopupFragement popupFragment = new
                    AccountMemberSepPopupFragement(apiResponses, onSepListener);
            popupFragment.show(fm, "fragment_popup");
        }
    };

    // reload account info for the account picked in the popup
    AccountMemberSepPopupFragement.OnSepListener onSepListener = new AccountMemberSepPopupFragement
            .OnSepListener() {
        @Override
        public void onItemSelected(int position, CustomerAccountRes.CustomerAccount node) {
            // Stores the new position and requests that account's info. The reply falls through to
            // the last branch of onResponseComplete, where setData refreshes the screen and writes
            // the position back.
            selectedPos = position;

            startProgressLoading(null, "Please wait...");
            apiCalls.getAccountInfo(node.getAccountNumber());

            apiResponses.setCurrentPosition(position);

            // check outage flag
            ((AccountMemberActivity) activityInstance).checkOutageFlag();

        }
    };

    private View.OnClickListener payClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // These navigation flags tell the payment screen that it was opened from account info
            // and should load payment details.
            navigationConfig.setFromAccInfo(true);
            navigationConfig.setLoadPayDetails(true);
            ((AccountMemberActivity) activityInstance).navigateToScreen(3);
        }
    };

    private View.OnClickListener billHistoryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(7);
        }
    };

    private View.OnClickListener usageHistoryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Util.isAccountAllowUsage returns a message when usage cannot be viewed; a null
            // result lets navigation go ahead.
            String errorMsg = Util.isAccountAllowUsage(currentAccountInfo);
            if (errorMsg != null) {
                alertMessageValidations(errorMsg);
                return;
            }
            ((AccountMemberActivity) activityInstance).navigateToScreen(80);
        }
    };

    private View.OnClickListener arrangementsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(110);
        }
    };

    private View.OnClickListener createArrangementsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            ((AccountMemberActivity) activityInstance).navigateToScreen(112);
        }
    };

    private View.OnClickListener billUsageListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            ((AccountMemberActivity) activityInstance).navigateToScreen(130);
        }
    };

    View.OnClickListener accountLedgerListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Statement ID of the bill matched by getCurrentPdfBillURL; readPdf uses it in the PDF file
     * name.
     */
    String strStatementID;
    /**
     * isRequestBillHist and isRequestPDF route replies. errHandling, pdfReader, sdcard and
     * billflag record what happened with the PDF for verifyPdf and alertmessage, and resetFlags
     * clears the last four before each PDF request.
     */
    boolean isRequestBillHist = false, isRequestPDF = false, errHandling = false,
            pdfReader = false, sdcard = false, billflag = false;

    private View.OnClickListener viewBillDetailsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Starts the chain: bill history, then the PDF URL for the current bill date, then the
            // PDF bytes, then the viewer screen.
            requestBillHistory();
        }
    };

    private void alertmessage() {
        AlertDialog.Builder alertmessage = new AlertDialog.Builder(getContext());
        alertmessage.setCancelable(false);
        // Each later setMessage replaces the earlier one, so billflag's text wins over errMessage,
        // and the storage text shows only when billflag is false.
        if (errHandling) {
            alertmessage.setMessage(errMessage);
            errHandling = false;
        }
        if (billflag) {
            alertmessage
                    .setMessage("PDF Bill is not available for the selected record.");
        } else if (sdcard) {
            alertmessage.setMessage("External Storage not detected");
        }
        alertmessage.setNeutralButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                });
        alertmessage.show();

    }

    private void alertmessagepdf() {
        AlertDialog.Builder alertmessage = new AlertDialog.Builder(getContext());
        alertmessage.setCancelable(false);
        // The download hint is set only when no viewer screen was reached. The OK button opens a
        // PDF-reader search in the app store, and Cancel just closes the dialog.
        if (!pdfReader) {
            alertmessage
                    .setMessage("Could not open PDF.\nNo PDF Viewer detected in the device."
                            + " Click OK to download the PDF Reader app from Android Market.");

        }

        alertmessage.setNegativeButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/search?q=PDF+Reader&c=apps&hl=en"));
                        startActivity(intent);
                    }
                });
        alertmessage.setNeutralButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                    }
                });
        alertmessage.show();
    }

    private void verifyPdf() {
        // Checked in this order, and only the first match shows an alert. For example, a failed
        // write sets sdcard and leaves pdfReader false, so the storage alert shows instead of the
        // viewer alert. After a successful open, pdfReader is true and nothing shows.
        if (errHandling) {
            alertmessage();
        }
        // the pdf file could not be written
        else if (billflag) {
            alertmessage();
        } else if (sdcard) {
            alertmessage();
        } else if (!pdfReader) {
            alertmessagepdf();
        }
    }

    private void readPdf(String strRes) {

        // Decodes the Base64 text from the PDF reply into the raw file bytes.
        byte[] filebyte = Base64.decode(strRes);

        String externalStorageSource = null;
        FileOutputStream fos;

        try {

            String accountNumber = apiResponses.getAccountInfo().getAccountNumber() + "";
            // The file name is accountNumber_statementID_appName.pdf. From API 10
            // (GINGERBREAD_MR1) on, it goes in the app's external Documents directory, otherwise
            // in the external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                externalStorageSource = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/" +
                        accountNumber + "_" + strStatementID + "_" + getString(R.string.app_name) + ".pdf";
            } else {
                externalStorageSource = Environment.getExternalStorageDirectory() + "/"
                        + accountNumber + "_" + strStatementID + "_" + getString(R.string.app_name) + ".pdf";
            }

            // The stream is closed in finally even when the write fails. Any failure from opening,
            // writing or closing ends in the outer catch, which sets sdcard.
            fos = new FileOutputStream(externalStorageSource);
            try {
                fos.write(filebyte);
            } finally {
                fos.close();
            }

            File cacheFile = new File(externalStorageSource);
            // The existence check follows the write; a missing file sets billflag. pdfReader is
            // set only after navigation succeeds, so a failure while setting up the viewer screen
            // leads verifyPdf to show the viewer alert.
            if (cacheFile.exists()) {
                try {
                    navigationConfig.setViewPdfBackScreen(1);
                    navigationConfig.setViewPdfFile(cacheFile);
                    navigationConfig.setStatmentDate(apiResponses.getAccountInfo().getBillDate());

                    ((AccountMemberActivity) activityInstance).navigateToScreen(93);

                    pdfReader = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                billflag = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            sdcard = true;

        }

    }

    /**
     * Run at the start of each PDF request, so an outcome from an earlier PDF does not trigger an
     * alert for this one.
     */
    private void resetFlags() {
        errHandling = false;
        pdfReader = false;
        sdcard = false;
        billflag = false;
    }

    private void callViewPDF() {
        resetFlags();

        // No matching bill, or an empty URL, shows a "No PDF Bill found." dialog and completes the
        // pending request instead of sending one.
        String billViewDownLoadUrl = getCurrentPdfBillURL();
        if (billViewDownLoadUrl != null && !billViewDownLoadUrl.isEmpty()) {
            apiCalls.getViewPDF(billViewDownLoadUrl);
            // The reply branch keys on this flag, which routes the next reply to the PDF handling.
            isRequestPDF = true;
        } else {
            AlertDialog.Builder alertmessage = new AlertDialog.Builder(getActivity());
            alertmessage.setCancelable(false);
            alertmessage.setMessage("No PDF Bill found.");
            alertmessage.setNeutralButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                        }
                    });
            alertmessage.show();
            super.onResponseComplete();
        }

    }

    /**
     * On API 23 and above it returns true only if write-storage permission is already granted.
     * Otherwise it asks for the permission with request code 1 and returns false straight away.
     * Below API 23 the install-time grant is assumed.
     */
    private boolean isStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission
                        .WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Takes the first bill whose date matches the current account's bill date, ignoring case, and
     * returns null when none matches or the list is empty. strStatementID changes only on a match,
     * so without one it keeps its earlier value.
     */
    private String getCurrentPdfBillURL() {
        String billViewDownLoadUrl = null;
        List<BillHistItem> billHistItemList = apiResponses.getBillHistItemList();

        String selectedBillDate = apiResponses.getAccountInfo().getBillDate();
        for (BillHistItem node : billHistItemList) {
            if (node.getBillDate().equalsIgnoreCase(selectedBillDate)) {
                billViewDownLoadUrl = node.getBillViewDownLoadUrl();
                strStatementID = node.getStatementID() + "";
                break;
            }
        }
        return billViewDownLoadUrl;
    }

    private void requestBillHistory() {
        startProgressLoading(null, "Please Wait...");

        // Empty start and end dates are sent as given. The reply lands in the bill-history branch,
        // which moves on to callViewPDF.
        BillHistInputDates inputDates = new BillHistInputDates();
        inputDates.setStartDate("");
        inputDates.setEndDate("");
        Long accountNo = apiResponses.getAccountInfo().getAccountNumber();

        isRequestBillHist = true;
        apiCalls.getBillHistory(accountNo + "", inputDates);
    }


}
