/*
 * Drives the quick login home screen: logged-in state, the time-based quick code, the account's QR
 * scan state, push registration, the shortcut function grid, the skin image, the push permission
 * prompt and QR scanning. Quick codes come from the stored AES phone number and verification code
 * plus a clock offset kept by ProjectModel; personCheckQksCode recomputes that offset from server
 * time. The qksCode field holds the last code shown by programQksCode, and programQksCodeChanged
 * only pushes a new code once that field is set, so programQksCode must run first. QR state is
 * cached in UrlCommonParamters, so the server is queried only while that cache is empty.
 */
package cn.mividor.phonekey.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.databasebean.FunctionListItemEntity;
import cn.mividor.phonekey.bean.netresponsebean.QrStateBean;
import cn.mividor.phonekey.bean.netresponsebean.SystemTimeBean;
import cn.mividor.phonekey.business.ShortcutFunctionManager;
import cn.mividor.phonekey.business.login.dialog.LoginPromptDialog;
import cn.mividor.phonekey.business.scanner.ScanQRCodeDelegate;
import cn.mividor.phonekey.business.webview.CommonWebViewActivity;
import cn.mividor.phonekey.context.FunctionControl;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.MessageModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.model.SkinModel;
import cn.mividor.phonekey.model.interfaces.ISkinModel;
import cn.mividor.phonekey.ui.dialog.PushNoticeOpenDialog;
import cn.mividor.phonekey.util.net.downloadpicture.ImageCacheManager;
import cn.mividor.phonekey.view.interfaces.IBaseView;
import cn.mividor.phonekey.view.interfaces.IQuickLoginMainFragment;

import java.util.Date;
import java.util.List;

public class QuickLoginMainFragmentPresenter extends BasePresenter {

    private final ISkinModel mSkinModel;
    /**
     * Serves both the clock offset and the push prompt flag, despite its name.
     */
    private final ProjectModel systemTimeModel;
    private final PhoneModel phoneModel;
    private final AccountModel accountModel;
    private final MessageModel messageModel;
    /**
     * Last quick code shown to the view; it stays null until programQksCode produces one, and
     * until then programQksCodeChanged shows nothing.
     */
    private String qksCode;
    private final IQuickLoginMainFragment quickLoginMainFragment;
    private final FunctionControl functionControl;

    public QuickLoginMainFragmentPresenter(Context context, IBaseView iBaseView, IQuickLoginMainFragment quickLoginMainFragment) {
        super(quickLoginMainFragment, context);
        this.quickLoginMainFragment = quickLoginMainFragment;
        systemTimeModel = new ProjectModel(context);
        phoneModel = new PhoneModel(context);
        accountModel = new AccountModel(context);
        mSkinModel = new SkinModel(context);
        messageModel = new MessageModel(context);
        functionControl = new FunctionControl(iBaseView);
    }

    public void programInitView() {

        // A null or empty phone token counts as not logged in.
        String phoneToken = phoneModel.loadPhoneToken();
        if (TextUtils.isEmpty(phoneToken)) {
            quickLoginMainFragment.showNotLoggedInView();
        } else {
            quickLoginMainFragment.showLoggedInView();
        }
    }

    /**
     * Fetches the account's QR state; both tokens must be present and no state may be cached yet,
     * and onFail ignores errors so a later call tries again.
     */
    public void programQksAndQrStart() {

        //手机token为空
        if (null == phoneModel.loadPhoneToken()) {
            return;
        }

        //账户tooken为空
        if (null == accountModel.loadAccountToken()) {
            return;
        }


        //已获取过扫码状态
        if ((!TextUtils.isEmpty(UrlCommonParamters.getAccountQrState()))) {
            return;
        }


        accountModel.loadQrState(accountModel.loadAccountToken(), new PhoneKeyListener<QrStateBean>() {

            @Override
            public void onSuccess(QrStateBean data) {
                if (data == null) {
                    return;
                }
                if (data.getData() == null) {
                    return;
                }
                // qrStart reads only the first entry, so an empty list has to stop here before it
                // is indexed.
                if (data.getData().isEmpty()) {
                    return;
                }
                qrStart(data);

            }

            @Override
            public void onFail(QrStateBean data) {

            }
        });


    }


    public void programQksPastTime() {

        // Only the saved clock offset is passed; the view decides how the progress bar starts from
        // it.
        quickLoginMainFragment.showProgressBarStart(systemTimeModel.loadOffset());

    }

