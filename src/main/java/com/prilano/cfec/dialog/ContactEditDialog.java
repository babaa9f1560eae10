/*
 * Adds a new phone to the member's contact details or replaces an existing one, then sends the
 * full contact record back to the server. loadData reads an optional edit position from the
 * arguments and builds the phone type list with a blank first entry. arrangeUI fills the spinner
 * and, when editing, the fields. The save click checks the input and builds a ContactRequest from
 * the cached ContactsInfo. Replies arrive in onResponseComplete: the update reply starts a
 * contacts fetch, and the reply to that fetch notifies the listener and closes the dialog.
 */
package com.prilano.cfec.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseDialogFragment;
import com.prilano.cfec.pojo.ContactPhone;
import com.prilano.cfec.pojo.ContactRequest;
import com.prilano.cfec.pojo.ContactsInfo;
import com.prilano.cfec.pojo.PhoneType;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

public class ContactEditDialog extends BaseDialogFragment {

    //****************************************************
    //******************* Global Variables ***************
    //****************************************************


    private TextView phoneTypeLable;
    /**
     * Shown in place of the label while the blank first phone type is selected; see
     * phoneTypeListener.
     */
    private TextView phoneTypeHint;
    private Spinner phoneType;
    private TextInputEditText phoneNumber;
    private TextInputEditText extension;

    private Button save;
    private Button cancel;


    //****************************************************
    //******************* Variables **********************
    //****************************************************
    private int editPos = -1;
    /**
     * Cached contact details, read once in initReferences; every request field except the phones
     * is copied from here.
     */
    private ContactsInfo contactsInfo;
    private ContactEditListener contactEditListener;
    private ContactRequest contactRequest;

    /**
     * Parallel arrays indexed by spinner position; index 0 is a blank entry with id 0, so spinner
     * position i maps directly to phoneTypeIDs[i].
     */
    private String[] phoneTypes;
    private Long[] phoneTypeIDs;

