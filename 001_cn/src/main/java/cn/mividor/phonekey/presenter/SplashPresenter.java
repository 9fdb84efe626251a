/*
 * Runs the splash-screen startup chain and decides which screen the app opens on.
 * programVerificationPermission is the entry point; it leads to the emulator check, then the HTTP
 * DNS step, then server time, then the DKey, and finally the update check and login routing. Each
 * step starts the next one from its listener callback, so later steps can count on values saved by
 * earlier ones (the time offset, the decrypted DKey, the emulator flags). Any failure in the
 * network steps goes to startWeakNetStatus, which routes to offline screens or to an init-failure
 * message.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.mividor.phone.simulator.AntiEmulatorApi;
import cn.mividor.phone.simulator.FindEmulatorListener;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.ActionSelectBean;
import cn.mividor.phonekey.bean.HttpDnsInfoBean;
import cn.mividor.phonekey.bean.netresponsebean.DKeyBean;
import cn.mividor.phonekey.bean.netresponsebean.PhoneLoginBean;
import cn.mividor.phonekey.bean.netresponsebean.SystemTimeBean;
import cn.mividor.phonekey.bean.netresponsebean.UpgradeBean;
import cn.mividor.phonekey.bean.netresponsebean.VerifyAccountBean;
import cn.mividor.phonekey.bean.netresponsebean.VerifyAllTokenBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.model.SkinModel;
import cn.mividor.phonekey.model.StatsModel;
import cn.mividor.phonekey.ui.server.PushMessageServer;
import cn.mividor.phonekey.util.crypto.AesUtil;
import cn.mividor.phonekey.util.crypto.Base64Util;
import cn.mividor.phonekey.util.db.DBUtil;
import cn.mividor.phonekey.util.project.DataTimeUtil;
import cn.mividor.phonekey.util.project.HttpdnsDataUtils;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.view.activity.MainActivity;
import cn.mividor.phonekey.view.activity.PhoneLoginActivity;
import cn.mividor.phonekey.view.interfaces.ISplashView;
import cn.mividor.phonekey.view.widget.personalcustomized.ChannelManage;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SplashPresenter extends BasePresenter {
    private ISplashView splashView;
    private StatsModel statsModel;
    private AccountModel accountModel;
    private PhoneModel phoneModel;
    private ProjectModel projectModel;
    private SkinModel skinModel;
    /**
     * Set in the emulator callback and read later by programExtendAction for the start log; it
     * stays false until that callback has run.
     */
    private boolean tempHasFind = false; //是否是模拟器
    /**
     * The tag reported by the emulator check, logged together with tempHasFind; it stays empty
     * until the callback has run.
     */
    private String tempEmulatorName = "";
    public SplashPresenter(ISplashView splashView, Context context) {
        super(context);
        statsModel = new StatsModel(context);
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
        projectModel = new ProjectModel(context);
        skinModel = new SkinModel(context);
        projectModel = new ProjectModel(context);
        this.splashView = splashView;
    }

    //加载系统时间
    public void programGetSystemTime() {
        // The local custom-theme data and the downloading tag are settled first, so they are in
        // place even when the network chain stops below.
        customThemeCreateAndUpdate();
        skinModel.saveDownLoadingTag("");
        // When the view reports this equipment state, only the emulator background is shown and
        // the network chain stops here.
        if (splashView.getEquipmentState()) {
            splashView.showEnumlotorLaunchBackgroud();
        } else {
            projectModel.loadNetSystemTime(new PhoneKeyListener<SystemTimeBean>() {
                @Override
                public void onSuccess(SystemTimeBean bean) {
                    // Offset is server time minus local time. For example, server 1,000,500 ms and
                    // local 1,000,000 ms give +500. It is stored for later use, such as the qks
                    // code in programUpgradeUserLogin.
                    Long time = bean.getSystemTime() - new Date().getTime();
                    projectModel.saveOffset(time);
                    programGetDkey();
                }

                @Override
                public void onFail(SystemTimeBean bean) {
                    startWeakNetStatus(bean.getErrorMessage());
                }
            });

        }
    }

    //自定义主题创建以及升级
    public void customThemeCreateAndUpdate() {
        // Migrates the custom-theme data step by step: each older tag runs the remaining steps,
        // and every branch saves "custom_four_update". A null list or an empty tag rebuilds the
        // default channels instead. Any other tag value, including "custom_four_update", changes
        // nothing.
        List<ActionSelectBean> actionSelectBeanList = statsModel.loadFindAllInfo();
        String customUpdateTag = projectModel.loadCustomUpdateTag();
        LogUtil.i("customUpdateTag : " + customUpdateTag);
        if (actionSelectBeanList == null) {
            ChannelManage.createCustomDefaultChannels(context);
            projectModel.saveCustomUpdateTag("custom_four_update");
        } else {
            if (TextUtils.isEmpty(customUpdateTag)) {
                DBUtil.deleteAllCustomInfo(context);
                ChannelManage.createCustomDefaultChannels(context);
                projectModel.saveCustomUpdateTag("custom_four_update");
            } else if (!TextUtils.isEmpty(customUpdateTag) && customUpdateTag.equals("custom_first_update")) {
                projectModel.updateThrowUpCustom();
                projectModel.insertCustomInfo();
                projectModel.updateAndInsertCustomInfo();
                projectModel.saveCustomUpdateTag("custom_four_update");
            } else if (customUpdateTag.equals("custom_two_update")) {
                projectModel.insertCustomInfo();
                projectModel.updateAndInsertCustomInfo();
                projectModel.saveCustomUpdateTag("custom_four_update");
            } else if (customUpdateTag.equals("custom_three_update")) {
                projectModel.updateAndInsertCustomInfo();
                projectModel.saveCustomUpdateTag("custom_four_update");
            }
        }
    }

    //扩展功能
    public void programExtendAction() {
        try {
            // Only one of the two exception logs is loaded per launch: table a is tried first, and
            // b is tried only when a's check is false. The start log always follows and carries
            // the emulator result.
            if (statsModel.loadTableIsNull("exception_info_a")) {
                statsModel.loadStartInterfaceExceptionALog();
            } else if (statsModel.loadTableIsNull("exception_info_b")) {
                statsModel.loadStartInterfaceExceptionBLog();
            }
            statsModel.loadStartLog(tempHasFind, tempEmulatorName);
        } catch (Exception e) {
            LOGGER.info(e);
            // Any failure is recorded as a crash log instead of being thrown, so the DKey step
            // that called this still goes on to the update check.
            statsModel.loadCrashLog("新版本功能报错" + e.toString(), System.currentTimeMillis());
        }
        // Runs outside the try, so it happens even when the logging above fails.
        skinModel.setCleanCacheDefaultSkinStatus();
    }

    //获取DKey
    public void programGetDkey() {
        projectModel.loadDKey(new PhoneKeyListener<DKeyBean>() {
            @Override
            public void onSuccess(DKeyBean bean) {
                // The lKey is the AES key; the server's DKey is Base64-decoded, then decrypted,
                // and stored in UrlCommonParamters. Everything after it in the try runs only when
                // decryption succeeds.
                AesUtil aesUtil = new AesUtil(UrlCommonParamters.getlKey());
                LogUtil.e("httpHeleper loadDKey l key");
                LogUtil.e("httpHeleper loadDKey D key");
                try {
                    UrlCommonParamters.setDkey(aesUtil.decrypt(Base64Util.decode(bean.getdKey())));
                    programExtendAction();
                    splashView.getuiBinderService();
                    programLoadUpdateMessage();

                    Intent service = new Intent(context, PushMessageServer.class);
                    // The push service is started only after the DKey has been set.
                    context.startService(service);
                } catch (GeneralSecurityException e) {
                    LOGGER.info(e);
                    LogUtil.e("解密DKey错误", e);
                    // A decrypt failure is handled like a network failure, through the offline
                    // routing.
                    startWeakNetStatus("解密DKey错误");
                }
            }

            @Override
            public void onFail(DKeyBean bean) {
                startWeakNetStatus(bean.getErrorMessage());
            }
        });

    }

    //显示更新消息
    public void programLoadUpdateMessage() {
        // Bundled authorization info takes priority, then the recharge verification info, and only
        // without either is the app update checked.
        if (splashView.getBunderInfo() != null) {
            splashView.startToAuthorizationActivity();
        } else if (splashView.getQbzRechargeVerificationInfo() != null) {
            // Recharge authorization needs a saved account token; without one, an auth-failed
            // message is shown instead.
            if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
                splashView.showQbzAuthFailed(context.getResources().getText(R.string.txt_text_auth_failed).toString());
            } else {
                splashView.startToAuthorizationRechargeActivity(splashView.getQbzRechargeVerificationInfo());
            }
        } else {
            projectModel.loadUpdateApp(new PhoneKeyListener<UpgradeBean>() {
                @Override
                public void onSuccess(UpgradeBean bean) {
                    boolean isForcedUpgrade;
                    // Only the exact upgrade type "WeakUpdate" makes the update optional. Any
                    // other value, including null, is treated as forced, because equals is called
                    // on the literal.
                    if ("WeakUpdate".equals(bean.getUpgradeType())) {
                        isForcedUpgrade = false;
                    } else {
                        isForcedUpgrade = true;
                    }

                    splashView.showUpdateDialog(bean.getUpdateContent(), bean.getDownloadUrl(), isForcedUpgrade);

                }

                @Override
                public void onFail(UpgradeBean bean) {
                    // Login routing continues only from onFail; on success the update dialog takes
                    // over.
                    programAssignmentView();
                }
            }, false);
        }
    }

    //根据应用数据的不同，加载不同的视图（若在联网模式下，则跳到VerifyAllToken进行更进一步的校验）
    public void programAssignmentView() {
        String phoneToken = phoneModel.loadPhoneToken();
        // A saved phone token means a logged-in user whose tokens are verified online. Without
        // one, an old-version install with both a saved secret and a phone number is migrated, and
        // every other case shows the guide.
        if (!TextUtils.isEmpty(phoneToken)) {
            programVerifyAllToken();
        } else {
            //老用户升级
            if (TextUtils.isEmpty(phoneModel.loadOldVersionSecret())) {
                splashView.showGuide();
            } else {//得到密钥直接登陆
                if (!TextUtils.isEmpty(phoneModel.loadOldVersionPhoneNum())) {
                    //老用户升级登陆
                    programUpgradeUserLogin();
                } else {
                    splashView.showGuide();
                }
            }
        }
    }

    //验证所有Token
    private void programVerifyAllToken() {
        phoneModel.loadVerifyAllToken(phoneModel.loadPhoneToken(),
                DBUtil.getAccountInfos(context),
                new PhoneKeyListener<VerifyAllTokenBean>() {
                    @Override
                    public void onSuccess(VerifyAllTokenBean bean) {
                        // For each invalid account the account is removed. If it is the current
                        // account, or there is no current account token while a phone token
                        // exists, the current account token is cleared too.
                        for (VerifyAccountBean beans : bean.getData()) {
                            if (!beans.is_valid()) {
                                accountModel.cleanAccount(beans.getAccountToken());
                                if (phoneModel.loadPhoneToken() == null) {
                                } else if (accountModel.loadAccountToken() == null) {
                                    accountModel.cleanAccountToken();
                                } else if (accountModel.loadAccountToken().equals(beans.getAccountToken())) {
                                    accountModel.cleanAccountToken();
                                }
                            }
                        }
                        // Verification success and failure both continue to the gesture check, so
                        // a failed request doesn't block startup.
                        programVerifyGuesturePassword();
                    }

                    @Override
                    public void onFail(VerifyAllTokenBean bean) {
                        programVerifyGuesturePassword();
                    }
                });
    }

    //验证手势密码
    public void programVerifyGuesturePassword() {
        if (TextUtils.isEmpty(phoneModel.loadGuesturePassword())) {
            splashView.showStartViewAndFinish(MainActivity.class);
        } else {
            // More than five wrong attempts leads to the forgot-password screen: a count of 6 goes
            // there, while 5 still shows the gesture entry.
            if (phoneModel.loadGuesturePasswordErrorNumber() > 5) {
                splashView.showForgotGesturePasswordActivity();
            } else {
                splashView.showGuesturePassword();
            }
        }

    }

    //老用户升级登陆
    public void programUpgradeUserLogin() {
        try {
            // The old stored values are decrypted and saved again in the current AES form. The
            // login codes use the time offset saved by programGetSystemTime, which has run earlier
            // in the chain.
            String oldVersionPhoneNum = statsModel.loadOldDecrypt(phoneModel.loadOldVersionPhoneNum());
            String oldVersionSecret = statsModel.loadOldDecrypt(phoneModel.loadOldVersionSecret());
            phoneModel.savePhoneNumberAes(statsModel.saveAesPhoneNumber(oldVersionPhoneNum));
            phoneModel.saveVerificationCodeAes(statsModel.saveAesPhoneNumber(oldVersionSecret));
            String dkeyEncode = statsModel.loadDkeyEncode(oldVersionPhoneNum);
            String qks = statsModel.loadQksCode(oldVersionPhoneNum, oldVersionSecret, projectModel.loadOffset());
            phoneModel.loadUpdateUserLogin(dkeyEncode, qks, new PhoneKeyListener<PhoneLoginBean>() {
                @Override
                public void onSuccess(PhoneLoginBean bean) {
                    phoneModel.savePhoneMask(bean.getPhoneNumMask());
                    phoneModel.savePhoneToken(bean.getAccessToken());
                    phoneModel.cleanOldVersionMsg();
                    splashView.showStartViewAndFinish(MainActivity.class);
                }

                @Override
                public void onFail(PhoneLoginBean bean) {
                    //登录跳转到登录页面
                    splashView.showStartViewAndFinish(PhoneLoginActivity.class);
                    //错误提示
                    splashView.showNetError(bean.getErrorMessage());
                }
            });
        } catch (Exception e) {
            // Any error during decryption or setup calls cleanOldVersionMsg and sends the user to
            // the phone login screen.
            LOGGER.info(e);
            LogUtil.e("老用户升级解密出错", e);
            phoneModel.cleanOldVersionMsg();
            splashView.showStartViewAndFinish(PhoneLoginActivity.class);
        }
    }

    public void startWeakNetStatus(String msg) {
        // With no phone token (null) and no saved verification code there is nothing to fall back
        // on, so startup fails with the given message.
        if (phoneModel.loadPhoneToken() == null) {
            if (phoneModel.loadVerificationCodeAes() == null) {
                splashView.showInitAppFailed(msg);
                return;
            }
        }
        // Uses the same routing as programLoadUpdateMessage and programVerifyGuesturePassword, but
        // sends the user to the no-network variants of the main and gesture screens.
        if (splashView.getBunderInfo() != null) {
            splashView.startToAuthorizationActivity();
        } else if (splashView.getQbzRechargeVerificationInfo() != null) {
            if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
                splashView.showQbzAuthFailed(context.getResources().getText(R.string.txt_text_auth_failed).toString());
            } else {
                splashView.startToAuthorizationRechargeActivity(splashView.getQbzRechargeVerificationInfo());
            }
        } else {
            if (TextUtils.isEmpty(phoneModel.loadGuesturePassword())) {
                splashView.showJumpNoNetMainView();
            } else {
                if (phoneModel.loadGuesturePasswordErrorNumber() > 5) {
                    splashView.showForgotGesturePasswordActivity();
                } else {
                    splashView.showGuesturePasswordWithNoNet();
                }
            }
        }
    }

    public void programVerificationPermission() {
        // The permission dialog stops the chain only when the setting status is false and
        // statsModel reports the permission check as true. Otherwise the chain continues, and the
        // device id is saved only when the status is true.
        if (splashView.getPermissionSettingStatus()) {
        } else {
            if (statsModel.loadIsHasPermission()) {
                splashView.showPermissionDialog();
                return;
            }
        }
        if (splashView.getPermissionSettingStatus()) {
            projectModel.saveDeviceId();
        }
        programVerificationIsEmulator();
    }

    public void programVerificationIsEmulator() {
        // The result arrives in the listener, which stores it and starts the next step, so the DNS
        // and later steps wait for the check.
        AntiEmulatorApi.findEmulatorApi(context, new FindEmulatorListener() {
            @Override
            public void isFindEmulator(boolean isEmulator, String tag) {
                LogUtil.i("isFindEmulator : " + isEmulator);
                splashView.showEmulatorStatus(isEmulator);
                tempHasFind = isEmulator;
                tempEmulatorName = tag;
                programGetHttpDnsData();
            }
        });
    }

    public void programGetHttpDnsData() {
        String dnsData = HttpdnsDataUtils.getHttpdnsData(context);
        String lastRequestTime = HttpdnsDataUtils.getCurrentRequestTime(context);
        // A fixed pattern and locale keep the saved request time and the current time in the same
        // format for the day comparison. The formatter is final so the listener below can use it.
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);  //年-月-日 时-分-秒
        // If either the cached data or its time is empty, nothing is used from the cache and a
        // fresh request is made below.
        if (TextUtils.isEmpty(dnsData) || TextUtils.isEmpty(lastRequestTime)) {

        } else {
            HttpDnsInfoBean httpDnsInfoBean = getHttpDnsBeanForSaveData(dnsData);
            // An unparseable, unsuccessful, or empty cached result skips the fresh request: the
            // chain continues and the cache is cleared.
            if (httpDnsInfoBean == null) {
                programGetSystemTime();
                accountModel.cleanAllHttpDnsData();
                return;
            }

            if (!httpDnsInfoBean.isSuccess) {
                programGetSystemTime();
                accountModel.cleanAllHttpDnsData();
                return;
            }

            if (httpDnsInfoBean.getData() == null) {
                programGetSystemTime();
                accountModel.cleanAllHttpDnsData();
                return;
            }
            // When this check returns true for the saved time, the current time and the cached
            // dnsDay, the cached bean is handed to the view. Otherwise the cache is cleared and
            // execution falls through to a fresh request.
            if (DataTimeUtil.isAgreaterThanDays(lastRequestTime, formatter.format(new Date()), Integer.valueOf(httpDnsInfoBean.getData().getDnsDay()))) {
                splashView.showInitDnsInfo(httpDnsInfoBean);
                programGetSystemTime();
                return;
            } else {
                accountModel.cleanAllHttpDnsData();
            }
        }

        accountModel.loadHttpDnsData(new PhoneKeyListener<HttpDnsInfoBean>() {
            @Override
            public void onSuccess(HttpDnsInfoBean bean) {
                // The open status is saved from the response's flag, and only a successful
                // response is cached with the current time.
                HttpdnsDataUtils.saveOpenHttpDnsStatus(context, bean.isSuccess);
                if (!bean.isSuccess) {
                    programGetSystemTime();
                    return;
                }
                HttpdnsDataUtils.saveCurrentRequestTime(context, formatter.format(new Date()));
                // The bean is stored as JSON so getHttpDnsBeanForSaveData can rebuild it on the
                // next launch.
                String toJson = new Gson().toJson(bean, HttpDnsInfoBean.class);
                HttpdnsDataUtils.saveHttpdnsData(context, toJson);
                splashView.showInitDnsInfo(bean);
                programGetSystemTime();
            }

            @Override
            public void onFail(HttpDnsInfoBean bean) {
                HttpdnsDataUtils.saveOpenHttpDnsStatus(context, false);
                // Each branch of this method ends by calling programGetSystemTime, so the chain
                // never stops at the DNS step.
                programGetSystemTime();
            }
        });
    }

    /**
     * Returns null when the cached JSON is malformed; the caller treats that like an unsuccessful
     * result.
     */
    private HttpDnsInfoBean getHttpDnsBeanForSaveData(String data) {
        HttpDnsInfoBean tempHttpDnsInfoBean = null;
        try {
            tempHttpDnsInfoBean = new Gson().fromJson(data, HttpDnsInfoBean.class);
        } catch (JsonSyntaxException e) {
            LOGGER.info(e);
        }
        return tempHttpDnsInfoBean;
    }
}
