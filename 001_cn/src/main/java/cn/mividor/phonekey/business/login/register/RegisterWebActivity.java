/*
 * Shows the account registration page in a web view whose address is built by
 * RegisterWebPresenter. initBarAndPresenter sets up the toolbar and creates the presenter.
 * getWebViewLoadUrl then asks that presenter for the address, so it depends on initBarAndPresenter
 * having already run.
 */
package cn.mividor.phonekey.business.login.register;

import android.view.View;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.webview.BaseWebViewActivity;

public class RegisterWebActivity extends BaseWebViewActivity implements
        IRegisterWebActivity
{

    private RegisterWebPresenter presenter;

    @Override
    protected void initBarAndPresenter()
    {
        getGyToolBar().setTitleAndColor(getText(R.string.title_register)
                .toString());
        getGyToolBar().setTitleAndColor(getText(R.string.title_register)
                + "");
        getGyToolBar().setRightTextVisiable(false);
        // The back arrow goes through handleBack instead of calling finish directly, so the base
        // web view class decides what a back tap does.
        getGyToolBar().setClickLeftBackListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                handleBack();
            }
        });
        presenter = new RegisterWebPresenter(this, this);

    }

    @Override
    protected String getWebViewLoadUrl()
    {
        return presenter.programGetWebLoadUrl();
    }

    @Override
    public void loadGmQuestion(String authToken)
    {

    }
    @Override
    protected void onBackPressedWithoutWebBack()
    {
        // When the base class calls this hook, the screen closes outright.
        finish();
    }
}
