/*
 * Builds the URL for the self-seal web page: a fixed endpoint path followed by the shared
 * parameters from getCommonParameter.
 */
package cn.mividor.phonekey.business.gamehelper.selfclosed;

import android.content.Context;

import cn.mividor.phonekey.presenter.CommonWebViewPresenter;
import cn.mividor.phonekey.view.interfaces.IBaseView;

public class SelfClosedPresenter extends CommonWebViewPresenter{

    public SelfClosedPresenter(IBaseView view,Context context){
        super(view,context);
    }

    public String programGetWebLoadUrl() {
        return "https://api.example/account/selfSeal" + getCommonParameter();
    }
}
