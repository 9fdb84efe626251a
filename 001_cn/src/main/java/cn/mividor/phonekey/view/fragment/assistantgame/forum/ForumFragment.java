/*
 * Shows the forum page in a WebView inside a fragment with a back toolbar. onCreateView inflates
 * the layout and wires the toolbar's back action, and initData then turns on JavaScript and DOM
 * storage and loads the forumUrl argument. A loading view stays on screen until the WebView client
 * reports a finished page. Both the toolbar and the system back key step back through web history
 * first and leave the fragment only when no history is left. onDestroy tears the WebView down.
 */
package cn.mividor.phonekey.view.fragment.assistantgame.forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.view.widget.CycleLodingView;

/**
 * 道可道论坛页面：参数 jumpType（"dkdweb"）和 forumUrl（论坛地址）
 */
public class ForumFragment extends BaseBackFragment {
    private View contentView;
    private WebView mWebContent;
    private CycleLodingView lodingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        contentView = inflater.inflate(R.layout.fragment_official_webview, container, false);
        mWebContent = contentView.findViewById(R.id.web_forum);
        lodingView = contentView.findViewById(R.id.loging);
        // The success callback goes back one page while history exists and otherwise pops the
        // fragment; the fail callback always pops it.
        setToolbarTitleLeftClick(getResources().getText(R.string.title_dkd_forum).toString(), contentView, new PhoneKeyListener() {
            @Override
            public void onSuccess(Object object) {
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
        // Must run after the findViewById calls, because initData configures mWebContent and its
        // client uses lodingView.
        initData();
        return contentView;
    }

    private void initData() {
        Bundle bundle = getArguments();
        // When there are no arguments or no forumUrl, the url is null.
        String forumUrl = bundle == null ? null : bundle.getString("forumUrl");
        WebSettings webSettings = mWebContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode lays out the page at its own viewport width
        // and zooms out until it fits the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                lodingView.setVisibility(View.GONE);
                mWebContent.setVisibility(View.VISIBLE);
            }
        });
        mWebContent.loadUrl(forumUrl);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press while web history remains; false leaves the back
        // handling to the base fragment.
        if (mWebContent.canGoBack()) {
            mWebContent.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebContent != null) {
            // Removes child views and then destroys the WebView to release its resources; the
            // field is cleared so the destroyed instance is not kept.
            mWebContent.removeAllViews();
            mWebContent.destroy();
            mWebContent = null;
        }
    }
}
