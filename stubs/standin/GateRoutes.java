/*
 * Stand-in for the maker's SMS verification service as the gesture lock's "forgot" page uses it (sms/sending,
 * sms/verify): a six-digit code is texted for a purpose (sourceType) to a phone or an account and accepted once.
 * Purposes that let anyone text a typed phone number about a typed account first need an image captcha
 * (ServiceRoutes issues them).
 */
package standin;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class GateRoutes implements StandInServer.RouteSet {
    /**
     * The last code texted for each purpose and whom it was for ("purpose/phone" or "purpose/account name"), as the
     * phone's owner reads it.
     */
    public static final Map<String, String> TEXTS = new ConcurrentHashMap<>();
    /** The purposes whose texts the server sends only after the image captcha is read. */
    private static final Set<String> IMAGE_CAPTCHA_FIRST = Collections.singleton("CsItemsRecovered");

    @Override
    public MockResponse answer(RecordedRequest request, HttpUrl url, Map<String, String> form) {
        String purpose = form.get("sourceType");
        if (!url.encodedPath().equals("/sms/sending") && !url.encodedPath().equals("/sms/verify")) {
            return null;
        }
        // whom the code is for: the phone the request names, else its token's account, else (the app sends only the
        // purpose) the phone last logged in on the device whose request key signed it
        String token = form.get("accountToken");
        String account = token == null || token.isEmpty() ? null : AccountRoutes.accountOf(token);
        String device = LoginRoutes.signingDevice(url, form);
        String phone = form.get("phone");
        String to = phone != null && !phone.isEmpty() ? phone : account != null ? account
                : device == null ? null : StandInServer.DEVICE_PHONES.get(device);
        if (account == null && token != null && !token.isEmpty()) {
            return StandInServer.Routes.expired();
        } else if (to == null) {
            return device == null ? new MockResponse().setResponseCode(401)
                    : StandInServer.Routes.json("{\"status\":\"PhoneTokenExpired\",\"message\":\"请先登录手机令牌\"}");
        }
        switch (url.encodedPath()) {
            case "/sms/sending":
                if (purpose == null || purpose.isEmpty()) {
                    return StandInServer.Routes.json("{\"status\":\"ClientError\",\"message\":\"缺少短信类型\"}");
                }
                if (IMAGE_CAPTCHA_FIRST.contains(purpose) && !ServiceRoutes.captchaPasses(form.get("checkImgCodeCookie"), form.get("checkImgCode"))) {
                    return StandInServer.Routes.json("{\"status\":\"NeedImgCaptcha\",\"message\":\"请输入图片验证码\"}");
                }
                TEXTS.put(purpose + "/" + to, String.format(Locale.US, "%06d", new SecureRandom().nextInt(1_000_000)));
                // in both fields: some of the app's callers read the one, some the other
                return StandInServer.Routes.json("{\"status\":\"success\",\"message\":\"验证码已发送\",\"error_message\":\"验证码已发送\"}");
            case "/sms/verify":
                String sent = purpose == null ? null : TEXTS.get(purpose + "/" + to);
                if (sent == null) {
                    return StandInServer.Routes.json("{\"status\":\"ClientError\",\"message\":\"请先获取验证码\"}");
                }
                if (!sent.equals(form.get("checkCode"))) {
                    return StandInServer.Routes.json("{\"status\":\"ClientError\",\"message\":\"验证码错误\"}");
                }
                TEXTS.remove(purpose + "/" + to);
                return StandInServer.Routes.json("{\"status\":\"success\"}");
            default:
                return null;
        }
    }
}
