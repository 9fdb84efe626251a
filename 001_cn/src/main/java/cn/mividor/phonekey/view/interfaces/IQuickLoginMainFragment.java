/*
 * The view contract of the quick-login home page. It switches between the logged-in and logged-out
 * layouts and shows the dynamic code with its progress start offset, the QR state texts and the
 * quick function list. It also asks for camera permission or moves to a QR page.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.databasebean.FunctionListItemEntity;

import java.util.List;

/**
 * 快捷登录（动态码）首页
 */
public interface IQuickLoginMainFragment extends IBaseView {

    void showNotLoggedInView();

    void showLoggedInView();

    void showProgressBarStart(long offset);

    void showQksCode(String code);

    void showToast(String msg);

    void showQrStart(String stateText);

    void showQrClosureText(String closure);

    void showQrCloseText(String stateText);

    void startToShortcutFunction();

    void showQuickFunctionList(List<FunctionListItemEntity> funList);

    void getCameraPermission();

    void switchFragment(String qrUrl);
}
