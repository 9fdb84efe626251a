/*
 * Declares the launch screen contract. It routes to a given class and finishes, and shows
 * emulator, update, permission, guide and gesture password states. It also reports init and
 * network failures and passes Bundles to authorization screens. Two boolean getters expose the
 * permission setting and equipment authorization states.
 */
package cn.mividor.phonekey.view.interfaces;

import android.os.Bundle;

import cn.mividor.phonekey.bean.HttpDnsInfoBean;

public interface ISplashView {
    void showStartViewAndFinish(Class activityClass);//跳转页面，并关闭Splash页面
    void showEnumlotorLaunchBackgroud();//显示模拟器首页背景图片
    void showEmulatorPromptDialog(String message);//显示模拟器提示窗口(第一次进入),提示信息
    /**
     * isForce separates a forced update from an optional one, while version and message are plain
     * display strings.
     */
    void showUpdateDialog(String version, String message,boolean isForce);//强制版本更新,新版本号，更新消息
    void showErrorMessage(String result);//错误提示
    void showJumpNoNetMainView();//网络获取Appkey失败

    /**
     * 权限相关的view
     */
    void showPermissionDialog();
    boolean getPermissionSettingStatus();

    /**
     * 设备信息授权相关view
     */
    boolean getEquipmentState();

    void showInitAppFailed(String code);//初始化appkey失败

    void showEmulatorStatus(boolean isEnumlatorStatus);//显示模拟器背景图

    void showGuide();//新功能引导

    void showGuesturePassword();

    void showGuesturePasswordWithNoNet();

    void startToAuthorizationActivity();//启动到设备授权页面

    Bundle getQbzRechargeVerificationInfo();

    void startToAuthorizationRechargeActivity(Bundle bundle);

    void showQbzAuthFailed(String code);//获取授权信息失败

    void getuiBinderService();//绑定个推service

    void showForgotGesturePasswordActivity();

    void showNetError(String message);//网络断开

    void showToMainEKeyQksDialog(String message);

    void showOpenPhoneQksToMainView(String accountName, String qksRememberInfo);

    void showInitDnsInfo(HttpDnsInfoBean dnsInfo);

    Bundle getBunderInfo();

}