    //****************************************************
    //******************* Super Class Methods ************
    //****************************************************

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets the base-class fields that the click listeners and replies use, before the base
        // setup runs.
        activityInstance = (BaseActivity) getActivity();
        currentDialogFragment = this;
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.contact_edit, container, false);

        // initReferences must run first, because it loads contactsInfo for loadData, and arrangeUI
        // needs the arrays that loadData builds.
        initReferences();
        loadData();
        arrangeUI();

        setListeners();

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        /************************/
        //This sets the dialog width relative to the screen
        //and applies the background transparency
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int SCREEN_HEIGHT = displayMetrics.heightPixels;
        int SCREEN_WIDTH = displayMetrics.widthPixels;

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Same sizing as the other dialogs: the screen width less the margin dimension, so a 720
        // px screen with a 48 px margin gives 672 px.
        params.width = (int) (SCREEN_WIDTH - getResources().getDimension(R.dimen.profileDialogmargin));
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);

        //used to make background transparent
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        /************************/
    }


    //****************************************************
    //******************* UI Modification Methods ********
    //****************************************************


    private void initReferences() {

        phoneTypeLable = (TextView) findViewById(R.id.phoneTypeLable);
        phoneTypeHint = (TextView) findViewById(R.id.phoneTypeHint);
        phoneType = (Spinner) findViewById(R.id.phoneType);
        phoneNumber = (TextInputEditText) findViewById(R.id.phoneNumber);
        extension = (TextInputEditText) findViewById(R.id.extension);
        save = (Button) findViewById(R.id.save);
        cancel = (Button) findViewById(R.id.cancel);

        contactsInfo = apiResponses.getContactsInfo();

    }


    private void loadData() {

        if (getArguments() != null) {
            // -1 means add mode, both when there are no arguments and when the key is missing.
            editPos = getArguments().getInt("editContactPosition", -1);

        }

        List<PhoneType> phoneTypesList = contactsInfo.getPhoneTypes();
        // One extra slot holds the blank entry: types Home (id 5) and Cell (id 7) become ["",
        // "Home", "Cell"] and [0, 5, 7].
        phoneTypes = new String[phoneTypesList.size() + 1];
        phoneTypeIDs = new Long[phoneTypesList.size() + 1];

        phoneTypes[0] = "";
        phoneTypeIDs[0] = 0l;

        for (int i = 0; i < phoneTypesList.size(); i++) {
            phoneTypes[i + 1] = phoneTypesList.get(i).getDescription();
            phoneTypeIDs[i + 1] = phoneTypesList.get(i).getECommunicationId();
        }

    }


    private void arrangeUI() {
        ArrayAdapter<String> contacts = util.createSpinAdapter(phoneTypes, getActivity(), R.color.black);
        phoneType.setAdapter(contacts);

        // In edit mode, editPos must be a valid index into the cached phone list, or get throws.
        if (editPos != -1) {
            ContactPhone contactPhone = contactsInfo.getContactPhones().get(editPos);
            phoneNumber.setText(contactPhone.getPhoneNumber());
            extension.setText(contactPhone.getExtension());

            String phoneTypeName = contactPhone.geteCommunicationDescription();

            int phoneTypePos = 0;
            // Matches the stored description against the spinner entries, ignoring case; with no
            // match or no description the blank entry stays selected, and save rejects it until a
            // type is picked.
            if (phoneTypeName != null && !phoneTypeName.isEmpty()) {
                for (int i = 0; i < phoneTypes.length; i++) {
                    if (phoneTypeName.equalsIgnoreCase(phoneTypes[i])) {
                        phoneTypePos = i;
                        break;
                    }
                }
            }

            phoneType.setSelection(phoneTypePos);
        }
    }


    private void setListeners() {

        save.setOnClickListener(saveListener);
        cancel.setOnClickListener(cancelListener);
        phoneType.setOnItemSelectedListener(phoneTypeListener);


    }

    public void setContactEditListener(ContactEditListener contactEditListener) {
        this.contactEditListener = contactEditListener;
    }

    //****************************************************
    //******************* Button Click Events ************
    //****************************************************
    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The blank first entry gives an empty string here, which the first check below
            // rejects.
            String phoneTypeStr = phoneType.getSelectedItem().toString().trim();
            String phoneNumberStr = phoneNumber.getText().toString().trim();
            // Only spaces are removed, so "555 123 4567" becomes "5551234567" and passes the
            // length check; any other characters count toward the 10.
            phoneNumberStr = phoneNumberStr.replace(" ", "");
            String extensionStr = extension.getText().toString().trim();

            if (extensionStr == null) {
                extensionStr = "";
            }

            if (phoneTypeStr == null || phoneTypeStr.isEmpty()) {
                alertMessageValidations("Phone Type: The required field is empty");
            } else if (phoneNumberStr == null || phoneNumberStr.isEmpty()) {
                alertMessageValidations("Phone Number: The required field is empty");
                phoneNumber.requestFocus();
            } else if (phoneNumberStr.length() != 10) {
                alertMessageValidations("Phone Number: Length should be 10 digits");
                phoneNumber.requestFocus();
            } else {
                //Creating Request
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

                // In edit mode the phone at editPos is replaced in this copy of the list by a new
                // one that keeps its detail id. In add mode a new phone is appended to the copy.
                contactRequest.setContactPhones(new ArrayList<>(contactsInfo.getContactPhones()));

                if (editPos != -1) {
                    //if update

                    ContactPhone contactPhone = new ContactPhone();
                    // Only the detail id is carried over from the replaced phone; all its other
                    // fields are rebuilt from the form.
                    contactPhone.setECommunicationDetailId(contactRequest.getContactPhones().get(editPos).getECommunicationDetailId());
                    contactRequest.getContactPhones().set(editPos, contactPhone);

                    contactPhone.seteCommunicationDescription(phoneTypeStr);
                    // The spinner position indexes the parallel id array, so the id always belongs
                    // to the chosen description.
                    contactPhone.setECommunicationId(phoneTypeIDs[phoneType.getSelectedItemPosition()]);
                    contactPhone.setPhoneNumber(phoneNumberStr);
                    contactPhone.setExtension(extensionStr);
                    contactPhone.setIsDelete(false);

                } else {
                    //if add new
                    ContactPhone contactPhone = new ContactPhone();

                    // New entries get detail id 0, while edited ones keep their existing id.
                    contactPhone.setECommunicationDetailId(0);

                    contactPhone.seteCommunicationDescription(phoneTypeStr);
                    contactPhone.setECommunicationId(phoneTypeIDs[phoneType.getSelectedItemPosition()]);
                    contactPhone.setPhoneNumber(phoneNumberStr);
                    contactPhone.setExtension(extensionStr);
                    contactPhone.setIsDelete(false);


                    contactRequest.getContactPhones().add(contactPhone);
                }


                // Set before the request, so the first reply is handled as the update reply; the
                // contacts fetch reply then finds it false.
                update = true;
                startProgressLoading(null, "Please wait...");
                apiCalls.updateContacts(contactRequest);


            }
        }

    };


    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            currentDialogFragment.dismiss();
        }
    };

    private AdapterView.OnItemSelectedListener phoneTypeListener=new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the blank placeholder, so the hint shows and the label hides until a
            // real type is chosen.
            if (position == 0) {
                phoneTypeHint.setVisibility(View.VISIBLE);
                phoneTypeLable.setVisibility(View.GONE);

            } else {
                phoneTypeHint.setVisibility(View.GONE);
                phoneTypeLable.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };




    //****************************************************
    //******************* Interface for callback *********
    //****************************************************


    private boolean update = false;

    @Override
    public void onResponseComplete() {
        if (update) {
            update = false;
            // Fetches the contacts again after a successful update, passing the member number
            // first and then the account number, both as strings; its reply reaches the else
            // branch.
            apiCalls.getContacts(apiResponses.getAuthDetl().getMemberNumber() + "", apiResponses.getAccountInfo().getAccountNumber() + "");
        } else {

            // Reached on the contacts fetch reply; the listener must have been set through
            // setContactEditListener, because it is called without a check.
            super.onResponseComplete();

            contactEditListener.onContactEdited();
            currentDialogFragment.dismiss();
        }
    }

    public interface ContactEditListener {

        void onContactEdited();
    }

}
