/*
 * Runs the splash startup chain and keeps a local multi-open ban. After an async emulator check it
 * starts the ad, then fetches server time, then the DKey, then upgrade info; a failed time request
 * skips straight to the upgrade step. The upgrade step either leaves for an authorization screen
 * when the view carries request info, or registers push, sends stats and picks the next screen
 * from stored tokens, old-version credentials or the guide flag. Screen changes go through
 * dispatchAd, which parks the step in adNextAction while an ad is showing so the ad callback can
 * run it later. The 24-hour multi-open ban is stored in statsModel, filled from the phone-info
 * upload reply and read back before each upload.
 */
package cn.mividor.phonekey.business.splash

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import cn.mividor.check_simulator.library.CheckSimulatorUtil
import cn.mividor.phonekey.InitPush
import cn.mividor.phonekey.R
import cn.mividor.phonekey.bean.netresponsebean.DKeyBean
import cn.mividor.phonekey.bean.netresponsebean.MultiAppCheckResultBean
import cn.mividor.phonekey.bean.netresponsebean.PhoneLoginBean
import cn.mividor.phonekey.bean.netresponsebean.SystemTimeBean
import cn.mividor.phonekey.bean.netresponsebean.UpgradeBean
import cn.mividor.phonekey.bean.netresponsebean.VerifyAllTokenBean
import cn.mividor.phonekey.business.MainActivity
import cn.mividor.phonekey.business.ShortcutFunctionManager
import cn.mividor.phonekey.business.ad.AdManager
import cn.mividor.phonekey.business.login.phone.PhoneLoginActivity
import cn.mividor.phonekey.context.PhoneKeyListener
import cn.mividor.phonekey.context.UrlCommonParamters
import cn.mividor.phonekey.model.AccountModel
import cn.mividor.phonekey.model.MessageModel
import cn.mividor.phonekey.model.PhoneModel
import cn.mividor.phonekey.model.ProjectModel
import cn.mividor.phonekey.model.SkinModel
import cn.mividor.phonekey.model.StatsModel
import cn.mividor.phonekey.model.datamanger.netmanger.NetDataManager
import cn.mividor.phonekey.presenter.BasePresenter
import cn.mividor.phonekey.thirdparty.share.mobileunicomtelecom.GetUAIDNetStatusEnum
import cn.mividor.phonekey.util.crypto.AesUtil
import cn.mividor.phonekey.util.crypto.Base64Util
import cn.mividor.phonekey.util.device.uaid.UaidUtil
import cn.mividor.phonekey.util.project.LOGGER
import cn.mividor.phonekey.util.project.LogUtil
import cn.mividor.phonekey.util.security.MultiOpenForbidDispatcher
import org.json.JSONObject
import java.security.GeneralSecurityException
import java.util.Date

/**
 * Context must be a non-null Activity: AdManager takes context!!, and the emulator callback casts
 * it to Activity.
 */
internal class SplashPresenter(sv: ISplashView, context: Context?) : BasePresenter(context) {
    private val statsModel = StatsModel(context)
    private val accountModel = AccountModel(context)
    private val phoneModel = PhoneModel(context)
    internal var projectModel = ProjectModel(context)
    private val messageModel = MessageModel(context)
    private val skinModel = SkinModel(context)
    private val adManager = AdManager(context!!)
    private val uaidUtil = UaidUtil()
    private val shortcutFunctionManager = ShortcutFunctionManager(context)
    /**
     * Read by isShowServiceTermsDialog, so a newer agreement version brings the terms dialog back
     * even after earlier consent.
     */
    internal var privacyAgreementUpgrade = false
    /**
     * Starts as a no-op, so the ad callback does nothing harmful when no step was parked.
     */
    internal var adNextAction: () -> Unit = {}
    /**
     * Set by the emulator callback before programGetSystemTime starts, so in that chain the start
     * log in programExtendAction sends the finished result.
     */
    private var tempHasFind = false
    private var tempEmulatorName: String? = ""
    internal val splashView: ISplashView

