/*
 * Wraps another SSLSocketFactory so that every socket made through any of its five createSocket
 * overloads is limited to a fixed set of enabled protocols before being returned. Each overload
 * forwards its arguments unchanged to the delegate and then applies the restriction. Cipher-suite
 * queries pass straight through, so only the protocol list differs from the wrapped factory.
 */
package app.netutil;

import com.volcengine.mobsecBiz.matrix.a;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

// SSLSocketFactory 包装器：对创建出的 SSLSocket 设置启用的协议。
final class TlsProtocolSocketFactory extends SSLSocketFactory {
    /**
     * Must be non-null, since every method dereferences it without a check.
     */
    final SSLSocketFactory delegate;

    public TlsProtocolSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * One array shared by all sockets. setEnabledProtocols throws IllegalArgumentException if the
     * platform does not support the listed protocol, and that exception propagates out of
     * createSocket.
     */
    private static final String[] enabledProtocols = {(String) a.a(16777217, 0, 0L, "", new byte[]{})};

    @Override
    public final Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        Socket socket = this.delegate.createSocket(host, port);
        // The instanceof check lets a non-SSL socket from the delegate pass through unchanged
        // instead of failing a cast.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
        }
        return socket;
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        Socket socket = this.delegate.createSocket(host, port, localHost, localPort);
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
        }
        return socket;
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public final Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = this.delegate.createSocket(host, port);
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
        }
        return socket;
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = this.delegate.createSocket(address, port, localAddress, localPort);
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
        }
        return socket;
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket. autoClose decides whether closing the TLS
        // socket also closes the underlying one.
        Socket sslSocket = this.delegate.createSocket(socket, host, port, autoClose);
        if (sslSocket instanceof SSLSocket) {
            ((SSLSocket) sslSocket).setEnabledProtocols(enabledProtocols);
        }
        return sslSocket;
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }
}
