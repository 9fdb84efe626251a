/*
 * A WebView subclass that inflates R.layout.widget_webview into itself and passes loading and back
 * navigation to the inner WebView wb_webview_content. Callers store the content with setWebUrl and
 * then call loadWebUrl, which treats it as an address or as an HTML string, depending on type, and
 * applies matching settings. A WebViewClient keeps link navigation inside the inner view and turns
 * zoom back on once an http page finishes. The nested WebChromeClient hides the caller's loading
 * view when progress reaches 100.
 */
package cn.mividor.phonekey.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.util.project.LogUtil;

/**
 * 通用WebView，简化加载操作
 * 
 */
@SuppressLint("NewApi")
public class GyWebView extends WebView{

	private WebView layout;
	/**
	 * The inner WebView that actually loads pages; every load and history call goes to it.
	 */
	private WebView wbContent;
	private CycleLodingView lodingView;
	WebSettings mWebSetting;
	/**
	 * Holds either an address or raw HTML, depending on the type passed to loadWebUrl; it must be
	 * set before that call.
	 */
	private String webUrl;
	public GyWebView(Context context) {
		super(context);
		init(context);
	}

	public GyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}


	private void init(Context context) {
		if (layout == null) {
			// When a root is passed, inflate attaches the layout to that root and returns the
			// root, so layout is this view and the lookup below searches its new children.
			layout = (WebView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.widget_webview, this);
		}
		wbContent = (WebView) layout.findViewById(R.id.wb_webview_content);
	}


	/**
	 * @param v
	 * @param type 如果是url类型就走纯url的方式，否则走加载html的方式
     */
	public void loadWebUrl(View v, String type) {
		// v must contain a view with id loging, because the chrome client hides it when progress
		// reaches 100.
		lodingView= (CycleLodingView) v.findViewById(R.id.loging);
		mWebSetting = wbContent.getSettings();
		// Only the exact string "URL" selects address loading; any other value, including lower
		// case, renders webUrl as HTML. type must not be null.
		if(type.equals("URL")){
			wbContent.loadUrl(webUrl); //加载连接
			mWebSetting.setSupportZoom(true); //允许放大缩小
			mWebSetting.setBuiltInZoomControls(true);
			mWebSetting.setJavaScriptEnabled(true);
			mWebSetting.setUseWideViewPort(true);
			mWebSetting.setLoadWithOverviewMode(true);
			mWebSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
			wbContent.requestFocus();
		}else{
			mWebSetting.setSupportZoom(false);
			mWebSetting.setBuiltInZoomControls(false);
			mWebSetting.setDisplayZoomControls(false);
			mWebSetting.setLoadsImagesAutomatically(true);
			mWebSetting.setJavaScriptCanOpenWindowsAutomatically(true);
			mWebSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			mWebSetting.setPluginState(WebSettings.PluginState.ON);// 插件支持
			mWebSetting.setAllowFileAccess(true);
			mWebSetting.setLoadWithOverviewMode(true); // 自适应屏幕大小
			mWebSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
			mWebSetting.setJavaScriptEnabled(true);
			mWebSetting.setUseWideViewPort(false);
			mWebSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
			// Renders the HTML string itself with an empty base URL and UTF-8 decoding, and with
			// caching turned off above.
			wbContent.loadDataWithBaseURL("",webUrl,"text/html","utf-8","");//使用本地数据，或者String型的html;
		}
		// 设置 WebViewClient 对象使其能引导回调打开页面
		wbContent.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 在当前的webview中跳转到新的url
				view.loadUrl(url);
				// Loading the URL here and returning true keeps every link navigation inside this
				// WebView.
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				// For URLs starting with http (https included), zoom is turned back on and the
				// page is fitted with a 1 percent initial scale. Other URLs, such as data loaded
				// from a string, keep the settings chosen in loadWebUrl.
				if (!TextUtils.isEmpty(url)) {
					if (url.startsWith("http")) {
						mWebSetting.setJavaScriptEnabled(true);
						// 开启缩放
						mWebSetting.setSupportZoom(true);
						mWebSetting.setBuiltInZoomControls(true);
						mWebSetting.setUseWideViewPort(true);
						// 设置初始缩放比例
						wbContent.setInitialScale(1);
						mWebSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
						mWebSetting.setLoadWithOverviewMode(true);
						mWebSetting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
						mWebSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
					}

				}
			}
		});
		// 设置 WebChromeClient 监听加载进度
		wbContent.setWebChromeClient(new WebChromeClient());
	}
	// 设置返回键的监听

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the inner view's history first; only when that history is empty does
		// the key get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && wbContent.canGoBack()) {
			wbContent.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Pages load into the inner wbContent, so its history is the one to step through.
	 */
	@Override
	public boolean canGoBack() {
		return wbContent.canGoBack();
	}

	@Override
	public void goBack() {
		wbContent.goBack();
	}

	public void setWebUrl(String url){
		this.webUrl=url;
	}

	public class WebChromeClient extends android.webkit.WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			LogUtil.i("newProgress : " + newProgress);
			// Progress runs from 0 to 100. At 100 the loading view is hidden, and nothing here
			// shows it again.
			if (newProgress == 100) {
				// 加载完成

				lodingView.setVisibility(View.GONE);
			}

			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			super.onShowCustomView(view, callback);

			LogUtil.i("onShowCustomView");
		}

	}

}
