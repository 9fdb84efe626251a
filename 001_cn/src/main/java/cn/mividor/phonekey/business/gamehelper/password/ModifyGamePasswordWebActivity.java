/*
 * Web screen for changing the in-game password. initBarAndPresenter sets up the toolbar and
 * creates the presenter, and getWebViewLoadUrl then asks that presenter for the page URL. The
 * presenter field stays null until initBarAndPresenter has run, so the URL can only be read after
 * setup.
 */
package cn.mividor.phonekey.business.gamehelper.password;

import android.view.View;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.webview.BaseWebViewActivity;

/**
 * @describe  游戏内密码修改页面、web页
 */
public class ModifyGamePasswordWebActivity extends BaseWebViewActivity {

    private ModifyGamePasswordPresenter presenter;

    @Override
    protected void initBarAndPresenter() {
        getGyToolBar().setTitleAndColor(getText(R.string.title_modifygame_password).toString());
        getGyToolBar().setRightTextVisiable(false);
        getGyToolBar().setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back arrow is routed to the base class's handleBack instead of
                // closing the screen directly.
                handleBack();
            }
        });

        presenter = new ModifyGamePasswordPresenter(this,this);
    }

    @Override
    protected String getWebViewLoadUrl() {
        return presenter.programGetWebLoadUrl();
    }

    @Override
    protected void onBackPressedWithoutWebBack() {
        // Closes the activity when the back press is not taken by the web view.
        finish();
    }

    @Override
    public void loadGmQuestion(String authToken) {

    }
}
