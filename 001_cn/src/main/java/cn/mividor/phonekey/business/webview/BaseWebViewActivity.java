/*
 * Abstract screen that hosts a BridgeWebView. initView sets the layout's web view, lets the
 * subclass build its bar and presenter, then registers the JavaScript bridge handlers; initData
 * then loads the URL the subclass supplies. The handlers let the page get signed form parameters,
 * close the screen, hand an expired token to NetErrorControl, and show a message with an optional
 * delayed close. Back presses walk the web history first and only then reach the subclass hook and
 * the system.
 */
package cn.mividor.phonekey.business.webview;

import android.os.Handler;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.H5CommonMessageBean;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.datamanger.NetErrorControl;
import cn.mividor.phonekey.ui.support.BaseActivity;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.draritix.BridgeHandler;
import cn.draritix.BridgeWebView;
import cn.draritix.CallBackFunction;

import com.google.gson.Gson;

import java.util.Map;

/**
 * 功能：webView基类
 */
public abstract class BaseWebViewActivity extends BaseActivity {
    /**
     * Set in initView from the layout, so it stays null until then; every handler and back press
     * relies on it.
     */
    protected BridgeWebView webView;

    @Override
    protected void toSetContentView() {
        setContentView(R.layout.bussiness_webview);
    }

    @Override
    protected void initView() {
        webView = (BridgeWebView) findViewById(R.id.wv_content);
        // Runs after webView is found, so subclasses may configure it here, and before the
        // handlers are registered.
        initBarAndPresenter();
        registerBaseHandler();
    }

    @Override
    protected int setContainerId() {
        return 0;
    }

    /**
     * 初始化BarAndPresenter
     */
    protected abstract void initBarAndPresenter();

    @Override
    protected void initData() {
        // A subclass that returns an empty URL loads nothing here and loads its page later by
        // itself, as CommonWebViewActivity does for id 29.
        if (TextUtils.isEmpty(getWebViewLoadUrl())) {
            return;
        }
        webView.loadUrl(getWebViewLoadUrl());
    }

    /**
     * 获取将要加载的url
     * @return url
     */
    protected abstract String getWebViewLoadUrl();

    protected void registerBaseHandler() {
        webView.registerHandler("SigningAndEncryption", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page sends JSON with a "url" string and a "pars" object; Gson turns that
                // object into the map that is then extended and signed in place.
                Map<String, Object> paramMap = new Gson().fromJson(data, Map.class);
                String url = (String) paramMap.get("url");
                Map<String, String> form = (Map<String, String>) paramMap.get("pars");
                // deviceId is added before signing, so it is covered by the signature along with
                // the page's own fields.
                form.put("deviceId", UrlCommonParamters.getDeviceId());
                form = getSign(form, url);
                // The reply is a JSON object whose single field "form" carries the signed fields
                // encoded as a query string.
                function.onCallBack("{\"form\": \"" + PhoneUtil.encodeQueryString(form) + "\"}");
            }
        });

        webView.registerHandler("GoBackToLastPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }
        });


        webView.registerHandler("TokenExpired", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.i("TokenExpired");
                if(TextUtils.isEmpty(data)){
                    return;
                }
                Map<String, Object> paramMap = new Gson().fromJson(data, Map.class);
                // expiredType is required: with no data or an empty type the handler returns
                // without acting.
                String methodType = (String) paramMap.get("expiredType");

                if(TextUtils.isEmpty(methodType)){
                    return;
                }

                String token = (String) paramMap.get("token");
                if(methodType == null){
                    return;
                }
                NetErrorControl netErrorControl =  new NetErrorControl(
                        methodType ,token, null);
                // The current page URL is passed as the task target, and the result callback
                // deliberately does nothing.
                netErrorControl.assignErrorTask(getWebViewLoadUrl(), (code, message, success) -> {
                });
            }
        });

        webView.registerHandler("ShowMessage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                if (TextUtils.isEmpty(data)) {
                    return;
                }
                Gson gson = new Gson();
                H5CommonMessageBean commonMessageBean = gson.fromJson(data, H5CommonMessageBean.class);
                if (!TextUtils.isEmpty(commonMessageBean.getMessage())) {
                    UIThreadUtil.showToast(BaseWebViewActivity.this, commonMessageBean.getMessage());
                }
                // The page closes only when needPop is set and delay is positive; delay is in
                // seconds, so 3 becomes 3000 ms.
                if (commonMessageBean.isNeedPop() && commonMessageBean.getDelay() > 0) {
                    // new Handler() binds to the looper of the thread running this bridge
                    // callback.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            BaseWebViewActivity.this.finish();
                        }
                    }, commonMessageBean.getDelay() * 1000);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // handleBack returns true when web history consumed the press, so the system back runs
        // only when it did not.
        if (!handleBack()) {
            super.onBackPressed();
        }
    }

    /**
     * When the page cannot go back, the subclass hook runs and false is returned, so onBackPressed
     * still calls super as well.
     */
    protected boolean handleBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            onBackPressedWithoutWebBack();
            return false;
        }
    }

    /**
     * 不可在返回页面时，执行的自定义操作
     */
    protected abstract void onBackPressedWithoutWebBack();

    /**
     * 添加签名 返回Map
     */
    private Map<String, String> getSign(Map<String, String> form, String url) {
        // Builds the server-side time in seconds: device milliseconds plus (server offset in
        // seconds plus 8 hours, 28800 s) times 1000, divided by 1000. With a zero offset and a
        // device time of 1,700,000,000,000 ms, this gives 1,700,028,800.
        String timeStamp = String.valueOf((System.currentTimeMillis() + (UrlCommonParamters.getServerTimeOffset() + 8 * 60 * 60L) * 1000L) / 1000);
        // A result under 8 digits, such as one pushed down by a large negative offset, falls back
        // to the plain device time in seconds.
        if (timeStamp.length() < 8) {
            timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        }
        form.put("timestamp", timeStamp);

        String dKey = UrlCommonParamters.getDkey();
        // The signed text is the page URL, "?" and the form as a string; sign and signType are
        // added afterwards, so they are not part of it.
        url = url + "?" + PhoneUtil.signString(form);
        String sign = PhoneUtil.sign(url, dKey, "UTF-8");
        form.put("sign", sign);

        form.put("signType", "MD5");
        return form;
    }


}
