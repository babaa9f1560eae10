/*
 * Collects the bank-account (eCheck) details for a draft payment and stores them as a
 * DraftECProfile in the shared DraftInputSingleton before moving on to the next draft screen.
 * onCreateView reads two global config flags, builds the form, fills it back from any saved
 * profile and requests the routing-number/bank-name list. The list arrives in onResponseComplete,
 * which fills the set of accepted routing numbers. The two flags choose between a mode that shows
 * the bank name label and reports unknown routing numbers, and a mode that hides the name fields
 * and unlocks saving only when the routing number matches the list.
 */
package com.prilano.cfec.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.dialog.InfoDialog;
import com.prilano.cfec.pojo.DraftECProfile;
import com.prilano.cfec.pojo.RoutingBankNames;
import com.prilano.cfec.util.DraftInputSingleton;
import com.prilano.cfec.util.KeyboardUtils;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment keeps its state in fields, so the listeners below depend on onCreateView having run
 * the setup steps in order.
 */
public class DraftECProfileFragment extends BaseFragment {

    private TextInputEditText nameOnBankAcc, bankTransitNumber, bankAccNum, re_enterBankAccNum;
    private TextView tv_bank_name;
    /**
     * bankNameStr is filled only by routingWatcher from the routing lookup, and the other strings
     * are read from the inputs when save is tapped.
     */
    private String bankNameStr, bankAccNumberStr, nameOnBankAccStr, transitNumberStr, accTypeStr;
    private ImageView img_confirm, bankRoutingInfo, bankAccInfo;
    /**
     * Starts empty and is filled only in onResponseComplete, so routing-number checks on save
     * reject every entry until the bank list has loaded.
     */
    private List<String> arl_bankRouting = new ArrayList<>();

    private Button save, btn_cancel;

    boolean testing = false;
    private Spinner spinnerAccountType;

    private HashMap<Integer, String> hashMapAccountType = new HashMap<>();

    /**
     * Spinner positions index this array directly: 0 is Checking and 1 is Savings, matching
     * hashMapAccountType.
     */
    private String[] accountTypeList = new String[2];

    /**
     * Values of the PROCESS_BANKDRAFTS_AS_NACHAFILE and USE_HOSTED_ECHECKPAYMENT config params,
     * compared case-insensitively to "n" and "y". Either may stay null when the config list is
     * missing or empty.
     */
    private String str_nachaFile, str_UseHosted_EcheckPayment;
    private LinearLayout layout_bankname, layout_accountname;


