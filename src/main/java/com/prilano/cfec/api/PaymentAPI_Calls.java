/*
 * Declares the Retrofit endpoints of the payment API. They cover card (cc) and e-check (ec)
 * profile lookup, creation, update and deletion, sales with raw payment data or with a stored
 * profile, and the convenience-fee lookup. Every endpoint is declared twice with the same path:
 * once without an Authorization header and once with it as the first parameter. MeridianPaymentAPI
 * picks between the two. Paths have no leading slash and resolve beneath the base URL given to
 * Retrofit.
 */
package com.prilano.cfec.api;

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

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface PaymentAPI_Calls {


    /**
     * Path values use encoded = false, so Retrofit percent-encodes them before placing them in the
     * path.
     */
    @GET("api/payments/ec/{clientId}/profile/{customerID}")
    Call<List<ECheckProfile>> callProfileEC(
            @Path( value = "clientId", encoded = false) String clientId,
            @Path( value = "customerID", encoded = false) String customerID );

    /**
     * authToken is sent as the Authorization header value exactly as given, so any scheme prefix
     * must already be part of the string.
     */
    @GET("api/payments/ec/{clientId}/profile/{customerID}")
    Call<List<ECheckProfile>> callProfileEC(
            @Header("Authorization" ) String authToken,
            @Path( value = "clientId", encoded = false) String clientId,
            @Path( value = "customerID", encoded = false) String customerID
    );

    /**
     * The Gson converter that MeridianPaymentAPI registers serializes the body to JSON.
     */
    @POST("api/payments/ec/{clientId}/profile")
    Call<ResEC_Profile> callCreateProfileEC(
            @Path( value = "clientId", encoded = false) String clientId,
            @Body InputEC_Profile createProfileEC);

    @POST("api/payments/ec/{clientId}/profile")
    Call<ResEC_Profile> callCreateProfileEC(
            @Header("Authorization" ) String authToken,
            @Path( value = "clientId", encoded = false) String clientId,
            @Body InputEC_Profile createProfileEC
    );

    @HTTP(method = "DELETE", path = "api/payments/ec/{clientId}/profile/{customerID}/{profileId}", hasBody = true)
    Call<Void> callDeleteProfileEC(
            @Path( value = "clientId", encoded = false) String clientId,
            @Path( value = "customerID", encoded = false) String customerID,
            @Path( value = "profileId", encoded = false) String profileID,
            @Body Delete_Profile inputProfile
            );

    @HTTP(method = "DELETE", path = "api/payments/ec/{clientId}/profile/{customerID}/{profileId}", hasBody = true)
    Call<Void> callDeleteProfileEC(
            @Header("Authorization" ) String authToken,
            @Path( value = "clientId", encoded = false) String clientId,
            @Path( value = "customerID", encoded = false) String customerID,
            @Path( value = "profileId", encoded = false) String profileID,
            @Body Delete_Profile inputProfile
    );

    /**
     * Unlike the card update, the e-check update path has no customer segment, and the response
     * has an ECResponseUpdate body.
     */
    @PUT("api/payments/ec/{clientId}/profile")
    Call<ECResponseUpdate> callUpdateProfileEC(
            @Path( value = "clientId", encoded = false) String clientId,
            @Body UpdateEC_Profile updateEC_profile);

    @PUT("api/payments/ec/{clientId}/profile")
    Call<ECResponseUpdate> callUpdateProfileEC(
            @Header("Authorization" ) String authToken,
            @Path( value = "clientId", encoded = false) String clientId,
            @Body UpdateEC_Profile updateEC_profile);

    /**
     * The profile used for this e-check sale is named by the profileId path segment.
     */
    @POST("api/payments/ec/{clientId}/saleWithProfile/{profileId}")
    Call<PaymentResponseEC> callPaymentSaleECProfile(
            @Path( value = "clientId", encoded = false) String clientId,
            @Path( value = "profileId", encoded = false) String profileId,
            @Body PaymentReqECProfile paymentRequestEC
    );

    @POST("api/payments/ec/{clientId}/saleWithProfile/{profileId}")
    Call<PaymentResponseEC> callPaymentSaleECProfile(
            @Header("Authorization" ) String authToken,
            @Path( value = "clientId", encoded = false) String clientId,
            @Path( value = "profileId", encoded = false) String profileId,
            @Body PaymentReqECProfile paymentRequestEC
    );

    /**
     * For the plain e-check sale, all payment data travels in the PaymentRequestEC body.
     */
    @POST("api/payments/ec/{clientId}/sale")
    Call<PaymentResponseEC> callPaymentSaleEC(
             @Path( value = "clientId", encoded = false) String clientId,
             @Body PaymentRequestEC paymentRequestEC
    );

    @POST("api/payments/ec/{clientId}/sale")
    Call<PaymentResponseEC> callPaymentSaleEC(
            @Header("Authorization" ) String authToken,
            @Path( value = "clientId", encoded = false) String clientId,
            @Body PaymentRequestEC paymentRequestEC
    );

    /**
     * The card profile lookup returns a single CreditCardProfile, where the e-check lookup returns
     * a list.
     */
    @GET("api/payments/cc/{clientId}/profile/{customerID}")
    Call<CreditCardProfile> callProfileCC(
            @Path( value = "clientId", encoded = false) String clientId,
            @Path( value = "customerID", encoded = false) String customerID);

    @GET("api/payments/cc/{clientId}/profile/{customerID}")
    Call<CreditCardProfile> callProfileCC(
            @Header("Authorization" ) String authToken,
            @Path( value = "clientId", encoded = false) String clientId,
            @Path( value = "customerID", encoded = false) String customerID);

    /**
     * Creation returns ResCC_Profile. MeridianPaymentAPI clears its stored created card profile
     * before issuing this call.
     */
    @POST("api/payments/cc/{clientId}/profile")
    Call<ResCC_Profile> callCreateProfileCC(
            @Path( value = "clientId", encoded = false) String clientId,
            @Body InputCC_Profile inputProfile);

    @POST("api/payments/cc/{clientId}/profile")
    Call<ResCC_Profile> callCreateProfileCC(
            @Header("Authorization" ) String authToken,
            @Path( value = "clientId", encoded = false) String clientId,
            @Body InputCC_Profile inputProfile);


    /**
     * Card update and card delete return Call<Void>, so only the HTTP status is used and no
     * response body is read into an object.
     */
    @PUT("api/payments/cc/{clientId}/profile/{customerID}")
    Call<Void> callUpdateProfileCC(
            @Path( value = "clientId", encoded = false) String clientId,
            @Path( value = "customerID", encoded = false) String customerID,
            @Body UpdateCC_Profile inputProfile);

    @PUT("api/payments/cc/{clientId}/profile/{customerID}")
    Call<Void> callUpdateProfileCC(
            @Header("Authorization" ) String authToken,
            @Path( value = "clientId", encoded = false) String clientId,
            @Path( value = "customerID", encoded = false) String customerID,
            @Body UpdateCC_Profile inputProfile);


    @HTTP(method = "DELETE", path = "api/payments/cc/{clientId}/profile/{customerID}", hasBody = true)
    Call<Void> callDeleteProfileCC(
            @Path( value = "clientId", encoded = false) String clientId,
            @Path( value = "customerID", encoded = false) String customerID,
            @Body Delete_Profile inputProfile);


    @HTTP(method = "DELETE", path = "api/payments/cc/{clientId}/profile/{customerID}", hasBody = true)
    Call<Void> callDeleteProfileCC(
            @Header("Authorization" ) String authToken,
            @Path( value = "clientId", encoded = false) String clientId,
            @Path( value = "customerID", encoded = false) String customerID,
            @Body Delete_Profile inputProfile);


    /**
     * Card sale with the raw card data in PaymentRequestCC.
     */
    @POST("api/payments/cc/{clientId}/sale")
    Call<PaymentResponseCC> callPaymentSaleCC(
            @Path( value = "clientId", encoded = false) String clientId,
            @Body PaymentRequestCC paymentRequestCC);

    @POST("api/payments/cc/{clientId}/sale")
    Call<PaymentResponseCC> callPaymentSaleCC(
            @Header("Authorization" ) String authToken,
            @Path( value = "clientId", encoded = false) String clientId,
            @Body PaymentRequestCC paymentRequestCC);


    /**
     * Card sale with a stored profile. Unlike the e-check version, the path has no profile
     * segment, and only clientId goes in the path.
     */
    @POST("api/payments/cc/{clientId}/saleWithProfile")
    Call<PaymentResponseCC> callPaymentSaleCCProfile(
            @Path( value = "clientId", encoded = false) String clientId,
            @Body PaymentReqCCProfile paymentReqCCProfile);

    @POST("api/payments/cc/{clientId}/saleWithProfile")
    Call<PaymentResponseCC> callPaymentSaleCCProfile(
            @Header("Authorization" ) String authToken,
            @Path( value = "clientId", encoded = false) String clientId,
            @Body PaymentReqCCProfile paymentReqCCProfile);


    /**
     * billAmount is a path segment, so a value such as 12.50 is sent as the text 12.50, because
     * percent-encoding leaves digits and dots unchanged.
     */
    @GET("api/payments/{payType}/{clientId}/application/{applicationId}/fee/{billAmount}")
    Call<ConvenienceFee> callConvenienceFee(
            @Path( value = "payType", encoded = false) String payType,
            @Path( value = "clientId", encoded = false) String clientId,
            @Path( value = "applicationId", encoded = false) String applicationId,
            @Path( value = "billAmount", encoded = false) String billAmount);

    /**
     * Authorized variant. The header parameter comes first, and the four path values keep the same
     * order as above.
     */
    @GET("api/payments/{payType}/{clientId}/application/{applicationId}/fee/{billAmount}")
    Call<ConvenienceFee> callConvenienceFee(
            @Header("Authorization" ) String authToken,
            @Path( value = "payType", encoded = false) String payType,
            @Path( value = "clientId", encoded = false) String clientId,
            @Path( value = "applicationId", encoded = false) String applicationId,
            @Path( value = "billAmount", encoded = false) String billAmount);



}
