/*
 * Callbacks the presenter uses to drive the screen. The four main-area methods swap loading,
 * empty, fail and list states, while showLoading and hideLoading control a separate wait dialog
 * used during edits.
 */
package cn.mividor.phonekey.business.accountsecurity.childqksmanger.bindmanger;

import cn.mividor.phonekey.bean.AccountBindQksBean;
import cn.mividor.phonekey.bean.AccountInfo;

import java.util.List;

public interface IBindManger {

    void showAccount(String account);

    void showSwitchAccountDialog(List<AccountInfo> list, int selectIndex);

    void showChildQksBindView(List<AccountBindQksBean.DataBean> list);

    void showLoadingView();

    void showEmptyView();

    void showLoadFailView();

    void showLoading();

    void hideLoading();

    void showMessage(String message);
}
