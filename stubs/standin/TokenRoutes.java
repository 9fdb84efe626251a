/*
 * Stand-in for the maker's token and risk services (phone/checkPhoneToken, token/*, risk/*), which are not rebuilt.
 * Answers are computed from the tokens and request keys this server issued and the reports it received.
 */
package standin;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static standin.StandInServer.Routes.json;
import static standin.StandInServer.Routes.quote;

public final class TokenRoutes implements StandInServer.RouteSet {
    /** The web-login keys handed out (token/generateAuthKey): key to the account token it stands for. */
    public static final Map<String, String> AUTH_KEYS = new ConcurrentHashMap<>();
    /** The push client ids phones registered (token/sendUserInfo), which their push receipts name. */
    static final Set<String> PUSH_CLIENTS = ConcurrentHashMap.newKeySet();
    /** The fingerprints of devices reported as cloned copies of the app. */
    private static final Set<String> CLONES = ConcurrentHashMap.newKeySet();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String SUCCESS = "{\"status\":\"success\"}";

    @Override
    public MockResponse answer(RecordedRequest request, HttpUrl url, Map<String, String> form) {
        switch (url.encodedPath()) {
            case "/phone/checkPhoneToken":
                // the request names no token: the device proves itself with the sign made with its request key
                if (form.get("r") == null) {
                    return error("ClientError", "参数错误");
                }
                return LoginRoutes.signedWithIssuedDKey(url, form) ? json(SUCCESS) : error("DKeyExpired", "请求密钥已失效");
            case "/token/generateAuthKey":
                return authKey(form.get("token"));
            case "/token/sendUserInfo":
                return pushRegistration(form);
            case "/token/expired/report":
                return StandInServer.ACCOUNT_TOKENS.containsKey(String.valueOf(form.get("accountToken")))
                        && !empty(form.get("oldDeviceId")) ? json(SUCCESS) : error("ClientError", "参数错误");
            case "/risk/main-app/claim":
                return claim(form.get("packageName"), form.get("fingerprint"));
            case "/risk/clone-app/report":
                if (empty(form.get("packageName")) || empty(form.get("cloneType")) || empty(form.get("fingerprint"))) {
                    return error("ClientError", "参数错误");
                }
                if ("true".equals(form.get("systemClone"))) {
                    CLONES.add(form.get("fingerprint"));
                }
                return json(SUCCESS);
            default:
                return null;
        }
    }

    /** A key a web page logs the account in with; the account token must be one this server issued. */
    private static MockResponse authKey(String accountToken) {
        if (accountToken == null || !StandInServer.ACCOUNT_TOKENS.containsKey(accountToken)) {
            return error("AccountTokenExpired", "账号登录已过期");
        }
        String key = "ak-" + Long.toHexString(RANDOM.nextLong());
        AUTH_KEYS.put(key, accountToken);
        return json("{\"status\":\"success\",\"data\":" + quote(key) + "}");
    }

    /** Registers a push client for the phone token ("phone") or the '_'-joined account tokens ("user") it names. */
    private static MockResponse pushRegistration(Map<String, String> form) {
        String type = form.get("type");
        String tokens = form.get("value");
        if (empty(form.get("token")) || empty(tokens)) {
            return error("ClientError", "参数错误");
        }
        if ("phone".equals(type)) {
            if (!StandInServer.PHONE_TOKENS.containsKey(tokens)) {
                return error("PhoneTokenExpired", "手机令牌已过期");
            }
            PUSH_CLIENTS.add(form.get("token"));
            return json(SUCCESS);
        }
        if ("user".equals(type)) {
            for (String token : tokens.split("_")) {
                if (!token.isEmpty() && !StandInServer.ACCOUNT_TOKENS.containsKey(token)) {
                    return error("AccountTokenExpired", "账号登录已过期");
                }
            }
            PUSH_CLIENTS.add(form.get("token"));
            return json(SUCCESS);
        }
        return error("ClientError", "参数错误");
    }

    /** The app may run unless its device was reported as a cloned copy. */
    private static MockResponse claim(String packageName, String fingerprint) {
        if (empty(packageName) || empty(fingerprint)) {
            return error("ClientError", "参数错误");
        }
        boolean allowed = !CLONES.contains(fingerprint);
        return json("{\"status\":\"success\",\"data\":{\"allowUse\":" + allowed + ",\"displayMessage\":"
                + quote(allowed ? "" : "检测到多开环境，暂无法使用") + "}}");
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private static MockResponse error(String status, String message) {
        return json("{\"status\":" + quote(status) + ",\"message\":" + quote(message) + "}");
    }
}
