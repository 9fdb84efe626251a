/*
 * Full-screen WebView activity that opens the forum address passed in the "webViewUrl" extra,
 * which ForumMainTabFragment supplies when a post is tapped. initView finds the WebView and the
 * loading indicator, and initData then configures the WebView and loads the page. Links followed
 * inside the page open in the same WebView. Back steps through its history before closing, and the
 * loading indicator hides once loading reaches full progress.
 */
package cn.mividor.phonekey.view.fragment.assistantgame.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.ui.support.BaseActivity;
import cn.mividor.phonekey.view.widget.CycleLodingView;

/**
 * 论坛页面WebView加载活动
 */

public class GyWebViewActivity extends BaseActivity {
    private WebView mWebView;
    private CycleLodingView lodingView;

    @Override
    protected void toSetContentView() {
        setContentView(R.layout.activity_gy_web_view);
    }

    @Override
    protected void initView() {
        getGyToolBar().setTitleAndColor("论坛官网");
        getGyToolBar().setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWebView = (WebView) findViewById(R.id.web_event_details);
        lodingView = (CycleLodingView) findViewById(R.id.loging);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        // getExtras returns null for an intent with no extras, so this activity expects to be
        // started with the "webViewUrl" bundle.
        String url = mBundle.getString("webViewUrl");
        WebSettings settings =mWebView.getSettings();
        mWebView.loadUrl(url);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Cached copies are used whenever present, even if expired, and the network only when
        // nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true); //开启DomStorage
        settings.setDatabaseEnabled(true);  // 开启数据库支持

        // 缓存目录
        String cacheDirPath = getFilesDir().getAbsolutePath()+"/froumcache";
        // The database and the app cache share one folder under the app's private files directory.
        mWebView.getSettings().setDatabasePath(cacheDirPath);
        mWebView.getSettings().setAppCachePath(cacheDirPath);
        mWebView.getSettings().setAppCacheEnabled(true);


        mWebView.requestFocus();
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Keeps tapped links inside this WebView instead of handing them to another app.
                webView.loadUrl(url);
                return false;

            }
        });
        //加载进度
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected int setContainerId() {
        return 0;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts as handled; only the back key leaves it true, so every other key is reported as
        // not consumed.
        boolean handled=true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mWebView .canGoBack()) {
                    mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;

            default:
                handled= false;
                break;
        }
        return handled;

    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The indicator stays up through partial progress and is hidden at 100; nothing here
            // shows it again for later pages.
            if (newProgress==100){
                lodingView.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