    public void programQksCode() {

        // Both AES values are inputs to the code generator; if either is empty no code is
        // generated and qksCode keeps its previous value.
        if (TextUtils.isEmpty(phoneModel.loadPhoneNumberAes())) {
            return;
        }

        if (TextUtils.isEmpty(phoneModel.loadVerificationCodeAes())) {
            return;
        }
        //时间偏移量
        long offset = systemTimeModel.loadOffset();

        //初始化
        qksCode = accountModel.getQksDynamicCode(phoneModel.loadPhoneNumberAes(), phoneModel.loadVerificationCodeAes(), offset);

        // A null result leaves the view showing whatever it had before.
        if (null != qksCode) {

            quickLoginMainFragment.showQksCode(qksCode);
        }

    }


    /**
     * Regenerates the code with the current offset and updates the view only when it differs from
     * qksCode, so calls that yield the same code cause no redraw.
     */
    public void programQksCodeChanged() {

        if (TextUtils.isEmpty(phoneModel.loadPhoneNumberAes())) {
            return;
        }

        //时间偏移量
        long offset = systemTimeModel.loadOffset();

        accountModel.getQksDynamicCode(phoneModel.loadPhoneNumberAes(), phoneModel.loadVerificationCodeAes(), offset);

        String qksCodeNew = accountModel.getQksDynamicCode(phoneModel.loadPhoneNumberAes(), phoneModel.loadVerificationCodeAes(), offset);

        if (qksCode != null && !qksCode.equals(qksCodeNew)) {
            qksCode = qksCodeNew;
            quickLoginMainFragment.showQksCode(qksCodeNew);

        }
    }


    /**
     * 校准本机时间后修改快捷码属性
     */
    private void checkQksCodeSuccess() {

        // This local variable shadows the field, so qksCode keeps its earlier value and a later
        // programQksCodeChanged call compares against that.
        String qksCode = systemTimeModel.loadFormatDynamicCode(phoneModel.loadPhoneNumberAes(), phoneModel.loadVerificationCodeAes(), systemTimeModel.loadOffset());

        quickLoginMainFragment.showQksCode(qksCode);
        quickLoginMainFragment.showToast(context.getText(R.string.toast_btn_check_time_success).toString());
    }

    /**
     * 校准本机时间
     */

    public void personCheckQksCode() {

        // The isCheckDoubleClick gate drops a quick second tap, so only one time request goes out.
        if (accountModel.isCheckDoubleClick()) {
            return;
        }
        systemTimeModel.loadNetSystemTime(new PhoneKeyListener<SystemTimeBean>() {

            @Override
            public void onSuccess(SystemTimeBean data) {
                Long netTime = data.getSystemTime();
                Date dateNow = new Date();
                Long nowTime = dateNow.getTime();
                // Offset is server time minus device time in milliseconds; for example, a server
                // time of 1,000,500 against a device time of 1,000,000 saves 500, which is then
                // passed to code generation.
                Long offset = netTime - nowTime;
                systemTimeModel.saveOffset(offset);
                checkQksCodeSuccess();
            }

            @Override
            public void onFail(SystemTimeBean data) {
                quickLoginMainFragment.showToast(data.getErrorMessage());
            }
        });

    }

    private void qrStart(QrStateBean bean) {

        //是否关闭
        if (bean.getData().get(0).getQrActivate() != null && "close".equals(bean.getData().get(0).getQrActivate())) {

            quickLoginMainFragment.showQrCloseText(context.getText(R.string.txt_text_qr_close).toString());
            UrlCommonParamters.setAccountQrState(context.getText(R.string.txt_text_qr_close).toString());
            //是否打开
        } else if (bean.getData().get(0).getQrActivate() != null && "open".equals(bean.getData().get(0).getQrActivate())) {

            quickLoginMainFragment.showQrStart(context.getText(R.string.txt_text_qr_open).toString());
            UrlCommonParamters.setAccountQrState(context.getText(R.string.txt_text_qr_open).toString());

            //是否暂停
        } else if (bean.getData().get(0).getQrActivate() != null && "suspend".equals(bean.getData().get(0).getQrActivate())) {

            quickLoginMainFragment.showQrClosureText(context.getText(R.string.txt_text_qr_suspended).toString());
            UrlCommonParamters.setAccountQrState(context.getText(R.string.txt_text_qr_suspended).toString());
        }

    }

