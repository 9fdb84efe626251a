package cn.mividor.phonekey.view.interfaces;

/**
 * Describe:账户中心接口界面
 */

public interface IAccountCenterFragment extends IBaseView {

    /**
     * 隐藏Token账号信息
     */
    void showNoAccountToken();

    /**
     * 显示奇客数启动时间
     * @param stateText
     */
    void showQksStart(String stateText);

    /**
     * 显示奇客数关闭时间
     * @param stateText
     */
    void showQksClosed(String stateText);

    /**
     * 显示g游戏积分
     * @param gyyx
     */
    void showGyyxMoney(double gyyx);

    /**
     * 显示掩码后的账号
     * @param accountMask
     */
    void showMaskAccount(String accountMask);

    /**
     * 显示账户绑定二维码的信息
     * @param stateText
     */
    void showQrStart(String stateText);

    /**
     * 跳转到账户管理页
     */
    void startToAccountManagement();

    /**
     * 显示账户绑定时间
     * @param bindDate
     */
    void showAccountAndBindTime(String bindDate);

    /**
     * Describe:展示Token账号信息
     */
    void showAccountToken();

    /**
     * Describe:跳转到修改游戏密码界面
     */
    void  startToModifyRetrievePassword();

    /**
     * Describe:跳转到绑定游戏账户界面
     */
    void startToBundAccount();

    /**
     * Describe:用Toast显示信息
     */
    void showToast(String message);
}