    init {
        projectModel = ProjectModel(context)
        splashView = sv
    }

    /**
     * 获取系统时间
     */
    private fun programGetSystemTime() {
        // The tag is reset before the emulator branch, so it is cleared even when startup stops
        // there.
        skinModel.saveDownLoadingTag("")
        // In this state the chain ends here: no time, key, upgrade or routing step runs.
        if (splashView.equipmentState) {
            splashView.showEnumlotorLaunchBackgroud()
            return
        }
        projectModel.loadNetSystemTime(object : PhoneKeyListener<SystemTimeBean> {
            override fun onSuccess(netBaseBean: SystemTimeBean?) {
                val systemTime = netBaseBean?.systemTime
                // Offset in milliseconds is server minus device time; for example, server
                // 1,000,500 and device 1,000,000 store 500, later passed to loadQksCode for
                // old-version login.
                val offset = systemTime!! - Date().time
                projectModel.saveOffset(offset)
                NetDataManager.setNetStatusToNORMAL()
                programGetDkey()
            }

            override fun onFail(netBaseBean: SystemTimeBean?) {
                programLoadUpdateMessage()
            }
        })
    }

    /**
     * 获取DKey: it arrives Base64 encoded and AES encrypted with the L key. The chain goes on to the update
     * check whatever the outcome, as it does when the time request fails.
     */
    private fun programGetDkey() {
        projectModel.loadDKey(object : PhoneKeyListener<DKeyBean> {
            override fun onSuccess(bean: DKeyBean) {
                try {
                    // If decryption throws GeneralSecurityException, setDkey is not called and any
                    // earlier DKey stays in place.
                    UrlCommonParamters.setDkey(AesUtil(UrlCommonParamters.getlKey()).decrypt(Base64Util.decode(bean.getdKey())))
                } catch (e: GeneralSecurityException) {
                    LogUtil.e("解密DKey错误", e)
                }
                programLoadUpdateMessage()
            }

            override fun onFail(bean: DKeyBean) {
                programLoadUpdateMessage()
            }
        })
    }

