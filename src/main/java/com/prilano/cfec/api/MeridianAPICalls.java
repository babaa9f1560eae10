/*
 * Wraps each remote endpoint of the member service and of the payment gateway in a method that
 * enqueues an asynchronous Retrofit call. A successful reply is copied into the shared
 * MeridianAPIResponses store, and only then is the single ResponseCompleteListener told that data
 * is ready. Results never travel through the listener: a caller waits for onResponseComplete and
 * then reads the matching slot from the store. HTTP errors and transport failures both pass
 * through onUnSuccessfulResponse or onFailureOfServiceCall, which reduce them to one message
 * string for onFailure. Gateway calls use a base address fixed by getPGurl at construction plus
 * the static AppClientConfig.clientId, which getPGurl and callQuickPay update.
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
import com.prilano.cfec.pojo.ArrangementAccountRes;
import com.prilano.cfec.pojo.ArrangementBalanceRes;
import com.prilano.cfec.pojo.ArrangementConfigRes;
import com.prilano.cfec.pojo.ArrangementCreateReq;
import com.prilano.cfec.pojo.ArrangementCreateRes;
import com.prilano.cfec.pojo.ArrangementDetailRes;
import com.prilano.cfec.pojo.ArrangementExistRes;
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
import com.prilano.cfec.pojo.ConvenienceFee;
import com.prilano.cfec.pojo.CreateDraftMeridianRes;
import com.prilano.cfec.pojo.CreateRegReq;
import com.prilano.cfec.pojo.CreateRegRes;
import com.prilano.cfec.pojo.CreateSchedulePaymentResponse;
import com.prilano.cfec.pojo.CreditCardProfile;
import com.prilano.cfec.pojo.CustomerAccountRes;
import com.prilano.cfec.pojo.DeleteDestinationRes;
import com.prilano.cfec.pojo.DeleteSchedulePaymentRes;
import com.prilano.cfec.pojo.Delete_Profile;
import com.prilano.cfec.pojo.Deposits;
import com.prilano.cfec.pojo.DraftMeridian;
import com.prilano.cfec.pojo.DraftOptions;
import com.prilano.cfec.pojo.ECResponseUpdate;
import com.prilano.cfec.pojo.ECheckProfile;
import com.prilano.cfec.pojo.FeatureSettings;
import com.prilano.cfec.pojo.ForgotPasswordQuestionReq;
import com.prilano.cfec.pojo.ForgotPasswordQuestionRes;
import com.prilano.cfec.pojo.GeneralSettingRes;
import com.prilano.cfec.pojo.GetDeviceByAccountNumberRes;
import com.prilano.cfec.pojo.GetDeviceByMemberNumberRes;
import com.prilano.cfec.pojo.GetDraftRes;
import com.prilano.cfec.pojo.InitPayment;
import com.prilano.cfec.pojo.InitPaymentResponse;
import com.prilano.cfec.pojo.InputCC_Profile;
import com.prilano.cfec.pojo.InputEC_Profile;
import com.prilano.cfec.pojo.MemberDocRes;
import com.prilano.cfec.pojo.MyMeterRes;
import com.prilano.cfec.pojo.MyProfileDetails;
import com.prilano.cfec.pojo.NotificationHistory;
import com.prilano.cfec.pojo.NotificationRes;
import com.prilano.cfec.pojo.OutageHistoryItem;
import com.prilano.cfec.pojo.PaymentHistoryData;
import com.prilano.cfec.pojo.PaymentReqCCProfile;
import com.prilano.cfec.pojo.PaymentReqECProfile;
import com.prilano.cfec.pojo.PaymentRequestCC;
import com.prilano.cfec.pojo.PaymentRequestEC;
import com.prilano.cfec.pojo.PaymentResponseCC;
import com.prilano.cfec.pojo.PaymentResponseEC;
import com.prilano.cfec.pojo.PaymentSettingRes;
import com.prilano.cfec.pojo.PaymentTokenRes;
import com.prilano.cfec.pojo.PrepaidSummaryRes;
import com.prilano.cfec.pojo.QuickPayAccInfo;
import com.prilano.cfec.pojo.QuickPayInput;
import com.prilano.cfec.pojo.QuickPayResponse;
import com.prilano.cfec.pojo.QuickPaySettings;
import com.prilano.cfec.pojo.RefreshTokenParam;
import com.prilano.cfec.pojo.RegisterDestinationReq;
import com.prilano.cfec.pojo.RegisterDestinationRes;
import com.prilano.cfec.pojo.ReportOutageReq;
import com.prilano.cfec.pojo.ReportOutageRes;
import com.prilano.cfec.pojo.ResCC_Profile;
import com.prilano.cfec.pojo.ResEC_Profile;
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
import com.prilano.cfec.pojo.UpdateCC_Profile;
import com.prilano.cfec.pojo.UpdateEC_Profile;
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
import com.google.gson.GsonBuilder;

import java.net.URL;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance reports to one listener, and onResponseComplete carries no argument. A caller with
 * several requests in flight on the same instance therefore cannot tell from the callback which
 * one finished, and must track that itself. Two requests that fill the same store slot overwrite
 * each other, so the reply that arrives last is the one that stays.
 */
public class MeridianAPICalls {
    /**
     * Built from the context in the constructor. setMeridianAPI can swap it for all later
     * member-service calls, while meridianPaymentAPI is left as it was.
     */
    private MeridianAPI meridianAPI;
    /**
     * Bound to the base address getPGurl returned while this instance was being built and never
     * rebuilt afterwards. Settings or config parameters loaded later do not change where this
     * instance's gateway calls go; only a newly constructed instance picks them up.
     */
    private MeridianPaymentAPI meridianPaymentAPI;
    /**
     * Sole receiver of completion and failure events for every request made through this instance,
     * whichever service the request went to.
     */
    private ResponseCompleteListener responseCompleteListener;
    /**
     * Every successful reply is written here before the listener is notified, and several calls
     * read earlier replies back from it: login details, quick-pay account info, settings and
     * config parameters.
     */
    private MeridianAPIResponses apiResponses;
    private Context context;

    public MeridianAPI getMeridianAPI() {
        return meridianAPI;
    }

    /**
     * Affects only requests enqueued after the swap. Callbacks of calls already enqueued on the
     * old service still run and still write into the same store and listener.
     */
    public void setMeridianAPI(MeridianAPI meridianAPI) {
        this.meridianAPI = meridianAPI;
    }

    /**
     * apiResponses must be assigned before getPGurl runs, because getPGurl reads quick-pay
     * settings and config parameters from it. If neither source has been loaded yet, the gateway
     * service is given the empty string as its base address. Only an instance created after those
     * replies are stored uses the real gateway address.
     */
    public MeridianAPICalls(Context context, ResponseCompleteListener responseCompleteListener) {
        this.context = context;
        meridianAPI = new MeridianAPI(context);
        apiResponses = MeridianAPIResponses.getInstance(context);
        this.responseCompleteListener = responseCompleteListener;
        meridianPaymentAPI = new MeridianPaymentAPI(context, getPGurl());
    }

