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
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ServerSocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;

import com.google.gson.Gson;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

public final class StandInServer {
    /** "METHOD url" of every request answered, for a test to look at. */
    public static final List<String> SEEN = new CopyOnWriteArrayList<>();
    private static MockWebServer server;

    private StandInServer() {
    }

    /**
     * Starts the server once per JVM and points the JVM's proxy settings at it. Retrofit picks its platform from
     * java.vm.name: on a phone ("Dalvik") it delivers callbacks on the main thread, so the host says so while
     * Retrofit first loads, as the phone would.
     */
    public static synchronized void start() throws Exception {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, StandInServer.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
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

    /** A published app update (set by whoever publishes one: a test); null when the installed version is the newest. */
    public static volatile String[] upgrade;

    /** The text messages the server sent, by phone number (what the phone's owner reads). */
    public static final Map<String, String> SMS = new ConcurrentHashMap<>();

    /** Issued phone tokens and account tokens. */
    static final Map<String, String> PHONE_TOKENS = new ConcurrentHashMap<>();
    static final Map<String, String> ACCOUNT_TOKENS = new ConcurrentHashMap<>();
    /** The dynamic-code secret of each phone token, recorded at the phone login. */
    static final Map<String, String> PHONE_SECRETS = new ConcurrentHashMap<>();
    /** The phone last logged in on each device: the phone-login page sends the device id its address carries. */
    static final Map<String, String> DEVICE_PHONES = new ConcurrentHashMap<>();

    /** More answers, one set per job area: each returns null for a path it does not serve. */
    public interface RouteSet {
        MockResponse answer(RecordedRequest request, HttpUrl url, Map<String, String> form);
    }

    static final RouteSet[] ROUTE_SETS = {
            new LoginRoutes(),
            new GateRoutes(),
            new CodeRoutes(),
            new SettingsRoutes(),
            new MessageRoutes(),
            new CrashRoutes(),
            new ServiceRoutes(),
            new TokenRoutes(),
            new AccountRoutes(),
            new HelperRoutes(),
            new ScanRoutes(),
            new KeyRoutes(),
            new LivenessRoutes(),
    };

    /** The answers, by path. */
    static final class Routes {
        MockResponse answer(RecordedRequest request, HttpUrl url) {
            Map<String, String> form = form(request, url);
            String path = url.encodedPath();
            switch (path) {
                case "/v2/utcnow/":
                    return utcNow();
                case "/app/config":
                    return config(url.queryParameter("configKey"));
                case "/app/upgrade":
                    String[] published = upgrade;
                    if (published == null) {
                        return json("{\"status\":\"NoNewVersion\",\"message\":\"当前已是最新版本\"}");
                    }
                    return json("{\"status\":\"success\",\"data\":{\"appVersion\":" + quote(published[0]) + ",\"updateContent\":"
                            + quote(published[1]) + ",\"downloadUrl\":\"https://download.example/phonekey.apk\",\"upgradeType\":"
                            + quote(published[2]) + ",\"forceLocal\":true}}");
                case "/app/adimage":
                    return json("{\"status\":\"DataNotFound\",\"message\":\"no advert\"}");
                case "/stats/getUaidOpenFlag":
                    return json("{\"status\":\"success\",\"data\":{\"mobileOpenFlag\":false,\"telecomOpenFlag\":false,\"unicomOpenFlag\":false}}");
                case "/stats/onStart":
                    return logged(LoginRoutes.signedWithIssuedDKey(url, form), form.get("isSimulator") != null);
                case "/stats/tokenexpired":
                    return logged(LoginRoutes.signedWithIssuedDKey(url, form), !form.getOrDefault("accountToken", "").isEmpty() && form.get("path") != null);
                case "/log/click":
                    return logged(LoginRoutes.signedWithIssuedDKey(url, form), !form.getOrDefault("click_info", "").isEmpty());
                case "/Log/stayDuringTime":
                    return logged(LoginRoutes.signedWithDKey(url, form), form.get("FuncName") != null && String.valueOf(form.get("StayTime")).matches("\\d+"));
                case "/log/RequestLog":
                    return logged(LoginRoutes.signedWithDKey(url, form), !form.getOrDefault("data", "").isEmpty());
                case "/quickFunction/list/v2":
                case "/quickFunction/list":
                    return json("{\"status\":\"NoNewVersion\",\"message\":\"already the newest list\"}");
                case "/phone/verifyAllToken":
                    return verifyAllToken(form.get("accountToken"));
                case "/phone/getAccountUniIdByTokens":
                    return accountUniIds(form.get("accountToken"));
                case "/phone/sendCode":
                    return sendCode(form.get("phone"));
                case "/phone/login":
                    return phoneLogin(form.get("phone"), form.get("otp"), form.get("deviceId"));
                default:
                    for (RouteSet set : ROUTE_SETS) {
                        MockResponse answer = set.answer(request, url, form);
                        if (answer != null) {
                            return answer;
                        }
                    }
                    return new MockResponse().setResponseCode(404).setBody("");
            }
        }

        /** A log the app sends (start, expired token, clicks, stay time, failed requests): signed with its request key, its fields there. */
        private static MockResponse logged(boolean signed, boolean complete) {
            if (!signed) {
                return new MockResponse().setResponseCode(401);
            }
            return json(complete ? "{\"status\":\"success\"}" : "{\"status\":\"ClientError\",\"message\":\"参数错误\"}");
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

        /** Each token of the '_'-joined list is valid when this server issued it. */
        private MockResponse verifyAllToken(String tokens) {
            StringBuilder data = new StringBuilder();
            for (String token : split(tokens)) {
                data.append(data.length() == 0 ? "" : ",").append("{\"account_token\":").append(quote(token))
                        .append(",\"is_valid\":").append(ACCOUNT_TOKENS.containsKey(token)).append('}');
            }
            return json("{\"status\":\"success\",\"data\":[" + data + "]}");
        }

        private MockResponse accountUniIds(String tokens) {
            StringBuilder data = new StringBuilder();
            for (String token : split(tokens)) {
                if (ACCOUNT_TOKENS.containsKey(token)) {
                    data.append(data.length() == 0 ? "" : ",").append("{\"accountToken\":").append(quote(token))
                            .append(",\"accountUniId\":").append(quote("uid-" + Math.abs(token.hashCode()))).append('}');
                }
            }
            return json("{\"status\":\"success\",\"data\":[" + data + "]}");
        }

        /** Sends the phone a six-digit code by text message: it is also the secret of the phone's dynamic codes. */
        private MockResponse sendCode(String phone) {
            if (phone == null || !phone.matches("1\\d{10}")) {
                return json("{\"status\":\"ClientError\",\"message\":\"手机号格式错误\"}");
            }
            SMS.put(phone, String.format(Locale.US, "%06d", new SecureRandom().nextInt(1_000_000)));
            return json("{\"status\":\"success\"}");
        }

        /** Logs the phone in when the dynamic code matches its secret within two minutes either way. */
        private MockResponse phoneLogin(String phone, String otp, String device) {
            String secret = phone == null ? null : SMS.get(phone);
            if (secret == null) {
                return json("{\"status\":\"ClientError\",\"message\":\"请先获取验证码\"}");
            }
            if (!Totp.matches(phone, secret, otp)) {
                return json("{\"status\":\"ClientError\",\"message\":\"验证码错误\"}");
            }
            String token = "pt-" + Long.toHexString(new SecureRandom().nextLong());
            PHONE_TOKENS.put(token, phone);
            PHONE_SECRETS.put(token, secret);
            if (device != null) {
                DEVICE_PHONES.put(device, phone);
            }
            String mask = phone.substring(0, 3) + "****" + phone.substring(7);
            return json("{\"status\":\"success\",\"data\":{\"accessToken\":" + quote(token) + ",\"phoneNumMask\":" + quote(mask)
                    + ",\"phoneNum\":" + quote(phone) + ",\"checkCode\":" + quote(secret) + "}}");
        }

        private static List<String> split(String joined) {
            List<String> list = new ArrayList<>();
            if (joined != null) {
                for (String part : joined.split("_")) {
                    if (!part.isEmpty()) {
                        list.add(part);
                    }
                }
            }
            return list;
        }

        /** Form fields and query parameters of a request. */
        static Map<String, String> form(RecordedRequest request, HttpUrl url) {
            Map<String, String> map = new HashMap<>();
            for (String name : url.queryParameterNames()) {
                map.put(name, url.queryParameter(name));
            }
            String type = request.getHeader("Content-Type");
            if (type != null && type.contains("x-www-form-urlencoded")) {
                HttpUrl body = HttpUrl.get("http://form/?" + request.getBody().readUtf8());
                for (String name : body.queryParameterNames()) {
                    map.put(name, body.queryParameter(name));
                }
            }
            return map;
        }

        static String quote(String text) {
            return text == null ? "null" : new Gson().toJson(text);
        }

        static MockResponse json(String body) {
            return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
        }

        /** The answer to an account token this server did not issue (or no longer holds). */
        static MockResponse expired() {
            return json("{\"status\":\"AccountTokenExpired\",\"message\":\"账号登录已过期\"}");
        }
    }

    /** The server's side of the dynamic code: a TOTP of the phone number and its secret, one code a minute. */
    public static final class Totp {
        static boolean matches(String phone, String secret, String code) {
            long now = System.currentTimeMillis();
            for (int minutes = -2; minutes <= 2; minutes++) {
                if (code(phone, secret, now + minutes * 60_000L).equals(code)) {
                    return true;
                }
            }
            return false;
        }

        public static String code(String phone, String secret, long millis) {
            try {
                long epoch = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse("2012-09-12 18:10:00").getTime();
                byte[] key = MessageDigest.getInstance("SHA-1")
                        .digest(("sn=" + phone + "&secret_key=" + secret).getBytes(StandardCharsets.UTF_8));
                Mac mac = Mac.getInstance("HmacSHA1");
                mac.init(new SecretKeySpec(key, "HmacSHA1"));
                byte[] h = mac.doFinal(String.valueOf((millis - epoch) / 60000).getBytes(StandardCharsets.UTF_8));
                int offset = h[h.length - 1] & 0xF;
                int value = ((h[offset] & 0x7F) << 24) | ((h[offset + 1] & 0xFF) << 16) | ((h[offset + 2] & 0xFF) << 8) | (h[offset + 3] & 0xFF);
                return String.format(Locale.US, "%06d", value % 1_000_000);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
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
