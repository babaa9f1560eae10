/*
 * Hosts the logged-in member area as one activity that swaps fragments into a single container,
 * driven by integer screen codes passed to navigateToScreen from the bottom bar and from the
 * fragments themselves. Before each switch it resets the custom action bar, and most codes skip
 * the switch when a fragment of the target type is already showing. Payment, draft and autopay
 * screens first run a chain of API calls started by getPayToken. Each response re-enters
 * onResponseComplete or onFailure, which advance the chain through loadPayDetls and, once it ends,
 * open the screen named by whichever pending flag is set. Fragments receive back and clear taps
 * through an ActionBarListener they register.
 */
package com.prilano.cfec;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prilano.cfec.app_data.Data;
import com.prilano.cfec.app_data.NavigationConfig;
import com.prilano.cfec.app_data.PaymentData;
import com.prilano.cfec.core.AppInfo;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.dialog.AlertAddContactVerifyDialog;
import com.prilano.cfec.fragment.AccountProfileNewFragment;
import com.prilano.cfec.fragment.AccountSummaryFragment;
import com.prilano.cfec.fragment.AddCreditCard;
import com.prilano.cfec.fragment.AddECheck;
import com.prilano.cfec.fragment.AlertAddContactFragment;
import com.prilano.cfec.fragment.AlertConfigMainFragment;
import com.prilano.cfec.fragment.AlertConfigToggleFragment;
import com.prilano.cfec.fragment.AlertContactFragment;
import com.prilano.cfec.fragment.AlertContactHomeFragment;
import com.prilano.cfec.fragment.AlertHistoryDetailFragment;
import com.prilano.cfec.fragment.AlertHistoryFilterHomeFragment;
import com.prilano.cfec.fragment.AlertHistoryFragment;
import com.prilano.cfec.fragment.AlertHomeFragment;
import com.prilano.cfec.fragment.AlertManageFragment;
import com.prilano.cfec.fragment.ArrangementCalculateFragment;
import com.prilano.cfec.fragment.ArrangementChooseDateFragment;
import com.prilano.cfec.fragment.ArrangementChooseFreqFragment;
import com.prilano.cfec.fragment.ArrangementChooseTypeFragment;
import com.prilano.cfec.fragment.ArrangementCreateFragment;
import com.prilano.cfec.fragment.ArrangementsDetailFragment;
import com.prilano.cfec.fragment.ArrangementsViewFragment;
import com.prilano.cfec.fragment.AverageBillingFragment;
import com.prilano.cfec.fragment.AverageBillingHomeFragment;
import com.prilano.cfec.fragment.BillHistoryFragment;
import com.prilano.cfec.fragment.BillUsageFragment;
import com.prilano.cfec.fragment.BillingAddressFragment;
import com.prilano.cfec.fragment.CCProfileListFragment;
import com.prilano.cfec.fragment.ChangePasswordFragment;
import com.prilano.cfec.fragment.ChangeUsernameFragment;
import com.prilano.cfec.fragment.DepositsFragment;
import com.prilano.cfec.fragment.DraftAccsAllFragment;
import com.prilano.cfec.fragment.DraftCCProfileFragment;
import com.prilano.cfec.fragment.DraftCreateAccsFragment;
import com.prilano.cfec.fragment.DraftCreateAccsSelectedFragment;
import com.prilano.cfec.fragment.DraftDateFragment;
import com.prilano.cfec.fragment.DraftDateMultipleAccsSelectDateFragment;
import com.prilano.cfec.fragment.DraftECProfileFragment;
import com.prilano.cfec.fragment.DraftFragment;
import com.prilano.cfec.fragment.DraftManageAccsFragment;
import com.prilano.cfec.fragment.DraftMultipleAccountsFragment;
import com.prilano.cfec.fragment.DraftPayMethodFragment;
import com.prilano.cfec.fragment.DraftSuccessFragment;
import com.prilano.cfec.fragment.ECProfileListFragment;
import com.prilano.cfec.fragment.EmailAddressFragment;
import com.prilano.cfec.fragment.FingerPrintFragment;
import com.prilano.cfec.fragment.LoginInformation;
import com.prilano.cfec.fragment.MemberDocsFragment;
import com.prilano.cfec.fragment.MenuHostSettingsFragment;
import com.prilano.cfec.fragment.MyProfileFragment;
import com.prilano.cfec.fragment.NameUpdateFragment;
import com.prilano.cfec.fragment.NotificationDetailFragment;
import com.prilano.cfec.fragment.NotificationsFragment;
import com.prilano.cfec.fragment.OutageFragment;
import com.prilano.cfec.fragment.OutageHistoryDetailFragment;
import com.prilano.cfec.fragment.OutageHistoryFragment;
import com.prilano.cfec.fragment.PaperlessFragment;
import com.prilano.cfec.fragment.PayNowMultipleFragment;
import com.prilano.cfec.fragment.PayNowMultiplePayPaymentMethodFragment;
import com.prilano.cfec.fragment.PaymentFragment;
import com.prilano.cfec.fragment.PaymentDataFragment;
import com.prilano.cfec.fragment.PaymentHistoryFragment;
import com.prilano.cfec.fragment.PaymentMethodFragment;
import com.prilano.cfec.fragment.PaymentMethodMultiplePaymentFragment;
import com.prilano.cfec.fragment.PaymentProfileFragment;
import com.prilano.cfec.fragment.PaymentReceiptFragment;
import com.prilano.cfec.fragment.PaymentsHomeFragment;
import com.prilano.cfec.fragment.PaymentsSelectAccsFragment;
import com.prilano.cfec.fragment.PhoneNumbersFragment;
import com.prilano.cfec.fragment.ProfileFragment;
import com.prilano.cfec.fragment.ProfileSuccessFragment;
import com.prilano.cfec.fragment.ReportOutageFragment;
import com.prilano.cfec.fragment.ReportOutageSuccessFragment;
import com.prilano.cfec.fragment.RoundUpEnrollFragment;
import com.prilano.cfec.fragment.RoundUpFragment;
import com.prilano.cfec.fragment.RoundUpMainFragment;
import com.prilano.cfec.fragment.SchedulePayDetailFragment;
import com.prilano.cfec.fragment.SchedulePayHomeFragment;
import com.prilano.cfec.fragment.ServiceRequestMenuFragment;
import com.prilano.cfec.fragment.ServiceRequestsFragment;
import com.prilano.cfec.fragment.UsageGraphFragment;
import com.prilano.cfec.fragment.UsernameAndPasswordFragment;
import com.prilano.cfec.fragment.ViewOutageMapFragment;
import com.prilano.cfec.fragment.ViewPDFFragment;
import com.prilano.cfec.fragment.ViewWebPageFragment;
import com.prilano.cfec.pojo.AccountInfo;
import com.prilano.cfec.pojo.AccountNumber;
import com.prilano.cfec.pojo.ConfigParam;
import com.prilano.cfec.pojo.CustomerAccountRes;
import com.prilano.cfec.pojo.GetDraftResResults;
import com.prilano.cfec.pojo.NotificationRes;
import com.prilano.cfec.pojo.PayAccountNumber;
import com.prilano.cfec.util.Util;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the permission-result callback so a notification permission answer can be passed to
 * the alert contact screen; apiResponses, apiCalls, navigationConfig, util and currentInstance are
 * inherited members.
 */
