/*
 * Runs the billing address form. onCreate sets activityInstance and currentFragmentInstance before
 * calling the base onCreate. onCreateView then fills the fields from contactsInfo, which is read
 * once from apiResponses and not refreshed while the screen is open. Save validates the fields,
 * builds a ContactRequest, starts the spinner and sends the request. When the reply arrives,
 * onResponseComplete runs the base handling and then shows the server message. Cancel, the
 * action-bar back and OK on that message all go to screen 43.
 */
package com.prilano.cfec.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.ContactRequest;
import com.prilano.cfec.pojo.ContactsInfo;

/**
 * Edits the billing address of the contact held in apiResponses, which ProfileFragment loaded for
 * the current account. On save the whole contact record is sent with the new address, then the
 * update message is shown and OK returns to the profile.
 */
public class BillingAddressFragment extends BaseFragment {

    private EditText edtStreetNumber, edtStreetName, edtStreetType, edtUnit, edtCity, edtState, edtZip;
    private Button save, cancel;
    /**
     * Rebuilt on every save that passes validation; only the latest request is kept.
     */
    private ContactRequest contactRequest;
    /**
     * Taken from apiResponses in initReferences. It supplies the prefilled text and the name,
     * phone, member and account values that the request copies unchanged.
     */
    private ContactsInfo contactsInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // activityInstance must also be an AccountMemberActivity, because arrangeUI and every
        // navigation listener cast it to that type and would throw ClassCastException otherwise.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initReferences must run first because loadData reads both the views and contactsInfo.
        view = inflater.inflate(R.layout.billing_address_update, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        edtStreetNumber = (EditText) findViewById(R.id.streetNumber);
        edtStreetName = (EditText) findViewById(R.id.streetName);
        edtStreetType = (EditText) findViewById(R.id.streetType);
        edtUnit = (EditText) findViewById(R.id.unit);
        edtCity = (EditText) findViewById(R.id.city);
        edtState = (EditText) findViewById(R.id.state);
        edtZip = (EditText) findViewById(R.id.zipCode);
        save = (Button) findViewById(R.id.save);
        cancel = (Button) findViewById(R.id.cancel);
        // If apiResponses holds no contact yet this is null, and loadData then throws
        // NullPointerException at its first setText.
        contactsInfo = apiResponses.getContactsInfo();
    }

    private void loadData() {
        // Prefilled with the address on file; null parts leave their field empty.
        edtStreetNumber.setText(contactsInfo.getStreetNumber());
        edtStreetName.setText(contactsInfo.getStreetName());
        edtStreetType.setText(contactsInfo.getStreetType());
        edtUnit.setText(contactsInfo.getUnit());
        edtCity.setText(contactsInfo.getCity());
        edtState.setText(contactsInfo.getState());
        edtZip.setText(contactsInfo.getZip());
    }

    private void arrangeUI() {
        AccountMemberActivity accountMemberActivity = (AccountMemberActivity) activityInstance;
        // Replaces the listener set by an earlier screen, so back in the action bar now runs this
        // form's onBackClick.
        accountMemberActivity.setActionBarListener(actionBarListener);
        accountMemberActivity.setBackVisible();
    }

    private void setListeners() {
        save.setOnClickListener(saveListener);
        cancel.setOnClickListener(cancelListener);
    }

    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every value is trimmed, so a field holding only spaces counts as empty and the sent
            // values carry no leading or trailing blanks.
            String streetNumber = edtStreetNumber.getText().toString().trim();
            String streetName = edtStreetName.getText().toString().trim();
            String streetType = edtStreetType.getText().toString().trim();
            String unit = edtUnit.getText().toString().trim();
            String city = edtCity.getText().toString().trim();
            String state = edtState.getText().toString().trim();
            String zip = edtZip.getText().toString().trim();

            // Street name, city, state and zip are required; street number, street type and unit
            // may be blank, as the profile's address text allows. Only the first failing field
            // is reported and focused.
            if (streetName.isEmpty()) {
                alertMessageValidations("Street Name: The required field is empty.");
                edtStreetName.requestFocus();
            } else if (city.isEmpty()) {
                alertMessageValidations("City: The required field is empty.");
                edtCity.requestFocus();
            } else if (state.isEmpty()) {
                alertMessageValidations("State: The required field is empty.");
                edtState.requestFocus();
            } else if (zip.isEmpty()) {
                alertMessageValidations("Zip Code: The required field is empty.");
                edtZip.requestFocus();
            } else if (!(zip.length() == 5 || zip.length() == 9)) {
                alertMessageValidations("Zip Code: Invalid Zip Code format.");
                edtZip.requestFocus();
            } else {
                // Names and phones are copied unchanged from the loaded contact, so only the
                // address differs.
                contactRequest = new ContactRequest();
                contactRequest.setMemberNumber(contactsInfo.getMemberNumber());
                contactRequest.setAccountNumber(contactsInfo.getAccountNumber());
                contactRequest.setUpdateIndicator("ALL");
                contactRequest.setFirstName(contactsInfo.getFirstName());
                contactRequest.setMiddleName(contactsInfo.getMiddleName());
                contactRequest.setLastName(contactsInfo.getLastName());
                contactRequest.setStreetNumber(streetNumber);
                contactRequest.setStreetName(streetName);
                contactRequest.setStreetType(streetType);
                contactRequest.setUnit(unit);
                contactRequest.setCity(city);
                contactRequest.setState(state);
                contactRequest.setZip(zip);
                contactRequest.setCount(1);
                contactRequest.setContactPhones(contactsInfo.getContactPhones());

                // The spinner is started before the call, so it is already showing when the reply
                // callback runs.
                startProgressLoading(null, "Please wait...");
                // The reply arrives later through onResponseComplete or the inherited failure
                // handling; nothing here waits for it.
                apiCalls.updateContacts(contactRequest);
            }
        }
    };

    /**
     * Leaves without sending anything, so edits in the fields are dropped.
     */
    View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(43);
        }
    };

    @Override
    public void onResponseComplete() {
        // The base handling runs before the alert. The message shown is the one in the contact
        // update reply held by apiResponses.
        super.onResponseComplete();
        alertMessageUpdated(apiResponses.getContactUpdateResponse().getMessage());
    }

    /**
     * Not cancelable, so the user must press OK, which returns to the profile. The profile loads
     * the contacts again and so shows the new address.
     */
    private void alertMessageUpdated(String alert) {
        AlertDialog.Builder builder = new AlertDialog.Builder(currentFragmentInstance.getActivity());
        builder.setCancelable(false);
        builder.setMessage(alert);
        builder.setNeutralButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        ((AccountMemberActivity) activityInstance).navigateToScreen(43);
                    }
                });
        builder.show();
    }

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {

        @Override
        public void onBackClick() {
            ((AccountMemberActivity) activityInstance).navigateToScreen(43);
        }

        // Clear and home do nothing on this screen.
        @Override
        public void onClearClick() {

        }

        @Override
        public void onHomeButtonClick() {

        }
    };
}
