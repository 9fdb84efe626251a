/*
 * Shows the page for changing the lock setting (the changeQiankunLock endpoint) in the shared
 * web-view screen. The presenter is created in initBarAndPresenter and read by getWebViewLoadUrl,
 * so that setup has to come first or the address lookup meets a null presenter.
 */
package cn.mividor.phonekey.business.accountsecurity.changeqks;

import android.view.View;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.webview.BaseWebViewActivity;

public class ChangeQKSWebActivity extends BaseWebViewActivity {

    private ChangeQKSPresenter presenter;

    @Override
    protected String getWebViewLoadUrl() {
        return presenter.programGetWebLoadUrl();
    }

    @Override
    public void loadGmQuestion(String authToken) {
    }

    @Override
    protected void onBackPressedWithoutWebBack() {
        // Closes the activity instead of navigating anywhere else.
        finish();
    }

    @Override
    protected void initBarAndPresenter() {
        getGyToolBar().setTitleAndColor(getText(R.string.title_replace_qks).toString());
        getGyToolBar().setRightTextVisiable(false);
        // The toolbar back arrow uses the base class's handleBack(), not finish() directly.
        getGyToolBar().setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack();
            }
        });
        presenter = new ChangeQKSPresenter(this, this);
    }
}