public class AccountMemberActivity extends BaseActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Thin divider under the action bar; arrangeUI hides it and nothing in this activity shows it
     * again.
     */
    private View actionBarLine;
    /**
     * Whole custom action bar container; navigateToScreen makes it visible before each switch, and
     * screen 8 hides it as GONE while 53 and 54 hide it as INVISIBLE.
     */
    private View action_bar_id;
    private BottomNavigationView bottomNavigationView;
    /**
     * Support fragment manager used by showScreen to replace the content of the single fragment
     * container.
     */
    private FragmentManager fragmentManager;
    /**
     * The fragment last passed to setCurrentFragment, assigned before its transaction commits, so
     * the instanceof guards in navigateToScreen compare against the requested screen even if the
     * transaction has not run yet.
     */
    private Fragment currentFragment;
    private TextView actionBarTitle;
    /**
     * Information icon, hidden at the start of every navigateToScreen call and shown only after a
     * single or multiple draft screen opens; tapping it opens the draft info dialog.
     */
    private ImageView imageView_information;
    /**
     * Clear button in the action bar; its taps go to the registered listener's onClearClick.
     */
    private TextView clear;
    /**
     * Back button container, hidden at the start of every navigateToScreen call; only some screens
     * and setBackVisible make it visible.
     */
    private LinearLayout layout_back;
    /**
     * Single receiver of back and clear taps; it is cleared on each navigation, so a fragment must
     * register after the call that shows it.
     */
    private ActionBarListener actionBarListener;


    /**
     * Back taps are forwarded only if a listener is registered; with none, the tap only changes
     * the soft input mode.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionBarListener != null)
                actionBarListener.onBackClick();
            // Runs after the listener whether or not one was set, so after a back tap the window
            // is no longer resized or panned for the keyboard.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        }
    };

    /**
     * Forwards clear taps to the registered listener and does nothing when none is set.
     */
    private View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionBarListener != null)
                actionBarListener.onClearClick();
        }
    };

    /**
     * Logout taps are handed to the inherited alertMessageLogoutConfirm rather than acting here.
     */
    private View.OnClickListener logoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            alertMessageLogoutConfirm();
        }
    };

    /**
     * Information taps open the dialog built by informationClick.
     */
    private View.OnClickListener informationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            informationClick();
        }
    };

    /**
     * Logout control; navigateToScreen shows it before each switch and some screens hide it again,
     * as GONE for 53, 54 and 203 to 206, and as INVISIBLE for 34 and 208.
     */
    private LinearLayout logout;



    /**
     * Maps each bottom tab to a screen code: menu_1 to 22 (payments home), menu_2 to 23 (outage),
     * menu_3 to 487 (alerts), menu_4 to 6 (account profile) and menu_home to 1 (account summary).
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // The boolean from navigateToScreen is ignored and every path returns true, so the
            // tapped item is shown as selected even when its screen was already showing.
            switch (item.getItemId()) {
                case R.id.menu_1:
                    navigateToScreen(22);
                    return true;
                case R.id.menu_2:
                    navigateToScreen(23);
                    return true;
                case R.id.menu_3:
                    navigateToScreen(487);
                    return true;
                case R.id.menu_4:
                    navigateToScreen(6);
                    return true;
                case R.id.menu_home:
                    navigateToScreen(1);
                    return true;
                default:
                    // Any other item id only shows its title in a short toast, using the
                    // currentInstance stored in onCreate.
                    Toast.makeText(currentInstance, item.getTitle(), Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate runs, so the inherited currentInstance refers to this
        // activity from the start; the navigation listener uses it for its toast.
        currentInstance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_member);
        getSupportActionBar().hide();
        // Order matters: view references must be found before arrangeUI and setListeners use them,
        // and arrangeUI shows the first screen and trims the bottom bar before its listener is
        // attached.
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        setOrientation();
        // Requests the Firebase Messaging registration token without blocking; a successful result
        // is stored in Data.Account.deviceToken, and a failure leaves the stored value unchanged
        // with no message.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    return;
                }
                else {
                    Data.Account.deviceToken = task.getResult();
                }
            }
        });
    }


    /**
     * Locks phones to portrait, while any other device_type leaves orientation to the system;
     * device_type must be non-null because equalsIgnoreCase is called on it.
     */
    public void setOrientation() {
        if (AppInfo.device_type.equalsIgnoreCase("phone"))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Must run after setContentView so each findViewById finds its view in the account_member
     * layout.
     */
    private void initReferences() {
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        fragmentManager = getSupportFragmentManager();
        actionBarTitle = findViewById(R.id.actionBarTitle);
        layout_back = findViewById(R.id.layout_back);
        imageView_information = findViewById(R.id.information);
        clear = findViewById(R.id.clear);
        logout=findViewById(R.id.logout);
        action_bar_id = findViewById(R.id.actionBarID);
        actionBarLine = findViewById(R.id.actionBarLine);
    }

    private void loadData() {
    }

    /**
     * Shows the account summary first, then trims the bottom bar from global config flags, and
     * finally sets whether the outage tab can be used.
     */
    private void arrangeUI() {
        // A null tint list lets the menu icons keep their own drawable colours instead of a
        // uniform tint.
        bottomNavigationView.setItemIconTintList(null);
        actionBarLine.setVisibility(View.GONE);
        layout_back.setVisibility(View.GONE);
        currentFragment = new AccountSummaryFragment();
        setCurrentFragment(currentFragment);

        // When the global config list is null or empty, no tab is removed and only checkOutageFlag
        // adjusts the bar.
        if (apiResponses.getGlobalConfigParams() != null && apiResponses.getGlobalConfigParams().size() > 0) {
            String allowSubscribeNotifFlag = util.getParamValue(apiResponses.getGlobalConfigParams(), "ALLOW_SUBSCRIBE_FOR_NOTIFICATION_YN");
            String featureFlagNotification = util.getParamValue(apiResponses.getGlobalConfigParams(), "FEATURE_FLAG_NOTIFICATIONS");
            // The alerts tab stays only when both flags are exactly "Y" with case sensitivity; for
            // example "Y" and "N" removes it, and so does "y" and "Y".
            if (!(allowSubscribeNotifFlag.equals("Y") && featureFlagNotification.equals("Y"))) {
                bottomNavigationView.getMenu().removeItem(R.id.menu_3);
            }

            String featureFlagOutage = util.getParamValue(apiResponses.getGlobalConfigParams(), "FEATURE_FLAG_OUTAGE");
            // Case-insensitive, unlike the alert flags: the outage tab is removed when its flag is
            // missing or anything other than y or Y; otherwise the tab stays and checkOutageFlag
            // decides whether it is usable.
            if( !(featureFlagOutage == null || !featureFlagOutage.equalsIgnoreCase("Y")) ) {
                    //this part is handled in checkOutageFlag()
            }
            else{//remove the outage tab
                bottomNavigationView.getMenu().removeItem(R.id.menu_2);
            }
        }
        // Runs whether or not config was present; it does nothing when the outage tab was just
        // removed.
        checkOutageFlag();
    }
    /**
     * Enables the outage tab only for a current account that has a location; it runs at start and
     * on each of the five tab screens, so the tab follows the current account.
     */
    public void checkOutageFlag(){
        try{
            // Skips all work once arrangeUI has removed menu_2, since findItem then returns null.
            if(bottomNavigationView.getMenu().findItem(R.id.menu_2)!=null) {
                Map<Long, AccountInfo> accountInfoDetlList = apiResponses.getAccountInfoDetlList();
                // Picks the current account by getCurrentPosition in the account list, then looks
                // up its details in the map by account number.
                AccountNumber currentAccount = apiResponses.getAccountNumberList().getAccounts().get(apiResponses.getCurrentPosition());
                AccountInfo accountInfo = null;
                if (currentAccount != null) {
                    accountInfo = accountInfoDetlList.get(currentAccount.getAccountNumber());
                }
                // A null or empty location id counts as none; for example "" gives null here and
                // disables the tab.
                String locationId = accountInfo != null && accountInfo.getLocationId() != null && accountInfo.getLocationId().length() > 0 ? accountInfo.getLocationId() : null;
                // Both conditions are needed, a location id and Util.showForNonElectric; either
                // one failing greys the tab out.
                if(locationId != null && Util.showForNonElectric(apiResponses)){
                    bottomNavigationView.getMenu().findItem(R.id.menu_2).setEnabled(true);
                    bottomNavigationView.getMenu().findItem(R.id.menu_2).setCheckable(true);
                    bottomNavigationView.getMenu().findItem(R.id.menu_2).setIcon(getResources().getDrawable(R.drawable.ic_outage_enabled));
                }
                else{
                    // Disabled and non-checkable so the tab cannot be selected, with the disabled
                    // icon shown in place of the enabled one.
                    bottomNavigationView.getMenu().findItem(R.id.menu_2).setEnabled(false);
                    bottomNavigationView.getMenu().findItem(R.id.menu_2).setCheckable(false);
                    bottomNavigationView.getMenu().findItem(R.id.menu_2).setIcon(getResources().getDrawable(R.drawable.ic_outage_disabled));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Attaches handlers after arrangeUI, so the bottom bar is already trimmed and the first screen
     * chosen when its listener is installed.
     */
    private void setListeners() {
        bottomNavigationView.setOnNavigationItemSelectedListener(navigationListener);
        layout_back.setOnClickListener(backClickListener);
        clear.setOnClickListener(clearClickListener);
        logout.setOnClickListener(logoutClickListener);
        imageView_information.setOnClickListener(informationClickListener);
    }

    /**
     * Switches to a sub-screen look with the bottom bar removed from layout, back shown and clear
     * hidden; the next navigateToScreen hides back again but leaves the bar's visibility alone
     * unless its case sets it.
     */
    public void setBackVisible() {
        bottomNavigationView.setVisibility(View.GONE);
        layout_back.setVisibility(View.VISIBLE);
        clear.setVisibility(View.GONE);
    }

    /**
     * Replaces any earlier listener, so only one fragment receives back and clear taps at a time.
     */
    public void setActionBarListener(ActionBarListener actionBarListener) {
        this.actionBarListener = actionBarListener;
    }

    /**
     * Consumes the system back press without calling super, so the activity is not finished by it;
     * backward moves go through the action bar back button instead.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Pending-work flags for the pay-token call chain: navigation sets one or more and calls
     * getPayToken, and loadPayDetls and onResponseComplete read and clear them as each response
     * arrives.
     */
    boolean payMethod = false;
    boolean autoPayCall = false;
    boolean getDraftCall = false;
    boolean startAutoPay = false;
    boolean getBankNames = false;
    boolean toPayNow = false;
    boolean toSingleDraft = false;
    boolean toMultipleDraft = false;
    /**
     * The startFrom string from the draft navigation calls, held until the chain ends and then
     * passed to the draft fragment's constructor.
     */
    String tmpDraftTime = "";
    boolean toPaymentProfile = false;
    boolean startMultiplePay = false;
    boolean loadCC = false;
    boolean loadEC = false;
    /**
     * Set by getPayToken; the first response after it moves the chain on to the credit-card
     * profile fetch.
     */
    boolean loadPayToken = false;

    /**
     * Opens the single-account draft screen only after the pay-token chain completes; the
     * toSingleDraft branch of onResponseComplete builds DraftFragment with startFrom.
     */
    public void navigateToScreenDraft(String startFrom) {
        actionBarListener = null;
        toSingleDraft = true;
        tmpDraftTime = startFrom;
        getPayToken();
    }

    /**
     * Same as navigateToScreenDraft, but the chain ends in DraftMultipleAccountsFragment.
     */
    public void navigateToScreenDraftMultiple(String startFrom) {
        actionBarListener = null;
        toMultipleDraft = true;
        tmpDraftTime = startFrom;
        getPayToken();
    }

    /**
     * Returns true and shows an alert only when no account allows either payment kind; one
     * eligible account is enough for false. Example: accounts A with neither and B with the second
     * kind only give false. An empty account list leaves the flag true and triggers the alert.
     */
    public boolean isCcEcDisabledAllAccounts() {
        boolean cc_ec_disabled = true;

        for (AccountNumber perAccount : apiResponses.getAccountNumberList().getAccounts()) {
            boolean cc = Util.getCcEcEligiblePerAccount(apiResponses, perAccount.getAccountNumber() + "", true, false, true);
            boolean ec = Util.getCcEcEligiblePerAccount(apiResponses, perAccount.getAccountNumber() + "", false, false, true);

            // Results are combined with OR, so either kind of eligibility counts for the account.
            if (cc || ec) {
                cc_ec_disabled = false;
            }
        }

        if (cc_ec_disabled) {
            alertMessageValidations("No Payment options allowed for this account.");
            return true;
        }
        return false;
    }

    /**
     * Same check for the current account only, chosen by getCurrentPosition; it shows the alert
     * and returns true when neither kind is allowed.
     */
    public boolean isCcEcDisabled() {
        String accoutNumber = apiResponses.getAccountNumberList().getAccounts().get(apiResponses.getCurrentPosition()).getAccountNumber() + "";
        boolean cc = Util.getCcEcEligiblePerAccount(apiResponses, accoutNumber, true, false, true);
        boolean ec = Util.getCcEcEligiblePerAccount(apiResponses, accoutNumber, false, false, true);

        if (!cc && !ec) {
            alertMessageValidations("No Payment method allowed for this account.");
            return true;
        }
        return false;
    }

    /**
     * Draft variant of the all-accounts check, using Util.getCcEcEligibleDraftPerAccount, with the
     * same alert text and the same result for an empty list.
     */
    public boolean isCcEcDraftDisabledAllAccounts() {
        boolean cc_ec_disabled = true;

        for (AccountNumber perAccount : apiResponses.getAccountNumberList().getAccounts()) {
            boolean cc = Util.getCcEcEligibleDraftPerAccount(apiResponses, perAccount.getAccountNumber() + "", true);
            boolean ec = Util.getCcEcEligibleDraftPerAccount(apiResponses, perAccount.getAccountNumber() + "", false);

            if (cc || ec) {
                cc_ec_disabled = false;
            }
        }

        if (cc_ec_disabled) {
            alertMessageValidations("No Payment options allowed for this account.");
            return true;
        }
        return false;
    }

    /**
     * Draft variant of the current-account check, again alerting and returning true when neither
     * kind is allowed.
     */
    public boolean isCcEcDraftDisabled() {
        String accoutNumber = apiResponses.getAccountNumberList().getAccounts().get(apiResponses.getCurrentPosition()).getAccountNumber() + "";
        boolean cc = Util.getCcEcEligibleDraftPerAccount(apiResponses, accoutNumber, true);
        boolean ec = Util.getCcEcEligibleDraftPerAccount(apiResponses, accoutNumber, false);

        if (!cc && !ec) {
            alertMessageValidations("No Payment method allowed for this account.");
            return true;
        }
        return false;
    }

    /**
     * Returns false when the switch is skipped, because the same fragment type is showing or an
     * eligibility check fails, and true otherwise, including for unknown codes and for codes that
     * only start the pay-token chain.
     */
    public boolean navigateToScreen(int screen) {
        // Resets the action bar for the new screen: listener dropped, back and info hidden, logout
        // and bar shown. The bottom bar and the title are not reset here, so both keep their
        // previous state unless the case sets them.
        actionBarListener = null;
        layout_back.setVisibility(View.GONE);
        logout.setVisibility(View.VISIBLE);
        action_bar_id.setVisibility(View.VISIBLE);
        imageView_information.setVisibility(View.GONE);

        switch (screen) {

            // Tab screens 1, 22, 6, 23 and 487 refresh the outage tab and show the bottom bar
            // before their guard, so reselecting the current tab still does both and then returns
            // false.
            case 1: {
                checkOutageFlag();
                bottomNavigationView.setVisibility(View.VISIBLE);
                if (currentFragment instanceof AccountSummaryFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.account));
                setCurrentFragment(new AccountSummaryFragment());
            }
            break;

            // The bottom bar is hidden before the guard, so it is hidden even when deposits is
            // already showing; the other cases that hide it follow the same order.
            case 302: {
                bottomNavigationView.setVisibility(View.INVISIBLE);
                if (currentFragment instanceof DepositsFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.deposits));
                setCurrentFragment(new DepositsFragment());

            }
            break;

            // Does not touch the bottom bar, so the bar keeps whatever visibility the previous
            // screen left.
            case 2:{
                if(currentFragment instanceof PaymentsSelectAccsFragment) return false;
                setActionBarTitle("Select Accounts");
                setCurrentFragment(new PaymentsSelectAccsFragment());
            }
            break;

            // The guard runs before the eligibility check, so an already showing payment screen
            // returns false without any alert.
            case 3: {

                if (currentFragment instanceof PaymentFragment) {
                    return false;
                }

                if (isCcEcDisabled()) {
                    return false;
                }

                // When details must be reloaded, the flag is cleared and the screen opens later
                // from onResponseComplete with the pay-now title and setPayData; otherwise it
                // opens at once with an empty title and without setPayData.
                if (navigationConfig.isLoadPayDetails()) {
                    navigationConfig.setLoadPayDetails(false);
                    toPayNow = true;
                    getPayToken();
                } else {
                    setActionBarTitle("");
                    setCurrentFragment(new PaymentFragment());
                }
            }
            break;

            // No guard: each call builds a new fragment from the multiple-pay list in
            // navigationConfig, even if the same screen is showing.
            case 101:{
                setActionBarTitle(getString(R.string.payment_detail));
                setCurrentFragment(new PayNowMultiplePayPaymentMethodFragment(navigationConfig.getMultiplePayList()));
            }
            break;

            // Schedule screens 120 and 121 hide the bottom bar before their guards.
            case 120:{
                bottomNavigationView.setVisibility(View.INVISIBLE);
                if(currentFragment instanceof SchedulePayHomeFragment) return false;
                setActionBarTitle(getString(R.string.pay_schedule_payments));
                setCurrentFragment(new SchedulePayHomeFragment());
            }
            break;

            case 121:{
                bottomNavigationView.setVisibility(View.INVISIBLE);
                if(currentFragment instanceof SchedulePayDetailFragment) return false;
                setActionBarTitle(getString(R.string.pay_schedule_payment_detail));
                setCurrentFragment(new SchedulePayDetailFragment());
            }
            break;

            // Blanks the title first. If details must be reloaded, the chain starts with
            // payMethod, loadCC and toPaymentProfile set, and the fragment appears when
            // onResponseComplete reaches toPaymentProfile; otherwise it is shown at once.
            case 50:{
                if(currentFragment instanceof PaymentProfileFragment) return false;
                if (isCcEcDisabled()) {
                    return false;
                }
                setScreenTitle(-1);
                if (navigationConfig.isLoadPayDetails()) {
                    payMethod = true;
                    loadCC = true;
                    toPaymentProfile = true;
                    getPayToken();
                    navigationConfig.setLoadPayDetails(false);
                } else {
                    setCurrentFragment(new PaymentProfileFragment());
                }
            }
            break;

            // Both 53 and 54 show the same success fragment with no back, logout or title; the bar
            // is INVISIBLE, so it still takes its space.
            case 53:
            case 54: {
                if (currentFragment instanceof ProfileSuccessFragment) {
                    return false;
                }
                layout_back.setVisibility(View.GONE);
                logout.setVisibility(View.GONE);
                action_bar_id.setVisibility(View.INVISIBLE);
                setActionBarTitle("");
                setCurrentFragment(new ProfileSuccessFragment());
            }
            break;

            case 55: {
                if (currentFragment instanceof PaymentMethodFragment) {
                    return false;
                }
                setActionBarTitle("");
                setCurrentFragment(new PaymentMethodFragment());
            }
            break;

            // Same as 55 but built from the multiple-pay list taken from navigationConfig.
            case 300:{
                if (currentFragment instanceof PaymentMethodMultiplePaymentFragment) {
                    return false;
                }
                setActionBarTitle("");
                setCurrentFragment(new PaymentMethodMultiplePaymentFragment(navigationConfig.getMultiplePayList()));
            }
            break;

            // Autopay entry shows no fragment here: the chain runs with autoPayCall set, which
            // adds the autopay list and account draft fetches, and onResponseComplete then starts
            // AutoPayActivity if isDraftSet allows.
            case 17: {
                if (isCcEcDisabledAllAccounts()) {
                    return false;
                }
                autoPayCall = true;
                navigationConfig.setLoadPayDetails(false);
                getPayToken();
            }
            break;

            // Multiple pay-now: the chain ends in the startMultiplePay branch of
            // onResponseComplete, which shows PayNowMultipleFragment titled by
            // setScreenTitle(100).
            case 100: {
                if (isCcEcDisabledAllAccounts()) {
                    return false;
                }
                loadCC = true;
                startMultiplePay = true;
                getPayToken();
                // Cleared after getPayToken is called, whereas case 3 clears it before; in both
                // cases a later entry skips the reload unless the flag is set again.
                navigationConfig.setLoadPayDetails(false);


            }
            break;


            // Titles for 51, 52 and 5 come from setScreenTitle; 37 and 38 pass -1, so their title
            // is blank.
            case 51: {
                if (currentFragment instanceof CCProfileListFragment) {
                    return false;
                }
                setScreenTitle(51);
                setCurrentFragment(new CCProfileListFragment());
            }
            break;

            case 52: {
                if (currentFragment instanceof ECProfileListFragment) {
                    return false;
                }
                setScreenTitle(52);
                setCurrentFragment(new ECProfileListFragment());
            }
            break;

            case 37: {
                if (currentFragment instanceof AddCreditCard) {
                    return false;
                }
                setScreenTitle(-1);
                setCurrentFragment(new AddCreditCard());
            }
            break;

            case 38: {
                if (currentFragment instanceof AddECheck) {
                    return false;
                }
                setScreenTitle(-1);
                setCurrentFragment(new AddECheck());
            }
            break;

            case 7: {
                if (currentFragment instanceof BillHistoryFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.bill_history));
                setCurrentFragment(new BillHistoryFragment());

            }
            break;

            case 5: {
                if (currentFragment instanceof PaymentHistoryFragment) {
                    return false;
                }
                setScreenTitle(5);
                setCurrentFragment(new PaymentHistoryFragment());
            }
            break;

            case 22: {
                checkOutageFlag();
                bottomNavigationView.setVisibility(View.VISIBLE);
                if (currentFragment instanceof PaymentsHomeFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.payments));
                action_bar_id.setVisibility(View.VISIBLE);
                setCurrentFragment(new PaymentsHomeFragment());
            }
            break;

            case 9: {
                if (currentFragment instanceof ReportOutageFragment) {
                    return false;
                }
                setScreenTitle(-1);
                setCurrentFragment(new ReportOutageFragment());
            }
            break;
            // Success screen after reporting an outage, with a blank title and no change to the
            // bottom bar.
            case 61:
                if(currentFragment instanceof  ReportOutageSuccessFragment) return false;
                setActionBarTitle("");
                setCurrentFragment(new ReportOutageSuccessFragment());
                break;

            case 24: {
                if (currentFragment instanceof OutageHistoryFragment) {
                    return false;
                }
                setScreenTitle(-1);
                setCurrentFragment(new OutageHistoryFragment());

            }
            break;

            case 25: {
                if (currentFragment instanceof OutageHistoryDetailFragment) {
                    return false;
                }
                setScreenTitle(-1);
                setCurrentFragment(new OutageHistoryDetailFragment());
            }
            break;

            // Outage map, average billing and PDF screens, 90 to 93, hide the bottom bar before
            // their guards.
            case 90:{
                bottomNavigationView.setVisibility(View.INVISIBLE);
                if (currentFragment instanceof ViewOutageMapFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.outage_map));
                setCurrentFragment(new ViewOutageMapFragment());
            }
            break;

            case 91: {
                bottomNavigationView.setVisibility(View.INVISIBLE);
                if (currentFragment instanceof AverageBillingHomeFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.average_billing));
                setCurrentFragment(new AverageBillingHomeFragment());
            }
            break;

            case 92: {
                bottomNavigationView.setVisibility(View.INVISIBLE);
                if (currentFragment instanceof AverageBillingFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.average_billing));
                setCurrentFragment(new AverageBillingFragment());
            }
            break;

            // The PDF file and statement date are read from navigationConfig when the fragment is
            // built, so they must be set before navigating here.
            case 93: {
                bottomNavigationView.setVisibility(View.INVISIBLE);
                if (currentFragment instanceof ViewPDFFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.view_pdf));
                setCurrentFragment(new ViewPDFFragment(navigationConfig.getViewPdfFile(), navigationConfig.getStatmentDate()));
            }
            break;

            case 16: {
                if (currentFragment instanceof MenuHostSettingsFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.menu_host_settigns));
                setCurrentFragment(new MenuHostSettingsFragment());
            }
            break;

            case 6: {
                checkOutageFlag();
                bottomNavigationView.setVisibility(View.VISIBLE);
                if (currentFragment instanceof AccountProfileNewFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.accInfo));
                setCurrentFragment(new AccountProfileNewFragment());

            }
            break;

            case 10: {
                if (currentFragment instanceof MyProfileFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.myProfile));
                setCurrentFragment(new MyProfileFragment());
            }
            break;

            // Arrangement screens 110 to 116 hide the bottom bar; 112 and 116 share the create
            // title.
            case 110: {
                bottomNavigationView.setVisibility(View.INVISIBLE);
                if (currentFragment instanceof ArrangementsViewFragment) {
                    return false;
                }

                setActionBarTitle(getString(R.string.payments_arrangement));
                setCurrentFragment(new ArrangementsViewFragment());
            }
            break;

            case 111: {
                bottomNavigationView.setVisibility(View.INVISIBLE);
                if (currentFragment instanceof ArrangementsDetailFragment) {
                    return false;
                }

                setActionBarTitle(getString(R.string.arrangement_detail));
                setCurrentFragment(new ArrangementsDetailFragment());
            }
            break;

            case 116: {
                bottomNavigationView.setVisibility(View.INVISIBLE);
                if (currentFragment instanceof ArrangementCreateFragment) {
                    return false;
                }

                setActionBarTitle(getString(R.string.arrangement_create));
                setCurrentFragment(new ArrangementCreateFragment());
            }
            break;

            case 112: {
                bottomNavigationView.setVisibility(View.INVISIBLE);
                if (currentFragment instanceof ArrangementCalculateFragment) {
                    return false;
                }

                setActionBarTitle(getString(R.string.arrangement_create));
                setCurrentFragment(new ArrangementCalculateFragment());
            }
            break;

            case 113: {
                bottomNavigationView.setVisibility(View.INVISIBLE);
                if (currentFragment instanceof ArrangementChooseTypeFragment) {
                    return false;
                }

                setActionBarTitle(getString(R.string.arrangement_choosetype));
                setCurrentFragment(new ArrangementChooseTypeFragment());
            }
            break;

            case 114: {
                bottomNavigationView.setVisibility(View.INVISIBLE);
                if (currentFragment instanceof ArrangementChooseFreqFragment) {
                    return false;
                }

                setActionBarTitle(getString(R.string.arrangement_choosefrequency));
                setCurrentFragment(new ArrangementChooseFreqFragment());
            }
            break;

            case 115: {
                bottomNavigationView.setVisibility(View.INVISIBLE);
                if (currentFragment instanceof ArrangementChooseDateFragment) {
                    return false;
                }

                setActionBarTitle(getString(R.string.arrangement_choosepaymentdate));
                setCurrentFragment(new ArrangementChooseDateFragment());
            }
            break;

            case 80: {
                bottomNavigationView.setVisibility(View.INVISIBLE);
                if (currentFragment instanceof UsageGraphFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.usage_history));
                setCurrentFragment(new UsageGraphFragment());
            }
            break;

            case 130: {
                bottomNavigationView.setVisibility(View.INVISIBLE);
                if (currentFragment instanceof BillUsageFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.bill_usage));
                setCurrentFragment(new BillUsageFragment());
            }
            break;

            case 23: {
                checkOutageFlag();
                bottomNavigationView.setVisibility(View.VISIBLE);
                if (currentFragment instanceof OutageFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.outgae));
                setCurrentFragment(new OutageFragment());
            }
            break;

            case 26: {
                if (currentFragment instanceof DraftDateMultipleAccsSelectDateFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.draft_date));
                setCurrentFragment(new DraftDateMultipleAccsSelectDateFragment());
            }
            break;

            // The title depends on Util.isWhecEnable, choosing between the ezpay setup and draft
            // strings; cases 30 and 34 make the same choice.
            case 28: {
                if (currentFragment instanceof DraftAccsAllFragment) {
                    return false;
                }
                if (Util.isWhecEnable(apiResponses))
                    setActionBarTitle(getString(R.string.ezpay_setup));
                else
                    setActionBarTitle(getString(R.string.draft));
                setCurrentFragment(new DraftAccsAllFragment());
            }
            break;

            case 29: {
                if (currentFragment instanceof DraftCreateAccsFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.select_acc));
                setCurrentFragment(new DraftCreateAccsFragment());
            }
            break;

            case 30: {
                if (currentFragment instanceof DraftManageAccsFragment) {
                    return false;
                }
                if (Util.isWhecEnable(apiResponses))
                    setActionBarTitle(getString(R.string.ezpay_setup));
                else
                    setActionBarTitle(getString(R.string.draft));
                setCurrentFragment(new DraftManageAccsFragment());
            }
            break;

            case 31: {
                if (currentFragment instanceof DraftCreateAccsSelectedFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.draft_select_account));
                setCurrentFragment(new DraftCreateAccsSelectedFragment());
            }
            break;

            case 32: {
                if (currentFragment instanceof DraftDateFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.draft_date));
                setCurrentFragment(new DraftDateFragment());
            }
            break;

            case 33: {
                if (currentFragment instanceof DraftPayMethodFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.draft_payment_method));
                setCurrentFragment(new DraftPayMethodFragment());
            }
            break;

            case 35: {
                if (currentFragment instanceof DraftCCProfileFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.add_cc_draft));
                setCurrentFragment(new DraftCCProfileFragment());
            }
            break;

            case 36: {
                if (currentFragment instanceof DraftECProfileFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.add_bank_draft));
                setCurrentFragment(new DraftECProfileFragment());
            }
            break;

            case 39: {
                if (currentFragment instanceof UsernameAndPasswordFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.username_password));
                setCurrentFragment(new UsernameAndPasswordFragment());
            }
            break;

            case 40: {
                if (currentFragment instanceof ChangeUsernameFragment) {
                    return false;
                }
                setActionBarTitle("");
                setCurrentFragment(new ChangeUsernameFragment());
            }
            break;

            case 41: {
                if (currentFragment instanceof ChangePasswordFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.change_password));
                setCurrentFragment(new ChangePasswordFragment());
            }
            break;

            case 42: {
                if (currentFragment instanceof PaperlessFragment) {
                    return false;
                }
                setActionBarTitle("");
                setCurrentFragment(new PaperlessFragment());
            }
            break;

            // Round-up screen 200 has no guard, so repeated calls rebuild it.
            case 200: {
                setActionBarTitle("Operation RoundUp");
                setCurrentFragment(new RoundUpFragment());
            }
            break;

            // A new round-up enrolment (asked for by the manage screen) and the manage screen
            // (asked for by the enrolment screen).
            case 201: {
                if (currentFragment instanceof RoundUpEnrollFragment) {
                    return false;
                }
                setActionBarTitle("Operation RoundUp");
                setCurrentFragment(new RoundUpEnrollFragment());
            }
            break;

            case 202: {
                if (currentFragment instanceof RoundUpMainFragment) {
                    return false;
                }
                setActionBarTitle("Operation RoundUp");
                setCurrentFragment(new RoundUpMainFragment());
            }
            break;

            case 43: {
                if (currentFragment instanceof ProfileFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.profile));
                setCurrentFragment(new ProfileFragment());
            }
            break;

            case 44: {
                if (currentFragment instanceof BillingAddressFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.billing_add));
                setCurrentFragment(new BillingAddressFragment());
            }
            break;

            case 45: {
                if (currentFragment instanceof EmailAddressFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.email_add));
                setCurrentFragment(new EmailAddressFragment());
            }
            break;

            case 46: {
                if (currentFragment instanceof PhoneNumbersFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.phone_number_title));
                setCurrentFragment(new PhoneNumbersFragment());
            }
            break;

            case 47: {
                if (currentFragment instanceof FingerPrintFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.face_id));
                setCurrentFragment(new FingerPrintFragment());
            }
            break;

            // The whole action bar is removed from layout before the guard, so a repeated call
            // still hides it.
            case 8: {

                action_bar_id.setVisibility(View.GONE);
                if (currentFragment instanceof PaymentReceiptFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.payReceipt));
                setCurrentFragment(new PaymentReceiptFragment());
            }
            break;

            // Alerts tab, reached from menu_3 when arrangeUI kept that tab.
            case 487:{
                checkOutageFlag();
                bottomNavigationView.setVisibility(View.VISIBLE);
                if(currentFragment instanceof AlertHomeFragment) return false;
                setActionBarTitle(getString(R.string.alerts));
                setCurrentFragment(new AlertHomeFragment());
            }
            break;

            case 488:{
                if(currentFragment instanceof AlertHistoryFragment) return false;
                setActionBarTitle(getString(R.string.alert_history));
                setCurrentFragment(new AlertHistoryFragment());
            }
            break;

            case 489:{
                if(currentFragment instanceof AlertHistoryDetailFragment) return false;
                setActionBarTitle(getString(R.string.alert_history_detail));
                setCurrentFragment(new AlertHistoryDetailFragment());
            }
            break;
            case 491:{
                if(currentFragment instanceof AlertHistoryFilterHomeFragment) return false;
                setActionBarTitle(getString(R.string.alert_history_filter));
                setCurrentFragment(new AlertHistoryFilterHomeFragment());
            }
            break;

            case 492: {
                if (currentFragment instanceof NameUpdateFragment) {
                    return false;
                }
                setActionBarTitle(getString(R.string.name_update_title));
                setCurrentFragment(new NameUpdateFragment());
            }
            break;

            // Uses GONE rather than INVISIBLE, so the bottom bar gives up its space on the manage
            // alerts screen.
            case 48:{

                bottomNavigationView.setVisibility(View.GONE);
                if(currentFragment instanceof AlertManageFragment){

                    return false;
                }
                setActionBarTitle(getString(R.string.manage_alerts));
                AlertManageFragment alertManageFragment = new AlertManageFragment();
                // Resets the fromMenu flag of navigationConfig to false; after this block it reads
                // false whatever it was before.
                if(navigationConfig.isFromMenu()){
                    navigationConfig.setFromMenu(false);
                }
                setCurrentFragment(alertManageFragment);
            }
            break;
            case 490:{
                bottomNavigationView.setVisibility(View.INVISIBLE);
                if(currentFragment instanceof AlertContactHomeFragment) return false;
                setActionBarTitle(getString(R.string.alert_contact));
                setCurrentFragment(new AlertContactHomeFragment());
            }
            break;

            case 481: {
                bottomNavigationView.setVisibility(View.INVISIBLE);
                if(currentFragment instanceof AlertContactFragment) return false;
                setActionBarTitle(getString(R.string.alert_contact));
                setCurrentFragment(new AlertContactFragment());
            }
            break;

            // The title is the notification group's name when present and non-empty; otherwise the
            // previous title stays, since navigateToScreen never clears it.
            case 485:{
                bottomNavigationView.setVisibility(View.INVISIBLE);
                if(currentFragment instanceof AlertConfigMainFragment) return false;
                NotificationRes.NotificationGroup notificationGroup = navigationConfig.getNotificationGroups();
                if(notificationGroup != null && !notificationGroup.getName().isEmpty()){
                    setActionBarTitle(notificationGroup.getName());
                }
                setCurrentFragment(new AlertConfigMainFragment());
            }
            break;

            case 486:{
                bottomNavigationView.setVisibility(View.INVISIBLE);
                if(currentFragment instanceof AlertConfigToggleFragment) return false;
                NotificationRes.NotificationGroup notificationGroup = navigationConfig.getNotificationGroups();
                if(notificationGroup != null && !notificationGroup.getName().isEmpty()){
                    setActionBarTitle(notificationGroup.getName());
                }
                setCurrentFragment(new AlertConfigToggleFragment());
            }
            break;

            // Add contact: clears any stored destination so the form starts empty. It shares its
            // guard type with 484, so moving between 482 and 484 returns false.
            case 482: {
                bottomNavigationView.setVisibility(View.INVISIBLE);
                if(currentFragment instanceof AlertAddContactFragment) return false;
                navigationConfig.setDestination(null);
                setActionBarTitle(getString(R.string.alert_contact));
                setCurrentFragment(new AlertAddContactFragment());
            }
            break;
            // Edit contact uses the same fragment type, given the stored destination when there is
            // one; with none it opens empty like 482.
            case 484: {
                bottomNavigationView.setVisibility(View.INVISIBLE);
                if(currentFragment instanceof AlertAddContactFragment) return false;
                setActionBarTitle(getString(R.string.alert_contact));
                AlertAddContactFragment alertAddContactFragment = new AlertAddContactFragment();
                NotificationRes.Destination destination = navigationConfig.getDestination();
                if(destination != null){
                    alertAddContactFragment.setEdit_destination(destination);
                }
                setCurrentFragment(alertAddContactFragment);
            }
            break;
            // The verify screen comes from the dialog package but is placed in the container like
            // any other fragment.
            case 483: {
                bottomNavigationView.setVisibility(View.INVISIBLE);
                if(currentFragment instanceof AlertAddContactVerifyDialog) return false;
                setActionBarTitle(getString(R.string.alert_contact));
                setCurrentFragment(new AlertAddContactVerifyDialog());
            }
            break;

            // Notification list shows back and hides clear, overriding the reset done at the top.
            case 12:
                if(currentFragment instanceof NotificationsFragment) return false;
                layout_back.setVisibility(View.VISIBLE);
                clear.setVisibility(View.GONE);
                setActionBarTitle(getString(R.string.profile_notifications));
                setCurrentFragment(new NotificationsFragment());
                break;

            case 13:
                if(currentFragment instanceof NotificationDetailFragment) return false;
                layout_back.setVisibility(View.GONE);
                clear.setVisibility(View.VISIBLE);
                setActionBarTitle(getString(R.string.profile_notifications));
                setCurrentFragment(new NotificationDetailFragment());
                break;

            // Payment data, from the notifications list; like 13 it leaves through clear (to 12).
            case 15:
                if(currentFragment instanceof PaymentDataFragment) return false;
                layout_back.setVisibility(View.GONE);
                clear.setVisibility(View.VISIBLE);
                setActionBarTitle(getString(R.string.profile_notifications));
                setCurrentFragment(new PaymentDataFragment());
                break;

            // Draft success hides back and makes logout INVISIBLE, so logout still keeps its
            // space.
            case 34: {
                if(currentFragment instanceof DraftSuccessFragment) return false;
                layout_back.setVisibility(View.GONE);
                logout.setVisibility(View.INVISIBLE);
                if (Util.isWhecEnable(apiResponses))
                    setActionBarTitle(getString(R.string.ezpay));
                else
                    setActionBarTitle(getString(R.string.draft));
                setCurrentFragment(new DraftSuccessFragment());
            }
            break;


            // Login information shows back and hides clear, like 12.
            case 11:
                if(currentFragment instanceof LoginInformation) return false;
                layout_back.setVisibility(View.VISIBLE);
                clear.setVisibility(View.GONE);
                setActionBarTitle(getString(R.string.login_info));
                setCurrentFragment(new LoginInformation());
                break;

            // Service request pages 203 to 206 have no guard; each builds a
            // ServiceRequestMenuFragment with its page address under the "url" argument key and
            // hides logout.
            case 203:
                setActionBarTitle("Start Service");
                logout.setVisibility(View.GONE);
                String serviceUrl = "https://www.coop.example/connect-or-disconnect-services";
                ServiceRequestMenuFragment serviceRequestbtn = new ServiceRequestMenuFragment();
                Bundle serviceRequestBundle = new Bundle();
                serviceRequestBundle.putString("url", serviceUrl);
                serviceRequestbtn.setArguments(serviceRequestBundle);
                setCurrentFragment(serviceRequestbtn);
                break;
            case 204:
                setActionBarTitle("Stop Service");
                logout.setVisibility(View.GONE);
                String serviceUrlStop = "https://www.coop.example/connect-or-disconnect-services";
                ServiceRequestMenuFragment serviceRequestbtnStop = new ServiceRequestMenuFragment();
                Bundle serviceRequestBundleStop = new Bundle();
                serviceRequestBundleStop.putString("url", serviceUrlStop);
                serviceRequestbtnStop.setArguments(serviceRequestBundleStop);
                setCurrentFragment(serviceRequestbtnStop);
                break;
            case 205:
                setActionBarTitle("Security Light");
                logout.setVisibility(View.GONE);
                String securityLightUrl = "https://www.coop.example/security-lighting";
                ServiceRequestMenuFragment serviceRequestSecurityBtn = new ServiceRequestMenuFragment();
                Bundle securityLight = new Bundle();
                securityLight.putString("url", securityLightUrl);
                serviceRequestSecurityBtn.setArguments(securityLight);
                setCurrentFragment(serviceRequestSecurityBtn);
                break;
            case 206:
                setActionBarTitle("ROW Maintenance");
                logout.setVisibility(View.GONE);
                String maintenanceUrl = "https://www.coop.example/right-way-maintenance";
                ServiceRequestMenuFragment serviceRequestRowMenu = new ServiceRequestMenuFragment();
                Bundle maintenanceBundle = new Bundle();
                maintenanceBundle.putString("url", maintenanceUrl);
                serviceRequestRowMenu.setArguments(maintenanceBundle);
                setCurrentFragment(serviceRequestRowMenu);

                break;
            case 301:
                bottomNavigationView.setVisibility(View.INVISIBLE);
                if(currentFragment instanceof ServiceRequestsFragment) return false;
                setActionBarTitle(getString(R.string.servicerequest));
                setCurrentFragment(new ServiceRequestsFragment());
                break;
            // Member documents has no guard; it blanks the title and hides the bottom bar.
            case 207:
                setActionBarTitle("");
                bottomNavigationView.setVisibility(View.INVISIBLE);
                logout.setVisibility(View.VISIBLE);

                setCurrentFragment(new MemberDocsFragment());
                break;
            // The web page screen reads its address and controller flag from the NavigationConfig
            // singleton, so both must be set before navigating; back is shown and logout made
            // INVISIBLE.
            case 208: {
                setActionBarTitle("");
                bottomNavigationView.setVisibility(View.INVISIBLE);
                layout_back.setVisibility(View.VISIBLE);
                logout.setVisibility(View.INVISIBLE);
                ViewWebPageFragment viewWebPageFragment = new ViewWebPageFragment(NavigationConfig.getInstance().getWebUrl());
                viewWebPageFragment.setController(NavigationConfig.getInstance().isWebController());
                setCurrentFragment(viewWebPageFragment);
            }
            break;
            // Unknown codes change no fragment, but the action bar reset above still applies and
            // true is returned.
            default:
                break;
        }

        return true;
    }

    /**
     * All fragment switches go through here: the field is updated first, then the container is
     * replaced.
     */
    private void setCurrentFragment(Fragment fragment) {
        currentFragment = fragment;
        showScreen();
    }

    /**
     * Replaces without addToBackStack, so earlier screens are not kept on a back stack; commit
     * schedules the change rather than running it at once.
     */
    public void showScreen() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment, currentFragment);
        fragmentTransaction.commit();
    }

    private void setActionBarTitle(String string) {
        actionBarTitle.setText(string);
    }

    /**
     * Titles for the payment profile screens; 37 and 53 share a title, as do 38 and 54, and any
     * code not listed, such as -1, blanks the title.
     */
    protected void setScreenTitle(int screen) {
        switch (screen) {

            case 50:
                setActionBarTitle(getString(R.string.payment_profile));
                break;

            case 51:
                setActionBarTitle(getString(R.string.cc_profile));
                break;

            case 52:
                setActionBarTitle(getString(R.string.ec_profile));
                break;

            case 37:
            case 53:
                setActionBarTitle(getString(R.string.add_cc));
                break;

            case 38:
            case 54:
                setActionBarTitle(getString(R.string.add_ec));
                break;

            case 5:
                setActionBarTitle(getString(R.string.pay_history));
                break;

            case 100:
                setActionBarTitle(getString(R.string.paynow_multiple_select_accs_title));
                break;

                default:
                    setActionBarTitle("");
        }
    }

    /**
     * Looks up a payment config value by key, trimming both sides and ignoring case; returns the
     * first match's value, or null when no key matches. The list from getPaymentConfigParams must
     * be non-null for the loop.
     */
    private String getParamValue(String key) {

        for (ConfigParam paymentConfigParam : apiResponses.getPaymentConfigParams()) {
            if (paymentConfigParam.getKey().trim().equalsIgnoreCase(key.trim())) {
                return paymentConfigParam.getValue();
            }
        }

        return null;
    }

    // Chains the payment-detail API calls; returns true while a call is still pending.
    private boolean loadPayDetls() {
        // First response after getPayToken: fetch credit-card profiles. Each step clears its flag,
        // sets the next and returns true so the caller stops. For pay now the token, card and
        // e-check responses each start a call, and the bank-name response returns false; autopay
        // adds two more calls.
        if (loadPayToken) {
            loadPayToken = false;
            loadCC = true;
            apiCalls.getCreditCardProfile(apiResponses.getAuthDetl().getMemberNumber() + "");
            return true;
        }
        // Credit-card profiles came back, or failed, since onFailure also calls this method: fetch
        // e-check profiles next.
        if (loadCC) {
            loadCC = false;
            loadEC = true;
            apiCalls.getECheckProfile(apiResponses.getAuthDetl().getMemberNumber() + "");
            return true;
        }
        // E-check profiles came back: request bank names next and return true.
        if (loadEC) {
            if (loadEC) {
                loadEC = false;
                getBankNames = true;
                apiCalls.getBanknames();
                return true;
            }

            if (payMethod) {
                setScreenTitle(50);
                setCurrentFragment(new PaymentProfileFragment());
                payMethod = false;
            }else if(startMultiplePay){
                super.onResponseComplete();
                startMultiplePay = false;
                navigationConfig.setFromProfile(false);
                setScreenTitle(100);
                setCurrentFragment(new PayNowMultipleFragment());
            }else {
                navigationConfig.setFromProfile(false);
                setActionBarTitle("");
                setCurrentFragment(new PaymentFragment());
                setPayData();
            }
            loadEC = false;
            payMethod = false;
            return false;
        }
        // After bank names, only autopay continues the chain by fetching the autopay list;
        // otherwise the flag is cleared and the method falls through to return false.
        if (getBankNames) {
            getBankNames = false;
            if(autoPayCall){
                autoPayCall = false;
                getDraftCall = true;
                apiCalls.getAutoPayList();
                return true;
            }
        }
        else if (getDraftCall) {
            // Autopay list came back: mark startAutoPay, which onResponseComplete handles after
            // the next response, and fetch the member's account drafts with that flag.
            startAutoPay = true;
            getDraftCall = false;
            apiCalls.getAccountDraft(apiResponses.getAuthDetl().getMemberNumber() + "", startAutoPay);
            return true;
        }
        // Nothing is pending, so the caller goes on to its destination flags.
        return false;
    }


    /**
     * Prepares PaymentData for a single-account payment of the current account, unless a positive
     * amount is already set after returning from adding a profile. Example: with
     * isFromAddCcEcProfile true and payAmount 25.0 nothing changes; with payAmount 0 the data is
     * rebuilt.
     */
    private void setPayData() {
        if (navigationConfig.isFromAddCcEcProfile() && PaymentData.getInstance().getPayAmount() > 0) {
            //Don't clear the payment data
        } else {
            // Clears the payment data and the temporary profile in navigationConfig before
            // building the new entry.
            PaymentData.getInstance().clearPaymentData();
            navigationConfig.clearTmpProfile();
            Double amount = 0.0;
            AccountInfo accountInfo = apiResponses.getAccountInfo();
            // Fee fields come from the matching customer account; when none matches they keep the
            // PayAccountNumber defaults.
            CustomerAccountRes.CustomerAccount customerAccount = Util.getCustomerAccount(apiResponses, accountInfo.getAccountNumber() + "");

            List<PayAccountNumber> accountNumbers = new ArrayList<>();
            PayAccountNumber payAccountNumber = new PayAccountNumber();
            payAccountNumber.setAccountNumber(accountInfo.getAccountNumber());
            payAccountNumber.setAccountBalance(accountInfo.getAccountBalance());
            payAccountNumber.setAccountName(accountInfo.getAccountHolderName());

            if (customerAccount != null) {
                // Each fee string is converted with Util.getDoubleFromString, while the prepaid
                // reconnect amount is passed on as it is.
                payAccountNumber.setReconnectFee(Util.getDoubleFromString(customerAccount.getReconnectFee()));
                payAccountNumber.setAdditionalDeposit(Util.getDoubleFromString(customerAccount.getAdditionalDeposit()));
                payAccountNumber.setArrangementAmount(Util.getDoubleFromString(customerAccount.getArrangementBalance()));
                payAccountNumber.setLiabilityConfirmationAmount(Util.getDoubleFromString(customerAccount.getLiabilityConfirmationAmount()));
                payAccountNumber.setShowLiabilityConfirmation(customerAccount.isShowLiabilityConfirmation());
                payAccountNumber.setCutoffAmount(Util.getDoubleFromString(customerAccount.getCutoffAmount()));
                payAccountNumber.setOverPayAmount(Util.getDoubleFromString(customerAccount.getOverPayAmount()));
                payAccountNumber.setDisconnectFee(Util.getDoubleFromString(customerAccount.getDisconnectFee()));
                payAccountNumber.setPrepaidReconnectAmount(customerAccount.getPrepaidReconnectAmount());
            }

            // The only entry is pre-checked and the amount starts at 0.0, so the payment screen
            // opens with no amount set.
            payAccountNumber.setChecked(true);
            accountNumbers.add(payAccountNumber);
            PaymentData.getInstance().setSinglePay(true);
            PaymentData.getInstance().setPayAccountNumbers(accountNumbers);
            PaymentData.getInstance().setPayAmount(amount);
        }
    }

    /**
     * Implemented by fragments that need the action bar; they register with setActionBarListener
     * after being shown, and back and clear taps reach them through onBackClick and onClearClick.
     */
    public interface ActionBarListener {
        void onClearClick();
        void onBackClick();
        void onHomeButtonClick();
    }

    /**
     * Called for each API response. While loadPayDetls reports a pending step nothing else runs;
     * after that at most one destination flag is handled per call, in this order: autopay, pay
     * now, single draft, multiple draft, payment profile, multiple pay.
     */
    @Override
    public void onResponseComplete() {

        if (loadPayDetls()) {
            return;
        }

        // The inherited handling runs only once the chain is finished, not for each intermediate
        // response.
        super.onResponseComplete();
        if (startAutoPay) {
            startAutoPay = false;
            // AutoPayActivity starts only when isDraftSet allows; a single account that already
            // has a draft gets an alert instead.
            if (isDraftSet()) {
                navigationConfig.setFromProfile(false);
                navigationConfig.setFromAutoPay(true);
                PaymentData.getInstance().setPaymentType(PaymentData.PAY_NONE);
                startActivity(new Intent(AccountMemberActivity.this, AutoPayActivity.class));
            }
            return;
        }

        // Pay now from case 3 opens the payment screen with the pay-now title, then fills
        // PaymentData.
        if (toPayNow) {
            toPayNow = false;
            navigationConfig.setFromProfile(false);
            setActionBarTitle(getString(R.string.pay_now));
            setCurrentFragment(new PaymentFragment());
            setPayData();
            return;
        }

        if (toSingleDraft) {
            toSingleDraft = false;
            if (Util.isWhecEnable(apiResponses))
                setActionBarTitle(getString(R.string.ezpay_setup));
            else
                setActionBarTitle(getString(R.string.draft));
            // The stored startFrom string goes into the draft fragment, and the info icon is shown
            // here, since every navigateToScreen call hides it.
            setCurrentFragment(new DraftFragment(tmpDraftTime));
            imageView_information.setVisibility(View.VISIBLE);
            return;
        }

        if (toMultipleDraft) {
            toMultipleDraft = false;
            if (Util.isWhecEnable(apiResponses))
                setActionBarTitle(getString(R.string.ezpay_setup));
            else
                setActionBarTitle(getString(R.string.draft));
            setCurrentFragment(new DraftMultipleAccountsFragment(tmpDraftTime));
            imageView_information.setVisibility(View.VISIBLE);
            return;
        }

        // Payment profile from case 50; payMethod is cleared as well because it was set together
        // with this flag.
        if (toPaymentProfile) {
            toPaymentProfile = false;
            setCurrentFragment(new PaymentProfileFragment());
            payMethod = false;
            return;
        }
        // Multiple pay from case 100 lands here, titled by setScreenTitle(100).
        if(startMultiplePay){
            startMultiplePay = false;
            navigationConfig.setFromProfile(false);
            setScreenTitle(100);
            setCurrentFragment(new PayNowMultipleFragment());
        }
    }

    /**
     * Copies all account numbers, removes each one that has a draft, and refuses only when there
     * is exactly one account and it was removed. Example: accounts [101] with a draft for 101 give
     * an empty list and false; with two accounts the result is true even when both have drafts.
     */
    private boolean isDraftSet() {
        List<AccountNumber> list = apiResponses.getAccountNumberList().getAccounts();
        List<Object> accListNumb = new ArrayList<>();

        for (AccountNumber acc : list) {
            accListNumb.add(acc.getAccountNumber());
        }

        try {
            // A failure while reading draft results, such as a null list, is logged and the
            // remaining accounts are treated as having no drafts.
            for (GetDraftResResults results : apiResponses.getDraftInfoList().getResults()) {
                if (results.getDraft() != null) {
                    // Removal is by Long value; a value equal to no element leaves the list
                    // unchanged.
                    accListNumb.remove(Long.valueOf(results.getAccountNumber()));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (list.size() == 1 && accListNumb.isEmpty()) {
            alertMessageValidations("This account already sign up for draft.");
            return false;
        }

        return true;
    }

    /**
     * A failed call advances the chain just as a success would; only a failure that arrives when
     * no step is pending stops loading and drops all destination flags, so no screen opens for
     * that attempt.
     */
    @Override
    public void onFailure(String errorMessage) {
        if (loadPayDetls()) {
            return;
        }
        stopProgressLoading();
        startAutoPay = false;
        toPayNow = false;
        toSingleDraft = false;
        toMultipleDraft = false;
        toPaymentProfile = false;
        startMultiplePay = false;
        payMethod = false;


    }

    /**
     * Starts the chain: sets loadPayToken, shows a progress indicator and requests the payment
     * token for the member number as a string; callers set their destination flags before calling
     * it.
     */
    public void getPayToken() {
        loadPayToken = true;
        String memNumb = apiResponses.getAuthDetl().getMemberNumber() + "";
        startProgressLoading(null, "Please wait...");
        apiCalls.getPaymentToken(memNumb);
    }

    /**
     * Forwards the notification permission answer to the alert contact screen when it is the
     * current fragment; other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // A cancelled request gives empty arrays and is treated as a denial; only the first
            // result is checked.
            case AppInfo.PERMISSION_REQUEST_NOTIFICATION:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission is granted.
                    if(currentFragment instanceof AlertContactFragment) {
                        ((AlertContactFragment) currentFragment).passPermissionResult(true);
                    }
                } else {
                    // Permission is denied.
                    if(currentFragment instanceof AlertContactFragment)
                        ((AlertContactFragment) currentFragment).passPermissionResult(false);
                }

                break;
        }
    }

    /**
     * Builds a fresh draft info dialog on each tap, and the close image dismisses it.
     */
    private void informationClick(){

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_draftpaymentinfo);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView imageView = (ImageView) dialog.findViewById(R.id.imgClose);
        TextView checktext = (TextView) dialog.findViewById(R.id.checktext);
        TextView dot1= (TextView) dialog.findViewById(R.id.dot1);
        TextView dot2= (TextView) dialog.findViewById(R.id.dot2);
        // Both bullet markers are set to the Unicode bullet character in code.
        dot1.setText("\u2022");
        dot2.setText("\u2022");

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The text of the checktext view from the layout acts as a switch: only when it reads
        // "normal" is the dialog widened to 90% of the screen width, for example 1080 px becomes
        // 972 px; otherwise the window keeps its default size.
        if(checktext.getText().toString().equals("normal"))
        {
            int width = (int)(getResources().getDisplayMetrics().widthPixels*0.90);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }
}
