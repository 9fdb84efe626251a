/*
 * Shows a comic list page bundled in the app's assets inside a WebView, with JavaScript enabled
 * and the default cache mode. Links open inside the same view, and the back key first steps back
 * through the WebView's history before it leaves the fragment.
 */
package cn.mividor.phonekey.view.fragment.servercenter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.ui.support.BaseBackFragment;

/**
 * 漫画列表碎片
 */
public class CartoonFragment extends BaseBackFragment {
    WebView webView;
    private View view;
    /**
     * Set in initView and read by initToolbar, so initView has to run first.
     */
    private Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_cartoon, container, false);
        // Swapping these two calls would make initToolbar read a null context.
        initView();
        initToolbar();
        return view;
    }

    private void initToolbar() {
        setToolbarTitleAndButtonClick(context.getText(R.string.title_cartoon).toString(), view
        );

    }

    private void initView() {
        context = getActivity();
        webView = (WebView) view.findViewById(R.id.wv_cartoonlist);
        //激活webview的js功能
        webView.getSettings().setJavaScriptEnabled(true);
        //调用缓存数据
        //LOAD_DEFAULT，默认的缓存使用模式
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new WebViewClient() {
            // Links open inside this same WebView, which has loaded them itself.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl("file:///android_asset/servicecomics/list.html");
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back returns to the previous comic page while there is history; only on the first page
        // does it close the fragment.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }
}
