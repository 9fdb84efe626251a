/*
 * Declares the HTTP API the app uses to reach its backend, as a Retrofit interface. It covers
 * config and upgrade checks, token login and logout, QR-code login, messages, game-server tools,
 * customer-service forms, charging, risk and face-check reports, and push receipts. Each method
 * only describes one request. A Retrofit instance turns the interface into an implementation, and
 * each returned Call sends nothing until execute or enqueue is invoked on it. Relative paths
 * resolve against that instance's base URL, while methods with an absolute URL go straight to
 * another host.
 */
package cn.mividor.phonekey.model.datamanger.retrofit;

import cn.mividor.phonekey.bean.AccountBindQksBean;
import cn.mividor.phonekey.bean.AccountBindTimeBean;
import cn.mividor.phonekey.bean.AccountUniIdBean;
import cn.mividor.phonekey.bean.AdvertImageBean;
import cn.mividor.phonekey.bean.ConfigInfoBean;
import cn.mividor.phonekey.bean.DataTransferBean;
import cn.mividor.phonekey.bean.ForceLoginLogBean;
import cn.mividor.phonekey.bean.ForumUrlBean;
import cn.mividor.phonekey.bean.IMOnlineServiceBean;
import cn.mividor.phonekey.bean.OperateAccountBean;
import cn.mividor.phonekey.bean.QksApplyMessageBean;
import cn.mividor.phonekey.bean.QksOpenApplyBean;
import cn.mividor.phonekey.bean.SelectItemBean;
import cn.mividor.phonekey.bean.SkinListBean;
import cn.mividor.phonekey.bean.StolenReasonBean;
import cn.mividor.phonekey.bean.SynchronizationAccountBean;
import cn.mividor.phonekey.bean.netresponsebean.AccountCenterGyyxMoneyBean;
import cn.mividor.phonekey.bean.netresponsebean.AccountLoginWebBean;
import cn.mividor.phonekey.bean.netresponsebean.AcerLockServerBean;
import cn.mividor.phonekey.bean.netresponsebean.AuthWebActionLoginBean;
import cn.mividor.phonekey.bean.netresponsebean.BytedFaceLiveParamBean;
import cn.mividor.phonekey.bean.netresponsebean.DKeyBean;
import cn.mividor.phonekey.bean.netresponsebean.GameAssistantFunctionListBean;
import cn.mividor.phonekey.bean.netresponsebean.GameHelperPollNotice;
import cn.mividor.phonekey.bean.netresponsebean.MessageBean;
import cn.mividor.phonekey.bean.netresponsebean.MultiAppCheckResultBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.bean.netresponsebean.QksBindAccountBean;
import cn.mividor.phonekey.bean.netresponsebean.QksStartBean;
import cn.mividor.phonekey.bean.netresponsebean.QrStateBean;
import cn.mividor.phonekey.bean.netresponsebean.ScanQRCodeLoginNewBean;
import cn.mividor.phonekey.bean.netresponsebean.SearchkeywordsBean;
import cn.mividor.phonekey.bean.netresponsebean.ServerHelperBean;
import cn.mividor.phonekey.bean.netresponsebean.ServerListBean;
import cn.mividor.phonekey.bean.netresponsebean.ShareChannelsBean;
import cn.mividor.phonekey.bean.netresponsebean.ShareInfoBean;
import cn.mividor.phonekey.bean.netresponsebean.ShortcutFuntionBean;
import cn.mividor.phonekey.bean.netresponsebean.SkinPictureBean;
import cn.mividor.phonekey.bean.netresponsebean.SmsSwitchBean;
import cn.mividor.phonekey.bean.netresponsebean.SubmitQuestionScheduleQueryBean;
import cn.mividor.phonekey.bean.netresponsebean.SubmitQuestionScheduleQueryListDetailBean;
import cn.mividor.phonekey.bean.netresponsebean.UpgradeBean;
import cn.mividor.phonekey.bean.netresponsebean.VerifyAllTokenBean;
import cn.mividor.phonekey.bean.netresponsebean.VfCodeLoginPromptBean;
import cn.mividor.phonekey.bean.uaidbean.ChinaMobileUaidBean;
import cn.mividor.phonekey.bean.uaidbean.UaidIsOpenBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface GyyxTongService {

    /**
     * 获取config信息.
     * @param configKey
     * @return
     */
    @GET("app/config")
    Call<ConfigInfoBean> getConfigInfo(
            @Query("configKey") String configKey);

    /**
     * 检测手机令牌.
     *
     * @param r
     * @return
     */
    @FormUrlEncoded
    @POST("phone/checkPhoneToken")
    Call<NetBaseBean> checkPhoneToken(
            @Field("r")
                    long r);

    /** 获取更新信息 */
    @FormUrlEncoded
    @POST("app/upgrade")
    Call<UpgradeBean> appUpgrade(@Field("gameId") String clientId,
                                 @Field("brand") String brand);

    /**
     * 退出登录.
     *
     * @param accountTokens
     * @return
     */
    @FormUrlEncoded
    @POST("phone/logout")
    Call<NetBaseBean> logout(@Field("account_token") String accountTokens);

    /**
     * 获取用户绑定Ekey.
     *
     * @return
     */
    @GET("account/getAccountsEkeyBind")
    Call<QksBindAccountBean> getAccountsQksBind();

    /**
     * 开通关闭手机令牌.
     *
     * @param accountToken
     * @param opt          开通 ： open 关闭：close
     * @return
     */
    @FormUrlEncoded
    @POST("account/phonekeyBinding")
    Call<NetBaseBean> openPhoneKey(@Field("accountToken") String accountToken,
                                   @Field("opt") String opt);

    /**
     * 获取游币数量
     *
     * @param accountToken
     * @return
     */
    @FormUrlEncoded
    @POST("account/gyb")
    Call<AccountCenterGyyxMoneyBean> getGyb(@Field("accountToken") String accountToken);

    /**
     * 解绑手机令牌.
     *
     * @param isMainStr
     * @param type
     * @param accountStr
     * @param passWord
     * @param opt
     * @return
     */
    @FormUrlEncoded
    @POST("account/unBindPhoneEkey")
    Call<NetBaseBean> unBindPhoneQks(@Field("isMain") boolean isMainStr,
                                     @Field("ekeyType") int type, @Field("aesAccount") String accountStr,
                                     @Field("password") String passWord, @Field("opt") String opt);

    /**
     * 点击日志.
     *
     * @return
     */
    @FormUrlEncoded
    @POST("https://log.example/log/click")
    Call<NetBaseBean> clickLog(@Field("click_info") String clickInfo);

    /**
     * 点击链接统计.
     *
     * @return
     */
    @FormUrlEncoded
    @POST("https://log.example/Log/clickUrlLogNew")
    Call<NetBaseBean> clickUrlLog(@FieldMap Map<String, String> fields);

    /**
     * 发送开机日志.
     *
     * @return
     */
    @FormUrlEncoded
    @POST("stats/onStart")
    Call<NetBaseBean> loadStartLog(@FieldMap Map<String, Object> fields);

    /**
     * 发送Token到过期日志.
     *
     * @return
     */
    @FormUrlEncoded
    @POST("stats/tokenexpired")
    Call<NetBaseBean> sendTokenExpiredLog(@FieldMap Map<String, String> fields);

    /**
     * 发送崩溃日志.
     *
     * @return
     */
    @FormUrlEncoded
    @POST("stats/exception")
    Call<NetBaseBean> loadCrashLog(@FieldMap Map<String, String> fields);

    /**
     * 手势登录发送短信验证按钮.
     *
     * @param fields
     * @return
     */
    @FormUrlEncoded
    @POST("sms/sending")
    Call<NetBaseBean> sendVerificationCodeLogin(@FieldMap Map<String, String> fields);

    /**
     * 手势登录校验验证码.
     *
     * @param checkCode  验证码
     * @param sourceType loadKey
     * @return
     */
    @FormUrlEncoded
    @POST("sms/verify")
    Call<NetBaseBean> loadForgotGesturePasswordLogin(
            @Field("checkCode") String checkCode,
            @Field("sourceType") String sourceType);

    /**
     * 删除手机消息.
     *
     * @param accountToken
     * @return
     */
    @FormUrlEncoded
    @POST("notification/delete")
    Call<NetBaseBean> deleteMessage(
            @Field("accountToken") String accountToken);

    /**
     * 获取消息.
     *
     * @param accountTokens
     * @param pageIndex
     * @return
     */
    @FormUrlEncoded
    @POST("notification/messageInfo")
    Call<MessageBean> getMessage(@Field("accountTokens") String accountTokens,
                                 @Field("pageIndex") String pageIndex);

    /**
     * 获取系统推送消息数量.
     *
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("notification/otherMessage/count")
    Call<NetBaseBean> getOtherMessageCount(@Field("type") String type);

    /**
     * 获取系统推送消息列表.
     *
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("notification/otherMessage")
    Call<MessageBean> getPushMessage(@Field("type") String type, @Field("pageIndex") int pageIndex);

    /**
     * 获取手机安全中心消息数量.
     *
     * @param accountToken
     * @return
     */
    @FormUrlEncoded
    @POST("notification/messageInfo/count")
    Call<NetBaseBean> getSafetyMessageCount(@Field("accountTokens") String accountToken);

    /**
     * 获取自动关联账号.
     *
     * @return
     */
    @FormUrlEncoded
    @POST("phone/getAccountUniIdByTokens")
    Call<AccountUniIdBean> getAccountUniId(@Field("accountToken") String accountToken);

    /**
     * 获取服务器列表.
     *
     * @param gameId
     * @param businessType
     * @param showTest
     * @return
     */
    @FormUrlEncoded
    @POST("game/serverlist")
    Call<ServerListBean> getServerList(@Field("gameId") String gameId,
                                       @Field("businessType") String businessType, @Field("showTest") boolean showTest);

    /**
     * 根据游戏ID获取公告.
     *
     * @param gameId
     * @return
     */
    @FormUrlEncoded
    @POST("game/announcements")
    Call<GameHelperPollNotice> getGameDynamic(@Field("gameId") String gameId);

    /**
     * 获取开关状态.
     *
     * @param accountToken
     * @return
     */
    @FormUrlEncoded
    @POST("game/messageNotifyStatusByAccount")
    Call<SmsSwitchBean> getMsgNotifyOnOffStatus(@Field("accountToken") String accountToken);

    /**
     * 短信消息设置开关.
     *
     * @param isOpen
     * @return
     */
    @FormUrlEncoded
    @POST("game/openOrCloseAccountMessageNotity")
    Call<NetBaseBean> setMsgNotifyOnOffStatus(@Field("accountToken") String accountToken,
                                              @Field("status") boolean isOpen);

    /**
     * 解锁游戏区服确认申请提交.
     *
     * @param accountToken
     * @param askAccount
     * @param resumeType
     * @param gameId
     * @param serverId
     * @param role
     * @param phone
     * @param note
     * @param checkCode
     * @return
     */
    @FormUrlEncoded
    @POST("cs/resumeAdd")
    Call<NetBaseBean> loadGameUnlockApply(@Field("accountToken") String accountToken,
                                          @Field("askAccount") String askAccount,
                                          @Field("resumeType") String resumeType,
                                          @Field("gameId") String gameId,
                                          @Field("serverId") String serverId,
                                          @Field("role") String role,
                                          @Field("phone") String phone,
                                          @Field("note") String note,
                                          @Field("checkCode") String checkCode);

    /**
     * 找回遗忘账号提交申请信息.
     *
     * @param accountToken
     * @param phoneCheckCode
     * @param appRealName
     * @param appPhone
     * @param credentialNumber
     * @param gameId
     * @param roleName
     * @param serverId
     * @return
     */
    @FormUrlEncoded
    @POST("cs/accountRecoveredAdd")
    Call<NetBaseBean> loadRetrieveForgetAccountName(@Field("accountToken") String accountToken,
                                                    @Field("phoneCheckCode") String phoneCheckCode,
                                                    @Field("appRealName") String appRealName,
                                                    @Field("appPhone") String appPhone,
                                                    @Field("credentialNumber") String credentialNumber, @Field("gameId") String gameId,
                                                    @Field("serverId") String serverId, @Field("roleName") String roleName);

    /**
     * 提交找回区服信息。
     *
     * @param accountToken
     * @param question
     * @param appRealName
     * @param appPhone
     * @param credentialNumber
     * @param askAccount
     * @return
     */
    @FormUrlEncoded
    @POST("cs/serverRecoveredAdd")
    Call<NetBaseBean> loadServerFound(@Field("accountToken") String accountToken, @Field("verifyCode") String question,
                                      @Field("appRealName") String appRealName, @Field("appPhone") String appPhone,
                                      @Field("credentialNumber") String credentialNumber, @Field("askAccount") String askAccount);

    /**
     * 消费验证锁定游戏角色.
     *
     * @param accountToken
     * @param serverId
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("game/consumeLock")
    Call<NetBaseBean> loadYBLock(@Field("accountToken") String accountToken,
                                 @Field("serverId") String serverId, @Field("password") String password);

    /**
     * 是否需要验证码.
     *
     * @param accountToken
     * @return
     */
    @FormUrlEncoded
    @POST("game/verifyIsNeedSms")
    Call<NetBaseBean> loadYBLockIsVerifyCode(@Field("accountToken") String accountToken);

    /**
     * 消费验证锁定区服列表.
     *
     * @param accountToken
     * @return
     */
    @FormUrlEncoded
    @POST("game/consumeStatusList")
    Call<AcerLockServerBean> loadYBLockList(@Field("accountToken") String accountToken);

    /**
     * 消费验证解锁游戏角色.
     *
     * @param accountToken
     * @param serverId
     * @param checkCode
     * @return
     */
    @FormUrlEncoded
    @POST("game/consumeUnLock")
    Call<NetBaseBean> loadYBUnlock(@Field("accountToken") String accountToken,
                                   @Field("serverId") String serverId, @Field("checkCode") String checkCode);

    /**
     * 被盗号物品争回申请.
     *
     * @return
     */
    @FormUrlEncoded
    @POST("cs/itemsRecoveredAdd")
    Call<NetBaseBean> loadStolenGoodsBack(@FieldMap Map<String, String> fields);

    /**
     * 帐号物品被盗申请原因列表.
     *
     * @param r
     * @return
     */
    @FormUrlEncoded
    @POST("cs/itemsRecoveredReasons")
    Call<StolenReasonBean> loadStolenReasonList(@Field("r") long r);

    /**
     * 帐号外观修复申请提交.
     *
     * @param fields
     * @return
     */
    @POST("https://cs.example/newAccountFixed/info/create")
    Call<NetBaseBean> loadAccountRepairSumitApply(@QueryMap Map<String, String> fields);

    /**
     * 获取手机令牌提交申请信息末端的验证后续接口.
     *
     * @param accountToken
     * @param appPhone
     * @param validateCode
     * @return
     */
    @GET("https://cs.example/veriRegApp/result/message")
    Call<NetBaseBean> loadVerificationApplyParameter(
            @Query("account_token") String accountToken,
            @Query("app_phone") String appPhone,
            @Query("app_phone_validatecode") String validateCode);

    /**
     * 获取分享渠道.
     *
     * @return
     */
    @GET("share/channels")
    Call<ShareChannelsBean> getShareChannel();

    /**
     * 分享内容请求.
     *
     * @param channelCode
     * @return
     */
    @FormUrlEncoded
    @POST("share/content")
    Call<ShareInfoBean> loadShareData(@Field("shareChannel") String channelCode);

    /**
     * 手机分享游戏结果反馈给服务端.
     *
     * @param channelCode
     * @param isSuccess
     * @param message
     * @return
     */
    @FormUrlEncoded
    @POST("share/result")
    Call<ShareInfoBean> loadShareResult(@Field("shareChannel") String channelCode,
                                        @Field("isSuccess") String isSuccess,
                                        @Field("message") String message);

    /** 皮肤下载地址. */
    @GET("app/skinDownloadInfo")
    Call<SkinPictureBean> getSkinUrl(@Query("code") String skinCode);

    /**
     * 游戏运营通知,获取中英文名字.
     */
    @GET("https://cs.example/game/info/list")
    Call<SelectItemBean> getGameNameList(
            @Query("tran_id") String tran_id);

    /**
     * 解锁战网验证.
     *
     * @param accountToken
     * @return
     */
    @FormUrlEncoded
    @POST("game/consumeCancelUnLock")
    Call<NetBaseBean> loadCancelUnlock(@Field("accountToken") String accountToken,
                                       @Field("serverId") String serverId);

    /**
     * 新二维码登录,账号令牌和二维码内容校验接口
     *
     * @param accountTokens
     * @param content
     * @return
     */
    @FormUrlEncoded
    @POST("qrcode/login")
    Call<NetBaseBean> qrConfirmed(@Field("accountToken") String accountTokens,
                                  @Field("qrId") String content,
                                  @Field("isValidateqr") boolean isValidateqr);

    /**
     * 新二维码登录,账号令牌和二维码内容校验接口
     *
     * @param accountTokens
     * @param content
     * @return
     */
    @FormUrlEncoded
    @POST("qrcode/login")
    Call<ScanQRCodeLoginNewBean> qrConfirmedNew(@Field("accountToken") String accountTokens,
                                                @Field("qrId") String content,
                                                @Field("isValidateqr") boolean isValidateqr);

    /**
     * 获取手机帮助内容.
     *
     * @param kw
     * @return
     */
    @FormUrlEncoded
    @POST("cs/knowLedgesSearch")
    Call<ServerHelperBean> loadPlayerHelperInfo(@Field("kw") String kw);

    /**
     * 获取常见问题搜索关键字.
     *
     * @param accountToken
     * @return
     */
    @FormUrlEncoded
    @POST("cs/kwList")
    Call<SearchkeywordsBean> loadSearchKeywordsInfo(@Field("accountToken") String accountToken);

    /**
     * 帐号令牌登录网页接口.
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("/token/generateAuthKey")
    Call<AuthWebActionLoginBean> authWebLogin(@Field("token") String token);

    /**
     * 登录网页.
     *
     * @param token
     * @param qrId
     * @param appId
     * @return
     */
    @Headers("SignType:APP_KEY")
    @FormUrlEncoded
    @POST("/oauth2/login")
    Call<NetBaseBean> authorizationLogin(@Field("accountToken") String token,
                                         @Field("qrId") String qrId,
                                         @Field("appId") String appId);

    /**
     * GM助手功能栏位列表.
     *
     * @param version 版本号
     * @return
     */
    @GET("quickFunction/list")
    Call<ShortcutFuntionBean> checkFunctionList(@Query("version") int version);

    /**
     * 发送设备信息.
     *
     * @param clientId
     * @param deviceId 设备ID
     * @param osType   操作系统
     * @param brand    品牌 huawei , oppo
     * @return
     */
    @FormUrlEncoded
    @POST("token/sendUserInfo")
    Call<NetBaseBean> loadPushToken(@Field("clientId") String clientId,
                                    @Field("token") String deviceId,
                                    @Field("type") String osType,
                                    @Field("value") String appVersion,
                                    @Field("brand") String brand);

    /**
     * 一卡通充值.
     *
     * @param accountToken 帐号令牌
     * @param serverId     区服id
     * @param gameId       游戏id
     * @param cardNo1      充值卡密1
     * @param cardNo2      充值卡密2
     * @param cardNo3      充值卡密3
     * @param cardNo4      充值卡密4
     * @param cardPwd      充值卡密码
     * @param serverName   区服名称
     * @param conts        验证码
     * @param conobj       验证码对象
     * @param captchaCookie 验证码cookie
     * @return
     */
    @FormUrlEncoded
    @POST("charge/yktpay")
    Call<NetBaseBean> yktReChange(@Field("accountToken") String accountToken,
                                  @Field("serverId") String serverId,
                                  @Field("gameId") String gameId,
                                  @Field("cardNo1") String cardNo1,
                                  @Field("cardNo2") String cardNo2,
                                  @Field("cardNo3") String cardNo3,
                                  @Field("cardNo4") String cardNo4,
                                  @Field("cardPwd") String cardPwd,
                                  @Field("serverName") String serverName,
                                  @Field("captcha") String conts,
                                  @Field("captchaBid") String conobj,
                                  @Field("captchaCookie") String captchaCookie);

    /**
     * 游币充值
     *
     * @param accountToken  帐号令牌
     * @param serverId      区服ID
     * @param chargeAmount  充值游币的数据
     * @param gameType      游戏类型
     * @param conts         验证码
     * @param conobj        验证码对象
     * @param captchaCookie 验证码cookie
     * @return
     */
    @FormUrlEncoded
    @POST("charge/gybchange")
    Call<NetBaseBean> gybReChange(@Field("accountToken") String accountToken,
                                  @Field("serverId") String serverId,
                                  @Field("chargeNum") String chargeAmount,
                                  @Field("gameType") String gameType,
                                  @Field("captcha") String conts,
                                  @Field("captchaBid") String conobj,
                                  @Field("captchaCookie") String captchaCookie);

    /**
     * 二维码状态判断.
     *
     * @param accountToken
     * @return
     */
    @FormUrlEncoded
    @POST("account/qrCodeStatus")
    Call<QrStateBean> qrCodeStatus(@Field("accountToken") String accountToken);

    /**
     * 验证码登录发送短信通知.
     *
     * @param accountToken 帐号令牌
     * @param qrId         二维码内容
     * @param netType      网络类型：移动网络，wifi网络
     * @return
     */
    @FormUrlEncoded
    @POST("qrcode/qrnotify")
    Call<VfCodeLoginPromptBean> qrNotify(@Field("accountToken") String accountToken,
                                         @Field("qrId") String qrId,
                                         @Field("netType") String netType);

    /**
     * 二维码登录日志.
     *
     * @param accountToken    帐号令牌
     * @param qrcodeContent   二维码内容
     * @param actionType      动作
     * @param netType
     * @return
     */
    @FormUrlEncoded
    @POST("qrcode/qrcodelog")
    Call<NetBaseBean> qrCodeLog(@Field("accountToken") String accountToken,
                                @Field("qrcodeContent") String qrcodeContent,
                                @Field("actionType") String actionType,
                                @Field("netType") String netType);

    /**
     * 同步帐号.
     *
     * @param r
     * @return
     */
    @FormUrlEncoded
    @POST("account/synchronize")
    Call<SynchronizationAccountBean> synchronizationAccount(@Field("r") long r);

    /**
     * 验证二级密码.
     *
     * @param wallet_order_no
     * @return
     */
    @FormUrlEncoded
    @POST("TradeAuth/AppAuth")
    Call<NetBaseBean> qbzPayAuth(@Field("account_token") String accountToken,
                                 @Field("trade_order_no") String wallet_order_no);

    /**
     * 获取复杂验证码路由列表.
     *
     * @return
     */
    @GET("https://captcha.example/captcha-route.js")
    @Headers("SignType:NONE")
    Call<String> getComplexVerifyCodeList();

    /**
     * Sends a GET with no parameters and parses the reply into AdvertImageBean. Its path has no
     * leading slash, so it is appended to the base URL's path. The "/quickFunction/..." paths
     * below start with a slash, which replaces that path instead. For a base of host/v1/, this
     * method hits host/v1/app/adimage, but getGameAssistantFunctionList hits
     * host/quickFunction/list/expand. In each overload pair below, passing a null channel drops
     * app_channel, so the request equals the one-argument form. A returned Call runs once; to
     * retry, clone it.
     */
    @GET("app/adimage")
    Call<AdvertImageBean> getAdImage();

    /*获取游戏列表内容*/
    @GET("/quickFunction/list/expand")
    Call<GameAssistantFunctionListBean> getGameAssistantFunctionList(@Query("version") int version);

    /*获取游戏列表内容*/
    @GET("/quickFunction/list/expand")
    Call<GameAssistantFunctionListBean> getGameAssistantFunctionList(@Query("version") int version,
                                                                     @Query("app_channel") String channel);

    /**
     * 获取H5游戏跳转,账号关联,游戏大厅版本列表.
     */
    @GET("/quickFunction/list/v2")
    Call<ShortcutFuntionBean> getQuickFunctionList(@Query("version") int version);

    /**
     * 获取H5游戏跳转,账号关联,游戏大厅版本列表.
     */
    @GET("/quickFunction/list/v2")
    Call<ShortcutFuntionBean> getQuickFunctionList(@Query("version") int version,
                                                   @Query("app_channel") String appChannel);

    /**
     * 多开检测（主 app 级别）.
     *
     * @param packageName
     * @param brand
     * @param phoneRam
     * @param phoneRom
     * @param fingerprint
     * @param hostIp
     * @param routeIps
     * @return
     */
    @FormUrlEncoded
    @POST("risk/main-app/claim")
    Call<MultiAppCheckResultBean> multiAppCheckMainApp(
            @Field("packageName") String packageName,
            @Field("phoneBrand") String brand,
            @Field("phoneRam") String phoneRam,
            @Field("phoneRom") String phoneRom,
            @Field("fingerprint") String fingerprint,
            @Field("hostIp") String hostIp,
            @Field("routeIps") String routeIps
    );

    /**
     * 系统级分身上报.
     *
     * @param packageName
     * @param cloneType
     * @param fingerprint
     * @param hostIp
     * @param isSystemClone
     * @return
     */
    @FormUrlEncoded
    @POST("risk/clone-app/report")
    Call<NetBaseBean> systemMultiReport(@Field("packageName") String packageName,
                                        @Field("cloneType") String cloneType,
                                        @Field("fingerprint") String fingerprint,
                                        @Field("hostIp") String hostIp,
                                        @Field("systemClone") boolean isSystemClone
    );

    /**
     * Exchange 获取sign后的 accessKeyId 和 accessKeySecret key.
     *
     * @return
     */
    @GET("/face/volcano/sts/token")
    Call<BytedFaceLiveParamBean> getSignAccessKeySecretAccessKey();

    /**
     * 上报实名认证结果(静默).
     */
    @Multipart
    @POST("/face/silentVerifyCallback")
    Call<NetBaseBean> postSilentVerifyCallback(@Part MultipartBody.Part avatar,
                                               @Part MultipartBody.Part video,
                                               @Part("result") RequestBody result,
                                               @Part("alive") RequestBody alive,
                                               @Part("requestId") RequestBody requestId);

    /**
     * 上报实名认证结果(静默).  字节预加载.
     */
    @Multipart
    @POST("/face/silentVerifyCallback")
    Call<NetBaseBean> postSilentBytedVerifyCallback(
            @Part("result") RequestBody result,
            @Part("alive") RequestBody alive,
            @Part("bytedToken") RequestBody bytedToken,
            @Part("requestId") RequestBody requestId);

    /**
     * 上报游戏二维码实名认证结果(静默).  字节预加载.
     */
    @Multipart
    @POST("/face/gameQr/silentVerifyCallback")
    Call<NetBaseBean> postSilentBytedVerifyGameCallback(
            @Part("result") RequestBody result,
            @Part("alive") RequestBody alive,
            @Part("bytedToken") RequestBody bytedToken,
            @Part("requestId") RequestBody requestId);

    /**
     * 上报实名认证结果(非静默).
     */
    @Multipart
    @POST("/face/deepVerifyCallback")
    Call<NetBaseBean> postDeepVerifyCallback(@Part MultipartBody.Part avatar,
                                             @Part MultipartBody.Part video,
                                             @Part("result") RequestBody result,
                                             @Part("alive") RequestBody alive,
                                             @Part("requestId") RequestBody requestId);

    /**
     * 上报实名认证结果(非静默).  字节预加载.
     */
    @Multipart
    @POST("/face/deepVerifyCallback")
    Call<NetBaseBean> postDeepBytedVerifyCallback(
            @Part("result") RequestBody result,
            @Part("alive") RequestBody alive,
            @Part("bytedToken") RequestBody bytedToken,
            @Part("requestId") RequestBody requestId);

    /**
     * 上报游戏二维码实名认证结果(非静默).  字节预加载.
     */
    @Multipart
    @POST("/face/gameQr/deepVerifyCallback")
    Call<NetBaseBean> postDeepBytedVerifyGameCallback(
            @Part("result") RequestBody result,
            @Part("alive") RequestBody alive,
            @Part("bytedToken") RequestBody bytedToken,
            @Part("requestId") RequestBody requestId);

    /**
     * 上报消息已读日志.
     *
     * @param params
     * @return
     */
    @POST("https://push.example/token/readMessage")
    Call<NetBaseBean> loadReadMessageLog(@QueryMap Map<String, String> params);

    /**
     * 上报接收到的推送信息.
     *
     * @return
     */
    @Headers("SignType:PUSH_KEY")
    @POST("https://push.example/token/receivingTokenInfo")
    Call<NetBaseBean> loadReceiverPushInfo(@QueryMap Map<String, String> params);

    /**
     * 确认收到日志.
     *
     * @return
     */
    @FormUrlEncoded
    @POST("https://push-receipt.example/pushMessage/receipt")
    Call<NetBaseBean> postMessageReceipt(@Field("messageId") int messageId,
                                         @Field("token") String token,
                                         @Field("clientId") String clientId,
                                         @Field("deviceId") String deviceId,
                                         @Field("osType") String osType,
                                         @Field("appVersion") String appVersion,
                                         @Field("deviceModel") String deviceModel);

    /**
     * 从c侧获取token.
     *
     * @return
     */
    @POST("h5/getMobile")
    Call<ChinaMobileUaidBean> getChinaMobileToken(@Body Map<String, String> map);

    /**
     * 获取UAID开关状态.
     *
     * @return
     */
    @GET("stats/getUaidOpenFlag")
    Call<UaidIsOpenBean> getUaidIsOpen();

    /**
     * 引擎复验.
     *
     * @return
     */
    @GET
    @Headers("SignType:NONE")
    Call<NetBaseBean> getComplexVerifyCodeImg(@Url String complexUrl);

    /**
     * 获取服务器系统时间.
     *
     * @return
     */
    @GET("https://api.example/v2/utcnow/")
    @Headers("SignType:NONE")
    Call<String> getServerTime();

    /** 上传图片文件. */
    @Multipart
    @POST("upload/file")
    Call<NetBaseBean> uploadImage(@Part MultipartBody.Part file);

    /** 皮肤列表. */
    @GET("app/skinList")
    Call<SkinListBean> getSkinList();

    /** 设备信息迁移二维码. */
    @FormUrlEncoded
    @POST("qrcode/dataMigration")
    Call<DataTransferBean> dataTransfer(@Field("qrId") String qrId);

    /** 设备信息迁移确认. */
    @FormUrlEncoded
    @POST("qrcode/dataMigration/confirm")
    Call<NetBaseBean> dataTransferConfirm(@Field("requestId") String requestId);

    /** 获取手游官网地址. */
    @FormUrlEncoded
    @POST("game/appurl")
    Call<NetBaseBean> getAppUrl(@Field("urlType") int key);


    /** 获取客服地址. */
    @FormUrlEncoded
    @POST("cs/live800Url")
    Call<IMOnlineServiceBean> getIMOnlineServiceUrl(@Field("accountToken") String accountTokenString);

    /** 客服工单列表. */
    @FormUrlEncoded
    @POST("cs/orderList")
    Call<SubmitQuestionScheduleQueryBean> getSubmitQuestionList(@Field("accountToken") String accountToken);

    /** 客服工单详情. */
    @FormUrlEncoded
    @POST("cs/orderDetail")
    Call<SubmitQuestionScheduleQueryListDetailBean> getSubmitQuestionDetail(@Field("accountToken") String accountToken,
                                                                            @Field("code") String code);

    /** 意见反馈提交. */
    @FormUrlEncoded
    @POST("faq/feedback")
    Call<NetBaseBean> loadFeedBackCommit(@Field("content") String content,
                                         @Field("imagesUrl") String imagesUrl);

    /** 设置帐号注册信息. */
    @FormUrlEncoded
    @POST("account/setThreeTerms")
    Call<NetBaseBean> loadVerifyUserRegisterInfo(@Field("trueName") String trueName,
                                                 @Field("idNumber") String idNumber,
                                                 @Field("email") String email,
                                                 @Field("account") String account);

    /**
     * 激活游戏区服.
     *
     * @param qrId     二维码内容
     * @param password 密码
     */
    @FormUrlEncoded
    @POST("qrcode/activateServer")
    Call<NetBaseBean> loadActiveGameZone(@Field("accountToken") String accountTokenStr,
                                         @Field("qrId") String qrId,
                                         @Field("password") String password);


    /**
     * Posts a single form field named "accountToken" and parses the reply into VerifyAllTokenBean.
     * Retrofit form-encodes the value because the field is not marked encoded. Characters such as
     * '+', '=' or '/' in the token therefore reach the server intact, and callers should not
     * escape them first. If accountTokenStr is null, the field is omitted and the form body is
     * empty.
     */
    @FormUrlEncoded
    @POST("phone/verifyAllToken")
    Call<VerifyAllTokenBean> loadVerifyAllToken(@Field("accountToken") String accountTokenStr);

    /**
     * 绑定qks.
     *
     * @param accountToken
     * @param name
     * @param serverID     选填
     * @param remark
     * @return
     */
    @FormUrlEncoded
    @POST("minorekey/applyBind")
    Call<NetBaseBean> qksApplicationBind(@Field("accountToken") String accountToken,
                                         @Field("account") String name,
                                         @Field("serverName") String serverID,
                                         @Field("applyRemark") String remark);

    /**
     * 获取未审核完成的绑定list.
     *
     * @param encryptedAccounts
     * @return
     */
    @GET("minorekey/applyList")
    Call<QksApplyMessageBean> qksApplicationMessage(@Query("account_tokens") String encryptedAccounts);

    /**
     * 获取账号令牌内所有子账号绑定情况.
     *
     * @param encryptedUsernames
     * @return
     */
    @GET("minorekey/manageAccounts")
    Call<QksOpenApplyBean> qksOpenApplicationAccountList(@Query("account_tokens") String encryptedUsernames);

    /**
     * 开通子账号.
     *
     * @param encryptedAccounts
     * @param openFlag
     * @return
     */
    @FormUrlEncoded
    @POST("minorekey/manageAccount")
    Call<NetBaseBean> qksOpenApplicationChange(@Field("encryptedAccount") String encryptedAccounts,
                                               @Field("openFlag") String openFlag);

    /**
     * 获取用户是否绑定青少年模式.
     *
     * @return
     */
    @GET("account/getAccountsEkeyBind")
    Call<QksBindAccountBean> getQksBindAccountList();


    /**
     * Form POST to "minorekey/operate". The int number is sent as decimal text, so 2 becomes
     * "number=2". The form key is "operateType", whatever the Java parameter is called. A null
     * operateType string is left out of the body rather than sent as empty. The reply is parsed
     * into OperateAccountBean, unlike the NetBaseBean most other operations here return.
     */
    @FormUrlEncoded
    @POST("minorekey/operate")
    Call<OperateAccountBean> qksOperate(
            @Field("accountToken") String accountToken,
            @Field("number") int number,
            @Field("operateType") String opreateType);

    /**
     * Two keys differ by one letter: "accountTokens" gets the first argument and "accountToken"
     * gets the second. Both are Strings, so swapping them compiles and sends a wrong request
     * without any error. applyCode goes out as decimal text. applyResult becomes "isAgree=true" or
     * "isAgree=false", and as a primitive it can never be null and so is never dropped.
     */
    @FormUrlEncoded
    @POST("minorekey/operateApply")
    Call<NetBaseBean> qksOperateApply(
            @Field("accountTokens") String encryptedUsernames,
            @Field("accountToken") String username,
            @Field("applyCode") int applyCode,
            @Field("isAgree") boolean applyResult);

    /**
     * Posts the token and an "op" value and parses the reply into QksStartBean. Retrofit passes op
     * through unchecked, so the allowed values are whatever the server accepts. A null op is
     * omitted from the form instead of being sent empty.
     */
    @FormUrlEncoded
    @POST("account/securityLevel")
    Call<QksStartBean> getAccountSecurityLevel(@Field("accountToken") String accountTokenStr,
                                               @Field("op") String op);


    /**
     * 查询子账号绑定信息.
     *
     * @param accountToken
     * @return
     */
    @GET("account/getAccountBindInfo")
    Call<AccountBindTimeBean> getAccountBindInfo(@Query("account_token") String accountToken);

    /**
     * 子账号绑定列表
     */
    @GET("minorekey/list")
    Call<AccountBindQksBean> qksChildBindList(@Query("account_token") String accountTokenStr);

    /**
     * 获取QKS 密钥.
     *
     * @return
     */
    @Headers("SignType:L_KEY")
    @POST("/security/key")
    Call<DKeyBean> getDKey();

    /**
     * Posts to "account/logout" with the key "accountToken". It is a separate endpoint from logout
     * above, which posts to "phone/logout" under the key "account_token". Calling the wrong one
     * sends the token under a key that endpoint does not use.
     */
    @FormUrlEncoded
    @POST("account/logout")
    Call<NetBaseBean> accountLogout(@Field("accountToken") String accountToken);

    /**
     * 论坛管理.
     */
    @GET("https://forum.example/forum/url")
    Call<ForumUrlBean> getDKDForumUrl();

    /** 帐号登录（短信验证）. */
    @FormUrlEncoded
    @POST("/account/newlogin")
    Call<AccountLoginWebBean> postVerifySMSCodeSend(@Field("temporaryToken") String temporaryToken,
                                                    @Field("account") String account,
                                                    @Field("password") String password,
                                                    @Field("msgContent") String msgContent,
                                                    @Field("group") String group,
                                                    @Field("remark") String remark,
                                                    @Field("opt") String opt);

    /** 令牌过期上报. */
    @FormUrlEncoded
    @POST("token/expired/report")
    Call<ForceLoginLogBean> tokenExpiredReport(@Field("accountToken") String accountToken,
                                               @Field("oldDeviceId") String oldDeviceId,
                                               @Field("oldDeviceModel") String oldDeviceModel,
                                               @Field("oldOsType") String oldOsType,
                                               @Field("oldOsVersion") String oldOsVersion,
                                               @Field("oldAppVersion") String oldAppVersion);
}
