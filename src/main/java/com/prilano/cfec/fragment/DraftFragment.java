/*
 * Runs the automatic-draft setup screen for the current member account. It reads the draft
 * settings from the global config params and splits the draft info results into two groups:
 * accounts with no draft, which can be created, and accounts that already have one, which can be
 * managed. It then shows either a single-account or a multi-account layout. The user's choices
 * (accounts, payment method, dates, card or bank profile) live in DraftInputSingleton, which
 * setData reads back when the screen is rebuilt. Set-up sends either one InitPayment DRAFT
 * request, followed by a payment token call and one profile request per account, or one
 * DraftMeridian request, before moving to screen 34; Remove sends a REMOVE request and returns to
 * screen 22.
 */
package com.prilano.cfec.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.app_data.PaymentData;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AccountNumber;
import com.prilano.cfec.pojo.ConfigParam;
import com.prilano.cfec.pojo.CreditCardProfile;
import com.prilano.cfec.pojo.DraftMeridian;
import com.prilano.cfec.pojo.GetDraftRes;
import com.prilano.cfec.pojo.GetDraftResResults;
import com.prilano.cfec.pojo.InitPayAccDraft;
import com.prilano.cfec.pojo.InitPayment;
import com.prilano.cfec.pojo.InputCC_Profile;
import com.prilano.cfec.pojo.InputEC_Profile;
import com.prilano.cfec.util.AppClientConfig;
import com.prilano.cfec.util.DraftInputSingleton;
import com.prilano.cfec.util.Util;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the inherited view, apiResponses, apiCalls, util, navigationConfig and alert helpers.
 * Replies come back through onResponseComplete and onFailure, so the request flags below are the
 * only way to tell which reply is being handled.
 */
public class DraftFragment extends BaseFragment {

    private TabLayout tabs;
    private ViewPager viewpager;
    private CardView card_error;
    private TextView tv_error;
    private ImageView img_payment,img_date;
    private LinearLayout ll_single,ll_multiple,ll_dateLayout,ll_cycleLayout;
    private RelativeLayout rl_create,rl_manage;

    private String accNumber,cardTypeStr;
    /**
     * Account numbers from the filled singleton slots, in slot order, rebuilt by
     * createDraftPayment. onResponseComplete uses the first one for the token call and walks the
     * list with profileIndex for the profile requests.
     */
    private ArrayList<String> arl_acountNumbers;
    /**
     * Each flag is set just before its API call and cleared in the onResponseComplete branch that
     * handles the reply. isRequestDraftCreate and isRequestPayToken are raised together, and the
     * pay-token branch is tested first, so the two replies are handled in turn.
     */
    private boolean isRequestDraftInfo = false, isRequestDraftCreate = false, isRequestDraftRemove = false,
            isRequestDraftCreateMeridian=false, isRequestDraftCreateProfile=false, isRequestPayToken = false;

    public Intent intent;

    private CreditCardProfile creditCardProfile;
    private PaymentData paymentData;
    private DraftInputSingleton draftInputSingleton;
    /**
     * Placeholder drafts, one per account without a draft, built on a first visit and handed to
     * the singleton.
     */
    private List<InitPayAccDraft> initPayAccDraftList;

    /**
     * Filled by loadData from the global config params; all stay null when that list is missing or
     * empty. str_authersize is the authorization text shown in the terms dialog, and a blank value
     * hides the terms row.
     */
    private String firstTime_check,str_authersize,str_use_host, str_nacha_file;
    private String str_prevent_pastdue = "";
    private LinearLayout ll_terms_layout, ll_singleaccount;
    private RelativeLayout rl_allaccounts, rl_payment_method, rl_date;
    private TextView textView_terms, txt_single_accountName,txt_single_accountNumber, txt_total_accounts, txt_chooseAccount, txt_chooseDate;
    private Button btn_setUp, btn_cancel;
    private CheckBox checkBox_terms;
    /**
     * Passed together to Util.isDraftAccount. When that returns false, the date rows are hidden,
     * no date is required, and every draft is sent with method Cycle and day 0.
     */
    private String str_allowdraftmethod_setup;
    private String str_draftType;
    /**
     * Number of accounts selected for drafting. It is recounted from the filled singleton slots on
     * later visits and forced to 1 in the single-account layout. Zero blocks both the date screen
     * and set-up.
     */
    private int count = 0;
    /**
     * Rebuilt on each setData call from the draft info results: entries with no draft go to the
     * first list and entries with a draft go to the second. The click listeners read their sizes.
     */
    private List<GetDraftResResults> getDraftResResultsNew;
    private List<GetDraftResResults> getDraftResResultsManage;

    /**
     * A check of "first" makes setData reset the singleton's account slots to empty strings; any
     * other value keeps what was stored before.
     */
    public DraftFragment(String check) {
        firstTime_check = check;
    }

