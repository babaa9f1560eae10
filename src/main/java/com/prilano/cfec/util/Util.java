package com.prilano.cfec.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Pair;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.prilano.cfec.R;
import com.prilano.cfec.api.MeridianAPIResponses;
import com.prilano.cfec.app_data.PaymentData;
import com.prilano.cfec.core.AppInfo;
import com.prilano.cfec.core.BaseActivity;
import com.prilano.cfec.pojo.AccountInfo;
import com.prilano.cfec.pojo.AccountMyProfile;
import com.prilano.cfec.pojo.AccountNumber;
import com.prilano.cfec.pojo.AccountNumberMultiplePay;
import com.prilano.cfec.pojo.AddDeviceReq;
import com.prilano.cfec.pojo.ArrangementCreateReq;
import com.prilano.cfec.pojo.ArrangementInquiryRes;
import com.prilano.cfec.pojo.AutoPayStartEnd;
import com.prilano.cfec.pojo.ConfigParam;
import com.prilano.cfec.pojo.CreditCardProfile;
import com.prilano.cfec.pojo.CustomerAccountRes;
import com.prilano.cfec.pojo.ECheckProfile;
import com.prilano.cfec.pojo.GeneralSettingRes;
import com.prilano.cfec.pojo.MyProfileDetails;
import com.prilano.cfec.pojo.NotificationRes;
import com.prilano.cfec.pojo.PayProfileModel;
import com.prilano.cfec.pojo.PaymentSettingRes;
import com.prilano.cfec.pojo.PaymentType;
import com.prilano.cfec.pojo.QuickPayAccount;
import com.prilano.cfec.pojo.QuickPaySettings;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Shared helpers: date and amount formats, config look-ups, account status, payment eligibility
 * and fees, alert contact types and the request headers.
 */
public class Util {

    /** Dates and times the server sends, e.g. "2024-05-10T00:00:00". */
    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /** Dates shown on screen, e.g. "05/10/2024". */
    private static final String DISPLAY_DATE_FORMAT = "MM/dd/yyyy";
    /** Dates of the arrangement screens, e.g. "05/10/24". */
    private static final String ARRANGEMENT_DATE_FORMAT = "MM/dd/yy";

    private static final int REQUEST_WRITE_STORAGE = 501;

    // =============================================================================
    // Config look-ups
    // =============================================================================

    /**
     * Value of the config entry whose key matches, trimmed and ignoring case, or null when no key
     * matches.
     */
    public String getParamValue(List<ConfigParam> configParams, String key) {
        return getPaymentParamValue(configParams, key);
    }

    /**
     * Same look-up as getParamValue, for callers without an instance.
     */
    public static String getPaymentParamValue(List<ConfigParam> configParams, String key) {
        for (ConfigParam configParam : configParams) {
            if (configParam.getKey() != null && configParam.getKey().trim().equalsIgnoreCase(key.trim())) {
                return configParam.getValue();
            }
        }
        return null;
    }

    /**
     * All config entries as key to value. Returns null when no config list has been loaded, so
     * callers keep their defaults.
     */
    public static HashMap<String, String> globalSettingHashMap(List<ConfigParam> configParams) {
        if (configParams == null || configParams.size() == 0) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        for (ConfigParam configParam : configParams) {
            map.put(configParam.getKey(), configParam.getValue());
        }
        return map;
    }

    /**
     * Whether the named entry of siteSettings.features is enabled. A missing entry or a null flag
     * counts as disabled.
     */
    public static boolean getFeatureGeneralSetting(GeneralSettingRes generalSettingRes, String featureName) {
        if (generalSettingRes == null || generalSettingRes.getSiteSettings() == null
                || generalSettingRes.getSiteSettings().getFeatures() == null) {
            return false;
        }
        for (GeneralSettingRes.Features feature : generalSettingRes.getSiteSettings().getFeatures()) {
            if (feature.getName() != null && feature.getName().equalsIgnoreCase(featureName)) {
                return Boolean.TRUE.equals(feature.getEnable());
            }
        }
        return false;
    }

    /**
     * The utility's whecEnabled general setting. It selects the "EZ Pay" wording for drafts and
     * the extra help center rows.
     */
    public static boolean isWhecEnable(MeridianAPIResponses apiResponses) {
        GeneralSettingRes generalSettingRes = apiResponses.getGeneralConfigParams();
        return generalSettingRes != null && Boolean.TRUE.equals(generalSettingRes.getWhecEnabled());
    }

    /**
     * Compares dotted version names part by part as numbers, e.g. "24.04.06" with "24.5". Returns
     * -1 when the server version is newer, 1 when the current one is newer and 0 when they are
     * equal.
     */
    public int compareVersionNames(String currentVersion, String serverVersion) {
        String[] current = currentVersion.trim().split("\\.");
        String[] server = serverVersion.trim().split("\\.");
        int length = Math.max(current.length, server.length);
        for (int i = 0; i < length; i++) {
            int currentPart = i < current.length ? Integer.parseInt(current[i].trim()) : 0;
            int serverPart = i < server.length ? Integer.parseInt(server[i].trim()) : 0;
            if (currentPart < serverPart) {
                return -1;
            }
            if (currentPart > serverPart) {
                return 1;
            }
        }
        return 0;
    }

    // =============================================================================
    // Request headers
    // =============================================================================

