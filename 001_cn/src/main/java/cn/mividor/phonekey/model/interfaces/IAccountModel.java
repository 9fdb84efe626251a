package cn.mividor.phonekey.model.interfaces;

import cn.mividor.phonekey.bean.AccountBindQksBean;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.AccountUniIdBean;
import cn.mividor.phonekey.bean.ApplyNotifyMessageBean;
import cn.mividor.phonekey.bean.DataTransferBean;
import cn.mividor.phonekey.bean.HttpDnsInfoBean;
import cn.mividor.phonekey.bean.OperateAccountBean;
import cn.mividor.phonekey.bean.QksApplyMessageBean;
import cn.mividor.phonekey.bean.QksOpenApplyBean;
import cn.mividor.phonekey.bean.SelectItemBean;
import cn.mividor.phonekey.bean.StolenReasonBean;
import cn.mividor.phonekey.bean.VerificationCodeBean;
import cn.mividor.phonekey.bean.netresponsebean.AccountCenterGyyxMoneyBean;
import cn.mividor.phonekey.bean.netresponsebean.AccountCertifiedBean;
import cn.mividor.phonekey.bean.netresponsebean.AccountLoginBean;
import cn.mividor.phonekey.bean.netresponsebean.AccountLoginOperateInfoBean;
import cn.mividor.phonekey.bean.netresponsebean.AccountLoginWebBean;
import cn.mividor.phonekey.bean.netresponsebean.AcerLockServerBean;
import cn.mividor.phonekey.bean.netresponsebean.AppVersionContentBean;
import cn.mividor.phonekey.bean.netresponsebean.AutomaticOpenPhoneQksBean;
import cn.mividor.phonekey.bean.netresponsebean.IsUserVeriticationBean;
import cn.mividor.phonekey.bean.netresponsebean.MessageBean;
import cn.mividor.phonekey.bean.netresponsebean.ModifyGamePasswordBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.bean.netresponsebean.OnlineServiceScheduleQueryBean;
import cn.mividor.phonekey.bean.netresponsebean.OnlineServiceWorkOrderAnswerContentBean;
import cn.mividor.phonekey.bean.netresponsebean.PhoneBindAccountBean;
import cn.mividor.phonekey.bean.netresponsebean.QksBindAccountBean;
import cn.mividor.phonekey.bean.netresponsebean.QksStartBean;
import cn.mividor.phonekey.bean.netresponsebean.QrStateBean;
import cn.mividor.phonekey.bean.netresponsebean.SelfClosureTypeBean;
import cn.mividor.phonekey.bean.netresponsebean.SmsSwitchBean;
import cn.mividor.phonekey.bean.netresponsebean.SubmitQuestionScheduleQueryBean;
import cn.mividor.phonekey.bean.netresponsebean.SubmitQuestionScheduleQueryListDetailBean;
import cn.mividor.phonekey.bean.netresponsebean.VfCodeLoginPromptBean;
import cn.mividor.phonekey.bean.netresponsebean.WorkOrdersScheduleListDetailsBean;
import cn.mividor.phonekey.context.PhoneKeyListener;

import java.util.List;

/**
 * Contract for account operations. Methods that take a PhoneKeyListener return void and hand their
 * result to that listener, typed to the response bean. Methods without a listener return their
 * value directly to the caller.
 */
public interface IAccountModel {
    //加载网络返回的登录信息
    void loadAccountLogin(String accoutName, String password, String nowTime, String deviceId, String sign, PhoneKeyListener<AccountLoginBean> loginBeanBasePhoneKeyListener);

    /**
     * Three-string overload with no result. The five-argument saveAccountInfo below also takes a
     * device id and sign, and returns an int.
     */
    void saveAccountInfo(String accountName, String password, String token);

    /**
     * The final modifier on an interface parameter has no effect on implementations.
     */
    void loadIsVerifyCode(final String accountName, PhoneKeyListener<NetBaseBean> netBaseBeanNetLoader2KeyListener);

    //查询用户密保状态
    void loadAccountCertifiedStates(String accountName, String token, PhoneKeyListener<AccountCertifiedBean> accountCertifiedBeanNetLoader2KeyListener);

    //查询账号状态
    void loadAccountStates(String accountName, PhoneKeyListener<QksStartBean> qksStartBeanPhoneKeyListener);

