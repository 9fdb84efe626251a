/*
 * Contract between the QR scan result screen and its presenter. The screen hands over the scanned
 * code and the chosen account and group. It shows loading and retry states, account and group
 * lists, confirmation and activation dialogs, and the final result, or starts face verification.
 * In QrResultFragment, finish closes the screen only after a 500 ms delay.
 */
package cn.mividor.phonekey.business.qr.result;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.GroupListBean;
import cn.mividor.phonekey.bean.netresponsebean.VfCodeLoginPromptBean;
import cn.mividor.phonekey.view.interfaces.IBaseView;

import java.util.List;

public interface IQrResult extends IBaseView {

    /**
     * 获取二维码
     */
    String getQrCode();

    /**
     * 显示加载视图
     */
    void showInitLoadingView();


    /**
     * 显示信息
     */
    void showToastMessage(String message);

    /**
     * 显示扫码登录通常显示的信息
     */
    void showNotifyMeg(String notifyMeg);

    /**
     * 设置按钮文字
     */
    void showButtonText(String text);


    /**
     * 完成，结束
     */
    void finish();

    /**
     * 加载账号失败
     */
    void showInitFail();

    /**
     * 加载账号成功
     */
    void showInitSuccess();

    /**
     * 显示账号列表
     *
     * @param defaultAccountList 账号list
     */
    void showAccountList(List<AccountInfo> defaultAccountList);

    /**
     * 显示账号和记录列表
     *
     * @param defaultAccountList 账号列表
     * @param groupList          记录列表
     * @param multiAccountCount  multiAccountCount
     */
    void showAccountAndGroupList(List<AccountInfo> defaultAccountList, List<GroupListBean> groupList, int multiAccountCount);


    /**
     * 二维码确认绑定失败
     */
    void showQrConfirmFail(String message);

    /**
     * 获取选择的账号
     */
    String getSelectAccount();

    /**
     * 激活提示
     */
    void showActiveZoneDialog(String message);


    /**
     * 扫码登录成功
     */
    void showQrConfirmSuccess(String messageInfo);

    /**
     * 第二次确认的展示
     */
    void showSecondConfirmation(VfCodeLoginPromptBean.DataEntity data);

    /**
     * QrResultFragment answers this from its account list widget.
     */
    boolean isAccountLogin();

    /**
     * 显示游戏登录提示文字
     */
    void showGameLoginPromptText(int visibility);

    /**
     * QrResultFragment reads this from its account list widget, the same source as the selected
     * account token.
     */
    String getGroupId();

    //跳转人脸验证
    void faceVerify(String requestId, int verifyType, String scene);
}
