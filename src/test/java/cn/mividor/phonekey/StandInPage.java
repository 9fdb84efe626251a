package cn.mividor.phonekey;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Method;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.StandInServer;

import cn.draritix.BridgeWebView;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.util.crypto.HOTP;

/** The H5 pages' part, which a WebView would run: the page talks to the maker's server (here the stand-in). */
public final class StandInPage {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private StandInPage() {
    }

    public static String post(String url, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            return response.body().string();
        }
    }

    /**
     * The phone-login page: asks for the text message, then logs in with the code of the minute and the device id
     * the page's address carries (PhoneLoginWebActivity); returns the answer.
     */
    public static String phoneLogin(String phone) throws Exception {
        post("https://api.example/phone/sendCode", "phone", phone);
        String secret = StandInServer.SMS.get(phone);
        String otp = String.valueOf(HOTP.value(phone, secret, 0));
        return post("https://api.example/phone/login", "phone", phone, "otp", otp, "deviceId", UrlCommonParamters.getDeviceId());
    }

    /**
     * The page's script calling the app's handler ({@code WebViewJavascriptBridge.callHandler}): the page has loaded
     * (the bridge then puts its script in) and posts through the native endpoint the bridge registers. Returns the
     * app's answer, or null.
     */
    public static String callHandler(BridgeWebView page, String handler, String data) throws Exception {
        if (shadowOf(page).getLastEvaluatedJavascript() == null) {
            page.getWebViewClient().onPageFinished(page, page.getUrl());
        }
        JsonObject message = new JsonObject();
        message.addProperty("handlerName", handler);
        message.addProperty("data", data);
        message.addProperty("callbackId", "js_" + System.nanoTime());
        Object endpoint = shadowOf(page).getJavascriptInterface("__draritixNative");
        Method post = endpoint.getClass().getMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(endpoint, message.toString());
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(page).getLastEvaluatedJavascript();
        if (!js.startsWith("WebViewJavascriptBridge._handleMessageFromNative(")) {
            return null;
        }
        JsonObject last = JsonParser.parseString(JsonParser.parseString(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')))
                .getAsString()).getAsJsonObject();
        return last.has("responseData") && last.get("responseId").equals(message.get("callbackId"))
                ? last.get("responseData").getAsString() : null;
    }
}
