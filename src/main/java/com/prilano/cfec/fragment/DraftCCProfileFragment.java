/*
 * Collects a credit card draft (name, number, expiry, security code and billing zip) in a form,
 * prefills it from the profile held by DraftInputSingleton, validates it on save and stores it
 * back as a new DraftCCProfile before moving on. onCreate fetches the shared singleton;
 * onCreateView then binds views, loads data, sets up the action bar and attaches listeners, in
 * that order. The two-letter card type in cardTypeStr is derived from the digits, by cardType() on
 * load and by the text watcher while typing. That value then drives security code length checks,
 * number validation and the CVV help dialog. The count field is shared between loadData and the
 * watcher so the watcher can tell insertion from deletion.
 */
package com.prilano.cfec.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.prilano.cfec.AccountMemberActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.adapters.CCProfileListAdapter;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.dialog.InfoDialog;
import com.prilano.cfec.dialog.MonthYearPickerDialog;
import com.prilano.cfec.pojo.CreditCardProfile;
import com.prilano.cfec.pojo.DraftCCProfile;
import com.prilano.cfec.util.CardType;
import com.prilano.cfec.util.DraftInputSingleton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * The hosting activity is cast to AccountMemberActivity by the action bar, cancel and save
 * handlers, so the fragment must be attached to that activity.
 */
public class DraftCCProfileFragment extends BaseFragment {

    private TextInputEditText zipCode, securityCode, nameOnCard, expDate, cardNumber;
    private ImageView cvvInfo;
    /**
     * Input copies are filled only when save is pressed. cardTypeStr is null until a number has
     * been examined, "" when the digits match no supported brand, and otherwise one of the codes
     * below.
     */
    private String nameOnCardStr, cardNumberStr, expDateStr, securityCodeStr, zipCodeStr, cardTypeStr;
    private DraftInputSingleton draftInputSingleton;
    private Button btn_cancel, save;
    private boolean deleteCC_Profile = false;
    private CreditCardProfile creditCardProfile;
    private CCProfileListAdapter profileListAdapter;
    private CCProfileSelectListener ccProfileSelectListener;

