/*
 * Shows the accounts that have no draft yet, decides whether to offer a same-date checkbox, and on
 * Continue checks the selection and routes to the next draft screen. Selections live in
 * DraftInputSingleton: getAccountNumbers() holds one string per listed account, and an empty
 * string means not selected. getArrayListInitPayAccDraft() is read with the same index. onCreate
 * must run first because it fetches the singleton. initReferences must come before loadData, which
 * uses the checkbox and list. Continue runs isCcEcEligible before any forward navigation, and that
 * check writes the allowed payment types into navigationConfig.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.DraftSelectAccsAdapter;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.GetDraftRes;
import com.prilano.cfec.pojo.GetDraftResResults;
import com.prilano.cfec.pojo.InitPayAccDraft;
import com.prilano.cfec.util.DraftInputSingleton;
import com.prilano.cfec.util.Util;

import java.util.ArrayList;
import java.util.List;

public class DraftCreateAccsFragment extends BaseFragment {
    private ListView accsList;
    private Button btn_continue;

    private CheckBox checkBox_samedate;
    private String str_allowdraftmethod_setup;
    private String str_draftType;

    private DraftInputSingleton draftInputSingleton;

    private DraftSelectAccsAdapter selectAccsAdapter;

    private List<GetDraftResResults> getDraftResResultsNew;

    private ArrayList<Integer> allow_after;
    private ArrayList<Integer> allow_before;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        draftInputSingleton = DraftInputSingleton.getInstance(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.select_accs, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    /**
     * Initializes Graphical references
     */
    private void initReferences() {
        accsList = (ListView) findViewById(R.id.accsList);
        btn_continue = (Button) findViewById(R.id.btn_continue);
        checkBox_samedate = (CheckBox) findViewById(R.id.samedate);
    }

    /**
     * Loads and transforms data to be presented in UI elements
     */
    private void loadData() {
        // Without global config params both strings stay null, and they are passed as null to
        // Util.isDraftAccount both here and on Continue.
        if (apiResponses.getGlobalConfigParams() != null && apiResponses.getGlobalConfigParams().size() > 0) {
            str_allowdraftmethod_setup = util.getParamValue(apiResponses.getGlobalConfigParams(), "ALLOW_DRAFTMETHOD_SETUP");
            str_draftType = util.getParamValue(apiResponses.getGlobalConfigParams(), "DRAFTTYPE");
        }
        checkBox_samedate.setVisibility(View.VISIBLE);
        GetDraftRes getDraftRes = apiResponses.getDraftInfoList();
        getDraftResResultsNew = new ArrayList<>();
        //Date difference check with Multiple Accounts to show same date check box
        allow_after = new ArrayList<>();
        allow_before = new ArrayList<>();
        // Only results whose getDraft() is null are kept, so accounts that already have a draft
        // never reach the adapter or the date checks.
        for (int i = 0; i < getDraftRes.getResults().size(); i++) {
            if (getDraftRes.getResults().get(i).getDraft() == null) {
                getDraftResResultsNew.add(getDraftRes.getResults().get(i));
            }
        }

        // The two lists run parallel to getDraftResResultsNew, one allowed-after and one
        // allowed-before billed day per account.
        for (int j = 0; j < getDraftResResultsNew.size(); j++) {
            allow_after.add(getDraftResResultsNew.get(j).getAllowAfterBilledDay());
            allow_before.add(getDraftResResultsNew.get(j).getAllowBeforeBilledDay());
        }
        if (!Util.isDraftAccount(str_allowdraftmethod_setup, str_draftType)) {
            checkBox_samedate.setVisibility(View.GONE);
        } else {
            // With fewer than two accounts there is nothing to align, so the same-date option is
            // hidden.
            if (getDraftResResultsNew.size() >= 2) {
                // The box shows only when every account shares one after value and one before
                // value. Example: after [5,5] and before [25,25] give distinct counts of 1 and 1,
                // so it is visible. After [5,10] gives a count of 2, so it is hidden.
                if (allow_after.stream().distinct().count() <= 1 && allow_before.stream().distinct().count() <= 1) {
                    checkBox_samedate.setVisibility(View.VISIBLE);
                } else {
                    checkBox_samedate.setVisibility(View.GONE);
                }
            } else {
                checkBox_samedate.setVisibility(View.GONE);
            }
        }
        // The checked state comes from the singleton, so a choice made earlier in the flow is
        // restored when this view is rebuilt.
        checkBox_samedate.setChecked(draftInputSingleton.isSameDateCheked());

        selectAccsAdapter = new DraftSelectAccsAdapter(getActivity(), getDraftResResultsNew);
        accsList.setAdapter(selectAccsAdapter);
    }
    /**
     * Sets up visual components
     */
    private void arrangeUI() {
        // The cast requires the host activity to be an AccountMemberActivity; any other host
        // throws ClassCastException.
        AccountMemberActivity instance = (AccountMemberActivity) activityInstance;
        instance.setActionBarListener(actionBarListener);
        instance.setBackVisible();
    }

    /**
     * Sets up listeners to UI elements
     */
    private void setListeners() {
        btn_continue.setOnClickListener(contnueListener);
    }

    View.OnClickListener contnueListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // This is evaluated at click time from the config strings that loadData stored.
            boolean iseftdraft = Util.isDraftAccount(str_allowdraftmethod_setup, str_draftType);

            if (!iseftdraft) {
                boolean selected = false;
                // Any non-empty entry counts as a selection. The loop stops at the first one
                // because only a yes or no is needed.
                for (int i = 0; i < draftInputSingleton.getAccountNumbers().size(); i++) {
                    if (draftInputSingleton.getAccountNumbers().get(i).length() > 0) {
                        selected = true;
                        break;
                    }
                }
                if (selected) {
                    // isCcEcEligible shows its own alert when it fails, so the click just returns.
                    if (!isCcEcEligible())
                        return;
                    AccountMemberActivity accountActivity = (AccountMemberActivity) activityInstance;
                    accountActivity.navigateToScreenDraftMultiple("third");
                } else {
                    alertMessageValidations("Please select the accounts");
                }
            } else {
                // count holds the number of selected accounts. In the unchecked same-date case it
                // chooses between screen 31 and screen 32.
                int count = 0;
                boolean selected = false;
                for (int i = 0; i < draftInputSingleton.getAccountNumbers().size(); i++) {
                    if (draftInputSingleton.getAccountNumbers().get(i).length() > 0) {
                        selected = true;
                        count++;
                        draftInputSingleton.getAccountNumbers().set(i, draftInputSingleton.getAccountNumbers().get(i));
                        ArrayList<InitPayAccDraft> arrayListInitPayAccDraft = draftInputSingleton.getArrayListInitPayAccDraft();
                        // The same index i is used in getArrayListInitPayAccDraft, so that list
                        // must be at least as long as the account number list.
                        InitPayAccDraft initPayAccDraft = arrayListInitPayAccDraft.get(i);
                        initPayAccDraft.setAccountNumber(draftInputSingleton.getAccountNumbers().get(i));
                        // A selected account whose start date has 0 to 2 characters is reset to
                        // "00", with an empty method and day 0. DraftCreateAccsSelectedFragment
                        // keeps entries whose date has two or more characters and shows a disabled
                        // Continue when any has exactly two, which this placeholder does.
                        if (initPayAccDraft.getDraftStartDate() != null && (initPayAccDraft.getDraftStartDate().length() == 0 || initPayAccDraft.getDraftStartDate().length() == 1 || initPayAccDraft.getDraftStartDate().length() == 2)) {
                            initPayAccDraft.setDraftStartDate("00");
                            initPayAccDraft.setDraftMethod("");
                            initPayAccDraft.setDraftDay(Integer.valueOf(0));
                            arrayListInitPayAccDraft.set(i, initPayAccDraft);
                            draftInputSingleton.setArrayListInitPayAccDraft(arrayListInitPayAccDraft);
                        }
                    } else {
                        ArrayList<InitPayAccDraft> arrayListInitPayAccDraft = draftInputSingleton.getArrayListInitPayAccDraft();
                        InitPayAccDraft initPayAccDraft = arrayListInitPayAccDraft.get(i);
                        initPayAccDraft.setAccountNumber(draftInputSingleton.getAccountNumbers().get(i));
                        // An unselected account with a 0 or 1 character date is set to "0".
                        // Because its length is 1, DraftCreateAccsSelectedFragment filters it out.
                        // The && checks bind tighter than ||, so both halves guard against a null
                        // date.
                        if (initPayAccDraft.getDraftStartDate() != null && initPayAccDraft.getDraftStartDate().length() == 0 || (initPayAccDraft.getDraftStartDate() != null && initPayAccDraft.getDraftStartDate().length() == 1)) {
                            initPayAccDraft.setDraftStartDate("0");
                            initPayAccDraft.setDraftMethod("");
                            initPayAccDraft.setDraftDay(Integer.valueOf(0));
                            arrayListInitPayAccDraft.set(i, initPayAccDraft);
                            draftInputSingleton.setArrayListInitPayAccDraft(arrayListInitPayAccDraft);
                        }
                    }
                }
                if (selected) {
                    if (!isCcEcEligible())
                        return;
                    AccountMemberActivity accountActivity = (AccountMemberActivity) activityInstance;
                    // The screen check "single" sends the single-account flow to its second screen
                    // and skips all same-date routing.
                    if (draftInputSingleton.getScreenCheck().equals("single")) {
                        accountActivity.navigateToScreenDraft("second");
                    } else {
                        // Visibility mirrors the decision in loadData, so the checkbox only counts
                        // when it was actually offered.
                        if (checkBox_samedate.getVisibility() == View.VISIBLE) {
                            // The checkbox state is saved to the singleton so loadData can restore
                            // it. Checked goes to screen 32. Unchecked with two or more selected
                            // accounts goes to screen 31, and unchecked with one goes to screen
                            // 32. Example: three selected and unchecked gives count 3, so screen
                            // 31.
                            if (checkBox_samedate.isChecked()) {
                                draftInputSingleton.setSameDateCheked(true);
                                accountActivity.navigateToScreen(32);
                            } else {
                                draftInputSingleton.setSameDateCheked(false);
                                if (count > 1) {
                                    accountActivity.navigateToScreen(31);
                                } else {
                                    accountActivity.navigateToScreen(32);
                                }
                            }
                        } else {
                            if (!Util.isDraftAccount(str_allowdraftmethod_setup, str_draftType)) {
                                accountActivity.navigateToScreenDraftMultiple("third");
                            } else {
                                accountActivity.navigateToScreen(32);
                            }
                        }
                    }
                } else {
                    alertMessageValidations("Please select the accounts");
                }
            }
        }
    };

    /**
     * Checks that the selected accounts allow CC or E-check drafts and records which payment types are allowed
     */
    private boolean isCcEcEligible() {
        // This local shadows the ListView field. It gets a 1 for each selected account, so
        // accsList.containsAll(flags) is true only when every flag is 1, meaning every account
        // allows that type.
        List<Integer> accsList = new ArrayList<>();
        List<Integer> ccFlagList = new ArrayList<>();
        List<Integer> ecFlagList = new ArrayList<>();
        for (String selectdAccount : draftInputSingleton.getAccountNumbers()) {
            if (selectdAccount.length() > 0) {
                boolean ccEligible = Util.getCcEcEligibleDraftPerAccount(apiResponses, selectdAccount, true);
                boolean ecEligible = Util.getCcEcEligibleDraftPerAccount(apiResponses, selectdAccount, false);
                ccFlagList.add(ccEligible ? 1 : 0);
                ecFlagList.add(ecEligible ? 1 : 0);
                accsList.add(1);
            }
        }
        // Trace examples. cc [1,0] with ec [1,1] sets allowCc false and allowEc true and returns
        // true. cc [1,0] with ec [0,1] has a 0 in both lists, so it alerts and returns false, even
        // though each account allows one type. All flags 1, or no selected account, enables both.
        if (ccFlagList.contains(0) || ecFlagList.contains(0)) {
            if ((ccFlagList.contains(0) && ecFlagList.contains(0))) {
                alertMessageValidations("Selected account(s) does not allow either E-check/CC payments.");
                return false;
            } else if ((ccFlagList.contains(0) && accsList.containsAll(ecFlagList)) ||
                    (ecFlagList.contains(0) && accsList.containsAll(ccFlagList))) {
                navigationConfig.setAllowCcPayment(accsList.containsAll(ccFlagList));
                navigationConfig.setAllowEcPayment(accsList.containsAll(ecFlagList));
            }
        } else {
            navigationConfig.setAllowCcPayment(true);
            navigationConfig.setAllowEcPayment(true);
        }
        return true;
    }

    /**
     * Listener to Apps Custom Action Bar - when Back button clicked
     */
    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {

        @Override
        public void onHomeButtonClick() {
            // Nothing to do here - here in case a behavior is desired
        }


        @Override
        public void onBackClick() {
            GetDraftRes getDraftRes = apiResponses.getDraftInfoList();
            List<String> drafts = new ArrayList<>();
            for (int i = 0; i < getDraftRes.getResults().size(); i++) {
                if (getDraftRes.getResults().get(i).getDraft() == null) {
                    drafts.add("");
                }
            }

            // Back leads to the second screen of whichever flow is active, chosen by the same
            // "single" screen check as Continue.
            AccountMemberActivity activity = (AccountMemberActivity) activityInstance;
            if (draftInputSingleton.getScreenCheck().equals("single")) {
                activity.navigateToScreenDraft("second");
            } else {
                activity.navigateToScreenDraftMultiple("second");
            }
        }

        @Override
        public void onClearClick() {
            // Nothing to do here - here in case a behavior is desired
        }
    };
}
