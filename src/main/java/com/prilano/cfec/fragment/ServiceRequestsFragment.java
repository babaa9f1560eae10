/*
 * Shows a form for filing a service request on the selected account. It loads the available
 * service types into a spinner, formats the phone number as it is typed, checks the form and posts
 * the request. Both network calls report back through onResponseComplete, and the
 * getServiceRequest and postServiceRequest flags tell it which call finished, so each flag is set
 * before its call starts. After a post, a dialog that cannot be cancelled shows the server's
 * message, and its Ok leads to the same screen as the back button. The host activity must be an
 * AccountMemberActivity, since arrangeUI and both navigation paths cast to it.
 */
package com.prilano.cfec.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.ServiceRequest;
import com.prilano.cfec.pojo.ServiceRequestPost;

import java.util.HashMap;
import java.util.List;

public class ServiceRequestsFragment extends BaseFragment {

    private Spinner spinnerServiceRequest;
    private EditText editTextMobile, editTextComment;
    private  Button btn_request;
    /**
     * Spinner index of the chosen entry, where 0 is the "Select Service Type" prompt. It starts at
     * 0, so submitting before any choice fails validation.
     */
    private int selectedReasonPosition = 0;
    /**
     * Text of the chosen entry. It is used as the key into hashMapReason when the request is
     * posted.
     */
    private String selectedReasonDesc="";
    /**
     * Marks which API call is pending, so that onResponseComplete can tell the service-type load
     * apart from the post result.
     */
    private boolean getServiceRequest = false, postServiceRequest = false;
    /**
     * Phone number with spaces, parentheses and hyphens removed. validateControl fills it and
     * requestService sends it.
     */
    String stringPhoneNumber="";
    /**
     * Maps each description shown in the spinner to its work type ID. If a description appears
     * twice, the ID of the later entry replaces the earlier one.
     */
    private HashMap<String, String> hashMapReason;
    /**
     * Spinner labels: the prompt at index 0, then one description per service type, so label i
     * belongs to list entry i-1.
     */
    private String[] reasonList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host activity and this fragment are stored before the base class's onCreate runs, so
        // they are already set when it does.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.servicerequests, container,
                false);
        // initReferences must run first, because setListeners uses the views it looks up.
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        spinnerServiceRequest = (Spinner) findViewById(R.id.spinnerServiceType);
        editTextMobile=(EditText) findViewById(R.id.edt_phonenumber);
        editTextComment=(EditText) findViewById(R.id.edt_comment);
        btn_request=(Button)findViewById(R.id.btn_request);
    }

    /**
     * Asks for the service types of the account at apiResponses' current position; the answer
     * arrives later in onResponseComplete. With no account number, the flag is cleared and the
     * progress indicator dismissed at once, so the spinner stays without entries.
     */
    private void loadData() {
        getServiceRequest = true;
        startProgressLoading(null, "Please Wait...");
        int currentPosition = apiResponses.getCurrentPosition();
        Long acnnumber = apiResponses.getAccountNumberList().getAccounts()
                .get(currentPosition).getAccountNumber();
        if (acnnumber != null) {
            // Concatenation turns the Long into its decimal text, for example 12345 becomes
            // "12345".
            apiCalls.getServiceRequests("" + acnnumber);
        } else {
            getServiceRequest = false;
            stopProgressLoading();
        }
    }

    private void arrangeUI() {
        AccountMemberActivity activity = (AccountMemberActivity) activityInstance;
        activity.setActionBarListener(actionBarListener);
        activity.setBackVisible();
    }
    private void setListeners(){
        spinnerServiceRequest.setOnItemSelectedListener(spinnerItemSelectedListener);
        editTextMobile.addTextChangedListener(phoneNumberFormattingTextWatcher);
        btn_request.setOnClickListener(confirmListener);
    }

    public void setData() {

    }

    @Override
    public void onResponseComplete() {
        // The flag is cleared before the response is used, so a later callback is not taken for
        // this load again.
        if (getServiceRequest) {
            getServiceRequest = false;
            stopProgressLoading();
            List<ServiceRequest> list = apiResponses.getServiceRequests();
            // One slot longer than the list, to hold the prompt. For example, 3 service types give
            // 4 labels, with the types at indices 1 to 3.
            reasonList = new String[list.size() + 1];
            hashMapReason= new HashMap<>();
            int i = 0;
            reasonList[i] = "Select Service Type";
            i++;
            for (ServiceRequest obj : list) {
                // A null description becomes an empty string, so the entry still shows and still
                // gets a map key.
                String reasonDesc="";
                if(obj.getDescription()!=null){
                    reasonDesc=obj.getDescription();
                }

                hashMapReason.put(reasonDesc,obj.getWorkTypeID());
                reasonList[i] = reasonDesc;
                i++;
            }
            // The adapter is only set here, so the spinner has no entries until the service types
            // arrive.
            ArrayAdapter<String> myAdapter = util.createSpinAdapter(reasonList, activityInstance, R.color.black);
            spinnerServiceRequest.setAdapter(myAdapter);

        }else if(postServiceRequest) {
            // Post result: the server's message is shown in the success dialog.
            stopProgressLoading();
            postServiceRequest = false;
            alertMessageSuccess(apiResponses.getServiceRequestsPostResponse().getMessage());
        }
    }

    private AdapterView.OnItemSelectedListener spinnerItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            try {
                // The adapter was built from this same array, so the spinner position indexes it
                // directly.
                String reasonDesc = reasonList[position];
                // Position 0 is the prompt, which validateControl rejects.
                selectedReasonPosition=position;
                selectedReasonDesc=reasonDesc;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        // Back leads to the same screen that the success dialog's Ok button opens.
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
    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            validateControl();
        }
    };

    /**
     * The dialog cannot be cancelled, so the user can only leave it with Ok, which moves the host
     * activity to another screen.
     */
    protected void alertMessageSuccess(String alert) {
        AlertDialog.Builder builder = new AlertDialog.Builder(currentFragmentInstance.getActivity());
        builder.setCancelable(false);
        builder.setMessage(alert);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                ((AccountMemberActivity) activityInstance).navigateToScreen(6);
            }
        });
        builder.show();
    }

    /**
     * Reformats the digits as "(XXX) XXX-XXXX" while the user types, and keeps the cursor the same
     * distance from the end of the text. It overrides all three callbacks of
     * PhoneNumberFormattingTextWatcher with its own logic.
     */
    private PhoneNumberFormattingTextWatcher phoneNumberFormattingTextWatcher = new PhoneNumberFormattingTextWatcher() {

        private boolean backspacingFlag = false;
        private boolean editedFlag = false;
        // Number of characters after the cursor just before an edit. It is used to place the
        // cursor again after the text is replaced.
        private int cursorComplement;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // Example: text of length 9 with the cursor at 9 gives 0, so after reformatting the
            // cursor goes to the end of the new text.
            cursorComplement = s.length() - editTextMobile.getSelectionStart();
            // more characters removed than added means the user is deleting
            if (count > after) {
                backspacingFlag = true;
            } else {
                backspacingFlag = false;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String string = s.toString();
            // Only the digits are kept, so any earlier formatting is stripped and rebuilt on each
            // change.
            String phone = string.replaceAll("[^\\d]", "");
            if (!editedFlag) {
                // apply the longest mask first; skip formatting while the user deletes
                if (phone.length() >= 6 && !backspacingFlag) {
                    // Example: the digits "5551234" become "(555) 123-4".
                    editedFlag = true;
                    String ans = "(" + phone.substring(0, 3) + ") "
                            + phone.substring(3, 6) + "-"
                            + phone.substring(6);
                    // setText fires afterTextChanged again. Because editedFlag is already true,
                    // that nested call only clears the flag instead of formatting a second time.
                    editTextMobile.setText(ans);
                    editTextMobile
                            .setSelection(editTextMobile.getText().length()
                                    - cursorComplement);
                } else if (phone.length() >= 3 && !backspacingFlag) {
                    // Example: "5551" becomes "(555) 1", and exactly "555" becomes "(555) ".
                    editedFlag = true;
                    String ans = "(" + phone.substring(0, 3) + ") "
                            + phone.substring(3);
                    editTextMobile.setText(ans);
                    editTextMobile
                            .setSelection(editTextMobile.getText().length()
                                    - cursorComplement);
                }
            } else {
                // Reached by the nested call that setText caused. Clearing the flag lets the next
                // real edit be formatted.
                editedFlag = false;
            }
        }
    };

    /**
     * Checks the service type first, then that the phone number is not empty and has exactly 10
     * digits once spaces, parentheses and hyphens are removed. The first failure shows an alert
     * and stops. The phone checks apply only while the field is visible. Example: "(555) 123-4567"
     * gives "5551234567", which passes; "(555) 123" gives 6 digits and fails.
     */
    private void validateControl(){
        if(selectedReasonPosition == 0){
            alertMessageValidations("Service Type: please select service type.");
            return;
        }
        stringPhoneNumber = editTextMobile.getText().toString()
                .replaceAll("[\\s\\(\\)\\-]", "");
        if (editTextMobile.getVisibility() == View.VISIBLE &&editTextMobile.getText().length() == 0) {
            alertMessageValidations("Phone Number: this field cannot be empty.");
            return;
        }else if (editTextMobile.getVisibility() == View.VISIBLE && stringPhoneNumber.length() != 10) {
            alertMessageValidations("Phone Number: Not a valid phone number.");
            return;
        }
        requestService();
    }
    /**
     * Builds the payload from the current account number as text, the work type ID looked up by
     * the chosen description, the stripped phone digits and the comment. postServiceRequest is set
     * just before the call, so onResponseComplete sends the answer to the success dialog.
     */
    private void requestService(){
        try {

            String servicetype=hashMapReason.get(selectedReasonDesc);
            startProgressLoading(null, "Please Wait...");
            ServiceRequestPost obj=new ServiceRequestPost();
            int currentPosition = apiResponses.getCurrentPosition();
            obj.setAccountNumber(""+apiResponses.getAccountNumberList().getAccounts()
                    .get(currentPosition).getAccountNumber());
            obj.setWorkType(servicetype);
            obj.setPhone(stringPhoneNumber);
            obj.setComments(editTextComment.getText().toString());
            postServiceRequest=true;
            apiCalls.serviceRequestPost(obj);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
