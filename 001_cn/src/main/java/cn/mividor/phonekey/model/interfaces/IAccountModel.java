/*
 * Declares the account model: login and verification requests, security, lock and unlock, data
 * transfer, QR login, feedback and binding requests, plus local account, remark and marker
 * storage. Network-style calls return void and hand a response bean to a PhoneKeyListener typed
 * for that call, so callers read results in the listener rather than from a return value. Local
 * calls return directly: account lists, existence checks, remark names, marker strings and
 * double-click flags. Accounts travel as String tokens, mostly account, phone and message tokens,
 * so the signatures themselves do not stop a caller from swapping two of them.
 */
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
 * Each listener-based call names its bean type in the PhoneKeyListener generic, so an
 * implementation must deliver exactly that type; NetBaseBean is the type shared by many calls that
 * name no dedicated bean.
 */
public interface IAccountModel {
    //加载网络返回的登录信息
    void loadAccountLogin(String accountNum, String phToken, String verificationCode, String verificationCookie, String password, PhoneKeyListener<AccountLoginBean> loginBeanBasePhoneKeyListener);

    /**
     * Three-string overload with no result. The five-argument saveAccountInfo below also takes a
     * remark name and account unique id, and returns an int.
     */
    void saveAccountInfo(String token, String oldToken, String mask);

    /**
     * The final modifier on accountToken does not bind implementations; the outcome comes back as
     * a plain NetBaseBean through the listener.
     */
    void loadIsVerifyCode(final String accountToken, PhoneKeyListener<NetBaseBean> netBaseBeanNetLoader2KeyListener);

    //查询用户密保状态
    void loadAccountCertifiedStates(String messageToken, String accountToken, PhoneKeyListener<AccountCertifiedBean> accountCertifiedBeanNetLoader2KeyListener);

    //查询账号状态
    void loadAccountStates(String accountToken, PhoneKeyListener<QksStartBean> qksStartBeanPhoneKeyListener);

    //保存本地用户信息
    int saveAccountInfo(String token, String oldToken, String mask, String remarkName, String accountUniqueId);

    /**
     * Reads the SMS switch as an SmsSwitchBean; loadChangeAccountSmsNotityStatus below writes it
     * with a single boolean and reports only a NetBaseBean.
     */
    void loadSmsNotifyStatus(String accountToken, PhoneKeyListener<SmsSwitchBean> smsSwitchTypeBeanNetLoader2KeyListener);

    void loadChangeAccountSmsNotityStatus(String accountToken, boolean isOnOff, PhoneKeyListener<NetBaseBean> netBaseBeanNetLoader2KeyListener);

