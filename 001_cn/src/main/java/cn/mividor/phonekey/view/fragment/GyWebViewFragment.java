/*
 * Shows, in a WebView, the page whose URL comes from the "webViewUrl" argument, with a loading
 * view that is hidden once progress reaches 100. onCreateView runs initView first because
 * initToolbar and initData use the context and WebView it sets. Both the toolbar's left button and
 * the system back key step back through the page history before leaving the fragment.
 */
package cn.mividor.phonekey.view.fragment;

import android.content.Context;
import android.graphics.Bitmap;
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

public class GyWebViewFragment extends BaseBackFragment {
    private WebView wbContent;
    private CycleLodingView lodingView;
    private View view;
    /**
     * Set from getActivity in initView; null before that call.
     */
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_event_details, container, false);
        initView();
        initToolbar();
        initData();
        return view;
    }

    private void initToolbar() {
        setToolbarTitleLeftClick(context.getText(R.string.txt_text_game_detail).toString(), view, new PhoneKeyListener() {
            @Override
            public void onSuccess(Object o) {
                // Steps back in the page history when possible, otherwise pops this fragment off
                // the stack.
                if (wbContent.canGoBack()) {
                    wbContent.goBack();
                } else {
                    pop();
                }
            }

            @Override
            public void onFail(Object o) {
            }
        });
    }

    private void initView() {
        context =getActivity();
        wbContent = view.findViewById(R.id.web_event_details);
        lodingView = view.findViewById(R.id.loging);

    }

    private void initData() {
        // Requires arguments; a missing key gives a null URL, which is passed as is to loadUrl.
        String url = getArguments().getString("webViewUrl");
        WebSettings webSettings = wbContent.getSettings();
        wbContent.loadUrl(url);
        webSettings.setSupportZoom(true);          //支持缩放
        webSettings.setBuiltInZoomControls(true);  //启用内置缩放装置
        webSettings.setJavaScriptEnabled(true);    //启用JS脚本
        webSettings.setUseWideViewPort(true);              //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);         // 缩放至屏幕的大小
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        // Because it comes later, this false is the built-in zoom setting in effect, replacing the
        // true set above.
        webSettings.setBuiltInZoomControls(false);//关闭内置缩放控件
        wbContent.requestFocus();

        wbContent.setWebViewClient(new WebViewClient() {
                    // URL of the most recent page-load start, kept between callbacks.
                    private  String startUrl;
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        startUrl =url;

                    }
                    // 与本次开始加载的地址相同时由WebView自己加载
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // A request for the URL that last started loading is loaded into this view
                        // and marked as handled; any other URL gets the default handling. For
                        // example, after a page starts, a redirect back to that same URL is
                        // reloaded here.
                        if (startUrl != null && startUrl.equals(url)) {
                            view.loadUrl(url);
                            return true;
                        } else {
                            return super.shouldOverrideUrlLoading(view, url);
                        }
                    }

                }

        );
        wbContent.setWebChromeClient(new WebChromeClient());

    }
    /**
     * 处理Webview在网页中的后退事件,改为在栈中的上一个页面
     * */
    @Override
    public boolean onBackPressedSupport() {
        if (wbContent.canGoBack()) {
            wbContent.goBack();
            return true;
        } else {
            // Returning false lets the fragment framework handle back, normally by popping this
            // fragment.
            return false;
        }
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The loading view is only ever hidden here, never shown again, so later page loads
            // show no indicator.
            if (newProgress == 100) {
                lodingView.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
