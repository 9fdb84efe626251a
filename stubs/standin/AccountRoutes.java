/*
 * Stand-in for the maker's account servers behind tab 1 of the app (the account card, security level, phone key,
 * bound accounts, child keys, account manager) and game recharge, which are not rebuilt. Answers are computed from
 * the request and the accounts this server issued tokens for (StandInServer.ACCOUNT_TOKENS).
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static standin.StandInServer.Routes.json;
import static standin.StandInServer.Routes.quote;

public final class AccountRoutes implements StandInServer.RouteSet {
    /** When each account token was bound to its phone: the first time this server saw it. */
    private static final Map<String, Long> BOUND = new ConcurrentHashMap<>();
    /** Accounts (by name) whose phone key is open. */
    private static final Map<String, Boolean> EKEY = new ConcurrentHashMap<>();
    /** The game-coin balance of each account, by name. */
    static final Map<String, Double> GYB = new ConcurrentHashMap<>();

    @Override
    public MockResponse answer(RecordedRequest request, HttpUrl url, Map<String, String> form) {
        switch (url.encodedPath()) {
            case "/account/securityLevel":
                return securityLevel(form.get("accountToken"), form.get("op"));
            case "/account/getAccountBindInfo":
                return bindInfo(form.get("account_token"));
            case "/account/gyb":
                return gyb(form.get("accountToken"));
            case "/account/phonekeyBinding":
                return phoneKeyBinding(form.get("accountToken"), form.get("opt"));
            default:
                return null;
        }
    }

    /** The account name of a token this server issued or holds a QR-login setting for (as CodeRoutes); else null. */
    static String accountOf(String token) {
        String name = token == null ? null : StandInServer.ACCOUNT_TOKENS.get(token);
        if (name == null && token != null && CodeRoutes.QR_LOGIN.containsKey(token)) {
            name = token;
        }
        if (name != null) {
            BOUND.putIfAbsent(token, System.currentTimeMillis());
        }
        return name;
    }

    private static MockResponse expired() {
        return json("{\"status\":\"AccountTokenExpired\",\"message\":\"账号登录已过期\"}");
    }

    /**
     * The states of one account (op "single") or of several '_'-joined ones (op "list"; unknown tokens are left out).
     * Every account this server holds has a certified phone (its login needs one); the level is SAFE with the
     * phone key open as well, UNSAFE without it.
     */
    private MockResponse securityLevel(String tokens, String op) {
        if (tokens == null || tokens.isEmpty() || !(tokens.contains("_") ? "list" : "single").equals(op)) {
            return json("{\"status\":\"ClientError\",\"message\":\"参数错误\"}");
        }
        StringBuilder data = new StringBuilder();
        for (String token : tokens.split("_")) {
            String name = accountOf(token);
            if (name == null) {
                if ("single".equals(op)) {
                    return expired();
                }
                continue;
            }
            boolean ekey = EKEY.getOrDefault(name, false);
            data.append(data.length() == 0 ? "" : ",").append("{\"account_token\":").append(quote(token))
                    .append(",\"ekey_bind\":").append(ekey).append(",\"phone_bind\":true,\"phone_auth\":\"AuthFinish\"")
                    .append(",\"phone_security\":").append(quote(ekey ? "SAFE" : "UNSAFE"))
                    .append(",\"is_phone_account\":").append(name.matches("1\\d{10}"))
                    .append(",\"qr_activate\":").append(quote(CodeRoutes.QR_LOGIN.getOrDefault(token, "close"))).append('}');
        }
        return json("{\"status\":\"success\",\"data\":[" + data + "]}");
    }

    private MockResponse bindInfo(String token) {
        if (accountOf(token) == null) {
            return expired();
        }
        long time = BOUND.get(token);
        String text = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
        return json("{\"status\":\"success\",\"data\":{\"bind_time_str\":" + quote(text) + ",\"bind_time\":"
                + quote(String.valueOf(time / 1000)) + ",\"bind_status\":\"bind\"}}");
    }

    private MockResponse gyb(String token) {
        String name = accountOf(token);
        if (name == null) {
            return expired();
        }
        return json("{\"status\":\"success\",\"data\":" + GYB.getOrDefault(name, 0d) + "}");
    }

    /** Opens the account's phone key when the code is the dynamic code of the account's certified phone. */
    private MockResponse phoneKeyBinding(String token, String code) {
        String name = accountOf(token);
        if (name == null) {
            return expired();
        }
        String phone = LoginRoutes.certifiedPhone(name);
        String secret = phone == null ? null : StandInServer.SMS.get(phone);
        if (secret == null || code == null || !StandInServer.Totp.matches(phone, secret, code)) {
            return json("{\"status\":\"ClientError\",\"message\":\"动态码错误\"}");
        }
        EKEY.put(name, true);
        return json("{\"status\":\"success\"}");
    }
}
