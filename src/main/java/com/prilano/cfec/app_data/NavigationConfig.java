/*
 * Lazily created singleton that screens use as a shared scratchpad. One screen sets flags saying
 * where a flow began, pending request objects, a selected payment profile, or values such as a PDF
 * file or web URL, and the next screen reads them. Nothing is cleared automatically. clearSettings
 * drops the whole instance so the next getInstance starts from defaults, while clearTmpProfile
 * resets only the payment-profile state. Setters neither check nor copy their input: lists and
 * request objects are stored by reference, so later changes by the caller are visible to readers.
 */
package com.prilano.cfec.app_data;

import com.prilano.cfec.pojo.AccountNumberMultiplePay;
import com.prilano.cfec.pojo.ArrangementCreateReq;
import com.prilano.cfec.pojo.CreditCardProfile;
import com.prilano.cfec.pojo.ECheckProfile;
import com.prilano.cfec.pojo.NotificationHistory;
import com.prilano.cfec.pojo.NotificationRes;
import com.prilano.cfec.pojo.OutageHistoryItem;
import com.prilano.cfec.pojo.PayProfileModel;
import com.prilano.cfec.pojo.SchedulePaymentResponse;
import com.prilano.cfec.pojo.UpdateDestination;
import com.prilano.cfec.pojo.UpdateNotificationReq;

import java.io.File;
import java.util.List;

public class NavigationConfig {
    /**
     * Starts at 3 rather than 0, and setConfigToggle stores any int without checking its range.
     */
    private int configToggle = 3;
    /**
     * An int rather than a boolean; it starts at 0 and setFromWhecEnable accepts any value.
     */
    private int fromWhecEnable = 0;
    private boolean fromAccInfo;
    private boolean fromProfile;
    private boolean loadAccInfoAgain;
    private boolean loadPayDetails;
    private boolean fromMenu;
    private boolean fromQuickPay;
    private boolean fromAutoPay;
    private boolean fromMultiplePay;
    private boolean fromArrangmentSelection;
    /**
     * Kept apart from allowEcPayment; both may be true or both false at once, and nothing here
     * makes them exclusive.
     */
    private boolean allowCcPayment;
    private boolean allowEcPayment;
    /**
     * Stored by reference, so edits the setting screen makes to the list later are seen by every
     * reader.
     */
    private List<AccountNumberMultiplePay> multiplePayList;
    private NotificationRes.Destination destination;
    private NotificationRes.NotificationType notificationType;
    private NotificationRes.NotificationGroup notificationGroup;
    private UpdateNotificationReq updateNotificationReq;
    /**
     * Held separately from updateNotificationReq, so setting this or tmpDestinations does not
     * change the request object.
     */
    private UpdateNotificationReq.NotificationType tmpUpdateType;
    private List<UpdateDestination> tmpDestinations;
    private ArrangementCreateReq arrangementCreateReq;
    private SchedulePaymentResponse.ScheduledPayment selectedScheduleAccountDetail;
    private NotificationHistory notificationHistory;
    /**
     * Defaults to 0 on a fresh instance; getMakePaymentFrom returns whatever int was last set.
     */
    private int makePaymentFrom;
    private File viewPdfFile;
    private String statmentDate;
    private ECheckProfile unsavedEcProfile;
    private CreditCardProfile unsavedCcProfile;
    /**
     * Also an int defaulting to 0, returned unchanged by getViewPdfBackScreen.
     */
    private int viewPdfBackScreen;
    private boolean fromAddCcEcProfile;
    private PayProfileModel selectedProfile;
    private boolean fromMakePayment;
    private boolean fromMakeMultiplePayment;
    private boolean fromMakeMultiplePaymentNewProfile;
    private boolean fromMakePaymentProfile;

    /**
     * The field this returns is declared below; Java permits methods to use fields declared later
     * in the class.
     */
    public OutageHistoryItem getOutageHistoryItem() {
        return outageHistoryItem;
    }

    public void setOutageHistoryItem(OutageHistoryItem outageHistoryItem) {
        this.outageHistoryItem = outageHistoryItem;
    }

    private OutageHistoryItem outageHistoryItem;
    /**
     * The one shared instance; it is null until the first getInstance and again after
     * clearSettings.
     */
    private static NavigationConfig navigationConfig = null;
    private String webUrl;
    private boolean webController = false;

    private NavigationConfig() {

    }

    /**
     * Builds a fresh instance on the first call, or the first call after clearSettings, with
     * configToggle 3, fromWhecEnable 0, every boolean false and every reference null.
     */
    public static NavigationConfig getInstance() {
        if (navigationConfig == null) {
            navigationConfig = new NavigationConfig();
        }
        return navigationConfig;
    }

