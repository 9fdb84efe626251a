/*
 * Builds the URL for the self-unseal web page by appending the shared parameters from
 * getCommonParameter to a fixed endpoint path.
 */
package cn.mividor.phonekey.business.gamehelper.selfunblock;

import android.content.Context;

import cn.mividor.phonekey.presenter.CommonWebViewPresenter;
import cn.mividor.phonekey.view.interfaces.IBaseView;

public class SelfUnBlockPresenter extends CommonWebViewPresenter {

    public SelfUnBlockPresenter(IBaseView view,Context context){
        super(view,context);
    }

    public String programGetWebLoadUrl() {
        return "https://api.example/account/selfUnSeal" + getCommonParameter();
    }
}
