/*
 * Supplies the changeQiankunLock page address: the fixed endpoint followed directly by the base
 * presenter's common parameters.
 */
package cn.mividor.phonekey.business.accountsecurity.changeqks;

import android.content.Context;

import cn.mividor.phonekey.presenter.CommonWebViewPresenter;
import cn.mividor.phonekey.view.interfaces.IBaseView;

public class ChangeQKSPresenter extends CommonWebViewPresenter {


    public ChangeQKSPresenter(IBaseView view, Context context) {
        super(view, context);
    }

    public String programGetWebLoadUrl() {
        return "https://api.example/account/changeQiankunLock" + getCommonParameter();
    }
}
