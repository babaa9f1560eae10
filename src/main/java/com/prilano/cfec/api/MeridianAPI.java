/*
 * Builds Retrofit Call objects for the app's backend without executing any of them, one public
 * method per API_Calls method. The constructor creates a single API_Calls proxy backed by a
 * lenient Gson converter and the OkHttpClient from OkHttpClientObj. It also fetches the
 * MeridianAPIResponses instance, which every method uses as shared state. Most methods first set
 * their matching result slot in that store to null, then build an Authorization value and forward
 * their arguments to the proxy. Three header kinds appear: a value built from clientId and
 * clientSecret, a Bearer access token read from the stored RefreshTokenParam, and a Bearer
 * quick-pay token read from the stored QuickPayAccInfo; a few methods pass no header argument at
 * all. The Bearer methods need the matching object already stored, and the caller still has to
 * execute or enqueue the returned Call.
 */
package com.prilano.cfec.api;

import android.content.Context;

import com.prilano.cfec.core.AppInfo;
import com.prilano.cfec.pojo.AccRegInfo;
import com.prilano.cfec.pojo.AccountInfo;
import com.prilano.cfec.pojo.AccountOutageInformationRes;
import com.prilano.cfec.pojo.AcctList;
import com.prilano.cfec.pojo.ActiveOutageRes;
import com.prilano.cfec.pojo.AddDeviceReq;
import com.prilano.cfec.pojo.AddDeviceRes;
import com.prilano.cfec.pojo.AllOutageRes;
import com.prilano.cfec.pojo.ArrangementAccountRes;
import com.prilano.cfec.pojo.ArrangementBalanceRes;
import com.prilano.cfec.pojo.ArrangementConfigRes;
import com.prilano.cfec.pojo.ArrangementCreateReq;
import com.prilano.cfec.pojo.ArrangementCreateRes;
import com.prilano.cfec.pojo.ArrangementDetailRes;
import com.prilano.cfec.pojo.ArrangementExistRes;
import com.prilano.cfec.pojo.ArrangementFeeRes;
import com.prilano.cfec.pojo.ArrangementIdRes;
import com.prilano.cfec.pojo.ArrangementInquiryRes;
import com.prilano.cfec.pojo.ArrangementIsEligibleRes;
import com.prilano.cfec.pojo.AuthDetl;
import com.prilano.cfec.pojo.AuthReq;
import com.prilano.cfec.pojo.AutoPayInput;
import com.prilano.cfec.pojo.AutoPayListItem;
import com.prilano.cfec.pojo.AutopayCreateDeleteResponse;
import com.prilano.cfec.pojo.AverageBilling;
import com.prilano.cfec.pojo.AverageBillingPost;
import com.prilano.cfec.pojo.AverageBillingPostSuccess;
import com.prilano.cfec.pojo.BillHistInputDates;
import com.prilano.cfec.pojo.BillHistItem;
import com.prilano.cfec.pojo.BillUsageItem;
import com.prilano.cfec.pojo.ConfigParam;
import com.prilano.cfec.pojo.ContactRequest;
import com.prilano.cfec.pojo.ContactUpdateResponse;
import com.prilano.cfec.pojo.ContactsInfo;
import com.prilano.cfec.pojo.CreateDraftMeridianRes;
import com.prilano.cfec.pojo.CreateRegReq;
import com.prilano.cfec.pojo.CreateRegRes;
import com.prilano.cfec.pojo.CreateSchedulePaymentResponse;
import com.prilano.cfec.pojo.CustomerAccountRes;
import com.prilano.cfec.pojo.DeleteDestinationRes;
import com.prilano.cfec.pojo.DeleteSchedulePaymentRes;
import com.prilano.cfec.pojo.Deposits;
import com.prilano.cfec.pojo.DraftMeridian;
import com.prilano.cfec.pojo.DraftOptions;
import com.prilano.cfec.pojo.FeatureSettings;
import com.prilano.cfec.pojo.ForgetPasswordReq;
import com.prilano.cfec.pojo.ForgotPasswordQuestionReq;
import com.prilano.cfec.pojo.ForgotPasswordQuestionRes;
import com.prilano.cfec.pojo.GeneralSettingRes;
import com.prilano.cfec.pojo.GetDeviceByAccountNumberRes;
import com.prilano.cfec.pojo.GetDeviceByMemberNumberRes;
import com.prilano.cfec.pojo.GetDraftRes;
import com.prilano.cfec.pojo.InitPayment;
import com.prilano.cfec.pojo.InitPaymentResponse;
import com.prilano.cfec.pojo.MyProfileDetails;
import com.prilano.cfec.pojo.NotificationHistory;
import com.prilano.cfec.pojo.NotificationRes;
import com.prilano.cfec.pojo.OutageHistoryItem;
import com.prilano.cfec.pojo.PaymentHistoryData;
import com.prilano.cfec.pojo.PaymentSettingRes;
import com.prilano.cfec.pojo.PaymentTokenRes;
import com.prilano.cfec.pojo.PrepaidSummaryRes;
import com.prilano.cfec.pojo.QuickPayAccInfo;
import com.prilano.cfec.pojo.QuickPayInput;
import com.prilano.cfec.pojo.QuickPayResponse;
import com.prilano.cfec.pojo.QuickPaySettings;
import com.prilano.cfec.pojo.QuickPayVerifyPhoneReq;
import com.prilano.cfec.pojo.RefreshTokenParam;
import com.prilano.cfec.pojo.RegisterDestinationReq;
import com.prilano.cfec.pojo.RegisterDestinationRes;
import com.prilano.cfec.pojo.ReportOutageReq;
import com.prilano.cfec.pojo.ReportOutageRes;
import com.prilano.cfec.pojo.RoundUpEnrollReq;
import com.prilano.cfec.pojo.RoundUpEnrollRes;
import com.prilano.cfec.pojo.RoundUpInquiryRes;
import com.prilano.cfec.pojo.RoutingBankNames;
import com.prilano.cfec.pojo.SchedulePayment;
import com.prilano.cfec.pojo.SchedulePaymentResponse;
import com.prilano.cfec.pojo.ServiceRequest;
import com.prilano.cfec.pojo.ServiceRequestPost;
import com.prilano.cfec.pojo.ServiceRequestPostResponse;
import com.prilano.cfec.pojo.UninstallDeviceReq;
import com.prilano.cfec.pojo.UninstallDeviceRes;
import com.prilano.cfec.pojo.UpdateNotificationReq;
import com.prilano.cfec.pojo.UpdateNotificationRes;
import com.prilano.cfec.pojo.UpdateSettings;
import com.prilano.cfec.pojo.UsageGraphRes;
import com.prilano.cfec.pojo.ValidateRegReq;
import com.prilano.cfec.pojo.ValidateRegRes;
import com.prilano.cfec.pojo.VerificationReqDetl;
import com.prilano.cfec.pojo.VerifyDestinationReq;
import com.prilano.cfec.pojo.VerifyDestinationRes;
import com.prilano.cfec.pojo.ViewPDFItem;
import com.prilano.cfec.pojo.WeatherOverlaysRes;
import com.prilano.cfec.util.AppClientConfig;
import com.prilano.cfec.util.Util;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds no per-request state of its own. Every method reads the current token from apiResponses at
 * the moment it builds its Call, so a token stored there between two calls is used by the next
 * Call. A Call that was already built keeps the header string it was given.
 */
