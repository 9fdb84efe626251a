package com.bytedance.labcv.bytedcertsdk.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.labcv.bytedcertsdk.constants.ErrorCodes;
import com.bytedance.labcv.bytedcertsdk.manager.BytedFaceLiveManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the SDK's H5 page (guide page or ID card page) from "web_url". The page hands its result
 * to the bridge object "bytedcert" as JSON text ({"error_code": 0, "errorMessage": "", ...}); the
 * manager passes it to the waiting flow and closes this page when that flow ends. Back counts as
 * userCancelled.
 */
public class SDKWebActivity extends Activity {

    private static final String BRIDGE_NAME = "bytedcert";

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("web_url"));
    }

    @Override
    public void onBackPressed() {
        JSONObject cancel = new JSONObject();
        try {
            cancel.put("error_code", ErrorCodes.ErrorEntries.userCancelled.first);
            cancel.put("errorMessage", ErrorCodes.ErrorEntries.userCancelled.second);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        deliverResult(cancel);
        super.onBackPressed();
    }

    private void deliverResult(JSONObject result) {
        BytedFaceLiveManager.getInstance().onH5ResultCallback(result, this::finish);
    }

    /** The object the page calls. */
    public final class Bridge {

        @JavascriptInterface
        public void postResult(String json) {
            runOnUiThread(() -> {
                JSONObject result = null;
                try {
                    result = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                deliverResult(result);
            });
        }
    }
}
