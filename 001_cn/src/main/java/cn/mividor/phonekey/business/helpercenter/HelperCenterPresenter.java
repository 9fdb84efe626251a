/*
 * Supplies the fixed help-center address for a web view screen; the constructor only hands the
 * view and context to the shared web-view presenter.
 */
package cn.mividor.phonekey.business.helpercenter;

import android.content.Context;

import cn.mividor.phonekey.presenter.CommonWebViewPresenter;
import cn.mividor.phonekey.view.interfaces.IBaseView;

/**
 * 帮助中心Presenter
 */

public class HelperCenterPresenter extends CommonWebViewPresenter {

    public HelperCenterPresenter(IBaseView iView, Context context) {
        super(iView, context);
    }

    public String programGetWebLoadUrl() {
        return "https://api.example/config/helpCenter";
    }
}
