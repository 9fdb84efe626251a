/*
 * Shows data migration in a web view activity, with a back button that closes it.
 * getWebViewLoadUrl reads the presenter, so it relies on initBarAndPresenter having run first. A
 * back press with no web history finishes the activity, and loadGmQuestion does nothing.
 */
package cn.mividor.phonekey.view.fragment.settings;

import android.view.View;

import cn.mividor.phonekey.business.webview.BaseWebViewActivity;
import cn.mividor.phonekey.presenter.DataTransferPresenter;
import cn.mividor.phonekey.view.interfaces.IDataTransfer;

/**
 * 数据迁移
 */
public class DataTransferWebview extends BaseWebViewActivity implements IDataTransfer {


    private DataTransferPresenter presenter;

    @Override
    protected void initBarAndPresenter() {
        getGyToolBar().setTitleAndColor("数据迁移");
        getGyToolBar().setClickLeftBackListener(view -> finish());
        presenter = new DataTransferPresenter(this, this);

    }

    @Override
    protected String getWebViewLoadUrl() {
        return presenter.programAppendUrl();
    }

    @Override

    protected void onBackPressedWithoutWebBack() {
        finish();
    }

    @Override
    public void loadGmQuestion(String authToken) {

    }

}