    //保存本地用户信息
    int saveAccountInfo(String nativeAccountName, String nativePassword, String nativeToken, String nativeDeviceId, String nativeSign);

    void loadSmsNotifyStatus(String accountName, PhoneKeyListener<SmsSwitchBean> smsSwitchTypeBeanNetLoader2KeyListener);

    void loadChangeAccountSmsNotityStatus(String accountName, boolean isCheck, PhoneKeyListener<NetBaseBean> netBaseBeanNetLoader2KeyListener);

    /**
     * This overload passes the account and one code. The next also passes device id, time, sign
     * and two more codes, and the one after passes the account alone. All parameters are Strings,
     * so only the argument count picks the overload.
     */
    void loadVerificationCodeLogin(String accountName, String vCode, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    void loadVerificationCodeLogin(String accountName, String vCode, String deviceId, String nowTime, String sign, String authcode, String verifycode, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    void loadVerificationCodeLogin(String accountName, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    void loadVerificationCode(String accountName, PhoneKeyListener<VerificationCodeBean> verificationCodeBeanPhoneKeyListener);

    //本地是否存在该账号
    boolean loadNativeAccountIsExist(String userName);

    //登出
    void loadAccountLogout(String accountName, String token, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    //查询是否开通迁库申请
    void loadOpenQksApplySwitch(boolean iscontrol, String token, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    //初始化本地用户列表信息
    List<AccountInfo> loadAccountInfo();

    //初始本地用户列表信息
    List<AccountInfo> loadAccountInfos();

    //加载用户列表信息
    List<AccountInfo> loadAccountList();

    //保存初始化用户列表信息
    void saveUpdateAccountInfos(List<AccountInfo> datebase);

    //获取下载最新版本内容
    List<AppVersionContentBean> loadAppVersionContent(String newversion);

    //保存版本更新详情
    void saveAppVersionContent(String code, String content, String nowTime);

    //删除用户
    void cleanAccount(String accountName);

    //保存用户保存解绑类型
    void saveAccountCodeInfo(String accountCodeInfo);

    void loadQksApplyMessage(String accountName, PhoneKeyListener<QksApplyMessageBean> qksApplyMessageBeanPhoneKeyListener);

    //修改用户绑定类型
    void loadEditAccountBindStatus(String accountName, int bindType, String token, PhoneKeyListener<OperateAccountBean> operateAccountBeanPhoneKeyListener);

    //用户密保身份替换
    void loadAuthenticationPhone(String newPhoneNumber, String vcode, String sign, String token, String oldPhoneNumber, String extra, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    //查询用户绑定游戏账号信息
    void loadAccountQksList(String accountName, PhoneKeyListener<AccountBindQksBean> accountBindStartBeanPhoneKeyListener);

    void loadReleaseMessage(String accountName, String releaseGameName, int gameId, String token, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    /*  自助闭合相关接口 */
    void loadClosureMessage(String gameName, String explain, int rechargeTime, String phoneCode, String token, String gybCode,
                            String otherInfor, String qq, PhoneKeyListener<NetBaseBean> tPhoneKeyListener);

    void loadSelfClosureType(String token, String accountName, PhoneKeyListener<SelfClosureTypeBean> tPhoneKeyListener);

    void loadCancelUnlock(String cancelReson, String token, PhoneKeyListener<NetBaseBean> tPhoneKeyListener);

    /*  极速闭合 */
    void loadAcerLock(String accountName, int lockTime, String token, PhoneKeyListener<NetBaseBean> tPhoneKeyListener);

    void loadAcerLockList(String accountName, PhoneKeyListener<AcerLockServerBean> tPhoneKeyListener);

    void loadAcerUnlock(String accountName, String token, String verifyCode, PhoneKeyListener<NetBaseBean> tPhoneKeyListener);

    void loadAcerUnlockNoVerfiyCode(String keyCode, String accountName, String token, PhoneKeyListener<NetBaseBean> tPhoneKeyListener);

    //改绑手机
    void loadReplacePhone(String newPhoneNumber, String vcode, String token, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    //启用过户登录
    void loadDdkSevenDaysLogin(String ddkSevenDaysCode, String accountName, String token, boolean control, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    void loadRetrieveForgetAccountName(String accountSelect, String name, String certificateType, String card, String contactPhoneNumber, String contactMailbox, String finallyLoginSelect, int remarks, String extra, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    //保存手机串码
    void saveDataTransferInfos(String serialNum, String phoneNum, String time, String sign);

    //手机转游
    void loadDataTransfer(String serialNum, String phoneNum, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    //手机转游扫码后的回调接口
    void loadDataTransferCallBack(String serial, PhoneKeyListener<NetBaseBean> netBaseBeanNetLoader2KeyListener);

    /**
     * Delivers a DataTransferBean, the same type saveDataTransferInfo accepts, so a scan result
     * can be stored as is.
     */
    void loadDataTransferScan(String uid, PhoneKeyListener<DataTransferBean> dataTransferBeanPhoneKeyListener);

    /**
     * Overloads by type: this takes a whole bean, while saveDataTransferInfos above takes four
     * separate strings.
     */
    void saveDataTransferInfo(DataTransferBean transferBean);

    //查询账户余额
    void loadGybCount(String token, PhoneKeyListener<AccountCenterGyyxMoneyBean> accountCenterGyyxMoneyBeanPhoneKeyListener);

    void loadReplacePhoneCodeQks(String bindAccount, String newPhoneNumber, String verifyNumber, String token, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    void loadReplaceAuthPhoneOldSmsCode(String newPhoneNumber, String vcode, String token, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    void loadReplaceQksStart(String mobilePhoneNumber, String newPhoneNumber, String authokenId, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    void loadReplaceDyCodeQks(String authenticationPhone, String verifyNumber, String newPhoneNumber, String slideTokenId, String token, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    void loadQrState(String qrCurrentPathCode, PhoneKeyListener<QrStateBean> qrStateBeanPhoneKeyListener);

    void loadQrMoreLogin(String qrCodePath, String qrSelectAccountName, String token, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    void loadQrLogin(String qrCode, String token, boolean isNoPasswrodLogin, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    /**
     * Save, load and clean act on one stored value. The getter is spelled loadAccountSelectMarker
     * while the setter and clearer end in Market, so search for both spellings when renaming.
     */
    void saveAccountSelectMarket(String accountSelectMarket);

    String loadAccountSelectMarker();

    void cleanAccountSelectMarket();

    void loadIsUseVerification(String accountName, String token, PhoneKeyListener<IsUserVeriticationBean> isuseVerificationBeanPhoneKeyListener);

    void loadIsOpenIncreamentServer(String token, String accountName, PhoneKeyListener<ModifyGamePasswordBean> modifyGamePasswordBeanNetLoader2KeyListener);

    /**
     * Takes no arguments, so the implementation must decide from its own state whether this counts
     * as a double click.
     */
    boolean loadLongIsDoubleClick();

    void loadAccountBinding(String bindAccountName, String bindPassword, String deviceId, String nowTime, String sign, PhoneKeyListener<AccountLoginBean> msgBeanBasePhoneKeyListener);

    void loadCheckUserDeliverMessage(String token, String deviceId, String accountName, String autologinCode,
                                     String playGamesNumber, String isOverLoginMoney, PhoneKeyListener<AccountLoginBean> phoneKeyListener);

    List<String> getAccountMarkerList(String accountName);

    void loadModifyGameCommit(String oldPassword, String newPassword, String token, String gamePassword, String accountName, int gameType, PhoneKeyListener<ModifyGamePasswordBean> modifyGamePasswordBeanPhoneKeyListener);

    void loadModifySuccess(String accountName, String modifyAccountToken, String accountPhoneDeviceId, String accountPhoneSign, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    void loadVerifLoginPromptInfo(String siganCode, String accountName, PhoneKeyListener<VfCodeLoginPromptBean> vfCodeLoginPromptBeanNetLoader2KeyListener);

    /**
     * Like the account marker above, load ends in Marker while save and clean end in Market.
     */
    String loadGroupSelectMarker();

    void saveGroupSelectMarket(String marketString);

    void cleanGroupSelectMarket();

    String findRemarkName(String accountName);

    /**
     * Takes the nested AccountUniIdBean.DataBean list, not the outer response bean.
     */
    void saveAccountUniId(List<AccountUniIdBean.DataBean> data);

    /* 被盗找回 */
    void loadStolenGoodsBack(String isNOdelAccountRole, String indifyCode, String useToken, String uniId,
                             int unUsevValue, String lossSendMobilePhone, String lossEditAccount, String lossRoleName,
                             String serviceId, String sendMsgCode, String lossReason, String lossMemo,
                             String lossServer, String lossAccountCountId,
                             PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    void loadStralTypeList(String seleshelf, PhoneKeyListener<SelectItemBean> selectItemBeanPhoneKeyListener);

    void loadStolenReasonList(String value, PhoneKeyListener<StolenReasonBean> stolenReasonBeanPhoneKeyListener);

    /**
     * Works synchronously on two lists of the same item type and returns a plain boolean.
     */
    boolean getIsListHasChecked(List<MessageBean.MessageSingleBean> messageSingleBeans, List<MessageBean.MessageSingleBean> checkMessageItems);

    /**
     * The date is passed as a String, so the implementation must parse it.
     */
    boolean isDateSecondDay(String date);

    void loadVerifyUplinkSMSCodeSend(AccountLoginOperateInfoBean operateInfoBean, String verifyCode, PhoneKeyListener<AccountLoginWebBean> loginWebBeanNetLoader2KeyListener);

    boolean loadbottomTabIsDoubleClick();

    boolean buttonIsDoubleClick();

    void loadvAalidateBingType(String time, String sign, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    /*
    反馈部分
    * */
    void loadWorkOrdersScheduleListDetails(String pageSize, String pageIndex, String phoneNum, PhoneKeyListener<WorkOrdersScheduleListDetailsBean> submitQuestionScheduleQueryBeanPhoneKeyListener);

    void loadWorkOrdersAnswerContent(String time, String token, String workOrderId, PhoneKeyListener<OnlineServiceWorkOrderAnswerContentBean> workOrdersAnswerContentBeanNetLoader2KeyListener);

    void loadSubmitQuestionList(String phoneNumber, PhoneKeyListener<SubmitQuestionScheduleQueryBean> submitQuestionScheduleQueryBeanPhoneKeyListener);

    void loadOnlineServiceScheduleQueryList(String pageIndex, String pageSize, PhoneKeyListener<OnlineServiceScheduleQueryBean> onlineServiceScheduleQueryBeanPhoneKeyListener);

    void loadSubmitQuestionWorkOrdersScheduleListDetails(String phoneNumber, String phoneType, PhoneKeyListener<SubmitQuestionScheduleQueryListDetailBean> submitQuestionScheduleQueryListDetailBeanPhoneKeyListener);

    void saveAccountInfoForNewLogin(AccountLoginWebBean webBean);

    void loadHttpDnsData(PhoneKeyListener<HttpDnsInfoBean> httpDnsInfoBeanPhoneKeyListener);

    void loadOpenPhoneQks(String token, String phoneCode, String gybCode, PhoneKeyListener<AutomaticOpenPhoneQksBean> automaticOpenPhoneQksBeanPhoneKeyListener);

    void loadOpenPhoneKey(String token, String phoneCode, String gybCode, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    void loadQksBindApplyNotify(String accountName, String verfiyLogin, PhoneKeyListener<ApplyNotifyMessageBean> applyNotifyBeanPhoneKeyListener);

    void loadQksApplyBind(String accountName, String token, String reason, String isPower, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    void loadQksBindAccountList(PhoneKeyListener<QksBindAccountBean> qksBindAccountBeanPhoneKeyListener);

    void loadOperateQksBind(int accountId, boolean operateType, String accountName, String token, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    void loadQksOpenApplyAccountList(String token, PhoneKeyListener<QksOpenApplyBean> applyBeanPhoneKeyListener);

    void loadQksUnbound(String account, String netUuid, boolean eventType, int operate, String accountName, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    void loadPhoneBindAccountList(String phoneNumber, String mobileCodeToken, PhoneKeyListener<PhoneBindAccountBean> phoneBindAccountBeanPhoneKeyListener);

    void loadQbzRechargeAuthorizedLogin(String authorizedid, String userName, String msgCode, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    /**
     * Callback for a local account list. It has only a success method, so nothing signals a
     * failure through it.
     */
    interface OnNativeDatas {
        void onSuccess(List<AccountInfo> accountInfos);
    }

    /**
     * No listener and no return value, so the caller gets no result back.
     */
    void updateAccountRemark(String remark, String account, String netUuid);
}
