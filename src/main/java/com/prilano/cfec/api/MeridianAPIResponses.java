/*
 * Keeps a single process-wide holder whose fields are slots: one part of the app stores a value
 * and another reads it later. Most slots hold response POJOs, and one holds an OkHttp
 * ResponseBody. getInstance creates the holder lazily and clearData discards it, so the next
 * getInstance returns a fresh object whose slots are back at their Java defaults, except the alert
 * filter, which is rebuilt non-null. Each setter stores the exact reference it receives and each
 * getter hands that reference back; nothing is copied, checked, merged or computed, so a reader
 * sees whatever the last writer stored, or the field's default if no writer has run since the
 * holder was made.
 */
package com.prilano.cfec.api;

import android.content.Context;

import com.prilano.cfec.pojo.AccRegInfo;
import com.prilano.cfec.pojo.AccountInfo;
import com.prilano.cfec.pojo.AccountOutageInfo;
import com.prilano.cfec.pojo.AccountOutageInformationRes;
import com.prilano.cfec.pojo.AcctList;
import com.prilano.cfec.pojo.ActiveOutageRes;
import com.prilano.cfec.pojo.AddDeviceRes;
import com.prilano.cfec.pojo.AlertHistoryFilterData;
import com.prilano.cfec.pojo.ArrangementAccountRes;
import com.prilano.cfec.pojo.ArrangementBalanceRes;
import com.prilano.cfec.pojo.ArrangementConfigRes;
import com.prilano.cfec.pojo.ArrangementCreateRes;
import com.prilano.cfec.pojo.ArrangementDetailRes;
import com.prilano.cfec.pojo.ArrangementExistRes;
import com.prilano.cfec.pojo.ArrangementFeeRes;
import com.prilano.cfec.pojo.ArrangementIdRes;
import com.prilano.cfec.pojo.ArrangementInquiryRes;
import com.prilano.cfec.pojo.ArrangementIsEligibleRes;
import com.prilano.cfec.pojo.AuthDetl;
import com.prilano.cfec.pojo.AutoPayListItem;
import com.prilano.cfec.pojo.AutopayCreateDeleteResponse;
import com.prilano.cfec.pojo.AverageBilling;
import com.prilano.cfec.pojo.AverageBillingPostSuccess;
import com.prilano.cfec.pojo.BillHistItem;
import com.prilano.cfec.pojo.BillUsageItem;
import com.prilano.cfec.pojo.ConfigParam;
import com.prilano.cfec.pojo.ContactUpdateResponse;
import com.prilano.cfec.pojo.ContactsInfo;
import com.prilano.cfec.pojo.ConvenienceFee;
import com.prilano.cfec.pojo.CreateDraftMeridianRes;
import com.prilano.cfec.pojo.CreateRegRes;
import com.prilano.cfec.pojo.CreateSchedulePaymentResponse;
import com.prilano.cfec.pojo.CreditCardProfile;
import com.prilano.cfec.pojo.CustomerAccountRes;
import com.prilano.cfec.pojo.DeleteDestinationRes;
import com.prilano.cfec.pojo.DeleteSchedulePaymentRes;
import com.prilano.cfec.pojo.Deposits;
import com.prilano.cfec.pojo.DraftOptions;
import com.prilano.cfec.pojo.ECResponseUpdate;
import com.prilano.cfec.pojo.ECheckProfile;
import com.prilano.cfec.pojo.ExistIdRes;
import com.prilano.cfec.pojo.FeatureSettings;
import com.prilano.cfec.pojo.ForgotPasswordQuestionRes;
import com.prilano.cfec.pojo.GeneralSettingRes;
import com.prilano.cfec.pojo.GetDeviceByAccountNumberRes;
import com.prilano.cfec.pojo.GetDeviceByMemberNumberRes;
import com.prilano.cfec.pojo.GetDraftRes;
import com.prilano.cfec.pojo.InitPaymentResponse;
import com.prilano.cfec.pojo.MemberDocRes;
import com.prilano.cfec.pojo.MyMeterRes;
import com.prilano.cfec.pojo.MyProfileDetails;
import com.prilano.cfec.pojo.NotificationHistory;
import com.prilano.cfec.pojo.NotificationRes;
import com.prilano.cfec.pojo.OutageArea;
import com.prilano.cfec.pojo.OutageHistoryItem;
import com.prilano.cfec.pojo.PaymentHistoryData;
import com.prilano.cfec.pojo.PaymentResponseCC;
import com.prilano.cfec.pojo.PaymentResponseEC;
import com.prilano.cfec.pojo.PaymentSettingRes;
import com.prilano.cfec.pojo.PaymentTokenRes;
import com.prilano.cfec.pojo.PrepaidSummaryRes;
import com.prilano.cfec.pojo.QuickPayAccInfo;
import com.prilano.cfec.pojo.QuickPayResponse;
import com.prilano.cfec.pojo.QuickPaySettings;
import com.prilano.cfec.pojo.RefreshTokenParam;
import com.prilano.cfec.pojo.RegisterDestinationRes;
import com.prilano.cfec.pojo.ReportOutageRes;
import com.prilano.cfec.pojo.ResCC_Profile;
import com.prilano.cfec.pojo.ResEC_Profile;
import com.prilano.cfec.pojo.RoundUpEnrollRes;
import com.prilano.cfec.pojo.RoundUpInquiryRes;
import com.prilano.cfec.pojo.RoutingBankNames;
import com.prilano.cfec.pojo.SchedulePaymentResponse;
import com.prilano.cfec.pojo.ServiceRequest;
import com.prilano.cfec.pojo.ServiceRequestPostResponse;
import com.prilano.cfec.pojo.UninstallDeviceRes;
import com.prilano.cfec.pojo.UpdateNotificationRes;
import com.prilano.cfec.pojo.UsageGraphRes;
import com.prilano.cfec.pojo.ValidateRegRes;
import com.prilano.cfec.pojo.VerifyDestinationRes;
import com.prilano.cfec.pojo.ViewPDFItem;
import com.prilano.cfec.pojo.WeatherOverlaysRes;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * This class maintains all the API response
 */