    /**
     * This overload passes the account token and source type. The next also passes the phone
     * token, phone, asked account and an image code with its cookie, and the one after passes the
     * source type alone. All parameters are Strings, so only the argument count picks the overload.
     */
    void loadVerificationCodeLogin(String accountToken, String sourceType, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    /**
     * checkImageCode and checkImageCookilCode are passed as a pair, as verificationCode and
     * verificationCookie are in loadAccountLogin; with seven Strings in a row, a swapped argument
     * still compiles.
     */
    void loadVerificationCodeLogin(String phoneToken, String accountToken, String phone, String sourceType, String askedAccount, String checkImageCode, String checkImageCookilCode, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    void loadVerificationCodeLogin(String sourceType, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    /**
     * Takes a bid, as loadIsUseVerification and loadCheckUserDeliverMessage also do, and returns a
     * VerificationCodeBean rather than a NetBaseBean.
     */
    void loadVerificationCode(String bid, PhoneKeyListener<VerificationCodeBean> verificationCodeBeanPhoneKeyListener);

    //本地是否存在该账号
    boolean loadNativeAccountIsExist(String accountToken);

    //登出
    void loadAccountLogout(String messageToken, String accountToken, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    //查询是否开通迁库申请
    void loadOpenQksApplySwitch(boolean isChecked, String accountCombinationToken, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    //初始化本地用户列表信息
    List<AccountInfo> loadAccountInfo();

    //初始本地用户列表信息
    List<AccountInfo> loadAccountInfos();

    //加载用户列表信息
    List<AccountInfo> loadAccountList();

    //保存初始化用户列表信息
    void saveUpdateAccountInfos(List<AccountInfo> accountList);

    //获取下载最新版本内容
    List<AppVersionContentBean> loadAppVersionContent(String versionCode);

    //保存版本更新详情
    void saveAppVersionContent(String versionCode, String appVersionName, String createTime);

    //删除用户
    void cleanAccount(String accountToken);

    //保存用户保存解绑类型
    void saveAccountCodeInfo(String qrId);

    /**
     * accountCombinationToken keys this call and the other combined-account calls:
     * loadOpenQksApplySwitch, loadQksBindApplyNotify, loadOperateQksBind and
     * loadQksOpenApplyAccountList.
     */
    void loadQksApplyMessage(String accountCombinationToken, PhoneKeyListener<QksApplyMessageBean> qksApplyMessageBeanPhoneKeyListener);

    //修改用户绑定类型
    void loadEditAccountBindStatus(String accountToken, int number, String operateType, PhoneKeyListener<OperateAccountBean> operateAccountBeanPhoneKeyListener);

    //用户密保身份替换
    void loadAuthenticationPhone(String messageToken, String phoneToken, String trueName, String idNumber, String emailType, String securityType, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    //查询用户绑定游戏账号信息
    void loadAccountQksList(String accountMesToken, PhoneKeyListener<AccountBindQksBean> accountBindStartBeanPhoneKeyListener);

    /**
     * serverId is an int here, as in loadClosureMessage, loadAcerLock,
     * loadRetrieveForgetAccountName and loadModifyGameCommit, while loadCancelUnlock,
     * loadAcerUnlock and loadAcerUnlockNoVerfiyCode take it as a String, so callers convert
     * between the two.
     */
    void loadReleaseMessage(String messageToken, String phoneToken, int serverId, String verCode, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    /*  自助闭合相关接口 */
    void loadClosureMessage(String messageToken, String accountToken, int serverId, String reason, String trueName, String idNumber,
                            String ruserEmail, String smsTrueName, PhoneKeyListener<NetBaseBean> tPhoneKeyListener);

    /**
     * Reads a SelfClosureTypeBean using phone and account tokens; the submit call above and
     * loadCancelUnlock below report only a NetBaseBean.
     */
    void loadSelfClosureType(String phoneToken, String accountToken, PhoneKeyListener<SelfClosureTypeBean> tPhoneKeyListener);

    void loadCancelUnlock(String accountToken, String serverId, PhoneKeyListener<NetBaseBean> tPhoneKeyListener);

    /*  极速闭合 */
    void loadAcerLock(String accountToken, int serverId, String lockPassword, PhoneKeyListener<NetBaseBean> tPhoneKeyListener);

    /**
     * Lists servers as an AcerLockServerBean; loadAcerLock takes the int server id with a
     * lockPassword, while the two unlock calls take the id as a String.
     */
    void loadAcerLockList(String accountToken, PhoneKeyListener<AcerLockServerBean> tPhoneKeyListener);

    void loadAcerUnlock(String accountToken, String checkCode, String serverId, PhoneKeyListener<NetBaseBean> tPhoneKeyListener);

    /**
     * Differs from loadAcerUnlock by taking message and phone tokens, and no checkCode or account
     * token.
     */
    void loadAcerUnlockNoVerfiyCode(String messageToken, String phoneToken, String serverId, PhoneKeyListener<NetBaseBean> tPhoneKeyListener);

    //改绑手机
    void loadReplacePhone(String messageToken, String mAccountName, String verfityCode, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    //启用过户登录
    void loadDdkSevenDaysLogin(String messageToken, String accountToken, String url, boolean isSeverDay, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    /**
     * Nine values come before the listener, eight of them Strings and serverId the lone int, so
     * argument order is the only guard against swapped fields.
     */
    void loadRetrieveForgetAccountName(String phoneToken, String accountToken, String verfityCode, String name, String phoneNumber, String idNumber, String gameCode, int serverId, String roleName, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    //保存手机串码
    void saveDataTransferInfos(String accountToken, String accountMask, String remark, String accountUniqueId);

    //手机转游
    void loadDataTransfer(String serialNum, String phoneNum, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    //手机转游扫码后的回调接口
    void loadDataTransferCallBack(String serial, PhoneKeyListener<NetBaseBean> netBaseBeanNetLoader2KeyListener);

    /**
     * Looks up a DataTransferBean by uid; saveDataTransferInfo below accepts that same bean type,
     * while saveDataTransferInfos takes the fields one by one.
     */
    void loadDataTransferScan(String uid, PhoneKeyListener<DataTransferBean> dataTransferBeanPhoneKeyListener);

    void saveDataTransferInfo(DataTransferBean transferBean);

    //查询账户余额
    void loadGybCount(String accountToken, PhoneKeyListener<AccountCenterGyyxMoneyBean> accountCenterGyyxMoneyBeanPhoneKeyListener);

    void loadReplacePhoneCodeQks(String messageToken, String accountToken, String smsCode, String serialNumber, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    /**
     * Unlike the neighbouring replace calls, this one keys on phoneTooken and accountNumber
     * instead of message and account tokens.
     */
    void loadReplaceAuthPhoneOldSmsCode(String phoneTooken, String accountNumber, String verfityCode, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    void loadReplaceQksStart(String messageToken, String accountToken, String cateType, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    /**
     * oldOtp and newOtp are adjacent Strings, so passing them in reverse order compiles without
     * warning.
     */
    void loadReplaceDyCodeQks(String messageToken, String accountToken, String serialNumber, String oldOtp, String newOtp, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    /**
     * The QR calls share a qrId: loadQrState reads a QrStateBean by account token, loadQrMoreLogin
     * and loadQrLogin take the qrId, and saveAccountCodeInfo and loadVerifLoginPromptInfo take one
     * too.
     */
    void loadQrState(String accountToken, PhoneKeyListener<QrStateBean> qrStateBeanPhoneKeyListener);

    void loadQrMoreLogin(String messageToken, String accountToken, String qrId, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    void loadQrLogin(String accountToken, String qrId, boolean isRecordType, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    /**
     * Account marker trio: save stores an account token, loadAccountSelectMarker returns a String,
     * and cleanAccountSelectMarket takes no argument; the group trio at loadGroupSelectMarker has
     * the same shape.
     */
    void saveAccountSelectMarket(String accountToken);

    String loadAccountSelectMarker();

    void cleanAccountSelectMarket();

    void loadIsUseVerification(String phoneToken, String bid, PhoneKeyListener<IsUserVeriticationBean> isuseVerificationBeanPhoneKeyListener);

    /**
     * Reports a ModifyGamePasswordBean, the same bean that loadModifyGameCommit delivers.
     */
    void loadIsOpenIncreamentServer(String messageToken, String phoneToken, PhoneKeyListener<ModifyGamePasswordBean> modifyGamePasswordBeanNetLoader2KeyListener);

    /**
     * One of three no-argument double-click checks, with loadbottomTabIsDoubleClick and
     * buttonIsDoubleClick; the interface sets no time window, so that is left to implementations.
     */
    boolean loadLongIsDoubleClick();

    /**
     * Has the same parameters and AccountLoginBean listener as loadAccountLogin, so a caller can
     * switch between them without changing arguments.
     */
    void loadAccountBinding(String accountNum, String phToken, String verificationCode, String verificationCookie, String password, PhoneKeyListener<AccountLoginBean> msgBeanBasePhoneKeyListener);

    /**
     * Also delivers an AccountLoginBean, built from an SMS content string, a phone mark,
     * credentials and a bid.
     */
    void loadCheckUserDeliverMessage(String smsContent, String phoneMark, String phToken, String account,
                                     String passWord, String bid, PhoneKeyListener<AccountLoginBean> phoneKeyListener);

    /**
     * Turns one accounts String into a List of Strings; the rule for the split is left to
     * implementations.
     */
    List<String> getAccountMarkerList(String accounts);

    /**
     * checkCodeCookie comes before checkCode here, the reverse of
     * IGameModel.loadGameRolesByAccountAndServer; both are Strings, so a swap compiles silently.
     */
    void loadModifyGameCommit(String messageToken, String phoneToken, String checkCodeCookie, String checkCode, String newPassWord, int serverId, PhoneKeyListener<ModifyGamePasswordBean> modifyGamePasswordBeanPhoneKeyListener);

    void loadModifySuccess(String messageToken, String dataMark, String userName, String newPs, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    void loadVerifLoginPromptInfo(String accountToken, String qrId, PhoneKeyListener<VfCodeLoginPromptBean> vfCodeLoginPromptBeanNetLoader2KeyListener);

    String loadGroupSelectMarker();

    void saveGroupSelectMarket(String groupId);

    void cleanGroupSelectMarket();

    /**
     * A synchronous lookup by token; the five-argument saveAccountInfo and updateAccountRemark are
     * the calls here that take a remarkName.
     */
    String findRemarkName(String accountToken);

    /**
     * Takes the nested AccountUniIdBean.DataBean list rather than the whole bean.
     */
    void saveAccountUniId(List<AccountUniIdBean.DataBean> data);

    /* 被盗找回 */
    void loadStolenGoodsBack(String accountToken, String phoneToken, String stolenType, String gameCode,
                             int serverId, String roleName, String phoneNumber, String stealTime,
                             String stolenReasonType, String stolenReasonId, String otherReasonMsg, String content,
                             String askAccount, String smsCode,
                             PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    /**
     * This list and loadStolenReasonList return a SelectItemBean and a StolenReasonBean;
     * loadStolenGoodsBack takes stolenType, stolenReasonType and stolenReasonId as Strings.
     */
    void loadStralTypeList(String phoneToken, PhoneKeyListener<SelectItemBean> selectItemBeanPhoneKeyListener);

    void loadStolenReasonList(String phoneToken, PhoneKeyListener<StolenReasonBean> stolenReasonBeanPhoneKeyListener);

    /**
     * Compares a selection list against the full message list and returns one boolean; both lists
     * hold MessageBean.MessageSingleBean.
     */
    boolean getIsListHasChecked(List<MessageBean.MessageSingleBean> selectMessage, List<MessageBean.MessageSingleBean> messageList);

    /**
     * Takes the date as a String, so its format is set by implementations, not by this signature.
     */
    boolean isDateSecondDay(String date);

    /**
     * Sends an AccountLoginOperateInfoBean with a verifyCode and answers with an
     * AccountLoginWebBean, the type that saveAccountInfoForNewLogin stores.
     */
    void loadVerifyUplinkSMSCodeSend(AccountLoginOperateInfoBean operateInfoBean, String verifyCode, PhoneKeyListener<AccountLoginWebBean> loginWebBeanNetLoader2KeyListener);

    boolean loadbottomTabIsDoubleClick();

    boolean buttonIsDoubleClick();

    void loadvAalidateBingType(String accountName, String messageToken, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    /*
    反馈部分
    * */
    void loadWorkOrdersScheduleListDetails(String phoneToken, String accountToken, String code, PhoneKeyListener<WorkOrdersScheduleListDetailsBean> submitQuestionScheduleQueryBeanPhoneKeyListener);

    /**
     * workOrderCode here and code in the neighbouring detail calls are Strings passed alongside
     * account tokens; some feedback calls also need a phone token and some do not.
     */
    void loadWorkOrdersAnswerContent(String phoneToken, String accountToken, String workOrderCode, PhoneKeyListener<OnlineServiceWorkOrderAnswerContentBean> workOrdersAnswerContentBeanNetLoader2KeyListener);

    void loadSubmitQuestionList(String accountToken, PhoneKeyListener<SubmitQuestionScheduleQueryBean> submitQuestionScheduleQueryBeanPhoneKeyListener);

    void loadOnlineServiceScheduleQueryList(String phoneToken, String accountToken, PhoneKeyListener<OnlineServiceScheduleQueryBean> onlineServiceScheduleQueryBeanPhoneKeyListener);

    void loadSubmitQuestionWorkOrdersScheduleListDetails(String accountToken, String code, PhoneKeyListener<SubmitQuestionScheduleQueryListDetailBean> submitQuestionScheduleQueryListDetailBeanPhoneKeyListener);

    /**
     * Stores from an AccountLoginWebBean, unlike saveAccountInfo, which takes token, mask and name
     * fields as Strings.
     */
    void saveAccountInfoForNewLogin(AccountLoginWebBean webBean);

    /**
     * Like loadQksBindAccountList, it takes no token, only the listener.
     */
    void loadHttpDnsData(PhoneKeyListener<HttpDnsInfoBean> httpDnsInfoBeanPhoneKeyListener);

    /**
     * digits is passed as a String; loadOpenPhoneKey next takes an accountSafeKey instead and
     * reports a NetBaseBean rather than an AutomaticOpenPhoneQksBean.
     */
    void loadOpenPhoneQks(String messageToken, String accountToken, String digits, PhoneKeyListener<AutomaticOpenPhoneQksBean> automaticOpenPhoneQksBeanPhoneKeyListener);

    void loadOpenPhoneKey(String messageToken, String accountToken, String accountSafeKey, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    void loadQksBindApplyNotify(String accountCombinationToken, String messageToken, PhoneKeyListener<ApplyNotifyMessageBean> applyNotifyBeanPhoneKeyListener);

    void loadQksApplyBind(String accountToken, String accountName, String applyRemarks, String serverName, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    void loadQksBindAccountList(PhoneKeyListener<QksBindAccountBean> qksBindAccountBeanPhoneKeyListener);

    void loadOperateQksBind(int applyCode, boolean isAgreenBind, String accountToken, String accountCombinationToken, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    void loadQksOpenApplyAccountList(String accountCombinationToken, PhoneKeyListener<QksOpenApplyBean> applyBeanPhoneKeyListener);

    /**
     * Takes password, opt and accountEnc as Strings, plus isMain and an int ekeyType, and no
     * account token.
     */
    void loadQksUnbound(String password, String opt, boolean isMain, int ekeyType, String accountEnc, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    void loadPhoneBindAccountList(String phoneToken, String VerCode, PhoneKeyListener<PhoneBindAccountBean> phoneBindAccountBeanPhoneKeyListener);

    void loadQbzRechargeAuthorizedLogin(String accountToken, String messageToken, String orderNumber, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    /**
     * A single-method callback that delivers a List<AccountInfo>, so it can be written as a
     * lambda.
     */
    interface OnNativeDatas {
        void onSuccess(List<AccountInfo> accountInfos);
    }

    /**
     * Takes both accountToken and accountNumberEnc with the remark, while findRemarkName reads a
     * remark back by token alone.
     */
    void updateAccountRemark(String accountToken, String accountNumberEnc, String remarkName);
}