    /**
     * 获取客户端升级信息
     */
    fun programLoadUpdateMessage() {
        // Checked in priority order: bundled authorization, recharge verification, then web login.
        // Any match leaves without push sign-in, the upgrade check or routing.
        if (splashView.bunderInfo != null) {
            //打开app跳转到授权页
            splashView.startToAuthorizationActivity()
            return
        }
        if (splashView.qbzRechargeVerificationInfo != null) {
            //打开app跳转到授权页
            if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
                val failed = context.resources.getText(R.string.txt_text_auth_failed).toString()
                splashView.showQbzAuthFailed(failed)
                return
            }
            splashView.startToAuthorizationRechargeActivity(splashView.qbzRechargeVerificationInfo)
            return
        }
        if (splashView.webActionLoginInfo != null) {
            splashView.startToAuthWebActionLoginActivity()
            return
        }
        InitPush().signInPush(context)
        projectModel.loadUpdateApp(
                object : PhoneKeyListener<UpgradeBean> {
                    override fun onSuccess(netBaseBean: UpgradeBean?) {
                        val updateDataBean = netBaseBean!!.data
                        // loadExtraData runs before the branch on data, so push and stats work
                        // happens with or without an upgrade.
                        loadExtraData()
                        if (updateDataBean == null) {
                            // 不升级
                            programAssignmentView()
                            return
                        }
                        // True for every type except exactly "WeakUpdate"; "WeakUpdate" gives
                        // false. On this path the dialog takes over and programAssignmentView is
                        // not called.
                        val isOrdinaryUpdate = "WeakUpdate" != updateDataBean.upgradeType
                        splashView.showUpdateDialog(updateDataBean.updateContent,
                                updateDataBean.downloadUrl, isOrdinaryUpdate, updateDataBean.isForceLocal())
                    }

                    override fun onFail(netBaseBean: UpgradeBean) {
                        loadExtraData()
                        programAssignmentView()
                    }
                })
    }

    private fun loadExtraData() {
        // Set on both success and failure of the upgrade check, because both callbacks call this
        // method; cleanUpdateInfo resets it.
        UrlCommonParamters.IS_UPDATE_SUCCESS = true
        val pushClientId = messageModel.loadPushClientId()
        LogUtil.e("loadExtraData获取regId：$pushClientId")
        // Push registration needs a client id. A phone token registers as "phone"; an account
        // registers as "user" with a token combined from all stored accounts.
        if (!TextUtils.isEmpty(pushClientId)) {
            val messageModel = MessageModel(context)
            messageModel.loadReceiverPushInfo(pushClientId)
            if (!TextUtils.isEmpty(phoneModel.loadPhoneToken())) {
                messageModel.loadPushToken(phoneModel
                        .loadPhoneToken(), "phone", pushClientId)
            }
            if (!TextUtils.isEmpty(accountModel.loadAccountToken())) {
                messageModel.loadPushToken(accountModel
                        .getAccountCombinationToken(accountModel.loadAccountInfos()), "user", pushClientId)
            }
            UrlCommonParamters.PUSH_SERVER_TOKEN = ""
        }
        // Shortcuts, logs and the ad refresh run whether or not a push id exists.
        programExtendAction()
        //添加获取广告代码
        adManager.update()
    }

    private fun programExtendAction() {
        shortcutFunctionManager.initOrUpdate()
        //发送日志
        try {
            // At most one exception table is uploaded per start: A when its check returns true,
            // otherwise B when its check does.
            if (statsModel.loadTableIsNull("exception_info_a")) {
                statsModel.loadStartInterfaceExceptionALog()
            } else if (statsModel.loadTableIsNull("exception_info_b")) {
                statsModel.loadStartInterfaceExceptionBLog()
            }
            //获取uaId
            uaidUtil.get(this@SplashPresenter.context) { resultString: String?, resultCode: GetUAIDNetStatusEnum? ->
                // 解析失败时沿用状态码作为 traceId
                var traceId = (resultCode ?: GetUAIDNetStatusEnum.TRACE_NET).getCode()
                var token = ""
                var appId = ""
                var unicomTelecom = ""
                // Fields are assigned one by one, so a missing later key keeps earlier values. For
                // example, traceId present but token absent sends the JSON traceId with empty
                // token, appId and operator.
                if (resultString != null) {
                    try {
                        val uaidJsonBean = JSONObject(resultString)
                        traceId = uaidJsonBean.getString("traceId")
                        token = uaidJsonBean.getString("token")
                        appId = uaidJsonBean.getString("appId")
                        unicomTelecom = UaidUtil.getCurrentOperator().getCode()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Sent once per uaid callback, even when parsing fails, with the emulator flags
                // captured earlier.
                statsModel
                        .loadStartLog(tempHasFind, tempEmulatorName, traceId, token, appId, unicomTelecom, uaidUtil)
            }
        } catch (e: Exception) {
            // Exceptions from the table checks or from starting the uaid request become a crash
            // log; the skin status below is reset either way.
            LOGGER.info(e)
            statsModel.loadCrashLog("新版本功能报错$e", System.currentTimeMillis())
        }
        //清除缓存默认皮肤状态
        skinModel.setCleanCacheDefaultSkinStatus()
    }

    /**
     * Routing priority: a phone token leads to token verification; otherwise stored old-version
     * secret and number lead to upgrade login; otherwise the guide shows on the first run and
     * MainActivity on later runs.
     */
    fun programAssignmentView() {
        if (!TextUtils.isEmpty(phoneModel.loadPhoneToken())) {
            programVerifyAllToken()
        } else if (!TextUtils.isEmpty(phoneModel.loadOldVersionSecret()) &&
                !TextUtils.isEmpty(phoneModel.loadOldVersionPhoneNum()))
        //老版本用户
            dispatchAd(::programUpgradeUserLogin)
        else {
            if (TextUtils.isEmpty(projectModel.loadShowGuidePageFlag())) {
                dispatchAd {
                    // The flag is saved before the guide opens, so the next start takes the
                    // MainActivity branch.
                    projectModel.saveShowGuidePageFlag("false")
                    splashView.showGuide()
                }
            } else {
                dispatchAd {
                    splashView.showStartViewAndFinish(MainActivity::class.java)
                }
            }
        }
    }

    /**
     * 验证PhoneToken是否失效[phone/verifyAllToken]
     */
    private fun programVerifyAllToken() {
        phoneModel.loadVerifyAllToken(accountModel.loadAccountInfo(),
                object : PhoneKeyListener<VerifyAllTokenBean> {
                    override fun onSuccess(netBaseBean: VerifyAllTokenBean) {
                        //无效账号，处理更新UI
                        val expiredAccounts =
                                netBaseBean.data.filterNot { it.is_valid() }
                        // Each expired account is logged and removed before deciding on a new
                        // default.
                        for (expiredAccount in expiredAccounts) {
                            statsModel.sendExpireAccountTokenLog(expiredAccount.accountToken, "phone/verifyAllToken")
                            accountModel.cleanAccount(expiredAccount.accountToken)
                            // When the removed account was the default, or no default token is
                            // left, the first remaining account becomes default. With A (default)
                            // and B, expiring A makes B the default; with none left, the default
                            // fields are cleared.
                            if (phoneModel.loadPhoneToken() != null &&
                                    (accountModel.loadAccountToken() == null ||
                                            accountModel.loadAccountToken() == expiredAccount.accountToken)) //说明删除的账号是默认账号
                            {
                                val accountInfos = accountModel.loadAccountInfos()
                                if (accountInfos != null && accountInfos.isNotEmpty()) {
                                    accountModel.saveAccountMask(accountInfos[0].accountsubname)
                                    accountModel.saveAccountToken(accountInfos[0].accountToken)
                                    accountModel.saveRemarkName(accountInfos[0].remarkName)
                                } else {
                                    accountModel.cleanAccountToken()
                                    accountModel.cleanAccountMask()
                                    accountModel.cleanAccountRemark()
                                }
                            }
                        }
                        // Success and failure both back up and continue, so a failed verification
                        // does not block startup.
                        phoneModel.setBackUpDBForDay()
                        dispatchAd(::programVerifyGuesturePassword)
                    }

                    override fun onFail(netBaseBean: VerifyAllTokenBean) {
                        phoneModel.setBackUpDBForDay()
                        dispatchAd(::programVerifyGuesturePassword)
                    }
                })
    }

    fun programVerifyGuesturePassword() {
        if (TextUtils.isEmpty(phoneModel.loadGuesturePassword()))
            splashView.showStartViewAndFinish(MainActivity::class.java)
        else if (phoneModel.loadGuesturePasswordErrorNumber() > 5)
            splashView.showForgotGesturePasswordActivity()
        else
            splashView.showGuesturePassword()
    }

    /**
     * 老版本用户升级请求用户登录功能
     */
    private fun programUpgradeUserLogin() {
        try {
            // Old credentials are decrypted and re-stored under AES before the request. An
            // exception thrown here clears the old-version data, so this path is not taken again.
            val oldVersionPhoneNum = statsModel.loadOldDecrypt(phoneModel.loadOldVersionPhoneNum())
            val oldVersionSecret = statsModel.loadOldDecrypt(phoneModel.loadOldVersionSecret())
            phoneModel.savePhoneNumberAes(statsModel.saveAesPhoneNumber(oldVersionPhoneNum))
            phoneModel.saveVerificationCodeAes(statsModel.saveAesPhoneNumber(oldVersionSecret))
            phoneModel.loadUpdateUserLogin(statsModel.loadDkeyEncode(oldVersionPhoneNum),
                    statsModel.loadQksCode(oldVersionPhoneNum, oldVersionSecret, projectModel.loadOffset()),
                    object : PhoneKeyListener<PhoneLoginBean> {
                        override fun onSuccess(netBaseBean: PhoneLoginBean) {
                            // The token is saved only when data is present, but the old data is
                            // cleared and the main screen opens either way.
                            if (netBaseBean.data != null) {
                                phoneModel.savePhoneMask(netBaseBean.data.phoneNumMask)
                                phoneModel.savePhoneToken(netBaseBean.data.accessToken)
                            }
                            phoneModel.cleanOldVersionMsg()
                            splashView.showStartViewAndFinish(MainActivity::class.java)
                        }

                        override fun onFail(netBaseBean: PhoneLoginBean) {
                            // On failure the old-version data stays, so the next start retries
                            // this login unless a phone token exists by then.
                            openNextView()
                            splashView.showNetError(netBaseBean.errorMessage)
                        }
                    })
        } catch (e: Exception) {
            LogUtil.e("老用户升级解密出错", e)
            phoneModel.cleanOldVersionMsg()
            openNextView()
        }
    }

    /**
     * 首次启动进入登录页，否则进入首页
     */
    private fun openNextView() {
        if (isFirstStartAppFlag) {
            splashView.showStartViewAndFinish(PhoneLoginActivity::class.java)
        } else {
            splashView.showStartViewAndFinish(MainActivity::class.java)
        }
    }

    fun programVerificationIsEmulator() {
        // The result arrives off the UI thread and is moved onto it. The view, flags and ad are
        // handled before the time request starts.
        CheckSimulatorUtil().checkAsync(context) { resultCode ->
            (context as Activity).runOnUiThread {
                val isEmulator: Boolean =
                        resultCode == CheckSimulatorUtil.RESULT_FAIL_FOR_CODE
                splashView.showEmulatorStatus(isEmulator)
                tempHasFind = isEmulator
                tempEmulatorName = if (isEmulator) "isSimulator" else ""
                // The lambda reads adNextAction when the ad finishes, so a step parked later by
                // dispatchAd still runs.
                adManager.action(context as Activity) {
                    adNextAction()
                }
                // The chain begins while the ad may be showing; its screen changes wait through
                // dispatchAd.
                programGetSystemTime()
            }
        }
    }

    /**
     * 检查隐私协议版本升级
     */
    fun checkPrivacyAgreementUpgrade() {
        val localVersion = projectModel.getPrivacyAgreement()
        LogUtil.d("当前隐私协议版本号：$localVersion")
        // The listener gets the local version and this presenter.
        projectModel.checkPrivacyAgreementVersion(CheckPrivacyAgreementUpgradeListener(localVersion, this))
    }

    fun uploadSystemUserInfoLog() {
        if (TextUtils.isEmpty(phoneModel.loadPhoneToken())) {
            return
        }
        // The report is sent only when a phone token exists.
        statsModel.postSystemMultiReport("")
    }

    fun shouldStartMultiOpenRouteCheck(): Boolean {
        return !TextUtils.isEmpty(phoneModel.loadPhoneToken())
    }

    /**
     * 本地 24 小时禁用窗口
     *  - 若禁用期内：返回禁用文案
     *  - 若无禁用：返回 null
     *  - 若已过期或时间无效：清本地并返回 null
     */
    fun getLocalMultiOpenForbidMessageIfNeeded(): String? {
        val timeTag = statsModel.loadMultiOpenTimeTagValue()
        if (TextUtils.isEmpty(timeTag)) {
            return null
        }

        val nowSecond = System.currentTimeMillis() / 1000
        // Only a number from 0 to now counts. A future time or non-numeric text is invalid and
        // clears the state.
        val replyTime = timeTag?.toLongOrNull()?.takeIf { it in 0..nowSecond }

        if (replyTime == null) {
            clearLocalMultiOpenState()
            return null
        }

        // Window of 86,400 seconds. With replyTime 1,000, at 87,399 the difference is 86,399 and
        // the ban holds; at 87,400 the state is cleared.
        if (nowSecond - replyTime < 24 * 60 * 60) {
            return getMultiOpenForbidMessage(statsModel.loadMultiOpenMsg())
        }

        clearLocalMultiOpenState()
        return null
    }

    fun uploadPhoneInfoLog(
            packageName: String,
            phoneBrand: String,
            phoneRam: String,
            phoneRom: String,
            fingerprint: String,
            hostIp: String,
            routeIps: String
    ) {
        if (TextUtils.isEmpty(phoneModel.loadPhoneToken())) {
            return
        }

        // 本地禁用期内直接分发禁用文案
        val localMessage = getLocalMultiOpenForbidMessageIfNeeded()
        if (!TextUtils.isEmpty(localMessage)) {
            MultiOpenForbidDispatcher.dispatch(localMessage)
            return
        }

        statsModel.postUploadPhoneInfoLog(
                packageName,
                phoneBrand,
                phoneRam,
                phoneRom,
                fingerprint,
                hostIp,
                routeIps,
                object : PhoneKeyListener<MultiAppCheckResultBean> {
                    override fun onSuccess(result: MultiAppCheckResultBean?) {
                        // Null data leaves the stored state unchanged.
                        val checkResult = result?.data ?: return

                        if (checkResult.isAllowUse) {
                            // An allowed result clears any stored ban.
                            clearLocalMultiOpenState()
                            return
                        }

                        val forbiddenMessage = getMultiOpenForbidMessage(checkResult.displayMessage)
                        // Seconds, matching how getLocalMultiOpenForbidMessageIfNeeded parses it.
                        statsModel.saveMultiOpenTimeTag((System.currentTimeMillis() / 1000).toString())
                        statsModel.saveMultiOpenMsg(forbiddenMessage)
                        MultiOpenForbidDispatcher.dispatch(forbiddenMessage)
                    }

                    // A failed request leaves the local state unchanged.
                    override fun onFail(result: MultiAppCheckResultBean?) {
                    }
                })
    }

    private fun clearLocalMultiOpenState() {
        statsModel.delMultiOpenTimeTag()
        statsModel.delMultiOpenMsg()
    }

    private fun getMultiOpenForbidMessage(message: String?): String {
        // Null or empty text is replaced by a fixed default, so the dispatched and saved message
        // is never empty.
        return if (TextUtils.isEmpty(message)) {
            "运行环境异常，暂无法使用!"
        } else {
            message!!
        }
    }

    /**
     * 判断是否是第一次启动，这里只判断安装完首次打开
     */
    val isFirstStartAppFlag: Boolean
        get() {
            // An empty flag means first start; this class never writes it.
            val firstStartAppFlag = projectModel.loadFirstStartAppFlag()
            return TextUtils.isEmpty(firstStartAppFlag)
        }

    val isShowServiceTermsDialog: Boolean
        get() {
            val showServiceTermsFlag = projectModel.loadShowServiceTermsFlag()
            LogUtil.d("是否展示：$privacyAgreementUpgrade 是否同意过：$showServiceTermsFlag")
            // True when terms were never accepted or when privacyAgreementUpgrade is set.
            return (TextUtils.isEmpty(showServiceTermsFlag) || privacyAgreementUpgrade)
        }

    fun saveShowServiceTermsFlag() {
        // The app version is the stored consent flag; any non-empty value counts as accepted.
        projectModel.saveShowServiceTermsFlag(UrlCommonParamters.getAppVersion())
    }

    /**
     * 清除更新弹窗信息
     */
    fun cleanUpdateInfo() {
        // Resets the values that loadExtraData sets.
        UrlCommonParamters.IS_UPDATE_SUCCESS = false
        UrlCommonParamters.PUSH_SERVER_TOKEN = ""
    }

    /**
     * While an ad shows, a new step replaces any earlier parked one, so only the latest runs.
     * Otherwise the step runs at once, on the caller's thread.
     */
    fun dispatchAd(next: () -> Unit) {
        if (adManager.isShow()) {
            adNextAction = next
        } else {
            next()
        }
    }
}
