/*
 * Edits the home, mobile and business phone numbers of the account's contact record and sends the
 * whole record back to the server. The phone types and existing numbers come from the stored
 * ContactsInfo: loadData builds a description-to-id lookup, and arrangeUI fills the fields and
 * sets one is* flag for each number that already exists. On save, the input is checked, a
 * ContactRequest is built from the stored record, and inputContact uses those flags to delete, add
 * or update each number before updateContacts is called. Every message shown through the
 * overridden alert, including validation errors and the server reply, leads to screen 43 when OK
 * is tapped.
 */
package com.prilano.cfec.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.ContactPhone;
import com.prilano.cfec.pojo.ContactRequest;
import com.prilano.cfec.pojo.ContactsInfo;
import com.prilano.cfec.pojo.PhoneType;
import com.prilano.cfec.util.Util;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

public class PhoneNumbersFragment extends BaseFragment {


    private TextView accName;
    private Button save, cancel;
    private TextInputEditText businessPhoneNumber, homePhoneNumber, mobilePhoneNumber;
    private TextInputLayout mobilePhoneNumberLayout;
    private ContactsInfo contactsInfo;
    /**
     * Parallel to phoneTypeIDs: the description at an index pairs with the id at the same index.
     */
    private String[] phoneTypes;
    /**
     * Set by setContact when a number of that type already exists; only isHome, isMobile and
     * isBusiness are ever set or read here.
     */
    private boolean isHome, isMobile, isBusiness, isPager, isOther;
    private Long[] phoneTypeIDs;
    /**
     * Built in the save listener and then changed in place by inputContact before it is sent.
     */
    private ContactRequest contactRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.phone_number, container, false);

        initReferences();
        loadData();
        arrangeUI();
        setListeners();

        return view;
    }

    private void initReferences() {

        accName = (TextView) findViewById(R.id.accName);
        homePhoneNumber = (TextInputEditText) findViewById(R.id.homePhoneNumber);
        mobilePhoneNumber = (TextInputEditText) findViewById(R.id.mobilePhoneNumber);
        businessPhoneNumber = (TextInputEditText) findViewById(R.id.businessPhoneNumber);
        mobilePhoneNumberLayout = (TextInputLayout) findViewById(R.id.mobilePhoneNumberLayout);
        save = (Button) findViewById(R.id.save);
        cancel = (Button) findViewById(R.id.cancel);
        // The stored contact record that loadData, arrangeUI and the save listener all read.
        contactsInfo = apiResponses.getContactsInfo();
    }

    private void loadData() {
        accName.setText(apiResponses.getAccountInfo().getAccountHolderName());

        List<PhoneType> phoneTypesList = contactsInfo.getPhoneTypes();
        // One extra slot holds a blank entry with id 0; types Home and Cellular give phoneTypes
        // ["", "Home", "Cellular"], and each id sits at the same index.
        phoneTypes = new String[phoneTypesList.size() +1];
        phoneTypeIDs = new Long[phoneTypesList.size() +1];
        phoneTypes[0] = "";
        phoneTypeIDs[0] = 0L;
        for (int i = 0; i < phoneTypesList.size(); i++) {
            phoneTypes[i + 1] = phoneTypesList.get(i).getDescription();
            phoneTypeIDs[i + 1] = phoneTypesList.get(i).getECommunicationId();
        }
    }

    private void arrangeUI() {
        AccountMemberActivity activity = (AccountMemberActivity) activityInstance;
        activity.setActionBarListener(actionBarListener);
        activity.setBackVisible();

        for (ContactPhone contactPhone : contactsInfo.getContactPhones()) {
            Util util = new Util();
            // Entries whose value passes the email check are skipped, so only non-email entries
            // can fill the phone fields.
            if (!util.isValidEmail(contactPhone.getPhoneNumber())) {
                setContact(contactPhone.getECommunicationId(), contactPhone.getPhoneNumber(), contactPhone.geteCommunicationDescription());
            }
        }
    }

    private void setListeners() {
        save.setOnClickListener(saveListener);
        cancel.setOnClickListener(cancelListener);
    }

    View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AccountMemberActivity activity1 = (AccountMemberActivity) activityInstance;
            activity1.navigateToScreen(43);
        }
    };

    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            String home = homePhoneNumber.getText().toString().trim();
            String mobile = mobilePhoneNumber.getText().toString().trim();
            String business = businessPhoneNumber.getText().toString().trim();
            // Checks run in order and the first failure shows its alert and focuses that field;
            // mobile is required, and home and business may be left blank.
            if (mobile.isEmpty()) {
                alertMessageValidations("Please enter Mobile Number to save.");
                mobilePhoneNumber.requestFocus();
            } else if (!home.isEmpty() && home.length() != 10) {
                alertMessageValidations(getString(R.string.home_phone_number) + ": Length should be 10 digits");
                homePhoneNumber.requestFocus();
            } else if(!mobile.isEmpty() && mobile.length() != 10) {
                alertMessageValidations(getString(R.string.mobile_phone_number) + ": Length should be 10 digits");
                mobilePhoneNumber.requestFocus();
            }else if (!business.isEmpty() && business.length() != 10) {
                alertMessageValidations(getString(R.string.business_phone_number) + ": Length should be 10 digits");
                businessPhoneNumber.requestFocus();
            }  else {
                // Identity and address are copied from the stored record with indicator "ALL" and
                // count 1, so the request carries the full contact and not just the phones.
                contactRequest = new ContactRequest();
                contactRequest.setMemberNumber(contactsInfo.getMemberNumber());
                contactRequest.setAccountNumber(contactsInfo.getAccountNumber());
                contactRequest.setUpdateIndicator("ALL");
                contactRequest.setFirstName(contactsInfo.getFirstName());
                contactRequest.setMiddleName(contactsInfo.getMiddleName());
                contactRequest.setLastName(contactsInfo.getLastName());
                contactRequest.setStreetNumber(contactsInfo.getStreetNumber());
                contactRequest.setStreetName(contactsInfo.getStreetName());
                contactRequest.setStreetType(contactsInfo.getStreetType());
                contactRequest.setCity(contactsInfo.getCity());
                contactRequest.setState(contactsInfo.getState());
                contactRequest.setZip(contactsInfo.getZip());
                contactRequest.setUnit(contactsInfo.getUnit());
                contactRequest.setCount(1);
                // The existing phone entries are the list that inputContact then marks, appends to
                // or overwrites.
                contactRequest.setContactPhones(contactsInfo.getContactPhones());

                // The description passed here must match the server's description,
                // case-insensitively, for the update and delete branches to find the existing
                // entry.
                inputContact(isHome, "Home", home);
                inputContact(isMobile, "Cellular", mobile);
                inputContact(isBusiness, "Business", business);

                // The server reply arrives in onResponseComplete, which shows its message.
                startProgressLoading(null, "Please wait...");
                apiCalls.updateContacts(contactRequest);
            }
        }
    };

    /**
     * Maps the description to a field, as inputContact does on save: "Home", "Cellular" (mobile)
     * and "Business"; others are ignored. The is* flag records that the number already exists,
     * so saving updates or deletes it instead of adding it.
     */
    private void setContact(Long eCommunicationId, String contact, String contactDesc) {
        // Matching ignores case, and if two entries share a description, the later one in the list
        // ends up in the field.
        if ("Home".equalsIgnoreCase(contactDesc)) {
            isHome = true;
            homePhoneNumber.setText(contact);
        } else if ("Cellular".equalsIgnoreCase(contactDesc)) {
            isMobile = true;
            mobilePhoneNumber.setText(contact);
            // The hint takes the server's description with a leading "*", marking mobile as the
            // required field.
            mobilePhoneNumberLayout.setHint("*" + contactDesc);
        } else if ("Business".equalsIgnoreCase(contactDesc)) {
            isBusiness = true;
            businessPhoneNumber.setText(contact);
        }
    }

    /**
     * Marks an existing number for deletion, adds a new one or updates an existing one.
     */
    private void inputContact(boolean isUpdate,String contactDesc, String contact) {
        // Four cases: existing and now blank deletes the first entry with that description; new
        // and filled appends; existing and filled overwrites the first match; new and blank does
        // nothing. For example, with isHome true and an empty home field, the Home entry is
        // flagged for deletion.
        if (isUpdate && contact.isEmpty()) {
            for (int i = 0; i < contactRequest.getContactPhones().size(); i++) {
                if (contactRequest.getContactPhones().get(i).geteCommunicationDescription().equalsIgnoreCase(contactDesc)) {
                    contactRequest.getContactPhones().get(i).setIsDelete(true);
                    break;
                }
            }
        } else if (!isUpdate && !contact.isEmpty()) {
            ContactPhone contactPhone = new ContactPhone();
            // A detail id of 0 marks the entry as new, and its type id comes from the lookup built
            // in loadData.
            contactPhone.setECommunicationDetailId(0);
            contactPhone.seteCommunicationDescription(contactDesc);
            contactPhone.setECommunicationId(getPhoneTypeIDs(contactDesc));
            contactPhone.setPhoneNumber(contact);
            contactPhone.setExtension("");
            contactPhone.setIsDelete(false);
            contactRequest.getContactPhones().add(contactPhone);
        } else if (isUpdate && !contact.isEmpty()) {
            for (int i = 0; i < contactRequest.getContactPhones().size(); i++) {
                if (contactRequest.getContactPhones().get(i).geteCommunicationDescription().equalsIgnoreCase(contactDesc)) {
                    ContactPhone contactPhone = contactRequest.getContactPhones().get(i);
                    contactPhone.seteCommunicationDescription(contactDesc);
                    contactPhone.setECommunicationId(getPhoneTypeIDs(contactDesc));
                    contactPhone.setPhoneNumber(contact);
                    contactPhone.setExtension("");
                    contactPhone.setIsDelete(false);
                    break;
                }
            }
        }

    }

    /**
     * Linear search ignoring case; the blank entry at index 0 maps an empty description to 0, and
     * a description with no match gives -1.
     */
    private Long getPhoneTypeIDs(String description) {
        for (int i = 0; i < phoneTypes.length; i++) {
            if (phoneTypes[i].equalsIgnoreCase(description)) {
                return phoneTypeIDs[i];
            }
        }
        return -1L;
    }

    @Override
    public void onResponseComplete() {
        super.onResponseComplete();
        // The message appears in the overridden alert, whose OK button leaves for screen 43.
        alertMessageValidations(apiResponses.getContactUpdateResponse().getMessage());
    }

    /**
     * Back button click action bar listener.
     */
    private AccountMemberActivity.ActionBarListener actionBarListener
            = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            // Back returns to screen 43 without saving.
            AccountMemberActivity activity1 = (AccountMemberActivity) activityInstance;
            activity1.navigateToScreen(43);
        }

        @Override
        public void onHomeButtonClick() {

        }

        @Override
        public void onClearClick() {

        }

    };

    @Override
    protected void alertMessageValidations(String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(currentFragmentInstance.getActivity());

        // The dialog can't be cancelled, so the only way out is OK, which always navigates to
        // screen 43, even after a validation message.
        builder.setCancelable(false);

        builder.setMessage(msg);

        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                AccountMemberActivity activity1 = (AccountMemberActivity) activityInstance;
                activity1.navigateToScreen(43);
            }
        });

        builder.show();

    }
}
