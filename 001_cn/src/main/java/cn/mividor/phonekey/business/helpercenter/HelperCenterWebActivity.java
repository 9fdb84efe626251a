/*
 * Shows the help-center page in a web view, with a titled bar whose right text is hidden and whose
 * back arrow calls handleBack. The page address comes from the presenter that is made during bar
 * set-up.
 */
package cn.mividor.phonekey.business.helpercenter;

import android.view.View;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.webview.BaseWebViewActivity;

public class HelperCenterWebActivity extends BaseWebViewActivity {

    private HelperCenterPresenter presenter;

    @Override
    protected void initBarAndPresenter() {
        getGyToolBar().setTitleAndColor(getText(R.string.txt_setting_help).toString());
        getGyToolBar().setRightTextVisiable(false);
        //设置返回按钮的监听
        getGyToolBar().setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack();
            }
        });
        presenter = new HelperCenterPresenter(this,this);
    }

    @Override
    protected String getWebViewLoadUrl() {
        // presenter is only assigned in initBarAndPresenter, so that must run before the address
        // is read or this call has nothing to read from.
        return presenter.programGetWebLoadUrl();
    }

    @Override
    public void loadGmQuestion(String authToken) {

    }

    @Override
    protected void onBackPressedWithoutWebBack() {
        finish();
    }
}
