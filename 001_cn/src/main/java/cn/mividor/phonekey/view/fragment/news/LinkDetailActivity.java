/*
 * Shows a web page inside a WebView under a toolbar titled for link details, taking the address
 * from the "data" string extra. initView wires the toolbar back button, finds the loading
 * indicator, then configures and loads the WebView. The inner WebViewClient hides that indicator
 * once a page finishes loading. Both the toolbar button and the hardware Back key simply finish
 * the activity, so Back never steps back through pages visited inside the WebView.
 */
package cn.mividor.phonekey.view.fragment.news;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.ui.support.BaseActivity;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.view.widget.CycleLodingView;

public class LinkDetailActivity extends BaseActivity {

    /**
     * Loading spinner looked up in initView and hidden by the WebViewClient; it stays visible when
     * no extras arrive, since nothing else hides it.
     */
    private CycleLodingView activityLodingView;

    @Override
    public void initView() {

        getGyToolBar().setTitleAndColor(getText(R.string.title_msg_link_details) + "");
        getGyToolBar().setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        activityLodingView = (CycleLodingView) findViewById(R.id.loging);


        Bundle bundle = getIntent().getExtras();
        // Without extras there is no link, so the WebView is left unconfigured and empty while the
        // spinner keeps showing.
        if (bundle == null) {
            return;
        }
        WebView mDetailWebView = (WebView) findViewById(R.id.wb_content);


        WebSettings mDetailActivityWebSetting = mDetailWebView.getSettings();

        //Android 5.0 起默认禁止混合内容，这里允许 https 页面加载 http 图片等被动资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mDetailActivityWebSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mDetailActivityWebSetting.setSupportZoom(true);//支持缩放
        mDetailActivityWebSetting.setBuiltInZoomControls(true);//启用内置缩放装置
        mDetailActivityWebSetting.setDomStorageEnabled(true);


        // Null when the "data" extra is absent; the value goes to loadUrl unchanged.
        String link = bundle.getString("data");

        mDetailWebView.loadUrl(link);

        mDetailActivityWebSetting.setJavaScriptEnabled(true);//设置支持JavaScript

        mDetailActivityWebSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        mDetailWebView.requestFocus();

        // Setting a client keeps page loads inside this WebView and lets onPageFinished hide the
        // spinner.
        mDetailWebView.setWebViewClient(new MyLInkDetailWebViewClient());
        mDetailWebView.setWebChromeClient(new WebChromeClient() {

        });
    }

    @Override
    protected void initData() {
        LogUtil.e("initData linkDetailActivity");

    }

    @Override
    protected int setContainerId() {
        return 4;
    }

    @Override
    protected void toSetContentView() {
        setContentView(R.layout.fragment_imonline_service);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen; returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class MyLInkDetailWebViewClient extends WebViewClient {


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Setting GONE again is harmless if the callback fires more than once for redirects or
            // frames.
            activityLodingView.setVisibility(View.GONE);
        }
    }
}
