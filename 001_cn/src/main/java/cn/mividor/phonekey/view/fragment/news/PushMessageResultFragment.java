/*
 * Shows the web content for one pushed message in a GyWebView. Arguments supply the message id and
 * type. initData clears the new-message flag, has the presenter save the viewed status, then asks
 * it for the message. The answer comes back through showPushMessage with an address to load, or
 * through showErrorMessage as a toast.
 */
package cn.mividor.phonekey.view.fragment.news;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.presenter.PushMessageResultPresenter;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IPushMessageResultFragmentView;
import cn.mividor.phonekey.view.widget.GyWebView;

public class PushMessageResultFragment extends BaseBackFragment implements IPushMessageResultFragmentView {

    /**
     * Type value that selects title_message_detail; any other type, or no arguments at all, gets
     * title_msg_details.
     */
    public static final String NEWS = "news";
    private String messageId;
    private String messageType;
    private View view;

    private GyWebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.fragment_push_message, container, false);

        initToolbar();

        initView();

        initData();
        return view;
    }

    private void initData() {
        final PushMessageResultPresenter pmrp = new PushMessageResultPresenter(this, context);
        UrlCommonParamters.setIsHasNewMessage(false);
        pmrp.saveLookMessageStatus();

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pmrp.programPushMessageInfo();
            }
        });
    }

    private void initView() {
        // initView must run before initData, whose result is loaded into mWebView.
        context = getActivity();
        mWebView = (GyWebView) view.findViewById(R.id.wv_ranklist);
    }

    private void initToolbar() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String content = bundle.getString("content");
            messageId = bundle.getString("messageId");
            messageType = bundle.getString("type");
            LogUtil.i("content ： " + content + "   ,messageId ：" + messageId);
        }

        if (NEWS.equals(messageType)) {
            setToolbarTitleAndButtonClick(context.getText(R.string.title_message_detail).toString(), view);
        } else {
            setToolbarTitleAndButtonClick(context.getText(R.string.title_msg_details).toString(), view);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back steps through the web view's history first; only when there is none does the
        // fragment handle it normally.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            return super.onBackPressedSupport();
        }
        return true;
    }

    @Override
    public String getMessageId() {
        // Null when no arguments bundle was given.
        return messageId;
    }

    @Override
    public void showPushMessage(String url) {
        LogUtil.i("content : " + url);
        mWebView.setWebUrl(url);
        mWebView.loadWebUrl(view, "DATA");
    }

    @Override
    public void showErrorMessage(String message) {
        UIThreadUtil.showToast(context, message);
    }
}
