/*
 * Coordinates the main screen by reading stored state from the phone, project, account, stats and
 * message models, starting an asynchronous request through a PhoneKeyListener, and routing the
 * reply either to the MainActivity view (toasts, dialogs, navigation) or back into local storage.
 * Several flows run only when a stored phone token or account token is present, and return
 * silently otherwise. The data transfer flow chains two requests: programDataTransferScan writes
 * the scanned payload locally and then calls programDataTransferSuccessCallBack, and only that
 * second reply closes the loading view with success. A failure in either step calls
 * phoneModel.cleanAllMessage, the same call logout makes.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountUniIdBean;
import cn.mividor.phonekey.bean.DataTransferBean;
import cn.mividor.phonekey.bean.GroupInfoBean;
import cn.mividor.phonekey.bean.HttpDnsInfoBean;
import cn.mividor.phonekey.bean.SynchronizationAccountBean;
import cn.mividor.phonekey.bean.netresponsebean.AccountLoginWebBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.bean.netresponsebean.UpgradeBean;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.MessageModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.model.StatsModel;
import cn.mividor.phonekey.util.crypto.AesUtil;
import cn.mividor.phonekey.util.crypto.Base64Util;
import cn.mividor.phonekey.util.project.DynamicCodeUtil;
import cn.mividor.phonekey.util.project.HttpdnsDataUtils;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.PhoneUtil;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * All five models are built from the same Context in the constructor and never reassigned;
 * mainView is kept as the concrete MainActivity so screen-specific methods can be called on it.
 */
public class MainPresenter extends BasePresenter {
    private final PhoneModel phoneModel;
    private final ProjectModel projectModel;
    private final AccountModel accountModel;
    private final StatsModel statsModel;
    private final MessageModel messageModel;
    private final MainActivity mainView;

    public MainPresenter(MainActivity mainView, Context context) {
        super(mainView, context);
        this.mainView = mainView;
        phoneModel = new PhoneModel(context);
        projectModel = new ProjectModel(context);
        accountModel = new AccountModel(context);
        statsModel = new StatsModel(context);
        messageModel = new MessageModel(context);
    }

    /**
     * 个人页面：手动检查更新
     */
    public void personUpdate() {
        projectModel.loadUpdateApp(new PhoneKeyListener<UpgradeBean>() {
            @Override
            public void onSuccess(UpgradeBean upgradeBean) {
                UpgradeBean.UpgradeDataBean data = upgradeBean.getData();
                // A successful reply can still carry no data, so a null payload is reported to the
                // user as a server error instead of opening the dialog.
                if (data == null) {
                    mainView.showToast("网络请求失败：服务器错误");
                } else {
                    // Anything other than exactly "WeakUpdate", including null, counts as a strong
                    // update; for example "WeakUpdate" gives false and any other type gives true.
                    boolean strongUpdateFlag = !"WeakUpdate".equals(data.getUpgradeType());
                    mainView.showUpdateDialog(data.getUpdateContent(),
                            data.getDownloadUrl(), strongUpdateFlag, upgradeBean.getData().isForceLocal());
                }
            }

            @Override
            public void onFail(UpgradeBean upgradeBean) {
                mainView.showToast(upgradeBean.getMessage());
            }
        });
    }

