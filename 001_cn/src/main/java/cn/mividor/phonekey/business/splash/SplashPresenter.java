/*
 * Runs the splash-screen startup chain and hands each navigation decision to ISplashView. The
 * usual path goes from the HttpDNS setup or the asynchronous emulator check, to the server-time
 * request, to the upgrade check, and then to routing by stored phone token, by old-version
 * credentials or by the first-run guide flag. The emulator flags tempHasFind and tempEmulatorName
 * are set on the UI thread before programGetSystemTime, so the start log can read them later.
 * loadExtraData sets the static UrlCommonParamters fields IS_UPDATE_SUCCESS and GETUI_CLENTID, and
 * cleanUpdateInfo resets them. Separate entry points validate ad clicks, route on a weak network
 * and track the service-terms version.
 */
package cn.mividor.phonekey.business.splash;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.mividor.check_simulator.library.CheckSimulatorListener;
import cn.mividor.check_simulator.library.CheckSimulatorUtil;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.AdvertImageBean;
import cn.mividor.phonekey.bean.HttpDnsInfoBean;
import cn.mividor.phonekey.bean.netresponsebean.PhoneLoginBean;
import cn.mividor.phonekey.bean.netresponsebean.SystemTimeBean;
import cn.mividor.phonekey.bean.netresponsebean.UpgradeBean;
import cn.mividor.phonekey.bean.netresponsebean.VerifyAccountBean;
import cn.mividor.phonekey.bean.netresponsebean.VerifyAllTokenBean;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.login.phone.PhoneLoginActivity;
import cn.mividor.phonekey.business.shortcutfunction.ShortcutFunctionManager;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.AdModel;
import cn.mividor.phonekey.model.MessageModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.model.SkinModel;
import cn.mividor.phonekey.model.StatsModel;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.util.project.DataTimeUtil;
import cn.mividor.phonekey.util.project.HttpdnsDataUtils;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.LogUtil;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 闪屏页面的业务访问逻辑
 */

public class SplashPresenter extends BasePresenter {
    //视图
    private ISplashView splashView;
    //统计数据管理
    private StatsModel statsModel;
    //账号数据管理
    private AccountModel accountModel;
    //手机数据管理
    private PhoneModel phoneModel;
    //项目数据管理
    private ProjectModel projectModel;
    //皮肤相关的处理
    private SkinModel skinModel;
    // 广告处理
    private AdModel adModel;
    //快捷功能管理
    private ShortcutFunctionManager shortcutFunctionManager;

    /**
     * 主要统计模拟器标识,用于后续的统计数据修改
     */
    private boolean tempHasFind = false;
    /**
     * 模拟器名
     */
    private String tempEmulatorName = "";

    /**
     * Builds every model from the same context and keeps the view, which the asynchronous
     * callbacks below use for navigation.
     */
    public SplashPresenter(ISplashView view, Context context) {
        super(context);
        statsModel = new StatsModel(context);
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
        projectModel = new ProjectModel(context);
        skinModel = new SkinModel(context);
        projectModel = new ProjectModel(context);
        adModel = new AdModel(context);
        shortcutFunctionManager = new ShortcutFunctionManager(context);
        this.splashView = view;
    }


    /**
     * 获取系统时间
     */
    public void programGetSystemTime() {
        // Clears the saved skin download tag on each call, before either branch runs.
        skinModel.saveDownLoadingTag("");
        // When the view reports this equipment state, only the emulator background is shown. No
        // time offset is saved, no start log is sent and the update and routing chain never
        // starts.
        if (splashView.getEquipmentState()) {
            splashView.showEnumlotorLaunchBackgroud();
        } else {
            projectModel.loadNetSystemTime(new PhoneKeyListener<SystemTimeBean>() {
                @Override
                public void onSuccess(SystemTimeBean systemTimeBean) {
                    // The offset is server time minus the local clock, in milliseconds. For
                    // example, a server time of 1,000,500 and a local time of 1,000,000 give 500.
                    // programUpgradeUserLogin reads it back through loadOffset to build its code.
                    long time = systemTimeBean.getSystemTime() - new Date().getTime();
                    projectModel.saveOffset(time);//保存时间偏差值
                    // The upgrade check runs before the start log is sent.
                    programLoadUpdateMessage();//加载更新提示相关的数据
                    //统计数据修改,统计逻辑在统计中处理
                    statsModel.loadStartLog(tempHasFind, tempEmulatorName);
                }

                // On failure the chain still continues, and the previously saved offset stays in
                // place.
                @Override
                public void onFail(SystemTimeBean info) {
                    //获取网络时间失败后的操作
                    programLoadUpdateMessage();
                    statsModel.loadStartLog(tempHasFind, tempEmulatorName);
                }
            });
        }
    }


