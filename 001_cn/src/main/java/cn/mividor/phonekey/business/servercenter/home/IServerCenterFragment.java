/*
 * Declares the callbacks a server-center screen's view offers: an error message, an add-account
 * prompt, and navigation to the appeal, search, work-order progress and other-function screens.
 */
package cn.mividor.phonekey.business.servercenter.home;

import cn.mividor.phonekey.view.interfaces.IBaseView;

public interface IServerCenterFragment extends IBaseView {
    /**
     * 显示错误信息
     * @param msg
     */
    void showErrorMessage(String msg);

    /**
     * 显示添加账号提示框
     */
    void showAddAccountDialog();
    /**
     * 申诉
     */
    void startToOnlineCustomerServiceFragment(String url);

    /**
     * 搜索详情
     */
    void startToSearchPagerFragment();
    /**
     * 工单进度查询
     */
    void startToWorkOrdersScheduleQueryFragment();

    /**
     * 其他功能
     */
    void startToServerOtherFunctionFragment();
}
