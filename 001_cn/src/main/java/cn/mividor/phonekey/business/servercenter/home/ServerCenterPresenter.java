/*
 * Routes the service center screen's clicks to the fragment. Most of them go through a login check
 * in FunctionControl first. The online customer service path also loads a service address
 * asynchronously, using the stored account token, before the fragment navigates. All three helpers
 * are built from the same context and fragment in the constructor, so every callback ends at that
 * fragment.
 */
package cn.mividor.phonekey.business.servercenter.home;

import android.content.Context;

import cn.mividor.phonekey.bean.IMOnlineServiceBean;
import cn.mividor.phonekey.context.FunctionControl;
import cn.mividor.phonekey.context.FunctionEnum;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.presenter.BasePresenter;

/**
 * 服务中心页面的Presenter，用来操作所有需要携带数据或者判断后跳转处理的点击事件
 */

public class ServerCenterPresenter extends BasePresenter {
    /**
     * Receives every navigation and error callback. The same instance is also handed to the base
     * class and to FunctionControl.
     */
    private IServerCenterFragment serverCenterFragment;//服务中心页面接口实例
    private AccountModel accountModel;//账户Model实例
    private FunctionControl functionControl;//功能控制实例
    private PhoneModel phoneModel;//手机Model实例

    public ServerCenterPresenter(Context context, IServerCenterFragment serverCenterFragment) {
        super(serverCenterFragment, context);
        this.serverCenterFragment = serverCenterFragment;
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
        functionControl = new FunctionControl(serverCenterFragment);

    }

    /**
     * 跳转至在线客服页面(跳转至本页面前会先判断账户是否已登录)
     */
    public void personOnlineCustomerServiceFragmentAccountJudge() {
        // When not logged in, returns without requesting the address, so neither callback below
        // runs.
        if (!isLogin()) {//账户未登录没权限进入下一页面
            return;
        }

        //获取在线客服地址
        accountModel.loadIMOnlineServiceUrl(accountModel.loadAccountToken(), new PhoneKeyListener<IMOnlineServiceBean>() {
            // bean.getData() is passed straight through as the customer service address.
            @Override
            public void onSuccess(IMOnlineServiceBean bean) {
                //获取客服地址成功后跳转至客服页面，并传入地址
                serverCenterFragment.startToOnlineCustomerServiceFragment(bean.getData());
            }

            @Override
            public void onFail(IMOnlineServiceBean bean) {
                // On failure no navigation happens; only the bean's message is shown.
                serverCenterFragment.showErrorMessage(bean.getMessage());
            }
        });

    }

    /**
     * 跳转至搜索框页面
     */
    public void personSearchPagerFragmentAccountJudge() {
        // Unlike the other entries, the search page opens without a login check.
        serverCenterFragment.startToSearchPagerFragment();
    }

    /**
     * 跳转至工单进度查询页面（跳转至本页面前会先判断账户是否已登录）
     */
    public void personWorkOrdersScheduleQueryFragmentAccountJudge() {
        if (!isLogin()) {
            return;
        }
        serverCenterFragment.startToWorkOrdersScheduleQueryFragment();
    }

    /**
     * 服务中心跳转(跳转至本页面前会先判断账户是否已登录）
     */
    public void personServerOtherFunctionFragmentAccountJudge() {
        if (!isLogin()) {
            return;
        }
        serverCenterFragment.startToServerOtherFunctionFragment();

    }

    /**
     * 判断账号是否登录
     */
    private boolean isLogin() {
        // The result comes entirely from FunctionControl, called with LOGIN_TURN_TAG.
        return functionControl.isPhoneAndAccountLogin(FunctionEnum.LOGIN_TURN_TAG);
    }

    /**
     * 判断是否有账号令牌
     *
     * @return true:有令牌   false:无令牌
     */
    public boolean isHasAccountToken() {
        // Only null counts as missing, so an empty token string still returns true.
        return accountModel.loadAccountToken() != null;
    }
}
