/*
 * Opens the change-key web page and plays that page's part against StandInServer. It logs a phone
 * and an account in, follows tab 1's function list to ChangeQKSWebActivity, and checks that the
 * loaded URL carries both tokens and that the served HTML offers the account. pageCall then has
 * the app's bridge sign the form and posts it, first with a wrong serial and then with the right
 * one, using a time-based code from the hardware key's pair. Finally ShowMessage is called, and
 * the test expects a toast and the activity finishing after its one-second delay. Setup starts the
 * server and a fresh process, and teardown destroys the activity and clears the stored phone
 * token.
 */
package cn.mividor.phonekey.business.accountsecurity.changeqks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.net.URLDecoder;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowToast;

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
import cn.mividor.phonekey.model.PhoneModel;
import standin.AccountRoutes;
import standin.StandInServer;

/** The change-key web page, opened from tab 1: its own request, signed by the app, moves the lock from the hardware key to the phone. */
@RunWith(RobolectricTestRunner.class)
public class ChangeQKSWebActivityTest {
    private static final String PHONE = "13600136942";
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    @Before
    public void start() throws Exception {
        StandInServer.start();
        Host.freshProcess();
    }

    @After
    public void end() {
        controller.pause().stop().destroy();
        new PhoneModel(context).cleanPhoneToken();
    }

    @Test
    public void thePageChangesTheHardwareKeyForThePhoneKey() throws Exception {
        Host.startProgram(); // the start chain fetches the request key
        String phoneToken = TestAccounts.phoneWithAccounts(context, PHONE, "key402");
        String account = TestAccounts.accountLoggedIn(context, PHONE, phoneToken, "key402", "");
        // hardware[0] is the serial that is typed into the form; together with hardware[1] it
        // feeds Totp.code below.
        String[] hardware = AccountRoutes.hardwareKey("key402");
        controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.ll_tab_account_center) != null, 10_000));
        main.findViewById(R.id.ll_tab_account_center).performClick();
        RecyclerView functions = main.findViewById(R.id.rv_account_security_community);
        assertTrue(Host.idleUntil(() -> Host.texts(functions).contains("更换乾坤锁"), 5_000));
        // Takes the label's position among the list's texts as the child index, then clicks that
        // row's content area to start the web activity.
        functions.getChildAt(Host.texts(functions).indexOf("更换乾坤锁")).findViewById(R.id.rl_community_security_item_content).performClick();
        Activity web = Host.openNextStarted();
        assertTrue(web instanceof ChangeQKSWebActivity);
        BridgeWebView page = web.findViewById(R.id.wv_content);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://api.example/account/changeQiankunLock?phoneToken=" + phoneToken) && url.contains("accToken=" + account));
        // Fetches the same URL outside the WebView to check what the server renders for these
        // tokens: an option whose value is the account token.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            String html = response.body().string();
            assertTrue(html, html.contains("<option value=\"" + account + "\">"));
        }

        // One code is reused by both calls, so only the serial differs between the refused and the
        // accepted request.
        String code = StandInServer.Totp.code(hardware[0], hardware[1], System.currentTimeMillis());
        // Adds one to the serial modulo 10^12: 123456789012 becomes 123456789013, and 999999999999
        // wraps to 0, so it never equals the real serial.
        String wrongKey = String.valueOf((Long.parseLong(hardware[0]) + 1) % 1_000_000_000_000L); // another key's serial typed
        assertEquals("序列号或动态口令错误", pageCall(page, account, "ekeySn", wrongKey, "otp", code));
        assertEquals("更换成功", pageCall(page, account, "ekeySn", hardware[0], "otp", code));
        // needPop true with delay 1 asks for the page to close after one second; idleFor below
        // advances the main looper by exactly that long.
        StandInPage.callHandler(page, "ShowMessage", "{\"message\":\"更换成功\",\"needPop\":true,\"delay\":1}");
        assertEquals("更换成功", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(web.isFinishing());
    }

    /** The page's request: its form signed by the app (SigningAndEncryption), then posted; returns the answer's message. */
    private static String pageCall(BridgeWebView page, String account, String... fields) throws Exception {
        // The JSON object is left open here. The handler argument appends "}}", where the first
        // brace closes pars and the second closes the outer object.
        StringBuilder pars = new StringBuilder("{\"accountToken\":\"" + account + "\"");
        // Fields alternate name and value. ("ekeySn", "X", "otp", "Y") appends
        // ,"ekeySn":"X","otp":"Y". The i + 1 < length test drops an unpaired trailing name.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            pars.append(",\"").append(fields[i]).append("\":\"").append(fields[i + 1]).append('"');
        }
        String signed = StandInPage.callHandler(page, "SigningAndEncryption", "{\"url\":\"/account/changeQiankunLock\",\"pars\":" + pars + "}}");
        List<String> form = new ArrayList<>();
        // Splits the signed form "a=1&b=2" into pairs and cuts each at its first '=', so a value
        // may itself contain '='. Names and values are decoded into one alternating list, matching
        // the post varargs.
        for (String pair : JsonParser.parseString(signed).getAsJsonObject().get("form").getAsString().split("&")) {
            form.add(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), "UTF-8"));
            form.add(URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
        }
        String answer = StandInPage.post("https://api.example/account/changeQiankunLock", form.toArray(new String[0]));
        // Only the answer's message field is returned; the two calls above are told apart by it
        // alone.
        return JsonParser.parseString(answer).getAsJsonObject().get("message").getAsString();
    }
}
