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
    final SSLSocketFactory delegate;

    public TlsProtocolSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    private static final String[] enabledProtocols = {(String) a.a(16777217, 0, 0L, "", new byte[]{})};

    @Override
    public final Socket createSocket(String str, int i) throws IOException, UnknownHostException {
        Socket socket = this.delegate.createSocket(str, i);
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
        }
        return socket;
    }

    @Override
    public final Socket createSocket(String str, int i, InetAddress inetAddress, int i2) throws IOException, UnknownHostException {
        Socket socket = this.delegate.createSocket(str, i, inetAddress, i2);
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
    public final Socket createSocket(InetAddress inetAddress, int i) throws IOException {
        Socket socket = this.delegate.createSocket(inetAddress, i);
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
        }
        return socket;
    }

    @Override
    public final Socket createSocket(InetAddress inetAddress, int i, InetAddress inetAddress2, int i2) throws IOException {
        Socket socket = this.delegate.createSocket(inetAddress, i, inetAddress2, i2);
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
        }
        return socket;
    }

    @Override
    public final Socket createSocket(Socket socket, String str, int i, boolean z) throws IOException {
        Socket socket2 = this.delegate.createSocket(socket, str, i, z);
        if (socket2 instanceof SSLSocket) {
            ((SSLSocket) socket2).setEnabledProtocols(enabledProtocols);
        }
        return socket2;
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }
}