public class MeridianAPIResponses {

    /**
     * Filled only by the constructor, with the value getInstance computed: the application context
     * of the first caller's context, or null when that caller passed null.
     */
    private Context context;
    /**
     * The one instance handed out by getInstance; it is null before the first call and again right
     * after clearData, and the null check in getInstance depends on exactly that.
     */
    private static MeridianAPIResponses meridianAPIResponses;

    /**
     * Holds an OkHttp ResponseBody rather than a parsed POJO. OkHttp bodies are one-shot streams,
     * so only the first reader can consume the content, and whoever consumes it is the one that
     * has to close it.
     */
    private ResponseBody IsExistUser;
    private AcctList accountNumberList;
    private AccountInfo accountInfo;
    /**
     * A plain String kept apart from activeOutageRes; setting one leaves the other unchanged, so
     * code that relies on both must write both.
     */
    private String activeOutage;
    /**
     * Backs getDraftInfoList and setDraftInfoList, and holds a single GetDraftRes object rather
     * than a list.
     */
    private GetDraftRes draft;
    private AccountOutageInfo accountOutageInfo;
    private AuthDetl authDetl;
    private ViewPDFItem viewPDFItem;
    private CreditCardProfile creditCardProfile;
    /**
     * The list passed to seteCheckProfiles is stored as is, so adding or removing profiles through
     * any reference to it changes what every later geteCheckProfiles call returns.
     */
    private List<ECheckProfile> eCheckProfiles;
    private ConvenienceFee convenienceFee;
    private PaymentResponseCC paymentResponseCC;
    private CreateDraftMeridianRes createDraftMeridianRes;
    private ResCC_Profile createdCC_profile;
    private PaymentResponseEC paymentResponseEC;
    private ResEC_Profile ecProfileID;
    private ECResponseUpdate ecResponseUpdate;
    private InitPaymentResponse initPaymentResponse;
    private AccRegInfo accRegInfo;
    private ValidateRegRes validateRegRes;
    private CreateRegRes createRegRes;
    private ExistIdRes existIdRes;
    private ForgotPasswordQuestionRes forgotPasswordQuestionRes;
    private MyProfileDetails myProfileDetails;
    private AutopayCreateDeleteResponse autopayCreateDeleteResponse;
    private FeatureSettings featureSettings;
    private QuickPayAccInfo quickPayAccInfo;
    private QuickPayResponse quickPayResponse;
    private QuickPaySettings quickPaySettings;
    /**
     * Keyed by boxed Long, so lookups must pass a long: get(5) boxes 5 to an Integer, which never
     * equals Long 5, and returns null even when an entry for 5L exists, while get(5L) finds it.
     */
    private Map<Long, AccountInfo> accountInfoDetlList;
    private List<BillUsageItem> billUsageItemList;
    private RefreshTokenParam refreshTokenParam;
    private List<RoutingBankNames> routingBankNames;
    private UsageGraphRes usageGraphRes;
    private PaymentHistoryData paymentHistoryData;
    private PaymentTokenRes paymentTokenRes;
    private String tmpQuickPayAccountNumber;
    private AverageBillingPostSuccess averageBillingPostSuccess;
    /**
     * Read and written through getAverageBillingData and setAverageBillingData rather than
     * accessors named after the field.
     */
    private List<AverageBilling> averageBilling;
    private List<Deposits> deposits;
    private List<AutoPayListItem> autoPayList;
    private List<ServiceRequest> serviceRequests;
    private ServiceRequestPostResponse serviceRequestsPostResponse ;
    private List<BillHistItem> billHistItemList;
    private WeatherOverlaysRes weatherOverlaysRes;
    private NotificationRes notificationRes;
    private RegisterDestinationRes registerDestinationRes;
    private VerifyDestinationRes verifyDestinationRes;
    /**
     * The field and both of its accessors use the spelling Destionation, so callers must use
     * getDeleteDestionationRes and setDeleteDestionationRes.
     */
    private DeleteDestinationRes deleteDestionationRes;
    private UpdateNotificationRes updateNotificationRes;
    /**
     * A Boolean wrapper, so it stays null until setSiteMaintenance runs. Assigning
     * getSiteMaintenance() straight to a boolean then throws NullPointerException on unboxing,
     * while Boolean.TRUE.equals(getSiteMaintenance()) treats null as false.
     */
    private Boolean isSiteMaintenance;
    /**
     * Starts at 0 and keeps any int it is given, including negative values or values past a list's
     * size, until clearData replaces the holder; code that indexes a list with it must check the
     * bounds itself.
     */
    private int currentPosition;
    private List<ArrangementAccountRes> arrangementAccountRes;
    private ArrangementIdRes arrangementIdRes;
    private ArrangementExistRes arrangementExistRes;
    private List<ArrangementDetailRes> arrangementDetailRes;
    private ArrangementIsEligibleRes arrangementIsEligibleRes;
    private ArrangementFeeRes arrangementFeeRes;
    private ArrangementCreateRes arrangementCreateRes;
    private ArrangementInquiryRes arrangementInquiryRes;
    private ArrangementBalanceRes arrangementBalanceRes;
    private ArrangementConfigRes arrangementConfigRes;
    private RoundUpEnrollRes roundUpEnrollRes;
    private List<RoundUpInquiryRes> roundUpInquiryResList;
    private CustomerAccountRes customerAccountRes;
    private PaymentSettingRes paymentSettingRes;
    private AddDeviceRes addDeviceRes;
    private UninstallDeviceRes uninstallDeviceRes;
    private List<GetDeviceByAccountNumberRes> getDeviceByAccountNumberRes;
    private GetDeviceByMemberNumberRes getDeviceByMemberNumberRes;
    /**
     * globalConfigParams, paymentConfigParams and contentConfigParams are three separate lists of
     * the same ConfigParam type; filling one does not fill the others.
     */
    private List<ConfigParam> globalConfigParams;
    private List<ConfigParam> paymentConfigParams;
    private List<ConfigParam> contentConfigParams;
    /**
     * Unlike the three lists above, this holds one GeneralSettingRes object, which
     * getGeneralConfigParams returns.
     */
    private GeneralSettingRes generalConfigParams;
    private List<OutageArea> outageAreas;
    private ActiveOutageRes activeOutageRes;
    private AccountOutageInformationRes accountOutageInformationRes;
    private List<OutageHistoryItem> outageHistoryItems;
    private List<DraftOptions> draftOptions;
    private ContactUpdateResponse contactUpdateResponse;
    private ContactsInfo contactsInfo;
    private SchedulePaymentResponse schedulePaymentResponse;
    private CreateSchedulePaymentResponse createSchedulePaymentResponse;
    private DeleteSchedulePaymentRes deleteSchedulePaymentRes;
    /**
     * The only slot created eagerly, so getAlertHistoryFilterData is non-null on a fresh holder,
     * including the one built after clearData, unless null is later passed to the setter.
     */
    private AlertHistoryFilterData alertHistoryFilterData = new AlertHistoryFilterData();
    private ReportOutageRes reportOutageRes;
    private List<NotificationHistory> notificationHistoryList;
    private PrepaidSummaryRes prepaidSummaryRes;
    private MyMeterRes myMeterRes;
    private List<MemberDocRes> listMemberDocRes;

