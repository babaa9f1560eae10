/*
 * Shows the member's name, postal address, home, mobile and business phones and login email, using
 * two requests in sequence. loadData asks for the contacts, and each completed response comes back
 * through onResponseComplete. The isFetchDetail flag tells the contacts response from the
 * profile-details response. arrangeUI hides the address, phone and name edit links according to
 * global config flags. Each edit link and the action bar's back button ask the host
 * AccountMemberActivity to open a fixed screen number.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.ContactPhone;
import com.prilano.cfec.pojo.ContactsInfo;
import com.prilano.cfec.util.Util;

public class ProfileFragment extends BaseFragment {
    private TextView accHolderName,address;
    private TextView txt_edit_add,txt_edit_email,txt_edit_phone,txt_edit_name;
    private TextView home,mobile,business,emailId;

    /**
     * False while the contacts response is expected, true while the profile-details response is
     * expected.
     */
    private boolean isFetchDetail=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_profile, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        address = (TextView) findViewById(R.id.address);
        txt_edit_add =(TextView)findViewById(R.id.edit_add);
        txt_edit_email = (TextView)findViewById(R.id.edit_email);
        txt_edit_phone = (TextView)findViewById(R.id.edit_phone);
        txt_edit_name = (TextView)findViewById(R.id.edit_name);
        home = (TextView)findViewById(R.id.home);
        mobile = (TextView)findViewById(R.id.mobile);
        business = (TextView)findViewById(R.id.business);
        emailId = (TextView)findViewById(R.id.emailId);
        accHolderName = (TextView)findViewById(R.id.accHolderName);
    }

    /**
     * Only starts the contacts request under a progress indicator; the screen is filled later in
     * onResponseComplete.
     */
    private void loadData() {

        startProgressLoading(null, "Please wait...");
        String memberNumber=""+apiResponses.getAuthDetl().getMemberNumber();
        String accountNo=""+apiResponses.getAccountInfo().getAccountNumber();
        apiCalls.getContacts(memberNumber,accountNo);


    }

    private void arrangeUI() {
        // The cast requires the host to be an AccountMemberActivity, which the listeners below
        // also depend on.
        AccountMemberActivity accountMemberActivity = (AccountMemberActivity) activityInstance;
        accountMemberActivity.setActionBarListener(actionBarListener);
        accountMemberActivity.setBackVisible();

        // Only a value equal to "N", ignoring case, hides a link; any other value shows it. The
        // email link has no such switch and keeps its layout visibility.
        if (util.getParamValue(apiResponses.getGlobalConfigParams(), "ALLOW_ADDRESS_UPDATE").equalsIgnoreCase("N")) {
            txt_edit_add.setVisibility(View.GONE);
        } else {
            txt_edit_add.setVisibility(View.VISIBLE);
        }
        if (util.getParamValue(apiResponses.getGlobalConfigParams(), "ALLOW_PHONE_UPDATE").equalsIgnoreCase("N")) {
            txt_edit_phone.setVisibility(View.GONE);
        } else {
            txt_edit_phone.setVisibility(View.VISIBLE);
        }if (util.getParamValue(apiResponses.getGlobalConfigParams(), "ALLOW_NAME_UPDATE").equalsIgnoreCase("N")) {
            txt_edit_name.setVisibility(View.GONE);
        } else {
            txt_edit_name.setVisibility(View.VISIBLE);
        }
    }

    private void setListeners() {

        txt_edit_add.setOnClickListener(addListener);
        txt_edit_email.setOnClickListener(emailListener);
        txt_edit_phone.setOnClickListener(phoneListener);
        txt_edit_name.setOnClickListener(nameListener);
    }

    /**
     * Each edit link passes its own fixed screen number to the activity's navigateToScreen.
     */
    View.OnClickListener addListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(44);
        }
    };

    View.OnClickListener emailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(45);
        }
    };

    View.OnClickListener phoneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(46);
        }
    };
    View.OnClickListener nameListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(492);
        }
    };

    /**
     * Back opens screen 6; clear and home clicks do nothing here.
     */
    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            ((AccountMemberActivity) activityInstance).navigateToScreen(6);
        }

        @Override
        public void onClearClick() {

        }

        @Override
        public void onHomeButtonClick() {
        }
    };

    // The first response carries the contacts, the second the profile details.
    @Override
    public void onResponseComplete() {
        // The base class handles the response first, before this fragment reads the stored
        // results.
        super.onResponseComplete();

        if(!isFetchDetail){
            // The name is shown in upper case whatever case the API returns.
            accHolderName.setText(apiResponses.getAccountInfo().getAccountHolderName().toUpperCase());
            ContactsInfo contactsInfo = apiResponses.getContactsInfo();
            // A blank part is skipped together with its separator, but the line break after the
            // street always stays. For example, "12", "Main", "St", "Springfield", "IL" gives "12
            // Main St\nSpringfield, IL " followed by the formatted zip.
            String completeAddress = "";
            completeAddress += (contactsInfo.getStreetNumber() != null && contactsInfo.getStreetNumber().trim().length() > 0 ? contactsInfo.getStreetNumber() + " " : "");
            completeAddress += (contactsInfo.getStreetName() != null && contactsInfo.getStreetName().trim().length() > 0 ? contactsInfo.getStreetName() : "");
            completeAddress += (contactsInfo.getStreetType() != null && contactsInfo.getStreetType().trim().length() > 0 ? " " + contactsInfo.getStreetType() + "\n" : "\n");
            completeAddress += (contactsInfo.getCity() != null && contactsInfo.getCity().trim().length() > 0 ? contactsInfo.getCity() + ", " : "");
            completeAddress += (contactsInfo.getState() != null && contactsInfo.getState().trim().length() > 0 ? contactsInfo.getState() + " " : "");
            completeAddress += contactsInfo.getFormatZip();
            address.setText(completeAddress);

            String phoneString = "";
            String phoneFormatNumber = "";

            // Entries whose number passes the email check are skipped, so only phone entries reach
            // the matching below.
            for (ContactPhone contactPhone : contactsInfo.getContactPhones()) {
                if (!new Util().isValidEmail(contactPhone.getPhoneNumber())) {
                    // The description picks the field, as the phone screen's save does: "Home",
                    // "Cellular" (mobile) or "Business". If two entries share one, the later one
                    // overwrites the earlier.
                    if ("Home".equalsIgnoreCase(contactPhone.geteCommunicationDescription())) {
                        // Only numbers of exactly 10 characters are formatted, so "5551234567"
                        // shows as "Home: (555) 123-4567". A matching entry of any other length
                        // leaves the old text but still makes the view visible.
                        if (contactPhone.getPhoneNumber() != null && contactPhone.getPhoneNumber().length() == 10) {
                            phoneString = contactPhone.getPhoneNumber();
                            phoneFormatNumber = "(" + phoneString.substring(0, 3) + ") " + phoneString.substring(3, 6) + "-" + phoneString.substring(6);
                            home.setText(contactPhone.geteCommunicationDescription() + ": " + phoneFormatNumber);
                        }
                        home.setVisibility(View.VISIBLE);
                    }
                    if ("Cellular".equalsIgnoreCase(contactPhone.geteCommunicationDescription())) {
                        if (contactPhone.getPhoneNumber() != null && contactPhone.getPhoneNumber().length() == 10) {
                            phoneString = contactPhone.getPhoneNumber();
                            phoneFormatNumber = "(" + phoneString.substring(0, 3) + ") " + phoneString.substring(3, 6) + "-" + phoneString.substring(6);
                            mobile.setText(contactPhone.geteCommunicationDescription() + ": " + phoneFormatNumber);
                        }
                        mobile.setVisibility(View.VISIBLE);
                    }
                    if ("Business".equalsIgnoreCase(contactPhone.geteCommunicationDescription())) {
                        if (contactPhone.getPhoneNumber() != null && contactPhone.getPhoneNumber().length() == 10) {
                            phoneString = contactPhone.getPhoneNumber();
                            phoneFormatNumber = "(" + phoneString.substring(0, 3) + ") " + phoneString.substring(3, 6) + "-" + phoneString.substring(6);
                            business.setText(contactPhone.geteCommunicationDescription() + ": " + phoneFormatNumber);
                        }
                        business.setVisibility(View.VISIBLE);
                    }

                }

            }
            // Set before the second request starts, so the response it triggers takes the else
            // branch.
            isFetchDetail=true;

            startProgressLoading(null, "Please wait...");
            apiCalls.getMyProfileDetails();
        }else{
            // Reset so the next response is treated as a contacts response again.
            isFetchDetail=false;
            String email = apiResponses.getMyProfileDetails().getUserName();

            // An empty user name leaves the email view's layout text unchanged.
            if(!email.isEmpty()) {
                emailId.setText(getString(R.string.email1)+" "+email);
            }
        }


    }
}
