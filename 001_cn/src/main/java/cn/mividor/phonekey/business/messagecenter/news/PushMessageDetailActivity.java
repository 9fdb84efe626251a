/*
 * Shows one push message in a web view, where the content extra is either a web address or markup.
 * Back presses walk the web history before closing the screen. Opening it also clears the
 * in-memory new-message flag.
 */
package cn.mividor.phonekey.business.messagecenter.news;

import android.text.TextUtils;
import android.view.View;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.ui.support.BaseActivity;
import cn.mividor.phonekey.view.widget.GyWebView;

/**
 * @ Describe   推送消息展示页面
 */
public class PushMessageDetailActivity extends BaseActivity {

    private String msgContent;
    private GyWebView mWebView;
    private View view;

    @Override
    public void initView() {
        UrlCommonParamters.setIsHasNewMessage(false);
        getGyToolBar().setTitleAndColor(getText(R.string.title_msg_details).toString());
        getGyToolBar().setClickLeftBackListener(v -> finish());

        // This is null when the extra is missing, and initData then loads nothing.
        msgContent = getIntent().getStringExtra("push_content_key");
        mWebView = (GyWebView) findViewById(R.id.wv_ranklist);
        view = findViewById(R.id.ll_content);
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(msgContent)) {
            mWebView.setWebUrl(msgContent);
            // Anything starting with "http", including "https", is loaded as an address; any other
            // text is rendered as page data.
            if (msgContent.startsWith("http")) {
                mWebView.loadWebUrl(view, "URL");
            } else {
                mWebView.loadWebUrl(view, "DATA");
            }
        }
    }

    @Override
    protected void toSetContentView() {
        setContentView(R.layout.fragment_message_info);
    }

    @Override
    protected int setContainerId() {
        return 4;
    }

    /**
     * 从消息列表页面直接进入该页面，对于仅一级页面，直接finish；
     * 其他：当作浏览器处理
     */
    @Override
    public void onBackPressed() {
        // Back first steps through pages opened inside the web view; the screen closes only from
        // the first page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
            finish();
        }
    }
    @Override
    public void loadGmQuestion(String authToken) {
    }
}
