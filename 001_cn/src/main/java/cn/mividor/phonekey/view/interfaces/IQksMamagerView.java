/*
 * The view contract of the quick-code management page: it shows open-apply accounts or an error,
 * and gives back the switch state and the encrypted account.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.QksOpenApplyBean;

import java.util.List;

/**
 * 快捷码管理页
 */
public interface IQksMamagerView extends IBaseView {

    void showOpenApplyAccountView(List<QksOpenApplyBean.OpenApplyBean> beanList);

    void showErrorMessage(String message);

    boolean getQksIsChecked();

    String getEncryptedAccount();
}