    /**
     * 初始化Push标志
     */
    public void initPushData() {
        // Push registration is skipped entirely until the provider has a client id.
        String clientIdByProvicer = messageModel.loadPushClientIdByProvicer();
        if (TextUtils.isEmpty(clientIdByProvicer)) {
            return;
        }
        String phoneToken = phoneModel.loadPhoneToken();
        if (TextUtils.isEmpty(phoneToken)) {//如果登录验证手机为未登录，则不做操作。
            return;
        }

        // The phone registration runs before the account check, so a logged-in phone without a
        // logged-in account is still registered under type "phone".
        messageModel.loadPushToken(phoneToken, "phone", messageModel.loadPushClientId());

        String accountToken = accountModel.loadAccountToken();
        if (TextUtils.isEmpty(accountToken)) {//如果登录验证账号为未登录，则不做操作。
            return;
        }
        String token = accountModel.getAccountCombinationToken(accountModel.loadAccountInfos());
        // Account registration uses the combined token over all stored account infos, under type
        // "user".
        messageModel.loadPushToken(token, "user", messageModel.loadPushClientId());
    }

    public void programInitFunctionList() {

        ShortcutFunctionManager shortcutFunctionManager = new ShortcutFunctionManager(context);
        List<FunctionListItemEntity> selectList = shortcutFunctionManager.getSelectList();

        // A placeholder entity with id -2 is appended as the last grid item;
        // personClickQuickFunction treats it, like -1, as the way into the shortcut function
        // screen.
        FunctionListItemEntity shortcutItem = new FunctionListItemEntity();
        shortcutItem.setFunctionId(-2);
        selectList.add(shortcutItem);
        quickLoginMainFragment.showQuickFunctionList(selectList);
    }

    public void personClickQuickFunction(FunctionListItemEntity functionListItemEntity) {

        // Dispatch order: the -1 and -2 placeholders come first, then any entity with a redirect
        // URL opens in CommonWebViewActivity, and only the rest go to FunctionControl by id.
        if (functionListItemEntity.getFunctionId() == -1 ||
                functionListItemEntity.getFunctionId() == -2) {
            quickLoginMainFragment.startToShortcutFunction();
            return;
        }

        //外链
        if (!TextUtils.isEmpty(functionListItemEntity.getRedirectUrl())) {
            Intent intent = new Intent(context, CommonWebViewActivity.class);
            intent.putExtra("title", functionListItemEntity.getFunctionName());
            intent.putExtra("url", functionListItemEntity.getRedirectUrl());
            intent.putExtra("id", functionListItemEntity.getFunctionId());
            context.startActivity(intent);
            return;
        }

        //其他功能
        functionControl.open(functionListItemEntity.getFunctionId());
    }

    /**
     * Returns null when no skin is selected or when loading throws, so callers must handle a null
     * bitmap.
     */
    public Bitmap getSkinBitmap() {
        Bitmap skinBitmap = null;
        try {
            String currentUsedSkin = mSkinModel.loadCurrentUsedSkin();
            if (TextUtils.isEmpty(currentUsedSkin)) {
                return null;
            }
            skinBitmap = ImageCacheManager.getInstance().getSkinBitmap(currentUsedSkin);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return skinBitmap;
    }

    public void showOpenPushDialog() {
        // The prompt keeps appearing only until it is first dismissed: dismissal stores "true",
        // and any non-empty flag suppresses it. If notifications are already enabled nothing is
        // stored, so the check repeats on later calls.
        String openPushFlag = systemTimeModel.loadOpenPushFlag();
        if (TextUtils.isEmpty(openPushFlag)) {
            if (!isNotificationsEnabled(context)) {
                PushNoticeOpenDialog dialog = new PushNoticeOpenDialog(context);
                dialog.setOnDismissListener(dialog1 -> systemTimeModel.saveOpenPushFlag("true"));
                dialog.show();
            }
        }
    }

    /**
     * 判断是否打开推送
     */
    public boolean isNotificationsEnabled(Context context) {
        try {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            // Because a failure counts as enabled, an exception never leads to the prompt dialog.
            return true;
        }
    }

    public void startScanCode(Context context, Activity activity) {
        // Scanning needs both a phone token and an account token; if either is missing, the login
        // prompt is shown instead.
        if (TextUtils.isEmpty(phoneModel.loadPhoneToken())
                || TextUtils.isEmpty(accountModel.loadAccountToken())) {
            LoginPromptDialog loginPromptDialog = new LoginPromptDialog(context);
            loginPromptDialog.show();
            return;
        }
        // Without camera permission the fragment is asked to request it and scanning does not
        // start in this call; with permission, the scan result goes to switchFragment.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            quickLoginMainFragment.getCameraPermission();
        } else {
            ScanQRCodeDelegate.startScan(activity, quickLoginMainFragment::switchFragment);
        }
    }
}
