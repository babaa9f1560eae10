/*
 * Wraps the Retrofit interface PaymentAPI_Calls for credit-card and e-check profile, sale and
 * convenience-fee requests. The constructor builds the Retrofit service on the client from
 * OkHttpClientObj and takes the shared MeridianAPIResponses instance. Before a call that returns a
 * body, each request method clears the matching stored result in MeridianAPIResponses. It then
 * asks Util.getAuthorizeHeader for an Authorization value and picks the overload with or without
 * that header. Every method returns the Call unexecuted, so the caller decides when to execute or
 * enqueue it.
 */
package com.prilano.cfec.api;

import android.content.Context;

import com.prilano.cfec.pojo.ConvenienceFee;
import com.prilano.cfec.pojo.CreditCardProfile;
import com.prilano.cfec.pojo.Delete_Profile;
import com.prilano.cfec.pojo.ECResponseUpdate;
import com.prilano.cfec.pojo.ECheckProfile;
import com.prilano.cfec.pojo.InputCC_Profile;
import com.prilano.cfec.pojo.InputEC_Profile;
import com.prilano.cfec.pojo.PaymentReqCCProfile;
import com.prilano.cfec.pojo.PaymentReqECProfile;
import com.prilano.cfec.pojo.PaymentRequestCC;
import com.prilano.cfec.pojo.PaymentRequestEC;
import com.prilano.cfec.pojo.PaymentResponseCC;
import com.prilano.cfec.pojo.PaymentResponseEC;
import com.prilano.cfec.pojo.ResCC_Profile;
import com.prilano.cfec.pojo.ResEC_Profile;
import com.prilano.cfec.pojo.UpdateCC_Profile;
import com.prilano.cfec.pojo.UpdateEC_Profile;
import com.prilano.cfec.util.Util;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MeridianPaymentAPI {

    /**
     * Retrofit-generated service. It is null if the url was null or empty, or if building the
     * client or service threw.
     */
    private PaymentAPI_Calls api_calls;
    /**
     * Shared result holder. The request methods reset its fields and pass it to
     * Util.getAuthorizeHeader.
     */
    private MeridianAPIResponses apiResponses;
    private Context context;

    /**
     * The url becomes Retrofit's base URL, and Retrofit rejects a base URL that does not end in a
     * slash. The relative paths in PaymentAPI_Calls have no leading slash, so they resolve beneath
     * the base URL's own path.
     */
    public MeridianPaymentAPI(Context con, String url) {
       context = con;

        if(url!=null && !url.isEmpty()) {
            try {
                // OkHttpClientObj wraps any setup error in a RuntimeException, which the catch
                // below also takes.
                OkHttpClient okHttpClient = OkHttpClientObj.getOkHttpClient();
                api_calls = new Retrofit.Builder()
                        .baseUrl(url)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(PaymentAPI_Calls.class);
                apiResponses = MeridianAPIResponses.getInstance(context);
            } catch (Exception e) {
                // A failure is only printed, so api_calls and apiResponses stay as they were,
                // which is null for a new instance.
                e.printStackTrace();
            }
        }
    }

    /**
     * Credit Card Profile
     */
    public Call<CreditCardProfile> callProfileCC(String clientId,  String customerID) {
        // Clearing the stored profile first means no result from an earlier call stays in
        // MeridianAPIResponses while this one is pending.
        apiResponses.setCreditCardProfile(null);
        // A non-null header selects the overload that sends it as Authorization, and null selects
        // the overload without the header.
        String header = Util.getAuthorizeHeader(apiResponses);
        if(header!=null){
            return api_calls.callProfileCC(header, clientId, customerID);
        }else {
            return api_calls.callProfileCC( clientId, customerID);
        }

    }

    public Call<ResCC_Profile> callCreateProfileCC(String clientId, InputCC_Profile inputCCProfile) {
        apiResponses.setCreatedCC_profile(null);
        String header = Util.getAuthorizeHeader(apiResponses);
        if(header!=null){
            return api_calls.callCreateProfileCC(header, clientId,  inputCCProfile);
        }else {
            return api_calls.callCreateProfileCC(clientId,  inputCCProfile);
        }
    }

    /**
     * Unlike the calls that return a body, an update or a delete resets nothing in apiResponses.
     */
    public Call<Void> callUpdateProfileCC(String clientId, String customerID, UpdateCC_Profile inputProfile) {
        String header = Util.getAuthorizeHeader(apiResponses);
        if(header!=null){
            return api_calls.callUpdateProfileCC(header,  clientId, customerID, inputProfile);
        }else {
            return api_calls.callUpdateProfileCC( clientId, customerID, inputProfile);
        }
    }

    public Call<Void> callDeleteProfileCC(String clientId, String customerID, Delete_Profile inputProfile) {
        String header = Util.getAuthorizeHeader(apiResponses);
        if(header!=null){
            return api_calls.callDeleteProfileCC(header, clientId, customerID, inputProfile);
        }else {
            return api_calls.callDeleteProfileCC(clientId, customerID, inputProfile);
        }
    }

    /**
     * CreditCard Payment
     */
    public Call<PaymentResponseCC> callPaymentSaleCC(String clientId, PaymentRequestCC paymentRequestCC) {
        // The card sale and the card sale with profile share the PaymentResponseCC slot, so
        // starting either one clears the other's last result.
        apiResponses.setPaymentResponseCC(null);
        String header = Util.getAuthorizeHeader(apiResponses);
        if(header!=null){
            return api_calls.callPaymentSaleCC(header, clientId, paymentRequestCC);
        }else {
            return api_calls.callPaymentSaleCC( clientId, paymentRequestCC);
        }

    }

    /**
     * CreditCard Payment With PROFILE
     */
    public Call<PaymentResponseCC> callPaymentSaleCCProfile(String clientId, PaymentReqCCProfile paymentReqCCProfile) {
        apiResponses.setPaymentResponseCC(null);
        String header = Util.getAuthorizeHeader(apiResponses);
        if(header!=null){
            return api_calls.callPaymentSaleCCProfile(header, clientId, paymentReqCCProfile);
        }else {
            return api_calls.callPaymentSaleCCProfile(clientId, paymentReqCCProfile);
        }
    }

    /**
     * Convenience FEE
     */
    public Call<ConvenienceFee> callConvenienceFee(String payType, String clientId, String applicationId, String customerAccountNumber, String billAmount) {
        // The fee result is cleared first. payType takes the place that holds cc or ec in the
        // other paths, so one method serves both payment types.
        apiResponses.setConvenienceFee(null);
        String header = Util.getAuthorizeHeader(apiResponses);
        if(header!=null){
            return api_calls.callConvenienceFee(header, payType, clientId, applicationId, billAmount);
        }else {
            return api_calls.callConvenienceFee(payType, clientId, applicationId, billAmount);
        }

    }


    /*E-CHECK PAYMENTS*/


    public Call<List<ECheckProfile>> callProfileEC(String clientId, String customerID) {
        // Clears the stored e-check profiles. The response deserializes into a List of
        // ECheckProfile, unlike the single CreditCardProfile of callProfileCC.
        apiResponses.seteCheckProfiles(null);
        String header = Util.getAuthorizeHeader(apiResponses);
        if(header!=null){
            return api_calls.callProfileEC(header, clientId, customerID);
        }else {
            return api_calls.callProfileEC(clientId, customerID);
        }
    }

    public Call<ResEC_Profile> callCreateProfileEC(String clientId, InputEC_Profile inputEC_profile) {
        // The result of creating a profile is tracked through the stored e-check profile ID, which
        // is cleared here.
        apiResponses.setEcProfileID(null);
        String header = Util.getAuthorizeHeader(apiResponses);
        if(header!=null){
            return api_calls.callCreateProfileEC(header, clientId, inputEC_profile);
        }else {
            return api_calls.callCreateProfileEC(clientId, inputEC_profile);
        }
    }

    /**
     * profileId selects, through its own path segment, which e-check profile is deleted; the card
     * delete path has no such segment.
     */
    public Call<Void> callDeleteProfileEC(String clientId, String customerId, String profileId, Delete_Profile inputEC_profile) {
        String header = Util.getAuthorizeHeader(apiResponses);
        if(header!=null){
            return api_calls.callDeleteProfileEC(header, clientId, customerId, profileId, inputEC_profile);
        }else {
            return api_calls.callDeleteProfileEC(clientId, customerId, profileId, inputEC_profile);
        }
    }

    public Call<ECResponseUpdate> callUpdateProfileEC(String clientId, UpdateEC_Profile updateEC_profile) {
        // Clears the stored update result. Unlike the card update, this PUT has no customer ID in
        // its path and returns a body.
        apiResponses.setEcResponseUpdate(null);
        String header = Util.getAuthorizeHeader(apiResponses);
        if(header!=null){
            return api_calls.callUpdateProfileEC(header, clientId, updateEC_profile);
        }else {
            return api_calls.callUpdateProfileEC(clientId, updateEC_profile);
        }
    }

    public Call<PaymentResponseEC> callPaymentSaleEC(String clientId, PaymentRequestEC paymentReqEC) {
        // The plain e-check sale and the sale with profile share the PaymentResponseEC slot.
        apiResponses.setPaymentResponseEC(null);
        String header = Util.getAuthorizeHeader(apiResponses);
        if(header!=null){
            return api_calls.callPaymentSaleEC(header, clientId, paymentReqEC);
        }else {
            return api_calls.callPaymentSaleEC(clientId, paymentReqEC);
        }
    }

    /**
     * profileId fills the {profileId} path segment of the sale URL.
     */
    public Call<PaymentResponseEC> callPaymentSaleECProfile(String clientId, String profileId, PaymentReqECProfile paymentReqECProfile) {
        apiResponses.setPaymentResponseEC(null);
        String header = Util.getAuthorizeHeader(apiResponses);
        if(header!=null){
            return api_calls.callPaymentSaleECProfile(header, clientId, profileId, paymentReqECProfile);
        }else {
            return api_calls.callPaymentSaleECProfile(clientId, profileId, paymentReqECProfile);
        }
    }
}
