package cn.mividor.phonekey.view.interfaces;

import android.graphics.Bitmap;

import cn.mividor.phonekey.bean.GroupListBean;

import java.util.List;

/**
 * Describe:账户绑定View接口
 */

public interface IAccountBoundView extends IBaseView {

    /**
     * Describe:首次使用显示界面
     */
    void showAccountBindView(String remindMessage);

    /**
     * Describe:显示余额不足界面
     */
    void showIntentOpenQksDialog();

    /**
     * Describe:不显示余额不足界面
     */
    void showIntentMain();

    /**
     * Describe: 隐藏余额不足界面，跳转到AccountManagerActivity
     */
    void showIntentAccountManager();

    /**
     * Describe:显示page不可见界面
     */
    void showNotAddGroupPager();

    /**
     * Describe:显示Page可见界面
     */
    void showAddGroupPager();

    /**
     * Describe:游戏账号输入框为空
     * @param message
     */
    void showErrorMessage(String message);

    /**
     * Describe:获取游戏账号的值
     * @return
     */
    String getAccountName();

    /**
     * Describe:获取游戏密码的值
     * @return
     */
    String getAccountPassword();

    /**
     * Describe:获取账号备注名的值
     * @return
     */
    String getRemarkName();

    /**
     * Describe:接入短信验证界面
     * @param GyyxPhoneNumber 服务号码
     * @param smsContent 短信服务商提供的安全码
     * @param receivedSMSContent 验证中心下发的随机码
     */
    void showBindSendSmsVerifyView(String GyyxPhoneNumber,String smsContent,String receivedSMSContent);

    /**
     * Describe:跳转到主界面
     * @param message
     */
    void startToMainActivity(String message);

    /**
     * Describe:服务器返回失败，显示一个进度Dialog和error的TextView显示
     * @param message
     */
    void showMsgAndIntentMain(String message);

    /**
     * Describe:服务器请求失败，关闭加载动画界面
     */
    void showCloseLoaddingView();

    /**
     * Describe:服务器请求失败，关闭加载动画界面和Dialog界面
     */
    void showCloseLoadingAndDialogView();

    /**
     * Describe:成功跳转页面
     */
    void startToUserRegisterInfoActivity(String accountToken);

    /**
     * Describe:跳转到核验手机activity
     */
    void startToReplaceCertificationPhoneActivity();

    /**
     * Describe:显示更换认证手机的提示框
     */
    void showReplaceCertifivationPhoneDialog(String unBindJSONMessage);

    /**
     * Describe:显示添加的分组数据
     * @param group
     */
    void showGroupDialog(List<GroupListBean> group);

    /**
     * Describe:服务器返回游戏没有设置分组
     */
    void showNotGroupDialog(String remindMessage);

    /**
     * Describe:显示制定分组的文字
     * @param groupName
     */
    void showSelectGroupText(String groupName);

    /**
     * Describe:获取添加的分组name的值
     * @return
     */
    List<GroupListBean> getSelectGroup();

    /**
     * Describe:显示默认框里面的文字
     */
    void showDefaultSelectText();

    /**
     * Describe:跳转到sa激活界面
     * @param accountToken
     */
    void showStartToReplaceQksFragment(String accountToken);

    /**
     * Describe:服务器返回的短信验证码
     * @return
     */
    String getVerificationCode();

    /**
     * Describe:显示红色错误的值
     * @param errorText
     */
    void showErrorText(String errorText);

    /**
     * Describe:显示加载动画界面
     */
    void showVerifyloadingView();

    /**
     * Describe:显示Dialog界面
     * @param bitmap
     */
    void showDialogBitmap(Bitmap bitmap);

    /**
     * Describe:获取界面上短信验证码的值
     * @return
     */
    String getSmsContent();

    /**
     * Describe:显示验证界面
     */
    public void showVerificationDialog();

    /**
     * Describe:获取是否是跳转到账号绑定界面的值
     * @return
     */
    boolean getIsJumpAccountBindView();

    /**
     * Describe:服务器返回需要填入短信码的提示
     * @param message
     */
    void showFinishToAccountBindView(String message);
}
