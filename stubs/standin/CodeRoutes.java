/*
 * Stand-in for the maker's servers, tab 0 of the app (dynamic code, QR-login state): the QR-login setting of each
 * account, which its owner sets on the maker's website.
 */
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class CodeRoutes implements StandInServer.RouteSet {
    /** The QR-login setting ("open", "close" or "suspend") of the accounts, by account token. */
    public static final Map<String, String> QR_LOGIN = new ConcurrentHashMap<>();

    @Override
    public MockResponse answer(RecordedRequest request, HttpUrl url, Map<String, String> form) {
        if ("/account/qrCodeStatus".equals(url.encodedPath())) {
            return qrCodeStatus(form.get("accountToken"));
        }
        return null;
    }

    /** An account the server knows answers its setting (never opened: "close"); any other token has expired. */
    private static MockResponse qrCodeStatus(String token) {
        if (token == null || !(QR_LOGIN.containsKey(token) || StandInServer.ACCOUNT_TOKENS.containsKey(token))) {
            return StandInServer.Routes.expired();
        }
        String state = QR_LOGIN.getOrDefault(token, "close");
        return StandInServer.Routes.json("{\"status\":\"success\",\"data\":[{\"qrActivate\":" + StandInServer.Routes.quote(state) + "}]}");
    }
}
