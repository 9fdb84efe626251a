/*
 * Displays a bundled HTML comic list in a WebView with JavaScript on, keeps link clicks inside
 * that WebView, and lets back first step through its history before deferring to the base
 * fragment.
 */
package cn.mividor.phonekey.business.servercenter.cartoon;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.ui.support.BaseBackFragment;

public class CartoonFragment extends BaseBackFragment {
    WebView webView;
    private Context context;
    private View view;
    public CartoonFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_cartoon, container, false);
        initView();
        initToolbar();
        return view;
    }
    private void initToolbar() {
        setToolbarTitleAndButtonClick(context.getText(R.string.title_cartoon).toString(), view);
    }
    private void initView() {
        // Set before initToolbar runs, which reads the title through this context; onCreateView
        // keeps that order.
        context=this.getActivity();
        webView = (WebView) view.findViewById (R.id.wv_cartoonlist);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//使用cache缓存，当加载的网页已经被缓存到了本地的情况下，会使用本地的缓存
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //表示按钮点击后，使用本WebView加载网页，但是不使用系统自带的游览器
                webView.loadUrl(url);
                // Returning true after loading the URL here keeps navigation in this WebView
                // instead of an outside browser.
                return true;
            }
        });
        webView.loadUrl("file:///android_asset/servicecomics/list.html");


    }


    @Override
    public boolean onBackPressedSupport() {
        // True only after leaving the first loaded page; otherwise back handling is passed to the
        // base fragment.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }
}
