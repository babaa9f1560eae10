/*
 * Collects credit card details for a quick payment and validates them when Save is tapped. When
 * the checks pass, it stores an InputCC_Profile and the security code in the QuickPayInputData
 * singleton and asks QuickPayActivity for screen 72. onCreateView finds the views, prefills them
 * from any profile already held in that singleton, and only then attaches the listeners. The
 * card-number TextWatcher keeps cardTypeStr and the brand icon in step with the digits and inserts
 * a space after each group of four. cardTypeStr is the state that the watcher, the prefill, the
 * CVV info dialog, the focus-loss type check and every save validation share.
 */
package com.prilano.cfec.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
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

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prilano.cfec.QuickPayActivity;
import com.prilano.cfec.R;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.core.BaseFragment;
import com.prilano.cfec.dialog.InfoDialog;
import com.prilano.cfec.dialog.MonthYearPickerDialog;
import com.prilano.cfec.pojo.InputCC_Profile;
import com.prilano.cfec.pojo.QuickPayInputData;
import com.prilano.cfec.util.CardType;
import com.prilano.cfec.util.Util;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuickPayCC extends BaseFragment {
    private TextInputEditText expDate, nameOnCard, cardNumber, zipCode, securityCode;
    private ImageView cvvInfo, cardTypeImage;
    private Button save;
    private String nameOnCardStr;
    private String cardNumberStr;
    private String expDateStr;
    private String securityCodeStr;
    private String zipCodeStr;
    /**
     * Static, so it is shared by every instance. Any value other than -1 makes validateCreditCard
     * accept the number without checks and lets validateSecurityCode accept an empty code.
     */
    public static int editProfilePosition = -1;
    /**
     * Two-letter codes stored in cardTypeStr and written to the saved profile. validateCreditCard
     * switches on these same literals.
     */
    private final String VISA = "VI";
    private final String AMEX = "AX";
    private final String MASTER = "MC";
    private final String DISCOVER = "DI";
    private final String UNKNOWN = "UNKNOWN";
    /**
     * Current card type code, set by the text watcher and by getCardTypeImage. Null or empty makes
     * Save reject the card number, and UNKNOWN matches no case in validateCreditCard, so that
     * check fails.
     */
    private String cardTypeStr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared activity and fragment references are assigned here. validateAllowCardType and
        // the CVV dialog read them later.
        activityInstance = (BaseActivity) getActivity();
        currentFragmentInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.quick_pay_cc, container, false);
        // ADJUST_RESIZE shrinks the window to make room for the keyboard, so the lower fields stay
        // reachable, and STATE_VISIBLE shows the keyboard when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Order matters: views must be found before setQuickPayProfile fills them. Listeners are
        // attached last, so the prefill setText calls do not reach the card-number watcher.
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
        save = (Button) findViewById(R.id.save);
        cardTypeImage = (ImageView) findViewById(R.id.cardTypeImage);
    }

    public void arrangeUI() {
        setQuickPayProfile();
    }
    public void setListeners() {
        expDate.setOnClickListener(expDateListener);
        save.setOnClickListener(saveListener);

        cvvInfo.setOnClickListener(cvvInfoListener);
        cardNumber.addTextChangedListener(cardNumberTextWatcher);

        // Runs the allowed-type check each time the number field loses focus, until
        // clearCardNumberFocus removes this listener.
        cardNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {//This is the view lose focus
                    validateAllowCardType();
                }
            }
        });
    }

    /**
     * Detaches the focus listener, so leaving the number field no longer triggers the allowed-type
     * alert.
     */
    public void clearCardNumberFocus() {
        cardNumber.setOnFocusChangeListener(null);
    }

    /**
     * Asks Util.validateCcType, with the API responses and cardTypeStr, for an error message; a
     * non-null message means the type is not allowed. In that case a non-cancelable alert shows
     * the message, OK puts focus back on the card number, and the method returns false.
     */
    private boolean validateAllowCardType() {
        boolean result = true;
        String message = Util.validateCcType(apiResponses, cardTypeStr, true);
        if (message != null) {
            result = false;
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(currentFragmentInstance.getActivity());

            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setTitle(getApplicationName(currentFragmentInstance.getActivity()));
            alertDialogBuilder
                    .setMessage(message)
                    .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            cardNumber.requestFocus();
                        }
                    });
            alertDialogBuilder.show();
        }
        return result;
    }

    /**
     * Prefills the fields from a profile already stored in QuickPayInputData; the security code is
     * not restored. The watcher is not attached yet, so getCardTypeImage is what sets cardTypeStr
     * here.
     */
    private void setQuickPayProfile() {
        InputCC_Profile inputCC_profile = QuickPayInputData.getInstance().getInputCC_profile();
        if (inputCC_profile != null) {
            cardNumber.setText(getFormatedCardNumber(inputCC_profile.getCardAccountNumber()));
            nameOnCard.setText(inputCC_profile.getNameOnCard());
            // Written as month/year with no padding: month 3 and year 27 give "3/27", which the
            // later split on "/" reads back.
            expDate.setText(inputCC_profile.getExpiryMonth() + "" + "/" + inputCC_profile.getExpiryYear());
            zipCode.setText(inputCC_profile.getZip());
            cardTypeImage.setImageDrawable(getResources().getDrawable(getCardTypeImage(inputCC_profile.getCardType())));
        }
    }

    /**
     * Splits the digits into groups of four joined by single spaces, e.g. "4111111111111111"
     * becomes "4111 1111 1111 1111". A short final group is kept ("123456" becomes "1234 56"), and
     * trim removes the trailing space.
     */
    private String getFormatedCardNumber(String ccNumber) {
        String fCCNumber = "";
        while (!ccNumber.isEmpty()) {
            int stringLength;
            if (ccNumber.length() >= 4) {
                stringLength = 4;
            } else {
                stringLength = ccNumber.length();
            }
            fCCNumber += ccNumber.substring(0, stringLength) + " ";
            ccNumber = ccNumber.substring(stringLength, ccNumber.length());
        }
        fCCNumber = fCCNumber.trim();
        return fCCNumber;
    }

    /**
     * Maps a stored code or full brand name to its drawable and sets cardTypeStr to the matching
     * two-letter code. Any other value returns the generic card icon and leaves cardTypeStr as it
     * was.
     */
    private int getCardTypeImage(String cardType) {
        switch (cardType) {
            case "VI":
            case "VISA":
                cardTypeStr = VISA;
                return R.drawable.ic_visa;
            case "MC":
            case "MASTER":
                cardTypeStr = MASTER;
                return R.drawable.ic_mastercard;

            case "DI":
            case "DISCOVER":
                cardTypeStr = DISCOVER;
                return R.drawable.ic_discover;
            case "AX":
            case "AMEX":
                cardTypeStr = AMEX;
                return R.drawable.ic_amex;
            default:
                return R.drawable.ic_creditcard;
        }
    }

    /**
     * Opens InfoDialog in CVV mode and passes card_type only when cardTypeStr is set. The
     * transaction is added to the back stack before the dialog is shown.
     */
    private View.OnClickListener cvvInfoListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            InfoDialog dialog = new InfoDialog();
            FragmentManager fm = activityInstance.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            Bundle args = new Bundle();
            args.putBoolean("cvv_info", true);
            if (cardTypeStr != null) {
                args.putString("card_type", cardTypeStr);
            }
            dialog.setArguments(args);
            fragmentTransaction.addToBackStack(null);
            dialog.show(fragmentTransaction, "CVV_Info");
        }
    };
    private View.OnClickListener expDateListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Tapping the date while still on the number field does not fire the focus-loss check
            // first, so the check runs here, and a rejected type keeps the picker closed.
            if (cardNumber.hasFocus()) {
                if (!validateAllowCardType())
                    return;
            }

            String expDateStr = expDate.getText().toString().trim();
            MonthYearPickerDialog dialog = new MonthYearPickerDialog();
            // A non-empty current value is handed to the picker under exp_date. The bundle is the
            // same object passed to setArguments, so filling it afterwards still reaches the
            // dialog.
            if (!expDateStr.isEmpty()) {
                Bundle args = new Bundle();
                dialog.setArguments(args);
                args.putString("exp_date", expDateStr);
            }
            dialog.setListener(dateSetListener);
            dialog.show(getFragmentManager(), "MonthYearPickerDialog");
        }
    };
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Keeps the last two digits of the year and does not pad the month, e.g. year 2027 and
            // month 3 give "3/27".
            String yearStr = year + "";
            expDate.setText(month + "/" + yearStr.substring(2));
        }
    };

    private View.OnClickListener saveListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // Reads every field. The watcher's spaces are removed from the card number, so "4111
            // 1111 1111 1111" is checked as 16 digits.
            nameOnCardStr = nameOnCard.getText().toString().trim();
            cardNumberStr = cardNumber.getText().toString().trim().replace(" ", "");
            expDateStr = expDate.getText().toString().trim();
            securityCodeStr = securityCode.getText().toString().trim();
            zipCodeStr = zipCode.getText().toString().trim();

            // Both messages are computed up front but only shown after the type, name and number
            // checks pass.
            String expDateValidation = validateExpDate(expDateStr);
            String securityCodeValidation = validateSecurityCode(securityCodeStr);
            String messageCardType = Util.validateCcType(apiResponses, cardTypeStr, true);

            // Checks run in a fixed order, and only the first failure is reported, with focus
            // moved to its field.
            if (messageCardType != null) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(currentFragmentInstance.getActivity());

                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setTitle(getApplicationName(currentFragmentInstance.getActivity()));
                alertDialogBuilder
                        .setMessage(messageCardType)
                        .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                cardNumber.requestFocus();
                            }
                        });
                alertDialogBuilder.show();
            } else if (nameOnCardStr.length() <= 0) {
                alertMessageValidations("Name on Card: Please enter the name as shown on the card.");
                nameOnCard.requestFocus();
            } else if (validateNameOnCC(nameOnCardStr)) {
                alertMessageValidations("Name on Card: Invalid credit card name.");
                nameOnCard.requestFocus();
            } else if (cardNumberStr.length() <= 0 || cardTypeStr == null || cardTypeStr.isEmpty()) {
                alertMessageValidations("Card Number: Please enter a valid credit card number.");
                cardNumber.requestFocus();
            } else {
                if (expDateValidation != null) {
                    alertMessageValidations(expDateValidation);
                    expDate.requestFocus();
                } else if (securityCodeValidation != null) {
                    alertMessageValidations(securityCodeValidation);
                    securityCode.requestFocus();
                } else if (zipCodeStr.length() <= 0) {
                    alertMessageValidations("Billing zip Code: The required field is empty.");
                    zipCode.requestFocus();
                } else if (!(zipCodeStr.length() == 5 || zipCodeStr.length() == 9)) {
                    alertMessageValidations("Billing zip Code: Invalid Zip Code format.");
                    zipCode.requestFocus();
                } else {
                    // Prefix, length and Luhn checks run last, after every field check has passed.
                    if (!validateCreditCard(cardNumberStr, cardTypeStr)) {
                        alertMessageValidations("Card Type: Invalid credit card type.");
                        cardNumber.requestFocus();
                    } else {
                            String customerAccountNumber = "";
                            // The member number comes from the quick-pay account info in the
                            // quick-pay flow, otherwise from getAuthDetl.
                            if (navigationConfig.isFromQuickPay()) {
                                customerAccountNumber += apiResponses.getQuickPayAccInfo().getMemberNumber();
                            } else {
                                customerAccountNumber += apiResponses.getAuthDetl().getMemberNumber();
                            }

                            InputCC_Profile ccProfile = new InputCC_Profile();
                            ccProfile.setCustomerAccountNumber(customerAccountNumber);
                            ccProfile.setCardAccountNumber(cardNumberStr);

                            ccProfile.setNameOnCard(nameOnCardStr);

                            // The date has passed validateExpDate, so the M/YY text splits into
                            // two integers: "3/27" gives month 3 and year 27.
                            ccProfile.setExpiryMonth(Integer.parseInt(expDateStr.split("/")[0]));
                            ccProfile.setExpiryYear(Integer.parseInt(expDateStr.split("/")[1]));
                            ccProfile.setCardType(cardTypeStr);
                            ccProfile.setStreet("");
                            ccProfile.setCity("");
                            ccProfile.setState("");
                            ccProfile.setZip(zipCodeStr);
                            ccProfile.setCustomData("CC Profile Creation");
                            ccProfile.setIsPostbackRequired("True");

                            // The profile and CVV are kept in the singleton for the next screen.
                            // setQuickPayProfile reads this profile back if the fragment is
                            // created again.
                            QuickPayInputData.getInstance().setInputCC_profile(ccProfile);
                            QuickPayInputData.getInstance().setCvv(securityCodeStr);

                            ((QuickPayActivity) activityInstance).navigateToScreen(72);
                    }
                }
            }
        }
    };

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    /**
     * Expects M/YY or MM/YY. The month must be 1–12, and the two-digit year must lie between the
     * current two-digit year and 50. Within the current year, the month may not be earlier than
     * the current month. With curYear 30 and curMonth 6, "5/30" fails, "6/30" passes and "1/51"
     * fails the year check.
     */
    private String validateExpDate(String expDate) {
        if (expDate.isEmpty()) {
            return "Expiration Date: Please select expiration date.";
        } else {
            String[] splitExpDateStr = expDate.split("/");
            int expMonth = Integer.parseInt(splitExpDateStr[0].trim());
            int expYear = Integer.parseInt(splitExpDateStr[1].trim());
            Calendar currentMonthDate = Calendar.getInstance();
            int curMonth = currentMonthDate.get(Calendar.MONTH) + 1;
            int curYear = currentMonthDate.get(Calendar.YEAR);
            String str = curYear + "";
            // Keeps only the last two digits of the four-digit year, e.g. 2030 gives 30, to
            // compare with the YY part of the field.
            curYear = Integer.parseInt(str.substring(2));

            int maxYears = 50;


            if ((expMonth + "").length() > 0 && expMonth >= 1 && expMonth <= 12) {
                if ((expYear + "").length() > 0 && expYear >= curYear && expYear <= maxYears) {
                    if (expYear == curYear && expMonth < curMonth) {
                        return "Expiration Date: Invalid expiration date.";
                    }

                } else {
                    return "Expiration Date: Please enter valid expiration year.";

                }

            } else {
                return "Expiration Date: Please enter valid expiration month.";

            }
        }
        return null;
    }

    /**
     * Returns true when 13 consecutive digits appear anywhere in the name, e.g. "A 4111111111111";
     * the caller treats true as an error.
     */
    private static boolean validateNameOnCC(String ccName) {
        Pattern ccPattern = Pattern.compile(".*[0-9]{13}.*");
        Matcher ccMatcher = ccPattern.matcher(ccName);
        return ccMatcher.matches();
    }

    /**
     * Returns true without checks while editProfilePosition is set. Otherwise each code has its
     * own rule. AX needs 15 digits starting 34 or 37, and DI needs 16 digits whose first four are
     * 6011–6599. MC needs 16 digits starting with 5, or with the first four in 2221–2720. VI needs
     * 13 or 16 digits starting with 4. Any other code, including UNKNOWN, leaves val false, and a
     * number that matches its rule must still pass luhnVerify.
     */
    private boolean validateCreditCard(String creditCardNumber, String cardType) {
        if(editProfilePosition != -1){
            return true;
        }

        int length = creditCardNumber.length();
        Boolean val = false;
        switch (cardType) {
            case "AX":
                if (length == 15 && ((Integer.parseInt(creditCardNumber.substring(0, 2)) == 34) || (Integer.parseInt(creditCardNumber.substring(0, 2)) == 37))) {
                    val = true;
                } else {
                    val = false;
                }
                break;
            case "DI":
                if (length == 16 && ((Integer.parseInt(creditCardNumber.substring(0, 4)) >= 6011) && (Integer.parseInt(creditCardNumber.substring(0, 4)) <= 6599))) {
                    val = true;
                } else {
                    val = false;
                }
                break;
            case "MC":
                if (length == 16 && ((Integer.parseInt(creditCardNumber.substring(0, 1)) == 5) || ((Integer.parseInt(creditCardNumber.substring(0, 4)) >= 2221) && (Integer.parseInt(creditCardNumber.substring(0, 4)) <= 2720)))) {
                    val = true;
                } else {
                    val = false;
                }
                break;
            case "VI":
                if (((length == 13) || (length == 16)) && ((Integer.parseInt(creditCardNumber.substring(0, 1)) == 4))) {
                    val = true;
                } else {
                    val = false;
                }
                break;
        }
        if (val) {
            return luhnVerify(creditCardNumber);
        } else {
            return false;
        }
    }

    /**
     * Luhn checksum: from the rightmost digit leftward, every second digit is doubled, and 9 is
     * subtracted when the result is over 9. The number passes when the total is a multiple of 10;
     * for example, 79927398713 sums to 70 and passes.
     */
    private boolean luhnVerify(String creditCardNumber) {

        int nCheck = 0;
        int nDigit = 0;
        boolean bEven = false;

        int length = creditCardNumber.length();
        for (int n = length - 1; n >= 0; n--) {
            int cDigit = Integer.parseInt((creditCardNumber.substring(n, n + 1)));

            if (bEven) {
                // For doubled values 10–18, %10 + 1 equals subtracting 9, e.g. 8*2=16 gives 6+1=7.
                if ((nDigit = cDigit * 2) > 9)
                    nDigit = (nDigit % 10) + 1;
            } else {
                nDigit = cDigit;
            }

            nCheck += nDigit;
            bEven = !bEven;
        }
        return (nCheck % 10) == 0;
    }

    /**
     * An empty code is an error unless editProfilePosition is set. VI, MC and DI need exactly 3
     * characters, and AX needs at least 4. An empty code that got past the first test passes, and
     * so does any code for another type.
     */
    private String validateSecurityCode(String security_code) {
        if (security_code.length() <= 0 && editProfilePosition == -1) {
            return "Security Code: The required field is empty.";
        } else if (VISA.equalsIgnoreCase(cardTypeStr) || MASTER.equalsIgnoreCase(cardTypeStr) || DISCOVER.equalsIgnoreCase(cardTypeStr)) {
            if (security_code.length() > 0 && (security_code.length() < 3 || security_code.length() > 3)) {
                return "Security Code: Security Code must contain 3 digits.";
            }
        } else if (AMEX.equalsIgnoreCase(cardTypeStr) && security_code.length() > 0) {
            if (security_code.length() < 4) {
                return "Security Code: Security Code must contain 4 digits.";
            }
        }
        return null;
    }

    public void loadData() {

    }

    /**
     * Once more than two characters are typed, looks up CardType from the digits without spaces
     * and updates cardTypeStr and the icon. Text containing '*' is skipped, so cardTypeStr keeps
     * its value.
     */
    private TextWatcher cardNumberTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence charSequence, int startNum, int before, int count) {
            if (charSequence.length() > 2 && !charSequence.toString().contains("*")) {
                CardType type = CardType.fromCardNumber(charSequence.toString().replace(" ", ""));
                int imageId = type.imageId(getActivity());
                cardTypeStr = "";
                // An imageId of -1 means CardType has no icon for the number, so the type becomes
                // UNKNOWN and the plain number icon is shown.
                if (imageId != -1) {
                    if (type == CardType.VISA) {
                        cardTypeStr = VISA;
                    } else if (type == CardType.MASTERCARD) {
                        cardTypeStr = MASTER;
                    } else if (type == CardType.DISCOVER) {
                        cardTypeStr = DISCOVER;
                    } else if (type == CardType.AMEX) {
                        cardTypeStr = AMEX;
                    } else {
                        cardTypeStr = UNKNOWN;
                    }
                    cardTypeImage.setImageDrawable(getResources().getDrawable(imageId));
                } else {
                    cardTypeStr = UNKNOWN;
                    cardTypeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_cardnumber));
                }
            } else {
                if (!charSequence.toString().contains("*"))
                    cardTypeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_cardnumber));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int startNum, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            int curLength = cardNumber.getText().toString().length();
            // Lengths 4, 9 and 14 are where a group of four ends, as in "1234" or "1234 5678".
            // Growing to one of them appends a space and moves the cursor to the end. Shrinking to
            // one, as when backspacing over a space, also drops the digit before it, so "1234 "
            // becomes "123".
            if (QuickPayCC.this.lastCardNumberLength <= curLength && (curLength == 4 || curLength == 9 || curLength == 14)) {
                // setText fires this watcher again. The lastCardNumberLength update below stops
                // the new length from being treated as another insert.
                cardNumber.setText(cardNumber.getText().toString() + " ");
                int pos = cardNumber.getText().length();
                cardNumber.setSelection(pos);
            } else if (QuickPayCC.this.lastCardNumberLength >= curLength && (curLength == 4 || curLength == 9 || curLength == 14)) {
                cardNumber.setText(cardNumber.getText().toString().substring(0, cardNumber.getText().toString().length() - 1));
                int pos = cardNumber.getText().length();
                cardNumber.setSelection(pos);
            }
            // Records the final length so the next pass can tell typing from deleting.
            QuickPayCC.this.lastCardNumberLength = cardNumber.getText().toString().length();
        }
    };
    /**
     * Length of the number text after the last watcher pass; it starts at 0 for an empty field.
     */
    int lastCardNumberLength = 0;
}
