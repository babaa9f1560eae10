/*
 * Lets the member choose which draft-enrolled accounts to take off automatic draft payment, and
 * then sends the removal request. loadData keeps only the cached draft results that carry a draft.
 * It seeds the shared DraftInputSingleton delete list with one empty string per kept result, then
 * shows either a selectable list or a single-account panel. The delete buttons gather the
 * non-empty entries of that shared list and ask for confirmation, and removeDraft turns each entry
 * into a REMOVE item of one InitPayment request. onResponseComplete empties the shared list and
 * shows a success dialog that leads to screen 22.
 */
package com.prilano.cfec.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.DraftManageSelectAccsAdapter;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.GetDraftRes;
import com.prilano.cfec.pojo.GetDraftResResults;
import com.prilano.cfec.pojo.InitPayAccDraft;
import com.prilano.cfec.pojo.InitPayment;
import com.prilano.cfec.util.DraftInputSingleton;

import java.util.ArrayList;
import java.util.List;

public class DraftManageAccsFragment extends BaseFragment {


    /**
     * Shared holder of the delete list, whose index i lines up with index i of
     * getDraftResResultsManage.
     */
    private DraftInputSingleton draftInputSingleton;
    private DraftManageSelectAccsAdapter selectAccsAdapter;
    private ListView accsList;
    private RelativeLayout rl_multiple;
    private LinearLayout ll_single;

    private Button btn_delete_multiple, btn_delete_single;

    private TextView txt_single_accountName, txt_single_accountNumber, txt_chooseAccount;
    /**
     * Only results whose getDraft() is non-null, in their original order, so positions match
     * arl_type and the seeded delete list.
     */
    private List<GetDraftResResults> getDraftResResultsManage;
    private ArrayList<String> accountNumbers;
    private ArrayList<String> arl_type;
    /**
     * Account numbers picked for removal, set by loadData for a single account or by
     * deleteMultipleListener; onResponseComplete uses its size to choose a singular or plural
     * message.
     */
    private ArrayList<String> arl_deleteAccNums;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Later code casts activityInstance to AccountMemberActivity, so the host must be that
        // activity.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;

