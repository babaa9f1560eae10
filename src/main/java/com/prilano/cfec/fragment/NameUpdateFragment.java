/*
 * Lets the member edit the first, middle and last name of the cached contact record, then
 * refreshes the cached account data after the save. initReferences reads the contact record,
 * loadData shows it, and the save listener checks the fields, builds a ContactRequest and starts a
 * chain of server calls. onResponseComplete handles each response and picks the next call from the
 * isRequestUpdate and isRequestMember flags and the ar_accountLists queue. The chain is one
 * account fetch per account number, then a customer account fetch, then the final message. Cancel,
 * back and the final OK all lead to screen 43.
 */
package com.prilano.cfec.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.ContactRequest;
import com.prilano.cfec.pojo.ContactsInfo;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

public class NameUpdateFragment extends BaseFragment {

    private TextInputEditText edtFirstName, edtMiddleName, edtLastName;
    private Button save, cancel;
    private ContactRequest contactRequest;
    private ContactsInfo contactsInfo;
    /**
     * True while account fetches remain to be requested after a response; it is cleared just
     * before the last account fetch is sent.
     */
    private boolean isRequestUpdate = false;
    /**
     * Set when the last account fetch goes out, so the response after it starts the customer
     * account fetch.
     */
    private boolean isRequestMember = false;
    /**
     * Queue of account numbers as strings; each step requests the front entry and removes it.
     */
    private List<String> ar_accountLists = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both fields are set before super.onCreate, so they already hold this fragment and its
        // host when the base class's onCreate runs.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.name_update, container, false);
        // initReferences must run first, since loadData, arrangeUI and setListeners read the views
        // and contactsInfo it assigns.
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        edtFirstName = (TextInputEditText) findViewById(R.id.firstName);
        edtMiddleName = (TextInputEditText) findViewById(R.id.middleName);
        edtLastName = (TextInputEditText) findViewById(R.id.lastName);
        save = (Button) findViewById(R.id.save);
        cancel = (Button) findViewById(R.id.cancel);
        contactsInfo = apiResponses.getContactsInfo();
    }

    private void loadData() {

        // Any exception, such as a null contactsInfo, is printed and leaves the fields as
        // inflated, so the screen still opens.
        try {
            edtFirstName.setText(contactsInfo.getFirstName());
            edtMiddleName.setText(contactsInfo.getMiddleName());
            edtLastName.setText(contactsInfo.getLastName());
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    private void arrangeUI() {

        // The host must be an AccountMemberActivity, or this cast throws ClassCastException; the
        // local name shadows the field.
        final AccountMemberActivity activityInstance = (AccountMemberActivity) NameUpdateFragment.this.activityInstance;
        activityInstance.setActionBarListener(actionBarListener);
        activityInstance.setBackVisible();
    }

    private void setListeners() {
        save.setOnClickListener(saveListener);
        cancel.setOnClickListener(cancelListener);
    }

    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            // Only first and last name are required, and they are tested after trimming, so
            // all-blank input counts as empty. The first failing field gets the alert and focus,
            // and nothing is sent.
            if (edtFirstName.getText().toString().trim().isEmpty()) {
                alertMessageValidations("First Name: The required field is empty.");
                edtFirstName.requestFocus();
            } else if (edtLastName.getText().toString().trim().isEmpty()) {
                alertMessageValidations("Last Name: The required field is empty.");
                edtLastName.requestFocus();
            } else {

                contactRequest = new ContactRequest();
                // Only the three names come from the form; member, account and address fields are
                // copied from the cached contact record, so they are resent unchanged.
                contactRequest.setMemberNumber(contactsInfo.getMemberNumber());
                contactRequest.setAccountNumber(contactsInfo.getAccountNumber());
                contactRequest.setFirstName(edtFirstName.getText().toString().trim());
                contactRequest.setMiddleName(edtMiddleName.getText().toString().trim());
                contactRequest.setLastName(edtLastName.getText().toString().trim());
                contactRequest.setStreetNumber(contactsInfo.getStreetNumber());
                contactRequest.setStreetName(contactsInfo.getStreetName());
                contactRequest.setStreetType(contactsInfo.getStreetType());
                contactRequest.setUnit(contactsInfo.getUnit());
                contactRequest.setCity(contactsInfo.getCity());
                contactRequest.setState(contactsInfo.getState());
                contactRequest.setZip(contactsInfo.getZip());
                contactRequest.setUpdateIndicator("ONE");
                // The request carries an empty phone list.
                contactRequest.setContactPhones(new ArrayList<>());

                startProgressLoading(null, "Please wait...");
                // Flags and queue are reset on every save, so each save starts the refresh chain
                // from the beginning; for accounts 101 and 102 the queue becomes ["101", "102"].
                isRequestUpdate = true;
                isRequestMember = false;
                ar_accountLists.clear();
                for (int i = 0; i < apiResponses.getAccountNumberList().getAccounts().size(); i++) {
                    ar_accountLists.add(apiResponses.getAccountNumberList().getAccounts().get(i).getAccountNumber() + "");
                }
                // Only the update is sent here; onResponseComplete makes the follow-up calls.
                apiCalls.updateContacts(contactRequest);
            }

        }
    };

    View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(43);
        }
    };


    @Override
    public void onResponseComplete() {
        // Trace with queue ["101", "102"]: the update response fetches 101, leaving ["102"]. That
        // response sees size 1, switches to the member phase and fetches 102. The next response
        // fetches the customer account, and the one after it reaches the final branch.
        if (isRequestUpdate) {
            // The flags flip before the last fetch is sent, so the response to that fetch falls
            // into the isRequestMember branch.
            if (ar_accountLists.size() == 1) {
                isRequestUpdate = false;
                isRequestMember = true;
            }

            apiCalls.getAccountInfo(ar_accountLists.get(0));
            ar_accountLists.remove(0);
        } else if (isRequestMember) {
            isRequestMember = false;
            // Both flags are now false, so the next response ends the chain in the else branch.
            apiCalls.getCustomerAccount(apiResponses.getAuthDetl().getMemberNumber().toString());
        } else {
            super.onResponseComplete();
            // The refresh loop left the last account current; the selected one is current again.
            apiResponses.setAccountInfo(apiResponses.getAccountInfoDetlList().get(apiResponses.getAccountNumberList().getAccounts().get(apiResponses.getCurrentPosition()).getAccountNumber()));
            // Passing true makes this alert's OK button return to screen 43.
            alertMessageValidations(apiResponses.getContactUpdateResponse().getMessage(), true);
        }
    }


    /**
     * Shows a message that cannot be cancelled and has only an OK button; OK navigates to screen
     * 43 when redirectPreviousScreen is true and otherwise just closes the dialog.
     */
    protected void alertMessageValidations(String alert, boolean redirectPreviousScreen) {
        AlertDialog.Builder builder = new AlertDialog.Builder(currentFragmentInstance.getActivity());
        builder.setCancelable(false);
        builder.setMessage(alert);
        builder.setNeutralButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        if (redirectPreviousScreen) {
                            ((AccountMemberActivity) activityInstance).navigateToScreen(43);
                        }
                    }
                });
        builder.show();

    }

    /**
     * Back leads to screen 43 like Cancel; clear and home do nothing on this screen.
     */
    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {

        @Override
        public void onBackClick() {
            ((AccountMemberActivity) activityInstance).navigateToScreen(43);
        }

        @Override
        public void onClearClick() {

        }

        @Override
        public void onHomeButtonClick() {

        }
    };
}
