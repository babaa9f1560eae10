/*
 * Collects, checks and submits a credit card's details for a new or edited card profile, adapting
 * its buttons and flow to the screen that opened it as recorded in the shared navigationConfig.
 * onCreateView fills the form, then attaches watchers. These space the card number, hyphenate the
 * zip code and detect the card type into cardTypeStr; in the payment flows they also enable the
 * proceed button only once every field has text. Pressing save runs a first-failure-wins
 * validation chain, then creates or updates the profile through apiCalls, hands the card to quick
 * pay, or stores an unsaved profile for the payment screens. After an API save, onResponseComplete
 * first reloads the card profile and only on the following completion shows the success dialog and
 * navigates back.
 */
package com.prilano.cfec.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.AutoPayActivity;
import com.prilano.cfec.QuickPayActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.app_data.PaymentData;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.dialog.InfoDialog;
import com.prilano.cfec.dialog.MonthYearPickerDialog;
import com.prilano.cfec.pojo.CreditCardProfile;
import com.prilano.cfec.pojo.InputCC_Profile;
import com.prilano.cfec.pojo.PayProfileModel;
import com.prilano.cfec.pojo.PaymentType;
import com.prilano.cfec.pojo.QuickPayInputData;
import com.prilano.cfec.pojo.UpdateCC_Profile;
import com.prilano.cfec.util.CardType;
import com.prilano.cfec.util.Util;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddCreditCard extends BaseFragment {

    private TextInputEditText nameOnCard, cardNumber, expDate, securityCode, zipCode;
    /**
     * Trimmed copies of the inputs, refreshed by validInputs and by the save listener; spaces are
     * stripped from the card number and hyphens from the zip code before validation and
     * submission.
     */
    private String nameOnCardStr, cardNumberStr, expDateStr, securityCodeStr, zipCodeStr;
    private Button btn_save, btn_cancel;
    private Switch switch_save;
    private LinearLayout layout_switch, layout_cancel;
    private PaymentData paymentData;
    /**
     * Two-letter card type code (VI, MC, AX, DI), UNKNOWN, or empty when no type has been
     * detected; save rejects an empty value, and the security code check and the CVV dialog read
     * it.
     */
    private String cardTypeStr = "";
    private TextView quickPayCC_alert;
    private ImageView cvvInfo;
    /**
     * Position of the profile being edited, or -1 when a new card is being added. Being static, it
     * outlives this fragment and is reset to -1 only on the back path from the profile screen. It
     * decides prefilling, which API call is made, whether an empty security code is accepted and
     * which success message appears.
     */
    public static int editProfilePosition = -1;
    /**
     * Last detected type, handed to saveTmpCcProfile; it is only updated when the card number has
     * more than two characters and no '*'.
     */
    private CardType cardType;
    /**
     * Codes stored in cardTypeStr and sent as the card type of created and updated profiles.
     */
    private final String VISA = "VI", AMEX = "AX", MASTER = "MC", DISCOVER = "DI", UNKNOWN = "UNKNOWN";
    /**
     * Set when a valid form is submitted so that the next onResponseComplete reloads the card
     * profile instead of reporting success; onFailure clears it.
     */
    private boolean loadCC_Again = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Later code casts activityInstance to AccountMemberActivity, AutoPayActivity or
        // QuickPayActivity depending on the navigation flags, so the hosting activity must match
        // the flag that is set.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.add_cc, container, false);
        // ADJUST_RESIZE keeps the form and buttons visible above the keyboard, and STATE_VISIBLE
        // opens the keyboard when the screen appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // arrangeUI runs before setListeners, so text prefilled by setData or setQuickPayProfile
        // does not pass through the watchers. That text gets no automatic spacing and no button
        // toggling, and card type detection runs only where setQuickPayProfile calls it directly.
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    public void initReferences() {
        nameOnCard = (TextInputEditText) findViewById(R.id.name_on_card);
        cardNumber = (TextInputEditText) findViewById(R.id.card_number);
        expDate = (TextInputEditText) findViewById(R.id.exp_date);
        securityCode = (TextInputEditText) findViewById(R.id.security_code);
        zipCode = (TextInputEditText) findViewById(R.id.billing_zip_code);
        cvvInfo = (ImageView) findViewById(R.id.cvvInfo);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        quickPayCC_alert = (TextView) findViewById(R.id.quickPayCC_alert);
        switch_save = (Switch) findViewById(R.id.switch_save);
        layout_switch = (LinearLayout) findViewById(R.id.layout_switch);
        layout_cancel = (LinearLayout) findViewById(R.id.layout_cancel);
        // PaymentData is a shared instance. Whether its payment is future single or future
        // multiple decides both the button setup and whether a make-payment save calls the API.
        paymentData = PaymentData.getInstance();
    }

    public void loadData() {

    }

    public void arrangeUI() {
        // A position other than -1 means an existing profile is being edited, so its masked values
        // are loaded first.
        if (editProfilePosition != -1) {
            setData();
        }
        // Quick pay relabels the save button as Continue, shows the notice and restores the card
        // kept by an earlier quick pay save.
        if (navigationConfig.isFromQuickPay()) {
            btn_save.setText(getString(R.string.continue_txt));
            quickPayCC_alert.setVisibility(View.VISIBLE);
            setQuickPayProfile();
        } else {
            // Proceed mode applies only to the two make-payment flows when the payment is neither
            // future single nor future multiple: the save switch appears, cancel hides, and the
            // button starts disabled until toggleProceedButton finds every field filled. Future
            // payments fall to the else branch and save through the API like the profile screen.
            if (navigationConfig.isFromMakePaymentProfile() && (paymentData.getPayment() != PaymentData.Payment.FUTURESINGLE && paymentData.getPayment() != PaymentData.Payment.FUTUREMUTLIPLE) || navigationConfig.isFromMakeMultiplePaymentNewProfile() && (paymentData.getPayment() != PaymentData.Payment.FUTURESINGLE && paymentData.getPayment() != PaymentData.Payment.FUTUREMUTLIPLE)) {
                layout_switch.setVisibility(View.VISIBLE);
                layout_cancel.setVisibility(View.GONE);
                btn_save.setText("Proceed");
                btn_save.setEnabled(false);
            } else {
                btn_save.setText(getString(R.string.save));
                quickPayCC_alert.setVisibility(View.GONE);
            }
        }
        // Only AccountMemberActivity offers the action bar back listener, so auto pay and quick
        // pay skip this cast; every other flag combination needs that activity as host.
        if (!navigationConfig.isFromAutoPay() && !navigationConfig.isFromQuickPay()) {
            AccountMemberActivity activityInstance = (AccountMemberActivity) this.activityInstance;
            activityInstance.setActionBarListener(actionBarListener);
            activityInstance.setBackVisible();
        }
    }

    public void setListeners() {
        expDate.setOnClickListener(expDateListener);
        btn_save.setOnClickListener(saveListener);
        btn_cancel.setOnClickListener(cancelListener);
        cvvInfo.setOnClickListener(cvvInfoListener);
        cardNumber.addTextChangedListener(cardNumberTextWatcher);
        // Leaving the card number field checks whether the detected type is allowed and, if not,
        // shows a dialog that returns focus to the field.
        cardNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateAllowCardType();
                }
            }
        });
        zipCode.addTextChangedListener(zipcodeTextWatcher);
        // Name and security code only need a watcher in the payment flows, where it re-evaluates
        // whether the proceed button may be enabled.
        if (navigationConfig.isFromMakePaymentProfile() || navigationConfig.isFromMakeMultiplePaymentNewProfile()) {
            securityCode.addTextChangedListener(textWatcher);
            nameOnCard.addTextChangedListener(textWatcher);
        }
        switch_save.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on while a card profile is already loaded asks for
                // confirmation. No turns the switch back off, while Yes leaves it on, so the value
                // later read by saveTmpCcProfile stays true.
                if ((navigationConfig.isFromMakePaymentProfile() || navigationConfig.isFromMakeMultiplePaymentNewProfile()) && isChecked && apiResponses.getCreditCardProfile() != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(currentFragmentInstance.getActivity());
                    builder.setCancelable(false);
                    builder.setTitle(getApplicationName(currentFragmentInstance.getActivity()));
                    builder.setMessage("Your CC profile is currently being updated. Please click 'Yes' to proceed");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch_save.setChecked(false);
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    /**
     * Returns true when Util.validateCcType reports nothing for cardTypeStr; a non-null result is
     * the message to show, and the dialog's OK puts focus back on the card number. Called on focus
     * loss and before the expiry picker opens.
     */
    private boolean validateAllowCardType() {
        String paramValue = Util.validateCcType(apiResponses, cardTypeStr, false);
        if (paramValue != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(currentFragmentInstance.getActivity());
            builder.setCancelable(false);
            builder.setTitle(getApplicationName(currentFragmentInstance.getActivity()));
            builder.setMessage(paramValue);
            builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cardNumber.requestFocus();
                }
            });
            builder.show();
            return false;
        }
        return true;
    }

    /**
     * Reads the card kept in QuickPayInputData by an earlier save, spaces its number and rebuilds
     * the expiry as month/year from the stored numbers, e.g. 7 and 31 give '7/31'. The security
     * code is not restored, so it must be typed again.
     */
    private void setQuickPayProfile() {
        InputCC_Profile inputCC_profile = QuickPayInputData.getInstance().getInputCC_profile();
        if (inputCC_profile != null) {
            cardNumber.setText(getFormatedCardNumber(inputCC_profile.getCardAccountNumber()));
            cardNumberTextWatcher.onTextChanged(cardNumber.getText(), 0, 0, cardNumber.getText().length());
            nameOnCard.setText(inputCC_profile.getNameOnCard());
            expDate.setText(inputCC_profile.getExpiryMonth() + "/" + inputCC_profile.getExpiryYear());
            zipCode.setText(inputCC_profile.getZip());
        }
    }

    // Splits the card number into groups of four digits
    private String getFormatedCardNumber(String cardnumber) {
        // Takes up to four characters per pass and appends a space, then trims the trailing one:
        // '4111111111111111' becomes '4111 1111 1111 1111' and '12345' becomes '1234 5'. An empty
        // input skips the loop and gives an empty string.
        String s = "";
        while (!cardnumber.isEmpty()) {
            s = s.concat(cardnumber.substring(0, cardnumber.length() < 4 ? cardnumber.length() : 4) + " ");
            cardnumber = cardnumber.substring(cardnumber.length() < 4 ? cardnumber.length() : 4, cardnumber.length());
        }
        return s.trim();
    }

    private void backNavigationClicked() {
        // Dropping the focus listener first keeps the card number's focus loss during navigation
        // from running validateAllowCardType and raising its dialog.
        cardNumber.setOnFocusChangeListener(null);
        // The make-payment branches clear their origin flag, and the multiple-payment one also
        // drops the selected profile. The profile branch resets editProfilePosition to -1, and the
        // fallback turns off reloading of payment details before navigating.
        if (navigationConfig.isFromAutoPay()) {
            ((AutoPayActivity) activityInstance).navigateToScreen(60);
        } else if (navigationConfig.isFromProfile()) {
            editProfilePosition = -1;
            ((AccountMemberActivity) activityInstance).navigateToScreen(50);
        } else if (navigationConfig.isFromMakePaymentProfile()) {
            navigationConfig.setFromMakePaymentProfile(false);
            ((AccountMemberActivity) activityInstance).navigateToScreen(55);
        } else if (navigationConfig.isFromMakeMultiplePaymentNewProfile()) {
            navigationConfig.setSelectedProfile(null);
            navigationConfig.setFromMakeMultiplePaymentNewProfile(false);
            ((AccountMemberActivity) activityInstance).navigateToScreen(300);
        } else {
            navigationConfig.setLoadPayDetails(false);
            ((AccountMemberActivity) activityInstance).navigateToScreen(3);
        }
    }

    /**
     * Maps a two-letter code to the type name stored on the unsaved profile; UNKNOWN or empty
     * gives an empty string.
     */
    private String getCardTypeString(String cardType) {
        switch (cardType) {
            case VISA:
                return "VISA";
            case MASTER:
                return "MASTER";
            case AMEX:
                return "AMEX";
            case DISCOVER:
                return "DISCOVER";
            default:
                return "";
        }
    }

    /**
     * Card number length after the previous watcher pass, used to tell typing from deleting; it
     * starts at 0. The count parameters inside the watcher shadow it, but afterTextChanged reads
     * this field.
     */
    int count;
    private TextWatcher cardNumberTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The type is cleared on every change and only re-detected for input longer than two
            // characters without '*'. Short or masked numbers therefore leave cardTypeStr empty
            // and fail the save check.
            cardTypeStr = "";
            if (s.length() <= 2 || s.toString().contains("*")) {
                toggleProceedButton();
                return;
            }
            // Spaces are removed before detection. A type whose imageId is -1, or any type outside
            // the four handled ones, is recorded as UNKNOWN, which validateCreditCard never
            // accepts.
            cardType = CardType.fromCardNumber(s.toString().replace(" ", ""));
            if (cardType.imageId(getActivity()) != -1) {
                if (cardType == CardType.VISA) {
                    cardTypeStr = VISA;
                } else if (cardType == CardType.MASTERCARD) {
                    cardTypeStr = MASTER;
                } else if (cardType == CardType.DISCOVER) {
                    cardTypeStr = DISCOVER;
                } else if (cardType == CardType.AMEX) {
                    cardTypeStr = AMEX;
                } else {
                    cardTypeStr = UNKNOWN;
                }
            } else {
                cardTypeStr = UNKNOWN;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Inserts a separator when the text grows to length 4, 9 or 14, and removes the last
            // character when it shrinks to those lengths. Typing the fourth digit after '411'
            // makes '4111 ', while backspacing '4111 ' to '4111' also drops that digit, leaving
            // '411'. The setText calls re-enter this method, but the new length is not one of
            // those three, so the inner pass only updates count.
            int textlength2 = cardNumber.getText().toString().length();
            if (count <= textlength2 && (textlength2 == 4 || textlength2 == 9 || textlength2 == 14)) {
                cardNumber.setText(cardNumber.getText().toString() + " ");
                int pos = cardNumber.getText().length();
                cardNumber.setSelection(pos);
            } else if (count >= textlength2 && (textlength2 == 4 || textlength2 == 9 || textlength2 == 14)) {
                cardNumber.setText(cardNumber.getText().toString().substring(0, cardNumber.getText().toString().length() - 1));
                int pos = cardNumber.getText().length();
                cardNumber.setSelection(pos);
            }
            // Recorded after any reformatting so the next pass compares against the text as shown.
            count = cardNumber.getText().toString().length();
        }
    };
    private InputFilter filter = new InputFilter() {
        String blockCharacterSet = "0123456789";

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null && blockCharacterSet.contains(("" + source))) {
                return "";
            }
            return null;
        }
    };
    private View.OnClickListener cvvInfoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InfoDialog infoDialog = new InfoDialog();
            FragmentTransaction ft = activityInstance.getSupportFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            // Passes the cvv_info flag and the current type code, which may be empty or UNKNOWN,
            // as arguments to InfoDialog, and adds the transaction to the back stack.
            bundle.putBoolean("cvv_info", true);
            if (cardTypeStr != null)
                bundle.putString("card_type", cardTypeStr);
            infoDialog.setArguments(bundle);
            ft.addToBackStack(null);
            infoDialog.show(ft, "CVV_Info");
        }
    };
    /**
     * Only back is handled; the clear and home callbacks are left empty.
     */
    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onBackClick() {
            backNavigationClicked();
        }

        @Override
        public void onClearClick() {

        }

        @Override
        public void onHomeButtonClick() {

        }
    };
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every name or security code edit; it only affects the button in the
            // payment flows.
            toggleProceedButton();
        }
    };
    private View.OnClickListener expDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // If the card number still has focus, its focus-loss check has not run, so the type
            // check runs here and stops the picker on failure.
            if (cardNumber.hasFocus()) {
                if (!validateAllowCardType()) {
                    return;
                }
            }
            String initDate = expDate.getText().toString().trim();
            MonthYearPickerDialog mpd = new MonthYearPickerDialog();
            // A non-empty current value is passed as the exp_date argument. The bundle is filled
            // after setArguments, which still reaches the dialog because the fragment keeps the
            // same Bundle object.
            if (!initDate.isEmpty()) {
                Bundle bundle = new Bundle();
                mpd.setArguments(bundle);
                bundle.putString("exp_date", initDate);
            }
            mpd.setListener(dateSetListener);
            mpd.show(getFragmentManager(), "MonthYearPickerDialog");
        }
    };
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Keeps only the last two digits of the year and writes the month unpadded, e.g. month
            // 7 of 2031 gives '7/31', the M/YY form validateExpDate parses.
            String temp = year + "";
            temp = temp.substring(2);
            expDate.setText((month) + "/" + temp);
            toggleProceedButton();
        }
    };
    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            backNavigationClicked();
        }
    };
    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Fields are re-read and normalised at tap time, then checked in a fixed order. The
            // first failing check shows its message and focuses its field, so later checks are
            // skipped.
            nameOnCardStr = nameOnCard.getText().toString().trim();
            cardNumberStr = cardNumber.getText().toString().trim().replace(" ", "");
            expDateStr = expDate.getText().toString().trim();
            securityCodeStr = securityCode.getText().toString().trim();
            zipCodeStr = zipCode.getText().toString().trim().replace("-", "");
            String validExpDate = validateExpDate(expDateStr);
            String validSecCode = validateSecurityCode(securityCodeStr);
            String tmpStr = Util.validateCcType(apiResponses, cardTypeStr, false);
            // Rejects an empty number, the masked '****' number left by setData, and a number
            // whose type was never detected; an edited profile therefore needs the full number
            // typed again.
            if (!(cardNumberStr.length() > 0 && !cardNumberStr.contains("*") && !cardTypeStr.isEmpty())) {
                alertMessageValidations("Card Number: Please enter a valid credit card number.");
                cardNumber.requestFocus();
            } else if (tmpStr != null) {
                alertMessageValidations(tmpStr);
                cardNumber.requestFocus();
            } else if (!validateCreditCard(cardNumberStr, cardTypeStr)) {
                alertMessageValidations("Card Type: Invalid credit card type.");
                cardNumber.requestFocus();
            } else if (validExpDate != null) {
                alertMessageValidations(validExpDate);
                expDate.requestFocus();
            } else if (validSecCode != null) {
                alertMessageValidations(validSecCode);
                securityCode.requestFocus();
            } else if (!(zipCodeStr.length() > 0)) {
                alertMessageValidations("Zip Code: The required field is empty.");
                zipCode.requestFocus();
            } else if (!(zipCodeStr.length() == 5 || zipCodeStr.length() == 9)) {
                alertMessageValidations("Zip Code: Invalid Zip Code format.");
                zipCode.requestFocus();
            } else if (!(nameOnCardStr.length() > 0)) {
                alertMessageValidations("Account Name: Please enter the name as shown on the card.");
                nameOnCard.requestFocus();
            } else if (validateNameOnCC(nameOnCardStr)) {
                alertMessageValidations("Account Name: Invalid credit card name.");
                nameOnCard.requestFocus();
            } else {
                // Set before any API call so the next onResponseComplete reloads the profile.
                loadCC_Again = true;
                // For a new card, the member number comes from the quick pay account in quick pay
                // and from the signed-in account otherwise.
                if (editProfilePosition == -1) {
                    String memberNo;
                    if (navigationConfig.isFromQuickPay()) {
                        memberNo = apiResponses.getQuickPayAccInfo().getMemberNumber() + "";
                    } else {
                        memberNo = apiResponses.getAuthDetl().getMemberNumber() + "";
                    }
                    InputCC_Profile inputCC_profile = new InputCC_Profile();
                    inputCC_profile.setCustomerAccountNumber(memberNo);
                    inputCC_profile.setCardAccountNumber(cardNumberStr);
                    inputCC_profile.setNameOnCard(nameOnCardStr);
                    // expDateStr passed validateExpDate, so it splits into a numeric month and
                    // year, e.g. '7/31' gives 7 and 31.
                    inputCC_profile.setExpiryMonth(Integer.parseInt(expDateStr.split("/")[0]));
                    inputCC_profile.setExpiryYear(Integer.parseInt(expDateStr.split("/")[1]));
                    inputCC_profile.setCvv(securityCodeStr);
                    inputCC_profile.setCardType(cardTypeStr);
                    inputCC_profile.setStreet("");
                    inputCC_profile.setCity("");
                    inputCC_profile.setState("");
                    inputCC_profile.setZip(zipCodeStr);
                    inputCC_profile.setCustomData("CC Profile Creation");
                    inputCC_profile.setIsPostbackRequired("False");
                    // Quick pay creates no profile here; it keeps the input and its CVV in
                    // QuickPayInputData and moves on.
                    if (navigationConfig.isFromQuickPay()) {
                        QuickPayInputData.getInstance().setInputCC_profile(inputCC_profile);
                        QuickPayInputData.getInstance().setCvv(securityCodeStr);
                        ((QuickPayActivity) activityInstance).navigateToScreen(72);
                    } else if (navigationConfig.isFromMakePaymentProfile() || navigationConfig.isFromMakeMultiplePaymentNewProfile()) {
                        // In the make-payment flows only future payments create the profile on the
                        // server; immediate payments keep it as an unsaved profile for the payment
                        // screen.
                        if (paymentData.getPayment() == PaymentData.Payment.FUTURESINGLE || paymentData.getPayment() == PaymentData.Payment.FUTUREMUTLIPLE) {
                            startProgressLoading(null, getString(R.string.please_wait));
                            apiCalls.createCreditCardProfile(inputCC_profile);
                        } else {
                            saveTmpCcProfile();
                        }
                    } else {
                        startProgressLoading(null, getString(R.string.please_wait));
                        apiCalls.createCreditCardProfile(inputCC_profile);
                    }
                } else {
                    // Editing from a payment flow also stays local; otherwise an update carrying
                    // the full form values is sent for the signed-in member.
                    if (navigationConfig.isFromMakePaymentProfile() || navigationConfig.isFromMakeMultiplePaymentNewProfile()) {
                        saveTmpCcProfile();
                    } else {
                        UpdateCC_Profile updateCC_profile = new UpdateCC_Profile();
                        updateCC_profile.setCustomerAccountNumber(apiResponses.getAuthDetl().getMemberNumber() + "");
                        updateCC_profile.setCardAccountNumber(cardNumberStr);
                        updateCC_profile.setNameOnCard(nameOnCardStr);
                        updateCC_profile.setCardType(cardTypeStr);
                        updateCC_profile.setCvv(securityCodeStr);
                        updateCC_profile.setZip(zipCodeStr);
                        updateCC_profile.setExpiryMonth(Integer.parseInt(expDateStr.split("/")[0]));
                        updateCC_profile.setExpiryYear(Integer.parseInt(expDateStr.split("/")[1]));
                        updateCC_profile.setCustomData("0~false");
                        updateCC_profile.setIsPostbackRequired("False");
                        startProgressLoading(null, getString(R.string.please_wait));
                        apiCalls.updateCreditCardProfile(apiResponses.getAuthDetl().getMemberNumber() + "", updateCC_profile);
                    }
                }
            }
        }
    };
    /**
     * Zip text length after the previous pass, used like count to tell typing from deleting.
     */
    int count_zip;
    private TextWatcher zipcodeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // On reaching six characters while typing, a hyphen is inserted after the fifth
                // digit: '123456' becomes '12345-6'. Backspacing '12345-6' leaves '12345-', which
                // is trimmed to '12345' so the hyphen never stands alone. Any exception, such as
                // from a substring on unexpected text, is printed and the text is left as it is.
                int textlength2 = zipCode.getText().toString().length();
                if (count_zip <= textlength2 && (textlength2 == 6)) {
                    String textStart = s.toString().substring(0, 5);
                    String textEnd = s.toString().replace("-", "").substring(5);
                    zipCode.setText(textStart + "-" + textEnd);
                    int pos = zipCode.getText().length();
                    zipCode.setSelection(pos);
                } else if (count_zip >= textlength2 && textlength2 == 6) {
                    zipCode.setText(zipCode.getText().toString().substring(0, zipCode.getText().toString().length() - 1));
                    int pos = zipCode.getText().length();
                    zipCode.setSelection(pos);
                }
                count_zip = zipCode.getText().toString().length();
                // The button state is refreshed after each zip edit, including the reformatting
                // passes.
                toggleProceedButton();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Only checks that every field has text, and refreshes the shared string fields as a side
     * effect; format rules are left to the save listener.
     */
    private boolean validInputs() {
        nameOnCardStr = nameOnCard.getText().toString().trim();
        cardNumberStr = cardNumber.getText().toString().trim().replace(" ", "");
        expDateStr = expDate.getText().toString().trim();
        securityCodeStr = securityCode.getText().toString().trim();
        zipCodeStr = zipCode.getText().toString().trim().replace("-", "");
        validateExpDate(expDateStr);
        if (cardNumberStr.length() == 0)
            return false;
        else if (expDateStr.length() == 0)
            return false;
        else if (securityCodeStr.length() == 0)
            return false;
        else if (zipCodeStr.length() == 0)
            return false;
        else if (nameOnCardStr.length() == 0)
            return false;
        else
            return true;
    }

    private void toggleProceedButton() {
        // Outside the two payment flows the button is left as arrangeUI set it.
        if (navigationConfig.isFromMakePaymentProfile() || navigationConfig.isFromMakeMultiplePaymentNewProfile()) {
            btn_save.setEnabled(validInputs());
        }
    }

    /**
     * Accepts either a type name or a code and normalises cardTypeStr to the code, e.g. 'AMEX' and
     * 'AX' both set 'AX'; setData calls it for that side effect. An unmatched name leaves
     * cardTypeStr unchanged and yields the generic card drawable.
     */
    private int getCardTypeImage(String cardTypeName) {
        switch (cardTypeName) {
            case "AMEX":
            case "AX":
                cardTypeStr = "AX";
                return R.drawable.ic_amex;
            case "DISCOVER":
            case "DI":
                cardTypeStr = "DI";
                return R.drawable.ic_discover;
            case "MASTER":
            case "MC":
                cardTypeStr = "MC";
                return R.drawable.ic_mastercard;
            case "VISA":
            case "VI":
                cardTypeStr = "VI";
                return R.drawable.ic_visa;
            default:
                return R.drawable.ic_creditcard;
        }
    }

    // Setting the existing data
    private void setData() {
        // Shows the stored profile masked: the number as three starred groups plus the token, and
        // a starred security code of four characters for AMEX and three otherwise. Select-all on
        // focus lets typing replace the masks, which save requires because starred values fail
        // validation.
        CreditCardProfile creditCardProfile = apiResponses.getCreditCardProfile();
        if (creditCardProfile != null) {
            nameOnCard.setText(creditCardProfile.getNameOnCard());
            cardNumber.setText("**** **** **** " + creditCardProfile.getToken());
            expDate.setText(creditCardProfile.getExpMonth() + "/" + creditCardProfile.getExpYear());
            if (creditCardProfile.getCardTypeName().equalsIgnoreCase("AMEX")) {
                securityCode.setText("****");
            } else {
                securityCode.setText("***");
            }
            zipCode.setText(creditCardProfile.getFormatBillingAddrZip());
            cardNumber.setSelectAllOnFocus(true);
            securityCode.setSelectAllOnFocus(true);
            getCardTypeImage(creditCardProfile.getCardTypeName());
        }
    }

    //Validating expiration date
    private String validateExpDate(String expiray_date) {
        // Parses 'M/YY' and compares two-digit years. The month must be 1 to 12, the year must lie
        // between the current two-digit year and 50, and in the current year the month must not
        // come before the current one. With current month 6, month 5 of the current year is
        // expired, month 6 is accepted, and '6/51' is out of range. Returns null when valid.
        if (expiray_date.isEmpty()) {
            return "Expiration Date: Please select expiration date.";
        } else {
            String[] params = expiray_date.split("/");
            int expMonth = Integer.parseInt(params[0].trim());
            int exYear = Integer.parseInt(params[1].trim());
            Calendar cl = Calendar.getInstance();
            int currentMonth = cl.get(Calendar.MONTH) + 1;
            int currentYear = cl.get(Calendar.YEAR);
            String finalDay = currentYear + "";
            finalDay = finalDay.substring(2, finalDay.length());
            currentYear = Integer.parseInt(finalDay);
            int maximumYear = Integer.parseInt("50");
            if (!(("" + expMonth).length() > 0 && expMonth >= 1) || !(expMonth <= 12))
                return "Expiration Date: Please enter valid expiration month.";
            else if (!(("" + exYear).length() > 0 && exYear >= currentYear) || !(exYear <= maximumYear))
                return "Expiration Date: Please enter valid expiration year.";
            else if (exYear == currentYear && expMonth < currentMonth)
                return "Expiration Date: Invalid expiration date.";
        }
        return null;
    }

    //Validating CC_Name
    private static boolean validateNameOnCC(String ccname) {
        // matches() on this pattern is true when 13 consecutive digits appear anywhere, e.g. 'Card
        // 1234567890123' matches while 'Card 123' does not.
        Pattern name_patterns = Pattern.compile(".*[0-9]{13}.*");
        Matcher name_matcher = name_patterns.matcher(ccname);
        return name_matcher.matches();
    }

    //Validating CC_Number
    private boolean validateCreditCard(String number, String cardtype) {
        // Checks length and leading digits per code, then Luhn. VI needs 13 or 16 digits starting
        // with 4, and MC needs 16 digits starting with 5 or with 2221 to 2720. AX needs 15 digits
        // starting with 34 or 37, and DI 16 digits starting with 6011 to 6599. UNKNOWN or empty
        // fails without reaching Luhn.
        boolean status = false;
        switch (cardtype) {
            case VISA: {
                if ((number.length() == 13 || number.length() == 16) && (Integer.parseInt(number.substring(0, 1)) == 4)) {
                    status = true;
                }
            }
            break;
            case MASTER: {
                if (number.length() == 16 && (Integer.parseInt(number.substring(0, 1)) == 5 || Integer.parseInt(number.substring(0, 4)) >= 2221 && Integer.parseInt(number.substring(0, 4)) <= 2720)) {
                    status = true;
                }
            }
            break;
            case AMEX: {
                if (number.length() == 15 && (Integer.parseInt(number.substring(0, 2)) == 34 || Integer.parseInt(number.substring(0, 2)) == 37)) {
                    status = true;
                }
            }
            break;
            case DISCOVER: {
                if (number.length() == 16 && Integer.parseInt(number.substring(0, 4)) >= 6011 && Integer.parseInt(number.substring(0, 4)) <= 6599) {
                    status = true;
                }
            }
            break;
            default:
                break;
        }
        return status ? luhnVerify(number) : status;
    }

    private boolean luhnVerify(String ccVal) {
        // Walks the digits right to left, doubling every second one and folding two-digit results
        // with pos % 10 + 1, e.g. 8 doubles to 16 and becomes 7. For '79927398713' the undoubled
        // digits sum to 42 and the doubled ones to 28, total 70, so it passes.
        int len = ccVal.length();
        boolean isOdd = false;
        int total_sum = 0;
        for (int i = (len - 1); i >= 0; i--) {
            int pos = Integer.parseInt(ccVal.substring(i, i + 1));
            if (isOdd) {
                pos *= 2;
                if (pos > 9) {
                    pos = pos % 10 + 1;
                }
            }
            isOdd = !isOdd;
            total_sum += pos;
        }

        return total_sum % 10 == 0;
    }

    //Validating security code
    private String validateSecurityCode(String security_code) {
        // An empty code is an error only for a new card, while starred text from setData is always
        // rejected. VI, MC and DI need exactly three characters and AX at least four; other types
        // face only the first two checks. An empty code on an edited profile passes every check.
        if (security_code.length() <= 0 && editProfilePosition == -1) {
            return "Security Code: The required field is empty.";
        } else if (security_code.length() > 0 && security_code.contains("*")) {
            return "Security Code: Please enter a valid security code.";
        } else if ((cardTypeStr.equalsIgnoreCase("VI") || cardTypeStr.equalsIgnoreCase("MC") || cardTypeStr.equalsIgnoreCase("DI")) && security_code.length() > 0 && (!(security_code.length() >= 3) || !(security_code.length() <= 3))) {
            return "Security Code: Security Code must contain 3 digits.";
        } else if (cardTypeStr.equalsIgnoreCase("AX") && security_code.length() > 0 && !(security_code.length() >= 4)) {
            return "Security Code: Security Code must contain 4 digits.";
        }
        return null;
    }

    private void saveTmpCcProfile() {
        // Builds a local profile holding the raw entered values and the save switch state. It
        // stores the profile as both the unsaved profile and the selected payment profile in
        // navigationConfig, then returns to the payment screen that opened the form.
        CreditCardProfile creditCardProfile = new CreditCardProfile();
        creditCardProfile.setNameOnCard(nameOnCardStr);
        creditCardProfile.setRawCardNumber(cardNumberStr);
        creditCardProfile.setExpMonth(Integer.parseInt(expDateStr.split("/")[0]));
        creditCardProfile.setExpYear(Integer.parseInt(expDateStr.split("/")[1]));
        creditCardProfile.setRawCVV(securityCodeStr);
        creditCardProfile.setRawIsSave(switch_save.isChecked());
        creditCardProfile.setRawCardType(cardType);
        creditCardProfile.setCardTypeName(getCardTypeString(cardTypeStr));
        creditCardProfile.setBillingAddrZip(zipCodeStr);
        navigationConfig.setUnsavedCcProfile(creditCardProfile);
        navigationConfig.setSelectedProfile(new PayProfileModel(PaymentType.TypeCC, creditCardProfile, null, true));
        if (navigationConfig.isFromMakePaymentProfile()) {
            navigationConfig.setFromMakePaymentProfile(false);
            ((AccountMemberActivity) activityInstance).navigateToScreen(55);
        } else if (navigationConfig.isFromMakeMultiplePaymentNewProfile()) {
            ((AccountMemberActivity) activityInstance).navigateToScreen(300);
        }
    }

    @Override
    public void onFailure(String message) {
        // Clearing the flag keeps a later completion from triggering a reload after a failed save.
        super.onFailure(message);
        loadCC_Again = false;
    }

    @Override
    public void onResponseComplete() {
        // Completion runs in two steps: the create or update completion triggers a profile reload
        // with the flag cleared, and the completion after that shows the success message. The
        // message picks created or edited from editProfilePosition, which is still set at that
        // point.
        if (loadCC_Again) {
            loadCC_Again = false;
            apiCalls.getCreditCardProfile(apiResponses.getAuthDetl().getMemberNumber() + "");
        } else {
            super.onResponseComplete();
            final String value = editProfilePosition == -1 ? "Credit Card profile created successfully." : "Credit Card profile edited successfully.";
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false);
            builder.setMessage(value);
            builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Closing the dialog returns auto pay to its own screen and sends the profile
                    // and payment flows through backNavigationClicked. Any other flow requests a
                    // payment details reload before navigating.
                    if (navigationConfig.isFromAutoPay()) {
                        ((AutoPayActivity) activityInstance).navigateToScreen(60);
                    } else if (navigationConfig.isFromProfile() || navigationConfig.isFromMakePaymentProfile()
                            || navigationConfig.isFromMakeMultiplePaymentNewProfile()) {
                        backNavigationClicked();
                    } else {
                        navigationConfig.setLoadPayDetails(true);
                        ((AccountMemberActivity) activityInstance).navigateToScreen(3);
                    }
                }
            });
            builder.show();
        }
    }

}
