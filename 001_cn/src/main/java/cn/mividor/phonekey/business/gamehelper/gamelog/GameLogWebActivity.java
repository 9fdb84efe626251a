/*
 * Shows the game log web page inside the base web view screen. initBarAndPresenter sets up the
 * toolbar and creates the presenter. getWebViewLoadUrl then asks that presenter for the address,
 * so the base class must call the two in that order. When back has no web history left, the
 * activity finishes.
 */
package cn.mividor.phonekey.business.gamehelper.gamelog;

import android.view.View;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.webview.BaseWebViewActivity;

/**
 * 描述： 游戏日志
 */
public class GameLogWebActivity extends BaseWebViewActivity{
    private GameLogPresenter presenter;
    @Override
    protected void initBarAndPresenter() {
        getGyToolBar().setTitleAndColor(getText(R.string.title_gamelog_title).toString());
        getGyToolBar().setRightTextVisiable(false);
        getGyToolBar().setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        // Created last, after the toolbar setup; getWebViewLoadUrl dereferences it, so it must
        // exist before the base class asks for the address.
        presenter = new GameLogPresenter(this,this);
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