    /**
     * Prefers the gateway base URL from the stored quick-pay settings. Otherwise, when both the
     * global and payment config lists are non-empty, it takes the test or live profile address
     * from the payment parameters. Only the scheme, host and first path segment are kept, followed
     * by a slash. As a side effect it sets AppClientConfig.clientId from the same source when that
     * id is non-empty. Returns the empty string when neither source is usable.
     */
    public String getPGurl(){
        String uri = null;
        try {
            // Quick-pay settings win whenever they carry a base URL, even if the config parameter
            // lists are loaded as well; the config route is used only when the settings or their
            // URL are absent.
            if (apiResponses.getQuickPaySettings() != null && apiResponses.getQuickPaySettings().getPgApiBaseUrl() != null) {
                URL url = new URL(apiResponses.getQuickPaySettings().getPgApiBaseUrl());
                // For a path of /gw/v1/profiles the helper returns gw, so uri becomes the scheme,
                // then ://, the host and /gw/. Deeper segments and any query are dropped, and so
                // is an explicit port, because getHost does not include it.
                String path = getSecondUrlPath(url);
                uri = url.getProtocol()+"://"+url.getHost()+"/"+path+"/";
                // The static client id is overwritten only when the settings supply a non-empty
                // value. Otherwise the id set by an earlier call, here or in callQuickPay, stays
                // in effect for every gateway request.
                final String client_id = apiResponses.getQuickPaySettings().getPgClientId();
                if (client_id != null && client_id.length() > 0) {
                    if (AppClientConfig.clientId != client_id) {
                        AppClientConfig.clientId = client_id;
                    }
                }
            }else{
                // Both lists must hold at least one entry. If either is null or empty, uri stays
                // null and the method returns the empty string, leaving the client id untouched.
                if(apiResponses.getGlobalConfigParams() != null && apiResponses.getGlobalConfigParams().size() > 0 &&
                        apiResponses.getPaymentConfigParams() != null && apiResponses.getPaymentConfigParams().size()>0){
                    Util util = new Util();
                    URL url = null;
                    // The match on TEST is exact and case-sensitive. Any other mode value, such as
                    // test or LIVE, selects the LIVEGETPROFILE address.
                    if(util.getParamValue(apiResponses.getGlobalConfigParams(),"INTERNETPAYMENTPROCESSMODE").equals("TEST")){
                        url = new URL(util.getParamValue(apiResponses.getPaymentConfigParams(),"TESTGETPROFILE"));
                    }else{
                        url = new URL(util.getParamValue(apiResponses.getPaymentConfigParams(),"LIVEGETPROFILE"));
                    }
                    // The same reduction as in the first branch: scheme, host and first path
                    // segment only, ending in a slash.
                    String path = getSecondUrlPath(url);
                    uri = url.getProtocol()+"://"+url.getHost()+"/"+path+"/";
                    // In this branch the client id comes from the CLIENTID payment parameter
                    // through a static helper, not from the Util instance used just above, and it
                    // is applied only when non-empty.
                    final String client_id = Util.getPaymentParamValue(apiResponses.getPaymentConfigParams(), "CLIENTID");
                    if (client_id != null && client_id.length() > 0) {
                        if (AppClientConfig.clientId != client_id) {
                            AppClientConfig.clientId = client_id;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a MalformedURLException for an unparsable address, is printed
            // and swallowed. If it is thrown after uri was built, that address is still returned;
            // if earlier, the result is the empty string.
            e.printStackTrace();
        }
        return uri == null ? "" : uri;
    }

    /**
     * Splits the URL path on slashes and returns the element at index 1, which is the first
     * segment after the leading slash. Example: path /gw/v1/profiles splits into an empty string,
     * gw, v1 and profiles, so gw is returned. An exception while splitting or indexing is printed
     * and the empty string is returned.
     */
    private String getSecondUrlPath(URL url){
        String pathPart2 = "";
        try{
            String[] paths = url.getPath().split("/");
            if(paths.length>=1){
                pathPart2 = paths[1];
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return pathPart2;
    }

    /**
     * Must succeed before refreshToken, getMyProfileDetails, getAutoPayList or deleteAutoPay is
     * called. All of them read login data back from the store instead of taking it as a parameter.
     */
    public void authenticate(AuthReq authReq) {
        meridianAPI.callAuthenticate(authReq).enqueue(new Callback<AuthDetl>() {
            @Override
            public void onResponse(Call<AuthDetl> call, Response<AuthDetl> response) {
                if (response.isSuccessful()) {
                    // The AuthDetl has to be stored first. The next line reads its access and
                    // refresh tokens back from the store to seed the token pair that refreshToken
                    // later sends.
                    apiResponses.setAuthDetl(response.body());
                    apiResponses.setRefreshTokenParam(new RefreshTokenParam(apiResponses.getAuthDetl().getAccessToken(), apiResponses.getAuthDetl().getRefreshToken()));
                    responseCompleteListener.onResponseComplete();
                }else{
                    // The message shown to the user comes from the error body or the HTTP reason
                    // phrase, as worked out in onUnSuccessfulResponse.
                    onUnSuccessfulResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<AuthDetl> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Sends a new copy of the stored token pair and, on success, replaces the stored pair with the
     * server's reply, so each refresh uses the tokens returned by the previous one. Only the
     * refresh pair changes; the AuthDetl from login keeps its original tokens.
     */
    public void refreshToken() {
        meridianAPI.callRefreshToken(new RefreshTokenParam(apiResponses.getRefreshTokenParam().getAccessToken(), apiResponses.getRefreshTokenParam().getRefreshedToken()))
                .enqueue(new Callback<RefreshTokenParam>() {
            @Override
            public void onResponse(Call<RefreshTokenParam> call, Response<RefreshTokenParam> response) {
                if (response.isSuccessful()) {
                    // The reply object itself becomes the stored pair; its getters are what the
                    // next refreshToken call reads.
                    apiResponses.setRefreshTokenParam(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<RefreshTokenParam> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The member number is sent exactly as given. The reply replaces the whole stored account
     * number list rather than being merged with it.
     */
    public void getAccountList(String memberNumber) {
        meridianAPI.callAccountList(memberNumber).enqueue(new Callback<AcctList>() {
            @Override
            public void onResponse(Call<AcctList> call, Response<AcctList> response) {
                if (response.isSuccessful()) {
                    apiResponses.setAccountNumberList(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<AcctList> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Stores the reply as the current account info and, for a non-zero account number, also caches
     * it in the per-account map held by the store.
     */
    public void getAccountInfo(String accountNumber) {
        meridianAPI.callAccount(accountNumber).enqueue(new Callback<AccountInfo>() {
            @Override
            public void onResponse(Call<AccountInfo> call, Response<AccountInfo> response) {
                if (response.isSuccessful()) {
                    apiResponses.setAccountInfo(response.body());
                    // An account number of 0 is not cached in the map, though the reply still
                    // becomes the current account info. A later reply for the same number replaces
                    // the earlier map entry, so the map keeps the latest details for each account
                    // fetched during the session.
                    if (apiResponses.getAccountInfo().getAccountNumber() != 0) {
                        apiResponses.getAccountInfoDetlList().put(apiResponses.getAccountInfo().getAccountNumber(), apiResponses.getAccountInfo());
                    }
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<AccountInfo> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The whole list of AverageBilling items replaces the stored one. A successful reply with no
     * body stores null.
     */
    public void getAverageBilling(String memNumber) {
        meridianAPI.callAverageBilling(memNumber).enqueue(new Callback<List<AverageBilling>>() {
            @Override
            public void onResponse(Call<List<AverageBilling>> call, Response<List<AverageBilling>> response) {
                if (response.isSuccessful()) {
                    apiResponses.setAverageBillingData(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<List<AverageBilling>> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Each call replaces the stored service request list, so the slot only ever holds the requests
     * of the last account fetched.
     */
    public void getServiceRequests(String accountNumber) {
        meridianAPI.callServiceRequests(accountNumber).enqueue(new Callback<List<ServiceRequest>>() {
            @Override
            public void onResponse(Call<List<ServiceRequest>> call, Response<List<ServiceRequest>> response) {
                if (response.isSuccessful()) {
                    apiResponses.setServiceRequests(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<List<ServiceRequest>> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The deposit list for the given account replaces the previous one in the store, whichever
     * account that list belonged to.
     */
    public void getDeposits(String accountNumber) {
        meridianAPI.callDeposits(accountNumber).enqueue(new Callback<List<Deposits>>() {
            @Override
            public void onResponse(Call<List<Deposits>> call, Response<List<Deposits>> response) {
                if (response.isSuccessful()) {
                    apiResponses.setDeposits(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<List<Deposits>> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Posts the whole list in one request. The server answers with a single
     * AverageBillingPostSuccess for all items, and that one object is what gets stored.
     */
    public void postAverageBilling(String memNumber, List<AverageBillingPost> averageBillingListPost) {
        meridianAPI.callAverageBillingPost(memNumber, averageBillingListPost).enqueue(new Callback<AverageBillingPostSuccess>() {
            @Override
            public void onResponse(Call<AverageBillingPostSuccess> call, Response<AverageBillingPostSuccess> response) {
                if (response.isSuccessful()) {
                    apiResponses.setAverageBillingPostSuccess(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<AverageBillingPostSuccess> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * pageNumber and pageSize go to the endpoint unchanged. Each call replaces the stored
     * PaymentHistoryData, so pages are not accumulated here; a screen that shows several pages
     * must keep the earlier ones itself.
     */
    public void getPaymentHistory(String accountNumber, int pageNumber, int pageSize) {
        meridianAPI.callPaymentHistory(accountNumber, pageNumber, pageSize).enqueue(new Callback<PaymentHistoryData>() {
            @Override
            public void onResponse(Call<PaymentHistoryData> call, Response<PaymentHistoryData> response) {
                if (response.isSuccessful()) {
                    apiResponses.setPaymentHistoryData(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<PaymentHistoryData> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The date range travels in the request body object. The returned items replace the stored
     * bill history list.
     */
    public void getBillHistory(String accountNumber, BillHistInputDates billHistoryInputBody) {
        meridianAPI.callBillHistory(accountNumber, billHistoryInputBody).enqueue(new Callback<List<BillHistItem>>() {
            @Override
            public void onResponse(Call<List<BillHistItem>> call, Response<List<BillHistItem>> response) {
                if (response.isSuccessful()) {
                    apiResponses.setBillHistItemList(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<List<BillHistItem>> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Usage items for the account replace the stored list, with no merge of earlier results.
     */
    public void getBillUsage(String accountNumber) {
        meridianAPI.callBillUsage(accountNumber).enqueue(new Callback<List<BillUsageItem>>() {
            @Override
            public void onResponse(Call<List<BillUsageItem>> call, Response<List<BillUsageItem>> response) {
                if (response.isSuccessful()) {
                    apiResponses.setBillUsageItemList(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<List<BillUsageItem>> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * fromDate and toDate are plain strings passed through unchanged; their format is whatever the
     * endpoint expects, and no check is made here.
     */
    public void getPrepaidSummary(String accountNumber, String fromDate, String toDate) {
        meridianAPI.callPrepaidSummary(accountNumber, fromDate, toDate).enqueue(new Callback<PrepaidSummaryRes>() {
            @Override
            public void onResponse(Call<PrepaidSummaryRes> call, Response<PrepaidSummaryRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setPrepaidSummaryRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<PrepaidSummaryRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * encpath is sent as given, with no encoding or decoding in this method. The reply describing
     * the document replaces the stored ViewPDFItem.
     */
    public void getViewPDF(String encpath) {
        meridianAPI.callViewPDF(encpath).enqueue(new Callback<ViewPDFItem>() {
            @Override
            public void onResponse(Call<ViewPDFItem> call, Response<ViewPDFItem> response) {
                if (response.isSuccessful()) {
                    apiResponses.setViewPDFItem(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<ViewPDFItem> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Both identifiers are sent together, and the single ContactsInfo reply is stored for that
     * member and account pair.
     */
    public void getContacts(String memberNumber, String accountNumber) {
        meridianAPI.callGetContacts(memberNumber, accountNumber).enqueue(new Callback<ContactsInfo>() {
            @Override
            public void onResponse(Call<ContactsInfo> call, Response<ContactsInfo> response) {
                if (response.isSuccessful()) {
                    apiResponses.setContactsInfo(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<ContactsInfo> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The request is handed to Util.getDump before it is sent, and then passed on to the service
     * unchanged.
     */
    public void updateContacts(ContactRequest contactRequest) {
        Util util = new Util();
        util.getDump(contactRequest);
        meridianAPI.callUpdateContacts(contactRequest).enqueue(new Callback<ContactUpdateResponse>() {

            @Override
            public void onResponse(Call<ContactUpdateResponse> call, Response<ContactUpdateResponse> response) {
                if (response.isSuccessful()) {
                    apiResponses.setContactUpdateResponse(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<ContactUpdateResponse> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * configType chooses both which of the three configuration endpoints receives the varargs keys
     * and which store slot the reply fills. Example: CALL_PAMENT_CONFIG with two keys fetches
     * payment parameters and fills the list that getPGurl reads for the profile address and client
     * id.
     */
    public void getConfigSettings(int configType, String... strings) {
        Call<List<ConfigParam>> configCall = null;
        if(configType == AppInfo.CALL_GLOBAL_CONFIG) {
            configCall = meridianAPI.callGlobalConfiguration(strings);
        }else if(configType == AppInfo.CALL_PAMENT_CONFIG) {
            configCall = meridianAPI.callPaymentConfiguration(strings);
        }else if(configType == AppInfo.CALL_CONTENT_CONFIG){
            configCall = meridianAPI.callContentConfiguration(strings);
        }
        configCall.enqueue(new Callback<List<ConfigParam>>() {
            @Override
            public void onResponse(Call<List<ConfigParam>> call, Response<List<ConfigParam>> response) {
                if (response.isSuccessful()) {
                    // The same three-way test runs again when the reply arrives, using the
                    // captured parameter, so each reply is filed under the type it was requested
                    // for.
                    if(configType == AppInfo.CALL_GLOBAL_CONFIG) {
                        apiResponses.setGlobalConfigParams(response.body());
                    }else if(configType == AppInfo.CALL_PAMENT_CONFIG) {
                        apiResponses.setPaymentConfigParams(response.body());
                    }else if(configType == AppInfo.CALL_CONTENT_CONFIG){
                        apiResponses.setContentConfigParams(response.body());
                    }
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<List<ConfigParam>> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The GeneralSettingRes reply is stored as the general config parameters. No keys are sent,
     * unlike getConfigSettings.
     */
    public void callGeneralSetting(){
        meridianAPI.callGeneralSettings().enqueue(new Callback<GeneralSettingRes>() {
            @Override
            public void onResponse(Call<GeneralSettingRes> call, Response<GeneralSettingRes> response) {
                if(response.isSuccessful()) {
                    apiResponses.setGeneralConfigParams(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<GeneralSettingRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The Boolean body is stored as received. A successful reply without a body stores null, which
     * readers must treat separately from false.
     */
    public void callSiteMaintenance(){
        meridianAPI.callSiteMaintenance().enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                if (response.isSuccessful()) {
                    apiResponses.setSiteMaintenance(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The account and member numbers travel as separate arguments next to the InitPayment body,
     * and the InitPaymentResponse replaces the stored one.
     */
    public void initiatePayment(String accountNumber, String memberNumber, InitPayment initPayment){
        meridianAPI.callInitPayment(accountNumber, memberNumber, initPayment).enqueue(new Callback<InitPaymentResponse>() {
            @Override
            public void onResponse(Call<InitPaymentResponse> call, Response<InitPaymentResponse> response) {
                if (response.isSuccessful()) {
                    apiResponses.setInitPaymentResponse(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<InitPaymentResponse> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Stores the member's customer account reply, replacing any earlier one.
     */
    public void getCustomerAccount(String memberNumber) {
        meridianAPI.callCustomerAccount(memberNumber).enqueue(new Callback<CustomerAccountRes>() {
            @Override
            public void onResponse(Call<CustomerAccountRes> call, Response<CustomerAccountRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setCustomerAccountRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<CustomerAccountRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Sends the DraftMeridian request and stores the single CreateDraftMeridianRes returned.
     */
    public void createDraftMeridian(DraftMeridian draftMeridian) {
        meridianAPI.callCreateDraftMeridian(draftMeridian).enqueue(new Callback<CreateDraftMeridianRes>() {
            @Override
            public void onResponse(Call<CreateDraftMeridianRes> call, Response<CreateDraftMeridianRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setCreateDraftMeridianRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<CreateDraftMeridianRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Fetches the routing-number-to-bank list with no parameters. The reply replaces the stored
     * list in full.
     */
    public void getBanknames(){
        meridianAPI.callgetBanknames().enqueue(new Callback<List<RoutingBankNames>>() {
            @Override
            public void onResponse(Call<List<RoutingBankNames>> call, Response<List<RoutingBankNames>> response) {
                if(response.isSuccessful()) {
                    apiResponses.setRoutingBankNames(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<List<RoutingBankNames>> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The account number is boxed as Long and sent as given. The AccRegInfo reply tells the
     * registration flow what the server knows about that account.
     */
    public void isAccountNumberExist(Long accountNumber) {
        meridianAPI.callAccountNumberExist(accountNumber).enqueue(new Callback<AccRegInfo>() {
            @Override
            public void onResponse(Call<AccRegInfo> call, Response<AccRegInfo> response) {
                if (response.isSuccessful()) {
                    apiResponses.setAccRegInfo(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<AccRegInfo> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Nothing is stored because the reply has no body. Success is signalled only through
     * onResponseComplete.
     */
    public void sendVerificationCode(VerificationReqDetl verificationReqDetl) {
        meridianAPI.callVerificationCode(verificationReqDetl).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The ValidateRegRes from checking the submitted code is stored for the next registration step
     * to read.
     */
    public void validateVerificationCode(ValidateRegReq validateRegReq) {
        meridianAPI.callValidateVerificationCode(validateRegReq).enqueue(new Callback<ValidateRegRes>() {
            @Override
            public void onResponse(Call<ValidateRegRes> call, Response<ValidateRegRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setValidateRegRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<ValidateRegRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Sends the registration request and stores the CreateRegRes returned.
     */
    public void createNewUser(CreateRegReq createRegReq) {
        meridianAPI.callCreateReg(createRegReq).enqueue(new Callback<CreateRegRes>() {
            @Override
            public void onResponse(Call<CreateRegRes> call, Response<CreateRegRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setCreateRegRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<CreateRegRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Loads the member's draft details. completeOnError lets a caller treat this lookup as
     * optional: with it true, neither an HTTP error nor a transport failure ever reaches
     * onFailure.
     */
    public void getAccountDraft(String memNumber, boolean completeOnError) {
        meridianAPI.callDraftInfo(memNumber).enqueue(new Callback<GetDraftRes>() {
            @Override
            public void onResponse(Call<GetDraftRes> call, Response<GetDraftRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setDraftInfoList(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    // On an HTTP error the listener is told the call completed, and the stored
                    // draft info is left as it was: null or the reply from an earlier call.
                    if(completeOnError){
                        responseCompleteListener.onResponseComplete();
                    }else {
                        onUnSuccessfulResponse(call, response);
                    }
                }
            }
            @Override
            public void onFailure(Call<GetDraftRes> call, Throwable t) {
                // Transport failures are handled the same way: with completeOnError true no error
                // message is produced, and the stored draft info is not touched.
                if(completeOnError){
                    responseCompleteListener.onResponseComplete();
                }else{
                    onFailureOfServiceCall(call, t);
                }
            }
        });
    }

    /**
     * The draft option list replaces the stored one; no parameters are sent.
     */
    public void getDraftOptions() {
        meridianAPI.callDraftOptions().enqueue(new Callback<List<DraftOptions>>() {
            @Override
            public void onResponse(Call<List<DraftOptions>> call, Response<List<DraftOptions>> response) {
                if (response.isSuccessful()) {
                    apiResponses.setDraftOptions(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<List<DraftOptions>> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Only status 200 counts as success, which is stricter than isSuccessful. A 201 or 204 goes to
     * onUnSuccessfulResponse, where errorBody() is null for such replies, so the message falls
     * back to response.message(). The raw ResponseBody is stored unread; an OkHttp body can be
     * read only once, so whichever reader consumes it first empties it.
     */
    public void isExistEmail(String email) {
        meridianAPI.callExistEmail(email).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code()==200) {
                    apiResponses.setIsExistUser(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * As with isExistEmail, only status 200 counts as success. The reply's text is kept in the
     * IsExistUser slot, which the success screen shows (an error reply leaves it null).
     */
    public void forgetPassword(String userName) {
        meridianAPI.callForgetPassword(userName).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                apiResponses.setIsExistUser(response.body());
                // A 2xx status other than 200 takes the failure path, with the message taken from
                // the HTTP reason phrase because there is no error body to parse.
                if (response.code()==200) {
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * As with the two methods above, only status 200 counts as success. Any other 2xx reply is
     * reported through onFailure.
     */
    public void requestForgotPasswordValidateAnswer(ForgotPasswordQuestionReq forgotPasswordQuestionReq) {
        meridianAPI.callForgotPasswordValidateAnswer(forgotPasswordQuestionReq).enqueue(new Callback<ForgotPasswordQuestionRes>() {

            @Override
            public void onResponse(Call<ForgotPasswordQuestionRes> call, Response<ForgotPasswordQuestionRes> response) {
                if (response.code()==200) {
                    apiResponses.setForgotPasswordQuestionRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<ForgotPasswordQuestionRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The member number comes from the stored AuthDetl and is converted with toString, so
     * authenticate must have succeeded first.
     */
    public void getMyProfileDetails() {
        meridianAPI.callMyProfileDetails(apiResponses.getAuthDetl().getMemberNumber().toString()).enqueue(new Callback<MyProfileDetails>() {
            @Override
            public void onResponse(Call<MyProfileDetails> call, Response<MyProfileDetails> response) {
                if (response.isSuccessful()) {
                    apiResponses.setMyProfileDetails(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<MyProfileDetails> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The reply has no body, so nothing is stored. A fresh getMyProfileDetails call is what brings
     * the store in line with the saved settings.
     */
    public void updateMyProfileSettings(UpdateSettings updateSettings) {
        meridianAPI.callUpdateSettings(updateSettings).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The member number is read from the stored AuthDetl and passed as it is, without the toString
     * used in getMyProfileDetails.
     */
    public void getAutoPayList() {
        meridianAPI.callGetAutoPayments(apiResponses.getAuthDetl().getMemberNumber()).enqueue(new Callback<List<AutoPayListItem>>() {
            @Override
            public void onResponse(Call<List<AutoPayListItem>> call, Response<List<AutoPayListItem>> response) {
                if (response.isSuccessful()) {
                    apiResponses.setAutoPayList(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<List<AutoPayListItem>> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Shares the AutopayCreateDeleteResponse slot with createAutoPayEC and deleteAutoPay. The slot
     * holds the reply of whichever of these three succeeded last.
     */
    public void createAutoPayCC(AutoPayInput autoPayInput) {
        meridianAPI.callCreateAutoPayCC(autoPayInput).enqueue(new Callback<AutopayCreateDeleteResponse>() {
            @Override
            public void onResponse(Call<AutopayCreateDeleteResponse> call, Response<AutopayCreateDeleteResponse> response) {
                if (response.isSuccessful()) {
                    apiResponses.setAutopayCreateDeleteResponse(response.body());
                    new GsonBuilder().setPrettyPrinting().create();
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<AutopayCreateDeleteResponse> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Differs from createAutoPayCC only in the endpoint called; the reply lands in the same shared
     * slot.
     */
    public void createAutoPayEC(AutoPayInput autoPayInput) {
        meridianAPI.callCreateAutoPayEC(autoPayInput).enqueue(new Callback<AutopayCreateDeleteResponse>() {
            @Override
            public void onResponse(Call<AutopayCreateDeleteResponse> call, Response<AutopayCreateDeleteResponse> response) {
                if (response.isSuccessful()) {
                    apiResponses.setAutopayCreateDeleteResponse(response.body());
                    new GsonBuilder().setPrettyPrinting().create().toJson(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<AutopayCreateDeleteResponse> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Identifies the enrollment by the member number from the stored AuthDetl plus transNo, so
     * authenticate must have run first.
     */
    public void deleteAutoPay(String transNo) {
        meridianAPI.callDeleteAutoPay(apiResponses.getAuthDetl().getMemberNumber(), transNo).enqueue(new Callback<AutopayCreateDeleteResponse>() {
            @Override
            public void onResponse(Call<AutopayCreateDeleteResponse> call, Response<AutopayCreateDeleteResponse> response) {
                if (response.isSuccessful()) {
                    apiResponses.setAutopayCreateDeleteResponse(response.body());
                    new GsonBuilder().setPrettyPrinting().create().toJson(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<AutopayCreateDeleteResponse> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The FeatureSettings reply replaces the stored feature flags.
     */
    public void getSiteSettings() {
        meridianAPI.callSiteSettings().enqueue(new Callback<FeatureSettings>() {
            @Override
            public void onResponse(Call<FeatureSettings> call, Response<FeatureSettings> response) {
                if (response.isSuccessful()) {
                    apiResponses.setFeatureSettings(response.body());
                    new GsonBuilder().setPrettyPrinting().create().toJson(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<FeatureSettings> call, Throwable t) {
                onFailureOfServiceCall(call, t);

            }
        });
    }

    /**
     * Looks up an account from its number and the last four phone digits. The stored reply
     * supplies the encrypted account that callQuickPay sends, so this call must succeed first.
     */
    public void getQuickPayAccInfo(Long accountNumber, String phoneLastFourDigit) {
        meridianAPI.callQuickPayAccInfo(accountNumber, phoneLastFourDigit).enqueue(new Callback<QuickPayAccInfo>() {
            @Override
            public void onResponse(Call<QuickPayAccInfo> call, Response<QuickPayAccInfo> response) {
                if (response.isSuccessful()) {
                    apiResponses.setQuickPayAccInfo(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<QuickPayAccInfo> call, Throwable t) {
                onFailureOfServiceCall(call, t);

            }
        });
    }

    /**
     * Sends the encrypted account from the stored QuickPayAccInfo, not a value passed in. On
     * success it may replace AppClientConfig.clientId, but it does not change the gateway base
     * address already fixed in this instance.
     */
    public void callQuickPay(String memberNumber, QuickPayInput quickPayInput) {
        meridianAPI.callQuickPay(memberNumber, apiResponses.getQuickPayAccInfo().getEncryptedAccount(), quickPayInput).enqueue(new Callback<QuickPayResponse>() {
            @Override
            public void onResponse(Call<QuickPayResponse> call, Response<QuickPayResponse> response) {
                if (response.isSuccessful()) {
                    apiResponses.setQuickPayResponse(response.body());
                    try{
                        // This replaces the gateway client id used by every later payment call. If
                        // the configuration or client id is missing, the old client id stays, and
                        // the call is still reported as a success.
                        final String client_id = apiResponses.getQuickPayResponse().getConfiguration().getPgClientId();
                        if (client_id != null) {
                            AppClientConfig.clientId = client_id;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<QuickPayResponse> call, Throwable t) {
                onFailureOfServiceCall(call, t);

            }
        });
    }
    /**
     * Sends the fixed AppClientConfig.APPLICATION_ID with the member number. The stored settings
     * are the first source getPGurl reads, but they take effect only for MeridianAPICalls
     * instances built after this reply is stored.
     */
    public void getQuickPaySettings(String memberNumber) {
        meridianAPI.callQuickPaySettings(memberNumber,AppClientConfig.APPLICATION_ID).enqueue(new Callback<QuickPaySettings>() {
            @Override
            public void onResponse(Call<QuickPaySettings> call, Response<QuickPaySettings> response) {
                if (response.isSuccessful()) {
                    apiResponses.setQuickPaySettings(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<QuickPaySettings> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Unlike getQuickPaySettings, the application id is supplied by the caller rather than read
     * from AppClientConfig.
     */
    public void getPaymentSettings(String memberNumber, String appId) {
        meridianAPI.callPaymentSetting(memberNumber,appId).enqueue(new Callback<PaymentSettingRes>() {
            @Override
            public void onResponse(Call<PaymentSettingRes> call, Response<PaymentSettingRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setPaymentSettingRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<PaymentSettingRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Gateway call. The client id is read from AppClientConfig when the request is built, so a
     * change made later by callQuickPay or getPGurl applies only to calls made after it.
     */
    public void getCreditCardProfile(String customerID) {
        meridianPaymentAPI.callProfileCC(AppClientConfig.clientId,customerID).enqueue(new Callback<CreditCardProfile>() {
            @Override
            public void onResponse(Call<CreditCardProfile> call, Response<CreditCardProfile> response) {
                if (response.isSuccessful()) {
                    apiResponses.setCreditCardProfile(response.body());
                    new GsonBuilder().setPrettyPrinting().create().toJson(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<CreditCardProfile> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The created profile reply is stored in the CreatedCC_profile slot, replacing the previous
     * one.
     */
    public void createCreditCardProfile(InputCC_Profile inputCC_profile) {
        meridianPaymentAPI.callCreateProfileCC(AppClientConfig.clientId,inputCC_profile).enqueue(new Callback<ResCC_Profile>() {
            @Override
            public void onResponse(Call<ResCC_Profile> call, Response<ResCC_Profile> response) {
                if (response.isSuccessful()) {
                    apiResponses.setCreatedCC_profile(response.body());
                    new GsonBuilder().setPrettyPrinting().create().toJson(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<ResCC_Profile> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The reply has no body, so the stored CreditCardProfile still shows the old data until
     * getCreditCardProfile is called again.
     */
    public void updateCreditCardProfile(String customerID, UpdateCC_Profile updateCC_profile) {
        meridianPaymentAPI.callUpdateProfileCC(AppClientConfig.clientId,customerID, updateCC_profile).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Like the update, this stores nothing. Success is reported purely through onResponseComplete,
     * and the stored profile is left as it was.
     */
    public void deleteCreditCardProfile(String customerID, Delete_Profile deleteCC_profile) {
        meridianPaymentAPI.callDeleteProfileCC(AppClientConfig.clientId,customerID, deleteCC_profile).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }
    /**
     * Card sale with full card details in the request. Unlike the eCheck sale, no status check is
     * made: a declined sale still arrives as a completed call, and the caller must inspect the
     * stored PaymentResponseCC.
     */
    public void makeCCPaymentSale(PaymentRequestCC paymentCC_request) {
        meridianPaymentAPI.callPaymentSaleCC(AppClientConfig.clientId,paymentCC_request).enqueue(new Callback<PaymentResponseCC>() {
            @Override
            public void onResponse(Call<PaymentResponseCC> call, Response<PaymentResponseCC> response) {
                if (response.isSuccessful()) {
                    apiResponses.setPaymentResponseCC(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<PaymentResponseCC> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Overload for paying with a saved card profile. It goes to a different gateway endpoint but
     * fills the same PaymentResponseCC slot, with the same lack of status check.
     */
    public void makeCCPaymentSale(PaymentReqCCProfile paymentReqCCProfile) {
        meridianPaymentAPI.callPaymentSaleCCProfile(AppClientConfig.clientId,paymentReqCCProfile).enqueue(new Callback<PaymentResponseCC>() {
            @Override
            public void onResponse(Call<PaymentResponseCC> call, Response<PaymentResponseCC> response) {
                if (response.isSuccessful()) {
                    apiResponses.setPaymentResponseCC(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<PaymentResponseCC> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The client id is inserted as the second argument, between payType and applicationId.
     * billAmount is a string passed through unchanged, so its number format is the caller's
     * responsibility.
     */
    public void getConvenienceFee(String payType, String applicationId, String customerAccountNumber, String billAmount) {
        meridianPaymentAPI.callConvenienceFee(payType,AppClientConfig.clientId, applicationId, customerAccountNumber, billAmount).enqueue(new Callback<ConvenienceFee>() {
            @Override
            public void onResponse(Call<ConvenienceFee> call, Response<ConvenienceFee> response) {
                if (response.isSuccessful()) {
                    apiResponses.setConvenienceFee(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<ConvenienceFee> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The eCheck profiles come back as a list, unlike the single card profile, and the list
     * replaces the stored one.
     */
    public void getECheckProfile(String customerID) {
        meridianPaymentAPI.callProfileEC(AppClientConfig.clientId,customerID).enqueue(new Callback<List<ECheckProfile>>() {
            @Override
            public void onResponse(Call<List<ECheckProfile>> call, Response<List<ECheckProfile>> response) {
                if (response.isSuccessful()) {
                    apiResponses.seteCheckProfiles(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<List<ECheckProfile>> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The created profile reply is kept through setEcProfileID.
     */
    public void createECheckProfile(InputEC_Profile inputEC_profile) {
        meridianPaymentAPI.callCreateProfileEC(AppClientConfig.clientId, inputEC_profile).enqueue(new Callback<ResEC_Profile>() {
            @Override
            public void onResponse(Call<ResEC_Profile> call, Response<ResEC_Profile> response) {
                if (response.isSuccessful()) {
                    apiResponses.setEcProfileID(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<ResEC_Profile> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Unlike the card update, the customer is not a separate argument, and the reply is stored as
     * an ECResponseUpdate.
     */
    public void updateECheckProfile(UpdateEC_Profile updateEC_profile) {
        meridianPaymentAPI.callUpdateProfileEC(AppClientConfig.clientId, updateEC_profile).enqueue(new Callback<ECResponseUpdate>() {
            @Override
            public void onResponse(Call<ECResponseUpdate> call, Response<ECResponseUpdate> response) {
                if (response.isSuccessful()) {
                    apiResponses.setEcResponseUpdate(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<ECResponseUpdate> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Both the customer id and the payment method token identify the profile to remove; nothing is
     * stored on success.
     */
    public void deleteECheckProfile(String customerID, String paymentMethodToken, Delete_Profile delete_profile){
        meridianPaymentAPI.callDeleteProfileEC(AppClientConfig.clientId, customerID, paymentMethodToken, delete_profile).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Requires exactly 200. A 204 or any other 2xx is treated as failure, and its
                // message falls back to the HTTP reason phrase because there is no error body.
                if (response.isSuccessful() && response.code() == 200) {
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    //pay through eCheck
    public void makeECPaymentSale(PaymentRequestEC paymentRequestEC) {
        // eCheck sale with full bank details in the request; the client id is read from
        // AppClientConfig at call time.
        meridianPaymentAPI.callPaymentSaleEC(AppClientConfig.clientId, paymentRequestEC).enqueue(new Callback<PaymentResponseEC>() {
            @Override
            public void onResponse(Call<PaymentResponseEC> call, Response<PaymentResponseEC> response) {
                if(response.isSuccessful()){
                    // A status equal to declined in any letter case becomes a failure carrying the
                    // gateway's response message, and the store keeps its previous
                    // PaymentResponseEC. Any other status value is stored and reported as
                    // completion.
                    if(response.body().getStatus().equalsIgnoreCase("declined")){
                        responseCompleteListener.onFailure(response.body().getResponseMessage());
                    }else {
                        apiResponses.setPaymentResponseEC(response.body());
                        responseCompleteListener.onResponseComplete();
                    }
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<PaymentResponseEC> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Overload for paying with a saved eCheck profile, named by paymentMethodToken. It applies the
     * same declined rule and fills the same slot.
     */
    public void makeECPaymentSale(String paymentMethodToken, PaymentReqECProfile paymentReqECProfile) {
        meridianPaymentAPI.callPaymentSaleECProfile(AppClientConfig.clientId, paymentMethodToken, paymentReqECProfile).enqueue(new Callback<PaymentResponseEC>() {
            @Override
            public void onResponse(Call<PaymentResponseEC> call, Response<PaymentResponseEC> response) {
                if(response.isSuccessful()){
                    // Same rule as the other eCheck sale: a declined reply is not stored, and its
                    // response message goes straight to the listener.
                    if(response.body().getStatus().equalsIgnoreCase("declined")){
                        responseCompleteListener.onFailure(response.body().getResponseMessage());
                    }else {
                        apiResponses.setPaymentResponseEC(response.body());
                        responseCompleteListener.onResponseComplete();
                    }
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<PaymentResponseEC> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Turns an HTTP error reply into one message for onFailure. The error body is parsed as a JSON
     * array, and the message field of its first object is read; if that is missing, ErrorMessage
     * on the same object is tried. If neither works, the HTTP reason phrase is sent. Example:
     * [{"ErrorMessage":"Card expired"}] fails on message and then yields Card expired, while
     * {"message":"x"} is not an array, so the reason phrase is used.
     */
    public void onUnSuccessfulResponse(Call call, Response response) {
        String errorMsg = "";
        JSONObject jsonObject = null;
        try {
            // string() consumes the OkHttp error stream, which can be read only once, so the body
            // cannot be parsed again after this. For a 2xx reply sent here by a 200-only check,
            // errorBody() is null, and the resulting exception leads to the reason-phrase
            // fallback.
            jsonObject = new JSONArray(response.errorBody().string()).getJSONObject(0);
            errorMsg = jsonObject.getString("message");
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // jsonObject is still null if the array could not be parsed or was empty, so this
                // attempt throws as well, and errorMsg is reset to empty.
                errorMsg = jsonObject.getString("ErrorMessage");
            }catch (Exception e1){
                e1.printStackTrace();
                errorMsg = "";
            }
        }
        // The request URL is logged for every error, whichever message is finally chosen.
        AppInfo.log("onUnSuccessfulResponse of "+call.request().url());
        // Empty and null messages are treated alike. The reason phrase used instead can itself be
        // empty on protocols that send none, so onFailure may receive an empty string.
        if (errorMsg == null || errorMsg.isEmpty()) {
            AppInfo.log("onUnSuccessfulResponse of "+response.message());
            responseCompleteListener.onFailure(response.message());
        }else {
            AppInfo.log("onUnSuccessfulResponse of "+errorMsg);
            responseCompleteListener.onFailure(errorMsg);
        }
    }

    /**
     * Handles transport-level failures such as no connection or an unparsable reply, with no HTTP
     * status involved. The throwable's message is passed on as is, and it can be null for
     * exceptions created without one.
     */
    public void onFailureOfServiceCall(Call call, Throwable t) {
        AppInfo.log("onFailure of "+call.request().url());
        responseCompleteListener.onFailure(t.getMessage());
        t.printStackTrace();
    }

    /**
     * Fetches outage history by location id rather than by account. The list replaces the stored
     * one.
     */
    public void getOutageHistory(String locationId){
        meridianAPI.callOutageHistory(locationId).enqueue(new Callback<List<OutageHistoryItem>>() {
            @Override
            public void onResponse(Call<List<OutageHistoryItem>> call, Response<List<OutageHistoryItem>> response) {
                if (response.isSuccessful()) {
                    apiResponses.setOutageHistoryItems(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<List<OutageHistoryItem>> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Stores the ActiveOutageRes for the given account id, replacing any earlier reply.
     */
    public void getActiveOutage(String accountId){
        meridianAPI.callActiveOutage(accountId).enqueue(new Callback<ActiveOutageRes>() {
            @Override
            public void onResponse(Call<ActiveOutageRes> call, Response<ActiveOutageRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setActiveOutageRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<ActiveOutageRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The account number comes first and the member number second, the same order as the service
     * method.
     */
    public void getAccountOutageInfo(String accountNumber,String memberNumber){
        meridianAPI.callAccountOutageInfo(accountNumber,memberNumber).enqueue(new Callback<AccountOutageInformationRes>() {
            @Override
            public void onResponse(Call<AccountOutageInformationRes> call, Response<AccountOutageInformationRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setAccountOutageInformationRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<AccountOutageInformationRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Sends the outage report body and stores the ReportOutageRes returned.
     */
    public void postReportOutage(ReportOutageReq reportOutageReq){
        meridianAPI.callReportOutage(reportOutageReq).enqueue(new Callback<ReportOutageRes>() {
            @Override
            public void onResponse(Call<ReportOutageRes> call, Response<ReportOutageRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setReportOutageRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<ReportOutageRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Posts a new service request. The reply goes to its own slot, separate from the list filled
     * by getServiceRequests.
     */
    public void serviceRequestPost(ServiceRequestPost serviceRequestPost) {
        meridianAPI.callServiceRequestPost(serviceRequestPost).enqueue(new Callback<ServiceRequestPostResponse>() {
            @Override
            public void onResponse(Call<ServiceRequestPostResponse> call, Response<ServiceRequestPostResponse> response) {
                if (response.isSuccessful()) {
                    apiResponses.setServiceRequestsPostResponse(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<ServiceRequestPostResponse> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The tick value is computed once per call and sent alongside the date range, commodity and
     * account. The dates are passed as strings unchanged.
     */
    public void getUsageGraph(String memberNumber,String startDate,String endDate,String commodity, String accountNumber){
        // current time as .NET ticks (100 ns units since 0001-01-01)
        long time = (System.currentTimeMillis()*10000+621355968000000000L);
        // Example: at 1,000 ms after the Unix epoch the value is 1000 × 10000 + 621355968000000000
        // = 621355968010000000. Because milliseconds are scaled by 10000, the string always ends
        // in four zeros, and two calls within the same millisecond send the same value.
        String ticks = time+"";
        meridianAPI.callUsageGraph(memberNumber,startDate,endDate,commodity,ticks,accountNumber).enqueue(new Callback<UsageGraphRes>() {
            @Override
            public void onResponse(Call<UsageGraphRes> call, Response<UsageGraphRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setUsageGraphRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<UsageGraphRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Shares the PaymentTokenRes slot with getQuickPayToken. Whichever of the two finishes last
     * decides the stored token.
     */
    public void getPaymentToken(String memberNumber){
        meridianAPI.callPaymentToken(memberNumber).enqueue(new Callback<PaymentTokenRes>() {
            @Override
            public void onResponse(Call<PaymentTokenRes> call, Response<PaymentTokenRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setPaymentTokenRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<PaymentTokenRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Builds the tick value the same way as getUsageGraph. The last argument here is a zip code,
     * where getUsageGraph sends an account number.
     */
    public void getWeatherOverlays(String accountNumber,String startDate,String endDate,String commodity, String zipcode){
        // current time as .NET ticks (100 ns units since 0001-01-01)
        long time = (System.currentTimeMillis()*10000+621355968000000000L);
        String ticks = time+"";
        meridianAPI.callWeatherOverlays(accountNumber,startDate,endDate,commodity,ticks,zipcode).enqueue(new Callback<WeatherOverlaysRes>() {
            @Override
            public void onResponse(Call<WeatherOverlaysRes> call, Response<WeatherOverlaysRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setWeatherOverlaysRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<WeatherOverlaysRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Uses a different endpoint from getPaymentToken but writes the same slot, so a pending
     * getPaymentToken reply can overwrite this token.
     */
    public void getQuickPayToken(String memberNumber){
        meridianAPI.callQuickPayToken(memberNumber).enqueue(new Callback<PaymentTokenRes>() {
            @Override
            public void onResponse(Call<PaymentTokenRes> call, Response<PaymentTokenRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setPaymentTokenRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<PaymentTokenRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The account number comes first and the member number second, matching the service method,
     * and the NotificationRes replaces the stored one.
     */
    public void getNotifications(String accountNumber, String memberNumber){
        meridianAPI.callNotifications(accountNumber,memberNumber).enqueue(new Callback<NotificationRes>() {
            @Override
            public void onResponse(Call<NotificationRes> call, Response<NotificationRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setNotificationRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<NotificationRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Sends the update body and stores the UpdateNotificationRes returned.
     */
    public void postUpdateNotifications(UpdateNotificationReq updateNotificationReq){
        meridianAPI.callUpdateNotifications(updateNotificationReq).enqueue(new Callback<UpdateNotificationRes>() {
            @Override
            public void onResponse(Call<UpdateNotificationRes> call, Response<UpdateNotificationRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setUpdateNotificationRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<UpdateNotificationRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The request is built here from the four identifiers. autoVerify is set afterwards because
     * the constructor does not take it.
     */
    public void postRegisterDestination(Long memberNumber, Long accountNumber, String transportIdentifier, String transportType,boolean autoVerify){
        RegisterDestinationReq registerDestinationReq = new RegisterDestinationReq(memberNumber, accountNumber, transportIdentifier, transportType);
        registerDestinationReq.setAutoVerify(autoVerify);
        meridianAPI.callRegisterDestination(registerDestinationReq).enqueue(new Callback<RegisterDestinationRes>() {
            @Override
            public void onResponse(Call<RegisterDestinationRes> call, Response<RegisterDestinationRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setRegisterDestinationRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<RegisterDestinationRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The caller passes the member number first, but the service receives the account number
     * first. Keeping this swap matters if either signature changes.
     */
    public void deleteDestination(String memberNumber, String accountNumber, String destinationId){
        meridianAPI.callDeleteDestination(accountNumber, memberNumber, destinationId).enqueue(new Callback<DeleteDestinationRes>() {
            @Override
            public void onResponse(Call<DeleteDestinationRes> call, Response<DeleteDestinationRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setDeleteDestionationRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<DeleteDestinationRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Packs the member, account and destination ids with the code into one request body.
     */
    public void postVerifyDestination(Long memberNumber, Long accountNumber, Long destinationId, String verificationCode){
        VerifyDestinationReq verifyDestinationReq = new VerifyDestinationReq(memberNumber, accountNumber, destinationId,verificationCode);
        meridianAPI.callVerifyDestination(verifyDestinationReq).enqueue(new Callback<VerifyDestinationRes>() {
            @Override
            public void onResponse(Call<VerifyDestinationRes> call, Response<VerifyDestinationRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setVerifyDestinationRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<VerifyDestinationRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The account number comes first and the member number second, the same order as the service
     * method.
     */
    public void getArrangementAccount(String accountNumber, String memberNumber){
        meridianAPI.callArrangementAccount(accountNumber, memberNumber).enqueue(new Callback<List<ArrangementAccountRes>>() {
            @Override
            public void onResponse(Call<List<ArrangementAccountRes>> call, Response<List<ArrangementAccountRes>> response) {
                if (response.isSuccessful()) {
                    apiResponses.setArrangementAccountRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<List<ArrangementAccountRes>> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The member number comes first in this signature, but the service is called with the
     * arrangement id first. Callers must follow this method's order, not the service's.
     */
    public void getArrangementById(String memberNumber, String arrangementId){
        meridianAPI.callArrangementById(arrangementId, memberNumber).enqueue(new Callback<ArrangementIdRes>() {
            @Override
            public void onResponse(Call<ArrangementIdRes> call, Response<ArrangementIdRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setArrangementIdRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<ArrangementIdRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Another swap: the caller gives the member number first, while the service receives the
     * account number first.
     */
    public void getIsArrangementExist(String memberNumber, String accountNumber){
        meridianAPI.callIsArrangementExist(accountNumber, memberNumber).enqueue(new Callback<ArrangementExistRes>() {
            @Override
            public void onResponse(Call<ArrangementExistRes> call, Response<ArrangementExistRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setArrangementExistRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<ArrangementExistRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /** Takes the arrangement id first, then the member number. */
    public void getArrangementDetailById(String arrangementId, String memberNumber){
        // The two arguments are passed in the order they arrive, unlike getArrangementById, which
        // swaps its parameters.
        meridianAPI.callArrangementDetailById(arrangementId, memberNumber).enqueue(new Callback<List<ArrangementDetailRes>>() {
            @Override
            public void onResponse(Call<List<ArrangementDetailRes>> call, Response<List<ArrangementDetailRes>> response) {
                if (response.isSuccessful()) {
                    apiResponses.setArrangementDetailRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<List<ArrangementDetailRes>> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Stores the eligibility reply for the account and member pair, replacing any earlier one.
     */
    public void getArrangementIsEligible(String accountNumber,String memberNumber){
        meridianAPI.callArrangementIsEligible(accountNumber,memberNumber).enqueue(new Callback<ArrangementIsEligibleRes>() {
            @Override
            public void onResponse(Call<ArrangementIsEligibleRes> call, Response<ArrangementIsEligibleRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setArrangementIsEligibleRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<ArrangementIsEligibleRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The member number travels beside the request body. The ArrangementCreateRes is stored for
     * the confirmation step.
     */
    public void postArrangementCreate(String memberNumber, ArrangementCreateReq arrangementCreateReq){
        meridianAPI.callArrangementCreate(memberNumber, arrangementCreateReq).enqueue(new Callback<ArrangementCreateRes>() {
            @Override
            public void onResponse(Call<ArrangementCreateRes> call, Response<ArrangementCreateRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setArrangementCreateRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<ArrangementCreateRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Stores the ArrangementInquiryRes for the account and member pair.
     */
    public void getArrangementInquiry(String accountNumber,String memberNumber){
        meridianAPI.callArrangementInquiry(accountNumber,memberNumber).enqueue(new Callback<ArrangementInquiryRes>() {
            @Override
            public void onResponse(Call<ArrangementInquiryRes> call, Response<ArrangementInquiryRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setArrangementInquiryRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<ArrangementInquiryRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The account number, member number and arrType are passed to the endpoint unchanged. No
     * format or range check is made here.
     */
    public void getArrangementBalance(String accountNumber, String memberNumber, String arrType){
        // The ArrangementBalanceRes replaces the stored balance reply, whichever arrangement type
        // produced the earlier one.
        meridianAPI.callArrangementBalance(accountNumber, memberNumber, arrType).enqueue(new Callback<ArrangementBalanceRes>() {
            @Override
            public void onResponse(Call<ArrangementBalanceRes> call, Response<ArrangementBalanceRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setArrangementBalanceRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<ArrangementBalanceRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Loads arrangement configuration with no parameters.
     */
    public void getArrangementConfig(){
        meridianAPI.callArrangementConfig().enqueue(new Callback<ArrangementConfigRes>() {
            @Override
            public void onResponse(Call<ArrangementConfigRes> call, Response<ArrangementConfigRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setArrangementConfigRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<ArrangementConfigRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The inquiry list replaces the stored one.
     */
    public void getRoundUpInquiry(String memberNumber){
        meridianAPI.callRoundUpInquiry(memberNumber).enqueue(new Callback<List<RoundUpInquiryRes>>() {
            @Override
            public void onResponse(Call<List<RoundUpInquiryRes>> call, Response<List<RoundUpInquiryRes>> response) {
                if (response.isSuccessful()) {
                    apiResponses.setRoundUpInquiryResList(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<List<RoundUpInquiryRes>> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Sends the whole enrollment list in one request and stores the single reply.
     */
    public void postRoundUpEnroll(String memberNumber, List<RoundUpEnrollReq> roundUpEnrollReq){
        meridianAPI.callRoundUpEnroll(memberNumber,roundUpEnrollReq).enqueue(new Callback<RoundUpEnrollRes>() {
            @Override
            public void onResponse(Call<RoundUpEnrollRes> call, Response<RoundUpEnrollRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setRoundUpEnrollRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<RoundUpEnrollRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Despite the name, this posts the device request. The AddDeviceRes is stored.
     */
    public void getAddDevice(AddDeviceReq addDeviceReq){
        meridianAPI.callAddDevice(addDeviceReq).enqueue(new Callback<AddDeviceRes>() {
            @Override
            public void onResponse(Call<AddDeviceRes> call, Response<AddDeviceRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setAddDeviceRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<AddDeviceRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Posts the scheduled payment. The reply goes to a slot separate from the list loaded by
     * getSchedulePayment.
     */
    public void postSchedulePayment(SchedulePayment schedulePayment){
        meridianAPI.callCreateSchedulePayment(schedulePayment).enqueue(new Callback<CreateSchedulePaymentResponse>() {
            @Override
            public void onResponse(Call<CreateSchedulePaymentResponse> call, Response<CreateSchedulePaymentResponse> response) {
                if (response.isSuccessful()) {
                    apiResponses.setCreateSchedulePaymentResponse(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<CreateSchedulePaymentResponse> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Sends the uninstall request and stores the UninstallDeviceRes.
     */
    public void callUninstallDevice(UninstallDeviceReq uninstallDeviceReq){
        meridianAPI.callUninstallDevice(uninstallDeviceReq).enqueue(new Callback<UninstallDeviceRes>() {
            @Override
            public void onResponse(Call<UninstallDeviceRes> call, Response<UninstallDeviceRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setUninstallDeviceRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<UninstallDeviceRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Loads the member's scheduled payments into their own slot, which postSchedulePayment and
     * deleteSchedulePayment leave untouched.
     */
    public void getSchedulePayment(String memberNumber){
        meridianAPI.callSchedulePayment(memberNumber).enqueue(new Callback<SchedulePaymentResponse>() {
            @Override
            public void onResponse(Call<SchedulePaymentResponse> call, Response<SchedulePaymentResponse> response) {
                if (response.isSuccessful()) {
                    apiResponses.setSchedulePaymentResponse(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<SchedulePaymentResponse> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The device list for the account replaces the stored one.
     */
    public void getDeviceByAccountNumber(String accountNumber){
        meridianAPI.getDeviceByAccountNumber(accountNumber).enqueue(new Callback<List<GetDeviceByAccountNumberRes>>() {
            @Override
            public void onResponse(Call<List<GetDeviceByAccountNumberRes>> call, Response<List<GetDeviceByAccountNumberRes>> response) {
                if (response.isSuccessful()) {
                    apiResponses.setGetDeviceByAccountNumberRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<List<GetDeviceByAccountNumberRes>> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Unlike the account lookup, this reply is a single object, not a list.
     */
    public void getDeviceByMemberNumber(String memberNumber){
        meridianAPI.getDeviceByMemberNumber(memberNumber).enqueue(new Callback<GetDeviceByMemberNumberRes>() {
            @Override
            public void onResponse(Call<GetDeviceByMemberNumberRes> call, Response<GetDeviceByMemberNumberRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setGetDeviceByMemberNumberRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<GetDeviceByMemberNumberRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Deletion is identified by member number and payment id. The stored schedule list is not
     * refreshed here.
     */
    public void deleteSchedulePayment(String memberNumber,String paymentId){
        meridianAPI.callDeleteSchedulePayment(memberNumber,paymentId).enqueue(new Callback<DeleteSchedulePaymentRes>() {
            @Override
            public void onResponse(Call<DeleteSchedulePaymentRes> call, Response<DeleteSchedulePaymentRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setDeleteSchedulePaymentRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<DeleteSchedulePaymentRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The date range is passed through unchanged, and the history list replaces the stored one.
     */
    public void notificationHistory(String accountNumber, String memberNumber, String startDate, String endDate){
        meridianAPI.callNotificationHistory(accountNumber, memberNumber, startDate, endDate).enqueue(new Callback<List<NotificationHistory>>() {
            @Override
            public void onResponse(Call<List<NotificationHistory>> call, Response<List<NotificationHistory>> response) {
                if (response.isSuccessful()) {
                    apiResponses.setNotificationHistoryList(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<List<NotificationHistory>> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * The account number comes first and the member number second, matching the service method.
     */
    public void callMyMeter(String accountNumber,String memberNumber){
        meridianAPI.callMyMeter(accountNumber,memberNumber).enqueue(new Callback<MyMeterRes>() {
            @Override
            public void onResponse(Call<MyMeterRes> call, Response<MyMeterRes> response) {
                if (response.isSuccessful()) {
                    apiResponses.setMyMeterRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<MyMeterRes> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Loads member documents with no parameters. The list replaces the stored one.
     */
    public void callMemberDocs(){
        meridianAPI.callMemberDocs().enqueue(new Callback<List<MemberDocRes>>() {
            @Override
            public void onResponse(Call<List<MemberDocRes>> call, Response<List<MemberDocRes>> response) {
                if (response.isSuccessful()) {
                    apiResponses.setListMemberDocRes(response.body());
                    responseCompleteListener.onResponseComplete();
                }else{
                    onUnSuccessfulResponse(call, response);
                }
            }
            @Override
            public void onFailure(Call<List<MemberDocRes>> call, Throwable t) {
                onFailureOfServiceCall(call, t);
            }
        });
    }

    /**
     * Every branch of the callbacks above ends with one call to either onResponseComplete or
     * onFailure. onFailure receives only a string, never the HTTP status or the exception, and
     * that string can be empty or null.
     */
    public interface ResponseCompleteListener {
        /**
         * call this method once response is ready to use and success.
         */
        void onResponseComplete();

        /**
         * call this method when response is failure.
         */
        void onFailure(String errorMsg);

        <T> void onRawResponse(Call<T> call, Response<T> response);
    }

}
