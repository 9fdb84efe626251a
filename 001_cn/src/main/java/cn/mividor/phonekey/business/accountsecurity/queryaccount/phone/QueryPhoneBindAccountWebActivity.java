/*
 * Web-view screen for the query of accounts bound to the phone. It titles the toolbar, hides its
 * right text, routes the back arrow through the base back handling, and asks its presenter for the
 * address to load.
 */
package cn.mividor.phonekey.business.accountsecurity.queryaccount.phone;

import android.view.View;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.webview.BaseWebViewActivity;

/**
 * Func:    查询绑定账号
 *
 */
public class QueryPhoneBindAccountWebActivity extends BaseWebViewActivity{
    private QueryPhoneBindAccountPresenter presenter;
    @Override
    protected void initBarAndPresenter() {
        getGyToolBar().setTitleAndColor(getText(R.string.title_phone_binding_account_query).toString());
        getGyToolBar().setRightTextVisiable(false);
        getGyToolBar().setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        // The presenter is created here, so this setup must run before getWebViewLoadUrl, or the
        // presenter would still be null.
        presenter=new QueryPhoneBindAccountPresenter(this,this);
    }

    @Override
    protected String getWebViewLoadUrl() {
        return presenter.programGetWebLoadUrl();
    }

    @Override
    protected void onBackPressedWithoutWebBack() {
        finish();
    }

    @Override
    public void loadGmQuestion(String authToken) {

    }
}
