/*
 * Lets the member add a notification contact (an email address, a mobile or phone number, or this
 * device for push alerts) or remove an existing one, and afterwards navigates to the same screen
 * the back button opens. When a destination is set through setEdit_destination before the view is
 * built, the field is filled and locked and the button removes that destination; otherwise the
 * button validates the input and starts registration. Requests go out through apiCalls, and each
 * answer arrives in onResponseComplete or onFailure. Those methods use the isAddDeviceRequest and
 * isNotificationRequest flags and edit_destination to tell which request finished. Push
 * registration takes two calls, adding the device and then registering its hardware id as a
 * destination, while other types open a verification dialog once registration succeeds.
 */
package com.prilano.cfec.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.dialog.AlertAddContactVerifyDialog;
import com.prilano.cfec.pojo.AddDeviceReq;
import com.prilano.cfec.pojo.AuthDetl;
import com.prilano.cfec.pojo.DeleteDestinationRes;
import com.prilano.cfec.pojo.NotificationRes;
import com.prilano.cfec.pojo.RegisterDestinationRes;
import com.prilano.cfec.util.Util;

public class AlertAddContactFragment extends BaseFragment {

    private TextView tv_title;
    private EditText edt_contact;
    private Button btn_save;
    private NotificationRes.NotificationType types;
    /**
     * Destination being removed. When it is non-null, arrangeUI, saveListener and
     * onResponseComplete all switch to remove mode, so it must be set before the view is created.
     */
    private NotificationRes.Destination edit_destination;
    /**
     * Set while the notification list is being reloaded, so the next response navigates away
     * instead of being read as a register or delete result.
     */
    private boolean isNotificationRequest = false;
    /**
     * Set while the add-device call is pending; its response triggers the second call, which
     * registers the push destination.
     */
    private boolean isAddDeviceRequest = false;

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            ((AccountMemberActivity) activityInstance).navigateToScreen(481);
        }

        @Override
        public void onClearClick() { }

        @Override
        public void onHomeButtonClick() { }
    };

    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // In remove mode the button asks for confirmation, and only the Yes button sends the
            // delete; its result is handled in the edit_destination branch of onResponseComplete.
            if (edit_destination != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(currentFragmentInstance.getActivity());
                builder.setCancelable(true);
                builder.setNegativeButton("No", null);
                builder.setTitle(BaseFragment.getApplicationName(currentFragmentInstance.getActivity()));
                builder.setMessage("Are you sure you want to delete the contact?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AuthDetl authDetl = apiResponses.getAuthDetl();
                        String strAccountNum = "" + apiResponses.getAccountInfo().getAccountNumber();
                        String strMemberNum = "" + authDetl.getMemberNumber();
                        startProgressLoading("", "Please wait...");
                        apiCalls.deleteDestination(strMemberNum, strAccountNum, "" + edit_destination.getId());
                    }
                });
                builder.show();
            } else {
                // Checks run in order and only the first failing one is shown. Number types need
                // at least 12 characters, which a 10-digit number reaches once the watcher has
                // inserted two dashes, as in 555-123-4567.
                String strContact = edt_contact.getText().toString().trim();
                if (Util.isNotiTypeEmail(types) && strContact.isEmpty()) {
                    alertMessageValidations("Email Address: The required field is empty.");
                } else if (Util.isNotiTypeEmail(types) && !util.isValidEmail(strContact)) {
                    alertMessageValidations("Error: Invalid email address format. Please enter valid email address.");
                } else if ((Util.isNotiTypeText(types) || Util.isNotiTypeVoice(types)) && strContact.isEmpty()) {
                    String strTitle = !Util.isNotiTypeVoice(types) ? "Mobile Number" : "Phone Number";
                    alertMessageValidations(strTitle + ": The required field is empty.");
                } else if ((Util.isNotiTypeText(types) || Util.isNotiTypeVoice(types)) && strContact.length() < 12) {
                    String strTitle = !Util.isNotiTypeVoice(types) ? "Mobile Number" : "Phone Number:";
                    alertMessageValidations(strTitle + " Please verify your number.");
                } else if (Util.isNotiTypePush(types) && strContact.isEmpty()) {
                    alertMessageValidations("Device name: The required field is empty.");
                } else {
                    // Push goes through requestAddDevice first, and the destination is registered
                    // only when that call returns.
                    AuthDetl authDetl = apiResponses.getAuthDetl();
                    Long accountNumber = apiResponses.getAccountInfo().getAccountNumber();
                    startProgressLoading(null, "Please wait...");
                    if (Util.isNotiTypePush(types)) {
                        requestAddDevice(accountNumber);
                    } else {
                        Long memberNum = authDetl.getMemberNumber();
                        requestRegisterDestination(strContact, accountNumber, memberNum);
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Shared references are assigned before super.onCreate so they are already in place when
        // base-class setup runs.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The helpers run in this order because arrangeUI and setListeners use the views looked up
        // in initReferences.
        view = inflater.inflate(R.layout.alert_add_contact, container, false);
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        edt_contact = (EditText) findViewById(R.id.edt_contact);
        btn_save = (Button) findViewById(R.id.btn_save);
    }

    private void loadData() {
        types = navigationConfig.getNotificationTypes();
    }

    private void arrangeUI() {
        types = navigationConfig.getNotificationTypes();
        // The type is matched by a substring of its lower-cased name. Only push and email get a
        // length cap here (120 and 60 characters), and email also gets the email keyboard.
        if (types.getName().toLowerCase().contains("push")) {
            tv_title.setText("Device Name");
            edt_contact.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
        } else if (types.getName().toLowerCase().contains("voice")) {
            tv_title.setText("Phone Number");
        } else if (types.getName().toLowerCase().contains("text")) {
            tv_title.setText("Mobile Number");
        } else if (types.getName().toLowerCase().contains("email")) {
            tv_title.setText("Email Address");
            edt_contact.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            edt_contact.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});
        }
        // Remove mode shows the stored address, reformats phone numbers and caps them at 14
        // characters, and disables editing. A new push contact is filled with the device model and
        // locked, so the device name cannot be typed.
        if (edit_destination != null) {
            String strContact = edit_destination.getAddress();
            if (Util.isNotiTypeText(types) || Util.isNotiTypeVoice(types)) {
                strContact = Util.formatPhoneNumber(strContact);
                edt_contact.setFilters(new InputFilter[] {new InputFilter.LengthFilter(14)});
            }
            edt_contact.setText(strContact);
            edt_contact.setEnabled(false);
            btn_save.setText("Remove");
        } else if (types.getName().toLowerCase().contains("push")) {
            String name = Build.MODEL;
            edt_contact.setText(name);
            edt_contact.setEnabled(false);
            btn_save.setText("Register Device");
        }
    }

    private void populateUI() {
    }

    private void setListeners() {
        AccountMemberActivity activity = (AccountMemberActivity) activityInstance;
        activity.setActionBarListener(actionBarListener);
        activity.setBackVisible();
        btn_save.setOnClickListener(saveListener);
        // Inserts dashes while typing for any type whose id is not 1. When the text grows to
        // length 3 or 7 a dash is appended, so typing 5551234567 gives 555-123-4567. Deleting adds
        // none, because beforeLength is then larger than the current length.
        edt_contact.addTextChangedListener(new TextWatcher() {
            int beforeLength;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeLength = edt_contact.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (types != null && types.getId() != 1) {
                    String strText = edt_contact.getText().toString();
                    int currentLength = strText.length();
                    if (beforeLength < currentLength) {
                        if (currentLength == 3 || currentLength == 7) {
                            edt_contact.append("-");
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        edt_contact.requestFocus();
    }

    @Override
    public void onResponseComplete() {
        // Works out which request just finished by checking, in this order, the add-device flag,
        // the notification reload flag, delete mode, and otherwise registration.
        if (isAddDeviceRequest) {
            // Cleared before the follow-up call so the register response falls through to the last
            // branch.
            isAddDeviceRequest = false;
            String strContact = edt_contact.getText().toString().trim();
            AuthDetl authDetl = apiResponses.getAuthDetl();
            Long accountNum = apiResponses.getAccountInfo().getAccountNumber();
            requestRegisterDestination(strContact, accountNum, authDetl.getMemberNumber());
        } else if (isNotificationRequest) {
            // The reload has finished, so the flag is cleared and the screen navigates to the same
            // target as the back button.
            isNotificationRequest = false;
            ((AccountMemberActivity) activityInstance).navigateToScreen(481);
            super.onResponseComplete();
        } else if (edit_destination != null) {
            DeleteDestinationRes deleteDestionationRes = apiResponses.getDeleteDestionationRes();
            // Code 2022 counts as a successful delete and starts a notification reload, leaving
            // progress running until that reload completes. Any other code shows the server
            // message if there is one.
            if (deleteDestionationRes.getCode() == 2022) {
                isNotificationRequest = true;
                getNotifications();
            } else if (deleteDestionationRes.getMessage() != null && deleteDestionationRes.getMessage().length() > 0) {
                alertMessageValidations(deleteDestionationRes.getMessage());
                super.onResponseComplete();
            } else {
                super.onResponseComplete();
            }
        } else {
            RegisterDestinationRes registerDestinationRes = apiResponses.getRegisterDestinationRes();
            String strMessage = registerDestinationRes.getMessage();
            // Code 2018 counts as a successful registration. Push returns early without calling
            // super, so progress stays up through the notification reload; other types open the
            // verification dialog.
            if (registerDestinationRes.getCode() == 2018) {
                if (Util.isNotiTypePush(types)) {
                    isNotificationRequest = true;
                    getNotifications();
                    return;
                } else {
                    loadVerifyScreen();
                }
            } else if (strMessage != null && strMessage.length() > 0) {
                alertMessageValidations(strMessage);
            }
            super.onResponseComplete();
        }
    }

    @Override
    public void onFailure(String message) {
        // A duplicate-address failure is reworded for the current type, and any other message is
        // shown as received. Progress loading stops in every case.
        if (message.contains("Destination Address is already registered")) {
            if (Util.isNotiTypeEmail(types)) {
                alertMessageValidations("Email address is already registered.");
            } else if (Util.isNotiTypeText(types)) {
                alertMessageValidations("Mobile number is already registered.");
            } else if (Util.isNotiTypeVoice(types)) {
                alertMessageValidations("Phone number is already registered.");
            } else if (Util.isNotiTypePush(types)) {
                alertMessageValidations("Device is already registered.");
            }
        } else {
            alertMessageValidations(message);
        }
        stopProgressLoading();
    }

    /**
     * Reloads the member's notification settings; the response comes back through
     * onResponseComplete while isNotificationRequest is set.
     */
    private void getNotifications() {
        AuthDetl authDetl = apiResponses.getAuthDetl();
        String strAccountNumber = "" + apiResponses.getAccountInfo().getAccountNumber();
        String strMemberNum = "" + authDetl.getMemberNumber();
        apiCalls.getNotifications(strAccountNumber, strMemberNum);
    }

    /**
     * Dashes from the phone format are stripped, so 555-123-4567 is sent as 5551234567. The
     * transport name is chosen by type and defaults to Email. For push, the typed text is replaced
     * by the device hardware id from Util.getDeviceReq.
     */
    private void requestRegisterDestination(String strContact, Long accNum, Long memNum) {
        String strTransportType = "Email";
        boolean isPush = false;
        strContact = strContact.replace("-", "");
        strContact = strContact.replace("-", "");
        if (Util.isNotiTypeEmail(types)) {
            strTransportType = "Email";
        } else if (Util.isNotiTypeText(types)) {
            strTransportType = "SMS";
        } else if (Util.isNotiTypeVoice(types)) {
            strTransportType = "Voice";
        } else if (Util.isNotiTypePush(types)) {
            strContact = Util.getDeviceReq(getContext(), "" + accNum).getHardwareId();
            strTransportType = "PUSH";
            isPush = true;
        }
        apiCalls.postRegisterDestination(memNum, accNum, strContact, strTransportType, isPush);
    }

    private void requestAddDevice(Long accNum) {
        // The flag is set before the call so that onResponseComplete sends the registration
        // afterwards.
        isAddDeviceRequest = true;
        AddDeviceReq addDeviceReq = Util.getDeviceReq(getContext(), "" + accNum);
        apiCalls.getAddDevice(addDeviceReq);
    }

    /**
     * The dialog receives the dash-free contact, or the hardware id for push, as the value to
     * verify, plus the contact as typed for its header. It is added to the back stack, and a
     * successful verification navigates to the same screen as the back button.
     */
    private void loadVerifyScreen() {
        String strContact = edt_contact.getText().toString().trim();
        String strPhoneOrEmail = strContact.replace("-","");
        strPhoneOrEmail = strPhoneOrEmail.replace("-","");
        if (Util.isNotiTypePush(types)) {
            Long accountNumber = apiResponses.getAccountInfo().getAccountNumber();
            AddDeviceReq addDeviceReq = Util.getDeviceReq(getContext(), "" + accountNumber);
            strPhoneOrEmail = addDeviceReq.getHardwareId();
        }
        AlertAddContactVerifyDialog fragment = new AlertAddContactVerifyDialog();
        fragment.setStrPhoneOrEmail(strPhoneOrEmail);
        fragment.updateHeaderTitle(strContact);
        fragment.setVerifyDialogListener(verifyDialogListener);
        FragmentManager fm = activityInstance.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.addToBackStack(null);
        fragment.show(ft, "Info");
    }

    private AlertAddContactVerifyDialog.VerifyDialogListener verifyDialogListener = new AlertAddContactVerifyDialog.VerifyDialogListener() {
        @Override
        public void onSuccess() {
            ((AccountMemberActivity) activityInstance).navigateToScreen(481);
        }
    };

    public NotificationRes.Destination getEdit_destination() {
        return edit_destination;
    }

    public void setEdit_destination(NotificationRes.Destination edit_destination) {
        this.edit_destination = edit_destination;
    }
}