    /**
     * Client Authorization header. Nothing in the app shows its format; HTTP Basic is used:
     * "Basic " + base64(clientId + ":" + clientSecret).
     */
    public static String getV2Autorization(String clientId, String clientSecret) {
        String credentials = clientId + ":" + clientSecret;
        return "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Authorization header for the payment gateway, built from the gateway customer token. Null
     * while no token has been loaded, so the calls go out without the header.
     */
    public static String getAuthorizeHeader(MeridianAPIResponses apiResponses) {
        if (apiResponses.getPaymentTokenRes() == null) {
            return null;
        }
        String token = apiResponses.getPaymentTokenRes().getPaymentToken();
        if (token == null || token.length() == 0) {
            return null;
        }
        return "Bearer " + token;
    }

    /**
     * Writes the object as JSON to the app log.
     */
    public void getDump(Object object) {
        AppInfo.log(new Gson().toJson(object));
    }

    // =============================================================================
    // Dates
    // =============================================================================

    /**
     * Converts a date between two patterns. A null date gives "", and a date that does not parse
     * is returned unchanged.
     */
    public String getFormatedDate(String date, String inPattern, String outPattern) {
        if (date == null) {
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat(inPattern).parse(date);
            return new SimpleDateFormat(outPattern).format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * Converts a server date-time ("yyyy-MM-dd'T'HH:mm:ss", any fraction or zone after it is
     * ignored) to the given pattern.
     */
    public String getFormatedDate(String date, String outPattern) {
        return getFormatedDate(date, SERVER_DATE_FORMAT, outPattern);
    }

    /**
     * Now, in the server date-time pattern, so it can be passed to getFormatedDate.
     */
    public String getCurrentDate() {
        return new SimpleDateFormat(SERVER_DATE_FORMAT).format(new Date());
    }

    /**
     * Parses a date with the given pattern, or returns null when it does not parse.
     */
    public Date getDateFromStr(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A date as shown on screen, e.g. "05/10/2024".
     */
    public static String getStringFromDate(Date date) {
        return new SimpleDateFormat(DISPLAY_DATE_FORMAT).format(date);
    }

    /**
     * A server due date as shown on screen, e.g. "2024-05-10T00:00:00" becomes "05/10/2024".
     * Returns "" when there is no date or it does not parse, so callers can hide the row.
     */
    public static String changeDateFormat(String date) {
        if (date == null || date.trim().length() == 0) {
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat(SERVER_DATE_FORMAT).parse(date);
            return new SimpleDateFormat(DISPLAY_DATE_FORMAT).format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Whether a server due date lies before today, so the due date and past due amount are shown
     * in red. No date, or one that does not parse, is not past due.
     */
    public static boolean isRedColorPastDue(String dueDate) {
        if (dueDate == null || dueDate.trim().length() == 0) {
            return false;
        }
        try {
            Date due = new SimpleDateFormat(SERVER_DATE_FORMAT).parse(dueDate);
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            return due.before(today.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A bill or due date of the bill history as shown on screen, e.g. "05/10/2024". A date that
     * does not parse is returned unchanged.
     */
    public String billHistDateFormat(String date) {
        return getFormatedDate(date, SERVER_DATE_FORMAT, DISPLAY_DATE_FORMAT);
    }

    /**
     * A statement date for the saved PDF's file name, e.g. "05-10-2024", without slashes.
     */
    public String billHistDateFormatForSavePDF(String date) throws ParseException {
        Date parsed = new SimpleDateFormat(SERVER_DATE_FORMAT).parse(date);
        return new SimpleDateFormat("MM-dd-yyyy").format(parsed);
    }

    /**
     * Difference between two dates in the given unit, e.g. whole days.
     */
    public static long getDateDiff(Date fromDate, Date toDate, TimeUnit timeUnit) {
        long diffInMillis = toDate.getTime() - fromDate.getTime();
        return timeUnit.convert(diffInMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Day of month with its English suffix, e.g. 1 gives "1st", 12 gives "12th", 22 gives "22nd".
     */
    public String ordinal(int number) {
        String[] suffixes = {"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"};
        switch (number % 100) {
            case 11:
            case 12:
            case 13:
                return number + "th";
            default:
                return number + suffixes[number % 10];
        }
    }

    // =============================================================================
    // Amounts
    // =============================================================================

    /**
     * An amount with two decimals and grouping commas, e.g. 1234.5 gives "1,234.50".
     */
    public static String formateTrailingDoubleZero(double amount) {
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return decimalFormat.format(amount);
    }

    /**
     * An amount with two decimals and no grouping, for amount fields, e.g. 1234.5 gives
     * "1234.50".
     */
    public static String formateTrailingDoubleZeroStatic(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    /**
     * A whole number without decimals, any other value with two, e.g. 12.0 gives "12" and 12.345
     * gives "12.35".
     */
    public static String doubleToRoundUpIfNotDecimal(double value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * An amount received as text, with the currency symbol in front, e.g. "$1,234.50" or
     * "-$12.00". Empty text gives "", and text that is not a number is shown after the symbol as
     * it is.
     */
    public String getFormateCurrency(String symbol, String amount) {
        if (amount == null || amount.trim().length() == 0) {
            return "";
        }
        double value;
        try {
            value = Double.parseDouble(amount.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return symbol + amount;
        }
        if (value < 0) {
            return "-" + symbol + formateTrailingDoubleZero(value * -1);
        }
        return symbol + formateTrailingDoubleZero(value);
    }

    /**
     * Parses an amount received as text, ignoring grouping commas. Missing or non-numeric text
     * gives 0.
     */
    public static double getDoubleFromString(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // =============================================================================
    // Accounts
    // =============================================================================

    /**
     * The account at the current position of the account list.
     */
    public static AccountNumber getCurrentAccountNumber(MeridianAPIResponses apiResponses) {
        return apiResponses.getAccountNumberList().getAccounts().get(apiResponses.getCurrentPosition());
    }

    /**
     * The member's account with this number, or null when it is not in the loaded list.
     */
    public static CustomerAccountRes.CustomerAccount getCustomerAccount(MeridianAPIResponses apiResponses, String accountNumber) {
        return getCustomerAccount(apiResponses.getCustomerAccountRes(), accountNumber);
    }

    public static CustomerAccountRes.CustomerAccount getCustomerAccount(CustomerAccountRes customerAccountRes, String accountNumber) {
        if (customerAccountRes == null || customerAccountRes.getResults() == null) {
            return null;
        }
        for (CustomerAccountRes.CustomerAccount customerAccount : customerAccountRes.getResults()) {
            if (customerAccount.getAccountNumber() != null && customerAccount.getAccountNumber().trim().equals(accountNumber.trim())) {
                return customerAccount;
            }
        }
        return null;
    }

    /**
     * The status shown for an account: the derived status (e.g. "Past Due") when there is one,
     * otherwise the account status.
     */
    public static String getAccountStatus(AccountInfo accountInfo) {
        String derivedStatus = accountInfo.getDerivedStatus();
        if (derivedStatus != null && derivedStatus.trim().length() > 0) {
            return derivedStatus;
        }
        return accountInfo.getAccountStatus();
    }

    /**
     * Text colour of the status: red for an inactive or disconnected account, or one whose
     * derived status is past due, disconnected or cut off; green for an active account; black
     * otherwise.
     */
    public static int getAccountStatusColor(MeridianAPIResponses apiResponses, AccountInfo accountInfo, String status, Resources resources) {
        String derivedStatus = accountInfo.getDerivedStatus() != null ? accountInfo.getDerivedStatus().toLowerCase() : "";
        String accountStatus = status != null ? status.toLowerCase() : "";
        if (accountStatus.contains("inactive") || accountStatus.contains("disconnect")
                || derivedStatus.contains("past due") || derivedStatus.contains("disconnect") || derivedStatus.contains("cut")) {
            return resources.getColor(R.color.red);
        }
        if (accountStatus.contains("active")) {
            return Color.rgb(0, 128, 0);
        }
        return resources.getColor(R.color.black);
    }

    /**
     * The balance shown for an account. A prepaid account's negative balance is shown as a
     * positive amount in parentheses, so its absolute value is returned.
     */
    public static double getAccountBalance(AccountInfo accountInfo) {
        double balance = accountInfo.getAccountBalance() != null ? accountInfo.getAccountBalance() : 0;
        if (Boolean.TRUE.equals(accountInfo.isPrepaidAccount())) {
            return Math.abs(balance);
        }
        return balance;
    }

    /**
     * Same as getAccountBalance, for the quick pay account.
     */
    public static Double getAccountBalancePrepaid(QuickPayAccount quickPayAccount) {
        double balance = quickPayAccount.getAccountBalance() != null ? quickPayAccount.getAccountBalance() : 0;
        if (Boolean.TRUE.equals(quickPayAccount.isPrepaidAccount())) {
            return Math.abs(balance);
        }
        return balance;
    }

    /**
     * A prepaid balance below zero is owed, and is shown in parentheses (or with a minus sign).
     */
    public static boolean isNeedParenthesisForPrepaid(Double balance, Boolean isPrepaid) {
        return Boolean.TRUE.equals(isPrepaid) && balance != null && balance < 0;
    }

    /**
     * Red for a prepaid balance below zero, black otherwise.
     */
    public static int getAccountBalanceColor(Double balance, Boolean isPrepaid, Resources resources) {
        if (isNeedParenthesisForPrepaid(balance, isPrepaid)) {
            return resources.getColor(R.color.red);
        }
        return resources.getColor(R.color.black);
    }

    /**
     * Label of the balance row.
     */
    public static String getTotalBalanceText(String billingType, Double balance, Boolean isPrepaid) {
        if (Boolean.TRUE.equals(isPrepaid)) {
            return "Prepaid Balance";
        }
        if (balance != null && balance < 0) {
            return "Credit Balance";
        }
        if (billingType != null && (billingType.equalsIgnoreCase("average") || billingType.equalsIgnoreCase("budget"))) {
            return "Budget Balance";
        }
        return "Total Balance";
    }

    /**
     * Amount to preset for an account of the multiple payment list, by the same rules as a
     * single payment: a prepaid account pays its reconnect amount, else the prepaid minimum; an
     * account in cutoff pays the cutoff amount plus reconnect fee, deposit and disconnect fee;
     * else the past due amount; else what DEFAULT_PAYMENT_AMOUNT says ("Zero" or the account
     * balance).
     */
    public static double getAccountBalanceMultiplePay(MeridianAPIResponses apiResponses, AccountNumberMultiplePay account) {
        double balance = valueOf(account.getFormattedAccountBalance());
        if (Boolean.TRUE.equals(account.getIsPrepaidAccount())) {
            double prepaidReconnect = valueOf(account.getPrepaidReconnectAmount());
            double prepaidMinimum = apiResponses.getPaymentSettingRes() != null
                    ? apiResponses.getPaymentSettingRes().getPrepaidMinimumPaymentAmount() : 0;
            if (prepaidReconnect > 0) {
                return prepaidReconnect;
            } else if (prepaidMinimum > 0) {
                return prepaidMinimum;
            }
            return balance;
        }
        double cutoff = valueOf(account.getCutoffAmount());
        if (cutoff > 0) {
            return cutoff + valueOf(account.getReconnectFee()) + valueOf(account.getAdditionalDeposit())
                    + valueOf(account.getDisconnectFee());
        }
        double pastDue = valueOf(account.getPastDueAmount());
        if (pastDue > 0) {
            return pastDue;
        }
        HashMap<String, String> globalMap = globalSettingHashMap(apiResponses.getGlobalConfigParams());
        String defaultPaymentAmount = globalMap != null ? globalMap.get("DEFAULT_PAYMENT_AMOUNT") : null;
        if (defaultPaymentAmount != null && defaultPaymentAmount.equalsIgnoreCase("Zero")) {
            return 0;
        }
        return balance;
    }

    private static double valueOf(Double value) {
        return value != null ? value : 0;
    }

    /**
     * The cutoff of the current account: the amount that must be paid to avoid it (cutoff amount
     * plus reconnect fee, deposit and disconnect fee) and the cutoff text. Null when the account
     * has no cutoff text.
     */
    public static Pair<Double, String> getCutOffStatus(MeridianAPIResponses apiResponses) {
        CustomerAccountRes.CustomerAccount customerAccount = getCustomerAccount(apiResponses,
                "" + apiResponses.getAccountInfo().getAccountNumber());
        if (customerAccount == null || customerAccount.getCutoffDateVerbiage() == null
                || customerAccount.getCutoffDateVerbiage().trim().length() == 0) {
            return null;
        }
        double cutoffBalance = getDoubleFromString(customerAccount.getCutoffAmount())
                + getDoubleFromString(customerAccount.getReconnectFee())
                + getDoubleFromString(customerAccount.getAdditionalDeposit())
                + getDoubleFromString(customerAccount.getDisconnectFee());
        return new Pair<>(cutoffBalance, customerAccount.getCutoffDateVerbiage());
    }

    /**
     * Message about the reconnect fee of an account, or null when it has none.
     */
    public static String getReconnectFeePopupMessage(MeridianAPIResponses apiResponses, AccountInfo accountInfo) {
        CustomerAccountRes.CustomerAccount customerAccount = getCustomerAccount(apiResponses, "" + accountInfo.getAccountNumber());
        if (customerAccount == null) {
            return null;
        }
        double reconnectFee = getDoubleFromString(customerAccount.getReconnectFee());
        if (reconnectFee <= 0) {
            return null;
        }
        return "A reconnect fee of $" + formateTrailingDoubleZero(reconnectFee)
                + " applies to account " + accountInfo.getAccountNumber()
                + ". It must be paid with the amount due to restore service.";
    }

    /**
     * Outage and usage screens are offered for electric and water accounts, the services they
     * have views for. Other services (such as gas) are left out.
     */
    public static boolean showForNonElectric(MeridianAPIResponses apiResponses) {
        AccountInfo accountInfo = apiResponses.getAccountInfo();
        if (accountInfo == null || accountInfo.getAccountType() == null) {
            return true;
        }
        String accountType = accountInfo.getAccountType();
        return accountType.equalsIgnoreCase("Electric") || accountType.equalsIgnoreCase("Water");
    }

    /**
     * Null when the account's usage history may be shown, otherwise the message to show.
     */
    public static String isAccountAllowUsage(AccountInfo accountInfo) {
        if (accountInfo == null) {
            return "Usage history is not available for this account.";
        }
        if (Boolean.FALSE.equals(accountInfo.getViewUsageHistory())) {
            return "Usage history is not available for this account.";
        }
        return null;
    }

    /**
     * Unit of the usage values: gallons for water, kWh otherwise.
     */
    public static String getUsageUnit(String accountType) {
        if (accountType != null && accountType.equalsIgnoreCase("Water")) {
            return "Gallons";
        }
        return "kWh";
    }

    /**
     * Paperless settings are offered at member level, or for an account listed in the member's
     * profile.
     */
    public static boolean isPaperlessAvailable(List<ConfigParam> globalConfigParams, MyProfileDetails myProfileDetails, String accountNumber) {
        String memberLevel = globalConfigParams != null
                ? getPaymentParamValue(globalConfigParams, "REGISTER_PAPERLESS_BILL_OPTION_MEMLEVEL") : null;
        if (memberLevel != null && memberLevel.equals("Y")) {
            return true;
        }
        if (myProfileDetails.getAccounts() == null) {
            return false;
        }
        for (AccountMyProfile accountMyProfile : myProfileDetails.getAccounts()) {
            if (accountNumber.equals("" + accountMyProfile.getAccountNumber())) {
                return true;
            }
        }
        return false;
    }

    // =============================================================================
    // Payments
    // =============================================================================

    /**
     * Whether an account may pay by card (isCc) or by e-check. The utility must allow the method;
     * for a payment (isForPayment) the account must also be eligible for it, and an e-check is
     * refused for a "no more checks" account when the utility enforces that. Quick pay reads the
     * quick pay settings and account instead of the signed-in member's.
     */
    public static boolean getCcEcEligiblePerAccount(MeridianAPIResponses apiResponses, String accountNumber, boolean isCc,
                                                    boolean isQuickPay, boolean isForPayment) {
        if (isQuickPay) {
            QuickPaySettings quickPaySettings = apiResponses.getQuickPaySettings();
            QuickPaySettings.PaymentSettings paymentSettings = quickPaySettings.getPaymentSettings();
            if (paymentSettings != null && Boolean.FALSE.equals(isCc ? paymentSettings.getUtilityAllowCreditCard()
                    : paymentSettings.getUtilityAllowEcheck())) {
                return false;
            }
            if (!isForPayment) {
                return true;
            }
            QuickPayAccount account = apiResponses.getQuickPayAccInfo().getAccount();
            if (isCc) {
                return !Boolean.FALSE.equals(account.getCcEligible());
            }
            if (Boolean.FALSE.equals(account.getEcheckEligible())) {
                return false;
            }
            return !(quickPaySettings.isEnforceNoMoreEchecks() && Boolean.TRUE.equals(account.getNomoreCheck()));
        }

        PaymentSettingRes paymentSettingRes = apiResponses.getPaymentSettingRes();
        if (paymentSettingRes != null && Boolean.FALSE.equals(isCc ? paymentSettingRes.getUtilityAllowCreditCard()
                : paymentSettingRes.getUtilityAllowEcheck())) {
            return false;
        }
        if (!isForPayment) {
            return true;
        }
        CustomerAccountRes.CustomerAccount customerAccount = getCustomerAccount(apiResponses, accountNumber);
        if (customerAccount == null) {
            return true;
        }
        if (isCc) {
            return customerAccount.isCcEligible();
        }
        if (!customerAccount.isCheckEligible()) {
            return false;
        }
        String enforceNoMoreChecks = apiResponses.getGlobalConfigParams() != null
                ? getPaymentParamValue(apiResponses.getGlobalConfigParams(), "ENFORCE_NO_MORE_CHECKS") : null;
        return !(customerAccount.isNomoreCheck() && enforceNoMoreChecks != null && enforceNoMoreChecks.equalsIgnoreCase("Y"));
    }

    /**
     * Whether an account may set up a card (isCc) or bank draft: the utility must allow that draft
     * (ALLOWCREDITDRAFT / ALLOWBANKDRAFT not "N") and the account must be able to pay that way.
     */
    public static boolean getCcEcEligibleDraftPerAccount(MeridianAPIResponses apiResponses, String accountNumber, boolean isCc) {
        if (apiResponses.getGlobalConfigParams() != null) {
            String draftAllowed = getPaymentParamValue(apiResponses.getGlobalConfigParams(), isCc ? "ALLOWCREDITDRAFT" : "ALLOWBANKDRAFT");
            if (draftAllowed != null && draftAllowed.equalsIgnoreCase("N")) {
                return false;
            }
        }
        return getCcEcEligiblePerAccount(apiResponses, accountNumber, isCc, false, true);
    }

    /**
     * Message naming the payment methods that are not allowed, or "" when both are.
     */
    public static String getPaymentRestrictedMessage(boolean isCcAllowed, boolean isEcAllowed) {
        if (!isCcAllowed && !isEcAllowed) {
            return "Credit Card and ECheck Payments Restricted.";
        } else if (!isCcAllowed) {
            return "Credit Card Payment Restricted.";
        } else if (!isEcAllowed) {
            return "ECheck Payment Restricted.";
        }
        return "";
    }

    /**
     * Null when the card type (code "VI"/"MC"/"AX"/"DI" or name "VISA"/"MASTER"/"AMEX"/"DISCOVER")
     * is accepted, otherwise the message to show. A type the utility has not turned off, or an
     * unknown type, is accepted.
     */
    public static String validateCcType(MeridianAPIResponses apiResponses, String cardType, boolean isQuickPay) {
        if (cardType == null) {
            return null;
        }
        Boolean allowVisa, allowMaster, allowAmex, allowDiscover;
        if (isQuickPay) {
            QuickPaySettings.PaymentSettings paymentSettings = apiResponses.getQuickPaySettings().getPaymentSettings();
            if (paymentSettings == null) {
                return null;
            }
            allowVisa = paymentSettings.getAllowVisa();
            allowMaster = paymentSettings.getAllowMaster();
            allowAmex = paymentSettings.getAllowAmex();
            allowDiscover = paymentSettings.getAllowDiscover();
        } else {
            PaymentSettingRes paymentSettingRes = apiResponses.getPaymentSettingRes();
            if (paymentSettingRes == null) {
                return null;
            }
            allowVisa = paymentSettingRes.getAllowVisa();
            allowMaster = paymentSettingRes.getAllowMaster();
            allowAmex = paymentSettingRes.getAllowAmex();
            allowDiscover = paymentSettingRes.getAllowDiscover();
        }

        String cardName;
        Boolean allowed;
        switch (cardType.trim().toUpperCase()) {
            case "VI":
            case "VISA":
                cardName = "Visa";
                allowed = allowVisa;
                break;
            case "MC":
            case "MASTER":
            case "MASTERCARD":
                cardName = "MasterCard";
                allowed = allowMaster;
                break;
            case "AX":
            case "AMEX":
                cardName = "American Express";
                allowed = allowAmex;
                break;
            case "DI":
            case "DISCOVER":
                cardName = "Discover";
                allowed = allowDiscover;
                break;
            default:
                return null;
        }
        if (Boolean.FALSE.equals(allowed)) {
            return "Card Type: " + cardName + " cards are not accepted. Please use a different card.";
        }
        return null;
    }

    /**
     * Whether a convenience fee applies to the chosen payment type.
     */
    public static boolean isConvFeeAvailable(PaymentSettingRes paymentSettingRes, PaymentData paymentData) {
        if (paymentSettingRes == null || paymentData.getPaymentType() == null) {
            return false;
        }
        if (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_CC)) {
            return paymentSettingRes.isChargeCreditConvenienceFee();
        } else if (paymentData.getPaymentType().equalsIgnoreCase(PaymentData.PAY_EC)) {
            return paymentSettingRes.isChargeEcheckConvenienceFee();
        }
        return false;
    }

    /**
     * The convenience fee of a payment from the loaded payment settings: the fee of the payment
     * type for each account paid, or 0 when no fee applies.
     */
    public static double getConvFeeIfApplicable(MeridianAPIResponses apiResponses, int accountCount, String paymentType) {
        PaymentSettingRes paymentSettingRes = apiResponses.getPaymentSettingRes();
        if (paymentSettingRes == null || paymentType == null) {
            return 0;
        }
        double fee = 0;
        if (paymentType.equalsIgnoreCase(PaymentData.PAY_CC) && paymentSettingRes.isChargeCreditConvenienceFee()) {
            fee = paymentSettingRes.getCreditConvenienceFeeAmount();
        } else if (paymentType.equalsIgnoreCase(PaymentData.PAY_EC) && paymentSettingRes.isChargeEcheckConvenienceFee()) {
            fee = paymentSettingRes.getEcheckConvenienceFeeAmount();
        }
        return Math.round(fee * accountCount * 100) / 100.0;
    }

    /**
     * Whether quick pay charges a convenience fee for card or e-check payments.
     */
    public static boolean isQuickPayConvFeeAvailable(QuickPaySettings quickPaySettings) {
        if (quickPaySettings == null || quickPaySettings.getPaymentSettings() == null) {
            return false;
        }
        QuickPaySettings.PaymentSettings paymentSettings = quickPaySettings.getPaymentSettings();
        return paymentSettings.isChargeCreditConvenienceFee() || paymentSettings.isChargeEcheckConvenienceFee();
    }

    /**
     * The quick pay convenience fee, as getConvFeeIfApplicable does for members.
     */
    public static double getQuickPayConvFeeIfApplicable(MeridianAPIResponses apiResponses, int accountCount, String paymentType) {
        QuickPaySettings quickPaySettings = apiResponses.getQuickPaySettings();
        if (quickPaySettings == null || quickPaySettings.getPaymentSettings() == null || paymentType == null) {
            return 0;
        }
        QuickPaySettings.PaymentSettings paymentSettings = quickPaySettings.getPaymentSettings();
        double fee = 0;
        if (paymentType.equalsIgnoreCase(PaymentData.PAY_CC) && paymentSettings.isChargeCreditConvenienceFee()) {
            fee = paymentSettings.getCreditConvenienceFeeAmount();
        } else if (paymentType.equalsIgnoreCase(PaymentData.PAY_EC) && paymentSettings.isChargeEcheckConvenienceFee()) {
            fee = paymentSettings.getEcheckConvenienceFeeAmount();
        }
        return Math.round(fee * accountCount * 100) / 100.0;
    }

    /**
     * Checks a payment total against the utility's maximum charge (0 means no maximum). The map
     * holds "result" ("true" or "false") and, when refused, the message under "msg".
     */
    public static Map<String, String> isLessThanMaxChargeAmount(String paymentType, double totalAmount, double maxChargeAmount) {
        Map<String, String> result = new HashMap<>();
        if (maxChargeAmount > 0 && totalAmount > maxChargeAmount) {
            String method = paymentType != null && paymentType.equalsIgnoreCase(PaymentData.PAY_EC) ? "ECheck" : "Credit Card";
            result.put("result", "false");
            result.put("msg", "The maximum " + method + " payment amount, including the convenience fee, is $"
                    + formateTrailingDoubleZero(maxChargeAmount) + ". Please enter a lower amount.");
        } else {
            result.put("result", "true");
            result.put("msg", "");
        }
        return result;
    }

    /**
     * A card saved on the gateway has no card number of its own; one entered for this payment
     * only does.
     */
    public static boolean isRemoteCcProfile(CreditCardProfile creditCardProfile) {
        return creditCardProfile != null
                && (creditCardProfile.getRawCardNumber() == null || creditCardProfile.getRawCardNumber().length() == 0);
    }

    /**
     * A bank account saved on the gateway has a profile id; one entered for this payment only
     * does not.
     */
    public static boolean isRemoteEcProfile(ECheckProfile eCheckProfile) {
        return eCheckProfile != null && eCheckProfile.getProfileId() != null;
    }

    /**
     * Title and subtitle of a payment method row, e.g. "VISA" / "Ending in 1111" or
     * "Checking Account" / "Ending in 6789".
     */
    public static Pair<String, String> getTitlePayProfile(PayProfileModel payProfileModel) {
        if (payProfileModel.getType() == PaymentType.TypeCC && payProfileModel.getCreditCardProfile() != null) {
            CreditCardProfile creditCardProfile = payProfileModel.getCreditCardProfile();
            String lastDigits = isRemoteCcProfile(creditCardProfile) ? creditCardProfile.getToken()
                    : lastFour(creditCardProfile.getRawCardNumber());
            return new Pair<>(creditCardProfile.getCardTypeName(), "Ending in " + lastDigits);
        } else if (payProfileModel.getType() == PaymentType.TypeEC && payProfileModel.geteCheckProfile() != null) {
            ECheckProfile eCheckProfile = payProfileModel.geteCheckProfile();
            String bankAccountNumber = eCheckProfile.getBankAccountNumber() != null
                    ? eCheckProfile.getBankAccountNumber().replace("*", "") : "";
            return new Pair<>(eCheckProfile.getAccountType() + " Account", "Ending in " + lastFour(bankAccountNumber));
        }
        return new Pair<>("", "");
    }

    private static String lastFour(String number) {
        if (number == null) {
            return "";
        }
        return number.length() > 4 ? number.substring(number.length() - 4) : number;
    }

    // =============================================================================
    // Autopay and drafts
    // =============================================================================

    /**
     * The autopay window of an account, {start day, end day}, or {0, 0} when it has none.
     */
    public static int[] getAutoPayDay(MeridianAPIResponses apiResponses, String accountNumber) {
        int[] days = {0, 0};
        CustomerAccountRes.CustomerAccount customerAccount = getCustomerAccount(apiResponses, accountNumber);
        if (customerAccount == null || customerAccount.getAutoPayStartEnd() == null) {
            return days;
        }
        AutoPayStartEnd autoPayStartEnd = customerAccount.getAutoPayStartEnd();
        days[0] = (int) getDoubleFromString(autoPayStartEnd.getAutoPayStartDay());
        days[1] = (int) getDoubleFromString(autoPayStartEnd.getAutoPayEndDay());
        return days;
    }

    /**
     * The day choices of the autopay date: "Due Date" first, then the days from startDay to
     * endDay without leading zeros. When startDay or endDay is not set (0), the default days
     * defaultStartDay and defaultEndDay are used instead.
     */
    public static List<String> getAutoPayDays(int startDay, int endDay, int defaultStartDay, int defaultEndDay) {
        int from = startDay > 0 ? startDay : defaultStartDay;
        int to = endDay > 0 ? endDay : defaultEndDay;
        List<String> days = new ArrayList<>();
        days.add("Due Date");
        for (int day = from; day <= to; day++) {
            days.add(String.valueOf(day));
        }
        return days;
    }

    /**
     * Null when the account's autopay may be changed now, otherwise the message to show.
     */
    public static String validateAutopayRestriction(MeridianAPIResponses apiResponses, String accountNumber) {
        CustomerAccountRes.CustomerAccount customerAccount = getCustomerAccount(apiResponses, accountNumber);
        if (customerAccount == null || customerAccount.getAutoPayStartEnd() == null
                || customerAccount.getAutoPayStartEnd().getAutoPayEdit()) {
            return null;
        }
        int[] days = getAutoPayDay(apiResponses, accountNumber);
        if (days[0] > 0 && days[1] > 0) {
            return "Autopay can only be changed between the " + new Util().ordinal(days[0]) + " and the "
                    + new Util().ordinal(days[1]) + " of the month.";
        }
        return "Autopay cannot be changed at this time.";
    }

    /**
     * Whether drafts run on chosen dates (true) rather than on the billing cycle: the utility must
     * allow the draft method to be set up (ALLOW_DRAFTMETHOD_SETUP "Y") and the draft type must not
     * be "CYCLE".
     */
    public static boolean isDraftAccount(String allowDraftMethodSetup, String draftType) {
        if (allowDraftMethodSetup == null || !allowDraftMethodSetup.equalsIgnoreCase("Y")) {
            return false;
        }
        return draftType == null || !draftType.trim().equalsIgnoreCase("CYCLE");
    }

    // =============================================================================
    // Arrangements
    // =============================================================================

    /**
     * Days between two installments of an arrangement frequency: "0" weekly, "1" twice a month,
     * "2" every two weeks, "3" monthly. The one-time frequency "4" has none.
     */
    public static int getFrequencyDurationDays(String frequency) {
        switch (frequency) {
            case "0":
                return 7;
            case "1":
                return 15;
            case "2":
                return 14;
            case "3":
                return 30;
            default:
                return 0;
        }
    }

    /**
     * Default start (today) or expiration date of an arrangement, as "MM/dd/yy". The expiration is
     * the latest due date the account inquiry allows, or else one installment after today.
     */
    public static String populateStrDateFromFrequency(ArrangementCreateReq arrangementCreateReq, boolean isExpiration,
                                                      List<ConfigParam> globalConfigParams,
                                                      ArrangementInquiryRes arrangementInquiryRes) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat(ARRANGEMENT_DATE_FORMAT);
        Calendar calendar = Calendar.getInstance();
        if (!isExpiration) {
            return dateFormat.format(calendar.getTime());
        }
        if (arrangementInquiryRes != null && arrangementInquiryRes.getMaxDueDate() != null
                && arrangementInquiryRes.getMaxDueDate().trim().length() > 0) {
            Date maxDueDate = new SimpleDateFormat(SERVER_DATE_FORMAT).parse(arrangementInquiryRes.getMaxDueDate());
            return dateFormat.format(maxDueDate);
        }
        calendar.add(Calendar.DAY_OF_MONTH, getFrequencyDurationDays(arrangementCreateReq.getArrangement().getFrequency()));
        return dateFormat.format(calendar.getTime());
    }

    // =============================================================================
    // Alerts
    // =============================================================================

    /**
     * The contact types the subscriber may use, one per transport type: id 1 email, 2 text, 3
     * voice, 4 push. Other transport types are left out.
     */
    public static List<NotificationRes.NotificationType> getAllowedTypes(List<NotificationRes.TransportTypes> transportTypes) {
        List<NotificationRes.NotificationType> types = new ArrayList<>();
        if (transportTypes == null) {
            return types;
        }
        for (NotificationRes.TransportTypes transportType : transportTypes) {
            if (transportType.getId() == null) {
                continue;
            }
            long id = transportType.getId().longValue();
            String name;
            if (id == 1) {
                name = "Email";
            } else if (id == 2) {
                name = "Text Message";
            } else if (id == 3) {
                name = "Voice Call";
            } else if (id == 4) {
                name = "Push Notification";
            } else {
                continue;
            }
            NotificationRes.NotificationType type = new NotificationRes.NotificationType();
            type.setId(id);
            type.setName(name);
            type.setDescription(transportType.getNotifyTypeDescription());
            types.add(type);
        }
        return types;
    }

    public static boolean isNotiTypeEmail(NotificationRes.NotificationType type) {
        return type != null && type.getName() != null && type.getName().toLowerCase().contains("email");
    }

    public static boolean isNotiTypeText(NotificationRes.NotificationType type) {
        return type != null && type.getName() != null && type.getName().toLowerCase().contains("text");
    }

    public static boolean isNotiTypeVoice(NotificationRes.NotificationType type) {
        return type != null && type.getName() != null && type.getName().toLowerCase().contains("voice");
    }

    public static boolean isNotiTypePush(NotificationRes.NotificationType type) {
        return type != null && type.getName() != null && type.getName().toLowerCase().contains("push");
    }

    /**
     * Icon of an alert group.
     */
    public static int getAlertGroupDrawerId(String groupName) {
        String name = groupName != null ? groupName.toLowerCase() : "";
        if (name.contains("outage")) {
            return R.drawable.ic_outage_enabled;
        } else if (name.contains("contact")) {
            return R.drawable.ic_noti_phone;
        } else if (name.contains("bill") || name.contains("pay")) {
            return R.drawable.ic_creditcard;
        }
        return R.drawable.ic_noti_bell;
    }

    /**
     * This device, to be registered for push alerts on an account: the Android id as hardware id
     * and the model as its name.
     */
    public static AddDeviceReq getDeviceReq(Context context, String accountNumber) {
        AddDeviceReq addDeviceReq = new AddDeviceReq();
        addDeviceReq.setAccountNumber(accountNumber);
        addDeviceReq.setHardwareId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        addDeviceReq.setProfileName(Build.MODEL);
        return addDeviceReq;
    }

    // =============================================================================
    // Input checks and formats
    // =============================================================================

    public boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    public boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * A user ID is 4 to 50 letters, digits or the characters . _ - @ (so an e-mail address also
     * works).
     */
    public boolean isValidUserID(String userID) {
        return userID != null && userID.matches("[A-Za-z0-9._@-]{4,50}");
    }

    /**
     * A phone number as typed with dashes, "###-###-####".
     */
    public static boolean validatePhoneNumber(String phoneNumber) {
        return phoneNumber != null && phoneNumber.trim().matches("\\d{3}-\\d{3}-\\d{4}");
    }

    /**
     * A 10-digit phone number as "(###) ###-####". Anything else is returned unchanged.
     */
    public static String formatPhoneNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }
        String digits = phoneNumber.replaceAll("[^0-9]", "");
        if (digits.length() != 10) {
            return phoneNumber;
        }
        return "(" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-" + digits.substring(6);
    }

    // =============================================================================
    // Views
    // =============================================================================

    /**
     * Spinner adapter whose selected item is shown in the given colour.
     */
    public ArrayAdapter<String> createSpinAdapter(String[] items, Context context, int colorRes) {
        final int color = ContextCompat.getColor(context, colorRes);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view).setTextColor(color);
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    /**
     * Saves a picture of the view (e.g. a receipt) to the photo gallery under the given title.
     * Before Android 10 this needs the storage permission, which is asked for first.
     */
    public static void saveViewToPhotoGallery(String title, View view, BaseActivity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        String fileTitle = title + " " + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, fileTitle, title);
        if (uri != null) {
            Toast.makeText(activity, title + " saved to Photos.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "Unable to save " + title + ".", Toast.LENGTH_SHORT).show();
        }
    }
}
