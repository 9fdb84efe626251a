/*
 * Guards the service-center entries by account state: each entry point checks for a stored account
 * token and either opens the target screen through IServerCenterFragment or asks the view to show
 * an add-account dialog. The online customer-service entry also needs the phone token and fetches
 * a service URL asynchronously before the view navigates with it.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.bean.IMOnlineServiceBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.view.interfaces.IServerCenterFragment;

public class ServerCenterPresenter extends BasePresenter {

    private IServerCenterFragment serverCenterFragment;

    private AccountModel accountModel;
    private PhoneModel phoneModel;

    public ServerCenterPresenter(Context mContext, IServerCenterFragment iServerCenterFragment) {
        super(iServerCenterFragment, mContext);
        this.serverCenterFragment = iServerCenterFragment;
        this.accountModel = new AccountModel(mContext);
        this.phoneModel = new PhoneModel(mContext);
    }

    /**
     * 在线客服页面账号判断
     */
    public void personOnlineCustomerServiceFragmentAccountJudge() {
        // When checkPhoneTokenIsNull returns true the method returns silently, showing neither the
        // dialog nor an error.
        if (!checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
                serverCenterFragment.showAddAccountDialog();
            } else {
                // Both tokens go to the request; on success the returned data is handed unchanged
                // to the view as the navigation argument.
                accountModel.loadIMOnlineServiceUrl(accountModel.loadAccountToken(),
                        phoneModel.loadPhoneToken(), new PhoneKeyListener<IMOnlineServiceBean>() {
                            @Override
                            public void onSuccess(IMOnlineServiceBean imOnlineServiceBean) {
                                serverCenterFragment.startToOnlineCustomerServiceFragment(imOnlineServiceBean.getData());
                            }

                            @Override
                            public void onFail(IMOnlineServiceBean imOnlineServiceBean) {
                                serverCenterFragment.showErrorMessage(imOnlineServiceBean.getErrorMessage());
                            }
                        });
            }
        }
    }

    /**
     * 进度查询前账号判断
     */
    public void personWorkOrdersScheduleQueryFragmentAccountJudge() {
        // Relies on the null-only test in isHasAccountToken, so no phone-token check or network
        // call happens on this path.
        if (isHasAccountToken()) {
            serverCenterFragment.startToWorkOrdersScheduleQueryFragment();
        } else {
            serverCenterFragment.showAddAccountDialog();
        }
    }

    /**
     * 是否有帐号
     *
     * @return true，有账号，false 无账号
     */
    public boolean isHasAccountToken() {
        // Only null counts as missing: an empty stored token returns true here, whereas the
        // customer-service entry uses TextUtils.isEmpty and treats an empty token as no account.
        return accountModel.loadAccountToken() != null ? true : false;
    }

    /**
     * 其他操作账号判断
     */
    public void personServerOtherFunctionFragmentAccountJudge() {
        if (isHasAccountToken()) {
            serverCenterFragment.startToServerOtherFunctionFragment();
        } else {
            serverCenterFragment.showAddAccountDialog();
        }
    }
}
