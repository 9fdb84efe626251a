/*
 * Shows a pushed message as web content and records that it has been read. initView keeps the
 * "taskId" extra and finds the GyWebView. initData clears the global new-message flag, asks
 * MessageDetailPresenter to save the read status, then requests the message itself. The activity
 * is the IMessageDetailView handed to the presenter: getMessageTaskId exposes the stored id,
 * showPushMessage loads the content on the UI thread and showErrorMessage shows a toast.
 */
package cn.mividor.phonekey.view.fragment.news;

import android.view.KeyEvent;
import android.view.View;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.presenter.MessageDetailPresenter;
import cn.mividor.phonekey.ui.support.BaseActivity;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IMessageDetailView;
import cn.mividor.phonekey.view.widget.GyWebView;

/**
 * 消息详情页
 */

public class MessageDetailActivity extends BaseActivity implements IMessageDetailView {

    private String taskId;
    private GyWebView mWebView;

    @Override
    public void initView() {
        getGyToolBar().setTitleAndColor(getText(R.string.title_msg_details) + "");
        getGyToolBar().setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getExtras() is dereferenced directly, so the starting intent must carry extras; a
        // missing "taskId" just leaves the field null.
        taskId = getIntent().getExtras().getString("taskId");
        mWebView = (GyWebView) findViewById(R.id.wv_ranklist);
    }

    @Override
    protected void initData() {
        final MessageDetailPresenter presenter = new MessageDetailPresenter(this, this);
        UrlCommonParamters.setIsHasNewMessage(false);
        presenter.saveLookMessageStatus();

        // runOnUiThread runs the call immediately when already on the main thread and otherwise
        // queues it there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                presenter.programPushMessage();
            }
        });

    }

    @Override
    protected int setContainerId() {
        return 4;
    }

    @Override
    protected void toSetContentView() {
        setContentView(R.layout.fragment_message_info);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen; returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getMessageTaskId() {
        return taskId;
    }

    @Override
    public void showPushMessage(final String content) {
        // WebView calls must run on the UI thread, whichever thread delivers the content.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.setWebUrl(content);

                View view = findViewById(R.id.ll_content);
                mWebView.loadWebUrl(view, "DATA");

            }
        });


    }

    @Override
    public void showErrorMessage(String errorMessage) {
        UIThreadUtil.showToast(this, errorMessage);
    }
}