public class MeridianAPI {
    private Context context;
    /**
     * Shared store that supplies the access and quick-pay tokens and whose result slots are set to
     * null before each request. It is assigned once in the constructor, together with api_calls,
     * before any public method can run.
     */
    private MeridianAPIResponses apiResponses;
    /**
     * Retrofit-generated implementation of the API_Calls interface; each of its methods only
     * builds a Call. Many parameters are plain Strings, so the argument order passed here must
     * match the declared parameter order, because a swap would still compile.
     */
    private API_Calls api_calls;
    /**
     * Used with clientSecret as the input to Util.getV2Autorization. That value is the header for
     * every method that does not read the stored access token, except callRefreshToken,
     * callGeneralSettings, callSiteMaintenance and callForgotPasswordValidateAnswer, which pass no
     * header argument.
     */
    private String clientId = "YOUR_CLIENT_ID";
    private String clientSecret = "YOUR_CLIENT_SECRET";


    /**
     * Does all the wiring up front, so each call method afterwards is a cheap synchronous builder;
     * no network request is made here. The context is used only to obtain the MeridianAPIResponses
     * instance.
     */
    public MeridianAPI(Context context) {
        this.context = context;

        // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names
        // or single-quoted strings, instead of failing the whole response.
        Gson gson = new GsonBuilder().setLenient().create();
        OkHttpClient okHttpClient = OkHttpClientObj.getOkHttpClient();
        String baseURL = "https://" + AppInfo.hostURL + "/";
        // create() returns a dynamic proxy for API_Calls built from the base URL, client and
        // converter above. That single proxy serves every method for the life of this object.
        api_calls = new Retrofit.Builder()
                .baseUrl(baseURL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(API_Calls.class);

        apiResponses = MeridianAPIResponses.getInstance(context);
    }

    /**
     * Sign-in request: clears the stored AuthDetl and sends the client-credential header with the
     * request body. It reads no stored token, so it can be built while the store is still empty.
     */
    public Call<AuthDetl> callAuthenticate(AuthReq authReq) {
        apiResponses.setAuthDetl(null);
        String username_password = Util.getV2Autorization(clientId, clientSecret);
        return api_calls.callAuthenticate(username_password, authReq);
    }

    /**
     * Forwards only the body, with no header argument, and neither reads nor clears any slot in
     * the store.
     */
    public Call<RefreshTokenParam> callRefreshToken(RefreshTokenParam refreshTokenParam) {
        return api_calls.callRefreshToken(refreshTokenParam);
    }

    /**
     * Clears the account-number list, then requests the member's accounts. The two trailing
     * arguments are the fixed values 1 and 20, so callers cannot vary them.
     */
    public Call<AcctList> callAccountList(String memberNumber) {
        apiResponses.setAccountNumberList(null);
        // Precondition for every method that uses the access token: getRefreshTokenParam() must
        // return a stored object, or this dereference throws NullPointerException before any Call
        // exists. A null access token inside that object is not rejected and becomes the literal
        // header "Bearer null".
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        // The header is the scheme word, one space, then the token; for example, a token abc
        // yields "Bearer abc".
        token = "Bearer " + token;
        return api_calls.callAccountList(token, memberNumber, 1, 20);
    }
    /**
     * Clears the stored AccountInfo and requests the details of one account.
     */
    public Call<AccountInfo> callAccount(String accountNumber) {
        apiResponses.setAccountInfo(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callAccount(token, accountNumber);
    }
    /**
     * pageNumber and pageSize are forwarded unchanged. No range check is done here, so 0 or
     * negative values reach the server as given.
     */
    public Call<PaymentHistoryData> callPaymentHistory(String accountNumber, int pageNumber, int pageSize) {
        apiResponses.setPaymentHistoryData(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callPaymentHistory(token, accountNumber, pageNumber, pageSize);
    }
    /**
     * Keyed by member rather than account; clears the average-billing list first.
     */
    public Call<List<AverageBilling>> callAverageBilling(String memberNumber) {
        apiResponses.setAverageBillingData(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callAverageBilling(token, memberNumber);
    }
    /**
     * Clears the stored service-request list; the request is scoped to one account.
     */
    public Call<List<ServiceRequest>> callServiceRequests(String accountNumber) {
        apiResponses.setServiceRequests(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callServiceRequests(token, accountNumber);
    }
    /**
     * Clears the stored deposits list and asks for the deposits of the given account.
     */
    public Call<List<Deposits>> callDeposits(String accountNumber) {
        apiResponses.setDeposits(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callDeposits(token, accountNumber);
    }
    /**
     * Posts the whole averageBillingPostList as one request body. The list is passed as given, so
     * an empty list is still sent.
     */
    public Call<AverageBillingPostSuccess> callAverageBillingPost(String memberNumber, List<AverageBillingPost> averageBillingPostList) {
        apiResponses.setAverageBillingPostSuccess(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callAverageBillingPost(token, memberNumber, averageBillingPostList);
    }
    public Call<List<BillHistItem>> callBillHistory(String accountNumber, BillHistInputDates billHistInputDates) {
        apiResponses.setBillHistItemList(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callBillHistory(token, accountNumber);
    }
    /**
     * Clears the bill-usage list and requests usage for one account.
     */
    public Call<List<BillUsageItem>> callBillUsage(String accountNumber) {
        apiResponses.setBillUsageItemList(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callBillUsage(token, accountNumber);
    }
    /**
     * fromDate and toDate are passed as strings without parsing, so their format must match what
     * API_Calls.callPrepaidSummary and the server expect.
     */
    public Call<PrepaidSummaryRes> callPrepaidSummary(String accountNumber,String fromDate,String toDate) {
        apiResponses.setPrepaidSummaryRes(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callPrepaidSummary(token, accountNumber,fromDate,toDate);
    }
    /**
     * encpath is forwarded exactly as received; the stored ViewPDFItem is cleared first.
     */
    public Call<ViewPDFItem> callViewPDF(String encpath) {
        apiResponses.setViewPDFItem(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callViewPDF(token, encpath);
    }

    /**
     * Parameters arrive member first but are forwarded account first, after the token. If
     * API_Calls changes its parameter order, this mapping must change with it, since both are
     * Strings and the compiler cannot catch a swap.
     */
    public Call<ContactsInfo> callGetContacts(String memberNumber, String accountNumber) {
        apiResponses.setContactsInfo(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callGetContacts(token, accountNumber, memberNumber);
    }
    /**
     * Sends the ContactRequest body and clears the previous ContactUpdateResponse.
     */
    public Call<ContactUpdateResponse> callUpdateContacts(ContactRequest contactRequest) {
        apiResponses.setContactUpdateResponse(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callUpdateContacts(token, contactRequest);
    }
    /**
     * Each of the three configuration methods clears its own slot (global, payment or content).
     * Refreshing one of them leaves the other two stored values in place.
     */
    public Call<List<ConfigParam>> callGlobalConfiguration(String... configParamNames) {
        apiResponses.setGlobalConfigParams(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callGlobalConfiguration(token);
    }
    public Call<List<ConfigParam>> callPaymentConfiguration(String... configParamNames) {
        apiResponses.setPaymentConfigParams(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callPaymentConfiguration(token);
    }
    public Call<List<ConfigParam>> callContentConfiguration(String... configParamNames) {
        apiResponses.setContentConfigParams(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;

        return api_calls.callContentConfiguration(token);
    }
    /**
     * Reads no token and passes no header argument, so it can be built with an empty store; it
     * still clears the general-settings slot.
     */
    public Call<GeneralSettingRes> callGeneralSettings() {
        apiResponses.setGeneralConfigParams(null);
        return api_calls.callGeneralSettings();
    }
    /**
     * Neither reads nor clears stored state, so it can be built at any point, even while the store
     * holds nothing.
     */
    public Call<Boolean> callSiteMaintenance() {
        return api_calls.callSiteMaintenance();
    }
    /**
     * Scoped by locationId rather than by account or member; clears the stored outage history
     * first.
     */
    public Call<List<OutageHistoryItem>> callOutageHistory(String locationId) {
        apiResponses.setOutageHistoryItems(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callOutageHistory(token, locationId);
    }

    /**
     * Clears the stored draft info and requests drafts for the given member.
     */
    public Call<GetDraftRes> callDraftInfo(String memberNumber) {
        apiResponses.setDraftInfoList(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callDraftInfo(token,memberNumber);
    }

    /**
     * Sends only the token and clears the stored draft-options list.
     */
    public Call<List<DraftOptions>> callDraftOptions() {
        apiResponses.setDraftOptions(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callDraftOptions(token);
    }

    /**
     * Builds the all-outages request from the access-token header alone.
     */
    public Call<List<AllOutageRes>> callAllOutages() {

        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callAllOutageList(token);
    }

    /**
     * Clears ActiveOutageRes and requests the active outage for one account.
     */
    public Call<ActiveOutageRes> callActiveOutage(String accountNumber) {
        apiResponses.setActiveOutageRes(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callActiveOutage(token,accountNumber);
    }
    /**
     * Forwards account then member, in the order received, unlike callGetContacts, which swaps
     * them.
     */
    public Call<AccountOutageInformationRes> callAccountOutageInfo(String accountNumber,String memberNumber) {
        apiResponses.setAccountOutageInformationRes(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callAccountOutageInformation(token,accountNumber,memberNumber);
    }

    /**
     * Posts the outage report body with the access token and clears the previous report response.
     */
    public Call<ReportOutageRes> callReportOutage(ReportOutageReq reportOutageReq){
        apiResponses.setReportOutageRes(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callReportOutage(token,reportOutageReq);
    }
    /**
     * Maps to the interface method callServiceRequestpost; the body is the ServiceRequestPost
     * passed in.
     */
    public Call<ServiceRequestPostResponse> callServiceRequestPost(ServiceRequestPost serviceRequestPost) {
        apiResponses.setServiceRequestsPostResponse(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callServiceRequestpost(token, serviceRequestPost);
    }
    /**
     * Forwards account, member and the InitPayment body in the order received; the previous
     * InitPaymentResponse is cleared first.
     */
    public Call<InitPaymentResponse> callInitPayment(String accountNumber, String memberNumber,InitPayment initPayment) {
        apiResponses.setInitPaymentResponse(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callInitPayment(token, accountNumber, memberNumber, initPayment);
    }

    /**
     * Clears CustomerAccountRes and requests it by member number.
     */
    public Call<CustomerAccountRes> callCustomerAccount(String memberNumber) {
        apiResponses.setCustomerAccountRes(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callCustomerAccount(token, memberNumber);
    }
    /**
     * Sends the DraftMeridian body and clears the previous creation response.
     */
    public Call<CreateDraftMeridianRes> callCreateDraftMeridian(DraftMeridian draftMeridian) {
        apiResponses.setCreateDraftMeridianRes(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callCreateDraftMeridian(token, draftMeridian);
    }
    /**
     * Sends only the token and clears the stored routing bank-name list.
     */
    public Call<List<RoutingBankNames>> callgetBanknames() {
        apiResponses.setRoutingBankNames(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callRoutingBanknames(token);
    }
    //region registration
    public Call<AccRegInfo> callAccountNumberExist(Long accountNumber) {
        // Existence check keyed by a Long account number and sent with the client-credential
        // header, so no user token is needed. The previous AccRegInfo slot is cleared first.
        apiResponses.setAccRegInfo(null);
        String username_password = Util.getV2Autorization(clientId, clientSecret);
        return api_calls.callAccountNumberExist(username_password, accountNumber);
    }
    /**
     * Returns Call<Void>, so the response status is the only outcome. No slot is cleared because
     * there is no body value to hold.
     */
    public Call<Void> callVerificationCode(VerificationReqDetl verificationReqDetl) {
        String username_password = Util.getV2Autorization(clientId, clientSecret);
        return api_calls.callVerificationCode(username_password, verificationReqDetl);
    }
    /**
     * Clears ValidateRegRes and sends the code check with the client-credential header.
     */
    public Call<ValidateRegRes> callValidateVerificationCode(ValidateRegReq validateRegReq) {
        apiResponses.setValidateRegRes(null);
        String username_password = Util.getV2Autorization(clientId, clientSecret);
        return api_calls.callValidateVerificationCode(username_password, validateRegReq);
    }
    public Call<CreateRegRes> callCreateReg(CreateRegReq createRegReq) {
        // Clears CreateRegRes. The Integer.parseInt on the app id in the return statement throws
        // NumberFormatException, before any Call exists, if the constant is not a plain decimal
        // int.
        apiResponses.setCreateRegRes(null);
        String username_password = Util.getV2Autorization(clientId, clientSecret);
        // The ApplicationId header is an int here, so the app id the quick-pay calls send as a
        // string is parsed.
        return api_calls.callCreateReg(username_password, Integer.parseInt(AppClientConfig.APPLICATION_ID), createRegReq);
    }
    /**
     * Returns a raw ResponseBody, so the caller reads and closes the body itself. The stored
     * existence result is cleared first.
     */
    public Call<ResponseBody> callExistEmail(String email) {
        apiResponses.setExistIdRes(null);
        String username_password = Util.getV2Autorization(clientId, clientSecret);
        return api_calls.callExistsEmail(username_password, email);
    }
    /**
     * Wraps the user id in a ForgetPasswordReq body; like callExistEmail, the result is an
     * unparsed ResponseBody.
     */
    public Call<ResponseBody> callForgetPassword(String userid) {
        ForgetPasswordReq forgetPasswordReq = new ForgetPasswordReq(userid);
        String username_password = Util.getV2Autorization(clientId, clientSecret);
        return api_calls.callForgetPassword(username_password, forgetPasswordReq);
    }
    /**
     * Passes no header argument and touches no stored state, unlike the other calls in this group.
     */
    public Call<ForgotPasswordQuestionRes> callForgotPasswordValidateAnswer(ForgotPasswordQuestionReq forgotPasswordQuestionReq) {
        return api_calls.callForgotPasswordValidateAnswer(forgotPasswordQuestionReq);
    }
    //endregion

    public Call<MyProfileDetails> callMyProfileDetails(String memberNumber) {
        // Clears MyProfileDetails and requests it by member number.
        apiResponses.setMyProfileDetails(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callMyProfileDetails(token, memberNumber);
    }

    /**
     * Returns Call<Void> and clears no slot, so success can only be read from the response status.
     */
    public Call<Void> callUpdateSettings(UpdateSettings updateSettings) {
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callUpdateSettings(token, updateSettings);
    }

    /**
     * memberNumber is a Long here, while most member-scoped methods take a String.
     */
    public Call<List<AutoPayListItem>> callGetAutoPayments(Long memberNumber) {
        apiResponses.setAutoPayList(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callGetAutoPayments(token, memberNumber);
    }
    /**
     * callCreateAutoPayCC, callCreateAutoPayEC and callDeleteAutoPay all clear the same
     * AutopayCreateDeleteResponse slot. Building any one of them discards whatever that slot held
     * from the others.
     */
    public Call<AutopayCreateDeleteResponse> callCreateAutoPayCC(AutoPayInput autoPayInput) {
        apiResponses.setAutopayCreateDeleteResponse(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callCreateAutoPayCC(token, autoPayInput);
    }

    /**
     * Same inputs and header as callCreateAutoPayCC; only the target interface method differs.
     */
    public Call<AutopayCreateDeleteResponse> callCreateAutoPayEC(AutoPayInput autoPayInput) {
        apiResponses.setAutopayCreateDeleteResponse(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callCreateAutoPayEC(token, autoPayInput);
    }

    /**
     * Identifies the autopay entry by transNo together with the Long member number.
     */
    public Call<AutopayCreateDeleteResponse> callDeleteAutoPay(Long memberNumber, String transNo) {
        apiResponses.setAutopayCreateDeleteResponse(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callDeleteAutoPay(token, memberNumber, transNo);
    }
    /**
     * Clears FeatureSettings and requests the settings with the access token.
     */
    public Call<FeatureSettings> callSiteSettings() {
        apiResponses.setFeatureSettings(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callSiteSettings(token);
    }

    /**
     * Starts the quick-pay flow with the client-credential header instead of a user token. It also
     * clears the stored QuickPayAccInfo, which callQuickPay, callQuickPaySettings and
     * callQuickPayToken read their token from. Those three throw NullPointerException until a
     * QuickPayAccInfo is stored again.
     */
    public Call<QuickPayAccInfo> callQuickPayAccInfo(Long accountNumber, String phoneLastFourDigits) {
        apiResponses.setQuickPayAccInfo(null);

        String username_password = Util.getV2Autorization(clientId, clientSecret);
        // "" + accountNumber turns the Long into its decimal text, so 1234L becomes "1234". A null
        // Long becomes the text "null" rather than throwing.
        QuickPayVerifyPhoneReq quickPayVerifyPhoneReq = new QuickPayVerifyPhoneReq("" + accountNumber, phoneLastFourDigits);
        // Unlike callCreateReg, the app id goes out here as the String constant, without parsing.
        return api_calls.callQuickPayAccInfo(username_password, AppClientConfig.APPLICATION_ID, quickPayVerifyPhoneReq);
    }

    public Call<QuickPayResponse> callQuickPay(String memberNumber, String encryptedAccount,QuickPayInput quickPayInput) {
        apiResponses.setQuickPayResponse(null);
        // The header uses the quick-pay token, not the access token; a quick-pay token q gives
        // "Bearer q".
        String token = "Bearer " + apiResponses.getQuickPayAccInfo().getQuickPayToken();
        // Argument order is token, app id, member, encrypted account, then the body.
        return api_calls.callQuickPay(token,AppClientConfig.APPLICATION_ID,memberNumber, encryptedAccount ,quickPayInput);
    }

    public Call<QuickPaySettings> callQuickPaySettings(String memberNumber, String appId) {
        apiResponses.setQuickPaySettings(null);
        String token = "Bearer " + apiResponses.getQuickPayAccInfo().getQuickPayToken();
        // appId is passed twice, in the second and fourth positions with memberNumber between
        // them. The caller's appId is used here, not AppClientConfig.APPLICATION_ID.
        return api_calls.callQuickPaySettings(token, appId, memberNumber, appId);
    }

    public Call<PaymentSettingRes> callPaymentSetting(String memberNumber, String appId) {
        apiResponses.setPaymentSettingRes(null);
        // Takes the same member and appId inputs as callQuickPaySettings but uses the access
        // token, so it needs the stored RefreshTokenParam instead of QuickPayAccInfo.
        String token = "Bearer " + apiResponses.getRefreshTokenParam().getAccessToken();
        return api_calls.callPaymentSettings(token, memberNumber, appId);
    }

    public Call<UsageGraphRes> callUsageGraph(String memberNumber, String fromDate, String toDate, String commodity, String utcTime,String accountNumber) {
        apiResponses.setUsageGraphRes(null);
        String apptoken = "Bearer " + apiResponses.getRefreshTokenParam().getAccessToken();
        // Six strings are forwarded by position, with the account number last. Because all of them
        // are Strings, a reordering in API_Calls would compile and send dates in the wrong fields.
        return api_calls.callUsageGraph(apptoken, memberNumber, fromDate, toDate, commodity, utcTime,accountNumber);
    }

    public Call<PaymentTokenRes> callPaymentToken(String customerId) {
        apiResponses.setPaymentTokenRes(null);
        String token = "Bearer " + apiResponses.getRefreshTokenParam().getAccessToken();
        // customerId is forwarded alone with the access token. callQuickPayToken clears this same
        // PaymentTokenRes slot.
        return api_calls.callPaymentToken(token, customerId);
    }

    /**
     * Quick-pay variant: it needs the stored quick-pay token and sends
     * AppClientConfig.APPLICATION_ID in the app-id position.
     */
    public Call<PaymentTokenRes> callQuickPayToken(String memberNumber) {
        // Shares the PaymentTokenRes slot with callPaymentToken, so building either one discards a
        // result the other left there.
        apiResponses.setPaymentTokenRes(null);
        String token = "Bearer " + apiResponses.getQuickPayAccInfo().getQuickPayToken();
        return api_calls.callQuickPayToken(token,AppClientConfig.APPLICATION_ID, memberNumber);
    }

    public Call<WeatherOverlaysRes> callWeatherOverlays(String accountNumber, String fromDate, String toDate, String commodity, String utcTime,String zipcode) {
        apiResponses.setWeatherOverlaysRes(null);
        String apptoken = "Bearer " + apiResponses.getRefreshTokenParam().getAccessToken();
        // Same positional shape as callUsageGraph, except that zipcode takes the last position
        // where that method has the account number.
        return api_calls.callWeatherOverlays(apptoken, accountNumber, fromDate, toDate, commodity, utcTime, zipcode);
    }

    public Call<NotificationRes> callNotifications(String accountNumber, String memberNumber) {
        apiResponses.setNotificationRes(null);
        String token = "Bearer " + apiResponses.getRefreshTokenParam().getAccessToken();
        // Forwards account then member, in the order received.
        return api_calls.callNotification(token, accountNumber,memberNumber);
    }

    public Call<UpdateNotificationRes> callUpdateNotifications(UpdateNotificationReq updateNotificationReq) {
        apiResponses.setUpdateNotificationRes(null);
        String token = "Bearer " + apiResponses.getRefreshTokenParam().getAccessToken();
        // Sends the UpdateNotificationReq body and clears the previous update result.
        return api_calls.callUpdateNotification(token, updateNotificationReq);
    }

    public Call<RegisterDestinationRes> callRegisterDestination(RegisterDestinationReq registerDestinationReq){
        apiResponses.setRegisterDestinationRes(null);
        String token = "Bearer " + apiResponses.getRefreshTokenParam().getAccessToken();
        // Posts the destination registration body with the access token.
        return api_calls.callRegisterDestination(token, registerDestinationReq);
    }
    public Call<DeleteDestinationRes> callDeleteDestination(String accountNumber, String memberNumber, String destinationId){
        apiResponses.setDeleteDestionationRes(null);
        String token = "Bearer " + apiResponses.getRefreshTokenParam().getAccessToken();
        // Forwards three identifying strings in order: account, member and destinationId.
        return api_calls.callDeleteDestination(token, accountNumber, memberNumber, destinationId);
    }
    public Call<VerifyDestinationRes> callVerifyDestination(VerifyDestinationReq verifyDestinationReq){
        apiResponses.setVerifyDestinationRes(null);
        String token = "Bearer " + apiResponses.getRefreshTokenParam().getAccessToken();
        // Sends the VerifyDestinationReq body and clears the previous verification result.
        return api_calls.callVerifyDestination(token, verifyDestinationReq);
    }
    /**
     * Each arrangement method below clears its own result slot and uses the access token. They
     * differ only in which identifiers they forward.
     */
    public Call<List<ArrangementAccountRes>> callArrangementAccount(String accountNumber, String memberNumber){
        apiResponses.setArrangementAccountRes(null);
        String token = "Bearer " + apiResponses.getRefreshTokenParam().getAccessToken();
        return api_calls.callArrangementAccount(token, accountNumber, memberNumber);
    }

    public Call<ArrangementIdRes> callArrangementById(String arrangementId, String memberNumber){
        apiResponses.setArrangementIdRes(null);
        String token = "Bearer " + apiResponses.getRefreshTokenParam().getAccessToken();
        // Looked up by arrangementId plus member rather than by account.
        return api_calls.callArrangementById(token, arrangementId, memberNumber);
    }

    public Call<ArrangementExistRes> callIsArrangementExist(String accountNumber, String memberNumber){
        apiResponses.setArrangementExistRes(null);
        String token = "Bearer " + apiResponses.getRefreshTokenParam().getAccessToken();
        // Forwards account then member; clears ArrangementExistRes.
        return api_calls.callIsArrangementExist(token, accountNumber, memberNumber);
    }

    public Call<List<ArrangementDetailRes>> callArrangementDetailById(String arrangementId, String memberNumber){
        apiResponses.setArrangementDetailRes(null);
        String token = "Bearer " + apiResponses.getRefreshTokenParam().getAccessToken();
        // Takes the same inputs as callArrangementById but yields a list of detail records, kept
        // in a separate slot.
        return api_calls.callArrangementDetailById(token, arrangementId, memberNumber);
    }

    public Call<ArrangementIsEligibleRes> callArrangementIsEligible(String accountNumber, String memberNumber){
        apiResponses.setArrangementIsEligibleRes(null);
        String token = "Bearer " + apiResponses.getRefreshTokenParam().getAccessToken();
        // Forwards account then member; clears the eligibility result.
        return api_calls.callArrangementIsEligible(token, accountNumber, memberNumber);
    }

    public Call<ArrangementFeeRes> callArrangementFee(String accountNumber, String memberNumber){
        apiResponses.setArrangementFeeRes(null);
        String token = "Bearer " + apiResponses.getRefreshTokenParam().getAccessToken();
        // Forwards account then member; clears the fee result.
        return api_calls.callArrangementFee(token, accountNumber, memberNumber);
    }

    public Call<ArrangementCreateRes> callArrangementCreate(String memberNumber, ArrangementCreateReq arrangementCreateReq){
        apiResponses.setArrangementCreateRes(null);
        String token = "Bearer " + apiResponses.getRefreshTokenParam().getAccessToken();
        // The body is the create request, and the member number is the only other identifier.
        return api_calls.callArrangementCreate(token, memberNumber, arrangementCreateReq);
    }

    public Call<ArrangementInquiryRes> callArrangementInquiry(String accountNumber, String memberNumber){
        apiResponses.setArrangementInquiryRes(null);
        String token = "Bearer " + apiResponses.getRefreshTokenParam().getAccessToken();
        // Forwards account then member; clears the inquiry result.
        return api_calls.callArrangementInquiry(token, accountNumber, memberNumber);
    }

    public Call<ArrangementBalanceRes> callArrangementBalance(String account_number, String member_number, String arrType){
        apiResponses.setArrangementBalanceRes(null);
        String token = "Bearer " + apiResponses.getRefreshTokenParam().getAccessToken();
        // arrType is forwarded as a third identifier, after account and member.
        return api_calls.callArrangementBalance(token, account_number, member_number, arrType);
    }

    public Call<ArrangementConfigRes> callArrangementConfig(){
        apiResponses.setArrangementConfigRes(null);
        String token = "Bearer " + apiResponses.getRefreshTokenParam().getAccessToken();
        // Sends no identifiers, only the token.
        return api_calls.callArrangementConfig(token);
    }

    public Call<List<RoundUpInquiryRes>> callRoundUpInquiry(String memberNumber){
        apiResponses.setRoundUpInquiryResList(null);
        String token = "Bearer " + apiResponses.getRefreshTokenParam().getAccessToken();
        // Clears the round-up inquiry list; scoped to the member.
        return api_calls.callRoundUpInquiry(token, memberNumber);
    }

    public Call<RoundUpEnrollRes> callRoundUpEnroll(String memberNumber, List<RoundUpEnrollReq> roundUpEnrollReqs){
        apiResponses.setRoundUpEnrollRes(null);
        String token = "Bearer " + apiResponses.getRefreshTokenParam().getAccessToken();
        // Posts the whole list of enrolment requests in one call, together with the member number.
        return api_calls.callRoundUpEnroll(token, memberNumber, roundUpEnrollReqs);
    }

    public Call<AddDeviceRes> callAddDevice(AddDeviceReq addDeviceReq){
        apiResponses.setAddDeviceRes(null);
        String token = "Bearer " + apiResponses.getRefreshTokenParam().getAccessToken();
        // Maps to the interface method postAddDevice; clears AddDeviceRes.
        return api_calls.postAddDevice(token,addDeviceReq);
    }

    public Call<UninstallDeviceRes> callUninstallDevice(UninstallDeviceReq uninstallDeviceReq){
        apiResponses.setUninstallDeviceRes(null);
        String token = "Bearer " + apiResponses.getRefreshTokenParam().getAccessToken();
        // Maps to the interface method uninstallDevice; clears UninstallDeviceRes.
        return api_calls.uninstallDevice(token,uninstallDeviceReq);
    }

    /**
     * The two device lookups use separate slots: a list keyed by account here and a single object
     * keyed by member below.
     */
    public Call<List<GetDeviceByAccountNumberRes>> getDeviceByAccountNumber(String accountNumber){
        apiResponses.setGetDeviceByAccountNumberRes(null);
        String token = "Bearer " + apiResponses.getRefreshTokenParam().getAccessToken();
        return api_calls.getDeviceByAccountNumber(token,accountNumber);
    }

    public Call<GetDeviceByMemberNumberRes> getDeviceByMemberNumber(String memberNumber){
        apiResponses.setGetDeviceByMemberNumberRes(null);
        String token = "Bearer " + apiResponses.getRefreshTokenParam().getAccessToken();
        return api_calls.getDeviceByMemberNumber(token,memberNumber);
    }

    /**
     * Clears CreateSchedulePaymentResponse; the body is the SchedulePayment.
     */
    public Call<CreateSchedulePaymentResponse> callCreateSchedulePayment(SchedulePayment schedulePayment) {
        apiResponses.setCreateSchedulePaymentResponse(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        return api_calls.callCreateSchedulePayment(token, schedulePayment);
    }

    public Call<SchedulePaymentResponse> callSchedulePayment(String memberNumber) {
        apiResponses.setSchedulePaymentResponse(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        // Maps to the plural interface method callSchedulePayments, keyed by member.
        return api_calls.callSchedulePayments(token, memberNumber);
    }


    public Call<DeleteSchedulePaymentRes> callDeleteSchedulePayment(String memberNumber, String paymentId) {
        apiResponses.setSchedulePaymentResponse(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        // Forwards member then paymentId to callDeleteSchedulePayments.
        return api_calls.callDeleteSchedulePayments(token, memberNumber,paymentId);
    }

    public Call<List<NotificationHistory>> callNotificationHistory(String accountNumber, String memberNumber,
                                                                   String startDate, String endDate) {
        apiResponses.setNotificationHistoryList(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        // startDate and endDate are passed through as text after account and member. No check is
        // made here that start precedes end.
        return api_calls.callNotificationHistory(token, accountNumber, memberNumber, startDate, endDate);
    }
    public Call callMyMeter(String accountNumber,String memberNumber) {
        apiResponses.setMyMeterRes(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        // Clears the stored meter result and forwards account then member.
        return api_calls.callMyMeter(token, accountNumber, memberNumber);
    }

    public Call callMemberDocs() {
        apiResponses.setListMemberDocRes(null);
        String token = apiResponses.getRefreshTokenParam().getAccessToken();
        token = "Bearer " + token;
        // Sends only the token; the member-document slot was cleared just before.
        return api_calls.callMemberDocs(token);
    }
}
