package cn.mividor.phonekey.view.interfaces;

import android.graphics.Bitmap;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.ApplyNotifyMessageBean;

import java.util.List;

/**
 * Describe:mainActivtiy接口，更新界面接口
 */

public interface IContentMainView extends IBaseView {

    /**
     * 弹出账号列表
     * @param accountList
     */
    void showAccountListPop(String errorMessage, List<AccountInfo> accountList);

    /**
     * 显示更新
     */
    void showRefreshView();

    /**
     * 用Toast显示信息
     * @param messageResId
     */
    void showToast(int messageResId);

    /**
     * 显示消息中心界面接口
     */
    void showMassageCenterFragment();

    /**
     * 弹出开启QKs的弹框
     */
    void showHasSelfOpenQksDialog();

    /**
     * 弹出开启ekey的弹框
     */
    void showHasEKeyDialog(String message);

    /**
     * 弹出开启即使放心使用又开启ekey的情况弹框
     * @param msg
     */
    void showHasSelfOpenQksOrEKeyDialog(String msg);

    /**
     * 显示自定义的皮肤
     */
    void showNativeSkinView(Bitmap bitmap);


    /**
     * 是否同意绑定
     */
    boolean isAgreenBind();

    /**
     * 显示申请的消息通知
     * @param data
     */
    void showApplyNotifyMessage(ApplyNotifyMessageBean.ApplyNotifyBean.DataBean data);

    /** 显示请求错误
     *
     * @param errorMessage
     */
    void showErrorMessage(String errorMessage);

    /**
     * 显示本地通知栏结果
     * @param data
     */
    void showApplyNotifyResultMessage(ApplyNotifyMessageBean.ApplyNotifyBean.DataBean data);

    /**
     * 传值
     * @return
     */
    int getApplyCode();
}
