/*
 * Fetches apply messages and sends agree or reject decisions through AccountModel, reporting each
 * result to an IApplicationMessage view. The account combination token is looked up once and
 * cached for both requests. A successful decision triggers a fresh list load.
 */
package cn.mividor.phonekey.business.accountsecurity.childqksmanger.message;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.bean.QksApplyMessageBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;

public class ApplicationMessagePresenter {
	private IApplicationMessage view;
	private AccountModel accountModel;
	private PhoneModel phoneModel;
	//账号合并的token
	private String accountCombinationToken;

	public ApplicationMessagePresenter(Context context, IApplicationMessage view) {
		this.view = view;
		this.accountModel = new AccountModel(context);
		this.phoneModel = new PhoneModel(context);
	}

	//加载消息列表
	void programApplyMessageList() {
		// No request is made while the stored phone token is empty, so polling does nothing until
		// one exists.
		if (!TextUtils.isEmpty(phoneModel.loadPhoneToken())) {
			accountModel.loadQksApplyMessage(getAccountCombinationToken(), new PhoneKeyListener<QksApplyMessageBean>() {
				@Override
				public void onSuccess(QksApplyMessageBean qksApplyMessageBean) {
					view.showApplyMessageView(qksApplyMessageBean.getData());
				}

				@Override
				public void onFail(QksApplyMessageBean qksApplyMessageBean) {
					view.showMessage(qksApplyMessageBean.getErrorMessage());
				}
			});
		}

	}

	//响应用户点击同意还是拒绝操作
	void personOperateApply(boolean isAgree, int qksApplySn) {
		// Loading is hidden on both outcomes, but only success reloads the list, so the handled
		// message then shows its new status.
		view.showLoading();
		accountModel.loadOperateQksBind(qksApplySn, isAgree, accountModel.loadAccountToken(), getAccountCombinationToken(), new PhoneKeyListener<NetBaseBean>() {
			@Override
			public void onSuccess(NetBaseBean baseBean) {
				view.hideLoading();
				view.showMessage(baseBean.getMessage());
				programApplyMessageList();
			}

			@Override
			public void onFail(NetBaseBean baseBean) {
				view.hideLoading();
				view.showMessage(baseBean.getMessage());
			}
		});
	}

	private String getAccountCombinationToken() {
		// Cached after the first non-empty lookup; an empty result is looked up again on the next
		// call.
		if (TextUtils.isEmpty(accountCombinationToken)) {
			accountCombinationToken = accountModel.getAccountCombinationToken(accountModel.loadAccountInfos());
		}
		return this.accountCombinationToken;
	}
}