    private DraftInputSingleton draftInputSingleton;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The base-class references are set before super.onCreate, so they already exist while the
        // base onCreate runs.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        draftInputSingleton = DraftInputSingleton.getInstance(getActivity());

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The flags are read before inflation because arrangeUI, setListeners and
        // onResponseComplete all branch on them.
        if (apiResponses.getGlobalConfigParams() != null && apiResponses.getGlobalConfigParams().size() > 0) {

            str_nachaFile = util.getParamValue(apiResponses.getGlobalConfigParams(), "PROCESS_BANKDRAFTS_AS_NACHAFILE");
            str_UseHosted_EcheckPayment = util.getParamValue(apiResponses.getGlobalConfigParams(), "USE_HOSTED_ECHECKPAYMENT");

        }
        view = inflater.inflate(R.layout.add_ec, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Views must be looked up first, since loadData, arrangeUI and setListeners all use these
        // references.
        initReferences();


        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {

        save = (Button) findViewById(R.id.btn_save);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        nameOnBankAcc = (TextInputEditText) findViewById(R.id.nameOnBankAcc);
        bankTransitNumber = (TextInputEditText) findViewById(R.id.transitNumber);
        tv_bank_name = (TextView) findViewById(R.id.bankName);

        bankAccNum = (TextInputEditText) findViewById(R.id.bankAccNum);
        re_enterBankAccNum = (TextInputEditText) findViewById(R.id.re_bankAccNum);

        img_confirm = (ImageView) findViewById(R.id.confirmImage);

        bankRoutingInfo = (ImageView) findViewById(R.id.bankRoutingInfo);
        bankAccInfo = (ImageView) findViewById(R.id.bankAccInfo);

        spinnerAccountType = (Spinner) findViewById(R.id.spinnerAccountType);

        layout_bankname = (LinearLayout) findViewById(R.id.layout_bankname);
        layout_accountname = (LinearLayout) findViewById(R.id.layout_accountname);



    }

    private void loadData() {

        // The progress indicator and bank-name request start here, and the result is handled in
        // onResponseComplete.
        startProgressLoading(null, "Please Wait...");
        apiCalls.getBanknames();
        accountTypeList[0] = "Checking";
        accountTypeList[1] = "Savings";

        hashMapAccountType.put(0, "Checking");
        hashMapAccountType.put(1, "Savings");

        //Dropdown

        ArrayAdapter<String> arrayAdapter = util.createSpinAdapter(accountTypeList, activityInstance, R.color.blue);

        spinnerAccountType.setAdapter(arrayAdapter);
        spinnerAccountType.setSelection(0);

        // Restores a previously saved draft so returning to this screen shows the same values. The
        // saved account number fills both account fields, so the confirm check passes unchanged.
        DraftECProfile object = draftInputSingleton.getDraftECProfile();
        if (object != null) {

            if (object.getAccNumber() != null) {
                bankAccNum.setText(object.getAccNumber());
                re_enterBankAccNum.setText(object.getAccNumber());
            }

            if (object.getTransNumber() != null) {
                bankTransitNumber.setText(object.getTransNumber());
            }
            if (object.getName() != null) {
                nameOnBankAcc.setText(object.getName());
            }
            if (object.getType() != null) {
                // Any stored type other than exactly "Checking" selects Savings at position 1.
                if(object.getType().equals("Checking")){
                    spinnerAccountType.setSelection(0);
                }else {
                    spinnerAccountType.setSelection(1);
                }
            }
        }
    }

    private void arrangeUI() {
        final AccountMemberActivity activityInstance = (AccountMemberActivity) this.activityInstance;

        activityInstance.setActionBarListener(actionBarListener);
        activityInstance.setBackVisible();

        // Both flags must be non-null. Every combination except nacha "n" with hosted "y" hides
        // the bank and account name rows. Without a saved profile it also locks save and the
        // account fields until routingWatcher finds a known routing number.
        if (str_nachaFile != null && str_UseHosted_EcheckPayment != null) {
            if (!(str_nachaFile.equalsIgnoreCase("n") && str_UseHosted_EcheckPayment.equalsIgnoreCase("y"))) {
                layout_bankname.setVisibility(View.GONE);
                layout_accountname.setVisibility(View.GONE);
                if(draftInputSingleton.getDraftECProfile() == null) {
                    save.setEnabled(false);
                    bankAccNum.setEnabled(false);
                    re_enterBankAccNum.setEnabled(false);
                }
            }
        }

    }

    private void setListeners() {
        save.setOnClickListener(saveListener);
        btn_cancel.setOnClickListener(cancelListener);

        bankRoutingInfo.setOnClickListener(bankRoutingInfoListener);
        bankAccInfo.setOnClickListener(bankAccInfoListener);

        spinnerAccountType.setOnItemSelectedListener(spinnerItemSelectedListener);

        // If either flag is null, the same listeners as the "n"/"y" case are used. Only the other
        // non-null combinations get routingWatcher, which mirrors the layout decision in
        // arrangeUI.
        if (str_nachaFile != null && str_UseHosted_EcheckPayment != null) {
            if (str_nachaFile.equalsIgnoreCase("n") && str_UseHosted_EcheckPayment.equalsIgnoreCase("y")) {
                transitnumberListener();
            } else {
                bankTransitNumber.addTextChangedListener(routingWatcher);
            }
        } else {
            transitnumberListener();
        }

    }

    /**
     * Looks up the bank name from three triggers: the routing field losing focus, an editor
     * action, or the soft keyboard closing. The label also updates on every text change.
     */
    private void transitnumberListener() {
        bankTransitNumber.setOnEditorActionListener(editorActionListener);

        bankTransitNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String str_bankRouting = bankTransitNumber.getText().toString().trim();

                // The alert from populateBankName only comes when focus leaves a non-empty field,
                // so clearing the field does not warn.
                if (!hasFocus && str_bankRouting != null && !str_bankRouting.isEmpty()) {
                    populateBankName();
                }
            }
        });

        bankTransitNumber.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void afterTextChanged(Editable s) {
                String str_bankRouting = bankTransitNumber.getText().toString().trim();

                if (str_bankRouting != null && !str_bankRouting.isEmpty()) {
                    String str_bankName = getBankName(str_bankRouting);
                    // An unknown routing number clears the label, while an emptied field leaves
                    // the last shown name in place.
                    if (str_bankName.isEmpty()) {
                        tv_bank_name.setText("");
                    } else {
                        tv_bank_name.setText(str_bankName);
                    }
                }

            }
        });

        // Registered against the activity, and onDestroyView removes it again.
        KeyboardUtils.addKeyboardToggleListener(activityInstance, keyboardToggleListener);
    }

    private KeyboardUtils.SoftKeyboardToggleListener keyboardToggleListener = new KeyboardUtils.SoftKeyboardToggleListener() {
        @Override
        public void onToggleSoftKeyboard(boolean isVisible) {
            String str_bankRouting = bankTransitNumber.getText().toString().trim();
            if (!isVisible && str_bankRouting != null && !str_bankRouting.isEmpty()) {
                populateBankName();
            }
        }
    };

    @Override
    public void onDestroyView() {
        KeyboardUtils.removeKeyboardToggleListener(keyboardToggleListener);
        super.onDestroyView();
    }


    private AdapterView.OnItemSelectedListener spinnerItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                // The position from the adapter is mapped through accountTypeList. It is only set
                // when the spinner reports a selection, including the initial one from
                // setSelection.
                accTypeStr = accountTypeList[position];

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            try {

                // Runs on the Done action or on any key-down event that comes through the editor
                // callback. Returning false lets the default editor handling go on.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {

                    populateBankName();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    };

    private View.OnClickListener bankRoutingInfoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showInfoDialog(getString(R.string.bank_routing_info));
        }
    };

    private View.OnClickListener bankAccInfoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showInfoDialog(getString(R.string.bank_acc_number_info));
        }
    };

    private View.OnClickListener cancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            AccountMemberActivity activity = (AccountMemberActivity) activityInstance;
            activity.navigateToScreen(33);

        }

    };
    /**
     * Checks the fields in a fixed order. The first failing check shows its alert, focuses the
     * related field and stops, and only a form that passes every check is saved and navigated away
     * from.
     */
    private View.OnClickListener saveListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            bankAccNumberStr = bankAccNum.getText().toString().trim();
            nameOnBankAccStr = nameOnBankAcc.getText().toString().trim();
            transitNumberStr = bankTransitNumber.getText().toString().trim();

            String re_bankAccNumberStr = re_enterBankAccNum.getText().toString().trim();

            if (accTypeStr.isEmpty()) {
                alertMessageValidations("Account Type: Please select account type.");
            } else if (transitNumberStr.isEmpty()) {
                alertMessageValidations("Bank Routing Number: The required field is empty.");
                bankTransitNumber.requestFocus();
            } else if ((transitNumberStr.length() > 0) && (!arl_bankRouting.contains(transitNumberStr))) {
                alertMessageValidations("Bank Routing Number: Invalid Routing Number.");
                bankTransitNumber.requestFocus();
            } else if ((layout_bankname.getVisibility() == View.VISIBLE
                    && tv_bank_name.getText().toString().trim().isEmpty())) {
                alertMessageValidations("Bank Routing Number: Please enter valid routing number.");
                bankTransitNumber.requestFocus();
            } else if (bankAccNumberStr.isEmpty()) {
                alertMessageValidations("Account Number: The required field is empty.");
                bankAccNum.requestFocus();
            } else if (!bankAccNumberStr.isEmpty() && bankAccNumberStr.length() < 4) {
                alertMessageValidations("Account Number: The bank account number's length must be between 4 and 18.");
                bankAccNum.requestFocus();
            } else if (re_bankAccNumberStr.isEmpty()) {
                alertMessageValidations("Re-enter Account Number: The required field is empty.");
                re_enterBankAccNum.requestFocus();
            } else if (!re_bankAccNumberStr.equals(bankAccNumberStr)) {
                alertMessageValidations("Account Number and Confirm Account Number doesn't match.");
                bankAccNum.requestFocus();
            } else if (nameOnBankAccStr.isEmpty()) {
                if (str_nachaFile != null && str_UseHosted_EcheckPayment != null) {

                    if (str_nachaFile.equalsIgnoreCase("n") && str_UseHosted_EcheckPayment.equalsIgnoreCase("y")) {
                        alertMessageValidations("Name on Bank Account: The required field is empty.");
                        nameOnBankAcc.requestFocus();

                    } else {

                        DraftECProfile draftProfile = new DraftECProfile();

                        draftProfile.setAccNumber(bankAccNumberStr);
                        draftProfile.setTransNumber(transitNumberStr);
                        // In this branch the profile's name is the bank name that routingWatcher
                        // found for the routing number, because no holder name was entered.
                        draftProfile.setName(bankNameStr);
                        draftProfile.setType(accTypeStr);

                        draftInputSingleton.setDraftECProfile(draftProfile);
                        draftInputSingleton.setProfileSelection("ec");

                        final AccountMemberActivity activity = (AccountMemberActivity) activityInstance;

                        // The screen-check value in the singleton picks the next step: "single"
                        // goes to the single-draft flow, and anything else goes to the
                        // multiple-draft flow.
                        if (draftInputSingleton.getScreenCheck().equals("single"))
                            activity.navigateToScreenDraft("second");
                        else
                            activity.navigateToScreenDraftMultiple("third");
                    }
                } else {
                    alertMessageValidations("Name on Bank Account: The required field is empty.");
                    nameOnBankAcc.requestFocus();
                }
            } else {

                // Normal path: every check passed and a holder name was entered, so that name is
                // stored.
                DraftECProfile draftProfile = new DraftECProfile();

                draftProfile.setAccNumber(bankAccNumberStr);
                draftProfile.setTransNumber(transitNumberStr);
                draftProfile.setName(nameOnBankAccStr);
                draftProfile.setType(accTypeStr);

                // Marks eCheck as the chosen payment profile for later draft screens.
                draftInputSingleton.setDraftECProfile(draftProfile);
                draftInputSingleton.setProfileSelection("ec");

                final AccountMemberActivity activity = (AccountMemberActivity) activityInstance;

                if (draftInputSingleton.getScreenCheck().equals("single"))
                    activity.navigateToScreenDraft("second");
                else
                    activity.navigateToScreenDraftMultiple("third");

            }

        }

    };

    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {

            // Back in the action bar goes to the same screen as the cancel button.
            final AccountMemberActivity activity = (AccountMemberActivity) activityInstance;
            activity.navigateToScreen(33);
        }

        @Override
        public void onClearClick() {

        }

        @Override
        public void onHomeButtonClick() {

        }
    };

    /**
     * Runs on every change to the routing field, so the fields unlock only while the whole text
     * matches a loaded routing number. Example: typing "12345678" keeps save disabled. Adding a
     * ninth digit that gives an exact list match enables save and both account fields and sets
     * bankNameStr. Deleting a digit locks them again.
     */
    TextWatcher routingWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String str_routingNumber = s.toString();

            if (arl_bankRouting.contains(str_routingNumber)) {
                bankNameStr = getBankName(str_routingNumber);
                save.setEnabled(true);
                bankAccNum.setEnabled(true);
                re_enterBankAccNum.setEnabled(true);
            } else {
                bankNameStr = "";
                save.setEnabled(false);
                bankAccNum.setEnabled(false);
                re_enterBankAccNum.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Shows an alert when a non-empty routing number, with commas removed, has no bank in the
     * loaded list. It returns true only for an empty field. Nothing happens while the bank list is
     * null or empty, so early input before the response gives no alert.
     */
    private boolean populateBankName() {
        List<RoutingBankNames> bankNames = apiResponses.getRoutingBankNames();
        if (bankNames != null && bankNames.size() != 0) {
            String str_bankRouting = bankTransitNumber.getText().toString().trim();
            str_bankRouting = str_bankRouting.replace(",", "");
            if (str_bankRouting.isEmpty()) {

                return true;
            }

            String str_bankName = getBankName(str_bankRouting);
            if (str_bankName.isEmpty())
                alertMessageValidations("Please enter valid routing number.");
        }

        return false;
    }

    /**
     * Linear scan that returns the first matching entry's name. It returns an empty string when
     * nothing matches or the list is null or empty, so callers test isEmpty rather than null.
     */
    private String getBankName(String routingNumber) {

        List<RoutingBankNames> bankNames = apiResponses.getRoutingBankNames();
        if (bankNames != null && bankNames.size() > 0) {
            for (RoutingBankNames names : bankNames) {
                if (names.getRoutingNumber().equals(routingNumber)) {
                    return names.getName();
                }
            }
        }
        return "";
    }

    /**
     * The message goes to the dialog under the "infoMsg" argument key, and the transaction is
     * added to the back stack before show commits it.
     */
    private void showInfoDialog(String infoMsg) {
        InfoDialog fragment = new InfoDialog();
        FragmentTransaction ft = activityInstance.getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("infoMsg", infoMsg);
        fragment.setArguments(bundle);
        ft.addToBackStack(null);
        fragment.show(ft, "Info");
    }

    @Override
    public void onFailure(String response) {
        super.onFailure(response);

    }

    @Override
    public void onResponseComplete() {

        super.onResponseComplete();
        // Each response appends every routing number from the current API list to arl_bankRouting,
        // the list save and routingWatcher check against.
        List<RoutingBankNames> bankNames = apiResponses.getRoutingBankNames();
        for (int intCount = 0; intCount < bankNames.size(); intCount++) {
            arl_bankRouting.add(bankNames.get(intCount).getRoutingNumber());
        }
        // Save is made visible only when the routing field already has text, such as one restored
        // from a saved draft.
        if (bankTransitNumber.getText().toString().length() > 0) {
            save.setVisibility(View.VISIBLE);
        }

        try {

            // The label is pre-filled only in the modes where the bank name row stays visible:
            // nacha "n" with hosted "y", or either flag missing.
            if (str_nachaFile != null && str_UseHosted_EcheckPayment != null) {
                if (str_nachaFile.equalsIgnoreCase("n") && str_UseHosted_EcheckPayment.equalsIgnoreCase("y")) {
                    preloadBankName();
                }

            } else {
                preloadBankName();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the label for a routing number already in the field, such as one restored by loadData.
     * Without a match the label keeps its current text.
     */
    private void preloadBankName() {
        String str_routingNumberEdt = bankTransitNumber.getText().toString().trim();
        String str_bankName = getBankName(str_routingNumberEdt);
        if (str_bankName != null && str_bankName.length() > 0) {
            tv_bank_name.setText(str_bankName);
        }
    }

}
