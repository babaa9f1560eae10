package com.prilano.cfec.api;

import android.util.Base64;

import com.prilano.cfec.core.AppInfo;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON Web Token (JWT) helpers: HS256 header, base64url encoding and HMAC-SHA256 signing.
 */

public class JWT_Token {

    private static int tokenExpirationMinutes = 30;

    /**
     * The header declares HS256, which matches the HmacSHA256 signature made in hmacSha256; the
     * two must change together.
     */
    private JSONObject getHeader(){
        JSONObject object = new JSONObject();
        try {
            object.put("typ", "JWT");
            object.put("alg", "HS256");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  object;
    }


    /**
     *
     * @param obj  -JSONObject
     * @return URL-safe base64 of the object's UTF-8 JSON text, without padding or line wraps
     */
    private static String encode(JSONObject obj) {
        return encode(obj.toString().getBytes(StandardCharsets.UTF_8));
    }
    /**
     * These flags give base64url: '-' and '_' replace '+' and '/', there is no trailing '=' and no
     * line breaks. A 32-byte HMAC becomes 43 characters, not 44.
     */
    private static String encode(byte[] bytes){
        return Base64.encodeToString(bytes, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /**
     * Returns null when HmacSHA256 is unavailable or the key is rejected, so callers must check
     * for null.
     */
    private String hmacSha256(String data, String secret) {
        try {
            //encoding secret with byte
            byte[] byte_secret = secret.getBytes(StandardCharsets.UTF_8);
            // Create the HMAC with the secret key
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec key_spec = new SecretKeySpec(byte_secret, "HmacSHA256");
            sha256_HMAC.init(key_spec);
            // encoding data with byte
            byte[] byte_data=data.getBytes(StandardCharsets.UTF_8);
            // Encode the binary signature into base64 for http transfers.
            byte[] mac_data = sha256_HMAC.doFinal(byte_data);
            // The signature gets the same base64url form as the header and payload, so it can be
            // the third dot-separated part of the token.
            return encode(mac_data);
        }catch (NoSuchAlgorithmException | InvalidKeyException e) {
            AppInfo.log( "Exception while signing string using algorithm"+ e.getMessage());
        }
        return null;
    }

}