    /**
     * 首次启动app相关的业务逻辑
     */
    public void programExtendAction() {
        // 版本升级时校验一下快捷功能，是否需要增加和替换老的快捷功能
        shortcutFunctionManager.initOrUpdate();
        try {
            // Table A is filled first, and table B only while A is not empty and B is. When
            // neither table is empty, nothing is inserted.
            if (statsModel.loadTableIsNull("exception_info_a")) {
                //如果为空，插入第一组数据
                statsModel.loadStartInterfaceExceptionALog();

            } else if (statsModel.loadTableIsNull("exception_info_b")) {
                //如果表A已经写满,进行表B的插入操作
                statsModel.loadStartInterfaceExceptionBLog();
            }
        } catch (Exception e) {
            // Any exception from the checks or inserts is logged and recorded as a crash log with
            // the current time. The finally block still resets the default skin cache status.
            LOGGER.info(e);
            statsModel.loadCrashLog("新版本功能报错" + e.toString(), System.currentTimeMillis());
        }finally {
            skinModel.setCleanCacheDefaultSkinStatus();
        }


    }

    /**
     * 加载更新信息相关的数据
     */
    public void programLoadUpdateMessage() {
        // The authorization entries are checked before the upgrade request. In these two branches
        // no update check runs, loadExtraData is not called and no routing happens.
        if (splashView.getBunderInfo() != null) {
            splashView.startToAuthorizationActivity();
        } else if (splashView.getQbzRechargeVerificationInfo() != null) {
            if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
                //如果token 为null,跳转到密保卡没有账号的界面
                splashView.showQbzAuthFailed(context.getResources().getText(R.string.txt_text_auth_failed).toString());
                // Without an account token, the recharge authorization page is never opened.
                return;
            }
            splashView.startToAuthorizationRechargeActivity(splashView.getQbzRechargeVerificationInfo());
        } else {
            projectModel.loadUpdateApp(new PhoneKeyListener<UpgradeBean>() {
                @Override
                public void onSuccess(UpgradeBean upgradeBean) {
                    UpgradeBean.UpgradeDataBean data = upgradeBean.getData();
                    // loadExtraData runs on both success and failure, before any decision. Push
                    // registration, the stats tables and the ad load therefore happen even when an
                    // update dialog is shown.
                    loadExtraData();
                    //如果标识不存在,进行后续的加载数据和跳转页面
                    if (data == null) {
                        programAssignmentView();
                    } else {
                        // Any upgrade type other than exactly "WeakUpdate", including null, makes
                        // the update forced.
                        boolean force = true;
                        if ("WeakUpdate".equals(data.getUpgradeType())) {
                            force = false;
                        }
                        splashView.showUpdateDialog(data.getUpdateContent(), data.getDownloadUrl(), force);
                    }

                }

                @Override
                public void onFail(UpgradeBean upgradeBean) {
                    //获取升级详情相关的失败后操作
                    loadExtraData();
                    // A failed upgrade request falls through to normal routing, so startup is not
                    // blocked.
                    programAssignmentView();
                }
            });
        }

    }


    /**
     * 加载推送、统计以及广告等附加数据
     */

    private void loadExtraData() {
        // cleanUpdateInfo is the call that sets this flag back to false.
        UrlCommonParamters.IS_UPDATE_SUCCESS = true;
        // With no push client id stored, push registration is skipped and only the extend action
        // and the ad load run.
        if (TextUtils.isEmpty(UrlCommonParamters.GETUI_CLENTID)) {
        } else {
            MessageModel messageModel = new MessageModel(context);
            // The id is cleared at the end of this block, so a later call skips registration until
            // a new id is stored.
            String clientId = UrlCommonParamters.GETUI_CLENTID;
            //保存推送信息
            messageModel.loadReceiverPushInfo(clientId);
            //上传推送用户信息
            if (TextUtils.isEmpty(phoneModel.loadPhoneToken())) {
            } else {
                // The phone token is registered under "phone" and the combined account token under
                // "user". Each is registered only when its own token is non-empty.
                messageModel.loadPushToken(phoneModel.loadPhoneToken(), "phone", clientId);
            }
            if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
            } else {
                messageModel.loadPushToken(accountModel.getAccountCombinationToken(accountModel.loadAccountInfos()), "user", clientId);
            }
            //重置数据
            UrlCommonParamters.GETUI_CLENTID = "";
        }
        // Runs on every call, whether or not a push id was present.
        programExtendAction();


        //获取广告数据
        adModel.loadAdvertInfo(context);
    }

    /**
     * 根据获取到的手机令牌进行页面的分配
     */
    public void programAssignmentView() {
        // The branches are tried in order: a phone token wins first, then old-version credentials,
        // which need both the secret and the phone number to be non-empty. Otherwise the guide
        // flag decides.
        if (!TextUtils.isEmpty(phoneModel.loadPhoneToken())) {
            //进行token的校验
            programVerifyAllToken();
        } else if (!TextUtils.isEmpty(phoneModel.loadOldVersionSecret())
                && !TextUtils.isEmpty(phoneModel.loadOldVersionPhoneNum())) {
            //老用户处理
            programUpgradeUserLogin();
        } else {
            //针对初次开启app进行的引导界面处理
            if (TextUtils.isEmpty(projectModel.loadShowGuidePageFlag())) {
                // Any non-empty value marks the guide as seen, so the next start takes the
                // MainActivity branch.
                projectModel.saveShowGuidePageFlag("false");
                splashView.showGuide();
            } else {
                splashView.showStartViewAndFinish(MainActivity.class);
            }
        }
    }


    /**
     * 校验token的有效性.
     * token非法，那么删除账号相关的数据.
     */
    private void programVerifyAllToken() {
        // The server answers with a validity entry for each stored account.
        phoneModel.loadVerifyAllToken(accountModel.loadAccountInfo(), new PhoneKeyListener<VerifyAllTokenBean>() {
            @Override
            public void onSuccess(VerifyAllTokenBean netBaseBean) {
                List<VerifyAccountBean> accountbeanList = netBaseBean.getData();
                VerifyAccountBean verbean;

                // Each invalid account is removed. If the current account token is null or is the
                // removed one, the first remaining account becomes current. With no accounts left,
                // or a null list, the token, mask and remark are cleared instead.
                for (Iterator iterator = accountbeanList.iterator(); iterator.hasNext(); ) {
                    verbean = (VerifyAccountBean) iterator.next();
                    if (verbean.is_valid()) {

                    } else {
                        accountModel.cleanAccount(verbean.getAccountToken());

                        // This condition also requires a non-null phone token. Without one, the
                        // invalid account is removed but the current account fields are left
                        // alone.
                        if (phoneModel.loadPhoneToken() != null && (accountModel.loadAccountToken() == null || accountModel.loadAccountToken().equals(verbean.getAccountToken()))) {
                            List<AccountInfo> dataList = accountModel.loadAccountInfos();
                            if (dataList == null) {
                                accountModel.cleanAccountToken();
                                accountModel.cleanAccountMask();
                                accountModel.cleanAccountRemark();
                            } else if (!dataList.isEmpty()) {
                                // The first remaining account becomes current, with its mask,
                                // token and remark saved together.
                                accountModel.saveAccountMask(dataList.get(0).getAccountsubname());
                                accountModel.saveAccountToken(dataList.get(0).getAccountToken());
                                accountModel.saveRemarkName(dataList.get(0).getRemarkName());
                            } else {
                                accountModel.cleanAccountToken();
                                accountModel.cleanAccountMask();
                                accountModel.cleanAccountRemark();
                            }
                        }
                    }

                }
                //跳转到密码校验页面
                phoneModel.setBackUpDBForDay();
                // Both success and failure run the daily backup and then the gesture check, so a
                // failed verification does not stop startup.
                programVerifyGuesturePassword();

            }

            @Override
            public void onFail(VerifyAllTokenBean netBaseBean) {
                //跳转到密码校验页面
                phoneModel.setBackUpDBForDay();
                programVerifyGuesturePassword();
            }
        });
    }


    /**
     * 对手势密码进行校验
     */

    public void programVerifyGuesturePassword() {
        // Without a gesture password the app goes straight to the main screen.
        if (TextUtils.isEmpty(phoneModel.loadGuesturePassword())) {
            splashView.showStartViewAndFinish(MainActivity.class);
        } else {
            // The forgot screen needs more than 5 errors. At 5 errors the normal gesture screen is
            // still shown, while 6 or more errors open the forgot screen.
            if (phoneModel.loadGuesturePasswordErrorNumber() > 5) {
                splashView.showForgotGesturePasswordActivity();
            } else {
                splashView.showGuesturePassword();
            }
        }

    }


    /**
     * 对于老版本用户的升级处理
     */
    public void programUpgradeUserLogin() {
        try {
            // Both old values are decrypted and then stored again in AES form. saveAesPhoneNumber
            // is used for the verification code as well.
            String oldPhoneNumber = statsModel.loadOldDecrypt(phoneModel.loadOldVersionPhoneNum());
            String oldVerifyCode = statsModel.loadOldDecrypt(phoneModel.loadOldVersionSecret());
            phoneModel.savePhoneNumberAes(statsModel.saveAesPhoneNumber(oldPhoneNumber));
            phoneModel.saveVerificationCodeAes(statsModel.saveAesPhoneNumber(oldVerifyCode));
            // The login sends the encoded phone number together with a code built from the phone
            // number, the verification code and the saved time offset.
            phoneModel.loadUpdateUserLogin(
                    statsModel.loadDkeyEncode(oldPhoneNumber),
                    statsModel.loadQksCode(oldPhoneNumber, oldVerifyCode, projectModel.loadOffset()),
                    new PhoneKeyListener<PhoneLoginBean>() {
                        @Override
                        public void onSuccess(PhoneLoginBean phoneLoginBean) {
                            // When the response has no data, no token is saved. The old-version
                            // data is still cleared and the main screen still opens.
                            if (phoneLoginBean.getData() == null) {
                            } else {
                                phoneModel.savePhoneMask(phoneLoginBean.getData().getPhoneNumMask());
                                phoneModel.savePhoneToken(phoneLoginBean.getData().getAccessToken());
                            }
                            phoneModel.cleanOldVersionMsg();
                            splashView.showStartViewAndFinish(MainActivity.class);
                        }

                        @Override
                        public void onFail(PhoneLoginBean phoneLoginBean) {
                            // On failure the old-version data is kept, so the next start reaches
                            // this path again through programAssignmentView. Navigation happens
                            // first and the error message is shown after it.
                            openNextView();
                            splashView.showNetError(phoneLoginBean.getErrorMessage());
                        }
                    });
        } catch (Exception e) {
            // A failure here, such as a decryption error, clears the old-version data. The next
            // start then skips this path.
            LOGGER.info(e);
            LogUtil.e("老用户升级解密出错",e);
            //解密老版本数据失败.则删除数据  跳转
            phoneModel.cleanOldVersionMsg();
            openNextView();
        }
    }

    /**
     * 进入下一个页面
     */
    private void openNextView() {
        // An empty first-start flag sends the user to phone login instead of the main screen.
        if (isFirstStartAppFlag()) {
            splashView.showStartViewAndFinish(PhoneLoginActivity.class);
        } else {
            splashView.showStartViewAndFinish(MainActivity.class);
        }
    }


    /**
     * 点击广告相关的业务逻辑
     */
    public boolean personClickAd(AdvertImageBean.DataBean bean) {
        // Returns true only when an ad view was actually started. Every rejection shows a toast
        // and returns false.
        if (bean == null) {
            splashView.showToast("获取广告信息失败");
            return false;
        }
        // The click type must equal "AD" exactly.
        if (!bean.getClickType().equals("AD")) {
            splashView.showToast("暂不支持此广告类型");
            return false;
        }
        if (bean.getClickUrl() != null) {
            if (bean.getClickUrl().startsWith("http://") || bean.getClickUrl().startsWith("https://")) {
                //跳转到应用内外的操作
                splashView.showStartAdActivity(bean);
                return true;
            }
        }
        splashView.showToast("广告地址有误");
        return false;

    }


    /**
     * 网络环境弱的时候的处理逻辑
     */
    public void startWeakNetStatus(String errorMsg) {

        // Applies the same authorization priority as programLoadUpdateMessage, then falls back to
        // the offline gesture routing.
        if (splashView.getBunderInfo() != null) {
            splashView.startToAuthorizationActivity();
        } else if (splashView.getQbzRechargeVerificationInfo() != null) {
            if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
                //如果token 为null,跳转到密保卡没有账号的界面
                splashView.showQbzAuthFailed(context.getResources().getText(R.string.txt_text_auth_failed).toString());
                return;
            }
            splashView.startToAuthorizationRechargeActivity(splashView.getQbzRechargeVerificationInfo());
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

    /**
     * Does the same offline routing as the last branch of startWeakNetStatus, without the
     * authorization checks. It uses the same more-than-5-errors threshold.
     */
    public void startWeakNetTurn() {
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

    /**
     * 加载本地广告数据
     */
    public void programLoadAdData() {
        // Uses the locally stored ad, and nothing is shown when none is stored.
        AdvertImageBean.DataBean dataBean = adModel.getNativeAd();
        if (dataBean == null) {
            return;
        }
        splashView.showAdView(dataBean);
    }




    /**
     * 验证设备是否为模拟器环境
     */

    public void programVerificationIsEmulator() {
        // The check runs asynchronously. Its result is moved onto the UI thread, which requires
        // the context to be an Activity because of the cast.
        CheckSimulatorUtil cu = new CheckSimulatorUtil();
        cu.checkAsync(context, new CheckSimulatorListener() {
            @Override
            public void onFinish(final int result) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean isSimulator = false;
                        // Only RESULT_FAIL_FOR_CODE counts as a simulator; any other result is
                        // treated as a real device.
                        if (result == CheckSimulatorUtil.RESULT_FAIL_FOR_CODE)
                            isSimulator = true;
                        splashView.showEmulatorStatus(isSimulator);
                        //临时保存标识.为了网络时间正常获取的子线程进行数据统计时使用
                        tempHasFind = isSimulator;
                        tempEmulatorName = isSimulator ? "isSimulator" : "";
                        // The flags are assigned before this call, so the start log sent after the
                        // time request includes them.
                        programGetSystemTime();
                    }
                });
            }
        });

    }

    /**
     * Reuses the cached DNS configuration when it is still within its day window, and otherwise
     * requests it again. Each path ends in programGetSystemTime.
     */
    public void programGetHttpDnsData() {
        String dnsData = HttpdnsDataUtils.getHttpdnsData(context);
        String saveTime = HttpdnsDataUtils.getCurrentRequestTime(context);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        if (!TextUtils.isEmpty(dnsData) && !TextUtils.isEmpty(saveTime)) {
            HttpDnsInfoBean bean = getHttpDnsBeanForSaveData(dnsData);
            // When the cache cannot be parsed, is marked unsuccessful or has no data, it is
            // cleared. The method then goes straight to the time request without fetching new DNS
            // data.
            if (bean == null || !bean.isSuccess || bean.getData() == null) {
                programGetSystemTime();
                accountModel.cleanAllHttpDnsData();
                return;
            }
            String currentTime = formatter.format(new Date());
            // dnsDay is parsed as a day count, so "3" becomes 3. The cached bean is applied
            // without a network request only when isAgreaterThanDays returns true for the saved
            // time, the current time and that count.
            Integer spaceTime = Integer.valueOf(bean.getData().getDnsDay());
            if (DataTimeUtil.isAgreaterThanDays(saveTime, currentTime, spaceTime)) {
                splashView.showInitDnsInfo(bean);
                programGetSystemTime();
                return;
            }
            //清空本地数据，重新请求
            accountModel.cleanAllHttpDnsData();
        }


        // Reached when nothing usable was cached or when the cached entry was cleared above.
        accountModel.loadHttpDnsData(new PhoneKeyListener<HttpDnsInfoBean>() {
            @Override
            public void onSuccess(HttpDnsInfoBean httpDnsInfoBean) {
                // The open status follows the response's success flag. An unsuccessful response
                // saves nothing else and goes straight to the time request.
                HttpdnsDataUtils.saveOpenHttpDnsStatus(context, httpDnsInfoBean.isSuccess);
                if (!httpDnsInfoBean.isSuccess) {
                    programGetSystemTime();
                    return;
                }
                // The request time is saved in the same "yyyy-MM-dd HH:mm:ss" format used when it
                // is read back, so the next launch can compare the two.
                HttpdnsDataUtils.saveCurrentRequestTime(context, formatter.format(new Date()));
                HttpdnsDataUtils.saveHttpdnsData(context, new Gson().toJson(httpDnsInfoBean, HttpDnsInfoBean.class));
                splashView.showInitDnsInfo(httpDnsInfoBean);
                programGetSystemTime();
            }

            @Override
            public void onFail(HttpDnsInfoBean httpDnsInfoBean) {
                // A failed request turns HttpDNS off, and startup continues with the time request.
                HttpdnsDataUtils.saveOpenHttpDnsStatus(context, false);
                programGetSystemTime();
            }
        });
    }


    /**
     * Returns null for malformed JSON. programGetHttpDnsData treats null the same as an invalid
     * cache.
     */
    private HttpDnsInfoBean getHttpDnsBeanForSaveData(String json) {
        HttpDnsInfoBean dnsInfoBean = null;
        try {
            dnsInfoBean = new Gson().fromJson(json, HttpDnsInfoBean.class);
        } catch (JsonSyntaxException e) {
            LOGGER.info(e);
        }
        return dnsInfoBean;
    }


    /**
     * 是否首次启动app
     */
    public boolean isFirstStartAppFlag() {
        // An empty or absent flag counts as a first start.
        return TextUtils.isEmpty(projectModel.loadFirstStartAppFlag());
    }


    /**
     * The dialog is shown unless the stored version equals the current app version. For example, a
     * stored "2.0" with a current "2.1" shows it again.
     */
    public boolean isShowServiceTermsDialog() {
        String serviceTemsVersion = projectModel.loadShowServiceTermsFlag();
        if (TextUtils.isEmpty(serviceTemsVersion)) {
            return true;
        } else if (serviceTemsVersion.equals(UrlCommonParamters.getAppVersion())) {
            return false;
        } else {
            return true;
        }
    }

    public void saveShowServiceTermsFlag() {
        // Stores the current version, so the dialog stays hidden until the app version changes.
        projectModel.saveShowServiceTermsFlag(UrlCommonParamters.getAppVersion());
    }

    /**
     * 重置更新标识以及推送客户端id
     */
    public void cleanUpdateInfo() {
        // Undoes the flag set in loadExtraData and drops any pending push client id.
        UrlCommonParamters.IS_UPDATE_SUCCESS = false;
        UrlCommonParamters.GETUI_CLENTID = "";
    }

}
