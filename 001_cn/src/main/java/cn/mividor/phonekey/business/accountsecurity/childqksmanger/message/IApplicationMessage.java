/*
 * Callbacks the presenter uses to show the message list, a short message and a loading state.
 */
package cn.mividor.phonekey.business.accountsecurity.childqksmanger.message;

import cn.mividor.phonekey.bean.QksApplyMessageBean;

import java.util.List;

public interface IApplicationMessage {

	void showApplyMessageView(List<QksApplyMessageBean.DataBean> data);

	void showMessage(String msg);

	void showLoading();

	void hideLoading();
}