    /**
     * Discards all state at once, but references obtained earlier from getInstance still point to
     * the old object and keep its values.
     */
    public static void clearSettings() {
        navigationConfig = null;
    }

    public boolean isFromAccInfo() {
        return fromAccInfo;
    }

    public void setFromAccInfo(boolean fromAccInfo) {
        this.fromAccInfo = fromAccInfo;
    }

    public boolean isLoadAccInfoAgain() {
        return loadAccInfoAgain;
    }

    public boolean isFromAddCcEcProfile() {
        return fromAddCcEcProfile;
    }

    public void setFromAddCcEcProfile(boolean fromAddCcEcProfile) {
        this.fromAddCcEcProfile = fromAddCcEcProfile;
    }

    public void setLoadAccInfoAgain(boolean loadAccInfoAgain) {
        this.loadAccInfoAgain = loadAccInfoAgain;
    }

    public boolean isLoadPayDetails() {
        return loadPayDetails;
    }

    public void setLoadPayDetails(boolean loadPayDetails) {
        this.loadPayDetails = loadPayDetails;
    }

    public boolean isFromProfile() {
        return fromProfile;
    }

    public void setFromProfile(boolean fromProfile) {
        this.fromProfile = fromProfile;
    }

    public boolean isFromAutoPay() {
        return fromAutoPay;
    }

    public void setFromAutoPay(boolean fromAutoPay) {
        this.fromAutoPay = fromAutoPay;
    }

    public boolean isFromQuickPay() {
        return fromQuickPay;
    }

    public void setFromQuickPay(boolean fromQuickPay) {
        this.fromQuickPay = fromQuickPay;
    }

    public boolean isFromMultiplePay() {
        return fromMultiplePay;
    }

    public void setFromMultiplePay(boolean fromMultiplePay) {
        this.fromMultiplePay = fromMultiplePay;
    }

    public List<AccountNumberMultiplePay> getMultiplePayList() {
        return multiplePayList;
    }

    public void setMultiplePayList(List<AccountNumberMultiplePay> multiplePayList) {
        this.multiplePayList = multiplePayList;
    }

    public NotificationRes.NotificationType getNotificationTypes() {
        return notificationType;
    }

    public void setNotificationTypes(NotificationRes.NotificationType notificationType) {
        this.notificationType = notificationType;
    }

    public NotificationRes.Destination getDestination() {
        return destination;
    }

    public void setDestination(NotificationRes.Destination destination) {
        this.destination = destination;
    }

    public boolean isFromMenu() {
        return fromMenu;
    }

    public void setFromMenu(boolean fromMenu) {
        this.fromMenu = fromMenu;
    }

    public UpdateNotificationReq getUpdateNotificationReq() {
        return updateNotificationReq;
    }

    public void setUpdateNotificationReq(UpdateNotificationReq updateNotificationReq) {
        this.updateNotificationReq = updateNotificationReq;
    }

    public int getConfigToggle() {
        return configToggle;
    }

    public void setConfigToggle(int configToggle) {
        this.configToggle = configToggle;
    }

    /**
     * The in-progress update type is kept apart from updateNotificationReq and only changes
     * through this setter.
     */
    public UpdateNotificationReq.NotificationType getTmpUpdateType() {
        return tmpUpdateType;
    }

    public void setTmpUpdateType(UpdateNotificationReq.NotificationType tmpUpdateType) {
        this.tmpUpdateType = tmpUpdateType;
    }

    public NotificationRes.NotificationGroup getNotificationGroups() {
        return notificationGroup;
    }

    public void setNotificationGroups(NotificationRes.NotificationGroup notificationGroup) {
        this.notificationGroup = notificationGroup;
    }

    /**
     * Returns the same list that was passed in, not a copy.
     */
    public List<UpdateDestination> getTmpDestinations() {
        return tmpDestinations;
    }

    public void setTmpDestinations(List<UpdateDestination> tmpDestinations) {
        this.tmpDestinations = tmpDestinations;
    }

    /**
     * A pending arrangement request is held here between screens until it is overwritten or the
     * instance is cleared.
     */
    public ArrangementCreateReq getArrangementCreateReq() {
        return arrangementCreateReq;
    }

    public void setArrangementCreateReq(ArrangementCreateReq arrangementCreateReq) {
        this.arrangementCreateReq = arrangementCreateReq;
    }

    public boolean isFromArrangmentSelection() {
        return fromArrangmentSelection;
    }

    public void setFromArrangmentSelection(boolean fromArrangmentSelection) {
        this.fromArrangmentSelection = fromArrangmentSelection;
    }

