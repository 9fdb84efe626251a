/*
 * Requests help and FAQ entries from the message model, using the stored phone token and the given
 * query string, and passes the outcome to the server helper view. The token is checked before any
 * request is made. On success, a non-empty FAQ list goes to the account model to be converted, and
 * the result is shown. An empty list or a failed request shows the response's error message
 * instead.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;

import cn.mividor.phonekey.bean.netresponsebean.ServerHelperBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.MessageModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.interfaces.IMessageModel;
import cn.mividor.phonekey.view.interfaces.IServerHelperView;

import java.util.List;

public class ServerHelperPresenter extends BasePresenter {
	IMessageModel model;
	IServerHelperView serverHelperView;
	PhoneModel phoneModel;
	private AccountModel accountModel;

	public ServerHelperPresenter(Context context, IServerHelperView serverHelperView){
		super(serverHelperView, context);
		model = new MessageModel(context);
		this.serverHelperView = serverHelperView;
		accountModel = new AccountModel(context);
		phoneModel = new PhoneModel(context);
	}

	public void programCheckHelperInfos(String checkHelperInfos) {
		// The token is read once for this check and again for the request below. If the check
		// returns true, the method returns without any request or callback.
		if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
			return;
		}
		model.loadPlayerHelperInfo(
				phoneModel.loadPhoneToken(), checkHelperInfos, new PhoneKeyListener<ServerHelperBean>() {
					@Override
					public void onSuccess(ServerHelperBean serverHelperBean) {
						List<ServerHelperBean.ServerHelperFAQBean> data=serverHelperBean.getData();
						// A null or empty FAQ list is reported to the view as a message, which
						// closes it.
						if(data == null || data.isEmpty()){
							serverHelperView.showErrorMessage(serverHelperBean.getErrorMessage());
							return;
						}
						// Reads getData() again, so this is the same non-empty list checked above.
						// It is converted by the account model before the view sees it.
						serverHelperView.showHelperInfo( accountModel.transformToHelperInfo(serverHelperBean.getData()));
					}

					@Override
					public void onFail(ServerHelperBean serverHelperBean) {
						serverHelperView.showErrorMessage(	serverHelperBean.getErrorMessage());
					}
				});
	}

}
