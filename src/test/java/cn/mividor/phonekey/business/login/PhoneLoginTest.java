/*
 * Drives phone login end to end under Robolectric. Launching PhoneLoginActivity must start
 * PhoneLoginWebActivity, whose WebView loads the phone-login URL. The test then plays the page's
 * part: it posts to StandInServer as the page would and calls the app's bridge handlers with the
 * page's JSON. sentToPage reads back what the app evaluated into the page. The checks cover what
 * PhoneModel stores, that user info reaches the server afterwards, and that account binding starts
 * with the web screen finishing.
 */
package cn.mividor.phonekey.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.draritix.BridgeWebView;
import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.StandInPage;
import cn.mividor.phonekey.business.login.account.AccountLoginWebActivity;
import cn.mividor.phonekey.business.login.phone.PhoneLoginActivity;
import cn.mividor.phonekey.business.login.phone.PhoneLoginWebActivity;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.util.crypto.AesUtil;
import cn.mividor.phonekey.util.crypto.Base64Util;
import standin.StandInServer;

/** Phone login: the native entry opens the web page, whose check code and login result the app handles. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    /**
     * One phone for the whole flow: it keys StandInServer.SMS and must match the number decrypted
     * from storage.
     */
    private static final String PHONE = "13700137000";

    /**
     * Runs before each test, so each test starts StandInServer and then calls Host.freshProcess.
     */
    @Before
    public void start() throws Exception {
        StandInServer.start();
        Host.freshProcess();
    }

    @Test
    public void pageLoginStoresThePhoneAndGoesOnToAccountBinding() throws Exception {
        Host.launch(PhoneLoginActivity.class, new Intent());
        // The native entry only hands over: the next started activity must be the web login
        // screen.
        Activity web = Host.openNextStarted();
        assertTrue(web instanceof PhoneLoginWebActivity);
        BridgeWebView page = web.findViewById(R.id.wv_content);
        String url = shadowOf(page).getLastLoadedUrl();
        // Only the prefix and suffix are checked; the device id value in between is not.
        assertTrue(url, url.startsWith("https://api.example/phone/phoneLogin?deviceId="));
        assertTrue(url, url.endsWith("&osType=android"));

        // Asks for a code as the page would; StandInServer.SMS then holds the code sent to PHONE.
        StandInPage.post("https://api.example/phone/sendCode", "phone", PHONE);
        String secret = StandInServer.SMS.get(PHONE);
        // An empty checkCode must be refused with a toast before any verification.
        StandInPage.callHandler(page, "checkcode", "{\"checkCode\":\"\",\"inputPhoneNum\":\"" + PHONE + "\"}");
        assertEquals("短信验证码不能为空", ShadowToast.getTextOfLatestToast());
        StandInPage.callHandler(page, "checkcode", "{\"checkCode\":\"" + secret + "\",\"inputPhoneNum\":\"" + PHONE + "\"}");
        // With the right code the app answers through the page's checkcodeback handler, and that
        // answer's data is the otp the login call needs.
        String otp = sentToPage(page, "checkcodeback");
        String login = StandInPage.post("https://api.example/phone/login", "phone", PHONE, "otp", otp);
        // Counts requests seen so far, so the wait below looks only at requests made after
        // phoneloginSuccess.
        int seen = StandInServer.SEEN.size();
        StandInPage.callHandler(page, "phoneloginSuccess", login);

        PhoneModel phoneModel = new PhoneModel(web);
        // The stored token must be data.accessToken from the login response passed to the handler.
        String token = JsonParser.parseString(login).getAsJsonObject().getAsJsonObject("data").get("accessToken").getAsString();
        assertEquals(token, phoneModel.loadPhoneToken());
        // Phone and code are stored AES-encrypted with the local key and IV, then Base64; decoding
        // and decrypting in that reverse order recovers them.
        AesUtil aes = new AesUtil(AesUtil.LOCAL_KEY, AesUtil.LOCAL_IV);
        assertEquals(PHONE, aes.decrypt(Base64Util.decode(phoneModel.loadPhoneNumberAes())));
        assertEquals(secret, aes.decrypt(Base64Util.decode(phoneModel.loadVerificationCodeAes())));
        // skip(seen) drops earlier requests; polls up to 5000 ms for one ending in
        // /token/sendUserInfo.
        assertTrue(Host.idleUntil(() -> StandInServer.SEEN.stream().skip(seen).anyMatch(r -> r.endsWith("/token/sendUserInfo")), 5_000));
        // Success must go on to AccountLoginWebActivity flagged as a first login and close the web
        // login screen.
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(AccountLoginWebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(AccountLoginWebActivity.FIRST_LOGIN_TAG, false));
        assertTrue(web.isFinishing());
    }

    /** The data of the app's last message to the page, sent to the page's handler of that name. */
    static String sentToPage(BridgeWebView page, String handler) {
        // The app's message is a JSON string literal between the first '(' and the last ')'. For
        // js f("{\"handlerName\":\"h\",\"data\":\"x\"}") the literal is parsed to its text, which
        // is parsed again as an object giving handler h and data x.
        String js = shadowOf(page).getLastEvaluatedJavascript();
        String message = JsonParser.parseString(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'))).getAsString();
        JsonObject json = JsonParser.parseString(message).getAsJsonObject();
        // Fails if the last message went to another handler, so a stale message is not read as the
        // expected one.
        assertEquals(handler, json.get("handlerName").getAsString());
        return json.get("data").getAsString();
    }
}
