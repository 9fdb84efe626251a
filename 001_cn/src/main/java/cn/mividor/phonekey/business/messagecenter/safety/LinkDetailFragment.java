/*
 * Shows a web page inside the app, with a spinner until the first page finishes loading. The URL
 * arrives in the fragment arguments under the key "data", which is how
 * MessageSafetyDetailFragment's link span opens it. onCreateView inflates the layout, then
 * initView configures the WebView and starts the load, and the toolbar title is set last. Without
 * arguments nothing is loaded and the spinner stays visible.
 */
package cn.mividor.phonekey.business.messagecenter.safety;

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

/**
 * 消息中链接的详情页*/

public class LinkDetailFragment extends BaseBackFragment {
    View view;
    /**
     * Spinner shown over the page; only the WebViewClient below hides it.
     */
    private CycleLodingView lodingView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_imonline_service,container,false);
        initView();
        initTitlebar();
        return view;
    }

    private void initTitlebar() {
        setToolbarTitleAndButtonClick(context.getText(R.string.title_msg_link_details).toString(),view);
    }

    private void initView() {
        lodingView = view.findViewById(R.id.loging);
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            WebView wb_content = view.findViewById(R.id.wb_content);
            WebSettings webSettings = wb_content.getSettings();

            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);

            webSettings.setDomStorageEnabled(true);

            // Reads the URL under the same "data" key the link span writes.
            wb_content.loadUrl(bundle.getString("data"));

            webSettings.setJavaScriptEnabled(true);

            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            wb_content.requestFocus();

            // Setting any WebViewClient keeps followed links inside this WebView instead of
            // handing them to an external browser, and supplies the finish callback that hides the
            // spinner.
            wb_content.setWebViewClient(new MyLInkDetailWebViewClient());
            wb_content.setWebChromeClient(new WebChromeClient(){

            });
        }

    }
    private  class MyLInkDetailWebViewClient extends WebViewClient{
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onPageFinished can fire again for later pages or redirects; hiding an already-gone
            // view is harmless.
            lodingView.setVisibility(View.GONE);
        }
    }
}
