/*
 * Runs the auto-pay flow inside one fragment container. On creation it drops saved auto-pay
 * entries whose account is no longer in the account list, builds one input entry per account into
 * the shared AutoPayInputData object, and opens screen code 17. Screens are integer codes:
 * navigateToScreen turns a code into a title, toolbar visibility and a fragment, and the back
 * button turns the current code into an earlier one. Fragments share their state through
 * AutoPayInputData, and payMethodSelectListener writes the chosen payment profile into that
 * object.
 */
package com.prilano.cfec;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.fragment.AddCreditCard;
import com.prilano.cfec.fragment.AddECheck;
import com.prilano.cfec.fragment.AutoPayAmountFragment;
import com.prilano.cfec.fragment.AutoPayEnterDetails;
import com.prilano.cfec.fragment.AutoPayRemoveSuccess;
import com.prilano.cfec.fragment.AutoPaySuccessFragment;
import com.prilano.cfec.fragment.AutopayDateFragment;
import com.prilano.cfec.fragment.AutopayFragment;
import com.prilano.cfec.fragment.PayMethodFragment;
import com.prilano.cfec.pojo.AccountNumber;
import com.prilano.cfec.pojo.AutoPayInputAcc;
import com.prilano.cfec.pojo.AutoPayInputData;
import com.prilano.cfec.pojo.AutoPayListItem;
import com.prilano.cfec.pojo.CreditCardProfile;
import com.prilano.cfec.pojo.ECheckProfile;
import com.prilano.cfec.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoPayActivity extends BaseActivity {

    private View actionBar;
    private TextView screenTitle;
    private LinearLayout layout_back, imgLogout;
    private FragmentManager fragmentManager;
    private ImageView imageView_information;

    /**
     * The fragment last handed to setCurrentFragment, null before the first navigation.
     * navigateToScreen checks its type so that asking for the screen already shown does not build
     * a new fragment.
     */
    private Fragment currentFragment;

    /**
     * Shared input state for the flow, fetched in initReferences and filled by
     * initAutoPayInputData, initInputAmounts and the payment-method listener.
     */
    private AutoPayInputData autoPayInputData;
    public int amountEditPosition = -1;
    public boolean manageAccs = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.currentInstance = this;
        setContentView(R.layout.menu_item_functionality);
        getSupportActionBar().hide();
        // Views must be looked up before loadData, because loadData ends in navigateToScreen(17),
        // which uses actionBar, screenTitle and imageView_information.
        initReferences();
        loadData();
        arrangeUI();
        setListener();
    }

    private void initReferences() {
        actionBar = findViewById(R.id.actionBarID);
        screenTitle = (TextView) findViewById(R.id.actionBarTitle);
        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        imgLogout = (LinearLayout) findViewById(R.id.logout);
        imageView_information = (ImageView) findViewById(R.id.information);
        fragmentManager = getSupportFragmentManager();
        autoPayInputData = AutoPayInputData.getInstance();
    }

    private void loadData() {
        // Filtering must come before initAutoPayInputData so that entries for unlisted accounts
        // are never matched to an account.
        removeAutoPayListIfNotInAccountList();
        initAutoPayInputData();
        navigateToScreen(17);
    }

    private void arrangeUI() {
        layout_back.setVisibility(View.VISIBLE);
    }

    private void setListener() {
        layout_back.setOnClickListener(backListener);
        imgLogout.setOnClickListener(logoutClickListener);
        imageView_information.setOnClickListener(infromationClickListener);
    }

    /**
     * Indexes the accounts by number, then keeps only the auto-pay items whose account number is
     * in that index. For example, accounts 1001 and 1002 with items for 1002 and 1003 leave just
     * the 1002 item. The list is always replaced, so a null or empty list becomes an empty list.
     */
    private void removeAutoPayListIfNotInAccountList() {
        Map<Long, AccountNumber> accNoMap = new HashMap<>();
        for (AccountNumber accNo : apiResponses.getAccountNumberList().getAccounts()) {
            accNoMap.put(accNo.getAccountNumber(), accNo);
        }
        List<AutoPayListItem> tempAutoPayList = new ArrayList<>();
        if (apiResponses.getAutoPayList() != null && apiResponses.getAutoPayList().size() > 0) {
            for (AutoPayListItem alist : apiResponses.getAutoPayList()) {
                AccountNumber accNoModel = accNoMap.get(alist.getAccountNumber());
                if (accNoModel != null) {
                    tempAutoPayList.add(alist);
                }
            }
        }
        apiResponses.setAutoPayList(tempAutoPayList);
    }

    /**
     * Builds one AutoPayInputAcc per account, in account-list order. Auto-pay items are indexed by
     * account number, and a duplicate number keeps the last item. An account with an item copies
     * its amounts, thresholds, dates and transaction number. An account without one gets only its
     * number, name, balance and prepaid flag. The counter i tracks the position in the account
     * list, so it can be compared with the current position.
     */
    public void initAutoPayInputData() {
        List<AutoPayInputAcc> accsList = new ArrayList<>();
        Map<Long, AutoPayListItem> autopayMap = new HashMap<>();
        List<AccountNumber> accs = apiResponses.getAccountNumberList().getAccounts();
        if (apiResponses.getAutoPayList() != null && apiResponses.getAutoPayList().size() > 0) {
            for (AutoPayListItem alist : apiResponses.getAutoPayList()) {
                autopayMap.put(alist.getAccountNumber(), alist);
            }

        }
        // The global settings map supplies AUTOPAYENABLED_PREPAY and AUTOPAYENABLED_NONPREPAY,
        // which are read below for accounts without auto-pay.
        HashMap<String, String> map = Util.globalSettingHashMap(apiResponses.getGlobalConfigParams());

        int i = 0;
        for (AccountNumber accNo : accs) {
            AutoPayListItem alist = autopayMap.get(accNo.getAccountNumber());
            AutoPayInputAcc autoPayAcc = new AutoPayInputAcc();
            if (alist != null) {
                autoPayAcc.setTransNo(alist.getTransNo());
                autoPayAcc.setAccountNumber(alist.getAccountNumber());
                autoPayAcc.setAccountName(accNo.getAccountName());
                autoPayAcc.setAccountBalance(accNo.getAccountBalance());
                autoPayAcc.setPrepay(alist.getIsPrepay());
                autoPayAcc.setPaymentAmount(alist.getPaymentAmount());
                autoPayAcc.setMaximumThresholdAmount(alist.getMaximumThresholdAmount());
                autoPayAcc.setPrepayThresholdAmount(alist.getPrepayThresholdAmount());
                autoPayAcc.setPrepayAmount(alist.getPrepayAmount());
                autoPayAcc.setSelected(false);
                autoPayAcc.setBalanceSelected(false);
                autoPayAcc.setPaymentDate(alist.getPaymentDate());
                autoPayAcc.setAutoPayEndDate(alist.getAutoPayEndDate());

            } else {
                autoPayAcc.setAccountNumber(accNo.getAccountNumber());
                autoPayAcc.setAccountName(accNo.getAccountName());
                autoPayAcc.setAccountBalance(accNo.getAccountBalance());
                autoPayAcc.setPrepay(accNo.isPrepaidAccount());
                autoPayAcc.setSelected(false);
                autoPayAcc.setBalanceSelected(false);
            }

            // For an account with no auto-pay item, a value of "N" (any case) for its account type
            // leaves the amount unset. Otherwise a prepaid account with a positive balance is
            // defaulted to that balance. For example, a prepaid balance of 25.0 with the flag "Y"
            // gives an amount of 25.0, while a balance of 0 leaves the amount unset.
            if (alist == null) {
                if ((accNo.isPrepaidAccount()
                        && map.get("AUTOPAYENABLED_PREPAY").equalsIgnoreCase("N")) ||
                        (!accNo.isPrepaidAccount() && map.get("AUTOPAYENABLED_NONPREPAY")
                                .equalsIgnoreCase("N"))) {

                } else {
                    if (accNo.isPrepaidAccount() && accNo.getAccountBalance() > 0) {
                        autoPayAcc.setPaymentAmount(accNo.getAccountBalance());
                    }
                }
            } else {
                // existing autopay of the current account: load its dates and profile
                if (i == apiResponses.getCurrentPosition()) {
                    // Both dates are converted from the "yyyy-MM-dd'T'HH:mm:ss" form to
                    // "MM/dd/yyyy" before being stored. A null date leaves the stored value as it
                    // was.
                    if (alist.getPaymentDate() != null) {
                        autoPayInputData.setPaymentDate(util.getFormatedDate(alist.getPaymentDate(),
                                "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"));
                    }
                    if (alist.getAutoPayEndDate() != null) {
                        autoPayInputData.setAutoPayEndDate(util.getFormatedDate(alist.getAutoPayEndDate()
                                , "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"));
                    }
                    if (alist.getCcProfile() != null) {
                        autoPayInputData.setCcProfileAcc("Card ending in "
                                + alist.getCcProfile().getToken());
                        autoPayInputData.seteCheckProfileAcc(null);
                        autoPayInputData.setProfileId(alist.getCcProfile().getToken());
                    }
                    // This check comes after the card check, so when both profiles are present the
                    // eCheck wins: the card label is cleared and the profile id comes from the
                    // eCheck.
                    if (alist.getEcheckProfileModel() != null) {
                        autoPayInputData.seteCheckProfileAcc("Account ending in "
                                + alist.getEcheckProfileModel().getBankAccountNumberMasked());
                        autoPayInputData.setCcProfileAcc(null);
                        autoPayInputData.setProfileId(alist.getEcheckProfileModel().getProfileId());
                    }
                    // Manage mode is set only when the current account already has auto-pay.
                    autoPayInputData.setManageAccount(true);
                }
            }
            accsList.add(autoPayAcc);
            i++;
        }


        // The current position must be a valid index into the account list, because the selected
        // list is reset to just the entry at that index.
        autoPayInputData.setAutoPayAccsList(accsList);

        autoPayInputData.setAutoPaySelectedList(new ArrayList<AutoPayInputAcc>());
        autoPayInputData.getAutoPaySelectedList().add(accsList.get(apiResponses.getCurrentPosition
                ()));
        // When a profile id is present, a non-prepaid entry with a maximum threshold of 0.0 is
        // marked balance-selected, and the payment-date acknowledgement is set. The profile id is
        // read from the shared object, so it may come from this method or from a value already
        // held there.
        final AutoPayInputAcc acc = autoPayInputData.getAutoPaySelectedList().get(0);
        if (autoPayInputData.getProfileId() != null) {
            if (acc.isPrepay()) {

            } else {
                if (acc.getMaximumThresholdAmount() == 0.0) {
                    acc.setBalanceSelected(true);
                }
            }
        }
        if (autoPayInputData.getProfileId() != null) {
            acc.setPaymentDateAknowledge(true);
        }
    }

    private void setScreenTitle(String Title) {
        screenTitle.setText(Title);
    }

    /**
     * Maps a screen code to its title string. Several codes share one title, for example 20 and 65
     * both show the amount title. Unknown codes leave the title unchanged.
     */
    protected void setScreenTitle(int code) {
        switch (code) {
            case 17:
            case 61:
            case 62:
            case 68:
                setScreenTitle(getString(R.string.auto_pay_title));
                break;
            case 18:
                setScreenTitle(getString(R.string.auto_pay_select_accs_title));
                break;
            case 20:
            case 65:
                setScreenTitle(getString(R.string.auto_pay_amount_title));
                break;
            case 21:
            case 66:
                setScreenTitle(getString(R.string.auto_pay_date_title));
                break;
            case 69:
                setScreenTitle(getString(R.string.autopay_enter_details));
                break;
            case 60:
                setScreenTitle(getString(R.string.auto_pay_pay_method_title));
                break;
            case 63:
                setScreenTitle(getString(R.string.add_cc));
                break;
            case 64:
                setScreenTitle(getString(R.string.add_ec));
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the selected list in account-list order, keeping only entries flagged as selected.
     * An account that is already in the selected list keeps its existing object, with the values
     * entered so far, instead of the entry from the full list. For example, a selected list [A]
     * with A and B flagged gives [A as held, B]. A is looked up by account number.
     */
    private void initInputAmounts() {
        Map<Long, AutoPayInputAcc> autoPayAccsMap = new HashMap<>();
        if (autoPayInputData.getAutoPaySelectedList().size() > 0) {
            for (AutoPayInputAcc acc : autoPayInputData.getAutoPaySelectedList()) {
                autoPayAccsMap.put(acc.getAccountNumber(), acc);
            }
        }
        List<AutoPayInputAcc> tempAutoPaySelectedList = new ArrayList<>();
        for (AutoPayInputAcc acc : autoPayInputData.getAutoPayAccsList()) {
            if (acc.isSelected()) {
                AutoPayInputAcc inputAcc = autoPayAccsMap.get(acc.getAccountNumber());
                if (inputAcc == null) {
                    tempAutoPaySelectedList.add(acc);
                } else {
                    tempAutoPaySelectedList.add(autoPayAccsMap.get(acc.getAccountNumber()));
                }
            }
        }
        autoPayInputData.setAutoPaySelectedList(tempAutoPaySelectedList);
    }

    @Override
    public void onBackPressed() {
        // Goes through navigatePaymentsHome so the from-auto-pay flag is cleared on every exit.
        navigatePaymentsHome();
    }

    /**
     * Clears the from-auto-pay flag first, then hands over to the superclass back handling.
     */
    private void navigatePaymentsHome() {
        navigationConfig.setFromAutoPay(false);
        super.onBackPressed();
    }

    private void setCurrentFragment(Fragment fgmnt) {
        currentFragment = fgmnt;
        showScreen();
    }

    /**
     * Replaces whatever is in the fragment container with currentFragment, which must not be null.
     * commit schedules the change instead of running it at once.
     */
    public void showScreen() {
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.replace(R.id.fragment, currentFragment);
        fragmentTransaction.commit();
    }

    /**
     * The screen id and title are updated before the same-fragment check, so they change even when
     * the fragment is kept. Codes 18 and 62 have no case: only the id and title change.
     */
    public void navigateToScreen(int screenCode) {
        this.currentScreenId = screenCode;
        setScreenTitle(screenCode);
        actionBar.setVisibility(View.VISIBLE);
        switch (screenCode) {
            case 17:
                // Returning early also skips the information-icon visibility update below.
                if (currentFragment instanceof AutopayFragment) {
                    return;
                }
                setCurrentFragment(new AutopayFragment());
                imageView_information.setVisibility(View.VISIBLE);
                break;
            case 20:
            case 65:
                if (currentFragment instanceof AutoPayAmountFragment) {
                    return;
                }
                setCurrentFragment(new AutoPayAmountFragment());
                imageView_information.setVisibility(View.GONE);
                break;
            case 21:
            case 66:
                if (currentFragment instanceof AutopayDateFragment) {
                    return;
                }
                setCurrentFragment(new AutopayDateFragment());
                imageView_information.setVisibility(View.GONE);
                break;
            case 60:
                if (currentFragment instanceof PayMethodFragment) {
                    return;
                }
                // The fragment gets payMethodSelectListener, so profile choices are written into
                // autoPayInputData.
                setCurrentFragment(new PayMethodFragment(payMethodSelectListener));
                imageView_information.setVisibility(View.GONE);
                break;
            case 69:
                if (currentFragment instanceof AutoPayEnterDetails) {
                    return;
                }
                setCurrentFragment(new AutoPayEnterDetails());
                imageView_information.setVisibility(View.GONE);
                break;
            case 63:
                if (currentFragment instanceof AddCreditCard) {
                    return;
                }
                setCurrentFragment(new AddCreditCard());
                imageView_information.setVisibility(View.GONE);
                break;
            case 64:
                if (currentFragment instanceof AddECheck) {
                    return;
                }
                setCurrentFragment(new AddECheck());
                imageView_information.setVisibility(View.GONE);
                break;
            case 61:
                // Hiding the action bar comes before the same-type check, so the bar is hidden
                // even when the success fragment is kept.
                actionBar.setVisibility(View.GONE);
                if (currentFragment instanceof AutoPaySuccessFragment) {
                    return;
                }
                setCurrentFragment(new AutoPaySuccessFragment());
                // The back button is hidden here and for code 68. Nothing in this method shows it
                // again; only arrangeUI sets it visible.
                layout_back.setVisibility(View.GONE);
                imageView_information.setVisibility(View.GONE);
                break;
            case 68:
                if (currentFragment instanceof AutoPayRemoveSuccess) {
                    return;
                }
                setCurrentFragment(new AutoPayRemoveSuccess());
                layout_back.setVisibility(View.GONE);
                imageView_information.setVisibility(View.GONE);
                break;
            // Code 22 leaves the flow without changing the fragment.
            case 22:
                navigatePaymentsHome();
                imageView_information.setVisibility(View.GONE);
                break;
            default:
                break;

        }

    }

    /**
     * Writes the chosen payment profile into autoPayInputData and clears the label of the other
     * profile type. A card uses its token as both the profile id and the label suffix. An eCheck
     * uses its numeric profile id as a string and removes "*" from the bank account number, so
     * "****1234" becomes "Account ending in 1234". The other callbacks do nothing.
     */
    private PayMethodFragment.PayMethodSelectListener payMethodSelectListener = new
            PayMethodFragment.PayMethodSelectListener() {
                @Override
                public void onCCprofileSelectListener(CreditCardProfile ccProfile) {
                    autoPayInputData.setProfileId(ccProfile.getToken());
                    autoPayInputData.setCcProfileAcc("Card ending in " + ccProfile.getToken());
                    autoPayInputData.seteCheckProfileAcc(null);


                }

                @Override
                public void onECprofileSelectListener(ECheckProfile eCheckProfile) {
                    autoPayInputData.setProfileId(eCheckProfile.getProfileId() + "");
                    autoPayInputData.setCcProfileAcc(null);
                    String actNo = eCheckProfile.getBankAccountNumber();
                    actNo = actNo.replace("*", "");
                    autoPayInputData.seteCheckProfileAcc("Account ending in " + actNo);
                }

                @Override
                public void onDeSelectListener() {

                }

                @Override
                public void onTabSelectListener(String TabName) {

                }

                @Override
                public void onAddCcProfile() {
                }

                @Override
                public void onAddEcProfile() {

                }
            };

    /**
     * Maps the current screen code to the code to go back to. Codes 17 and 62 leave the flow,
     * while 61, 68, 22 and unknown codes do nothing. Going back from 69 to 18 only changes the id
     * and title, so the enter-details fragment stays on screen.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Leaving code 18 first syncs the selected list with the accounts flagged as selected.
            if (currentScreenId == 18) {
                initInputAmounts();
            }
            switch (currentScreenId) {
                case 17:
                case 62:
                    navigatePaymentsHome();
                    break;
                case 18:
                case 20:
                case 21:
                case 60:
                    navigateToScreen(17);
                    break;
                case 69:
                    navigateToScreen(18);
                    break;
                case 63:
                case 64:
                    navigateToScreen(60);
                    break;
                case 65:
                case 66:
                    navigateToScreen(69);
                    break;
                default:
                    break;

            }
        }
    };
}
