/*
 * Declares a service center screen with three navigation calls, one of them taking a token, plus
 * an add-account dialog and error display.
 */
package cn.mividor.phonekey.view.interfaces;

/**
 * Describe:服务中心页面
 */

public interface IServerCenterFragment extends IBaseView {
 void   startToOnlineCustomerServiceFragment(String token);
 void   startToWorkOrdersScheduleQueryFragment();
 void   startToServerOtherFunctionFragment();
 void   showAddAccountDialog();
 void   showErrorMessage(String message);
}
