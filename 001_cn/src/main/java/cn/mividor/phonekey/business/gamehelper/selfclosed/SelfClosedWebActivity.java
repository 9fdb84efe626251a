/*
 * Web screen for sealing one's own account. initBarAndPresenter sets the toolbar and creates the
 * presenter, and getWebViewLoadUrl then returns the presenter's URL, which is only available once
 * that setup has run.
 */
package cn.mividor.phonekey.business.gamehelper.selfclosed;

import android.view.View;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.webview.BaseWebViewActivity;

public class SelfClosedWebActivity extends BaseWebViewActivity {

    private SelfClosedPresenter presenter;

    @Override
    protected void initBarAndPresenter() {
        getGyToolBar().setTitleAndColor(getText(R.string.title_selfcloser).toString());
        getGyToolBar().setRightTextVisiable(false);
        getGyToolBar().setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back arrow uses the base class's handleBack instead of finishing
                // directly.
                handleBack();
            }
        });

        presenter = new SelfClosedPresenter(this,this);
    }

    @Override
    protected String getWebViewLoadUrl() {
        return presenter.programGetWebLoadUrl();
    }

    @Override
    protected void onBackPressedWithoutWebBack() {
        // Finishes the activity when back is not taken by the web view.
        finish();
    }

    @Override
    public void loadGmQuestion(String authToken) {

    }
}
