/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Retrofit.create builds the
 * implementation, and each method turns its arguments into one request. Each method returns a Call
 * that the caller runs with execute or enqueue. The interface holds no state: most methods take
 * the Authorization value as their first argument, so the caller supplies the current token on
 * every request. Path, query and header names bind to parameters through their annotation values,
 * and the declared return type picks the converter that parses the body. A Call runs only once, so
 * a retry needs clone().
 */
package com.prilano.cfec.api;

import com.prilano.cfec.pojo.AccRegInfo;
import com.prilano.cfec.pojo.AccountInfo;
import com.prilano.cfec.pojo.AccountOutageInfo;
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
import com.prilano.cfec.pojo.MemberDocRes;
import com.prilano.cfec.pojo.MyMeterRes;
import com.prilano.cfec.pojo.MyProfileDetails;
import com.prilano.cfec.pojo.NotificationHistory;
import com.prilano.cfec.pojo.NotificationRes;
import com.prilano.cfec.pojo.OutageArea;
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

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface API_Calls {

    /**
     * This call and the next two parse into the same List<ConfigParam> type and differ only in
     * their path.
     */
    @GET("api/v3/config/content/settings")
    Call<List<ConfigParam>> callContentConfiguration(@Header("Authorization") String authorization);

    @GET("api/v3/config/settings")
    Call<List<ConfigParam>> callGlobalConfiguration(@Header("Authorization") String authorization);

    /**
     * Unlike most calls here it has no Authorization parameter, so no token value is needed to
     * build the request.
     */
    @GET("api/v3/site/settings/general")
    Call <GeneralSettingRes> callGeneralSettings();

    @GET("api/v3/config/pg/settings")
    Call<List<ConfigParam>> callPaymentConfiguration(@Header("Authorization") String authorization);

    /**
     * The AuthDetl result is parsed only for a successful status. On any other status
     * Response.body() is null and the server's reply is in errorBody().
     */
    @POST("api/v2/tokenauth/validatelogin")
    Call<AuthDetl> callAuthenticate(@Header("Authorization") String authorization,@Body AuthReq authReq);

    /**
     * appId is a primitive int, so the ApplicationId header is never absent. It is written as
     * text, so 3 goes out as the header value 3.
     */
    @POST("api/v2/register/user/create")
    Call<CreateRegRes> callCreateReg(@Header("Authorization") String authorization, @Header("ApplicationId") int appId, @Body CreateRegReq reqParam);

    /**
     * With Call<Void> the response body is discarded, so the outcome can be judged only from the
     * HTTP status through Response.isSuccessful().
     */
    @POST("api/v2/register/member/verificationcode")
    Call<Void> callVerificationCode(@Header("Authorization") String authorization, @Body VerificationReqDetl reqParam);

    @POST("api/v2/register/member/verification/code/validate")
    Call<ValidateRegRes> callValidateVerificationCode(@Header("Authorization") String authorization, @Body ValidateRegReq reqParam);

    /**
     * The email becomes a path segment and Retrofit URL-encodes it, so a plus sign goes out as
     * %2B. A null email throws IllegalArgumentException when the request is built. The raw
     * ResponseBody comes back unparsed and must be closed by whoever reads it.
     */
    @GET("api/v2/register/user/{email}")
    Call<ResponseBody> callExistsEmail(@Header("Authorization") String authorization, @Path("email") String email);

    /**
     * This call also returns a raw ResponseBody, so reading and interpreting the reply is up to
     * the caller.
     */
    @POST("api/v2/register/user/email")
    Call<ResponseBody> callForgetPassword(@Header("Authorization") String authorization, @Body ForgetPasswordReq reqParam);

    /**
     * This v1 endpoint has no Authorization header, and the request body is all that is sent.
     */
    @POST("api/v1/register/validatesecretanswer")
    Call<ForgotPasswordQuestionRes> callForgotPasswordValidateAnswer(@Body  ForgotPasswordQuestionReq reqParam);

    /**
     * accountNumber is a Long turned into text with toString, so 12345 becomes the segment 12345.
     * A null value throws when the request is built rather than sending an empty segment.
     */
    @GET("api/v2/register/account/{accountNumber}/exists")
    Call<AccRegInfo> callAccountNumberExist(@Header("Authorization") String authorization, @Path("accountNumber") Long accountNumber);

    /**
     * The same RefreshTokenParam type is both sent and parsed back. The call takes no
     * Authorization header, so building it does not depend on a current token value.
     */
    @POST("api/v1/tokenauth/refreshtoken")
    Call<RefreshTokenParam> callRefreshToken(@Body RefreshTokenParam param);

    @GET("api/v1/account/{accountNumber}/bills")
    Call<List<BillHistItem>> callBillHistory(@Header("Authorization") String authorization,@Path("accountNumber") String accountNumber);

    /**
     * encPath is URL-encoded into a single path segment because the encoded flag is not set. A
     * value that already holds percent escapes has its % characters encoded again.
     */
    @GET("api/v1/account/bill/pdf/{encpath}")
    Call<ViewPDFItem> callViewPDF(@Header("Authorization") String authorization,@Path("encpath") String encPath);

    @GET("api/v1/members/member/{memberNumber}/details")
    Call<MyProfileDetails> callMyProfileDetails(@Header("Authorization") String authorization,@Path("memberNumber") String memberNumber);

    /**
     * A leading slash makes Retrofit resolve the path against the host root and drop any path in
     * the base URL, while a path without it is appended to the base. With a base path of /x/,
     * api/v1/accounts/5 becomes /x/api/v1/accounts/5, but this one stays
     * /api/v2/device/account/add.
     */
    @POST("/api/v2/device/account/add")
    Call<AddDeviceRes> postAddDevice(@Header("Authorization") String authorization, @Body AddDeviceReq reqParam);

    @GET("api/v1/accounts/{accountNumber}")
    Call<AccountInfo> callAccount(@Header("Authorization") String authorization,@Path("accountNumber") String accountNumber);

    /**
     * page and page_size are boxed Integers, and a null leaves that parameter out of the URL.
     * Passing 2 and 20 gives ?page=2&page_size=20.
     */
    @GET("api/v1/members/{memberNumber}/accounts")
    Call<AcctList> callAccountList(@Header("Authorization") String authorization, @Path("memberNumber")String memberNumber,
                                   @Query("page") Integer page, @Query("page_size") Integer pageSize);

    /**
     * Each of the five path values is encoded into its own segment, so date and time text must
     * already be in the form the server reads. accountNumber is a query parameter and is left out
     * when null.
     */
    @GET("api/v2/usagegraphs/usages/{membernumber}/from/{fromdate}/to/{todate}/commodity/{commodity}/{utctime}")
    Call<UsageGraphRes> callUsageGraph(@Header("Authorization") String authorization,@Path("membernumber") String membernumber,@Path("fromdate") String fromdate, @Path("todate") String todate, @Path("commodity") String commodity, @Path("utctime") String utctime,@Query("accountNumber") String accountNumber);

    /**
     * The shape follows the usage graph call, but the path is keyed on accountNumber and zipCode
     * is the only query parameter, dropped when null.
     */
    @GET("api/v2/usagegraphs/weatheroverlays/account/{accountNumber}/from/{fromdate}/to/{todate}/commodity/{commodity}/{utctime}")
    Call<WeatherOverlaysRes> callWeatherOverlays(@Header("Authorization") String authorization,@Path("accountNumber") String accountNumber,@Path("fromdate") String fromdate, @Path("todate") String todate, @Path("commodity") String commodity, @Path("utctime") String utctime,@Query("zipCode") String zipCode);

    /**
     * This endpoint and the next list outages with different element types, and each body is
     * parsed into whichever list type is declared.
     */
    @GET("api/v1/outages/getall")
    Call<List<OutageArea>> callAllOutages(@Header("Authorization") String authorization);

    @GET("api/v1/outages")
    Call<List<AllOutageRes>> callAllOutageList(@Header("Authorization") String authorization);

    /**
     * Query keys are sent exactly as written and are case-sensitive, so the second one goes out as
     * MemberNumber with a capital M.
     */
    @GET("api/v1/outages/getaccountoutageinfo")
    Call<AccountOutageInfo> callAccountOutageInfo(@Header("Authorization") String authorization,@Query("accountNumber")String accountNum, @Query("MemberNumber") String memberNumber);

    @GET("api/v2/usagegraphs/prepaidsummary/account/{accountNumber}/from/{from_date}/to/{to_date}")
    Call<PrepaidSummaryRes> callPrepaidSummary(@Header("Authorization") String authorization,@Path("accountNumber") String accountNumber,@Path("from_date") String from_date,@Path("to_date") String to_date);

    /**
     * The template ends in a slash, so the request URL keeps a trailing slash after the member
     * number.
     */
    @GET("api/v1/accounts/member/{memberNumber}/")
    Call<CustomerAccountRes> callCustomerAccount(@Header("Authorization") String authorization,@Path("memberNumber")String memberNumber);

    /**
     * Both account and member numbers are bound into the path, and InitPayment is serialized as
     * the body through the configured converter.
     */
    @POST("api/v1/accounts/{accountNumber}/member/{memberNumber}/payments/init")
    Call<InitPaymentResponse> callInitPayment(@Header("Authorization") String authorization, @Path("accountNumber") String accountNumber, @Path("memberNumber") String memberNumber, @Body InitPayment initParam);

    /**
     * There are no path or query parameters, so everything the server needs beyond the token
     * travels in the DraftMeridian body.
     */
    @POST("/api/v1/accounts/member/update/multipleaccountdrafts")
    Call<CreateDraftMeridianRes> callCreateDraftMeridian(@Header("Authorization") String authorization, @Body DraftMeridian draftParam);

    @GET("api/v1/accounts/member/{memberNumber}/payments/draft")
    Call<GetDraftRes> callDraftInfo(@Header("Authorization") String authorization, @Path("memberNumber") String memberNumber);

    /**
     * This returns a list for one account, while the member variant below returns a single
     * GetDeviceByMemberNumberRes.
     */
    @GET("/api/v2/device/account/{accountNumber}")
    Call<List<GetDeviceByAccountNumberRes>> getDeviceByAccountNumber(@Header("Authorization") String authorization,@Path("accountNumber") String accountNumber);

    @GET("/api/v2/device/member/{memberNumber}")
    Call<GetDeviceByMemberNumberRes> getDeviceByMemberNumber(@Header("Authorization") String authorization,@Path("memberNumber") String memberNumber);

    /**
     * The template names are lower case (accountnumber, membernumber) and bind through the
     * annotation values, not the Java parameter names.
     */
    @GET("api/v2/notifications/account/{accountnumber}/member/{membernumber}")
    Call<NotificationRes> callNotification(@Header("Authorization") String authorization, @Path("accountnumber") String accountnumber, @Path("membernumber") String membernumber);

    @POST("api/v2/notifications/registerdestination")
    Call<RegisterDestinationRes> callRegisterDestination(@Header("Authorization") String authorization, @Body RegisterDestinationReq reqParam);

    /**
     * This path is host-rooted, as is updatenotification below, while registerdestination above is
     * appended to the base URL.
     */
    @POST("/api/v2/notifications/verifydestination")
    Call<VerifyDestinationRes> callVerifyDestination(@Header("Authorization") String authorization, @Body VerifyDestinationReq reqParam);

    @POST("/api/v2/notifications/updatenotification")
    Call<UpdateNotificationRes> callUpdateNotification(@Header("Authorization") String authorization, @Body UpdateNotificationReq reqParam);

    /**
     * A DELETE with no body. All three identifiers travel as path segments, and a null in any of
     * them throws before the request is sent.
     */
    @DELETE("api/v2/notifications/account/{accountnumber}/member/{membernumber}/destination/{destinationId}")
    Call<DeleteDestinationRes> callDeleteDestination(@Header("Authorization") String authorization, @Path("accountnumber") String accountnumber, @Path("membernumber") String membernumber,@Path("destinationId") String destinationId);

    @POST("api/v1/outages/reportoutage")
    Call<ReportOutageRes> callReportOutage(@Header("Authorization") String authorization, @Body ReportOutageReq reqParam);

    @GET("api/v1/outages/accounts/{accountnumber}/member/{membernumber}/outages")
    Call<AccountOutageInformationRes> callAccountOutageInformation(@Header("Authorization") String authorization, @Path("accountnumber") String accountnumber, @Path("membernumber") String membernumber);

    @GET("api/v1/outages/accounts/{accountnumber}/outage/status")
    Call<ActiveOutageRes> callActiveOutage(@Header("Authorization") String authorization, @Path("accountnumber") String accountnumber);

    /**
     * The Java parameter is locationid but the template name is locationId. Binding follows the
     * annotation value, not the Java name.
     */
    @GET("api/v1/outages/historyof/{locationId}/location")
    Call<List<OutageHistoryItem>> callOutageHistory(@Header("Authorization") String authorization, @Path("locationId") String locationid);

    @GET("api/v1/accounts/payments/draftoptions")
    Call<List<DraftOptions>> callDraftOptions(@Header("Authorization") String authorization);

    @GET("api/v1/accounts/{accountNumber}/usage")
    Call<List<BillUsageItem>> callBillUsage(@Header("Authorization") String authorization,@Path("accountNumber") String accountNumber);

    /**
     * The page size key here is pagesize, while callAccountList uses page_size, and the two
     * spellings are not interchangeable. Either value is omitted when null.
     */
    @GET("api/v1/accounts/{accountnumber}/payments")
    Call<PaymentHistoryData> callPaymentHistory(@Header("Authorization") String authorization ,@Path("accountnumber") String accountnumber, @Query("page") Integer pagenum, @Query("pagesize") Integer page_size);

    @GET("api/v1/accounts/{accountNumber}/member/{memberNumber}/contacts")
    Call<ContactsInfo> callGetContacts(@Header("Authorization") String authorization, @Path("accountNumber") String accountNumber , @Path ("memberNumber") String memberNumber);

    @POST("api/v1/accounts/contacts/update")
    Call<ContactUpdateResponse> callUpdateContacts(@Header("Authorization") String authorization, @Body ContactRequest request);

    /**
     * As with the verification code call, no body is parsed and only the status code tells the
     * outcome.
     */
    @POST("api/v1/members/updatesettings")
    Call<Void> callUpdateSettings(@Header("Authorization") String authorization, @Body UpdateSettings settings);

    @GET("api/v2/applicationforservice/serviceordertypes/{accountNumber}")
    Call<List<ServiceRequest>> callServiceRequests(@Header("Authorization") String authorization, @Path("accountNumber") String accountNumber);

    @POST("api/v2/applicationforservice/processserviceorder")
    Call<ServiceRequestPostResponse> callServiceRequestpost(@Header("Authorization") String authorization, @Body ServiceRequestPost post);

    /**
     * The path is the same as callArrangementById plus a trailing details segment, and the result
     * is a list rather than one object.
     */
    @GET("api/v2/arrangement/arrangementid/{arrangementId}/member/{memberNumber}/details")
    Call<List<ArrangementDetailRes>> callArrangementDetailById(@Header("Authorization") String authorization, @Path("arrangementId") String arrangementId, @Path("memberNumber")String memberNumber);

    @GET("api/v2/arrangement/arrangementid/{arrangementId}/member/{memberNumber}")
    Call<ArrangementIdRes> callArrangementById(@Header("Authorization") String authorization, @Path("arrangementId") String arrangementId, @Path("memberNumber")String memberNumber);

    /**
     * The URL puts memberNumber before accountNumber, while the parameters are declared account
     * first. Retrofit binds by name, so arguments follow the Java signature, not the URL order.
     */
    @GET("api/v2/arrangement/member/{memberNumber}/account/{accountNumber}/inquiry")
    Call<ArrangementInquiryRes> callArrangementInquiry(@Header("Authorization") String authorization, @Path("accountNumber") String accountNumber, @Path("memberNumber")String memberNumber);

    /**
     * arrtype is the only query parameter and is dropped from the URL when type is null.
     */
    @GET("api/v2/arrangement/member/{memberNumber}/account/{accountNumber}/balance")
    Call<ArrangementBalanceRes> callArrangementBalance(@Header("Authorization") String authorization, @Path("accountNumber") String accountNumber, @Path("memberNumber")String memberNumber, @Query("arrtype") String type);

    @GET("api/v2/arrangement/account/{accountNumber}/member/{memberNumber}")
    Call<List<ArrangementAccountRes>> callArrangementAccount(@Header("Authorization") String authorization, @Path("accountNumber") String accountNumber, @Path("memberNumber") String memberNumber);

    @GET("api/v2/arrangement/account/{accountNumber}/member/{memberNumber}/activearrangementsexists")
    Call<ArrangementExistRes> callIsArrangementExist(@Header("Authorization") String authorization, @Path("accountNumber") String accountNumber, @Path("memberNumber") String memberNumber);

    @GET("api/v2/arrangement/account/{accountNumber}/member/{memberNumber}/iseligible")
    Call<ArrangementIsEligibleRes> callArrangementIsEligible(@Header("Authorization") String authorization, @Path("accountNumber") String accountNumber, @Path("memberNumber") String memberNumber);

    @GET("api/v2/arrangement/account/{accountNumber}/member/{memberNumber}/fee")
    Call<ArrangementFeeRes> callArrangementFee(@Header("Authorization") String authorization, @Path("accountNumber") String accountNumber, @Path("memberNumber") String memberNumber);

    /**
     * The only input is the token, so the same ArrangementConfigRes is requested whatever account
     * is in view.
     */
    @GET("api/v2/arrangement/config")
    Call<ArrangementConfigRes> callArrangementConfig(@Header("Authorization") String authorization);

    /**
     * Only memberNumber is in the path, so anything else about the new arrangement must be carried
     * in ArrangementCreateReq.
     */
    @POST("api/v2/arrangement/member/{memberNumber}/create")
    Call<ArrangementCreateRes> callArrangementCreate(@Header("Authorization") String authorization, @Path("memberNumber") String memberNumber, @Body ArrangementCreateReq arrParam);

    /**
     * startDate and endDate are sent as the text given, and either one is left out when null.
     */
    @GET("/api/v2/notifications/history/account/{accountNumber}/member/{memberNumber}")
    Call<List<NotificationHistory>> callNotificationHistory(@Header("Authorization") String authorization, @Path("accountNumber") String accountNumber, @Path("memberNumber")String memberNumber, @Query("startDate") String startDate, @Query("endDate") String endDate);

    /**
     * There is no Authorization header, and the body is converted straight to a Boolean. A body
     * that does not parse that way ends in onFailure rather than producing false.
     */
    @GET("api/v3/site/maintenance")
    Call<Boolean> callSiteMaintenance();

    @GET("/api/v1/accounts/payments/financialinstitutions")
    Call<List<RoutingBankNames>> callRoutingBanknames(@Header("Authorization") String authorization);

    /**
     * Host-rooted path, as are the schedule, deposit, levelized and meter calls that follow.
     */
    @POST("/api/v1/accounts/payments/schedule")
    Call<CreateSchedulePaymentResponse> callCreateSchedulePayment (@Header("Authorization") String authorization, @Body SchedulePayment schedulePayment);

    @GET("/api/v1/accounts/member/{memberNumber}/payments/scheduledpayments")
    Call<SchedulePaymentResponse> callSchedulePayments (@Header("Authorization") String authorization, @Path("memberNumber") String memberNumber);

    /**
     * Deletes one scheduled payment by the id in the last segment, scoped by member number, with
     * no request body.
     */
    @DELETE("/api/v1/accounts/member/{memberNumber}/payments/id/{id}")
    Call<DeleteSchedulePaymentRes> callDeleteSchedulePayments (@Header("Authorization") String authorization, @Path("memberNumber") String memberNumber, @Path("id") String id);

    @GET("/api/v2/memberinfodoc")
    Call<List<MemberDocRes>> callMemberDocs (@Header("Authorization") String authorization);

    @GET("/api/v1/accounts/{accountNumber}/deposits")
    Call<List<Deposits>> callDeposits (@Header("Authorization") String authorization, @Path("accountNumber") String accountNumber);

    @GET("/api/v1/accounts/levelized/member/{memberNumber}")
    Call<List<AverageBilling>> callAverageBilling (@Header("Authorization") String authorization, @Path("memberNumber") String memberNumber);

    /**
     * This uses the same path as the GET above but with POST. The whole list is sent as a single
     * body, so an empty list still makes a request.
     */
    @POST("/api/v1/accounts/levelized/member/{memberNumber}")
    Call<AverageBillingPostSuccess> callAverageBillingPost (@Header("Authorization") String authorization, @Path("memberNumber") String memberNumber, @Body List<AverageBillingPost> averageBillingPost);

    /**
     * Both numbers are required path values, and the URL order (member, then account) differs from
     * the parameter order without effect.
     */
    @GET("/api/v1/members/{memberNumber}/account/{accountNumber}/mymeter/link")
    Call<MyMeterRes> callMyMeter (@Header("Authorization") String authorization, @Path("accountNumber") String accountNumber, @Path("memberNumber") String memberNumber);

    /**
     * The body is a list and goes out as one collection through the configured converter.
     */
    @POST("api/v1/accounts/roundup/update/member/{memberNumber}")
    Call<RoundUpEnrollRes> callRoundUpEnroll (@Header("Authorization") String authorization, @Path("memberNumber") String memberNumber, @Body List<RoundUpEnrollReq> roundUpInput);

    @GET("api/v1/accounts/member/{memberNumber}/roundupaccounts")
    Call<List<RoundUpInquiryRes>> callRoundUpInquiry (@Header("Authorization") String authorization, @Path("memberNumber") String memberNumber);

    /**
     * Returns one FeatureSettings object, unlike the config calls at the top, which return lists
     * of ConfigParam.
     */
    @GET("api/v3/config/sitesettings")
    Call<FeatureSettings> callSiteSettings(@Header("Authorization") String authorization);

    /**
     * applicationId is sent twice from two independent arguments, once as a header and once as a
     * query parameter. Each is left out on its own when its value is null.
     */
    @GET("api/v3/quick-pay/member/{memberNumber}/payments/settings")
    Call<QuickPaySettings> callQuickPaySettings(@Header("Authorization") String authorization, @Header("applicationId") String applicationId, @Path("memberNumber") String memberNumber, @Query("applicationId") String appId);

    /**
     * customerId is a query value, omitted when null, sent next to the applicationId header that
     * the quick-pay calls carry.
     */
    @GET("api/v3/quick-pay/payments/customer/token")
    Call<PaymentTokenRes> callQuickPayToken(@Header("Authorization") String authorization, @Header("applicationId") String applicationId, @Query("customerId") String customerId);

    @POST("api/v3/quick-pay/verify/account/phone")
    Call<QuickPayAccInfo> callQuickPayAccInfo(@Header("Authorization") String authorization, @Header("applicationId") String applicationId, @Body QuickPayVerifyPhoneReq reqParam);

    /**
     * This call uses all three channels: memberNumber in the path, the encrypted account text as
     * the URL-encoded encryptedAccount query value, and QuickPayInput as the body.
     */
    @POST("api/v3/quick-pay/member/{memberNumber}/pay")
    Call<QuickPayResponse> callQuickPay(@Header("Authorization") String authorization, @Header("applicationId") String applicationId, @Path("memberNumber") String memberNumber, @Query("encryptedAccount") String encAcctNum, @Body QuickPayInput reqParam);

    /**
     * This is the only PUT in this interface, and it sends UninstallDeviceReq as the body.
     */
    @PUT("/api/v2/device/account/uninstall")
    Call<UninstallDeviceRes> uninstallDevice(@Header("Authorization") String authorization, @Body UninstallDeviceReq reqParam);

    /**
     * It returns the same PaymentTokenRes with the same customerId query as callQuickPayToken, but
     * without the applicationId header.
     */
    @GET("api/v1/accounts/payments/pg/customer/token")
    Call<PaymentTokenRes> callPaymentToken(@Header("Authorization") String authorization, @Query("customerId") String customerId);

    /**
     * The credit card and e-check autopay calls (this one and the next) share AutoPayInput and the
     * response type and differ only in the last path segment.
     */
    @POST("api/v2/payments/autopay/cc")
    Call<AutopayCreateDeleteResponse> callCreateAutoPayCC (@Header("Authorization") String authorization, @Body AutoPayInput reqParam);

    @POST("api/v2/payments/autopay/echeck")
    Call<AutopayCreateDeleteResponse> callCreateAutoPayEC (@Header("Authorization") String authorization, @Body AutoPayInput reqParam);

    /**
     * memberNumber is a Long here, where most methods take a String. It is turned into text with
     * toString, and a null throws when the request is built.
     */
    @GET("api/v2/payments/member/{memberNumber}/autopayments")
    Call<List<AutoPayListItem>> callGetAutoPayments (@Header("Authorization") String authorization, @Path("memberNumber") Long memberNumber);

    /**
     * Removes one autopay entry by transNo and returns the same AutopayCreateDeleteResponse type
     * as the two create calls.
     */
    @DELETE("api/v2/payments/member/{memberNumber}/autopay/transno/{transNo}")
    Call<AutopayCreateDeleteResponse> callDeleteAutoPay(@Header("Authorization") String authorization, @Path("memberNumber") Long memberNumber, @Path("transNo") String transNo);

    /**
     * applicationId goes out only as a query parameter here, not also as a header as in the
     * quick-pay settings call.
     */
    @GET("api/v1/accounts/member/{memberNumber}/payments/settings")
    Call<PaymentSettingRes> callPaymentSettings(@Header("Authorization") String authorization, @Path("memberNumber") String memberNumber,@Query("applicationId") String applicationId);

}