    public boolean isAllowCcPayment() {
        return allowCcPayment;
    }

    public void setAllowCcPayment(boolean allowCcPayment) {
        this.allowCcPayment = allowCcPayment;
    }

    public boolean isAllowEcPayment() {
        return allowEcPayment;
    }

    public void setAllowEcPayment(boolean allowEcPayment) {
        this.allowEcPayment = allowEcPayment;
    }

    public int getFromWhecEnable() {
        return fromWhecEnable;
    }

    public void setFromWhecEnable(int fromWhecEnable) {
        this.fromWhecEnable = fromWhecEnable;
    }

    public int getMakePaymentFrom() {
        return makePaymentFrom;
    }

    public void setMakePaymentFrom(int makePaymentFrom) {
        this.makePaymentFrom = makePaymentFrom;
    }

    /**
     * Holds the scheduled payment that was chosen, by reference, for the next screen to read.
     */
    public SchedulePaymentResponse.ScheduledPayment getSelectedScheduleAccountDetail() {
        return selectedScheduleAccountDetail;
    }

    public void setSelectedScheduleAccountDetail(SchedulePaymentResponse.ScheduledPayment selectedScheduleAccountDetail) {
        this.selectedScheduleAccountDetail = selectedScheduleAccountDetail;
    }

    public NotificationHistory getNotificationHistory() {
        return notificationHistory;
    }

    public void setNotificationHistory(NotificationHistory notificationHistory) {
        this.notificationHistory = notificationHistory;
    }

    /**
     * Only the File reference is kept; nothing here opens, reads or deletes the file.
     */
    public File getViewPdfFile() {
        return viewPdfFile;
    }

    public void setViewPdfFile(File viewPdfFile) {
        this.viewPdfFile = viewPdfFile;
    }

    public int getViewPdfBackScreen() {
        return viewPdfBackScreen;
    }

    public void setViewPdfBackScreen(int viewPdfBackScreen) {
        this.viewPdfBackScreen = viewPdfBackScreen;
    }

    public String getStatmentDate() {
        return statmentDate;
    }

    public void setStatmentDate(String statmentDate) {
        this.statmentDate = statmentDate;
    }

    public ECheckProfile getUnsavedEcProfile() {
        return unsavedEcProfile;
    }

    public void setUnsavedEcProfile(ECheckProfile unsavedEcProfile) {
        this.unsavedEcProfile = unsavedEcProfile;
    }

    public CreditCardProfile getUnsavedCcProfile() {
        return unsavedCcProfile;
    }

    public void setUnsavedCcProfile(CreditCardProfile unsavedCcProfile) {
        this.unsavedCcProfile = unsavedCcProfile;
    }

    public boolean isFromMakePaymentProfile() {
        return fromMakePaymentProfile;
    }

    public void setFromMakePaymentProfile(boolean fromMakePaymentProfile) {
        this.fromMakePaymentProfile = fromMakePaymentProfile;
    }

    public boolean isFromMakeMultiplePaymentNewProfile() {
        return fromMakeMultiplePaymentNewProfile;
    }

    public void setFromMakeMultiplePaymentNewProfile(boolean fromMakeMultiplePaymentNewProfile) {
        this.fromMakeMultiplePaymentNewProfile = fromMakeMultiplePaymentNewProfile;
    }

    public PayProfileModel getSelectedProfile() {
        return selectedProfile;
    }

    public void setSelectedProfile(PayProfileModel selectedProfile) {
        this.selectedProfile = selectedProfile;
    }

    public boolean isFromMakePayment() {
        return fromMakePayment;
    }

    public void setFromMakePayment(boolean fromMakePayment) {
        this.fromMakePayment = fromMakePayment;
    }

    public boolean isFromMakeMultiplePayment() {
        return fromMakeMultiplePayment;
    }

    public void setFromMakeMultiplePayment(boolean fromMakeMultiplePayment) {
        this.fromMakeMultiplePayment = fromMakeMultiplePayment;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * The initializer makes this false on every new instance, the same as the boolean default.
     */
    public boolean isWebController() {
        return webController;
    }

    public void setWebController(boolean webController) {
        this.webController = webController;
    }

    /**
     * Resets the selected profile, both unsaved card and e-check profiles, and the fromMakePayment
     * and fromMakeMultiplePayment flags. fromMakePaymentProfile, fromMakeMultiplePaymentNewProfile
     * and fromAddCcEcProfile keep their values, so callers must reset those themselves.
     */
    public void clearTmpProfile() {
        selectedProfile = null;
        unsavedCcProfile = null;
        unsavedEcProfile = null;
        fromMakePayment = false;
        fromMakeMultiplePayment = false;
    }
}
