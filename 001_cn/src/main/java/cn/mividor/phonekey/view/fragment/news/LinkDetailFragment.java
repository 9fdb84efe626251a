/*
 * Fragment counterpart of the link detail screen: it reads the address from the "data" argument
 * and shows it in a WebView with zoom, DOM storage and JavaScript enabled. onCreateView inflates
 * the same layout the activity uses and stores it in view, then runs initView and initTitlebar,
 * both of which read that field, so inflation must happen first. The inner WebViewClient hides the
 * loading indicator when a page finishes.
 */
package cn.mividor.phonekey.view.fragment.news;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.view.widget.CycleLodingView;

public class LinkDetailFragment extends BaseBackFragment {


    /**
     * Root of the inflated layout; it is null until onCreateView inflates it, and every view
     * lookup in this class goes through it.
     */
    View view;

    private CycleLodingView lodingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_imonline_service, container, false);

        initView();
        initTitlebar();
        return view;
    }


    private void initTitlebar() {
        // context comes from BaseBackFragment; the inflated root is passed along with the resolved
        // title.
        setToolbarTitleAndButtonClick(context.getText(R.string.title_msg_link_details).toString(), view);
    }

    private void initView() {
        lodingView = (CycleLodingView) view.findViewById(R.id.loging);


        // Arguments exist only if the caller set them; without them the WebView is never loaded
        // and the spinner stays up.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }


        WebView mDetailWebView = (WebView) view.findViewById(R.id.wb_content);


        WebSettings mWebSetting = mDetailWebView.getSettings();

        //Android 5.0 起默认禁止混合内容，这里允许 https 页面加载 http 图片等被动资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebSetting.setSupportZoom(true);//支持缩放
        mWebSetting.setBuiltInZoomControls(true);//启用内置缩放装置
        mWebSetting.setDomStorageEnabled(true);


        String link = bundle.getString("data");

        mDetailWebView.loadUrl(link);

        mWebSetting.setJavaScriptEnabled(true);//设置支持JavaScript

        mWebSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        mDetailWebView.requestFocus();

        mDetailWebView.setWebViewClient(new MyLInkDetailWebViewClient());
        mDetailWebView.setWebChromeClient(new WebChromeClient() {

        });
    }

    private class MyLInkDetailWebViewClient extends WebViewClient {


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Uses the fragment's spinner field, which initView assigned before any page could
            // load.
            lodingView.setVisibility(View.GONE);
        }
    }

}
