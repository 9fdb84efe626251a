/*
 * Shows the phone-certification web page in the shared web-view screen. initBarAndPresenter sets
 * up the toolbar and creates the presenter, and getWebViewLoadUrl asks that presenter for the
 * address, so initBarAndPresenter has to run first or the presenter is still null.
 */
package cn.mividor.phonekey.business.accountsecurity.authphone;

import android.view.View;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.webview.BaseWebViewActivity;

public class AuthPhoneWebActivity extends BaseWebViewActivity {
    private AuthPhonePresenter presenter;

    @Override
    protected String getWebViewLoadUrl() {
        return presenter.programGetWebLoadUrl();
    }

    @Override
    public void loadGmQuestion(String authToken) {
    }

    /**
     * Closes the activity instead of navigating anywhere else.
     */
    @Override
    protected void onBackPressedWithoutWebBack() {
        finish();
    }

    @Override
    protected void initBarAndPresenter() {
        getGyToolBar().setTitleAndColor(getText(R.string.txt_text_phone).toString());
        getGyToolBar().setRightTextVisiable(false);
        // The toolbar back arrow goes through the base class's handleBack() rather than finishing
        // directly.
        getGyToolBar().setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack();
            }
        });
        presenter = new AuthPhonePresenter(this, this);
    }
}
