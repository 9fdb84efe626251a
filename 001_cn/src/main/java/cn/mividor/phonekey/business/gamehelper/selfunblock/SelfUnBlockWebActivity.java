/*
 * Web screen for unsealing one's own account. initBarAndPresenter configures the toolbar and
 * creates the presenter, and getWebViewLoadUrl then returns the presenter's URL. The presenter is
 * null before that setup runs.
 */
package cn.mividor.phonekey.business.gamehelper.selfunblock;

import android.view.View;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.webview.BaseWebViewActivity;

/**
 * @describe 自助解锁页面
 */
public class SelfUnBlockWebActivity extends BaseWebViewActivity {

    private SelfUnBlockPresenter presenter;

    @Override
    protected void initBarAndPresenter() {
        getGyToolBar().setTitleAndColor(getText(R.string.title_selfrelease).toString());
        getGyToolBar().setRightTextVisiable(false);
        getGyToolBar().setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back arrow goes through the base class's handleBack rather than
                // finishing directly.
                handleBack();
            }
        });

        presenter = new SelfUnBlockPresenter(this,this);
    }

    @Override
    protected String getWebViewLoadUrl() {
        return presenter.programGetWebLoadUrl();
    }

    @Override
    protected void onBackPressedWithoutWebBack() {
        // Ends the activity when the back press is not taken by the web view.
        finish();
    }

    @Override
    public void loadGmQuestion(String authToken) {

    }
}
