/*
 * Qks request inbox: lists requests or an empty state, supplies an apply code and agree flag, and
 * shows the bind result or an error.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.QksApplyMessageBean;

import java.util.List;

public interface IQksApplyMessageFragment extends IBaseView {
    void showApplyMessageView(List<QksApplyMessageBean.DataBean> data);

    void showErrorMessage(String errorMessage);

    void showMessageNullView();

    int getApplyCode();

    boolean isAgreenBind();

    void showBindSuccessMessage(String message);
}