    /**
     * Private, so getInstance is the only way to obtain an instance; the argument it receives is
     * already the application context, or null.
     */
    private MeridianAPIResponses(Context context) {
        this.context = context;
    }

    /**
     * Returns the shared filter object itself, so changes made through this reference persist for
     * later readers without any setter call, until clearData drops the holder.
     */
    public AlertHistoryFilterData getAlertHistoryFilterData() {
        return alertHistoryFilterData;
    }

    /**
     * Replaces the filter wholesale; null is accepted here and makes the getter return null,
     * losing the non-null start given by the field initializer.
     */
    public void setAlertHistoryFilterData(AlertHistoryFilterData alertHistoryFilterData) {
        this.alertHistoryFilterData = alertHistoryFilterData;
    }

    public DeleteSchedulePaymentRes getDeleteSchedulePaymentRes() {
        return deleteSchedulePaymentRes;
    }

    /**
     * Schedule-payment results live in three independent slots: delete, create and
     * schedulePaymentResponse. Storing one leaves the other two holding whatever was stored
     * before.
     */
    public void setDeleteSchedulePaymentRes(DeleteSchedulePaymentRes deleteSchedulePaymentRes) {
        this.deleteSchedulePaymentRes = deleteSchedulePaymentRes;
    }

    public CreateSchedulePaymentResponse getCreateSchedulePaymentResponse() {
        return createSchedulePaymentResponse;
    }

    public void setCreateSchedulePaymentResponse(CreateSchedulePaymentResponse createSchedulePaymentResponse) {
        this.createSchedulePaymentResponse = createSchedulePaymentResponse;
    }

    public SchedulePaymentResponse getSchedulePaymentResponse() {
        return schedulePaymentResponse;
    }

    public void setSchedulePaymentResponse(SchedulePaymentResponse schedulePaymentResponse) {
        this.schedulePaymentResponse = schedulePaymentResponse;
    }

    public List<DraftOptions> getDraftOptions() {
        return draftOptions;
    }

