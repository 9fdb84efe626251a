/*
 * Stand-in for the maker's phone-key servers behind the account-security tab's key functions (the accounts bound to
 * this phone's key and unbinding one), which are not rebuilt. These requests name no token: the device is the one
 * whose request key (DKey) signed the request, and its phone the one last logged in on it. Answers are computed from
 * that and the accounts whose phone key is open (AccountRoutes).
 */
package standin;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static standin.StandInServer.Routes.json;
import static standin.StandInServer.Routes.quote;

public final class KeyRoutes implements StandInServer.RouteSet {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The encrypted account strings handed out in the lists, to the account names. */
    private static final Map<String, String> ENCRYPTED = new ConcurrentHashMap<>();

    @Override
    public MockResponse answer(RecordedRequest request, HttpUrl url, Map<String, String> form) {
        switch (url.encodedPath()) {
            case "/account/getAccountsEkeyBind":
            case "/account/unBindPhoneEkey":
                break;
            default:
                return null;
        }
        String device = LoginRoutes.signingDevice(url, form);
        if (device == null) {
            return new MockResponse().setResponseCode(401);
        }
        String phone = StandInServer.DEVICE_PHONES.get(device);
        if (phone == null) {
            return json("{\"status\":\"PhoneTokenExpired\",\"message\":\"请先登录手机令牌\"}");
        }
        return "/account/unBindPhoneEkey".equals(url.encodedPath()) ? unbind(phone, form) : bound(phone);
    }

    /** Whether the account's phone key is open on this phone (its certified phone). */
    private static boolean boundTo(String name, String phone) {
        return name != null && AccountRoutes.EKEY.getOrDefault(name, false) && phone.equals(LoginRoutes.certifiedPhone(name));
    }

    /** The accounts whose phone key is open on the phone, each the main key (type 0); DataNotFound when none. */
    private static MockResponse bound(String phone) {
        StringBuilder data = new StringBuilder();
        for (String name : AccountRoutes.EKEY.keySet()) {
            if (boundTo(name, phone)) {
                String encrypted = "ae-" + Long.toHexString(RANDOM.nextLong());
                ENCRYPTED.put(encrypted, name);
                data.append(data.length() == 0 ? "" : ",").append("{\"UserId\":").append(Math.abs(name.hashCode()))
                        .append(",\"Account\":").append(quote(name)).append(",\"EkeyType\":0,\"TypeDescription\":\"主乾坤锁\"")
                        .append(",\"BindStatus\":\"1\",\"BindStatusDescription\":\"已绑定\",\"accountEKeyType\":1")
                        .append(",\"account_enc\":").append(quote(encrypted)).append('}');
            }
        }
        if (data.length() == 0) {
            return json("{\"status\":\"DataNotFound\",\"message\":\"暂无绑定的账号\"}");
        }
        return json("{\"status\":\"success\",\"data\":[" + data + "]}");
    }

    /** Closes a main key with the account's password and the phone's dynamic code. */
    private static MockResponse unbind(String phone, Map<String, String> form) {
        String name = form.get("aesAccount") == null ? null : ENCRYPTED.get(form.get("aesAccount"));
        if (!boundTo(name, phone) || !"true".equals(form.get("isMain")) || !"0".equals(form.get("ekeyType"))) {
            return json("{\"status\":\"ClientError\",\"message\":\"该账号未绑定此乾坤锁\"}");
        }
        String secret = StandInServer.SMS.get(phone);
        if (secret == null || form.get("opt") == null || !StandInServer.Totp.matches(phone, secret, form.get("opt"))) {
            return json("{\"status\":\"ClientError\",\"message\":\"动态码错误\"}");
        }
        if (!LoginRoutes.passwordMd5(name, form.get("password"))) {
            return json("{\"status\":\"ClientError\",\"message\":\"密码错误\"}");
        }
        AccountRoutes.EKEY.remove(name);
        return json("{\"status\":\"success\",\"message\":\"解绑成功\"}");
    }
}
