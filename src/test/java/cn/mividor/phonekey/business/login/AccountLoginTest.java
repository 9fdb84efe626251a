package cn.mividor.phonekey.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.draritix.BridgeWebView;
import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.StandInPage;
import cn.mividor.phonekey.TestAccounts;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.login.account.AccountLoginActivity;
import cn.mividor.phonekey.business.login.account.AccountLoginWebActivity;
import cn.mividor.phonekey.model.AccountModel;
import standin.LoginRoutes;
import standin.StandInServer;

/** Account login: the page's uplink text message, the app polling the server with the dynamic code, the new account. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    /**
     * The phone number used for registration, the phone login and the uplink message.
     */
    private static final String PHONE = "13600136000";

    @Before
    public void start() throws Exception {
        StandInServer.start();
        Host.freshProcess();
    }

    @Test
    public void uplinkMessageLoginAddsTheAccountAsCurrent() throws Exception {
        StandInPage.post("https://api.example/phone/sendCode", "phone", PHONE);
        StandInPage.post("https://api.example/account/register", "account", "ua1001", "password", "pw1001",
                "phone", PHONE, "code", StandInServer.SMS.get(PHONE),
                "trueName", "张三", "idNumber", "11010519491231002X", "email", "ua@example.com");
        // Logs the phone in and keeps the token that the login page's address must carry.
        String phoneToken = TestAccounts.phoneWithAccounts(RuntimeEnvironment.getApplication(), PHONE);
        Host.launch(AccountLoginActivity.class, new Intent());
        Activity web = Host.openNextStarted();
        assertTrue(web instanceof AccountLoginWebActivity);
        BridgeWebView page = web.findViewById(R.id.wv_content);
        String url = shadowOf(page).getLastLoadedUrl();
        // The page address begins with newAddAccount and the device id.
        assertTrue(url, url.startsWith("https://api.example/account/newAddAccount?deviceId="));
        // The same address carries the phone, its token and accountbinding=true, in that order.
        assertTrue(url, url.contains("&phoneNo=" + PHONE + "&phoneToken=" + phoneToken + "&accountbinding=true"));

        // The GetDynamicCode handler answers with exactly six digits.
        assertTrue(StandInPage.callHandler(page, "GetDynamicCode", null).matches("\\d{6}"));
        String start = StandInPage.post("https://api.example/account/uplinkLogin", "account", "ua1001", "password", "pw1001",
                "phoneToken", phoneToken);
        JsonObject sms = JsonParser.parseString(start).getAsJsonObject().getAsJsonObject("data");
        // The copy handler gets the data object and starts a SENDTO intent for the SMS app.
        StandInPage.callHandler(page, "copy", sms.toString());
        Intent smsApp = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, smsApp.getAction());
        // The operate info is built from the data's temporaryToken and text, plus the credentials
        // and the remark 主号 that is checked at the end.
        String operateInfo = "{\"temporaryToken\":\"" + sms.get("temporaryToken").getAsString() + "\",\"account\":\"ua1001\","
                + "\"password\":\"pw1001\",\"msgContent\":\"" + sms.get("text").getAsString() + "\",\"group\":\"\",\"remark\":\"主号\"}";
        StandInPage.callHandler(page, "recursiveAccountLogin", operateInfo);
        AccountModel accountModel = new AccountModel(web);
        // the message is not sent yet: the server answers unSendUpMsg and the app keeps asking
        assertTrue(Host.idleUntil(() -> StandInServer.SEEN.stream().anyMatch(r -> r.endsWith("/account/newlogin")), 5_000));
        // While waiting, a dialog is showing and the operate info is stored in the account model.
        assertNotNull(Host.dialog());
        assertNotNull(accountModel.getAccountLoginOperateInfo());
        // The recipient comes from the intent's scheme-specific part and the body from its
        // sms_body extra, as an SMS app would send them.
        LoginRoutes.uplinkSms(PHONE, smsApp.getData().getSchemeSpecificPart(), smsApp.getStringExtra("sms_body"));
        // Once the message is recorded, the next poll succeeds and the web activity finishes; the
        // wait allows 8 s.
        assertTrue(Host.idleUntil(web::isFinishing, 8_000));
        assertEquals(MainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // The stored operate info is removed after the login succeeds.
        assertNull(accountModel.getAccountLoginOperateInfo());
        assertTrue(accountModel.loadNativeAccountIsExist(accountModel.loadAccountToken()));
        // The mask keeps the first two and last two characters, so ua1001 becomes ua plus four
        // stars plus 01.
        assertEquals("ua****01", accountModel.loadAccountMask());
        assertEquals("主号", accountModel.loadAccountRemark());
    }
}