    public void setDraftOptions(List<DraftOptions> draftOptions) {
        this.draftOptions = draftOptions;
    }

    public List<OutageHistoryItem> getOutageHistoryItems() {
        return outageHistoryItems;
    }

    /**
     * Replaces the whole outage history list; it has no link to outageAreas or activeOutageRes, so
     * each must be refreshed on its own.
     */
    public void setOutageHistoryItems(List<OutageHistoryItem> outageHistoryItems) {
        this.outageHistoryItems = outageHistoryItems;
    }

    public AccountOutageInformationRes getAccountOutageInformationRes() {
        return accountOutageInformationRes;
    }

    public void setAccountOutageInformationRes(AccountOutageInformationRes accountOutageInformationRes) {
        this.accountOutageInformationRes = accountOutageInformationRes;
    }

    public ActiveOutageRes getActiveOutageRes() {
        return activeOutageRes;
    }

    public void setActiveOutageRes(ActiveOutageRes activeOutageRes) {
        this.activeOutageRes = activeOutageRes;
    }

    public ReportOutageRes getReportOutageRes() {
        return reportOutageRes;
    }

    /**
     * Keeps only the latest ReportOutageRes; a second report overwrites the first for every reader
     * of the holder.
     */
    public void setReportOutageRes(ReportOutageRes reportOutageRes) {
        this.reportOutageRes = reportOutageRes;
    }

    /**
     * Creates the shared instance on first use and returns the same object on every later call.
     * Only the application context of the context passed on that first call is kept. Contexts passed later are ignored until
     * clearData() runs. The null check and the assignment are not synchronized, so callers should
     * reach this from one thread.
     */
    public static MeridianAPIResponses getInstance(Context context) {
        // Creation depends only on the static being null, so after clearData the next call, from
        // whichever caller comes first, builds a fresh holder and keeps that caller's context.
        if (meridianAPIResponses == null) {
            // Keeping getApplicationContext() instead of the caller's context means the long-lived
            // static does not keep an Activity reachable after it is destroyed; a null argument
            // passes through as null instead of throwing.
            meridianAPIResponses = new MeridianAPIResponses(context != null ? context.getApplicationContext() : null);
        }
        // Returns the same object to every caller until clearData, so a value set from one screen
        // is visible to any other code that calls getInstance.
        return meridianAPIResponses;
    }

    /**
     * Dropping the static reference is the whole reset: no field is cleared one by one, so a
     * caller still holding the old instance keeps reading its old values while new getInstance
     * callers get an empty holder.
     */
    public static void clearData() {
        meridianAPIResponses = null;

    }

    /**
     * Returns 0 on a fresh holder, which is also a valid first index, so 0 alone cannot tell
     * "never set" from "first item".
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * No clamping: setCurrentPosition(-1) stores -1 and getCurrentPosition returns -1.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public AuthDetl getAuthDetl() {
        return authDetl;
    }

    /**
     * Replaces the stored AuthDetl with no merge; passing null clears it for every reader of the
     * holder.
     */
    public void setAuthDetl(AuthDetl authDetl) {
        this.authDetl = authDetl;
    }

    public RefreshTokenParam getRefreshTokenParam() {
        return refreshTokenParam;
    }

    /**
     * Stored independently of authDetl; updating one does not touch the other, so code that
     * changes both must set both.
     */
    public void setRefreshTokenParam(RefreshTokenParam refreshTokenParam) {
        this.refreshTokenParam = refreshTokenParam;
    }

    public AcctList getAccountNumberList() {
        return accountNumberList;
    }

