/*
 * Hosts the news list as a bridged web page and switches between three views: a loading spinner,
 * the web view and a retry panel. onCreateView creates the presenter, registers the bridge
 * handlers and then loads the presenter's address. The progress callback reveals the page at 100%
 * unless the page's NetError call has set isLoadFail. The retry click clears that flag and
 * reloads. Other handlers let the page open a detail activity, show a toast and decide whether the
 * web view keeps touch gestures for itself.
 */
package cn.mividor.phonekey.business.newscenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.H5CommonMessageBean;
import cn.mividor.phonekey.ui.support.BaseFragment;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.widget.CycleLodingView;
import cn.draritix.BridgeHandler;
import cn.draritix.BridgeWebView;
import cn.draritix.CallBackFunction;

import com.google.gson.Gson;

import java.util.Map;

public class NewsMainFragment extends BaseFragment implements INewsMainView {
    protected BridgeWebView webView;
    private View view;
    private NewsMainPresenter presenter;
    private CycleLodingView webViewLoading;
    private RelativeLayout reloadRelativeLayout;

    /**
     * Starts true and is later set only by the page through ControlScroll.
     */
    private boolean isWebStartScroll = true;
    /**
     * Set by the NetError handler and cleared only by the retry click. While it is true, the
     * progress callback will not show the web view, so an error page that reaches 100% stays
     * hidden behind the retry panel.
     */
    private boolean isLoadFail = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // With a null parent, layout params from the container are not applied to the inflated
        // root.
        view = inflater.inflate(R.layout.fragment_news, null);
        presenter = new NewsMainPresenter(this, getContext());
        webView = (BridgeWebView) view.findViewById(R.id.wv_news);
        reloadRelativeLayout = (RelativeLayout) view.findViewById(R.id.online_error_btn_retry);
        webViewLoading = (CycleLodingView) view.findViewById(R.id.webViewLoading);
        reloadRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag must be cleared before reloading, otherwise the progress callback would
                // keep the reloaded page hidden.
                isLoadFail = false;
                webViewLoading.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                reloadRelativeLayout.setVisibility(View.GONE);
                // The address is built again here, so each retry reads the current account token.
                webView.loadUrl(presenter.programGetWebLoadUrl());
            }
        });
        // Handlers are registered before the first load so the page can call them as soon as its
        // script runs.
        registerBaseHandler();
        webView.loadUrl(presenter.programGetWebLoadUrl());
        //添加webview加载完成监听
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // 网页加载完成
                if (newProgress == 100 && !isLoadFail) {
                    reloadRelativeLayout.setVisibility(View.GONE);
                    webViewLoading.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            }
        });
        return view;
    }

    /**
     * 注册H5与APP交互统一方法
     */
    protected void registerBaseHandler() {
        // Expects JSON carrying "url" and "title" strings, for example {"url":"…","title":"News"}.
        // They are passed on unchanged as the extras NewsDetailActivity reads.
        webView.registerHandler("GoToDesignatedAddressPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Map map = new Gson().fromJson(data, Map.class);
                String url = (String) map.get("url");
                String title = (String) map.get("title");
                Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });

        //弹出系统toast
        webView.registerHandler("ShowMessage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Empty data is dropped before parsing, and a parsed message that is empty shows
                // no toast.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                H5CommonMessageBean messageBean = new Gson().fromJson(data, H5CommonMessageBean.class);
                if (!TextUtils.isEmpty(messageBean.getMessage())) {
                    UIThreadUtil.showToast(getContext(), messageBean.getMessage());
                }
            }
        });

        webView.registerHandler("ControlScroll", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                long startTimeStamp = System.currentTimeMillis();
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                Map map = new Gson().fromJson(data, Map.class);
                // Gson turns JSON booleans inside a Map into Boolean, so {"isWebScroll":true}
                // unboxes to true. True asks the parent views not to intercept touches, so the
                // page handles its own scrolling.
                isWebStartScroll = (boolean) map.get("isWebScroll");
                webView.requestDisallowInterceptTouchEvent(isWebStartScroll);
            }
        });
        
        // 网络错误处理
        webView.registerHandler("NetError", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The flag is set first so that a later progress of 100 cannot bring the page
                // back. After that only the retry panel stays visible, and the payload is not
                // read.
                isLoadFail = true;
                webView.setVisibility(View.GONE);
                webViewLoading.setVisibility(View.GONE);
                reloadRelativeLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the host's centred title to the game name with the "down" image, and the click
        // listener does nothing.
        setCenterTitleAndImage(getActivity().getText(R.string.txt_text_game_name).toString(), R.mipmap.down, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