    /**
     * 个人页面：登出
     */
    public void personLogout() {
        // The logout request carries the combination of every stored account; local state is only
        // touched after the server accepts, so on failure the user stays logged in and just sees
        // the server message.
        phoneModel.loadPhoneLogout(
                PhoneUtil.getAccountCombination(accountModel.loadAccountList()),
                new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean netBaseBean) {
                        statsModel.saveStatisticsTime();
                        phoneModel.cleanAllMessage();
                        mainView.showIntentPhoneLoginActivity();
                    }

                    @Override
                    public void onFail(NetBaseBean netBaseBean) {
                        mainView.showToast(netBaseBean.getMessage());
                    }
                });
    }

    /**
     * 个人页面：点击手势密码
     */
    public void personClickGesturePassword() {
        // When the base-class check reports a missing phone token, the gesture password view is
        // not opened.
        if (checkPhoneTokenIsNull(phoneModel)) {
            return;
        }
        mainView.showStartGesturePasswordView();
    }

    /**
     * 点击反馈
     */
    public void personClickFeedBack() {
        if (checkPhoneTokenIsNull(phoneModel)) {
            return;
        }
        mainView.showFeedBackFragment();
    }

    /**
     * 账户页面：登陆手机后进行的同步
     */
    public void programSyncchronizationAccount() {
        if (checkPhoneTokenIsNull(phoneModel)) {
            return;
        }
        accountModel.loadSynchronizationAccount(phoneModel.loadPhoneToken(),
                new PhoneKeyListener<SynchronizationAccountBean>() {
                    @Override
                    public void onSuccess(SynchronizationAccountBean synchronizationAccountBean) {
                        // The whole list is stored even when it is null or empty, but the first
                        // entry becomes the current account only when the list has items; with
                        // three accounts, the token and mask of index 0 are saved.
                        accountModel.saveAllAccountInfo(synchronizationAccountBean.getData());
                        if (synchronizationAccountBean.getData() != null && !synchronizationAccountBean.getData().isEmpty()) {
                            accountModel.saveAccountToken(synchronizationAccountBean.getData().get(0).getAccountToken());
                            accountModel.saveAccountMask(synchronizationAccountBean.getData().get(0).getAccountMask());
                        }
                        mainView.showToast(context.getResources().getText(R.string.txt_text_synchron_finish).toString());
                    }

                    @Override
                    public void onFail(SynchronizationAccountBean synchronizationAccountBean) {
                        mainView.showToast(synchronizationAccountBean.getMessage());
                    }
                });
    }

    /**
     * 上传手机口令管理时长
     */
    public void programUpLoadAssistantStopTime() {
        // The stay duration is uploaded only when both a statistics time and a phone token are
        // stored; no listener is passed, so the result is not handled here.
        String statisticsTime = statsModel.loadStatisticsTime();
        if (TextUtils.isEmpty(statisticsTime)) {
            return;
        }
        if (TextUtils.isEmpty(phoneModel.loadPhoneToken())) {
            return;
        }
        statsModel.loadStayDuringTime(statisticsTime, phoneModel.loadPhoneToken());
    }

    /**
     * 清空已获取的httpdnsKv键值对
     */
    public void personCleanLocalDnsCache() {
        //先删除之前缓存的dns数据及开关
        accountModel.cleanAllHttpDnsData();
        // The old cache is deleted before the request, so a failed request leaves no cached data
        // and also switches HttpDNS off.
        accountModel.loadHttpDnsData(new PhoneKeyListener<HttpDnsInfoBean>() {
            @Override
            public void onSuccess(HttpDnsInfoBean httpDnsInfoBean) {
                // The reply's isSuccess flag becomes the stored on/off switch; only on success are
                // the request time (format yyyy-MM-dd HH:mm:ss in the default locale) and the
                // whole reply as JSON saved.
                HttpdnsDataUtils.saveOpenHttpDnsStatus(context, httpDnsInfoBean.isSuccess);
                //如果请求dns成功要,把最新的时间和数据保存
                if (httpDnsInfoBean.isSuccess) {
                    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    HttpdnsDataUtils.saveCurrentRequestTime(context, mSimpleDateFormat.format(new Date()));
                    HttpdnsDataUtils.saveHttpdnsData(context, new Gson().toJson(httpDnsInfoBean, HttpDnsInfoBean.class));
                }
            }

            @Override
            public void onFail(HttpDnsInfoBean httpDnsInfoBean) {
                HttpdnsDataUtils.saveOpenHttpDnsStatus(context, false);
            }
        });
    }

    /**
     * 跳转服务中心
     */
    public void personServiceCenter() {
        mainView.showServiceCenterFragment();
    }


    /**
     * 获取手机号掩码
     */
    public String programGetPhoneMark() {
        return phoneModel.loadPhoneMask();
    }

    /**
     * 存在手机token时进行校验
     */
    public void checkPhoneToken() {
        // Token validation is handed to the account model only when a phone token exists.
        if (TextUtils.isEmpty(phoneModel.loadPhoneToken())) {
            return;
        }
        accountModel.checkPhoneToken();
    }

    //检测未读消息
    public void checkUnreadMessage() {
        // An empty status leaves the global new-message flag unchanged; "true" sets it, and any
        // other non-empty value, such as "false" or "TRUE", clears it because the comparison is
        // case-sensitive.
        String pushMessageStatus = messageModel.getPushMessageStatus();
        if (TextUtils.isEmpty(pushMessageStatus)) {
            return;
        }
        if ("true".equals(pushMessageStatus)) {
            UrlCommonParamters.setIsHasNewMessage(true);
        } else {
            UrlCommonParamters.setIsHasNewMessage(false);
        }
    }

    //获取账户UniId
    public void getAccountUniId() {
        // The request runs only when an account token exists and the accountId marker is still
        // empty.
        if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
            return;
        }
        if (!TextUtils.isEmpty(accountModel.getAccountId())) {
            return;
        }
        accountModel.getAccountUniId(PhoneUtil.getAccountCombination(accountModel.loadAccountList()), new PhoneKeyListener<AccountUniIdBean>() {
            @Override
            public void onSuccess(AccountUniIdBean accountUniIdBean) {
                // After success the marker is set to the literal "true" so later calls skip the
                // request; on failure the marker stays empty and the next call tries again.
                accountModel.saveAccountUniId(accountUniIdBean.getData());
                //判断是否获取过Uni
                accountModel.saveAccountId("true");
            }

            @Override
            public void onFail(AccountUniIdBean accountUniIdBean) {
            }
        });
    }

    //登录接口动态码校验失败
    public void programAccountLoginOperateInfo() {
        // Runs only when a pending login attempt is stored; the dynamic code is rebuilt from the
        // AES-stored phone number, the AES-stored verification code and the project offset.
        if (accountModel.getAccountLoginOperateInfo() == null) {
            return;
        }
        //重新生成动态码
        String dynamicCode = DynamicCodeUtil.getDynamicCode(phoneModel.loadPhoneNumberAes()
                , phoneModel.loadVerificationCodeAes(), projectModel.loadOffset());
        accountModel.loadVerifyUplinkSMSCodeSend(accountModel.getAccountLoginOperateInfo(), dynamicCode, new PhoneKeyListener<AccountLoginWebBean>() {
            @Override
            public void onSuccess(AccountLoginWebBean accountLoginWebBean) {
                //判断账户是否存在，存在就不保存
                if (accountModel.loadNativeAccountIsExist(accountLoginWebBean.getData().getAccessToken())) {
                    //删除重新发送动态码登录数据
                    accountModel.deleteAccountLoginOperateInfo();
                    return;
                }
                accountModel.saveAccountInfoForNewLogin(accountLoginWebBean);
                //删除重新发送动态码登录数据
                accountModel.deleteAccountLoginOperateInfo();
            }

            @Override
            public void onFail(AccountLoginWebBean accountLoginWebBean) {
                // A "unSendUpMsg" status keeps the pending attempt so a later call can retry; any
                // other failure discards it.
                if ("unSendUpMsg".equals(accountLoginWebBean.getStatus())) {
                    return;
                }
                //删除重新发送动态码登录数据
                accountModel.deleteAccountLoginOperateInfo();
            }
        });
    }

    //根据组名查找组id，以冒号拼接
    public String getGroupIdsByGroupNames(String groupNames, List<GroupInfoBean> groupInfoBeans) {
        // Null or empty names, or a null group list, give "". Example: "A, B" splits on commas and
        // trims to "A" and "B"; with groups A→1 and B→2 the result is "1:2". Names without a match
        // are skipped, and every group sharing a name adds its id.
        if (groupNames == null || groupNames.isEmpty() || groupInfoBeans == null) {
            return "";
        }
        String[] split = groupNames.split(",");
        List<String> groupIds = new ArrayList<>();
        for (String groupName : split) {
            groupName = groupName.trim();
            for (GroupInfoBean groupInfoBean : groupInfoBeans) {
                if (groupName.equals(groupInfoBean.getGroupName())) {
                    groupIds.add(groupInfoBean.getGroupId());
                }
            }
        }
        return String.join(":", groupIds);
    }

    //保存数据迁移的信息
    public void programDataTransferScan(String result) {
        // The loading view is shown before the request; it is closed by onFail here or by the
        // confirmation step in programDataTransferSuccessCallBack.
        mainView.showDataTransferLoading();
        mainView.onResumeCheckToken(true);
        accountModel.loadDataTransferScan(result, new PhoneKeyListener<DataTransferBean>() {
            @Override
            public void onSuccess(DataTransferBean dataTransferBean) {
                //token信息
                phoneModel.savePhoneToken(dataTransferBean.getData().getDetail().getPhoneToken());
                phoneModel.savePhoneMask(dataTransferBean.getData().getDetail().getPhoneNumMask());
                int selectedIdx = dataTransferBean.getData().getDetail().getSelectedIdx();
                accountModel.saveAccountMask(dataTransferBean.getData().getDetail().getAccountInfoList().get(selectedIdx).getAccountMask());
                accountModel.saveAccountToken(dataTransferBean.getData().getDetail().getAccountInfoList().get(selectedIdx).getAccountToken());
                accountModel.saveRemarkName(dataTransferBean.getData().getDetail().getAccountInfoList().get(selectedIdx).getRemark());
                //保存aes加密的手机号个验证码
                try {
                    // The phone number and ekey secret are taken as UTF-8 bytes, encrypted with
                    // the local AES key and IV and Base64-encoded; these are the values
                    // programAccountLoginOperateInfo later reads to build the dynamic code. An
                    // exception is only logged and the rest of the transfer continues.
                    AesUtil aesUtil = new AesUtil(AesUtil.LOCAL_KEY, AesUtil.LOCAL_IV);
                    phoneModel.savePhoneNumberAes(Base64Util.encode(aesUtil.encrypt(dataTransferBean.getData().getDetail().getPhone().getBytes("UTF-8"))));
                    phoneModel.saveVerificationCodeAes(Base64Util.encode(aesUtil.encrypt(dataTransferBean.getData().getDetail().getEkeySecret().getBytes("UTF-8"))));
                } catch (Exception e) {
                    LOGGER.info(e);
                }
                // Group info is stored before the loop so that getAllGroupInfo inside the loop can
                // turn each account's group names into ids.
                accountModel.saveDataTransferGroupInfo(dataTransferBean.getData().getDetail().getAccountInfoList());
                //保存账户信息
                for (int i = 0; i < dataTransferBean.getData().getDetail().getAccountInfoList().size(); i++) {
                    accountModel.saveDataTransferInfos(dataTransferBean.getData().getDetail().getAccountInfoList().get(i).getAccountToken(),
                            dataTransferBean.getData().getDetail().getAccountInfoList().get(i).getAccountMask(),
                            dataTransferBean.getData().getDetail().getAccountInfoList().get(i).getRemark(),
                            dataTransferBean.getData().getDetail().getAccountInfoList().get(i).getAccountUniqueId());
                    String groupIds = getGroupIdsByGroupNames(dataTransferBean.getData().getDetail().getAccountInfoList().get(i).getGroup(), accountModel.getAllGroupInfo());
                    accountModel.updateAccountGroupId(groupIds, dataTransferBean.getData().getDetail().getAccountInfoList().get(i).getAccountToken());
                }
                // Local saving is done, but success is shown only after the server confirms this
                // request id.
                programDataTransferSuccessCallBack(dataTransferBean.getData().getRequestId());
            }

            @Override
            public void onFail(DataTransferBean dataTransferBean) {
                // The server message is shown both as a toast and in the closed loading view
                // before stored messages are cleared.
                mainView.showToast(dataTransferBean.getMessage());
                mainView.hideDataTransferLoading(false, dataTransferBean.getMessage());
                phoneModel.cleanAllMessage();
            }
        });
    }

    //回调通知服务端数据迁移成功
    public void programDataTransferSuccessCallBack(String id) {
        // The confirmation reply alone decides the final outcome shown to the user; on failure the
        // loading view reports failure and stored messages are cleared.
        accountModel.loadDataTransferCallBack(id, new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean netBaseBean) {
                Log.d("----->GYYX", "数据迁移成功回调成功");
                mainView.hideDataTransferLoading(true, "数据迁移成功");
            }

            @Override
            public void onFail(NetBaseBean netBaseBean) {
                Log.d("----->GYYX", "数据迁移成功回调失败");
                mainView.hideDataTransferLoading(false, "数据迁移失败");
                phoneModel.cleanAllMessage();
            }
        });
    }

    /**
     * No stored account token means the account login view is shown (true); otherwise it is hidden
     * (false).
     */
    public void checkAccountToken() {
        if (TextUtils.isEmpty(accountModel.loadAccountToken())) {
            mainView.showAccountLoginView(true);
        }else {
            mainView.showAccountLoginView(false);
        }
    }
}
