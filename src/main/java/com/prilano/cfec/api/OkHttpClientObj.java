/*
 * Builds the OkHttpClient for the payment API. The client is limited to OkHttp's restricted TLS
 * spec and uses a Conscrypt-backed SSL context with Conscrypt's default trust manager, wrapped in
 * InternalSSLSocketFactory. Any failure becomes an unchecked RuntimeException.
 */
package com.prilano.cfec.api;

import java.security.Provider;
import java.security.Security;
import java.util.Collections;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

import org.conscrypt.Conscrypt;

public class OkHttpClientObj {
    public static OkHttpClient getOkHttpClient(){
        try {
            OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
            // RESTRICTED_TLS allows only recent TLS versions and a narrow set of cipher suites, so
            // a server offering neither fails the handshake.
            okHttpClient.connectionSpecs(Collections.singletonList(ConnectionSpec.RESTRICTED_TLS));

            X509TrustManager trustManager = Conscrypt.getDefaultX509TrustManager();

            // Install Conscrypt as the preferred security provider
            Provider conscryptProvider = Conscrypt.newProvider();
            // This puts Conscrypt first for the whole process, not only for this client.
            // insertProviderAt returns -1 and changes nothing if a provider of that name is
            // already installed.
            Security.insertProviderAt(conscryptProvider, 1);
            SSLContext sslcontext = SSLContext.getInstance("TLS", conscryptProvider);
            sslcontext.init(null, new TrustManager[]{trustManager}, null);
            SSLSocketFactory factory = sslcontext.getSocketFactory();

            okHttpClient.sslSocketFactory(new InternalSSLSocketFactory(factory), trustManager);
            return okHttpClient.build();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
