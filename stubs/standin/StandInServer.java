/*
 * Stand-in for the maker's servers (api.example, api.vendor.example, cs.example, ...), which are not rebuilt.
 * One okhttp MockWebServer on 127.0.0.1 acts as the JVM's HTTP and HTTPS proxy: it answers CONNECT, then speaks TLS
 * with its own certificate for the code's host names (trusted through javax.net.ssl.trustStore, set by the build).
 * The app's code is not changed: the proxy settings point it here. Answers are computed from the request and a
 * little in-memory state; an unknown path answers 404.
 */
package standin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ServerSocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

public final class StandInServer {
    /** "METHOD url" of every request answered, for a test to look at. */
    public static final List<String> SEEN = Collections.synchronizedList(new ArrayList<String>());
    private static MockWebServer server;

    private StandInServer() {
    }

    /** Starts the server once per JVM and points the JVM's proxy settings at it. */
    public static synchronized void start() throws Exception {
        if (server == null) {
            Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
            MockWebServer s = new MockWebServer();
            s.setDispatcher(new Router());
            s.useHttps(serverTls().getSocketFactory(), true);
            s.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
            s.setServerSocketFactory(new NoDelay());
            s.start(InetAddress.getByName("127.0.0.1"), 0);
            server = s;
        }
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(server.getPort()));
        }
    }

    private static SSLContext serverTls() throws Exception {
        char[] password = System.getProperty("standin.keyStorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keyStore", "target/standin/server.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** The URL the client asked for: absolute form (plain http through the proxy) or Host + path (in the tunnel). */
    static HttpUrl requestedUrl(RecordedRequest request) {
        String target = request.getRequestLine().split(" ")[1];
        if (target.startsWith("http://") || target.startsWith("https://")) {
            return HttpUrl.get(target);
        }
        return HttpUrl.get((request.getHandshake() != null ? "https://" : "http://") + request.getHeader("Host") + target);
    }

    static final class Router extends Dispatcher {
        private final Routes routes = new Routes();

        @Override
        public MockResponse peek() {
            return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        }

        @Override
        public MockResponse dispatch(RecordedRequest request) {
            if ("CONNECT".equals(request.getMethod())) {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
            HttpUrl url = requestedUrl(request);
            SEEN.add(request.getMethod() + " " + url);
            MockResponse response = routes.answer(request, url);
            if (request.getHandshake() == null) {
                response.setHeader("Connection", "close");
            }
            return response;
        }
    }

    /** The answers, by path. */
    static final class Routes {
        MockResponse answer(RecordedRequest request, HttpUrl url) {
            String path = url.encodedPath();
            switch (path) {
                case "/v2/utcnow/":
                    return utcNow();
                case "/app/config":
                    return config(url.queryParameter("configKey"));
                default:
                    return new MockResponse().setResponseCode(404).setBody("");
            }
        }

        private MockResponse utcNow() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(format.format(new Date()));
        }

        private MockResponse config(String key) {
            String value;
            if ("agreementVersion".equals(key)) {
                value = "1";
            } else if ("ADRefreshTime".equals(key)) {
                value = "30";
            } else {
                return json("{\"status\":\"ClientError\",\"message\":\"unknown configKey\"}");
            }
            return json("{\"status\":\"success\",\"data\":[{\"configKey\":\"" + key + "\",\"configValue\":\"" + value + "\"}]}");
        }

        static MockResponse json(String body) {
            return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
        }
    }

    /** Accepted sockets without Nagle's delay. */
    static final class NoDelay extends ServerSocketFactory {
        private final ServerSocketFactory delegate = ServerSocketFactory.getDefault();

        @Override
        public ServerSocket createServerSocket() throws IOException {
            return new ServerSocket() {
                @Override
                public Socket accept() throws IOException {
                    Socket socket = super.accept();
                    try {
                        socket.setTcpNoDelay(true);
                    } catch (SocketException ignored) {
                    }
                    return socket;
                }
            };
        }

        @Override
        public ServerSocket createServerSocket(int port) throws IOException {
            return delegate.createServerSocket(port);
        }

        @Override
        public ServerSocket createServerSocket(int port, int backlog) throws IOException {
            return delegate.createServerSocket(port, backlog);
        }

        @Override
        public ServerSocket createServerSocket(int port, int backlog, InetAddress address) throws IOException {
            return delegate.createServerSocket(port, backlog, address);
        }
    }
}
