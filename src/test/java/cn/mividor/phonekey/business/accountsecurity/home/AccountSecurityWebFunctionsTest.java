/*
 * Runs the account tab's web-based functions end to end: listing a phone's accounts, resetting a
 * password with an SMS code, and certifying another phone. Each function opens a web activity. The
 * test checks the URL loaded into its BridgeWebView and fetches the served HTML directly with
 * OkHttp. A page's own requests are reproduced by asking the app, through the SigningAndEncryption
 * bridge handler, to sign a form, and the test then posts that form itself. The main activity is
 * built directly with Robolectric after Host.startProgram, and it is destroyed in end().
 */
package cn.mividor.phonekey.business.accountsecurity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import cn.draritix.BridgeWebView;
import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.StandInPage;
import cn.mividor.phonekey.TestAccounts;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.accountsecurity.authphone.AuthPhoneWebActivity;
import cn.mividor.phonekey.business.accountsecurity.password.ChangePasswordActivity;
import cn.mividor.phonekey.business.accountsecurity.queryaccount.phone.QueryPhoneBindAccountWebActivity;
import cn.mividor.phonekey.model.PhoneModel;
import standin.GateRoutes;
import standin.StandInServer;

/** Tab 1's web functions: the phone's accounts, finding a password, certifying a phone; each page's own calls signed by the app. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityWebFunctionsTest {
    /**
     * The phone under which both accounts are registered, and to which the password code is sent.
     */
    private static final String PHONE = "13600136951";
    /**
     * Base of the query and password pages; answer() strips the scheme and host, so the handler
     * sees only the path.
     */
    private static final String VENDOR = "https://api.vendor.example/account/";
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    @Before
    public void start() throws Exception {
        // The server is started and the process state is reset before each test.
        StandInServer.start();
        Host.freshProcess();
    }

    @After
    public void end() {
        controller.pause().stop().destroy();
        new PhoneModel(context).cleanPhoneToken();
    }

    @Test
    public void thePhonesAccountsANewPasswordAndANewCertifiedPhone() throws Exception {
        Host.startProgram(); // the start chain fetches the request key
        String phoneToken = TestAccounts.phoneWithAccounts(context, PHONE, "web501", "web502");
        String account = TestAccounts.accountLoggedIn(context, PHONE, phoneToken, "web501", "");
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.ll_tab_account_center) != null, 10_000));
        main.findViewById(R.id.ll_tab_account_center).performClick();
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.fl_phone_bind_account_find).isShown(), 10_000));

        main.findViewById(R.id.fl_phone_bind_account_find).performClick();
        BridgeWebView query = opened(QueryPhoneBindAccountWebActivity.class);
        String url = shadowOf(query).getLastLoadedUrl();
        // The query page gets the phone token as its first parameter and the phone number as a
        // later parameter, with & on both sides.
        assertTrue(url, url.startsWith(VENDOR + "accountQuery?phoneToken=" + phoneToken) && url.contains("&phoneNo=" + PHONE + "&"));
        // The served HTML offers the phone's other account as a select option.
        assertTrue(html(url).contains("<option value=\"web502\">"));
        // Both accounts are listed while both are tied to this phone.
        assertEquals("[\"web501\",\"web502\"]", answer(query, VENDOR + "accountQuery", "phoneToken", phoneToken).get("data").toString());

        tapFunction(main, "修改找回密码");
        BridgeWebView find = opened(ChangePasswordActivity.class);
        assertTrue(html(shadowOf(find).getLastLoadedUrl()).contains("<option value=\"web501\">"));
        // The posted request makes the server issue the FindPwd code, which GateRoutes.TEXTS then
        // holds under the key sourceType/phone.
        StandInPage.post("https://api.example/sms/sending", "sourceType", "FindPwd", "phone", PHONE); // the page's request for the code
        String code = GateRoutes.TEXTS.get("FindPwd/" + PHONE);
        // The same code is used again for the valid attempt, so the first rejection leaves the
        // code usable.
        assertEquals("密码为6-16位字母、数字或下划线", message(find, VENDOR + "findPwd", "phoneToken", phoneToken, "account", "web502",
                "newPassword", "new", "checkCode", code)); // too short
        assertEquals("密码已修改", message(find, VENDOR + "findPwd", "phoneToken", phoneToken, "account", "web502",
                "newPassword", "new_502", "checkCode", code));
        // A login with the new password that returns a temporaryToken shows that web502's password
        // changed.
        assertTrue(StandInPage.post("https://api.example/account/uplinkLogin", "account", "web502", "password", "new_502",
                "phoneToken", phoneToken).contains("\"temporaryToken\""));

        tapFunction(main, "认证手机");
        BridgeWebView certify = opened(AuthPhoneWebActivity.class);
        assertTrue(shadowOf(certify).getLastLoadedUrl().startsWith("https://api.example/account/mobilePhoneCertify?phoneToken=" + phoneToken));
        // The certify code goes to the new number and is kept under CertifyPhone/ plus that
        // number.
        StandInPage.post("https://api.example/sms/sending", "sourceType", "CertifyPhone", "accountToken", account, "phone", "13600136952");
        assertEquals("认证成功", message(certify, "https://api.example/account/mobilePhoneCertify", "accountToken", account,
                "mobile", "13600136952", "checkCode", GateRoutes.TEXTS.get("CertifyPhone/13600136952")));
        // Once web501 is certified to another number, the query for this phone lists only web502.
        assertEquals("[\"web502\"]", answer(query, VENDOR + "accountQuery", "phoneToken", phoneToken).get("data").toString());
    }

    private static void tapFunction(MainActivity main, String name) throws InterruptedException {
        RecyclerView functions = main.findViewById(R.id.rv_account_security_community);
        // The row is found by its name among the list's texts, and its content view is clicked
        // rather than the row itself.
        assertTrue(Host.idleUntil(() -> Host.texts(functions).contains(name), 5_000));
        View item = functions.getChildAt(Host.texts(functions).indexOf(name));
        item.findViewById(R.id.rl_community_security_item_content).performClick();
    }

    private static BridgeWebView opened(Class<? extends Activity> type) throws Exception {
        // Takes the next activity the app started, checks its type, and returns its web view.
        Activity web = Host.openNextStarted();
        assertTrue(String.valueOf(web), type.isInstance(web));
        return web.findViewById(R.id.wv_content);
    }

    private static String html(String url) throws Exception {
        // Fetches the page outside the web view so its HTML can be read; try-with-resources closes
        // the response.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    private static String message(BridgeWebView page, String url, String... fields) throws Exception {
        return answer(page, url, fields).get("message").getAsString();
    }

    /** The page's request: its form signed by the app (SigningAndEncryption), then posted. */
    private static JsonObject answer(BridgeWebView page, String url, String... fields) throws Exception {
        JsonObject pars = new JsonObject();
        // Fields alternate between name and value; because of the i + 1 bound, an unpaired last
        // name is dropped.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            pars.addProperty(fields[i], fields[i + 1]);
        }
        // The handler receives only the path, for example VENDOR + "findPwd" becomes
        // /account/findPwd, together with the fields as pars.
        String signed = StandInPage.callHandler(page, "SigningAndEncryption", "{\"url\":\"" + url.replaceFirst("https://[^/]+", "") + "\",\"pars\":" + pars + "}");
        List<String> form = new ArrayList<>();
        // The handler replies with JSON whose form field is a URL-encoded query string; each pair
        // is split at its first = and decoded back into alternating name and value for
        // StandInPage.post.
        for (String pair : JsonParser.parseString(signed).getAsJsonObject().get("form").getAsString().split("&")) {
            form.add(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), "UTF-8"));
            form.add(URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
        }
        // The reply is parsed as a JSON object, from which the callers read data or message.
        return JsonParser.parseString(StandInPage.post(url, form.toArray(new String[0]))).getAsJsonObject();
    }
}