    /**
     * Final fields with literal initializers are compile-time constants, which lets
     * validateCreditCard use them as switch case labels; they are also the values stored as the
     * draft's type.
     */
    private final String VISA = "VI";
    private final String AMEX = "AX";
    private final String MASTER = "MC";
    private final String DISCOVER = "DI";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        // The singleton's draft profile is read in loadData and replaced on save, so it carries
        // the form's state between screens.
        draftInputSingleton = DraftInputSingleton.getInstance(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.add_cc, container, false);
        // Keeps the keyboard open and resizes the window so the lower fields stay reachable above
        // it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // initReferences must come first because every later step uses the bound views. loadData
        // runs before setListeners, so its setText calls do not reach the card number watcher.
        initReferences();
        loadData();
        arrangeUI();
        setListeners();
        return view;
    }

    private void initReferences() {
        nameOnCard = (TextInputEditText) findViewById(R.id.name_on_card);
        cardNumber = (TextInputEditText) findViewById(R.id.card_number);
        expDate = (TextInputEditText) findViewById(R.id.exp_date);
        securityCode = (TextInputEditText) findViewById(R.id.security_code);
        zipCode = (TextInputEditText) findViewById(R.id.billing_zip_code);
        cvvInfo = (ImageView) findViewById(R.id.cvvInfo);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        save = (Button) findViewById(R.id.btn_save);
    }

    private void loadData() {
        DraftCCProfile ccProfile = draftInputSingleton.getDraftCCProfile();
        if (ccProfile != null) {
            if(ccProfile.getNumber()!= null){
                // Because the watcher is not attached yet, spacing is rebuilt by formatCardNumber
                // and the type by cardType. count is primed with the formatted length so the
                // watcher's first comparison starts from the prefilled text.
                cardNumber.setText(formatCardNumber(ccProfile.getNumber()));
                count = cardNumber.getText().toString().length();
                cardType(ccProfile.getNumber());
            }
            if(ccProfile.getName()!= null)
                nameOnCard.setText(ccProfile.getName());
            if(ccProfile.getZip()!= null)
                zipCode.setText(ccProfile.getZip());
            if(ccProfile.getDate()!= null)
                expDate.setText(ccProfile.getDate());

        }
    }
    private void arrangeUI() {
        final AccountMemberActivity accountMemberInstance = (AccountMemberActivity) activityInstance;
        // Registers this fragment's handler for the activity's action bar buttons and shows the
        // back arrow.
        accountMemberInstance.setActionBarListener(actionBarListener);
        accountMemberInstance.setBackVisible();
    }
    private void setListeners() {

        expDate.setOnClickListener(expDateListener);
        cardNumber.addTextChangedListener(cardNumberTextWatcher);
        cvvInfo.setOnClickListener(cvvInfoListener);
        save.setOnClickListener(saveListener);
        btn_cancel.setOnClickListener(cancelListener);

    }

    /**
     * Only the back button acts; it goes to the same screen as the cancel button.
     */
    private AccountMemberActivity.ActionBarListener actionBarListener = new AccountMemberActivity.ActionBarListener() {
        @Override
        public void onHomeButtonClick() {

        }

        @Override
        public void onBackClick() {
            ((AccountMemberActivity) activityInstance).navigateToScreen(33);
        }

        @Override
        public void onClearClick() {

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
     * Checks run in a fixed order and stop at the first failure with a message and focus on that
     * field. The order is number and brand, name present, name free of 13-digit runs, expiry,
     * security code, zip present, zip length, then number against brand and Luhn. Only when
     * everything passes is a fresh DraftCCProfile built and stored.
     */
    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            nameOnCardStr = nameOnCard.getText().toString().trim();
            cardNumberStr = cardNumber.getText().toString().trim().replace(" ", "");
            expDateStr = expDate.getText().toString().trim();
            securityCodeStr = securityCode.getText().toString().trim();
            zipCodeStr = zipCode.getText().toString().trim();
            // Both errors are computed up front but reported only when the earlier checks have
            // passed.
            String expDateError = validateExpDate(expDateStr);
            String securityCodeError = validateSecurityCode(securityCodeStr);
            // An empty cardTypeStr means the digits matched no supported brand, and that is
            // reported as an invalid number.
            if (cardNumberStr.length() > 0 && cardTypeStr != null && !(cardTypeStr.isEmpty())) {
                if (nameOnCardStr.length() > 0) {
                    // A true result means rejection: a name such as "Pay 4111111111111" contains
                    // 13 consecutive digits and is refused.
                    if (validateNameOnCC(nameOnCardStr)) {
                        alertMessageValidations("Name on Card: Invalid credit card name.");
                        nameOnCard.requestFocus();
                        return;
                    } else if (expDateError != null) {
                        alertMessageValidations(expDateError);
                        expDate.requestFocus();
                        return;
                    } else if ((securityCodeError != null)) {
                        alertMessageValidations(securityCodeError);
                        securityCode.requestFocus();
                        return;
                    } else if (zipCodeStr.length() > 0) {
                        // Only the character count is checked, so "12345" and "123456789" pass
                        // while "12345-6789" (10 characters) is rejected.
                        if ((zipCodeStr.length() == 5 || zipCodeStr.length() == 9)) {
                            // A false result covers both a length or prefix mismatch and a failed
                            // Luhn sum, and both are reported as a type error.
                            if (validateCreditCard(cardNumberStr, cardTypeStr)) {
                                DraftCCProfile ccProfile = new DraftCCProfile();
                                ccProfile.setName(nameOnCardStr);
                                ccProfile.setNumber(cardNumberStr);
                                ccProfile.setType(cardTypeStr);
                                ccProfile.setDate(expDateStr);
                                ccProfile.setZip(zipCodeStr);
                                ccProfile.setCvv(securityCodeStr);
                                draftInputSingleton.setDraftCCProfile(ccProfile);
                                draftInputSingleton.setProfileSelection("cc");
                                AccountMemberActivity activity = (AccountMemberActivity) activityInstance;
                                // The navigation target depends on whether the singleton's screen
                                // check is "single" or anything else.
                                if(draftInputSingleton.getScreenCheck().equals("single"))
                                    activity.navigateToScreenDraft("second");
                                else
                                    activity.navigateToScreenDraftMultiple("third");
                            } else {
                                alertMessageValidations("Card Type: Invalid credit card type.");
                                cardNumber.requestFocus();
                                return;
                            }
                        } else {
                            alertMessageValidations("Billing zip Code: Invalid Zip Code format.");
                            zipCode.requestFocus();
                            return;
                        }
                    } else {
                        alertMessageValidations("Billing zip Code: The required field is empty.");
                        zipCode.requestFocus();
                        return;
                    }
                } else {
                    alertMessageValidations("Name on Card: Please enter the name as shown on the card.");
                    nameOnCard.requestFocus();
                    return;
                }
            } else {
                alertMessageValidations("Card Number: Please enter a valid credit card number.");
                cardNumber.requestFocus();
            }
        }
    };

    /**
     * Holds the card number length after the last watcher pass; a new length at or above it is
     * treated as typing, and a smaller one as deleting.
     */
    int count = 0;
    private TextWatcher cardNumberTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

            // With more than two characters and no '*' in the text, the brand is recomputed from
            // the digits. cardTypeStr is reset to "" first, so an unrecognized prefix or a missing
            // image leaves it empty. Shorter or starred text keeps the previous value.
            if (cs.length() > 2) {
                if (!cs.toString().contains("*")) {
                    CardType type = CardType.fromCardNumber(cs.toString().replace(" ", ""));
                    int image_ResourceId = type.imageId(getActivity());
                    cardTypeStr = "";
                    if (image_ResourceId != -1) {
                        if (type == CardType.VISA) {
                            cardTypeStr = VISA;
                        } else if (type == CardType.MASTERCARD) {
                            cardTypeStr = MASTER;
                        } else if (type == CardType.DISCOVER) {
                            cardTypeStr = DISCOVER;
                        } else if (type == CardType.AMEX) {
                            cardTypeStr = AMEX;
                        }
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable arg0) {

            // Insert or remove the separator space after each group of four digits
            int length = cardNumber.getText().toString().length();
            if (count <= length) {
                if (length == 4 || length == 9 || length == 14) {
                    String preText = cardNumber.getText().toString() + " ";
                    cardNumber.setText(preText);
                    int position = cardNumber.getText().length();
                    cardNumber.setSelection(position);
                }

            } else if (count >= length) {
                if (length == 4 || length == 9 || length == 14) {
                    String preText = cardNumber.getText().toString().substring(0, cardNumber.getText().toString().length() - 1);
                    cardNumber.setText(preText);
                    int position = cardNumber.getText().length();
                    cardNumber.setSelection(position);
                }
            }
            // Updated after any nested setText pass, so the next edit is compared with the final
            // text.
            count = cardNumber.getText().toString().length();
        }
    };

    private View.OnClickListener expDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String exDate = expDate.getText().toString().trim();
            MonthYearPickerDialog pickerDialog = new MonthYearPickerDialog();
            // The current value is handed to the picker under "exp_date" only when the field is
            // not empty.
            if (!(exDate.isEmpty())) {
                Bundle args1 = new Bundle();
                pickerDialog.setArguments(args1);
                args1.putString("exp_date", exDate);
            }
            pickerDialog.setListener(dateSetListener);
            pickerDialog.show(getFragmentManager(), "MonthYearPickerDialog");
        }
    };

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Writes month, "/", then the year with its first two characters dropped. For example,
            // month 7 of year 2031 gives "7/31", and the month is not zero-padded. validateExpDate
            // splits on this "/".
            int chyear = year;
            int chmonth = month;
            String yearStr = chyear + "";
            String lastTwoDigits = yearStr.substring(2);
            expDate.setText(chmonth + "" + "/" + lastTwoDigits);
        }
    };

    private View.OnClickListener cvvInfoListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            InfoDialog infoDialog = new InfoDialog();
            FragmentTransaction fragmentTransaction = activityInstance.getSupportFragmentManager().beginTransaction();
            Bundle args = new Bundle();
            // The dialog always gets the "cvv_info" flag; the card type is added whenever one has
            // been set, including "".
            args.putBoolean("cvv_info", true);
            if (cardTypeStr != null)
                args.putString("card_type", cardTypeStr);
            infoDialog.setArguments(args);
            // Adding the transaction to the back stack lets the back button dismiss the dialog.
            fragmentTransaction.addToBackStack(null);
            infoDialog.show(fragmentTransaction, "CVV_Info");
        }
    };

    @Override
    public void onFailure(String message) {
        super.onFailure(null);
        deleteCC_Profile = false;

    }
    @Override
    public void onResponseComplete() {

    }
    /**
     * Returns an error message or null. It expects "month/two-digit-year" as the picker writes it.
     * The year must lie between the current two-digit year and 50, and in the current year the
     * month must not be earlier than this month. For example, in month 3 an entry for month 2 of
     * the same year returns "Invalid expiration date.".
     */
    private String validateExpDate(String expDate) {
        if (expDate.isEmpty())
            return "Expiration Date: Please select expiration date.";

        String arr[] = expDate.split("/");
        int month = Integer.parseInt(arr[0].trim());
        int year = Integer.parseInt(arr[1].trim());

        Calendar cal = Calendar.getInstance();
        int cMonth = cal.get(Calendar.MONTH) + 1;
        String curRentYear = cal.get(Calendar.YEAR) + "";
        int cYear = Integer.parseInt(curRentYear.substring(2));
        int lYear = Integer.parseInt("50");

        if (!((month + "").length() > 0) || (month < 1 || month > 12))
            return "Expiration Date: Please enter valid expiration month.";
        if (!((year + "").length() > 0) || (year < cYear || year > lYear))
            return "Expiration Date: Please enter valid expiration year.";
        if ((year == cYear) && (month < cMonth))
            return "Expiration Date: Invalid expiration date.";
        return null;
    }

    /**
     * An empty code is always an error. With no type yet, or an empty type, any non-empty code
     * passes. For VI, MC and DI, the grouping (1–2 digits) or (more than 3) means exactly 3 digits
     * are required, so "12" and "1234" both fail. For AX, codes of 1 to 3 digits are rejected.
     */
    private String validateSecurityCode(String securityCode) {
        String number = securityCode;

        if(number.length() <= 0){
            return "Security Code: The required field is empty.";
        }
        else if (cardTypeStr == null) {
            return null;
        }
        else if ((cardTypeStr.equalsIgnoreCase(VISA) || cardTypeStr.equalsIgnoreCase(MASTER) || cardTypeStr.equalsIgnoreCase(DISCOVER)) && ((number.length() > 0) && (number.length() < 3) || (number.length() > 3))) {
            return "Security Code: Security Code must contain 3 digits.";
        } else if (cardTypeStr.equalsIgnoreCase(AMEX) && ((number.length() > 0) && (number.length() < 4))) {
            return "Security Code: Security Code must contain 4 digits.";
        }
        return null;
    }

    private static boolean validateNameOnCC(String name) {
        return (Pattern.compile(".*[0-9]{13}.*").matcher(name).matches());
    }

    /**
     * Checks length and prefix per brand, then runs the Luhn sum only if those match. VI needs 13
     * or 16 digits starting with 4, and MC needs 16 digits starting with 5 or with a first four of
     * 2221–2720. AX needs 15 digits starting with 34 or 37, and DI needs 16 digits with a first
     * four of 6011–6599. Any other code returns false; the caller only invokes this with a
     * non-empty type.
     */
    private boolean validateCreditCard(String ccNumber, String cardType) {
        boolean result = false;
        switch (cardType) {
            case VISA: {
                if ((ccNumber.length() == 13 || ccNumber.length() == 16) && (Integer.parseInt(ccNumber.substring(0, 1)) == 4)) {
                    result = true;
                }
                break;
            }
            case MASTER: {
                if (ccNumber.length() == 16) {
                    if ((Integer.parseInt(ccNumber.substring(0, 1)) == 5) ||
                            ((Integer.parseInt(ccNumber.substring(0, 4)) >= 2221) && (Integer.parseInt(ccNumber.substring(0, 4)) <= 2720))) {
                        result = true;
                    }
                }
                break;
            }
            case AMEX: {
                if ((ccNumber.length() == 15) && ((Integer.parseInt(ccNumber.substring(0, 2)) == 34) || (Integer.parseInt(ccNumber.substring(0, 2)) == 37))) {
                    result = true;
                }
                break;
            }
            case DISCOVER:
                if ((ccNumber.length() == 16) && (Integer.parseInt(ccNumber.substring(0, 4)) >= 6011) && (Integer.parseInt(ccNumber.substring(0, 4)) <= 6599)) {
                    result = true;
                }
                break;
        }
        if (result) {
            result = luhnVerify(ccNumber);
        }
        return result;
    }

    /**
     * Walks from the rightmost digit and doubles every second digit. A doubled value above 9
     * becomes (v % 10) + 1, which equals v − 9 (16 becomes 7). For "79927398713" the undoubled
     * digits sum to 42 and the doubled ones to 28, giving 70, which is divisible by 10, so the
     * number is valid.
     */
    private boolean luhnVerify(String creditCard) {

        int sumEven = 0;
        boolean multiply = false;
        int intMultiple = 0;

        for (int i = creditCard.length() - 1; i >= 0; i--) {
            intMultiple = Integer.parseInt(creditCard.substring(i, i + 1));
            if (multiply)
                intMultiple *= 2;
            if (intMultiple > 9)
                intMultiple = (intMultiple % 10) + 1;

            sumEven += intMultiple;
            multiply = !multiply;
        }

        return (sumEven % 10 == 0);
    }

    /**
     * Applies the same brand mapping as the watcher, without its length or '*' guards; used when a
     * saved number is loaded.
     */
    private void cardType(String number) {
        CardType type = CardType.fromCardNumber(number.toString().replace(" ", ""));
        int image_ResourceId = type.imageId(getActivity());
        cardTypeStr = "";
        if (image_ResourceId != -1) {
            if (type == CardType.VISA) {
                cardTypeStr = VISA;
            } else if (type == CardType.MASTERCARD) {
                cardTypeStr = MASTER;
            } else if (type == CardType.DISCOVER) {
                cardTypeStr = DISCOVER;
            } else if (type == CardType.AMEX) {
                cardTypeStr = AMEX;
            }
        }
    }

    /**
     * Puts the separator spaces back the way the watcher inserts them while typing.
     */
    private static String formatCardNumber(String number) {
        String digits = number.replace(" ", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // The i <= 12 limit inserts spaces only before digits 5, 9 and 13. For example,
            // "4111111111111111" becomes "4111 1111 1111 1111", the same indexes 4, 9 and 14 the
            // watcher produces.
            if (i > 0 && i % 4 == 0 && i <= 12)
                formatted.append(' ');
            formatted.append(digits.charAt(i));
        }
        return formatted.toString();
    }

    /**
     * Callback type for handing a chosen CreditCardProfile to a listener.
     */
    public interface CCProfileSelectListener {
        void onCCProfileSelected(CreditCardProfile creditCardProfile);
    }
}
