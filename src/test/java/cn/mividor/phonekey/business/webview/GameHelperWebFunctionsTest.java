/*
 * Opens four game-helper web screens from the helper tab's settings list and plays each page's
 * part. The page URL is checked for the account token, phone and device id and fetched over HTTP;
 * requests are then built as the page builds them, with the app's SigningAndEncryption bridge
 * handler signing the form before it is posted. The ShowMessage, GoBackToLastPage and TokenExpired
 * messages go through StandInPage.callHandler, and their effects on the activity, the toasts and
 * the stored account token are checked. The account field is set at the start of the test and read
 * by every helper, so they must run after it.
 */
package cn.mividor.phonekey.business.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonParser;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import cn.draritix.BridgeWebView;
import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.MainScreens;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.StandInPage;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.gamehelper.Players;
import cn.mividor.phonekey.business.gamehelper.gamelog.GameLogWebActivity;
import cn.mividor.phonekey.business.gamehelper.password.ModifyGamePasswordWebActivity;
import cn.mividor.phonekey.business.gamehelper.selfclosed.SelfClosedWebActivity;
import cn.mividor.phonekey.business.gamehelper.selfunblock.SelfUnBlockWebActivity;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.util.project.PhoneUtil;
import standin.LoginRoutes;

/**
 * The game-helper web functions: each page opens with the common parameters, its requests go out signed by the app,
 * and its messages (ShowMessage, GoBackToLastPage, TokenExpired) reach the app.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHelperWebFunctionsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final MainScreens screens = new MainScreens();
    /**
     * Account token of the logged-in player; helpers put it into the expected URL, the page's
     * option list and each form.
     */
    private String account;

    @Test
    public void sealUnsealTheGameLogAndTheInGamePassword() throws Exception {
        account = Players.accountLoggedIn(context, "13200132000", "web4001");
        MainActivity main = screens.add(Players.helperTab(context));

        BridgeWebView seal = opened(main, "自助封停", SelfClosedWebActivity.class, "https://api.example/account/selfSeal?");
        assertEquals("封停成功", pageCall(seal, "https://api.example/account/selfSeal", "serverId", "101"));
        // needPop with a delay of 1 shows the toast now and finishes the screen once a second of
        // looper time has passed.
        StandInPage.callHandler(seal, "ShowMessage", "{\"message\":\"封停成功\",\"needPop\":true,\"delay\":1}");
        assertEquals("封停成功", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((Activity) seal.getContext()).isFinishing());

        Map<String, String> form = new HashMap<>(Map.of("accountToken", account, "serverId", "201", "deviceId", UrlCommonParamters.getDeviceId()));
        // The form is what the app would sign, but the key comes from LoginRoutes.issueDKey for a
        // different device id, so the signature does not match this device and the body comes back
        // empty.
        String sign = PhoneUtil.sign("/account/selfSeal?" + PhoneUtil.signString(form), LoginRoutes.issueDKey("another-device"), "UTF-8");
        assertEquals("", StandInPage.post("https://api.example/account/selfSeal", "accountToken", account, "serverId", "201",
                "deviceId", UrlCommonParamters.getDeviceId(), "sign", sign, "signType", "MD5")); // signed with another device's key: 401

        BridgeWebView unseal = opened(main, "自助解封", SelfUnBlockWebActivity.class, "https://api.example/account/selfUnSeal?");
        assertEquals("该角色未封停", pageCall(unseal, "https://api.example/account/selfUnSeal", "serverId", "201")); // the wrong server picked
        assertEquals("解封成功", pageCall(unseal, "https://api.example/account/selfUnSeal", "serverId", "101"));
        StandInPage.callHandler(unseal, "GoBackToLastPage", null);
        assertTrue(((Activity) unseal.getContext()).isFinishing());

        BridgeWebView password = opened(main, "修改游戏密码", ModifyGamePasswordWebActivity.class, "https://api.example/account/changeGamePwd?");
        assertEquals("密码已修改", pageCall(password, "https://api.example/account/changeGamePwd", "newPassword", "new_4001"));

        // The game log lives on another host and must list the three actions above in the order
        // they were taken.
        BridgeWebView log = opened(main, "游戏日志", GameLogWebActivity.class, "https://api.game-portal.example/gamelog/selectAccount?");
        String answer = post(log, "https://api.game-portal.example/gamelog/selectAccount");
        assertEquals("[\"自助封停 紫气东来\",\"自助解封 紫气东来\",\"修改游戏密码\"]",
                JsonParser.parseString(answer).getAsJsonObject().get("data").toString());

        StandInPage.post("https://api.example/account/logout", "accountToken", account); // the account is logged out elsewhere
        String expired = post(log, "https://api.game-portal.example/gamelog/selectAccount");
        // After the logout the same signed request comes back with status AccountTokenExpired
        // instead of data.
        assertEquals("AccountTokenExpired", JsonParser.parseString(expired).getAsJsonObject().get("status").getAsString());
        StandInPage.callHandler(log, "TokenExpired", "{\"expiredType\":\"AccountTokenExpired\",\"token\":\"" + account + "\"}");
        assertEquals(context.getString(R.string.net_error_accounttoken_relogin), ShadowToast.getTextOfLatestToast());
        // The TokenExpired message must show the re-login toast and clear the stored account
        // token.
        assertTrue(TextUtils.isEmpty(new AccountModel(context).loadAccountToken()));
    }

    /** Taps the settings row; returns the page of the web screen it opens, loaded as the WebView would, with the account in it. */
    private BridgeWebView opened(MainActivity main, String row, Class<? extends Activity> type, String prefix) throws Exception {
        RecyclerView settings = main.findViewById(R.id.rv_game_helper_personalized_settings);
        assertTrue(Host.idleUntil(() -> Host.texts(settings).contains(row), 5_000));
        // The row index is found from the list of texts, which matches the child index only while
        // each row yields one text.
        settings.getChildAt(Host.texts(settings).indexOf(row)).performClick();
        Activity web = Host.openNextStarted();
        assertTrue(type.isInstance(web));
        BridgeWebView page = web.findViewById(R.id.wv_content);
        // Robolectric's WebView records the loaded URL; the page itself is fetched with a separate
        // OkHttp call below.
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(prefix) && url.contains("accToken=" + account) && url.contains("&phoneNo=13200132000&deviceId="));
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            String html = response.body().string();
            // The page must offer the account as an option, showing the token in the URL reached
            // the server.
            assertTrue(html, html.contains("<option value=\"" + account + "\">"));
        }
        return page;
    }

    /** The page's request for the account: its form signed by the app (SigningAndEncryption), then posted; returns the message. */
    private String pageCall(BridgeWebView page, String url, String field, String value) throws Exception {
        return JsonParser.parseString(post(page, url, field, value)).getAsJsonObject().get("message").getAsString();
    }

    /**
     * Builds the page's JSON for the bridge, signs it through the app and posts the signed form;
     * fields come as name, value pairs and an unpaired last name is dropped.
     */
    private String post(BridgeWebView page, String url, String... fields) throws Exception {
        // The object is left open so the field pairs can be appended; the "}}" in the handler
        // payload closes it and the outer object.
        StringBuilder pars = new StringBuilder("{\"accountToken\":\"" + account + "\"");
        for (int i = 0; i + 1 < fields.length; i += 2) {
            pars.append(",\"").append(fields[i]).append("\":\"").append(fields[i + 1]).append('"');
        }
        String signed = StandInPage.callHandler(page, "SigningAndEncryption", "{\"url\":\"" + url.replaceFirst("https://[^/]+", "") + "\",\"pars\":" + pars + "}}");
        List<String> form = new ArrayList<>();
        // The signed form is split on '&' and each pair at its first '='; both sides are
        // URL-decoded and flattened into the name, value list StandInPage.post takes, so
        // "sign=ab%3D" gives "sign", "ab=".
        for (String pair : JsonParser.parseString(signed).getAsJsonObject().get("form").getAsString().split("&")) {
            form.add(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), "UTF-8"));
            form.add(URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
        }
        return StandInPage.post(url, form.toArray(new String[0]));
    }
}