        draftInputSingleton = DraftInputSingleton.getInstance(getActivity());

        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.select_accs_delete_draft, container, false);

        // The order matters: loadData writes to the views that initReferences looks up, and
        // setListeners attaches to the buttons found there.
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    View.OnClickListener deleteSingleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // In the single-account case, loadData has already put the lone account number at
            // index 0 of the delete list, so no gathering is needed here.
            alertMessageConfirm("Your Account will be removed from draft payments.");
        }
    };

    View.OnClickListener deleteMultipleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String str;
            // Rebuilt on each tap, so earlier picks do not linger; empty strings mark rows that
            // are not picked. For example, ["", "123", "456"] yields two entries and the plural
            // message.
            arl_deleteAccNums = new ArrayList<>();
            for (int i = 0; i < draftInputSingleton.getAccountNumbersDelete().size(); i++) {

                if (draftInputSingleton.getAccountNumbersDelete().get(i).length() > 0) {
                    arl_deleteAccNums.add(draftInputSingleton.getAccountNumbersDelete().get(i));
                }

            }
            // With nothing picked, only a validation message appears and no request is sent.
            if (arl_deleteAccNums.size() > 0) {
                if (arl_deleteAccNums.size() > 1) {
                    str = "Your Accounts will be removed from draft payments.";
                } else {
                    str = "Your Account will be removed from draft payments.";
                }
                alertMessageConfirm(str);
            } else
                alertMessageValidations("Please Select Accounts.");

        }
    };

    private void initReferences() {
        accsList = (ListView) findViewById(R.id.accsList);
        btn_delete_multiple = (Button) findViewById(R.id.btn_continue);
        btn_delete_single = (Button) findViewById(R.id.btn_delete);
        rl_multiple = (RelativeLayout) findViewById(R.id.multiple);
        ll_single = (LinearLayout) findViewById(R.id.single);
        txt_single_accountName = (TextView) findViewById(R.id.single_accountName);
        txt_single_accountNumber = (TextView) findViewById(R.id.single_accountNumber);
        txt_chooseAccount = (TextView) findViewById(R.id.chooseaccoumt);

    }

    private void loadData() {

        btn_delete_multiple.setText("Delete");
        btn_delete_single.setText("Delete");
        // Reads the draft info already held in apiResponses; its result list must be non-null.
        GetDraftRes getDraftRes = apiResponses.getDraftInfoList();
        getDraftResResultsManage = new ArrayList<GetDraftResResults>();
        accountNumbers = new ArrayList<>();
        arl_type = new ArrayList<>();

        // For example, three results where only the first and third have a draft give two kept
        // results, two types and a delete list of ["", ""].
        for (int i = 0; i < getDraftRes.getResults().size(); i++) {
            if (getDraftRes.getResults().get(i).getDraft() != null) {
                getDraftResResultsManage.add(getDraftRes.getResults().get(i));
                arl_type.add(getDraftRes.getResults().get(i).getDraft().getDraftAccountType());
                accountNumbers.add("");
            }
        }
        // The same list object goes into the singleton, so the set(0, …) call below changes the
        // shared list.
        draftInputSingleton.setAccountNumbersDelete(accountNumbers);

        // The else branch covers one kept result and needs at least one, since it reads index 0.
        if (getDraftResResultsManage.size() > 1) {
            ll_single.setVisibility(View.GONE);
            rl_multiple.setVisibility(View.VISIBLE);
            selectAccsAdapter = new DraftManageSelectAccsAdapter(getActivity(), getDraftResResultsManage);
            accsList.setAdapter(selectAccsAdapter);
        } else {
            arl_deleteAccNums = new ArrayList<>();
            // Preselects the only account, so removeDraft sends it and onResponseComplete picks
            // the singular message.
            arl_deleteAccNums.add(getDraftResResultsManage.get(0).getAccountNumber());
            draftInputSingleton.getAccountNumbersDelete().set(0,getDraftResResultsManage.get(0).getAccountNumber());
            rl_multiple.setVisibility(View.GONE);
            ll_single.setVisibility(View.VISIBLE);
            txt_single_accountName.setText(getDraftResResultsManage.get(0).getAccountType());
            txt_single_accountNumber.setText(getDraftResResultsManage.get(0).getAccountNumber());
            // A null draft type leaves the label as laid out; any type other than Savings or
            // Checking (ignoring case) is labelled CC Draft.
            if (arl_type.get(0) != null) {
                if (!arl_type.get(0).equalsIgnoreCase("Savings") && !arl_type.get(0).equalsIgnoreCase("Checking"))
                    txt_chooseAccount.setText("CC Draft");
                else
                    txt_chooseAccount.setText("Bank Draft");
            }
        }
    }

    private void arrangeUI() {
        ((AccountMemberActivity) activityInstance).setActionBarListener(actionBarListener);
        ((AccountMemberActivity) activityInstance).setBackVisible();

    }


    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            ((AccountMemberActivity) activityInstance).navigateToScreenDraft("second");
        }

        @Override
        public void onClearClick() {


        }

        @Override
        public void onHomeButtonClick() {

        }
    };

    // setting listeners
    private void setListeners() {

        btn_delete_single.setOnClickListener(deleteSingleListener);
        btn_delete_multiple.setOnClickListener(deleteMultipleListener);

    }

    /**
     * The dialog cannot be dismissed by tapping outside it, so the member must pick REMOVE, which
     * runs removeDraft, or CANCEL, which only closes it.
     */
    protected void alertMessageConfirm(String msg) {


        AlertDialog.Builder builder = new AlertDialog.Builder(currentFragmentInstance.getActivity());
        builder.setCancelable(false);
        builder.setMessage(msg);

        builder.setTitle("Remove Draft?");
        builder.setPositiveButton("REMOVE",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        removeDraft();


                    }
                });
        builder.setNegativeButton("CANCEL",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Reads the shared delete list again rather than arl_deleteAccNums; the two hold the same
     * non-empty numbers at this point.
     */
    private void removeDraft() {

        InitPayment initPayment = new InitPayment();
        ArrayList<InitPayAccDraft> arl_draft = new ArrayList<>();

        // Empty entries are skipped, so each request item is one picked account with action REMOVE
        // and blank method, day and start date.
        for (int i = 0; i < draftInputSingleton.getAccountNumbersDelete().size(); i++) {

            if (draftInputSingleton.getAccountNumbersDelete().get(i).length() > 0) {
                InitPayAccDraft pobj = new InitPayAccDraft();
                pobj.setAccountNumber("" + draftInputSingleton.getAccountNumbersDelete().get(i));
                pobj.setAction("REMOVE");
                pobj.setDraftMethod("");
                pobj.setDraftDay(0);
                pobj.setDraftStartDate("");
                arl_draft.add(pobj);
            }
        }
        // Sends a DRAFT payment with zero amounts and fees, no accounts to pay, and the
        // removeDraft flag set.
        initPayment.setAccountsToPay(null);
        initPayment.setAccountsToDraft(arl_draft);
        initPayment.setAmount(0.00);
        initPayment.setConvenienceFeeAmount(0.00);
        initPayment.setReconnectFee(0.00);
        initPayment.setAdditionalDeposit(0.00);
        initPayment.setArrangementPaymentAmount(0);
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
        // The progress indicator starts before the request is made.
        startProgressLoading(null, "Please Wait...");
        // The request is keyed by the current account number and the member number, each turned
        // into a string by the "" + concatenation.
        apiCalls.initiatePayment("" + apiResponses.getAccountInfo()
                .getAccountNumber(), "" + apiResponses.getAuthDetl()
                .getMemberNumber(), initPayment);
    }

    @Override
    public void onFailure(String errormsg) {


        super.onFailure(errormsg);
    }

    @Override
    public void onResponseComplete() {

        // Gives the singleton a fresh empty delete list once the request completes.
        ArrayList<String> accountNumbers = new ArrayList<>();
        draftInputSingleton.setAccountNumbersDelete(accountNumbers);


        super.onResponseComplete();
        String msg;
        // More than one removed account gives the plural wording.
        if (arl_deleteAccNums.size() > 1)
            msg = "Drafts deleted successfully.";
        else
            msg = "Draft deleted successfully.";
        alertMessageDelete(msg);

    }

    /**
     * Not cancellable: the only way out is Ok, which closes the dialog and moves to screen 22.
     */
    private void alertMessageDelete(String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(currentFragmentInstance.getActivity());
        builder.setCancelable(false);

        builder.setMessage(msg);
        builder.setNegativeButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ((AccountMemberActivity) activityInstance).navigateToScreen(22);

                    }
                });

        builder.show();
    }


}
