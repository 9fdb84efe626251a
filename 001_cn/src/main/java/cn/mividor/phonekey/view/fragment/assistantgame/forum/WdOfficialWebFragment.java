/*
 * Shows a web page whose address arrives in the fragment arguments under "forumUrl", inside a
 * WebView with a loading indicator and a retry panel. onCreateView binds the views, reads the
 * address and sets the toolbar, then configures the WebView and loads the page. The shared
 * isFailed flag links the callbacks: onPageStarted clears it, onReceivedError sets it and shows
 * the retry panel, and the progress callback reveals the page at 100% only while it is still
 * false. Back navigation, from the toolbar or the system, steps through the WebView history before
 * leaving the fragment.
 */
package cn.mividor.phonekey.view.fragment.assistantgame.forum;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.DataTimeUtil;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.view.widget.CycleLodingView;

public class WdOfficialWebFragment extends BaseBackFragment {
    /**
     * Bound in initView and set to null in onDestroy once the WebView is destroyed.
     */
    WebView mWebContent;

    CycleLodingView lodingView;
    RelativeLayout rlLoadErrorView;
    private String forumUrl;

    private View contentView;
    boolean isFailed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        contentView = inflater.inflate(R.layout.fragment_official_webview, container, false);
        // initView must run first because both later steps use the bound views, and initToolbar
        // must precede initData so forumUrl is set before loadUrl.
        initView();
        initToolbar();
        initData();
        return contentView;
    }

    private void initToolbar() {
        Bundle mBundle = this.getArguments();
        // Without arguments this returns before forumUrl and the toolbar are set, so forumUrl
        // stays null when initData loads it.
        if (mBundle == null) return;
        forumUrl = mBundle.getString("forumUrl");
        setToolbarTitleImageLeftClick(getResources().getText(R.string.title_wd_official).toString(), contentView, new PhoneKeyListener() {
            @Override
            public void onSuccess(Object object) {
                // Toolbar left tap goes back one page in the web history and pops the fragment
                // only when there is no history.
                if (mWebContent.canGoBack()) {
                    mWebContent.goBack();
                } else {
                    pop();
                }
            }

            @Override
            public void onFail(Object object) {
                pop();
            }
        });
    }

    private void initView() {
        mWebContent = contentView.findViewById(R.id.web_forum);
        lodingView = contentView.findViewById(R.id.loging);
        rlLoadErrorView = contentView.findViewById(R.id.online_error_btn_retry);
        //重新加载绑定点击事件
        rlLoadErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when DataTimeUtil reports a repeated tap, so rapid taps don't
                // start several reloads.
                if (DataTimeUtil.leftBackIsDoubleClick()) {
                    return;
                }
                rlLoadErrorView.setVisibility(View.GONE);
                // Hides the page and the retry panel and shows the loader; onProgressChanged shows
                // the page again once progress reaches 100 without an error.
                mWebContent.setVisibility(View.GONE);
                lodingView.setVisibility(View.VISIBLE);
                mWebContent.reload();
            }
        });
    }

    private void initData() {
        //设置WebView属性，能够执行Javascript脚本
        WebSettings mWebSetting = mWebContent.getSettings();
        mWebSetting.setSupportZoom(true);
        //设置WebView可触摸放大缩小
        mWebSetting.setBuiltInZoomControls(true);
        mWebSetting.setJavaScriptEnabled(true);
        mWebSetting.setDomStorageEnabled(true);
        mWebSetting.setUseWideViewPort(true);
        mWebSetting.setLoadWithOverviewMode(true);
        mWebSetting.setDisplayZoomControls(false);
        mWebSetting.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存 默认缓存模式
        mWebSetting.setDatabaseEnabled(true);// 开启 database storage API 功能
        // The database cache and the app cache share one directory under the app's private files
        // directory.
        final String cacheDirPath = context.getFilesDir().getAbsolutePath() + "/froumcache";
        mWebContent.getSettings().setDatabasePath(cacheDirPath);// 设置数据库缓存路径
        mWebContent.getSettings().setAppCachePath(cacheDirPath); // 设置缓存
        mWebContent.getSettings().setAppCacheEnabled(true);// 开启 Application Caches 功能
        //设置WebView加载页面
        mWebContent.loadUrl(this.forumUrl);
        //设置Web视图
        mWebContent.setWebViewClient(new WebViewClient() {

            private String startUrl;

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                updateToolBarStatus(view);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                isFailed = false;
                // Records the address that is now loading for the check in
                // shouldOverrideUrlLoading.
                startUrl = url;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A request for the same address that just started loading is loaded directly in
                // this WebView and reported as handled; any other address gets the default
                // handling.
                if (startUrl != null && startUrl.equals(url)) {
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);

            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Because this is set before progress reaches 100, onProgressChanged does not show
                // the failed page over the retry panel.
                isFailed = true;
                mWebContent.setVisibility(View.GONE);
                lodingView.setVisibility(View.GONE);
                rlLoadErrorView.setVisibility(View.VISIBLE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });

        mWebContent.setWebChromeClient(new WebChromeClient());
    }

    public void updateToolBarStatus(WebView view) {
        // When there is history, a close button is shown whose tap pops the whole fragment and
        // skips the remaining web history. Without history it is switched off with no listener.
        if (view.canGoBack()) {
            setCloseBtnStatus(true, contentView, new PhoneKeyListener() {
                @Override
                public void onSuccess(Object object) {
                    WdOfficialWebFragment.this.pop();

                }

                @Override
                public void onFail(Object object) {

                }
            });
        } else {
            setCloseBtnStatus(false, contentView, null);
        }
    }


    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Intermediate progress values change nothing; only completion with no recorded error
            // swaps the loader for the page.
            if (newProgress == 100) {
                if (!isFailed) {
                    lodingView.setVisibility(View.GONE);
                    mWebContent.setVisibility(View.VISIBLE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(final WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (TextUtils.isEmpty(title)) {
                setToolarTitleText(getResources().getText(R.string.title_wd_official).toString());
            } else {
                // Titles longer than 10 characters keep their first 9 plus "...", so a
                // 12-character title shows 9 characters and the dots, while a 10-character title
                // is shown whole. Empty or null titles fall back to the fixed official title.
                if (title.length() > 10) {
                    setToolarTitleText(title.substring(0, 9) + "...");
                } else {
                    setToolarTitleText(title);
                }
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
            LogUtil.i("icon : " + icon);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press after one history step, and false leaves the
        // press to the caller.
        if (mWebContent.canGoBack()) {
            mWebContent.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The null check, together with the nulling below, makes a second call return early;
            // any exception from the teardown is only logged.
            if (mWebContent == null) {
                return;
            }
            mWebContent.removeAllViews();
            mWebContent.destroy();
            mWebContent = null;
        } catch (Exception e) {
            LOGGER.info(e);

        }
    }
}
