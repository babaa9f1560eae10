/*
 * Runs a screen that sets up and removes recurring draft payments across several of the member's
 * accounts. setData splits the draft info held in apiResponses into accounts with no draft and
 * accounts that already have one. It then fills the labels from selections kept in the shared
 * DraftInputSingleton, which the listeners also read to validate input and to navigate through
 * AccountMemberActivity. Set-up builds one ADD entry per selected account and sends either an
 * initiatePayment request, then a token and a payment-profile request per account, or a single
 * createDraftMeridian request. The isRequest* flags record which request is in flight, and
 * onResponseComplete reads them to chain the next call or finish.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.DraftManageSelectAccsAdapter;
import com.prilano.cfec.app_data.PaymentData;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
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
 * Expects to be hosted by an AccountMemberActivity, since every listener casts the inherited
 * activityInstance to that type before navigating.
 */
public class DraftMultipleAccountsFragment extends BaseFragment {

    private TextView txt_chooseAccount, txt_chooseDateEnd, txt_chooseDate, txt_single_accountName, txt_single_accountNumber, txt_total_accounts, textView_terms;
    private RelativeLayout rl_allaccounts, rl_payment_method, rl_date, rl_manage;
    private Button btn_setUp, btn_remove, btn_cancel;
    private PaymentData paymentData;
    /**
     * Flags read in onResponseComplete to tell which server call just finished; each create or
     * remove method sets its flag right before it sends the request.
     */
    private boolean isRequestPayToken = false;
    private boolean isRequestDraftInfo = false;
    private boolean isRequestDraftCreate = false;
    private boolean isRequestDraftRemove = false;
    private boolean isRequestDraftCreateMeridian = false;
    private boolean isRequestDraftCreateProfile = false;
    /**
     * Global config values read in loadData; they stay null when no global config params were
     * loaded, and every comparison below puts the literal first so a null value simply fails the
     * test.
     */
    private String str_nacha_file, cardTypeStr, str_use_host, str_authersize, str_prevent_pastdue, str_allowdraftmethod_setup, str_draftType;
    private DraftInputSingleton draftInputSingleton;
    private CreditCardProfile creditCardProfile;
    /**
     * initPayAccDraftList holds one blank entry per undrafted account in "first" mode; arl_dates
     * is rebuilt on each set-up tap from the singleton's entries that carry a start date.
     */
    private ArrayList<InitPayAccDraft> initPayAccDraftList, arl_dates;
    public Intent intent;
    /**
     * Number of non-empty entries in the singleton's account-number list, that is, how many
     * accounts the user has selected; recomputed in setData and onBackClick.
     */
    private int count = 0;
    /**
     * Filled in setData: New holds results whose getDraft() is null, Manage holds those that
     * already have a draft.
     */
    private List<GetDraftResResults> getDraftResResultsNew, getDraftResResultsManage;
    private CheckBox checkBox_terms;
    private LinearLayout ll_dateLayout, ll_cycleLayout, ll_terms, ll_newdraft;
    private TabLayout tabs;
    private ViewPager viewpager;
    private View view_newDraft;
    View.OnClickListener createlistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((AccountMemberActivity) activityInstance).navigateToScreenDraft("second");
        }
    };

    /**
     * Opens the remove flow only when at least one account already has a draft.
     */
    View.OnClickListener managelistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getDraftResResultsManage.size() > 0) {
                ((AccountMemberActivity) activityInstance).navigateToScreen(30);
            }else{
                alertMessageValidations("There are no accounts available to remove from draft.");
            }
        }
    };

    View.OnClickListener termslistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            alertMessageTerms(str_authersize);
        }
    };

    /**
     * Opens account selection only when at least one account has no draft yet.
     */
    View.OnClickListener allaccountslistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getDraftResResultsNew.size() > 0) {
                ((AccountMemberActivity) activityInstance).navigateToScreen(29);
            }else{
                alertMessageValidations("There are no eligible accounts to be set up for draft.");
            }
        }
    };

    /**
     * Besides requiring a selection, blocks the case where the draft info holds exactly one
     * account and that account is already drafted, as the message asks the user to delete the
     * draft first.
     */
    View.OnClickListener paymentmethodlistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(count==0){
                alertMessageValidations("Please Select Accounts");
            }else if(apiResponses.getDraftInfoList().getResults().size() ==1 && getDraftResResultsManage.size()==1){
                alertMessageValidations("Delete the draft first");
            }else{
                ((AccountMemberActivity) activityInstance).navigateToScreen(33);
            }

        }
    };

    /**
     * When Util.isDraftAccount is false for the ALLOW_DRAFTMETHOD_SETUP and DRAFTTYPE values,
     * dates cannot be chosen and the user only gets a message. With several accounts, a selection
     * is required first; with one account, the same already-drafted check as the payment-method
     * row applies.
     */
    View.OnClickListener dateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!Util.isDraftAccount(str_allowdraftmethod_setup, str_draftType)){
                alertMessageValidations("Draft type is cycle");
            }else if(apiResponses.getDraftInfoList().getResults().size()>1) {
                if (count == 0) {
                    alertMessageValidations("Please Select Accounts");
                } else {
                    ArrayList<Integer> arrayList = new ArrayList<Integer>();
                    // Unless the draft method is exactly "DAY_OF_MONTH", the per-account day list
                    // is reset to one 0 per selected account before navigating. Example: account
                    // numbers "", "101", "102" give a list of two zeros.
                    if (draftInputSingleton.getDraftMethod() == null || draftInputSingleton.getDraftMethod().length() <= 0 ||
                            !draftInputSingleton.getDraftMethod().equals("DAY_OF_MONTH")) {
                        for (int i = 0; i < draftInputSingleton.getAccountNumbers().size(); i++) {
                            if (draftInputSingleton.getAccountNumbers().get(i).length() > 0) {
                                arrayList.add(0);
                            }
                            draftInputSingleton.setDateMultiple(arrayList);
                        }
                    }
                    ((AccountMemberActivity) activityInstance).navigateToScreen(32);
                }
            }else{
                if(apiResponses.getDraftInfoList().getResults().size() ==1 && getDraftResResultsManage.size()==1){
                    alertMessageValidations("Delete the draft first");
                }else{
                    ((AccountMemberActivity) activityInstance).navigateToScreen(32);
                }

            }
        }
    };

    /**
     * Collects the selected accounts and dated entries, validates the form, and picks the request
     * path. The same button also serves removal: when its text is not the set_draft string, the
     * tap asks to remove the draft instead.
     */
    View.OnClickListener setUPListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Entries of the singleton list are either an account number or "" for an unselected
            // row, so only non-empty ones are kept; the order of the list is preserved.
            arl_acountNumbers = new ArrayList<String>();

            for (int i = 0; i < draftInputSingleton.getAccountNumbers().size(); i++) {
                if(draftInputSingleton.getAccountNumbers().get(i).length()>0){
                    arl_acountNumbers.add(draftInputSingleton.getAccountNumbers().get(i));
                }
            }

            arl_dates = new ArrayList<InitPayAccDraft>();

            for (int j = 0; j < draftInputSingleton.getArrayListInitPayAccDraft().size(); j++) {
                // A start date longer than two characters counts as chosen; the blank entries
                // created in setData have "" and are skipped. When draft accounts are not allowed,
                // undated entries are kept anyway with their method set to the DRAFTTYPE value.
                if (draftInputSingleton.getArrayListInitPayAccDraft().get(j).getDraftStartDate()!=null && draftInputSingleton.getArrayListInitPayAccDraft().get(j).getDraftStartDate().length() > 2) {
                    arl_dates.add(draftInputSingleton.getArrayListInitPayAccDraft().get(j));
                }else {
                    if(!Util.isDraftAccount(str_allowdraftmethod_setup, str_draftType)) {
                        draftInputSingleton.getArrayListInitPayAccDraft().get(j).setDraftMethod(str_draftType);
                        arl_dates.add(draftInputSingleton.getArrayListInitPayAccDraft().get(j));
                    }
                }
            }

            if(btn_setUp.getText().toString().equalsIgnoreCase(getString(R.string.set_draft))){
                // Three validation branches follow: one shared date for all accounts, several
                // accounts each with its own date, and a single account. They differ only in how
                // the date is checked; all end with the same choice of request path.
                if (draftInputSingleton.isSameDateCheked()) {
                    if(count == 0){
                        alertMessageValidations("Please Select Accounts");
                    }else if(txt_chooseDate.getText().toString().equals("Choose Date") && Util.isDraftAccount(str_allowdraftmethod_setup, str_draftType)){
                        alertMessageValidations("Please Select Date");
                    }else if(txt_chooseAccount.getText().toString().equals(getString(R.string.draft_choose_method))){
                        alertMessageValidations("Please Select Payment Method");
                    }else if(ll_terms.getVisibility()==View.VISIBLE && !checkBox_terms.isChecked()){
                        alertMessageValidations("Please check the authorize checkbox to submit your draft");
                    }else{
                        // A bank ("ec") draft goes through initiatePayment only when
                        // PROCESS_BANKDRAFTS_AS_NACHAFILE is "n" and USE_HOSTED_ECHECKPAYMENT is
                        // "y", ignoring case; any other ec config goes to createDraftMeridian.
                        // Every non-ec selection uses createDraftPayment.
                        if(draftInputSingleton.getProfileSelection() != null && draftInputSingleton.getProfileSelection().equals("ec")){
                            if("n".equalsIgnoreCase(str_nacha_file) && "y".equalsIgnoreCase(str_use_host)){
                                createDraftPayment();
                            }else{
                                createDraftMeridian();
                            }
                        }else {
                            createDraftPayment();
                        }
                    }
                }else{
                    if(arl_acountNumbers.size()>1){
                        if(count == 0){
                            alertMessageValidations("Please Select Accounts");
                        }else if(Util.isDraftAccount(str_allowdraftmethod_setup, str_draftType) && arl_acountNumbers.size()>arl_dates.size()){
                            alertMessageValidations("Please Select Date For All Accounts");
                        }else if(txt_chooseAccount.getText().toString().equals(getString(R.string.draft_choose_method))){
                            alertMessageValidations("Please Select Payment Method");
                        }else if(ll_terms.getVisibility()==View.VISIBLE && !checkBox_terms.isChecked()){
                            alertMessageValidations("Please check the authorize checkbox to submit your draft");
                        }else{
                            if(draftInputSingleton.getProfileSelection() != null && draftInputSingleton.getProfileSelection().equals("ec")){
                                if("n".equalsIgnoreCase(str_nacha_file) && "y".equalsIgnoreCase(str_use_host)){
                                    createDraftPayment();
                                }else{
                                    createDraftMeridian();
                                }
                            }else {
                                createDraftPayment();
                            }
                        }
                    }else{
                        if(count == 0){
                            alertMessageValidations("Please Select Accounts");
                        }else if(txt_chooseDate.getText().toString().equals("Choose Date") && Util.isDraftAccount(str_allowdraftmethod_setup, str_draftType)){
                            alertMessageValidations("Please Select Date");
                        }else if(txt_chooseAccount.getText().toString().equals(getString(R.string.draft_choose_method))){
                            alertMessageValidations("Please Select Payment Method");
                        }else if(ll_terms.getVisibility()==View.VISIBLE && !checkBox_terms.isChecked()){
                            alertMessageValidations("Please check the authorize checkbox to submit your draft");
                        }else{
                            if(draftInputSingleton.getProfileSelection() != null && draftInputSingleton.getProfileSelection().equals("ec")){
                                if("n".equalsIgnoreCase(str_nacha_file) && "y".equalsIgnoreCase(str_use_host)){
                                    createDraftPayment();
                                }else{
                                    createDraftMeridian();
                                }
                            }else {
                                createDraftPayment();
                            }
                        }
                    }
                }
            }else{
                alertMessageValidationsDelete("This account will be removed from draft payments.");
            }
        }
    };

    /**
     * Gathers the accounts ticked for removal and confirms before removing; the wording switches
     * to plural when more than one is ticked.
     */
    View.OnClickListener removeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The delete list is index-aligned with the already-drafted accounts, one "" per row
            // set in setData; a non-empty entry marks a ticked row.
            arl_deleteAccNums = new ArrayList<>();

            for (int i = 0; i < draftInputSingleton.getAccountNumbersDelete().size(); i++) {
                if(draftInputSingleton.getAccountNumbersDelete().get(i).length()>0){
                    arl_deleteAccNums.add(draftInputSingleton.getAccountNumbersDelete().get(i));
                }
            }

            if(arl_deleteAccNums.size()>0){
                String str;
                if(arl_deleteAccNums.size()>1) {
                    str = "These accounts will be removed from draft payments.";
                }else {
                    str = "This account will be removed from draft payments.";
                }
                alertMessageConfirm(str);
            }else{
                alertMessageValidations("Please Select Accounts.");
            }
        }
    };

    View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(22);
        }
    };

    View.OnClickListener newDraftListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(29);
        }
    };

    private ArrayList<String> arl_acountNumbers, arl_deleteAccNums;
    private String accNumber;
    private LinearLayout ll_titleLay;
    private ListView accsList;
    private DraftManageSelectAccsAdapter selectAccsAdapter;
    private String firstTime_check;

    /**
     * firstTime_check selects the mode: "first" resets the saved selections in setData, "third"
     * changes the layout and back navigation, and any other value, including the "" of the
     * no-argument constructor, takes the default paths.
     */
    public DraftMultipleAccountsFragment(String first_time) {
        this.firstTime_check = first_time;
    }

    public DraftMultipleAccountsFragment() {
        this("");
    }

    /**
     * The inherited activityInstance and currentFragmentInstance are used by every listener and
     * dialog; the singleton gives this fragment the selections that other draft screens stored.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        draftInputSingleton = DraftInputSingleton.getInstance(getActivity());
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The order below matters: views must be bound before loadData hides the terms row and
        // setData writes the labels, and the listeners are attached last.
        view = inflater.inflate(R.layout.fragment_draft_multiple,
                container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        paymentData = PaymentData.getInstance();
        txt_total_accounts = (TextView) findViewById(R.id.total_accounts);
        txt_chooseAccount = (TextView) findViewById(R.id.chooseaccoumt);
        txt_chooseDateEnd = (TextView) findViewById(R.id.chooseDateEnd);
        txt_chooseDate = (TextView) findViewById(R.id.chooseDate);
        rl_allaccounts = (RelativeLayout) findViewById(R.id.allaccounts);
        rl_payment_method = (RelativeLayout) findViewById(R.id.payment_method);
        ll_terms = (LinearLayout) findViewById(R.id.layout_terms);
        rl_date = (RelativeLayout) findViewById(R.id.draft_date);
        btn_setUp = (Button) findViewById(R.id.setup);
        btn_remove = (Button) findViewById(R.id.removeDraft);
        btn_cancel = (Button) findViewById(R.id.cancel);
        txt_single_accountName = (TextView) findViewById(R.id.single_accountName);
        txt_single_accountNumber = (TextView) findViewById(R.id.single_accountNumber);
        textView_terms = (TextView) findViewById(R.id.termstext);
        checkBox_terms = (CheckBox) findViewById(R.id.terms);
        ll_dateLayout = (LinearLayout) findViewById(R.id.dateLayout);
        ll_cycleLayout = (LinearLayout) findViewById(R.id.cycleLayout);
        ll_newdraft = (LinearLayout) findViewById(R.id.newdraftLayout);
        rl_manage = (RelativeLayout) findViewById(R.id.manae);
        ll_titleLay = (LinearLayout) findViewById(R.id.titleLay);
        accsList = (ListView) findViewById(R.id.accsList);
        view_newDraft = (View) findViewById(R.id.newDraft);

    }

    private void loadData() {
        // Config values are read only when global config params exist; otherwise they stay null
        // and setData still runs.
        if(apiResponses.getGlobalConfigParams() != null && apiResponses.getGlobalConfigParams().size() > 0) {
            str_nacha_file = util.getParamValue(apiResponses.getGlobalConfigParams(), "PROCESS_BANKDRAFTS_AS_NACHAFILE");
            str_use_host = util.getParamValue(apiResponses.getGlobalConfigParams(), "USE_HOSTED_ECHECKPAYMENT");
            str_authersize = util.getParamValue(apiResponses.getGlobalConfigParams(), "DRAFTAUTHORIZE");
            str_prevent_pastdue = util.getParamValue(apiResponses.getGlobalConfigParams(), "PREVENT_DRAFT_SETUP_WHEN_PAST_DUE");
            str_allowdraftmethod_setup = util.getParamValue(apiResponses.getGlobalConfigParams(), "ALLOW_DRAFTMETHOD_SETUP");
            str_draftType = util.getParamValue(apiResponses.getGlobalConfigParams(), "DRAFTTYPE");

            // A null or blank DRAFTAUTHORIZE text removes the terms row, which also drops the
            // checkbox requirement in the set-up validations.
            if(str_authersize == null || str_authersize.trim().isEmpty()){
                ll_terms.setVisibility(View.GONE);
            }
        }

        setData();

    }

    /**
     * Routes the action bar's back button to actionBarListener below.
     */
    private void arrangeUI() {
        AccountMemberActivity activity = (AccountMemberActivity) activityInstance;
        activity.setActionBarListener(actionBarListener);
        activity.setBackVisible();
    }

    private void setListeners() {
        textView_terms.setOnClickListener(termslistener);
        rl_date.setOnClickListener(dateListener);
        rl_allaccounts.setOnClickListener(allaccountslistener);
        rl_payment_method.setOnClickListener(paymentmethodlistener);
        btn_setUp.setOnClickListener(setUPListener);
        btn_cancel.setOnClickListener(cancelListener);
        btn_remove.setOnClickListener(removeListener);
        view_newDraft.setOnClickListener(newDraftListener);
    }

    boolean isProfile = false, getDraft = false, configParamCall = false, loadCC = false, loadEC = false;

    /**
     * Back navigation recounts the selection, then chooses where to go from the mode, the
     * draft-account setting, and whether any account already has a draft.
     */
    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            count = 0;
            for (int i = 0; i < draftInputSingleton.getAccountNumbers().size(); i++) {
                if(draftInputSingleton.getAccountNumbers().get(i).length()>0){
                    count++;
                }
            }
            AccountMemberActivity activity = (AccountMemberActivity) activityInstance;

            // Only "third" mode goes back to an earlier step; every other mode returns to screen
            // 22. Example: "third", draft accounts allowed, one existing draft, same date
            // unchecked and two accounts selected gives count 2 > 1, so screen 31.
            if(firstTime_check.equals("third")) {
                if (!Util.isDraftAccount(str_allowdraftmethod_setup, str_draftType)) {
                    if (getDraftResResultsManage.size() > 0) {
                        activity.navigateToScreen(29);
                    } else {
                        activity.navigateToScreen(22);
                    }
                } else{
                    if (getDraftResResultsManage.size() > 0) {
                        if (draftInputSingleton.isSameDateCheked()) {
                            activity.navigateToScreen(32);
                        } else {
                            if (count > 1) {
                                activity.navigateToScreen(31);
                            } else {
                                activity.navigateToScreen(32);
                            }
                        }
                    } else {
                        activity.navigateToScreen(22);
                    }
                }
            }else{
                activity.navigateToScreen(22);
            }
        }

        @Override
        public void onClearClick() {

        }

        @Override
        public void onHomeButtonClick() {

        }
    };

    @Override
    public void onFailure(String errorMsg) {
        super.onFailure(errorMsg);

    }

    /**
     * The branch order matters. createDraftPayment sets both isRequestPayToken and
     * isRequestDraftCreate, and the token branch is tested first, so each account gets a token
     * request before its profile request. Example with accounts A and B: initiatePayment
     * completes, token for A; profile for A; token for B; profile for B; the list is empty, so
     * screen 34. super.onResponseComplete is called only in branches that end a request or
     * sequence.
     */
    @Override
    public void onResponseComplete() {
        if (getDraft) {
            super.onResponseComplete();
            getDraft = false;
            setData();
        } else if(isRequestDraftRemove){
            super.onResponseComplete();
            isRequestDraftRemove = false;
            String success_msg;
            if(arl_deleteAccNums.size()>1) {
                success_msg = "Drafts deleted successfully.";
            }else {
                success_msg = "Draft deleted successfully.";
            }
            alertMessageDelete(success_msg);
        }else if(isRequestPayToken){
            isRequestPayToken = false;
            if(arl_acountNumbers.size()>0){
                // The key sent for the token is "memberNumber-accountNumber", the same format
                // draftProfile uses for the profile's customer account number.
                apiCalls.getPaymentToken(apiResponses.getAuthDetl().getMemberNumber()+"-"+arl_acountNumbers.get(0));
            }
        } else if (isRequestDraftCreate) {
            // The client id from the initiatePayment response is stored in the static
            // AppClientConfig, with the default id when the response has none.
            AppClientConfig.clientId = apiResponses.getInitPaymentResponse().getClientId();

            if(AppClientConfig.clientId == null) {
                AppClientConfig.clientId = AppClientConfig.clientId_default;
            }

            // An empty account list means every profile request has completed, so the sequence
            // ends here.
            if (arl_acountNumbers.size() == 0) {
                isRequestDraftCreate = false;
                super.onResponseComplete();
                ((AccountMemberActivity) activityInstance).navigateToScreen(34);
            } else {
                // More than one account left means another account follows this one, so a token
                // request for it is queued for the next completion.
                if (arl_acountNumbers.size() > 1) {
                    isRequestPayToken = true;
                }

                draftProfile(arl_acountNumbers.get(0));
            }
        } else if (isRequestDraftCreateMeridian) {
            super.onResponseComplete();
            ((AccountMemberActivity) activityInstance).navigateToScreen(34);
        } else if(isProfile) {
            super.onResponseComplete();
            ((AccountMemberActivity) activityInstance).navigateToScreen(34);
        }
    }

    /**
     * Not cancelable, so the user must choose REMOVE, which sends the removal request, or CANCEL,
     * which only closes the dialog.
     */
    protected void alertMessageConfirm(final String msg) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(currentFragmentInstance.getActivity());
        builder.setCancelable(false);
        builder.setMessage(msg);
        builder.setTitle("Remove Draft?");
        builder.setPositiveButton("REMOVE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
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

    /**
     * Shown after a successful removal; Ok closes the dialog and returns to screen 22.
     */
    private void alertMessageDelete(String str_msg) {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(currentFragmentInstance.getActivity());
        builder.setCancelable(false);
        builder.setMessage(str_msg);
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ((AccountMemberActivity) activityInstance).navigateToScreen(22);
            }
        });
        builder.show();
    }

    /**
     * Splits the draft info into new and already drafted accounts and fills the screen from the saved draft input.
     */
    private void setData() {

        ll_dateLayout.setVisibility(View.GONE);
        ll_cycleLayout.setVisibility(View.GONE);

        GetDraftRes getDraftRes = apiResponses.getDraftInfoList();

        getDraftResResultsNew = new ArrayList<>();
        getDraftResResultsManage = new ArrayList<>();

        // Example: results whose drafts are null, set and null give two entries in New and one in
        // Manage.
        for (int i = 0; i < getDraftRes.getResults().size(); i++) {
            if (getDraftRes.getResults().get(i).getDraft() == null) {
                getDraftResResultsNew.add(getDraftRes.getResults().get(i));
            } else {
                getDraftResResultsManage.add(getDraftRes.getResults().get(i));
            }
        }

        // The label starts at 0 and is overwritten below only when at least one account is
        // selected.
        txt_total_accounts.setText("Selected Accounts: "+0);

        // In "third" mode the new-draft layout is shown even when drafts exist; otherwise existing
        // drafts show the manage list, and the title row appears only if there are also undrafted
        // accounts.
        if (getDraftResResultsManage.size() >= 1) {
            if(firstTime_check.equals("third")) {
                rl_manage.setVisibility(View.GONE);
                ll_newdraft.setVisibility(View.VISIBLE);
            }else{
                rl_manage.setVisibility(View.VISIBLE);
                ll_newdraft.setVisibility(View.GONE);

                if (getDraftResResultsNew.size() > 0) {
                    ll_titleLay.setVisibility(View.VISIBLE);
                }else{
                    ll_titleLay.setVisibility(View.GONE);
                }

                // One "" per drafted account resets the removal selection, so removeListener and
                // removeDraft see nothing ticked until entries become non-empty.
                ArrayList<String> arl_emptyAcc = new ArrayList<>();

                for(int k=0; k<getDraftResResultsManage.size(); k++) {
                    arl_emptyAcc.add("");
                }
                draftInputSingleton.setAccountNumbersDelete(arl_emptyAcc);
                selectAccsAdapter = new DraftManageSelectAccsAdapter(getActivity(), getDraftResResultsManage);
                accsList.setAdapter(selectAccsAdapter);
            }
        } else {
            rl_manage.setVisibility(View.GONE);
            ll_newdraft.setVisibility(View.VISIBLE);
        }

        count = 0;

        // "first" mode discards earlier selections: one blank draft entry and one "" account slot
        // per undrafted account, index-aligned with getDraftResResultsNew, so count stays 0. Other
        // modes keep the singleton lists and count the non-empty slots.
        if(firstTime_check.equals("first")) {
            initPayAccDraftList = new ArrayList<>();
            ArrayList<String> strings = new ArrayList<>();
            for (int i = 0; i < getDraftResResultsNew.size(); i++) {
                InitPayAccDraft initPayAccDraft = new InitPayAccDraft();
                initPayAccDraft.setDraftStartDate("");
                initPayAccDraft.setDraftMethod("");
                initPayAccDraft.setDraftDay(0);
                initPayAccDraft.setAccountNumber("");

                initPayAccDraftList.add(initPayAccDraft);
                strings.add("");
            }
            draftInputSingleton.setAccountNumbers(strings);
            draftInputSingleton.setArrayListInitPayAccDraft(initPayAccDraftList);
        }else{
            count=0;
            if(draftInputSingleton.getAccountNumbers() != null){
                for(int j=0; j<draftInputSingleton.getAccountNumbers().size(); j++){
                    if(draftInputSingleton.getAccountNumbers().get(j).length()>0){
                        count++;
                    }
                }
            }
        }

        if(count>0){
            txt_total_accounts.setText("Selected Accounts: "+count);
        }

        // The saved start and end dates are shown only when a draft method is also stored.
        if (draftInputSingleton.getStartDate() != null && draftInputSingleton.getStartDate().length() > 0 && draftInputSingleton.getDraftMethod() != null && draftInputSingleton.getDraftMethod().length()>0) {
            txt_chooseDate.setText(draftInputSingleton.getStartDate());
        }

        if (draftInputSingleton.getEndDate() != null && draftInputSingleton.getEndDate().length() > 0 && draftInputSingleton.getDraftMethod() != null && draftInputSingleton.getDraftMethod().length()>0) {
            txt_chooseDateEnd.setText(draftInputSingleton.getEndDate());
        }

        // The label changes only when the chosen profile has a non-empty card or bank account
        // number; the set-up validations compare this label against draft_choose_method.
        if (draftInputSingleton.getProfileSelection() != null && draftInputSingleton.getProfileSelection().equals("cc")) {
            if (draftInputSingleton.getDraftCCProfile() != null && draftInputSingleton.getDraftCCProfile().getNumber().length() > 0) {
                txt_chooseAccount.setText("CC Draft");
            }
        } else if (draftInputSingleton.getProfileSelection() != null && draftInputSingleton.getProfileSelection().equals("ec")) {
            if (draftInputSingleton.getDraftECProfile() != null && draftInputSingleton.getDraftECProfile().getAccNumber().length() > 0) {
                txt_chooseAccount.setText("Bank Draft");
            }
        }

        draftInputSingleton.setScreenCheck("multiple");

    }

    /**
     * Maps a card brand name to its two-letter code. A name matching no case returns whatever
     * cardTypeStr held before, which is null until a match has been made.
     */
    private String getCardType(String type){
        switch (type){
            case "VISA":
                cardTypeStr = "VI";
                break;
            case "MASTER":
                cardTypeStr = "MC";
                break;
            case "DISCOVER":
                cardTypeStr = "DI";
                break;
            case "AMEX":
                cardTypeStr = "AX";
                break;
        }

        return cardTypeStr;
    }

    /**
     * Builds one ADD entry per selected account and sends them in a single initiatePayment
     * request; the profiles are created afterwards, one response at a time, in onResponseComplete.
     */
    private void createDraftPayment(){
        InitPayment initPayment = new InitPayment();
        ArrayList<InitPayAccDraft> initPayAccDrafts = new ArrayList<InitPayAccDraft>();
        Integer zero = 0;
        InitPayAccDraft initPayAccDraft;

        for (int i = 0; i < arl_acountNumbers.size(); i++) {
            initPayAccDraft = new InitPayAccDraft();
            initPayAccDraft.setAccountNumber(""+arl_acountNumbers.get(i));
            initPayAccDraft.setAction("ADD");

            // Without draft accounts the entry is a cycle draft with day 0 and no start date. With
            // several accounts the shared date is used when same date is checked; otherwise
            // arl_dates is read by position, so its i-th dated entry is paired with the i-th
            // selected account.
            if(!Util.isDraftAccount(str_allowdraftmethod_setup, str_draftType)){
                initPayAccDraft.setDraftMethod("Cycle");
                initPayAccDraft.setDraftDay(zero);
                initPayAccDraft.setDraftStartDate(null);
            }else{
                if (arl_acountNumbers.size() > 1) {
                    if (draftInputSingleton.isSameDateCheked()) {
                        initPayAccDraft.setDraftMethod(draftInputSingleton.getDraftMethod());
                        initPayAccDraft.setDraftStartDate(draftInputSingleton.getStartDate());
                        initPayAccDraft.setDraftDay(draftInputSingleton.getStartDay());
                    } else {
                        initPayAccDraft.setDraftMethod(arl_dates.get(i).getDraftMethod());
                        initPayAccDraft.setDraftStartDate(arl_dates.get(i).getDraftStartDate());
                        initPayAccDraft.setDraftDay(arl_dates.get(i).getDraftDay());
                    }
                } else {
                    initPayAccDraft.setDraftMethod(draftInputSingleton.getDraftMethod());
                    initPayAccDraft.setDraftStartDate(draftInputSingleton.getStartDate());
                    initPayAccDraft.setDraftDay(draftInputSingleton.getStartDay());
                }
            }

            initPayAccDrafts.add(initPayAccDraft);
        }

        // All amounts are zero and the request-level draft fields are null, because the draft
        // details travel per account in the draft list.
        initPayment.setAccountsToPay(null);
        initPayment.setAccountsToDraft(initPayAccDrafts);
        initPayment.setAmount(0.00);
        initPayment.setConvenienceFeeAmount(0.00);
        initPayment.setReconnectFee(0.00);
        initPayment.setAdditionalDeposit(0.00);
        initPayment.setArrangementPaymentAmount(zero);

        initPayment.setPaymentType("DRAFT");
        initPayment.setPaymentDate(null);
        initPayment.setIsAdmin(false);
        initPayment.setIsMobile(false);
        initPayment.setRemoveDraft(false);
        initPayment.setStoreToken(false);
        initPayment.setReconnectMeter(false);
        initPayment.setDraftMethod(null);
        initPayment.setDraftDay(null);
        initPayment.setDraftStartDate(null);

        // Only "cc" or "ec" set a draft option; any other value leaves it unset.
        if (draftInputSingleton.getProfileSelection().equals("cc")) {
            initPayment.setDraftOption("CreditCardDraft");
        }else if (draftInputSingleton.getProfileSelection().equals("ec")) {
            initPayment.setDraftOption("BankDraft");
        }

        // Both flags are set together so the first completion asks for a payment token and the
        // next ones create the profiles.
        isRequestDraftCreate = true;
        isRequestPayToken = true;

        startProgressLoading(null, "Please Wait...");
        apiCalls.initiatePayment(apiResponses.getAccountInfo().getAccountNumber()+"", apiResponses.getAuthDetl().getMemberNumber()+"", initPayment);

    }

    /**
     * Builds the same per-account ADD entries as createDraftPayment, adds the bank details from
     * the saved bank profile, and sends one request; its completion goes straight to screen 34.
     */
    private void createDraftMeridian(){
        DraftMeridian draftMeridian = new DraftMeridian();
        ArrayList<InitPayAccDraft> initPayAccDrafts = new ArrayList<InitPayAccDraft>();
        InitPayAccDraft initPayAccDraft;

        for (int i = 0; i < arl_acountNumbers.size(); i++) {
            initPayAccDraft = new InitPayAccDraft();
            initPayAccDraft.setAccountNumber(""+arl_acountNumbers.get(i));
            initPayAccDraft.setAction("ADD");

            if(!Util.isDraftAccount(str_allowdraftmethod_setup, str_draftType)){
                initPayAccDraft.setDraftMethod("Cycle");
                initPayAccDraft.setDraftDay(0);
                initPayAccDraft.setDraftStartDate(null);
            }else{
                if (arl_acountNumbers.size() > 1) {
                    if (draftInputSingleton.isSameDateCheked()) {
                        initPayAccDraft.setDraftMethod(draftInputSingleton.getDraftMethod());
                        initPayAccDraft.setDraftStartDate(draftInputSingleton.getStartDate());
                        initPayAccDraft.setDraftDay(draftInputSingleton.getStartDay());
                    } else {
                        initPayAccDraft.setDraftMethod(arl_dates.get(i).getDraftMethod());
                        initPayAccDraft.setDraftStartDate(arl_dates.get(i).getDraftStartDate());
                        initPayAccDraft.setDraftDay(arl_dates.get(i).getDraftDay());
                    }
                } else {
                    initPayAccDraft.setDraftMethod(draftInputSingleton.getDraftMethod());
                    initPayAccDraft.setDraftStartDate(draftInputSingleton.getStartDate());
                    initPayAccDraft.setDraftDay(draftInputSingleton.getStartDay());
                }
            }

            initPayAccDrafts.add(initPayAccDraft);
        }

        draftMeridian.setDraftAccounts(initPayAccDrafts);
        // The member number's string form must be a plain integer, otherwise Integer.parseInt
        // throws NumberFormatException.
        draftMeridian.setMemberNumber(Integer.parseInt(apiResponses.getAuthDetl().getMemberNumber().toString()));

        draftMeridian.setDraftType(draftInputSingleton.getDraftECProfile().getType());
        draftMeridian.setRoutingNumber(draftInputSingleton.getDraftECProfile().getTransNumber());
        draftMeridian.setBankAccountNumber(draftInputSingleton.getDraftECProfile().getAccNumber());
        draftMeridian.setBankName(draftInputSingleton.getDraftECProfile().getName());

        isRequestDraftCreateMeridian = true;
        startProgressLoading(null, "Please Wait...");
        apiCalls.createDraftMeridian(draftMeridian);

    }

    /**
     * Creates the card or bank payment profile for one account. The head of arl_acountNumbers is
     * removed before the request goes out, so the next completion in onResponseComplete sees only
     * the accounts still waiting; any selection other than "cc" or "ec" sends nothing and shortens
     * nothing.
     */
    private void draftProfile(String accountNumber) {
        if (draftInputSingleton.getProfileSelection().equals("cc")) {
            InputCC_Profile inputCC_profile = new InputCC_Profile();
            inputCC_profile.setCustomerAccountNumber(apiResponses.getAuthDetl().getMemberNumber() + "-" + accountNumber);
            inputCC_profile.setCardAccountNumber(draftInputSingleton.getDraftCCProfile().getNumber());
            inputCC_profile.setNameOnCard(draftInputSingleton.getDraftCCProfile().getName());
            // The saved card date must split on "/" into at least two numeric parts, the first
            // read as the month and the second as the year; fewer parts or non-digits throw.
            inputCC_profile.setExpiryMonth(Integer.parseInt(draftInputSingleton.getDraftCCProfile().getDate().split("/")[0]));
            inputCC_profile.setExpiryYear(Integer.parseInt(draftInputSingleton.getDraftCCProfile().getDate().split("/")[1]));
            inputCC_profile.setCardType(draftInputSingleton.getDraftCCProfile().getType());
            inputCC_profile.setCvv(draftInputSingleton.getDraftCCProfile().getCvv());
            inputCC_profile.setStreet("");
            inputCC_profile.setCity("");
            inputCC_profile.setState("");
            inputCC_profile.setZip(draftInputSingleton.getDraftCCProfile().getZip());
            // Carries the transaction number from the earlier initiatePayment response with each
            // profile.
            inputCC_profile.setCustomData(apiResponses.getInitPaymentResponse().getTransNo() + "");
            inputCC_profile.setIsPostbackRequired("True");

            arl_acountNumbers.remove(0);

            apiCalls.createCreditCardProfile(inputCC_profile);
        } else if (draftInputSingleton.getProfileSelection().equals("ec")) {
            InputEC_Profile inputEC_profile = new InputEC_Profile();
            inputEC_profile.setCustomerAccountNumber(apiResponses.getAuthDetl().getMemberNumber() + "-" + accountNumber);
            inputEC_profile.setAccountType(draftInputSingleton.getDraftECProfile().getType());
            inputEC_profile.setNameOnBankAccount(draftInputSingleton.getDraftECProfile().getName());
            inputEC_profile.setBankTransitNumber(draftInputSingleton.getDraftECProfile().getTransNumber());
            inputEC_profile.setBankAccountNumber(draftInputSingleton.getDraftECProfile().getAccNumber());
            inputEC_profile.setIsPostbackRequired("True");
            inputEC_profile.setCustomData(apiResponses.getInitPaymentResponse().getTransNo() + "");

            arl_acountNumbers.remove(0);

            apiCalls.createECheckProfile(inputEC_profile);
        }

    }

    /**
     * Finds the first payment config param whose key matches after trimming, ignoring case;
     * returns null when none matches.
     */
    private String getParamValue(String key) {
        for (ConfigParam c : apiResponses.getPaymentConfigParams()) {
            if (c.getKey().trim().equalsIgnoreCase(key.trim())) {
                return c.getValue();
            }
        }
        return null;
    }

    /**
     * Same REMOVE/CANCEL dialog as alertMessageConfirm, reached from the set-up button when it is
     * not in set-up mode.
     */
    private void alertMessageValidationsDelete(final String message) {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(currentFragmentInstance.getActivity());
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setTitle("Remove Draft?");
        builder.setPositiveButton("REMOVE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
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

    /**
     * Shows the DRAFTAUTHORIZE text loaded in loadData with a single Ok button that only closes
     * the dialog.
     */
    private void alertMessageTerms(final String message) {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(currentFragmentInstance.getActivity());
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setTitle("Terms and Conditions");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Sends a REMOVE entry for each ticked drafted account, with blank method and date and day 0,
     * in one initiatePayment request marked as a draft removal.
     */
    private void removeDraft(){
        InitPayment initPayment = new InitPayment();
        ArrayList<InitPayAccDraft> initPayAccDrafts = new ArrayList<InitPayAccDraft>();
        Integer zero = 0;
        InitPayAccDraft initPayAccDraft;

        for (int i = 0; i < draftInputSingleton.getAccountNumbersDelete().size(); i++) {
            if(draftInputSingleton.getAccountNumbersDelete().get(i).length()>0) {
                initPayAccDraft = new InitPayAccDraft();
                initPayAccDraft.setAccountNumber("" + draftInputSingleton.getAccountNumbersDelete().get(i));
                initPayAccDraft.setAction("REMOVE");
                initPayAccDraft.setDraftMethod("");
                initPayAccDraft.setDraftDay(zero);
                initPayAccDraft.setDraftStartDate("");

                initPayAccDrafts.add(initPayAccDraft);
            }
        }

        initPayment.setAccountsToPay(null);
        initPayment.setAccountsToDraft(initPayAccDrafts);
        initPayment.setAmount(0.00);
        initPayment.setConvenienceFeeAmount(0.00);
        initPayment.setReconnectFee(0.00);
        initPayment.setAdditionalDeposit(0.00);
        initPayment.setArrangementPaymentAmount(zero);

        initPayment.setPaymentType("DRAFT");
        initPayment.setPaymentDate(null);
        initPayment.setIsAdmin(false);
        initPayment.setIsMobile(false);
        initPayment.setRemoveDraft(true);
        initPayment.setStoreToken(false);
        initPayment.setReconnectMeter(false);
        initPayment.setDraftMethod(null);
        initPayment.setDraftDay(null);
        initPayment.setDraftStartDate(null);
        initPayment.setDraftOption("");

        // Makes onResponseComplete show the success dialog, whose wording depends on how many
        // accounts were collected into arl_deleteAccNums.
        isRequestDraftRemove = true;

        startProgressLoading(null, "Please Wait...");
        apiCalls.initiatePayment(apiResponses.getAccountInfo().getAccountNumber()+"", apiResponses.getAuthDetl().getMemberNumber()+"", initPayment);

    }
}
