/*
 * Lets a member report an outage for the current account. On view creation it requests the
 * account's outage problem list and fills a spinner with the problem descriptions, behind a
 * placeholder at position 0. It also shows or hides the callback section based on the package name
 * and a global setting. The requestOutageInfo flag tells the shared onResponseComplete callback
 * which request answered: it is cleared on the first response, so every later response is read as
 * the reply to the report post. Confirm validates the form, asks for a yes/no confirmation, then
 * posts the chosen reason, callback choice, phone and comment; success opens screen 61, and
 * failure shows the server message and clears the inputs.
 */
package com.prilano.cfec.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.pojo.AccountNumber;
import com.prilano.cfec.pojo.AccountOutageInformationRes;
import com.prilano.cfec.pojo.ReportOutageReq;
import com.prilano.cfec.pojo.ReportOutageRes;
import com.prilano.cfec.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportOutageFragment extends BaseFragment {
    /**
     * Comment length captured when the comment field gains or loses focus, used only to refresh
     * the remaining-characters label.
     */
    int countLength = 0;
    private TextView tv_text_char_remaining;
    private Button btn_confirm;
    private EditText edt_comment, edt_phonenumber;
    private RadioButton rb_callbackyes, rb_callbackno;
    private LinearLayout layout_callbackrequest;
    private TextView tv_contactinfo;
    /**
     * True while the problem-list request is outstanding, so onResponseComplete fills the spinner
     * instead of handling a report reply.
     */
    private boolean requestOutageInfo = false;
    private Spinner spinnerReasons;
    private List<AccountOutageInformationRes.Problem> outageProblemDescList = new ArrayList<AccountOutageInformationRes.Problem>();
    /**
     * Spinner labels, with the placeholder at index 0 and problem descriptions at 1..n.
     */
    private String[] reasonList;
    /**
     * Zero means the placeholder is still selected, which validateControl rejects.
     */
    private int selectedReasonPosition = 0;
    /**
     * Maps spinner positions 1..n to the description sent as the outage reason; position 0 has no
     * entry.
     */
    private HashMap<Integer, String>hashMapReason;


    @Override
    public void onCreate (Bundle savedInstanceState) {
        // Both base fields are assigned before super.onCreate runs.
        this.activityInstance = (BaseActivity) getActivity();
        this.currentFragmentInstance = this;
        super.onCreate (savedInstanceState);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate (R.layout.report_outage, container, false);
        // Opens the keyboard and resizes the window so the form stays reachable above it.
        getActivity ().getWindow ().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Views must be looked up first because the later steps and the response handler all use
        // these fields.
        initReferences ();
        loadData ();
        arrangeUI ();
        setListeners ();

        return view;
    }

    private void initReferences () {
        rb_callbackyes = (RadioButton) findViewById (R.id.rb_callbackyes);
        rb_callbackno = (RadioButton) findViewById (R.id.rb_callbackno);
        edt_comment = (EditText) findViewById (R.id.edt_comment);
        edt_phonenumber = (EditText) findViewById (R.id.edt_phonenumber);
        btn_confirm = (Button) findViewById (R.id.btn_confirm);
        layout_callbackrequest = (LinearLayout) findViewById (R.id.layout_callbackrequest);
        tv_text_char_remaining = (TextView) findViewById (R.id.tv_text_char_remaining);
        tv_contactinfo = (TextView) findViewById (R.id.tv_contactinfo);
        spinnerReasons = (Spinner) findViewById (R.id.spinnerReason);
    }

    private void arrangeUI () {
        AccountMemberActivity accountMemberActivity = (AccountMemberActivity) activityInstance;
        accountMemberActivity.setActionBarListener (actionBarListener);
        accountMemberActivity.setBackVisible ();

        // For these two package names the callback question, phone field and contact text are all
        // hidden, so validateControl skips their checks.
        if (getContext ().getPackageName ().equals ("com.gulfcoast.meridian.smartapps")|| getContext ().getPackageName ().equals ("com.southcentralindiana.meridian.smartapps")) {
            layout_callbackrequest.setVisibility (View.GONE);
            edt_phonenumber.setVisibility (View.GONE);
            tv_contactinfo.setVisibility (View.GONE);
        } else {
            // A value of "Y" (any case) hides only the callback radio group, while the phone field
            // and contact text keep their layout visibility and are still validated.
            String hideCallbackSetting = Util.globalSettingHashMap (apiResponses.getGlobalConfigParams ()).get ("HIDE_CALLBACK_REQUESTED_OUTAGE");
            if (hideCallbackSetting != null && hideCallbackSetting.equalsIgnoreCase ("Y")) {
                layout_callbackrequest.setVisibility (View.GONE);
            } else {
                layout_callbackrequest.setVisibility (View.VISIBLE);
                edt_phonenumber.setVisibility (View.VISIBLE);
                tv_contactinfo.setVisibility (View.VISIBLE);
            }
        }
    }

    private void setListeners () {
        btn_confirm.setOnClickListener (confirmListener);
        // Recomputes the remaining count from a 500-character budget whenever focus changes, e.g.
        // 120 characters shows "380 characters remaining".
        edt_comment.setOnFocusChangeListener (new View.OnFocusChangeListener () {

            @Override
            public void onFocusChange (View v, boolean hasFocus) {
                String editTextString = edt_comment.getEditableText ().toString ();
                countLength = editTextString.length ();
                attach ();
            }

            private void attach () {
                String charsleft = Integer.toString (500 - countLength);
                tv_text_char_remaining.setText (charsleft + " characters remaining");
            }
        });
        edt_comment.addTextChangedListener (new TextWatcher () {
            public void afterTextChanged (Editable s) {
                try {
                    // Updates the label on every edit. It only reports the count and does not stop
                    // input at 500.
                    tv_text_char_remaining.setText (500 - s.length () + " characters remaining");
                } catch (Exception e) {
                    e.getMessage ();
                }
            }

            public void beforeTextChanged (CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged (CharSequence s, int start, int before, int count) {
            }
        });
        edt_phonenumber.addTextChangedListener (phoneNumberTextWatcher);

        spinnerReasons.setOnItemSelectedListener(spinnerItemSelectedListener);
    }

    /**
     * Text length after the previous pass, compared with the new length to tell typing (grew) from
     * deleting (shrank).
     */
    int count_phone_number = 0;
    // Inserts a dash after the third and sixth digit while typing, and removes it again when deleting
    private TextWatcher phoneNumberTextWatcher = new TextWatcher () {
        int beforeLength;

        public void beforeTextChanged (CharSequence s, int start, int count, int after) {
            beforeLength = edt_phonenumber.length ();

        }

        public void onTextChanged (CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged (Editable s) {
            try {
                int length = edt_phonenumber.getText ().toString ().length ();
                // Typing "5551" (length 4, previous 3) becomes "555-1", and "555-1234" (length 8,
                // previous 7) becomes "555-123-4". setText re-enters this watcher, but the nested
                // pass sees length 5 or 9 and only records the count, so there is no loop.
                if (count_phone_number <= length && (length == 4 || length == 8)) {
                    int start;
                    if (length == 4) {
                        start = 3;
                    } else {
                        start = 7;
                    }

                    String text1 = s.toString ().substring (0, start);
                    String text2;
                    if (start == 4) {
                        String s1 = s.toString ();
                        s1 = s1.replace ("-", "");
                        text2 = s1.substring (start);
                    } else {
                        text2 = s.toString ().substring (start);
                    }
                    String textFinal = text1 + "-" + text2;
                    edt_phonenumber.setText (textFinal);
                    length = edt_phonenumber.getText ().length ();
                    edt_phonenumber.setSelection (length);
                } else if (count_phone_number >= length && (length == 4 || length == 8)) {
                    // Deleting down to length 4 or 8 drops the trailing dash as well, e.g. "555-1"
                    // to "555-" becomes "555".
                    edt_phonenumber.setText (edt_phonenumber.getText ().toString ().substring (0, edt_phonenumber.getText ().toString ().length () - 1));
                    length = edt_phonenumber.getText ().length ();
                    edt_phonenumber.setSelection (length);
                }
                // Records the length for the next comparison. The nested setText pass has already
                // stored the same value.
                count_phone_number = edt_phonenumber.getText ().toString ().length ();
            } catch (Exception e) {
                e.printStackTrace ();
            }
        }
    };

    private View.OnClickListener confirmListener = new View.OnClickListener () {
        @Override
        public void onClick (View view) {
            validateControl ();
        }
    };

    private AdapterView.OnItemSelectedListener spinnerItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected (AdapterView<?> parent, View view, int position, long id) {
            try {
                // The position is saved even if the lookup fails; an out-of-range index is caught
                // and logged.
                String selectedReason = reasonList[position];
                selectedReasonPosition = position;
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected (AdapterView<?> parent) {

        }
    };

    private void loadData () {
        // Appending "" turns the numbers into the strings the request method takes.
        String memberNumber =apiResponses.getAuthDetl ().getMemberNumber ()+"";
        String accountNumber= apiResponses.getAccountInfo ().getAccountNumber ()+"";
        // Set before the call so the reply is routed to the spinner-filling branch.
        requestOutageInfo=true;
        startProgressLoading ("", "Loading");
        apiCalls.getAccountOutageInfo (accountNumber, memberNumber);
    }

    private void validateControl () {

        // Checks run in order and only the first failure is shown: reason, callback choice (only
        // if visible), empty phone, then phone format (both only if the field is visible).
        if (selectedReasonPosition==0) {
            // Alert show.
            alertMessageValidations ("Outage Reason: please select an option.");
        }else if(layout_callbackrequest.getVisibility ()== View.VISIBLE && !rb_callbackno.isChecked () && !rb_callbackyes.isChecked ()){
            alertMessageValidations ("Call back request: please select an option.");
        }else if(edt_phonenumber.getVisibility ()==View.VISIBLE && edt_phonenumber.getText ().length ()==0){
            alertMessageValidations ("Phone Number: this field cannot be empty.");
        }else if(edt_phonenumber.getVisibility ()==View.VISIBLE && !Util.validatePhoneNumber (edt_phonenumber.getText ().toString ())){
            alertMessageValidations ("Phone Number: Not a valid phone number.");
        } else {
            // Show Dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // The "No" button has no listener, so it just dismisses the dialog without sending
            // anything.
            builder.setCancelable(true);
            builder.setNegativeButton("No", null);
            builder.setTitle(getApplicationName(getActivity()));
            builder.setMessage ("Do you wish to proceed with reporting an outage?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog,int which) {
                    requestReportOutage();
                }
            });
            builder.show();

        }
    }
    private void requestReportOutage(){
        try {
            // Validation guarantees a position of at least 1, which always has an entry in
            // hashMapReason.
            String reasonText = hashMapReason.get (selectedReasonPosition);
            startProgressLoading(null, "Please Wait...");

            // The account number comes from the account list at the current position, while
            // loadData used getAccountInfo.
            AccountNumber accountDetail = apiResponses.getAccountNumberList().getAccounts().get(apiResponses.getCurrentPosition());
            ReportOutageReq reportOutageReq = new ReportOutageReq();
            reportOutageReq.setAccountNumber(accountDetail.getAccountNumber().toString().trim());
            reportOutageReq.setOutageReason(reasonText);
            // Callback is true only when "yes" is checked. The phone text is sent even when its
            // field is hidden, in which case it is normally empty.
            reportOutageReq.setCallBack(rb_callbackyes.isChecked());
            reportOutageReq.setCallbackNumber(edt_phonenumber.getText().toString().trim());
            reportOutageReq.setRemarks(edt_comment.getText().toString().trim());
            apiCalls.postReportOutage(reportOutageReq);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the manifest label resource when there is one (labelRes non-zero), otherwise the plain
     * label text, for dialog titles.
     */
    public static String getApplicationName (Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo ();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString () : context.getString (stringId);
    }

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener () {
        @Override
        public void onHomeButtonClick () {

        }

        // Back returns to screen 23, the same place the no-reasons dialog leads.
        @Override
        public void onBackClick () {
            ((AccountMemberActivity) activityInstance).navigateToScreen (23);

        }

        @Override
        public void onClearClick () {

        }
    };

    @Override
    public void onResponseComplete () {
        super.onResponseComplete ();
        // Clearing the flag here makes the next response go to the report branch.
        if(requestOutageInfo){
            requestOutageInfo=false;
            AccountOutageInformationRes accountOutageInformationRes = apiResponses.getAccountOutageInformationRes();
            if(accountOutageInformationRes!=null){
                List<AccountOutageInformationRes.Problem>problemList=accountOutageInformationRes.getProblems();
                // A null or empty problem list means no reason can be chosen, so the user is sent
                // away through the blocking dialog.
                if(problemList!=null && problemList.size ()>0){
                    outageProblemDescList=problemList;
                    updateSpinnerReason();
                }else{
                   noOutageReasonsMessage();
                }
            }else{
                noOutageReasonsMessage();
            }
        }else {
            ReportOutageRes reportOutageRes = apiResponses.getReportOutageRes();
            // A reply without a status message is ignored. Success is the status string "true",
            // compared exactly.
            if (reportOutageRes != null && reportOutageRes.getStatusmsg() != null) {
                if (reportOutageRes.getStatus().equals("true")) {
                    ((AccountMemberActivity) activityInstance).navigateToScreen(61);
                } else {
                    // On failure the server message is shown and the comment, phone and callback
                    // choice are reset, but the selected reason is kept.
                    alertMessageValidations(reportOutageRes.getStatusmsg());
                    edt_comment.setText("");
                    edt_phonenumber.setText("");
                    rb_callbackyes.setChecked(false);
                    rb_callbackno.setChecked(false);
                }
            }
        }
    }
    private void noOutageReasonsMessage(){
        AlertDialog.Builder builder = new AlertDialog.Builder (currentFragmentInstance.getActivity ());
        // Not cancelable, so the only way out is OK, which leaves for screen 23.
        builder.setCancelable (false);
        builder.setTitle (getApplicationName (currentFragmentInstance.getActivity ()));
        builder.setMessage ("Outage cannot be reported now please contact utility directly.");
        builder.setNeutralButton ("OK", new DialogInterface.OnClickListener () {

            @Override
            public void onClick (DialogInterface dialog, int which) {

                ((AccountMemberActivity) activityInstance).navigateToScreen (23);
            }
        });
        builder.show ();
    }
    private void updateSpinnerReason(){
        util = new Util();
        // Reads the same list that was just stored in outageProblemDescList.
        List<AccountOutageInformationRes.Problem> problemList = apiResponses.getAccountOutageInformationRes ().getProblems ();
        // One extra slot for the placeholder, e.g. three problems give four labels.
        reasonList = new String[problemList.size () + 1];
        hashMapReason =new HashMap<Integer, String> ();
        reasonList[0] = "Select an Issue";
        int index=1;

        for(AccountOutageInformationRes.Problem pro : problemList){
            String desc="";
            // Problems without a description get an empty label and an empty reason string.
            if(pro.getOutageDescription ()!=null) {
                desc = pro.getOutageDescription ();
            }
            hashMapReason.put (index,desc);
            reasonList[index] = desc;
            index++;
        }
        ArrayAdapter<String> adapter = util.createSpinAdapter(reasonList, activityInstance, R.color.black);
        spinnerReasons.setAdapter(adapter);
    }
}
