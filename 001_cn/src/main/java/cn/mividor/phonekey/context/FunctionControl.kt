/*
 * Routes a function request, given as an enum value or a numeric id, to the screen, external app
 * or dialog that serves it, for the IBaseView it was built with. Most handlers first check stored
 * tokens. If a required token is missing, they show a login prompt tagged with the function's name
 * plus this object's hash code, and stop. Screens open either as fragments through
 * view.startForResult or as activities through view.startActivityForResult, usually with the
 * function's own id as the request code. Work that waits on network loads, permissions or the
 * scanner runs in main-thread coroutines, where listener-based APIs are wrapped as suspend
 * functions.
 */
package cn.mividor.phonekey.context

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import cn.mividor.phonekey.R
import cn.mividor.phonekey.business.accountsecurity.accountmanger.AccountMangerFragment
import cn.mividor.phonekey.business.accountsecurity.authphone.AuthPhoneWebActivity
import cn.mividor.phonekey.business.accountsecurity.changeqks.ChangeQKSWebActivity
import cn.mividor.phonekey.business.accountsecurity.childqksmanger.ChildQksMangerFragment
import cn.mividor.phonekey.business.accountsecurity.openqks.OpenPhoneKeyActivity
import cn.mividor.phonekey.business.accountsecurity.password.ChangePasswordActivity
import cn.mividor.phonekey.business.accountsecurity.queryaccount.phone.QueryPhoneBindAccountWebActivity
import cn.mividor.phonekey.business.accountsecurity.queryaccount.qks.QueryQksBindAccountFragment
import cn.mividor.phonekey.business.gamehelper.gamelog.GameLogWebActivity
import cn.mividor.phonekey.business.gamehelper.password.ModifyGamePasswordWebActivity
import cn.mividor.phonekey.business.gamehelper.selfclosed.SelfClosedWebActivity
import cn.mividor.phonekey.business.gamehelper.selfunblock.SelfUnBlockWebActivity
import cn.mividor.phonekey.business.gamehelper.wdacerlock.WenDaoAcerLockFragment
import cn.mividor.phonekey.business.login.account.AccountLoginActivity
import cn.mividor.phonekey.business.login.dialog.LoginPromptDialog
import cn.mividor.phonekey.business.login.phone.PhoneLoginActivity
import cn.mividor.phonekey.business.qr.result.QrResultFragment
import cn.mividor.phonekey.business.servercenter.Issuetrack.SubmitQuestionScheduleQueryFragment
import cn.mividor.phonekey.business.servercenter.search.SearchPagerFragment
import cn.mividor.phonekey.business.servercenter.serviceapply.retrieveaccount.RetrieveForgetAccountNameFragment
import cn.mividor.phonekey.business.servercenter.serviceapply.serverfound.ServerFoundFragment
import cn.mividor.phonekey.business.servercenter.serviceapply.stolenfound.RetrieveGoodFragment
import cn.mividor.phonekey.business.servercenter.serviceapply.unlockapply.GameUnlockApplyFragment
import cn.mividor.phonekey.model.AccountModel
import cn.mividor.phonekey.model.ForumModel
import cn.mividor.phonekey.model.MessageModel
import cn.mividor.phonekey.model.PhoneModel
import cn.mividor.phonekey.model.ProjectModel
import cn.mividor.phonekey.util.device.DeviceUtil
import cn.mividor.phonekey.util.project.UIThreadUtil
import cn.mividor.phonekey.util.project.ViewUtil
import cn.mividor.phonekey.util.qrcode.QrScannerUtil
import cn.mividor.phonekey.view.fragment.assistantgame.PlayerRankListFragment
import cn.mividor.phonekey.view.fragment.assistantgame.forum.ForumFragment
import cn.mividor.phonekey.view.fragment.assistantgame.forum.WdOfficialWebFragment
import cn.mividor.phonekey.view.interfaces.IBaseView
import cn.mividor.phonekey.view.widget.PermissionNoticeDialog

import com.qw.soul.permission.SoulPermission
import com.qw.soul.permission.bean.Permission
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The only state is the view. Every handler builds fresh model and util objects from view.context,
 * so repeated calls share nothing through this class.
 */
class FunctionControl(val view: IBaseView) {

