/*
 * Wraps another SSLSocketFactory so that the sockets it returns allow only TLS 1.2 and 1.3.
 * Cipher-suite queries pass straight through. Each createSocket overload calls the same overload
 * on the wrapped factory and sends the result through enableTLSOnSocket before returning it.
 */
package com.prilano.cfec.api;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Hands every socket request to the wrapped factory and turns on TLS 1.2 and 1.3 on the sockets
 * it makes, the protocols of the RESTRICTED_TLS spec that OkHttpClientObj requires.
 */
public class InternalSSLSocketFactory extends SSLSocketFactory {

    /**
     * Passed to setEnabledProtocols as the complete enabled list, so any protocol not named here,
     * such as TLS 1.0 or 1.1, is switched off. If the platform supports neither listed name, that
     * call throws IllegalArgumentException.
     */
    private static final String[] TLS_PROTOCOLS = {"TLSv1.2", "TLSv1.3"};

    private final SSLSocketFactory internalSSLSocketFactory;

    public InternalSSLSocketFactory(SSLSocketFactory delegate) {
        this.internalSSLSocketFactory = delegate;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return internalSSLSocketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return internalSSLSocketFactory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        // The socket is still unconnected, so its protocols are limited before it ever connects or
        // handshakes.
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket());
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the existing socket s. autoClose decides whether closing the returned
        // socket also closes s.
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Only SSLSocket instances are changed; any other Socket is returned as it came. The protocols
     * are set before the first handshake, which starts on first I/O or startHandshake, so the
     * limit applies to the connection.
     */
    private Socket enableTLSOnSocket(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(TLS_PROTOCOLS);
        }
        return socket;
    }
}
