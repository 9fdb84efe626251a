/*
 * Loads the user's online-service progress list and hands it to a fragment interface for display.
 * personScheduleQueryList first requires a phone token and then a bound account token, showing an
 * error toast and stopping when the account token is missing. It then asks AccountModel for the
 * list with both tokens. A failed or null-data response shows the fragment's empty state;
 * otherwise the entries are copied into a new list and shown. personListDetail opens the detail
 * view unless the tap counts as a double click.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.OnlineServiceScheduleQueryBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.util.project.DataTimeUtil;
import cn.mividor.phonekey.view.interfaces.IOnlineServiceScheduleQueryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线客服——进度查询
 */

public class OnlineServiceScheduleQueryPresenter extends BasePresenter {
	
	/**
	 * View callbacks; every result of this presenter goes through this interface.
	 */
	private IOnlineServiceScheduleQueryFragment onlineServiceScheduleQueryFragment;
	private final AccountModel accountModel;
	private final PhoneModel phoneModel;
	
	/**
	 * Models are built once from the same context that BasePresenter receives.
	 */
	public OnlineServiceScheduleQueryPresenter(IOnlineServiceScheduleQueryFragment onlineServiceScheduleQueryFragment,
	                                           Context context) {
		super(context);
		this.onlineServiceScheduleQueryFragment = onlineServiceScheduleQueryFragment;
		accountModel = new AccountModel(context);
		phoneModel = new PhoneModel(context);
	}
	
	
	/**
	 * 步骤查询列表
	 */
	public void personScheduleQueryList() {
		// Stops here when the base class check rejects the stored phone token.
		if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
			return;
		}
		// Progress is tied to a bound account, so without an account token the user is asked to
		// bind one.
		if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
			onlineServiceScheduleQueryFragment.showErrorToast(
					context.getText(R.string.txt_text_banding_account).toString());
			return;
		}
		// Tokens are read again from storage rather than cached, so the current account at call
		// time is used.
		accountModel.loadOnlineServiceScheduleQueryList(
				phoneModel.loadPhoneToken(),
				accountModel.loadAccountToken(),
				new PhoneKeyListener<OnlineServiceScheduleQueryBean>() {
			
			@Override
			public void onSuccess(OnlineServiceScheduleQueryBean onlineServiceScheduleQueryBean) {
				getOnlineServiceScheduleQueryListSuccess(onlineServiceScheduleQueryBean);
			}
			
			@Override
			public void onFail(OnlineServiceScheduleQueryBean onlineServiceScheduleQueryBean) {
				// A failed request is treated the same as no data and shows the empty state.
				onlineServiceScheduleQueryFragment.showIsHasData();
			}
		});
	}
	
	/**
	 * 查询步骤成功逻辑
	 *
	 * @param onlineServiceScheduleQueryBean
	 */
	private void getOnlineServiceScheduleQueryListSuccess(OnlineServiceScheduleQueryBean onlineServiceScheduleQueryBean) {
		// A null list shows the empty state, but an empty list reaches showScheduleQueryList with
		// zero entries.
		if (onlineServiceScheduleQueryBean.getData() == null) {
			onlineServiceScheduleQueryFragment.showIsHasData();
		} else {
			// Entries are copied one by one into a new list, so the view gets its own list rather
			// than the bean's.
			List<OnlineServiceScheduleQueryBean.DataEntity> data = new ArrayList<>();
			for (int i = 0; i < onlineServiceScheduleQueryBean.getData().size(); i++) {
				data.add(onlineServiceScheduleQueryBean.getData().get(i));
			}
			onlineServiceScheduleQueryFragment.showScheduleQueryList(data);
		}
		
	}
	
	/**
	 * 点击查看详情列表
	 */
	public void personListDetail() {
		// Quick repeat taps are ignored so the detail view does not open twice.
		if (DataTimeUtil.toastLongIsDoubleClick()) {
			return;
		}
		//跳转详情列表
		onlineServiceScheduleQueryFragment.showStartListDetailView();
	}
}