    /**
     * 启动功能
     * @param functionEnum 开启功能需要的参数
     */
    fun open(functionEnum: FunctionEnum?) {
        // A null argument, which open(Int) passes when no id matches, falls to the else branch, as
        // does any enum value not listed here; both show the not-yet-available toast.
        // FIND_QKS_BIND_ACCOUNT_QUICK shares its handler with FIND_QKS_BIND_ACCOUNT.
        when (functionEnum) {
            FunctionEnum.ACCOUNT_MANAGER -> openAccountManager()
            FunctionEnum.ACCOUNT_AUTH_PHONE -> openAuthPhone()
            FunctionEnum.STATE_QKS -> openQKS()
            FunctionEnum.CHANGE_QKS -> changeQKS()
            FunctionEnum.FIND_PHONE_BIND_ACCOUNT -> openQueryPhoneBindAccount()
            FunctionEnum.FIND_QKS_BIND_ACCOUNT,
            FunctionEnum.FIND_QKS_BIND_ACCOUNT_QUICK -> openQueryQksBindAccount()
            FunctionEnum.CHILD_QKS_MANGER -> openChildQksManger()
            FunctionEnum.ACCOUNT_FIND_PASSWORD -> openChangePassword()
            FunctionEnum.DKD_FORUM -> openDKDForum()
            FunctionEnum.PLAYER_RANKING -> openPlayerRanking()
            FunctionEnum.WD_OFFICIAL_WEBSITE -> openOfficialWebsite()
            FunctionEnum.QBZ -> openQBZ()
            FunctionEnum.WD_KDB -> openWDKDB()
            FunctionEnum.GAME_LOG -> openGameLog()
            FunctionEnum.SELF_UNBLOCK -> openSelfUnBlock()
            FunctionEnum.SELF_CLOSED -> openSelfClosed()
            FunctionEnum.MODIFY_GAME_PASSWORD -> openModifyPassword()
            FunctionEnum.WD_YBS -> openWDYBS()
            FunctionEnum.ONLINE_SERVICE -> openOnLineService()
            FunctionEnum.SERVICE_PHONE -> openServicePhone()
            FunctionEnum.SERVICE_FAQ -> openServiceFAQ()
            FunctionEnum.WORK_ORDER_CUSTOM -> openWorkOrder()
            FunctionEnum.SERVER_FIND_BACK -> openServerFindBack()
            FunctionEnum.FIND_BACK_ACCOUNT -> openFindBackAccount()
            FunctionEnum.STOLEN_FIND_BACK -> openStolenFindBack()
            FunctionEnum.GAME_DYNAMIC -> openGameDynamic()
            FunctionEnum.GAME_UNLOCK -> openGameUnLock()
            FunctionEnum.SCAN_QR_CODE -> scanQrCode()
            else -> Toast.makeText(view.context, "暂未开启此功能", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 启动功能
     * @param functionId 功能的id
     */
    fun open(functionId: Int) {
        // Linear search over every enum value. If two values had the same id the first declared
        // would win, and an unknown id yields null, which ends in the toast.
        val functionEnum = FunctionEnum.values().firstOrNull { it.getId() == functionId }
        open(functionEnum)
    }

    /**
     * 扫描二维码
     */
    private fun scanQrCode() {
        // Scanning needs both a phone token and an account token, checked before anything else.
        if (!isPhoneAndAccountLogin(FunctionEnum.SCAN_QR_CODE)) {
            return
        }
        // The confirm log is requested with the account token and an empty second argument before
        // the camera permission is asked, so it is sent even if the user later denies the
        // permission or the scan fails.
        ProjectModel(view.context).loadQrConfirmLog(AccountModel(view.context).loadAccountToken(), "")
        // Runs on Main because the suspend helpers below show dialogs, toasts and fragments, which
        // must happen on the UI thread.
        GlobalScope.launch(Dispatchers.Main) {
            // Suspends until SoulPermission calls back. On denial the coroutine just returns,
            // because the listener has already shown its own toast.
            if (!checkAndRequestPermission("android.permission.CAMERA").isGranted) {
                return@launch
            }
            // Suspends until StartScannerListener resumes with the scanned text; an empty or null
            // result counts as a failed scan.
            val uri = startScanner()
            if (TextUtils.isEmpty(uri)) {
                Toast.makeText(view.context, "扫描二维码失败", Toast.LENGTH_SHORT).show()
                return@launch
            }
            // The raw scanned string is passed to the result fragment under the key "qrUri".
            val fragment = QrResultFragment()
            val bundle = Bundle()
            bundle.putString("qrUri", uri)
            fragment.arguments = bundle

            // Unlike the other fragments, this one is started with the fixed request code 4 rather
            // than a FunctionEnum id.
            view.startForResult(fragment, 4)
        }
    }

    /**
     * 修改密码
     */
    private fun openChangePassword() {
        // Changing the password requires only a phone login, not an account login.
        if (!isPhoneLogin(FunctionEnum.ACCOUNT_FIND_PASSWORD))
            return
        val intent = Intent(view.context, ChangePasswordActivity::class.java)
        view.startActivityForResult(intent, FunctionEnum.ACCOUNT_FIND_PASSWORD.getId())
    }

    /**
     * 修改游戏密码
     */
    private fun openModifyPassword() {
        if (!isPhoneAndAccountLogin(FunctionEnum.MODIFY_GAME_PASSWORD))
            return
        val intent = Intent(view.context, ModifyGamePasswordWebActivity::class.java)
        view.startActivityForResult(intent, FunctionEnum.MODIFY_GAME_PASSWORD.getId())
    }

    /**
     * 更换QKS
     */
    private fun changeQKS() {
        if (!isPhoneAndAccountLogin(FunctionEnum.CHANGE_QKS))
            return
        val intent = Intent(view.context, ChangeQKSWebActivity::class.java)
        view.startActivityForResult(intent, FunctionEnum.CHANGE_QKS.getId())
    }

    /**
     * 打开问道YBS
     */
    private fun openWDYBS() {
        if (!isPhoneAndAccountLogin(FunctionEnum.WD_YBS))
            return
        // Opened as an in-app fragment rather than an activity, so results arrive through the
        // fragment result path.
        view.startForResult(WenDaoAcerLockFragment(), FunctionEnum.WD_YBS.getId())
    }

    /**
     * 在线客服
     */
    private fun openOnLineService() {
        if (!isPhoneAndAccountLogin(FunctionEnum.ONLINE_SERVICE))
            return
        // The coroutine only issues the request. The URL arrives later in
        // OpenOnLineServiceListener, which receives this FunctionControl so it can act on the
        // result.
        GlobalScope.launch(Dispatchers.Main) {
            val model = AccountModel(view.context)
            model.loadIMOnlineServiceUrl(model.loadAccountToken(), OpenOnLineServiceListener(this@FunctionControl))
        }
    }

    /**
     * 游戏动态(获取公告)
     */
    private fun openGameDynamic() {
        // No login check here: the notice poll runs for any user, and OpenGameDynamicListener
        // handles the response with access to this instance.
        GlobalScope.launch(Dispatchers.Main) {
            MessageModel(view.context).loadPollNotice(OpenGameDynamicListener(this@FunctionControl))
        }

    }

    /**
     * 客服电话
     */
    private fun openServicePhone() {
        // A dialog only, with no login check and no request code.
        ViewUtil(view.context).showPhoneServerDialog()
    }

    /**
     * 常见问题库
     */
    private fun openServiceFAQ() {
        if (!isPhoneAndAccountLogin(FunctionEnum.ACCOUNT_AUTH_PHONE))
            return
        view.startForResult(SearchPagerFragment(), FunctionEnum.SERVICE_FAQ.getId())
    }

    /**
     * 工单客服
     */
    private fun openWorkOrder() {
        if (!isPhoneAndAccountLogin(FunctionEnum.ACCOUNT_AUTH_PHONE))
            return
        view.startForResult(SubmitQuestionScheduleQueryFragment(), FunctionEnum.WORK_ORDER_CUSTOM.getId())
    }

    /**
     * 找回服务器
     */
    private fun openServerFindBack() {
        if (!isPhoneAndAccountLogin(FunctionEnum.ACCOUNT_AUTH_PHONE))
            return
        view.startForResult(ServerFoundFragment(), FunctionEnum.SERVER_FIND_BACK.getId())
    }

    /**
     * 忘记账号找回
     */
    private fun openFindBackAccount() {
        if (!isPhoneAndAccountLogin(FunctionEnum.ACCOUNT_AUTH_PHONE))
            return
        view.startForResult(RetrieveForgetAccountNameFragment(), FunctionEnum.FIND_BACK_ACCOUNT.getId())
    }

    /**
     * 被盗物品找回
     */
    private fun openStolenFindBack() {
        if (!isPhoneAndAccountLogin(FunctionEnum.ACCOUNT_AUTH_PHONE))
            return
        view.startForResult(RetrieveGoodFragment(), FunctionEnum.STOLEN_FIND_BACK.getId())
    }

    /**
     * 游戏解封申请
     */
    private fun openGameUnLock() {
        if (!isPhoneAndAccountLogin(FunctionEnum.GAME_UNLOCK))
            return
        view.startForResult(GameUnlockApplyFragment(), FunctionEnum.GAME_UNLOCK.getId())
    }


    /**
     * 打开账号管理
     */
    private fun openAccountManager() {
        // Account management needs only a phone login, since it is where accounts are added.
        if (!isPhoneLogin(FunctionEnum.ACCOUNT_MANAGER)) {
            return
        }
        view.startForResult(AccountMangerFragment(), FunctionEnum.ACCOUNT_MANAGER.getId())
    }

    /**
     * 打开验证手机
     */
    private fun openAuthPhone() {
        if (!isPhoneAndAccountLogin(FunctionEnum.ACCOUNT_AUTH_PHONE))
            return
        val intent = Intent(view.context, AuthPhoneWebActivity::class.java)
        view.startActivityForResult(intent, FunctionEnum.ACCOUNT_AUTH_PHONE.getId())
    }

    /**
     * 打开开启QKS
     */
    private fun openQKS() {
        if (!isPhoneAndAccountLogin(FunctionEnum.STATE_QKS))
            return
        val intent = Intent(view.context, OpenPhoneKeyActivity::class.java)
        view.startActivityForResult(intent, FunctionEnum.STATE_QKS.getId())
    }

    /**
     * 打开子账号QKS管理
     */
    private fun openChildQksManger() {
        if (!isPhoneAndAccountLogin(FunctionEnum.CHILD_QKS_MANGER))
            return
        // Sub-account QKS management needs both tokens; the request code is CHILD_QKS_MANGER's id.
        view.startForResult(ChildQksMangerFragment(), FunctionEnum.CHILD_QKS_MANGER.getId())
    }

    /**
     * 打开查询手机绑定账号
     */
    private fun openQueryPhoneBindAccount() {
        // Only the phone token is required to look up accounts bound to the phone.
        if (!isPhoneLogin(FunctionEnum.FIND_PHONE_BIND_ACCOUNT))
            return
        val intent = Intent(view.context, QueryPhoneBindAccountWebActivity::class.java)
        view.startActivityForResult(intent, FunctionEnum.FIND_PHONE_BIND_ACCOUNT.getId())
    }

    /**
     * 打开查询QKS绑定账号
     */
    private fun openQueryQksBindAccount() {
        // Both the normal and the QUICK variant reach here; the login tag and the request code
        // always use FIND_QKS_BIND_ACCOUNT.
        if (!isPhoneLogin(FunctionEnum.FIND_QKS_BIND_ACCOUNT))
            return
        view.startForResult(QueryQksBindAccountFragment(), FunctionEnum.FIND_QKS_BIND_ACCOUNT.getId())
    }

    /**
     * 打开道可道论坛
     */
    private fun openDKDForum() {
        // The wait dialog is shown before suspending on loadDaoForumUrl and dismissed after it
        // resumes. The forum fragment opens only once the listener resumes the continuation with
        // the filled bundle.
        GlobalScope.launch(Dispatchers.Main) {
            val fragment = ForumFragment()
            val dialog = UIThreadUtil.showWaitDialog(view.context)
            dialog.show()
            fragment.arguments = loadDaoForumUrl()
            dialog.dismiss()
            view.startForResult(fragment, FunctionEnum.DKD_FORUM.getId())
        }
    }

    /**
     * 打开玩家排名
     */
    private fun openPlayerRanking() {
        // The ranking list opens without any login check.
        view.startForResult(PlayerRankListFragment(), FunctionEnum.PLAYER_RANKING.getId())
    }

    /**
     * 打开问道官网
     */
    private fun openOfficialWebsite() {
        // The arguments are fixed locally with no network call: jumpType "wendaoweb" plus the site
        // address under "forumUrl".
        val bundle = Bundle()
        bundle.putString("jumpType", "wendaoweb")
        bundle.putString("forumUrl", "http://official.example/")
        val fragment = WdOfficialWebFragment()
        fragment.arguments = bundle
        view.startForResult(fragment, FunctionEnum.WD_OFFICIAL_WEBSITE.getId())
    }

    /**
     * 打开QBZ应用,未安装时提示下载
     */
    private fun openQBZ() {
        // If the package is installed, the app is launched at its splash activity by explicit
        // class name; otherwise a download dialog with type 1 and the QBZ texts is shown.
        if (DeviceUtil.hasAppInPhone("cn.mividor.android.qibao", view.context)) {
            val viewUtil = ViewUtil(view.context)
            viewUtil.startToApp("cn.mividor.android.qibao", "cn.mividor.android.qibao.context.SplashActivity")
        } else {
            UIThreadUtil.showDownLoadDialog(view.context, 1,
                    R.string.dialog_text_download_qbz_title, R.string.dialog_text_download_qbz_content)
        }
    }

    /**
     * 打开WDKDB应用(正式版或测试版),未安装时提示下载
     */
    private fun openWDKDB() {
        // The release package is preferred over the _test package; startToApp gets a null activity
        // name in both cases. If neither is installed, a download dialog with type 4 is shown.
        if (DeviceUtil.hasAppInPhone("com.gbits.GameAssistant", view.context)) {
            ViewUtil(view.context).startToApp("com.gbits.GameAssistant", null)
        } else if (DeviceUtil.hasAppInPhone("com.gbits.GameAssistant_test", view.context)) {
            ViewUtil(view.context).startToApp("com.gbits.GameAssistant_test", null)
        } else {
            UIThreadUtil.showDownLoadDialog(view.context, 4,
                    R.string.dialog_text_download_wdkdb_title, R.string.dialog_text_download_wdkdb_content)
        }
    }

    /**
     * 游戏日志
     */
    private fun openGameLog() {
        if (!isPhoneAndAccountLogin(FunctionEnum.GAME_LOG))
            return
        val intent = Intent(view.context, GameLogWebActivity::class.java)
        view.startActivityForResult(intent, FunctionEnum.GAME_LOG.getId())
    }

    /**
     * 自助解封
     */
    private fun openSelfUnBlock() {
        if (!isPhoneAndAccountLogin(FunctionEnum.SELF_UNBLOCK))
            return
        val intent = Intent(view.context, SelfUnBlockWebActivity::class.java)
        view.startActivityForResult(intent, FunctionEnum.SELF_UNBLOCK.getId())
    }

    /**
     * 自助封停
     */
    private fun openSelfClosed() {
        if (!isPhoneAndAccountLogin(FunctionEnum.SELF_CLOSED))
            return
        val intent = Intent(view.context, SelfClosedWebActivity::class.java)
        view.startActivityForResult(intent, FunctionEnum.SELF_CLOSED.getId())
    }

    /**
     * 判断是否同时登入手机和账号
     * @param functionEnum 调取启动该页面的功能
     */
    fun isPhoneAndAccountLogin(functionEnum: FunctionEnum): Boolean {
        // The phone token is checked first, so a user missing both tokens sees the phone login
        // prompt, and the account prompt appears only once a phone is logged in. Example: if
        // getName() returned "GAME_LOG" and hashCode() were 12345, the tag would be
        // "GAME_LOG12345".
        if (TextUtils.isEmpty(PhoneModel(view.context).loadPhoneToken())) {
            // Adding hashCode() makes the tag differ between two FunctionControl instances opening
            // the same function.
            showLoginDialog(R.string.login_dialog_title, R.string.login_dialog_text, functionEnum.getName() + hashCode())
            return false
        } else if (TextUtils.isEmpty(AccountModel(view.context).loadAccountToken())) {
            showLoginDialog(R.string.login_dialog_add_account_text,
                    R.string.login_dialog_add_account_text, functionEnum.getName() + hashCode())
            return false
        }
        // True only when both stored tokens are non-empty; callers return immediately on false.
        return true
    }

    /**
     * 判断是否登入了手机
     * @param functionEnum 调取启动该页面的功能
     */
    fun isPhoneLogin(functionEnum: FunctionEnum): Boolean {
        // Phone-only version of the check above, with the same prompt and tag format.
        if (TextUtils.isEmpty(PhoneModel(view.context).loadPhoneToken())) {
            showLoginDialog(R.string.login_dialog_title, R.string.login_dialog_text, functionEnum.getName() + hashCode())
            return false
        }
        return true
    }

    /**
     * 跳到手机登入页面
     */
    fun intentPhoneLogin(callbackTag: String) {
        // Started with plain startActivity, so no activity result comes back to the view; the tag
        // travels as the RECEIVER_CALLBACK_TAG extra.
        val intent = Intent(view.context, PhoneLoginActivity::class.java)
        intent.putExtra("RECEIVER_CALLBACK_TAG", callbackTag)
        view.context.startActivity(intent)
    }

    /**
     * 跳到账号登入页面
     */
    fun intentAccountLogin(callbackTag: String) {
        // Same pattern as the phone login: the tag goes in the RECEIVER_CALLBACK_TAG extra, and no
        // request code is used.
        val intent = Intent(view.context, AccountLoginActivity::class.java)
        intent.putExtra("RECEIVER_CALLBACK_TAG", callbackTag)
        view.context.startActivity(intent)
    }

    /**
     * 显示登入提示框
     */
    private fun showLoginDialog(titleResId: Int, contentResId: Int, callBackTag: String) {
        // The tag is handed to the dialog so the login flow it starts can carry the same
        // identifier.
        val dialog = LoginPromptDialog(view.context)
        dialog.setTitle(titleResId)
        dialog.setContent(contentResId)
        dialog.setCallBackTag(callBackTag)
        dialog.show()
    }

    // 检查并申请权限
    private suspend fun checkAndRequestPermission(permissionName: String): Permission = suspendCoroutine { continuation ->
        SoulPermission.getInstance().checkAndRequestPermission(permissionName, object : CheckRequestPermissionListener {
            // 权限说明提示视图
            val showView = PermissionNoticeDialog()
            // Nullable so it can be cleared after removal. It also stays null when
            // showPermissionNoticeView returns no view, and then nothing is removed.
            var permissionNotificationView: View?

            init {
                // Runs when the listener object is built, before SoulPermission gets the request,
                // so the notice overlays the screen while the system prompt is up. The cast
                // requires view.context to be an Activity. The label is "CAMERA", the only
                // permission this class requests.
                permissionNotificationView =
                        showView.showPermissionNoticeView((view.context as Activity), "CAMERA")
            }

            /**
             * 当权限申请成功了
             */
            override fun onPermissionOk(permission: Permission) {
                // Resumes before removing the notice view; the caller reads isGranted on the
                // returned Permission.
                continuation.resume(permission)
                if (permissionNotificationView != null) {
                    ((view.context as Activity).window.decorView as ViewGroup).removeView(permissionNotificationView)
                    // Cleared so that a later callback on this listener does not try to remove the
                    // view again.
                    permissionNotificationView = null
                }
            }

            /**
             * 当权限申请被拒绝了
             */
            override fun onPermissionDenied(permission: Permission) {
                // Denial also resumes normally with the Permission rather than throwing, so the
                // caller's isGranted check is the only branch point.
                continuation.resume(permission)
                // This toast is the only feedback on denial, since the caller returns silently.
                Toast.makeText(view.context, "请先开启权限", Toast.LENGTH_SHORT).show()
                if (permissionNotificationView != null) {
                    ((view.context as Activity).window.decorView as ViewGroup).removeView(permissionNotificationView)
                    // Cleared for the same reason as in the granted branch.
                    permissionNotificationView = null
                }
            }
        })
    }

    /**
     * 开启二维码扫描仪
     */
    private suspend fun startScanner(): String = suspendCancellableCoroutine { continuation ->
        QrScannerUtil().startScanner(view.context, true, StartScannerListener(continuation))
    }

    /**
     * 获取二维码状态
     */
    private suspend fun loadQrState(): String = suspendCoroutine { continuation ->
        val model = AccountModel(view.context)
        // The three labels are resolved from resources on the calling context and passed, with the
        // continuation, to LoadQrStateListener, which resumes with the resulting string.
        val qrClose = view.context.getText(R.string.txt_text_qr_close).toString()
        val suspend = view.context.getText(R.string.txt_text_suspended).toString()
        val open = view.context.getText(R.string.txt_text_open).toString()
        model.loadQrState(model.loadAccountToken(), LoadQrStateListener(continuation, qrClose, suspend, open))
    }

    /**
     * 获取道可道网址
     */
    private suspend fun loadDaoForumUrl(): Bundle = suspendCoroutine { continuation ->
        val bundle = Bundle()
        // Only jumpType is set here; LoadDaoForumUrlListener receives the same bundle and the
        // continuation, and the suspend function returns whatever bundle that listener resumes
        // with.
        bundle.putString("jumpType", "dkdweb")
        ForumModel(view.context).loadDaoForumUrl(LoadDaoForumUrlListener(bundle, continuation))
    }
}