    /**
     * Passes an empty check, so the stored selection is kept. Android's fragment recreation calls
     * the public no-argument constructor.
     */
    public DraftFragment() {
        this("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // activityInstance and currentFragmentInstance are set before super.onCreate, so they are
        // already in place when the base class runs. The singleton returned here is the one shared
        // with every other getInstance caller.
        activityInstance = (BaseActivity) getActivity();
        draftInputSingleton = DraftInputSingleton.getInstance(getActivity());
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the views must be bound before loadData touches the terms row and setData
        // fills labels. arrangeUI needs the host activity, and listeners are attached last, once
        // the data they read has been built.
        view = inflater.inflate(R.layout.fragment_draft, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    /**
     * Looks up every view through the inherited findViewById, so this must run after the layout
     * has been inflated into view.
     */
    private void initReferences() {
        paymentData = PaymentData.getInstance();
        txt_total_accounts    = (TextView) findViewById(R.id.total_accounts);
        txt_chooseAccount    = (TextView) findViewById(R.id.chooseaccoumt);
        txt_chooseDate    = (TextView) findViewById(R.id.chooseDate);
        rl_allaccounts    = (RelativeLayout) findViewById(R.id.allaccounts);
        rl_payment_method    = (RelativeLayout) findViewById(R.id.payment_method);
        ll_singleaccount    = (LinearLayout) findViewById(R.id.singleaccount);
        rl_date    = (RelativeLayout) findViewById(R.id.draft_date);
        btn_setUp    = (Button) findViewById(R.id.setup);
        btn_cancel    = (Button) findViewById(R.id.cancel);
        txt_single_accountName = (TextView) findViewById(R.id.single_accountName);
        txt_single_accountNumber = (TextView) findViewById(R.id.single_accountNumber);
        textView_terms = (TextView) findViewById(R.id.termstext);
        checkBox_terms = (CheckBox) findViewById(R.id.terms);
        ll_terms_layout    = (LinearLayout) findViewById(R.id.terms_layout);
        ll_single = (LinearLayout) findViewById(R.id.single);
        ll_multiple = (LinearLayout) findViewById(R.id.multiple);
        rl_create = (RelativeLayout) findViewById(R.id.create);
        rl_manage = (RelativeLayout) findViewById(R.id.manage);
        ll_dateLayout = (LinearLayout) findViewById(R.id.dateLayout);
        ll_cycleLayout = (LinearLayout) findViewById(R.id.cycleLayout);
        img_payment = (ImageView) findViewById(R.id.arrow_payment);
        img_date = (ImageView) findViewById(R.id.arrow_date);
        card_error    = (CardView) findViewById(R.id.card_error);
        tv_error    = (TextView) findViewById(R.id.tv_error);
    }

    private void loadData() {
        // Keys are read only when the config list is non-empty. Otherwise the NACHA and hosted
        // flags stay null, which sends bank drafts down the Meridian path in setUPListener.
        if (apiResponses.getGlobalConfigParams() != null && apiResponses.getGlobalConfigParams().size() > 0) {

            str_nacha_file = util.getParamValue(apiResponses.getGlobalConfigParams(), "PROCESS_BANKDRAFTS_AS_NACHAFILE");
            str_use_host = util.getParamValue(apiResponses.getGlobalConfigParams(), "USE_HOSTED_ECHECKPAYMENT");
            str_authersize = util.getParamValue(apiResponses.getGlobalConfigParams(),"DRAFTAUTHORIZE");
            str_prevent_pastdue =  util.getParamValue(apiResponses.getGlobalConfigParams(), "PREVENT_DRAFT_SETUP_WHEN_PAST_DUE");
            str_allowdraftmethod_setup = util.getParamValue(apiResponses.getGlobalConfigParams(),"ALLOW_DRAFTMETHOD_SETUP");
            str_draftType = util.getParamValue(apiResponses.getGlobalConfigParams(), "DRAFTTYPE");

            // With no authorization text there is nothing to agree to, so the terms row is hidden.
            // setUPListener only demands the checkbox while this row is visible.
            if(str_authersize == null || str_authersize.trim().isEmpty()){
                ll_terms_layout.setVisibility(View.GONE);
            }

        }
        // Runs whether or not config params exist, so the account labels and both draft lists are
        // always built.
        setData();

    }

    private void arrangeUI() {
       // The host is cast to AccountMemberActivity, so this fragment works only inside that
       // activity. The action bar's back button is routed through actionBarListener.
       AccountMemberActivity  activity = ((AccountMemberActivity) activityInstance);
        activity.setActionBarListener(actionBarListener);
        activity.setBackVisible();


        // Checks card and bank eligibility for the account at the current position and turns the
        // result into a restriction message. A non-empty message is shown in the error card, and
        // an empty one hides it.
        String accountNumber = ""+ apiResponses.getAccountNumberList().getAccounts().get(apiResponses.getCurrentPosition()).getAccountNumber();
        String error = Util.getPaymentRestrictedMessage(true, Util.getCcEcEligiblePerAccount(apiResponses,accountNumber,false,false,true));
        if (error.length() > 0){
            card_error.setVisibility(View.VISIBLE);
            tv_error.setText(error);
        }else {
            card_error.setVisibility(View.GONE);
        }
    }

    private void setListeners() {
        textView_terms.setOnClickListener(termslistener);
        rl_date.setOnClickListener(dateListener);
        rl_payment_method.setOnClickListener(paymentmethodlistener);
        btn_setUp.setOnClickListener(setUPListener);
        btn_cancel.setOnClickListener(cancelListener);
        rl_create.setOnClickListener(createlistener);
        rl_manage.setOnClickListener(managelistener);
        rl_allaccounts.setOnClickListener(allaccountslistener);
    }

    /**
     * Cancel is visible only when the lone listed account already has a draft; it returns to
     * screen 22.
     */
    View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(22);

        }
    };

    View.OnClickListener createlistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Screen 29 needs at least one account without a draft; otherwise an alert explains
            // that none is eligible.
            if (getDraftResResultsNew.size() > 0) {
                ((AccountMemberActivity) activityInstance).navigateToScreen(29);
            }else {
                alertMessageValidations("There are no eligible accounts to be set up for draft.");
            }
        }
    };

    View.OnClickListener managelistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Screen 30 needs at least one account that already has a draft.
            if (getDraftResResultsManage.size() > 0) {
                ((AccountMemberActivity) activityInstance).navigateToScreen(30);
            }else {
                alertMessageValidations("There are no accounts available to remove from draft.");
            }
        }
    };

    View.OnClickListener termslistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Shows the full authorization text read from DRAFTAUTHORIZE.
            alertMessageTerms(str_authersize);
        }
    };

    View.OnClickListener allaccountslistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(28);
        }
    };

    View.OnClickListener paymentmethodlistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Works out card and bank draft eligibility separately for the current account. Both
            // flags are stored in navigationConfig before screen 33 opens.
            String accountNo = ""+ apiResponses.getAccountNumberList().getAccounts().get(apiResponses.getCurrentPosition()).getAccountNumber();
            boolean isCCEligible = Util.getCcEcEligibleDraftPerAccount(apiResponses, accountNo, true);
            boolean isECEligible = Util.getCcEcEligibleDraftPerAccount(apiResponses, accountNo, false);

            if (!isCCEligible && !isECEligible) {
                alertMessageValidations("No Payment method allowed for this account.");
            } else {

                navigationConfig.setAllowCcPayment(isCCEligible);
                navigationConfig.setAllowEcPayment(isECEligible);

                // When the only result already has a draft, the payment method is fixed: the click
                // does nothing, and setData has hidden the arrow.
                if (apiResponses.getDraftInfoList().getResults() != null && apiResponses.getDraftInfoList().getResults().size() == 1 && getDraftResResultsManage.size() == 1) {

                }else {
                    ((AccountMemberActivity) activityInstance).navigateToScreen(33);
                }

            }
        }
    };

    View.OnClickListener dateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // When isDraftAccount is false, drafts follow the billing cycle, so there is no date
            // to pick.
            if (!Util.isDraftAccount(str_allowdraftmethod_setup, str_draftType)) {
                alertMessageValidations("Draft type is cycle");
            } else {
                // With several results, at least one account must be selected before the date
                // screen opens.
                if (apiResponses.getDraftInfoList().getResults().size() > 1) {

                    if (count == 0) {
                        alertMessageValidations("Please Select Accounts");
                    } else {
                        ArrayList<Integer> list = new ArrayList<Integer>();
                        // A stored DAY_OF_MONTH method keeps the per-account days already chosen.
                        // Any other method, or none yet, resets the day list to one 0 per filled
                        // slot; for example, slots ["", "1001", "1002"] give [0, 0].
                        if (draftInputSingleton.getDraftMethod() != null && draftInputSingleton.getDraftMethod().length() > 0) {
                            if (draftInputSingleton.getDraftMethod().equals("DAY_OF_MONTH")) {

                            } else {
                                for (int i = 0; i < draftInputSingleton.getAccountNumbers().size(); i++) {
                                    if (draftInputSingleton.getAccountNumbers().get(i).length() > 0) {
                                        list.add(0);
                                    }
                                    draftInputSingleton.setDateMultiple(list);
                                }
                            }
                        } else {
                            for (int i = 0; i < draftInputSingleton.getAccountNumbers().size(); i++) {
                                if (draftInputSingleton.getAccountNumbers().get(i).length() > 0) {
                                    list.add(0);
                                }
                                draftInputSingleton.setDateMultiple(list);
                            }
                        }
                        ((AccountMemberActivity) activityInstance).navigateToScreen(32);
                    }
                } else {
                    // A lone result that already has a draft is read-only, so the click does
                    // nothing.
                    if (apiResponses.getDraftInfoList().getResults().size() == 1 && getDraftResResultsManage.size() == 1) {

                    }else {
                        ((AccountMemberActivity) activityInstance).navigateToScreen(32);
                    }
                }
            }
        }
    };
    View.OnClickListener setUPListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The button label decides the action. setData relabels it Remove for a lone account
            // that already has a draft, and any label other than the set-draft string opens the
            // removal confirmation.
            if (btn_setUp.getText().toString().equalsIgnoreCase(getString(R.string.set_draft))) {

                // The checks run in order and stop at the first failure: accounts selected, a
                // method chosen (the label is no longer the choose-method prompt), a date when
                // dates apply, and the authorization checkbox only while the terms row is visible.
                if (count == 0) {
                    alertMessageValidations("Please Select Accounts");
                } else if (txt_chooseAccount.getText().toString().equals(getString(R.string.draft_choose_method))) {
                    alertMessageValidations("Please Select Payment Method");
                } else if (txt_chooseDate.getText().toString().equals("Choose Date") && Util.isDraftAccount(str_allowdraftmethod_setup, str_draftType)) {
                    alertMessageValidations("Please Select Date");
                } else if (ll_terms_layout.getVisibility() == View.VISIBLE && !checkBox_terms.isChecked()) {
                    alertMessageValidations("Please check the authorize checkbox to submit your draft");
                } else {
                    // Bank drafts use createDraftPayment only when NACHA processing is "n" and
                    // hosted e-check is "y", case ignored. Every other combination, including
                    // missing config, uses the Meridian request. Any selection other than ec goes
                    // to createDraftPayment.
                    if (draftInputSingleton.getProfileSelection() != null && draftInputSingleton.getProfileSelection().equals("ec")) {
                        if ("n".equalsIgnoreCase(str_nacha_file) && "y".equalsIgnoreCase(str_use_host)){
                            createDraftPayment();
                        }else {
                            createDraftMeridian();
                        }
                    } else {
                        createDraftPayment();
                    }
                }
            }else {
                alertMessageValidationsDelete("Your Account will be removed from draft payments.");
            }

        }
    };

    @Override
    public void onFailure(String message) {
        super.onFailure(message);

    }

    /**
     * isProfile marks that profile requests are in progress, and profileIndex is the position in
     * arl_acountNumbers of the account whose profile reply is awaited. When getDraft is true, the
     * next reply re-runs setData.
     */
    boolean isProfile = false;
    boolean getDraft = false;
    boolean configParamCall = false;
    boolean loadCC = false;
    boolean loadEC = false;
    private int profileIndex = 0;

    @Override
    public void onResponseComplete() {

        // The branches are tested in a fixed order and only the first whose flag is set runs; this
        // ordering is what sequences the multi-step create.
        if (getDraft) {
            super.onResponseComplete();
            getDraft = false;
            setData();
        } else if (isRequestDraftRemove) {
            // After a removal, the success dialog leads back to screen 22.
            super.onResponseComplete();
            isRequestDraftRemove = false;
            alertMessageDelete();
        }else if (isRequestPayToken) {
            // First reply after createDraftPayment. It asks for a payment token keyed
            // memberNumber-firstAccount; for example, member 12 with account 1001 gives "12-1001".
            // super.onResponseComplete is held back here and in the next branch until the chain
            // ends.
            isRequestPayToken = false;

            if (arl_acountNumbers.size() > 0) {
                String account = apiResponses.getAuthDetl().getMemberNumber() + "-" + arl_acountNumbers.get(0);
                apiCalls.getPaymentToken(account);
            }
        }else if (isRequestDraftCreate) {
            // Second reply. Takes the client id from the InitPayment response, or the default when
            // it is null, then sends the profile for the first selected account.
            isRequestDraftCreate = false;
            AppClientConfig.clientId = apiResponses.getInitPaymentResponse().getClientId();
            if (AppClientConfig.clientId == null) {
                AppClientConfig.clientId = AppClientConfig.clientId_default;
            }
            // Profile requests are sent one at a time. The response to the last one moves on to
            // screen 34.
            profileIndex = 0;
            if (arl_acountNumbers.size() > 0) {
                isProfile = true;
                draftProfile(arl_acountNumbers.get(0));
            }
        } else if(isRequestDraftCreateMeridian) {
            // The Meridian path needs only one request, so its reply goes straight to screen 34.
            super.onResponseComplete();
            ((AccountMemberActivity) activityInstance).navigateToScreen(34);
        } else if (isProfile) {
            // Each profile reply advances the index. With accounts [1001, 1002], the first reply
            // sends the profile for 1002; the second makes profileIndex 2, which clears isProfile
            // and navigates to screen 34.
            profileIndex++;
            if (profileIndex < arl_acountNumbers.size()) {
                draftProfile(arl_acountNumbers.get(profileIndex));
            } else {
                isProfile = false;
                super.onResponseComplete();
                ((AccountMemberActivity) activityInstance).navigateToScreen(34);
            }
        }
    }


    /**
     * Back returns to screen 22, as Cancel does; clear and home do nothing on this screen.
     */
    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            ((AccountMemberActivity) activityInstance).navigateToScreen(22);
        }

        @Override
        public void onClearClick() {

        }

        @Override
        public void onHomeButtonClick() {

        }
    };


    /**
     * Rebuilds the screen from apiResponses and the singleton; it is called from loadData and
     * again after a getDraft reply. Everything after the account labels sits in a try block, so
     * any exception only prints a stack trace and leaves the rest of the layout as it stood.
     */
    private void setData() {

        txt_single_accountName.setText(""+apiResponses.getAccountInfo().getAccountHolderName());
        txt_single_accountNumber.setText(""+apiResponses.getAccountInfo().getAccountNumber());

        // Cycle-based setup hides both the date row and the cycle row.
        if (!Util.isDraftAccount(str_allowdraftmethod_setup, str_draftType)) {
            ll_dateLayout.setVisibility(View.GONE);
            ll_cycleLayout.setVisibility(View.GONE);
        }

        GetDraftRes draftInfoList = apiResponses.getDraftInfoList();
        getDraftResResultsNew = new ArrayList<GetDraftResResults>();
        getDraftResResultsManage = new ArrayList<GetDraftResResults>();

        try {
            for (int i = 0; i< draftInfoList.getResults().size(); i++) {
                // Results with no draft can be created, and the rest can be managed. For a lone
                // drafted result, type Cycle hides the date row, and any other type becomes the
                // date label; for example, WHEN_BILLED shows "When Billed".
                if (draftInfoList.getResults().get(i).getDraft() == null) {
                    getDraftResResultsNew.add(draftInfoList.getResults().get(i));
                } else {

                    getDraftResResultsManage.add(draftInfoList.getResults().get(i));

                    if(draftInfoList.getResults().get(i).getDraft().getDraftType()!= null && draftInfoList.getResults().get(i).getDraft().getDraftType().equalsIgnoreCase("Cycle") && apiResponses.getDraftInfoList().getResults().size() == 1) {
                           ll_dateLayout.setVisibility(View.GONE);
                    } else {
                        if (draftInfoList.getResults().get(i).getDraft().getDraftType() != null && apiResponses.getDraftInfoList().getResults().size() == 1){
                            txt_chooseDate.setText(getDraftMethodString(draftInfoList.getResults().get(i).getDraft().getDraftType()));
                        }
                    }
                }
            }
            // A lone result that already has a draft is shown read-only: no arrows, no terms row,
            // and Cancel visible. Otherwise the terms row follows the authorization text, as in
            // loadData.
            if (apiResponses.getDraftInfoList().getResults().size() == 1 && getDraftResResultsManage.size() == 1){
                img_date.setVisibility(View.GONE);
                img_payment.setVisibility(View.GONE);
                ll_terms_layout.setVisibility(View.GONE);
                btn_cancel.setVisibility(View.VISIBLE);
            }else {
                img_date.setVisibility(View.VISIBLE);
                img_payment.setVisibility(View.VISIBLE);
                ll_terms_layout.setVisibility(str_authersize == null || str_authersize.trim().isEmpty() ? View.GONE : View.VISIBLE);
                btn_cancel.setVisibility(View.GONE);
            }
            // On a first visit, each creatable account gets an empty slot in both singleton lists,
            // so the slots line up by index with getDraftResResultsNew. A later visit keeps the
            // slots and counts the filled ones; for example, ["1001", "", "1002"] gives count 2.
            count = 0;
            if (firstTime_check.equals("first")) {
                initPayAccDraftList = new ArrayList<>();
                ArrayList<String> acountNumber = new ArrayList<String>();
                for (int i = 0; i< getDraftResResultsNew.size(); i++) {
                    InitPayAccDraft initPayAccDraft = new InitPayAccDraft();
                    initPayAccDraft.setDraftStartDate("");
                    initPayAccDraft.setDraftMethod("");
                    initPayAccDraft.setDraftDay(0);
                    initPayAccDraft.setAction("");
                    initPayAccDraft.setAccountNumber("");
                    initPayAccDraftList.add(initPayAccDraft);

                    acountNumber.add("");
                }
                draftInputSingleton.setAccountNumbers(acountNumber);
                draftInputSingleton.setArrayListInitPayAccDraft((ArrayList<InitPayAccDraft>) initPayAccDraftList);
            } else {
                count = 0;
                if (draftInputSingleton.getAccountNumbers() != null) {
                    for (int i = 0; i < draftInputSingleton.getAccountNumbers().size(); i++) {
                        if (draftInputSingleton.getAccountNumbers().get(i).length() > 0) {
                            count = count + 1;
                        }
                    }
                }

            }


            // More than one result shows the multi-account picker. The singleton's screen check
            // records which layout was used.
            if (draftInfoList.getResults().size() > 1) {

                rl_allaccounts.setVisibility(View.VISIBLE);
                ll_singleaccount.setVisibility(View.GONE);
                ll_multiple.setVisibility(View.VISIBLE);
                draftInputSingleton.setScreenCheck("multiple");

            } else {
                ll_singleaccount.setVisibility(View.VISIBLE);
                rl_allaccounts.setVisibility(View.GONE);
                ll_single.setVisibility(View.VISIBLE);
                draftInputSingleton.setScreenCheck("single");
                // The lone account counts as selected. With a draft, the button becomes Remove and
                // the method label reads Bank Draft for Savings or Checking, or CC Draft for
                // anything else. Without a draft, its number goes into slot 0, which the
                // first-visit setup created.
                count = 1;

                if (draftInfoList.getResults().get(0).getDraft() != null) {

                        btn_setUp.setText("Remove");
                        String accountType = draftInfoList.getResults().get(0).getDraft().getDraftAccountType();
                        if (accountType.equalsIgnoreCase("Savings") || accountType.equalsIgnoreCase("Checking")) {
                            txt_chooseAccount.setText("Bank Draft");
                        } else {
                            txt_chooseAccount.setText("CC Draft");
                        }


                } else {
                    draftInputSingleton.getAccountNumbers().set(0, draftInfoList.getResults().get(0).getAccountNumber());
                }

            }
            // The counter label is written only when something is selected, so a zero count keeps
            // the layout's text.
            if (count > 0) {
                txt_total_accounts.setText("Accounts Selected: " + count);
            }

            // A stored start date and method replace the date label with the method name.
            // setUPListener compares this label with "Choose Date" to decide whether a date was
            // picked.
            if (draftInputSingleton.getStartDate() != null && draftInputSingleton.getStartDate().length() > 0) {
                if (draftInputSingleton.getDraftMethod() != null && draftInputSingleton.getDraftMethod().length() > 0) {
                    txt_chooseDate.setText(getDraftMethodString(draftInputSingleton.getDraftMethod()));
                }
            }

            // A stored card or bank profile with a non-empty number replaces the method prompt,
            // which is the other label setUPListener checks.
            if (draftInputSingleton.getProfileSelection() != null && draftInputSingleton.getProfileSelection().equals("cc")) {
                if (draftInputSingleton.getDraftCCProfile() != null && draftInputSingleton.getDraftCCProfile().getNumber().length() > 0) {
                    txt_chooseAccount.setText("CC Draft");
                }
            } else if (draftInputSingleton.getProfileSelection() != null && draftInputSingleton.getProfileSelection().equals("ec")) {
                if (draftInputSingleton.getDraftECProfile() != null && draftInputSingleton.getDraftECProfile().getAccNumber().length() > 0) {
                    txt_chooseAccount.setText("Bank Draft");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a draft method code to its label. An unknown code yields an empty string, and a null
     * code throws from the string switch.
     */
    private String getDraftMethodString(String getDraftType) {
        String getDraftTypeString = "";
        switch (getDraftType) {
            case "DAY_OF_MONTH":
                getDraftTypeString = "Day Of Month";
                break;
            case "WHEN_BILLED":
                getDraftTypeString = "When Billed";
                break;
            case "END_OF_MONTH":
                getDraftTypeString = "End Of Month";
                break;
            case "DAYS_AFTER_BILLING":
                getDraftTypeString = "Day After Billing";
                break;
        }
        return getDraftTypeString;

    }

    private void createDraftPayment() {
        InitPayment initPayRequest = new InitPayment();
        ArrayList<InitPayAccDraft> initPayAccDrafts = new ArrayList<>();
        arl_acountNumbers = new ArrayList<>();
        // Keeps only the filled slots, in slot order; the index into the filtered list is what
        // getDateMultiple is read with below.
        for (int i = 0; i < draftInputSingleton.getAccountNumbers().size(); i++) {
            if (draftInputSingleton.getAccountNumbers().get(i).length() > 0) {
                arl_acountNumbers.add(draftInputSingleton.getAccountNumbers().get(i));
            }
        }
        for (int i = 0; i < arl_acountNumbers.size(); i++) {
            InitPayAccDraft initPayAccDraft = new InitPayAccDraft();
            initPayAccDraft.setAccountNumber("" + arl_acountNumbers.get(i));
            initPayAccDraft.setAction("ADD");
            // Cycle setup sends method Cycle, day 0 and no start date. Otherwise each entry gets
            // the stored method and start date. For DAY_OF_MONTH with several accounts, the day
            // comes from getDateMultiple at the same filtered position; in every other case it is
            // the single stored start day.
            if (!Util.isDraftAccount(str_allowdraftmethod_setup, str_draftType)){
                initPayAccDraft.setDraftMethod("Cycle");
                initPayAccDraft.setDraftDay(0);
                initPayAccDraft.setDraftStartDate(null);
            } else {
                initPayAccDraft.setDraftMethod(draftInputSingleton.getDraftMethod());
                initPayAccDraft.setDraftStartDate(draftInputSingleton.getStartDate());
                if (draftInputSingleton.getDraftMethod().equals("DAY_OF_MONTH")) {
                    if (arl_acountNumbers.size() > 1) {
                        initPayAccDraft.setDraftDay(draftInputSingleton.getDateMultiple().get(i));
                    } else {
                        initPayAccDraft.setDraftDay(draftInputSingleton.getStartDay());
                    }
                } else {
                    initPayAccDraft.setDraftDay(draftInputSingleton.getStartDay());
                }
            }
            initPayAccDrafts.add(initPayAccDraft);
        }
        // All money fields are zero and the request-level draft fields are null, because each
        // per-account entry carries its own draft details. The draft option names the card or bank
        // route.
        initPayRequest.setAccountsToPay(null);
        initPayRequest.setAccountsToDraft(initPayAccDrafts);
        initPayRequest.setAmount(0.00);
        initPayRequest.setConvenienceFeeAmount(0.00);
        initPayRequest.setReconnectFee(0.00);
        initPayRequest.setAdditionalDeposit(0.00);
        initPayRequest.setArrangementPaymentAmount(0);
        initPayRequest.setPaymentType("DRAFT");
        initPayRequest.setPaymentDate(null);
        initPayRequest.setIsAdmin(false);
        initPayRequest.setIsMobile(false);
        initPayRequest.setRemoveDraft(false);
        initPayRequest.setStoreToken(false);
        initPayRequest.setReconnectMeter(false);
        initPayRequest.setDraftMethod(null);
        initPayRequest.setDraftDay(null);
        initPayRequest.setDraftStartDate(null);
        if (draftInputSingleton.getProfileSelection().equals("cc")) {
            initPayRequest.setDraftOption("CreditCardDraft");
        } else if (draftInputSingleton.getProfileSelection().equals("ec")) {
            initPayRequest.setDraftOption("BankDraft");
        }
        // Both flags are raised so onResponseComplete runs the token step and then the profile
        // step.
        isRequestDraftCreate = true;
        isRequestPayToken = true;
        startProgressLoading(null, "Please Wait...");
        apiCalls.initiatePayment("" + apiResponses.getAccountInfo().getAccountNumber(),"" + apiResponses.getAuthDetl().getMemberNumber(), initPayRequest);

    }

    private void createDraftMeridian() {
        DraftMeridian draftMeridian = new DraftMeridian();
        ArrayList<String> accounts = new ArrayList<>();
        ArrayList<InitPayAccDraft> initPayAccDrafts = new ArrayList<>();
        // Builds the same per-account entries as createDraftPayment, then sends them in one
        // request with the member number and the stored bank profile.
        for (int i = 0; i < draftInputSingleton.getAccountNumbers().size(); i++) {
            if (draftInputSingleton.getAccountNumbers().get(i).length() > 0) {
                accounts.add(draftInputSingleton.getAccountNumbers().get(i));
            }
        }
        for (int i = 0; i < accounts.size(); i++) {
            InitPayAccDraft initPayAccDraft = new InitPayAccDraft();
            initPayAccDraft.setAccountNumber("" + accounts.get(i));
            initPayAccDraft.setAction("ADD");
            if (!Util.isDraftAccount(str_allowdraftmethod_setup, str_draftType)) {
                initPayAccDraft.setDraftMethod("Cycle");
                initPayAccDraft.setDraftDay(0);
                initPayAccDraft.setDraftStartDate(null);
            } else {
                initPayAccDraft.setDraftMethod(draftInputSingleton.getDraftMethod());
                initPayAccDraft.setDraftStartDate(draftInputSingleton.getStartDate());
                if (draftInputSingleton.getDraftMethod().equals("DAY_OF_MONTH")) {
                    if (accounts.size() > 1) {
                        initPayAccDraft.setDraftDay(draftInputSingleton.getDateMultiple().get(i));
                    } else {
                        initPayAccDraft.setDraftDay(draftInputSingleton.getStartDay());
                    }
                } else {
                    initPayAccDraft.setDraftDay(draftInputSingleton.getStartDay());
                }
            }
            initPayAccDrafts.add(initPayAccDraft);
        }
        draftMeridian.setDraftAccounts(initPayAccDrafts);
        // The member number must parse as an int, or Integer.parseInt throws before any request is
        // sent.
        draftMeridian.setMemberNumber(Integer.parseInt(apiResponses.getAuthDetl().getMemberNumber().toString()));
        draftMeridian.setDraftType(draftInputSingleton.getDraftECProfile().getType());
        draftMeridian.setRoutingNumber(draftInputSingleton.getDraftECProfile().getTransNumber());
        draftMeridian.setBankAccountNumber(draftInputSingleton.getDraftECProfile().getAccNumber());
        draftMeridian.setBankName(draftInputSingleton.getDraftECProfile().getName());

        isRequestDraftCreateMeridian = true;
        startProgressLoading(null, "Please Wait...");
        apiCalls.createDraftMeridian(draftMeridian);

    }


    private void draftProfile(String account) {

        // Sends one profile request for memberNumber-account, built from the stored card or bank
        // details. The InitPayment transaction number is attached as custom data, so this must run
        // after the InitPayment reply.
        if (draftInputSingleton.getProfileSelection().equals("cc")) {
            InputCC_Profile inputCC_profile = new InputCC_Profile();
            inputCC_profile.setCustomerAccountNumber(apiResponses.getAuthDetl().getMemberNumber() + "-" + account);
            inputCC_profile.setCardAccountNumber(draftInputSingleton.getDraftCCProfile().getNumber());
            inputCC_profile.setNameOnCard(draftInputSingleton.getDraftCCProfile().getName());
            // The card expiry is split on "/": a stored "07/27" gives month 7 and year 27.
            inputCC_profile.setExpiryMonth(Integer.parseInt(draftInputSingleton.getDraftCCProfile().getDate().split("/")[0]));
            inputCC_profile.setExpiryYear(Integer.parseInt(draftInputSingleton.getDraftCCProfile().getDate().split("/")[1]));
            inputCC_profile.setCardType(draftInputSingleton.getDraftCCProfile().getType());
            inputCC_profile.setStreet("");
            inputCC_profile.setCity("");
            inputCC_profile.setState("");
            inputCC_profile.setZip(draftInputSingleton.getDraftCCProfile().getZip());
            inputCC_profile.setCustomData("" + apiResponses.getInitPaymentResponse().getTransNo());
            inputCC_profile.setIsPostbackRequired("True");

            apiCalls.createCreditCardProfile(inputCC_profile);
        }else if (draftInputSingleton.getProfileSelection().equals("ec")) {
            InputEC_Profile profile = new InputEC_Profile();
            profile.setCustomerAccountNumber(apiResponses.getAuthDetl().getMemberNumber() + "-" + account);
            profile.setAccountType(draftInputSingleton.getDraftECProfile().getType());
            profile.setNameOnBankAccount(draftInputSingleton.getDraftECProfile().getName());
            profile.setBankTransitNumber(draftInputSingleton.getDraftECProfile().getTransNumber());
            profile.setBankAccountNumber(draftInputSingleton.getDraftECProfile().getAccNumber());
            profile.setIsPostbackRequired("True");
            profile.setCustomData("" + apiResponses.getInitPaymentResponse().getTransNo());

            apiCalls.createECheckProfile(profile);
        }

    }


    private String getCardType(String cardName){
        // Maps card names to two-letter codes through the cardTypeStr field. A name outside the
        // four cases returns whatever that field already held.
        switch (cardName) {
            case "VISA":
                cardTypeStr = "VI";
                break;
            case "MASTER":
                cardTypeStr = "MC";
                break;
            case "AMEX":
                cardTypeStr = "AX";
                break;
            case "DISCOVER":
                cardTypeStr = "DI";
        }
        return cardTypeStr;
    }

    private String getParamValue(String paymentKey) {

        // Trimmed, case-insensitive key lookup in the payment config params. Returns the first
        // matching value, or null when no key matches.
        for (ConfigParam configParam : apiResponses.getPaymentConfigParams()) {

            if (configParam.getKey().trim().equalsIgnoreCase(paymentKey.trim())) {
                return configParam.getValue();
            }
        }
        return null;
    }

    private void alertMessageValidationsDelete(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(currentFragmentInstance.getActivity());
        // The dialog cannot be cancelled; only REMOVE calls removeDraft, and CANCEL just closes
        // it.
        builder.setCancelable(false);
        builder.setMessage(msg);
        builder.setTitle("Remove Draft?");
        builder.setPositiveButton("REMOVE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                removeDraft();
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
    private void alertMessageTerms(String msg) {
        // Shows the given text in a dialog that only its Ok button can close.
        AlertDialog.Builder builder = new AlertDialog.Builder(currentFragmentInstance.getActivity());
        builder.setCancelable(false);
        builder.setMessage(msg);
        builder.setTitle("Terms and Conditions");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    // remove draft
    private void removeDraft() {
        InitPayment initPayRequest = new InitPayment();
        ArrayList<InitPayAccDraft> initPayAccDrafts = new ArrayList<>();

        InitPayAccDraft initPayAccDraft = new InitPayAccDraft();
        // Removes the draft of the first manageable account only. This path is reached through the
        // Remove label, which setData sets only when the single result has a draft, so that list
        // then holds exactly that entry.
        initPayAccDraft.setAccountNumber("" + getDraftResResultsManage.get(0).getAccountNumber());
        initPayAccDraft.setAction("REMOVE");
        initPayAccDraft.setDraftMethod("");
        initPayAccDraft.setDraftDay(0);
        initPayAccDraft.setDraftStartDate("");
        initPayAccDrafts.add(initPayAccDraft);

        initPayRequest.setAccountsToPay(null);
        initPayRequest.setAccountsToDraft(initPayAccDrafts);
        initPayRequest.setAmount(0.00);
        initPayRequest.setConvenienceFeeAmount(0.00);
        initPayRequest.setReconnectFee(0.00);
        initPayRequest.setAdditionalDeposit(0.00);
        initPayRequest.setArrangementPaymentAmount(0);
        initPayRequest.setPaymentType("DRAFT");
        initPayRequest.setPaymentDate(null);
        initPayRequest.setIsAdmin(false);
        initPayRequest.setIsMobile(false);
        // The REMOVE action together with removeDraft true marks this request as a removal; no
        // draft option or method is sent.
        initPayRequest.setRemoveDraft(true);
        initPayRequest.setStoreToken(false);
        initPayRequest.setReconnectMeter(false);
        initPayRequest.setDraftMethod(null);
        initPayRequest.setDraftDay(null);
        initPayRequest.setDraftStartDate(null);
        initPayRequest.setDraftOption("");

        // onResponseComplete sees this flag and shows the success dialog.
        isRequestDraftRemove = true;
        startProgressLoading(null, "Please Wait...");
        apiCalls.initiatePayment("" + apiResponses.getAccountInfo().getAccountNumber(),"" + apiResponses.getAuthDetl().getMemberNumber(), initPayRequest);

    }


    private void alertMessageDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(currentFragmentInstance.getActivity());
        // The dialog cannot be cancelled, so pressing Ok is the only way out, and it returns to
        // screen 22.
        builder.setCancelable(false);
        builder.setMessage("Draft deleted successfully.");
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ((AccountMemberActivity) activityInstance).navigateToScreen(22);
            }
        });
        builder.show();
    }
}