    /**
     * Stores only the given AcctList; accountInfo and accountInfoDetlList are not derived from it
     * and keep their previous values.
     */
    public void setAccountNumberList(AcctList accountNumberList) {
        this.accountNumberList = accountNumberList;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    /**
     * Sets the single AccountInfo slot only; the matching entry in accountInfoDetlList is a
     * separate reference unless the caller puts the same object in both.
     */
    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public Map<Long, AccountInfo> getAccountInfoDetlList() {
        return accountInfoDetlList;
    }

    /**
     * Passing null makes getAccountInfoDetlList return null, so readers that call get on the map
     * need a null check first.
     */
    public void setAccountInfoDetlList(Map<Long, AccountInfo> accountInfoDetlList) {
        this.accountInfoDetlList = accountInfoDetlList;
    }

    public List<BillUsageItem> getBillUsageItemList() {
        return billUsageItemList;
    }

    /**
     * billUsageItemList and billHistItemList are separate slots; filling the usage list leaves the
     * history list as it was.
     */
    public void setBillUsageItemList(List<BillUsageItem> billUsageItemList) {
        this.billUsageItemList = billUsageItemList;
    }

    public PaymentHistoryData getPaymentHistoryData() {
        return paymentHistoryData;
    }

    public void setPaymentHistoryData(PaymentHistoryData paymentHistoryData) {
        this.paymentHistoryData = paymentHistoryData;
    }

    public AverageBillingPostSuccess getAverageBillingPostSuccess() {
        return averageBillingPostSuccess;
    }

    public void setAverageBillingPostSuccess(AverageBillingPostSuccess averageBillingPostSuccess) {
        this.averageBillingPostSuccess = averageBillingPostSuccess;
    }

    /**
     * Returns the List<AverageBilling> from setAverageBillingData; getAverageBillingPostSuccess
     * reads the separate averageBillingPostSuccess slot.
     */
    public List<AverageBilling> getAverageBillingData() {
        return averageBilling;
    }

    public void setAverageBillingData(List<AverageBilling> averageBilling) {
        this.averageBilling = averageBilling;
    }

    public List<Deposits> getDeposits() {
        return deposits;
    }

    public void setDeposits(List<Deposits> deposits) {
        this.deposits = deposits;
    }

    public List<ServiceRequest> getServiceRequests() {
        return serviceRequests;
    }

    public void setServiceRequests(List<ServiceRequest> serviceRequests) {
        this.serviceRequests = serviceRequests;
    }

    public ServiceRequestPostResponse getServiceRequestsPostResponse() {
        return serviceRequestsPostResponse;
    }

    public void setServiceRequestsPostResponse(ServiceRequestPostResponse serviceRequestsPostResponse) {
        this.serviceRequestsPostResponse = serviceRequestsPostResponse;
    }

    public List<BillHistItem> getBillHistItemList() {
        return billHistItemList;
    }

    public void setBillHistItemList(List<BillHistItem> billHistItemList) {
        this.billHistItemList = billHistItemList;
    }

    /**
     * Returns null, not false, until setSiteMaintenance has run on this holder.
     */
    public Boolean getSiteMaintenance() {
        return isSiteMaintenance;
    }

    /**
     * Assigns without this because the parameter is named siteMaintenance, which does not shadow
     * the field isSiteMaintenance.
     */
    public void setSiteMaintenance(Boolean siteMaintenance) {
        isSiteMaintenance = siteMaintenance;
    }

    public String getActiveOutage() {
        return activeOutage;
    }

    /**
     * Touches only the String slot; getActiveOutageRes keeps returning whatever setActiveOutageRes
     * stored last.
     */
    public void setActiveOutage(String activeOutage) {
        this.activeOutage = activeOutage;
    }

    public ContactsInfo getContactsInfo() {
        return contactsInfo;
    }

    public void setContactsInfo(ContactsInfo contactsInfo) {
        this.contactsInfo = contactsInfo;
    }

    public List<ConfigParam> getGlobalConfigParams() {
        return globalConfigParams;
    }

    /**
     * Replaces the global list only; paymentConfigParams and contentConfigParams keep their
     * earlier values.
     */
    public void setGlobalConfigParams(List<ConfigParam> globalConfigParams) {
        this.globalConfigParams = globalConfigParams;
    }

    public List<ConfigParam> getPaymentConfigParams() {
        return paymentConfigParams;
    }

    public void setPaymentConfigParams(List<ConfigParam> paymentConfigParams) {
        this.paymentConfigParams = paymentConfigParams;
    }

    public List<ConfigParam> getContentConfigParams() {
        return contentConfigParams;
    }

    public void setContentConfigParams(List<ConfigParam> contentConfigParams) {
        this.contentConfigParams = contentConfigParams;
    }

    public GeneralSettingRes getGeneralConfigParams() {
        return generalConfigParams;
    }

    public void setGeneralConfigParams(GeneralSettingRes generalConfigParams) {
        this.generalConfigParams = generalConfigParams;
    }

    public List<OutageArea> getOutageAreas() {
        return outageAreas;
    }

    public void setOutageAreas(List<OutageArea> outageAreas) {
        this.outageAreas = outageAreas;
    }

    /**
     * Reads the AccountOutageInfo slot, which is separate from the AccountOutageInformationRes
     * slot; each has its own setter.
     */
    public AccountOutageInfo getAccountOutageInfo() {
        return accountOutageInfo;
    }

    public void setAccountOutageInfo(AccountOutageInfo accountOutageInfo) {
        this.accountOutageInfo = accountOutageInfo;
    }

    public CreditCardProfile getCreditCardProfile() {
        return creditCardProfile;
    }

    public void setCreditCardProfile(CreditCardProfile creditCardProfile) {
        this.creditCardProfile = creditCardProfile;
    }

    public ResCC_Profile getCreatedCC_profile() {
        return createdCC_profile;
    }

    public void setCreatedCC_profile(ResCC_Profile createdCC_profile) {
        this.createdCC_profile = createdCC_profile;
    }

    public PaymentResponseCC getPaymentResponseCC() {
        return paymentResponseCC;
    }

    public void setPaymentResponseCC(PaymentResponseCC paymentResponseCC) {
        this.paymentResponseCC = paymentResponseCC;
    }

    /**
     * An empty list and null stay distinct here; null means no list has been stored since the
     * holder was made, or null was stored.
     */
    public List<ECheckProfile> geteCheckProfiles() {
        return eCheckProfiles;
    }

    public void seteCheckProfiles(List<ECheckProfile> eCheckProfiles) {
        this.eCheckProfiles = eCheckProfiles;
    }

    /**
     * Returns the stored ResEC_Profile object, not a separate id value.
     */
    public ResEC_Profile getEcProfileID() {
        return ecProfileID;
    }

    public void setEcProfileID(ResEC_Profile ecProfileID) {
        this.ecProfileID = ecProfileID;
    }

    public ECResponseUpdate getEcResponseUpdate() {
        return ecResponseUpdate;
    }

    public void setEcResponseUpdate(ECResponseUpdate ecResponseUpdate) {
        this.ecResponseUpdate = ecResponseUpdate;
    }

    public PaymentResponseEC getPaymentResponseEC() {
        return paymentResponseEC;
    }

    public void setPaymentResponseEC(PaymentResponseEC paymentResponseEC) {
        this.paymentResponseEC = paymentResponseEC;
    }

    public ConvenienceFee getConvenienceFee() {
        return convenienceFee;
    }

    public void setConvenienceFee(ConvenienceFee convenienceFee) {
        this.convenienceFee = convenienceFee;
    }

    /**
     * Holds only the last InitPaymentResponse; the card and e-check payment results sit in their
     * own slots and are not cleared when this is set.
     */
    public InitPaymentResponse getInitPaymentResponse() {
        return initPaymentResponse;
    }

    public void setInitPaymentResponse(InitPaymentResponse initPaymentResponse) {
        this.initPaymentResponse = initPaymentResponse;
    }

    public ContactUpdateResponse getContactUpdateResponse() {
        return contactUpdateResponse;
    }

    public void setContactUpdateResponse(ContactUpdateResponse contactUpdateResponse) {
        this.contactUpdateResponse = contactUpdateResponse;
    }

    public AccRegInfo getAccRegInfo() {
        return accRegInfo;
    }

    public void setAccRegInfo(AccRegInfo accRegInfo) {
        this.accRegInfo = accRegInfo;
    }

    public ValidateRegRes getValidateRegRes() {
        return validateRegRes;
    }

    public void setValidateRegRes(ValidateRegRes validateRegRes) {
        this.validateRegRes = validateRegRes;
    }

    public CreateRegRes getCreateRegRes() {
        return createRegRes;
    }

    public void setCreateRegRes(CreateRegRes createRegRes) {
        this.createRegRes = createRegRes;
    }

    public ExistIdRes getExistIdRes() {
        return existIdRes;
    }

    public void setExistIdRes(ExistIdRes existIdRes) {
        this.existIdRes = existIdRes;
    }

    public ForgotPasswordQuestionRes getForgotPasswordQuestionRes() {
        return forgotPasswordQuestionRes;
    }

    public void setForgotPasswordQuestionRes(ForgotPasswordQuestionRes forgotPasswordQuestionRes) {
        this.forgotPasswordQuestionRes = forgotPasswordQuestionRes;
    }

    public ViewPDFItem getViewPDFItem() {
        return viewPDFItem;
    }

    public void setViewPDFItem(ViewPDFItem viewPDFItem) {
        this.viewPDFItem = viewPDFItem;
    }

    public MyProfileDetails getMyProfileDetails() {
        return myProfileDetails;
    }

    public void setMyProfileDetails(MyProfileDetails myProfileDetails) {
        this.myProfileDetails = myProfileDetails;
    }

    public AutopayCreateDeleteResponse getAutopayCreateDeleteResponse() {
        return autopayCreateDeleteResponse;
    }

    public void setAutopayCreateDeleteResponse(AutopayCreateDeleteResponse autopayCreateDeleteResponse) {
        this.autopayCreateDeleteResponse = autopayCreateDeleteResponse;
    }

    public List<AutoPayListItem> getAutoPayList() {
        return autoPayList;
    }

    public void setAutoPayList(List<AutoPayListItem> autoPayList) {
        this.autoPayList = autoPayList;
    }

    public FeatureSettings getFeatureSettings() {
        return featureSettings;
    }

    public void setFeatureSettings(FeatureSettings featureSettings) {
        this.featureSettings = featureSettings;
    }

    public GetDraftRes getDraftInfoList() {
        return draft;
    }

    public void setDraftInfoList(GetDraftRes draft) {
        this.draft = draft;
    }

    public CreateDraftMeridianRes getCreateDraftMeridianRes() {
        return createDraftMeridianRes;
    }

    public void setCreateDraftMeridianRes(CreateDraftMeridianRes createDraftMeridianRes) {
        this.createDraftMeridianRes = createDraftMeridianRes;
    }

    public List<RoutingBankNames> getRoutingBankNames() {
        return routingBankNames;
    }

    public void setRoutingBankNames(List<RoutingBankNames> routingBankNames) {
        this.routingBankNames = routingBankNames;
    }

    public QuickPayAccInfo getQuickPayAccInfo() {
        return quickPayAccInfo;
    }

    public void setQuickPayAccInfo(QuickPayAccInfo quickPayAccInfo) {
        this.quickPayAccInfo = quickPayAccInfo;
    }

    /**
     * Keeps the latest QuickPayResponse apart from quickPayAccInfo and quickPaySettings, so each
     * must be set by the code that obtains it.
     */
    public QuickPayResponse getQuickPayResponse() {
        return quickPayResponse;
    }

    public void setQuickPayResponse(QuickPayResponse quickPayResponse) {
        this.quickPayResponse = quickPayResponse;
    }

    public QuickPaySettings getQuickPaySettings() {
        return quickPaySettings;
    }

    public void setQuickPaySettings(QuickPaySettings quickPaySettings) {
        this.quickPaySettings = quickPaySettings;
    }

    public UsageGraphRes getUsageGraphRes() {
        return usageGraphRes;
    }

    public void setUsageGraphRes(UsageGraphRes usageGraphRes) {
        this.usageGraphRes = usageGraphRes;
    }

    public PaymentTokenRes getPaymentTokenRes() {
        return paymentTokenRes;
    }

    public void setPaymentTokenRes(PaymentTokenRes paymentTokenRes) {
        this.paymentTokenRes = paymentTokenRes;
    }
    /**
     * A String kept separately from quickPayAccInfo; nothing in this class keeps the two in step.
     */
    public String getTmpQuickPayAccountNumber() {
        return tmpQuickPayAccountNumber;
    }

    public void setTmpQuickPayAccountNumber(String tmpQuickPayAccountNumber) {
        this.tmpQuickPayAccountNumber = tmpQuickPayAccountNumber;
    }

    public WeatherOverlaysRes getWeatherOverlaysRes() {
        return weatherOverlaysRes;
    }

    public void setWeatherOverlaysRes(WeatherOverlaysRes weatherOverlaysRes) {
        this.weatherOverlaysRes = weatherOverlaysRes;
    }

    public NotificationRes getNotificationRes() {
        return notificationRes;
    }

    /**
     * Replaces the NotificationRes slot only; notificationHistoryList and the destination slots
     * are untouched.
     */
    public void setNotificationRes(NotificationRes notificationRes) {
        this.notificationRes = notificationRes;
    }

    public RegisterDestinationRes getRegisterDestinationRes() {
        return registerDestinationRes;
    }

    public void setRegisterDestinationRes(RegisterDestinationRes registerDestinationRes) {
        this.registerDestinationRes = registerDestinationRes;
    }

    public VerifyDestinationRes getVerifyDestinationRes() {
        return verifyDestinationRes;
    }

    public void setVerifyDestinationRes(VerifyDestinationRes verifyDestinationRes) {
        this.verifyDestinationRes = verifyDestinationRes;
    }

    public DeleteDestinationRes getDeleteDestionationRes() {
        return deleteDestionationRes;
    }

    public void setDeleteDestionationRes(DeleteDestinationRes deleteDestionationRes) {
        this.deleteDestionationRes = deleteDestionationRes;
    }

    public UpdateNotificationRes getUpdateNotificationRes() {
        return updateNotificationRes;
    }

    public void setUpdateNotificationRes(UpdateNotificationRes updateNotificationRes) {
        this.updateNotificationRes = updateNotificationRes;
    }

    public List<ArrangementAccountRes> getArrangementAccountRes() {
        return arrangementAccountRes;
    }

    public void setArrangementAccountRes(List<ArrangementAccountRes> arrangementAccountRes) {
        this.arrangementAccountRes = arrangementAccountRes;
    }

    public ArrangementIdRes getArrangementIdRes() {
        return arrangementIdRes;
    }

    public void setArrangementIdRes(ArrangementIdRes arrangementIdRes) {
        this.arrangementIdRes = arrangementIdRes;
    }

    /**
     * The arrangement slots are all independent; storing an ArrangementExistRes does not refresh
     * the detail, fee or balance slots.
     */
    public ArrangementExistRes getArrangementExistRes() {
        return arrangementExistRes;
    }

    public void setArrangementExistRes(ArrangementExistRes arrangementExistRes) {
        this.arrangementExistRes = arrangementExistRes;
    }

    public List<ArrangementDetailRes> getArrangementDetailRes() {
        return arrangementDetailRes;
    }

    public void setArrangementDetailRes(List<ArrangementDetailRes> arrangementDetailRes) {
        this.arrangementDetailRes = arrangementDetailRes;
    }

    public ArrangementIsEligibleRes getArrangementIsEligibleRes() {
        return arrangementIsEligibleRes;
    }

    public void setArrangementIsEligibleRes(ArrangementIsEligibleRes arrangementIsEligibleRes) {
        this.arrangementIsEligibleRes = arrangementIsEligibleRes;
    }

    public ArrangementFeeRes getArrangementFeeRes() {
        return arrangementFeeRes;
    }

    public void setArrangementFeeRes(ArrangementFeeRes arrangementFeeRes) {
        this.arrangementFeeRes = arrangementFeeRes;
    }

    public ArrangementCreateRes getArrangementCreateRes() {
        return arrangementCreateRes;
    }

    /**
     * Storing a new ArrangementCreateRes leaves arrangementDetailRes and arrangementBalanceRes as
     * they were, so readers of those see the pre-create values until they are set again.
     */
    public void setArrangementCreateRes(ArrangementCreateRes arrangementCreateRes) {
        this.arrangementCreateRes = arrangementCreateRes;
    }

    public ArrangementInquiryRes getArrangementInquiryRes() {
        return arrangementInquiryRes;
    }

    public void setArrangementInquiryRes(ArrangementInquiryRes arrangementInquiryRes) {
        this.arrangementInquiryRes = arrangementInquiryRes;
    }

    public ArrangementBalanceRes getArrangementBalanceRes() {
        return arrangementBalanceRes;
    }

    public void setArrangementBalanceRes(ArrangementBalanceRes arrangementBalanceRes) {
        this.arrangementBalanceRes = arrangementBalanceRes;
    }

    public ArrangementConfigRes getArrangementConfigRes() {
        return arrangementConfigRes;
    }

    public void setArrangementConfigRes(ArrangementConfigRes arrangementConfigRes) {
        this.arrangementConfigRes = arrangementConfigRes;
    }

    public RoundUpEnrollRes getRoundUpEnrollRes() {
        return roundUpEnrollRes;
    }

    public void setRoundUpEnrollRes(RoundUpEnrollRes roundUpEnrollRes) {
        this.roundUpEnrollRes = roundUpEnrollRes;
    }

    /**
     * Returns the stored list of inquiry results, independent of roundUpEnrollRes, which an enrol
     * call does not update here.
     */
    public List<RoundUpInquiryRes> getRoundUpInquiryResList() {
        return roundUpInquiryResList;
    }

    public void setRoundUpInquiryResList(List<RoundUpInquiryRes> roundUpInquiryResList) {
        this.roundUpInquiryResList = roundUpInquiryResList;
    }

    public CustomerAccountRes getCustomerAccountRes() {
        return customerAccountRes;
    }

    public void setCustomerAccountRes(CustomerAccountRes customerAccountRes) {
        this.customerAccountRes = customerAccountRes;
    }

    public PaymentSettingRes getPaymentSettingRes() {
        return paymentSettingRes;
    }

    public void setPaymentSettingRes(PaymentSettingRes paymentSettingRes) {
        this.paymentSettingRes = paymentSettingRes;
    }

    public AddDeviceRes getAddDeviceRes() {
        return addDeviceRes;
    }

    public void setAddDeviceRes(AddDeviceRes addDeviceRes) {
        this.addDeviceRes = addDeviceRes;
    }

    /**
     * addDeviceRes and uninstallDeviceRes are separate slots, so after an uninstall,
     * getAddDeviceRes still returns the last add result.
     */
    public UninstallDeviceRes getUninstallDeviceRes() {
        return uninstallDeviceRes;
    }

    public void setUninstallDeviceRes(UninstallDeviceRes uninstallDeviceRes) {
        this.uninstallDeviceRes = uninstallDeviceRes;
    }

    /**
     * Returns a list, whereas getGetDeviceByMemberNumberRes returns a single
     * GetDeviceByMemberNumberRes object.
     */
    public List<GetDeviceByAccountNumberRes> getGetDeviceByAccountNumberRes() {
        return getDeviceByAccountNumberRes;
    }

    public void setGetDeviceByAccountNumberRes(List<GetDeviceByAccountNumberRes> getDeviceByAccountNumberRes) {
        this.getDeviceByAccountNumberRes = getDeviceByAccountNumberRes;
    }

    public GetDeviceByMemberNumberRes getGetDeviceByMemberNumberRes() {
        return getDeviceByMemberNumberRes;
    }

    public void setGetDeviceByMemberNumberRes(GetDeviceByMemberNumberRes getDeviceByMemberNumberRes) {
        this.getDeviceByMemberNumberRes = getDeviceByMemberNumberRes;
    }

    /**
     * Returns the stored ResponseBody itself, so reading its content through this reference
     * consumes it for every other holder of the same object.
     */
    public ResponseBody getIsExistUser() {
        return IsExistUser;
    }

    /**
     * Assigns without this because Java names are case-sensitive: the field IsExistUser and the
     * parameter isExistUser are different identifiers.
     */
    public void setIsExistUser(ResponseBody isExistUser) {
        IsExistUser = isExistUser;
    }

    public List<NotificationHistory> getNotificationHistoryList() {
        return notificationHistoryList;
    }

    /**
     * Separate from notificationRes; storing a history list does not change the NotificationRes
     * slot.
     */
    public void setNotificationHistoryList(List<NotificationHistory> notificationHistoryList) {
        this.notificationHistoryList = notificationHistoryList;
    }

    public PrepaidSummaryRes getPrepaidSummaryRes() {
        return prepaidSummaryRes;
    }

    public void setPrepaidSummaryRes(PrepaidSummaryRes prepaidSummaryRes) {
        this.prepaidSummaryRes = prepaidSummaryRes;
    }

    /**
     * Returns the last MyMeterRes stored, or null on a fresh holder, including one created after
     * clearData.
     */
    public MyMeterRes getMyMeterRes() {
        return myMeterRes;
    }

    public void setMyMeterRes(MyMeterRes myMeterRes) {
        this.myMeterRes = myMeterRes;
    }

    public List<MemberDocRes> getListMemberDocRes() {
        return listMemberDocRes;
    }

    /**
     * Stores the caller's list directly, so later edits to that list through the caller's
     * reference also show through getListMemberDocRes.
     */
    public void setListMemberDocRes(List<MemberDocRes> listMemberDocRes) {
        this.listMemberDocRes = listMemberDocRes;
    }
}
