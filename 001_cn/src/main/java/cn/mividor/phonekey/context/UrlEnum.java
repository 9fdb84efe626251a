/*
 * Catalogue of server endpoints. Each constant joins a base address from the nested DomainEnum
 * with a path, and records the body content type and HTTP method to use. The two-argument
 * constructor does the work: it builds url as base plus path and sets a JSON content type. The
 * other two constructors delegate to it first, then override either the content type or the
 * request type. Callers read getUrl for the full address, getDomain and getEndUrl for its two
 * halves, and getRequestType, which turns an unset method into POST.
 */
package cn.mividor.phonekey.context;

public enum UrlEnum {

    //手机认证登陆
    PHONE_LOGIN(DomainEnum.GYTURI.getDomainUrl(), "/phone/login?"),

    //登陆
    ACCOUNT_LOGIN(DomainEnum.GYTURI.getDomainUrl(), "/account/authPhoneLogin?"),

    //获取验证码图片信息
    GET_CAPTCHAINFO(DomainEnum.GYTURI.getDomainUrl(), "/web/Captcha/GetCaptchaInfo?", RequestType.GET),

    //开启轻快开
    OPEN_PHONE_KEY(DomainEnum.GYTURI_V5.getDomainUrl(), "/account/phonekeyBinding?"),

    //获取图片地址
    GET_CAPTCHAPIC(DomainEnum.GYTURI.getDomainUrl(), "/web/Captcha/Create?"),

    //检测当前账号是否开启了轻快开
    ACCOUNT_GYYXQKS(DomainEnum.GYTURI.getDomainUrl(), "/account/securitystatus?"),

    //认证手机
    ACCOUNT_CERTIFIED(DomainEnum.GYTURI.getDomainUrl(), "/account/phoneAuthInfo?"),

    //短信发送
    MODIFY_PASSWORD_CODE(DomainEnum.GYTURI_V5.getDomainUrl(), "/sms/sending?"),

    //检验用户是否可以申请更换轻快开
    REPLACE_QKS_START(DomainEnum.GYTURI.getDomainUrl(), "/account/CheckChangeEkey?"),

    //更换轻快开-输入短信验证码
    REPLACE_QKS(DomainEnum.GYTURI.getDomainUrl(), "/account/ChangeEkey?"),

    //更换轻快开-输入手机号码
    REPLACE_PHONE_QKS(DomainEnum.GYTURI.getDomainUrl(), "/account/ChangeEkeyByPhone?"),

    //更换轻快开-输入新手机号
    REPLACE_PHONE(DomainEnum.GYTURI.getDomainUrl(), "/account/ChangePhoneAuthSetp2?"),

    //认证手机
    AUTHENTICATION_PHONE(DomainEnum.GYTURI.getDomainUrl(), "/account/phoneauth?"),

    //关闭快快开
    QKS_UNBUND(DomainEnum.GYTURI.getDomainUrl(), "/account/UnBindPhoeEkey?"),

    //用户帐号绑定轻快开综合信息
    ACCOUNT_BIND_QKS(DomainEnum.GYTURI.getDomainUrl(), "/account/GetUserMainEkeySn?"),

    //修改账号密码
    MODIFY_PASSWORD(DomainEnum.GYTURI.getDomainUrl(), "/account/findpassword?"),

    //问题索引
    PROBLEM_TYPE(DomainEnum.GYTURI.getDomainUrl(), "/cs/QuestionTypes?"),

    //找回物品类型
    RECOVERED_TYPE(DomainEnum.GYTURI.getDomainUrl(), "/cs/ItemsRecoveredTypes?"),

    //投诉类型
    COMPLINT_TYPE(DomainEnum.GYTURI.getDomainUrl(), "/cs/ComplaintsType?"),

    //账号封停时下载解封指南时录取的原因
    SERVER_UNLOCK_TYPE(DomainEnum.GYTURI.getDomainUrl(), "/cs/ResumeTypes?"),

    //提交问题信息
    SUBMIT_PROBLEM_DATA(DomainEnum.GYTURI.getDomainUrl(), "/cs/QuestionAdd?"),

    //提交投诉信息
    SUBMIT_COMPLAINT_DATA(DomainEnum.GYTURI.getDomainUrl(), "/cs/ComplaintsAdd?"),

    //自助封停时查询封停时间
    SELF_CLOSURE_TYPE(DomainEnum.GYTURI.getDomainUrl(), "/Game/SuspendType?"),

    //在线客服工单查询
    ONLINE_SERVICE_SCHEDULE_QUERY(DomainEnum.GYTURI.getDomainUrl(), "/cs/QuestionList?"),
    /**
     * This entry and the next use the two-argument form, so both are sent as POST with a JSON
     * content type.
     */
    ONLINE_SERVICE_SCHEDULE_QUERY_DETAIL(DomainEnum.GYTURI.getDomainUrl(), "/cs/QuestionDetail?"),
    ONLINE_SERVICE_WORK_ORDER_ANSWER_CONTENT(DomainEnum.GYTURI.getDomainUrl(), "/cs/QuestionAnswerList?"),

    //获取二维码状态
    QR_STATE(DomainEnum.GYTURI.getDomainUrl(), "/account/QrCodeStatus?"),

    //手机更换-使用原手机发送短信
    REPLACE_AUTH_PHONE_VERFITY_OLD_SMS_CODE(DomainEnum.GYTURI.getDomainUrl(), "/account/ChangePhoneAuthSetp1?"),

    //绑定账号
    ACCOUNT_BINDING(DomainEnum.GYTURI.getDomainUrl(), "/account/PhoneBinding?"),

    //用户升级联通
    UPGRADE_USER(DomainEnum.GYTURI.getDomainUrl(), "/phone/upgrade?"),

    //获取服务器列表
    SERVER_GETLIST(DomainEnum.GYTURI.getDomainUrl(), "/game/serverlist?"),

    //手机自助封停类型选择
    ACCOUNT_SUSPEND(DomainEnum.GYTURI.getDomainUrl(), "/game/suspend?"),

    //手机自助解封
    ACCOUNT_SELFUNSEAL(DomainEnum.GYTURI.getDomainUrl(), "/game/selfunseal?"),

    //游戏密码修改
    MODIFY_GAME_PASSWROD(DomainEnum.GYTURI.getDomainUrl(), "/game/changePwd?"),

    //验证方式选择服务器列表
    GET_ACCOUNT_INCREAMENT_SERVER(DomainEnum.GYTURI.getDomainUrl(), "/game/changePwdValidationType?"),

    //二维码登录、解锁、修改密码
    QRLOGIN(DomainEnum.GYTURI.getDomainUrl(), "/qrcode/login?"),

    //设置——网络助手
    SETTING_HELPER(DomainEnum.GYTURI.getDomainUrl(), "/faq/latest?"),

    //app更新
    UPDATE(DomainEnum.GYTURI.getDomainUrl(), "/app/upgrade?"),

    //完全注销
    LOGOUTALL(DomainEnum.GYTURI_V5.getDomainUrl(), "/phone/logout?"),

    //根据账号名获取绑定信息
    PHONE_BINDACCOUNT(DomainEnum.GYTURI.getDomainUrl(), "/account/GetAccountsPhoneBind?", RequestType.GET),

    //统计获取时间的  带入系统参考
    UTCNOW(DomainEnum.GYPHONEKEY.getDomainUrl(), "/v2/utcnow/", RequestType.GET),

    //更新短信发送统计码
    SMSSTATLOG(DomainEnum.GYSTATSSMS.getDomainUrl(), "/SMS/ReceiveNo?"),

    //推送MESSAGEID 获取的二维码明文
    QRPACKAGE(DomainEnum.GYTURI.getDomainUrl(), "/Qrcode/qrnotify?"),

    //上传Crash文件
    CRASHLOG(DomainEnum.GYTURI.getDomainUrl(), "/stats/exception?", "application/x-www-form-urlencoded; charset=utf-8"),

    //开关日志
    GAME_LOG_SWITCH(DomainEnum.GYTURI.getDomainUrl(), "/settings.json?", RequestType.GET),

    //下载奇宝座入口
    DOWNLOAD_QBZ(DomainEnum.GYTURI.getDomainUrl(), "/Game/qibao?"),

    //获取活动轮播公告标题
    GET_POLL_NOTICE_CONTENT(DomainEnum.GYTURI.getDomainUrl(),"/Game/Announcements?",RequestType.GET),

    //获取用户提交问题（工单）是否有回复的
    GET_SUBMIT_PROBLEM_DATA(DomainEnum.GYTURI.getDomainUrl(), "/cs/QuestionCount?"),

    //自动开启手机轻快开并同步设备
    AUTOMATIC_OPEN_PHONE_QKS(DomainEnum.GYTURI.getDomainUrl(), "/account/phonekeyBindingMultiAccount?"),

    //获取活动图片集合
    GET_POLL_PICTURE_CONTENT(DomainEnum.GYTURI.getDomainUrl(),"/Game/ActivityPictures?",RequestType.GET),

    //获取账号解绑时间
    GET_ACCOUNT_BIND_TIME(DomainEnum.GYTURI_V5.getDomainUrl(),"/account/getAccountBindInfo?", RequestType.GET),

    //提交账号数据恢复需要的基本信息
    ACCOUNT_REPAIR_DATA_SUMIT(DomainEnum.COMMUNITY.getDomainUrl(), "/newAccountFixed/info/create?"),

    /**
     * Two-argument form on the GYTURI base, so POST with a JSON content type.
     */
    QRCONFIRM_LOG(DomainEnum.GYTURI.getDomainUrl(), "/qrcode/qrcodelog?"),

    //对游戏区进行激活到服
    ACTIVE_GAME_ZONE(DomainEnum.GYTURI.getDomainUrl(),"/Qrcode/activateServer?"),

    //皮肤详情
    SKIN_DETAILS(DomainEnum.GYTURI.getDomainUrl(),"/app/skindownloadinfo?",RequestType.GET),
    //皮肤列表
    SKIN_LIST(DomainEnum.GYTURI.getDomainUrl(),"/app/skinlist?",RequestType.GET),

    //轻应用获取授权码请求地址
    OAUTH_LOGIN(DomainEnum.GYTURI.getDomainUrl(),"/oauth2/login?"),

    /**
     * Most forum-related GET entries use the GYFORUM base, but GETADVERT_INFO uses GYTURI_V5 and
     * GETFORUM_OPEN_STAUTS uses GYTURI. Check the base on each constant rather than assuming it
     * from the group.
     */
    TAB_LIST(DomainEnum.GYFORUM.getDomainUrl(),"/tab/list?",RequestType.GET),
    RECOMMEND_LIST(DomainEnum.GYFORUM.getDomainUrl(),"/recommend/list?",RequestType.GET),
    FROUM_LIST(DomainEnum.GYFORUM.getDomainUrl(),"/thread/list?",RequestType.GET),
    GETADVERT_INFO(DomainEnum.GYTURI_V5.getDomainUrl(),"/app/adimage?",RequestType.GET),
    GETFORUM_OPEN_STAUTS(DomainEnum.GYTURI.getDomainUrl(),"/config/info?",RequestType.GET),
    GETFORUM_PAGER_URL(DomainEnum.GYFORUM.getDomainUrl(),"/forum/url?",RequestType.GET),

    //奇宝座充值授权结果回传
    QBZ_RECHARGE_AUTH(DomainEnum.GYTURI_V5.getDomainUrl(), "/TradeAuth/AppAuth?"),

    /**
     * LAST_APPLY_NOTIFY uses GET, while OPERATE_QKS below shares its path prefix but falls back to
     * POST.
     */
    LAST_APPLY_NOTIFY(DomainEnum.GYTURI.getDomainUrl(),"/MinorEkey/lastApplyNotify?",RequestType.GET),
    OPERATE_QKS(DomainEnum.GYTURI.getDomainUrl(),"/MinorEkey/operate?"),

    VALIDATE_ACCOUNT_TYPE(DomainEnum.GYTURI_V5.getDomainUrl(),"/account/validateAccountType?"),

    VALIDATE_SEND_SMS(DomainEnum.GYTURI.getDomainUrl(),"/Account/CheckUserDeliverMessage?"),

    APP_GETDNS(DomainEnum.GYTURI.getDomainUrl(),"/App/GetDns?",RequestType.GET),

    HOT_ACTIVITIES(DomainEnum.GYTURI.getDomainUrl(),"/GameHelper/hotactivity?",RequestType.GET),

    NEW_DYNAMIC(DomainEnum.GYTURI.getDomainUrl(),"/GameHelper/apptopic?",RequestType.GET),

    /**
     * Passing a content-type string selects the String constructor, so the body is sent
     * form-urlencoded. No constructor accepts both a content type and a RequestType, so this entry
     * and CLICKURL_LOG stay POST.
     */
    STAYDURING_TIME(DomainEnum.GYLOGTONG.getDomainUrl(),"/Log/stayDuringTime?","application/x-www-form-urlencoded; charset=utf-8"),

    CLICKURL_LOG(DomainEnum.GYLOGTONG.getDomainUrl(),"/Log/clickUrlLog?","application/x-www-form-urlencoded; charset=utf-8"),

    /**
     * 获取游戏角色的等级和名字
     */
    ROLE_LEVEL_AND_NAME(DomainEnum.GYTURI.getDomainUrl(),"/Role/GetRoleList?",RequestType.GET),

    /**
     * 日志-获取游戏的购买记录
     */
    GAME_COST_BUY_LOG(DomainEnum.GYTURI.getDomainUrl(),"/GameLog/GetCostLog?",RequestType.GET),

    /**
     * 日志-获取游戏的激活列表
     */
    GAME_ROLE_ACTIVE_LOG(DomainEnum.GYTURI.getDomainUrl(),"/GameLog/GetLoginLog?",RequestType.GET),

    /**
     * 日志-获取游戏的死亡列表
     */
    GAME_ROLE_DEAD_LOG(DomainEnum.GYTURI.getDomainUrl(),"/GameLog/getdeathlog?",RequestType.GET),

    //获取DKey
    GET_DKEY(DomainEnum.GYTURI.getDomainUrl(), "/security/key?"),

    //验证手机及账号会话是否有效
    VERIFYALLTOKEN(DomainEnum.GYTURI.getDomainUrl(), "/phone/verifyAllToken?"),

    //账户中心：获取游币数量
    ACCOUNT_CENTER(DomainEnum.GYTURI.getDomainUrl(), "/account/gyb?"),

    //账号登出
    ACCOUNT_LOGOUT(DomainEnum.GYTURI.getDomainUrl(), "/account/logout?"),

    //意见反馈
    FEEDBACK(DomainEnum.GYTURI.getDomainUrl(), "/faq/feedback?"),

    //获取消息
    GET_NEW_NEWS(DomainEnum.GYTURI.getDomainUrl(), "/notification/messageInfo?"),


    ;

    /**
     * Every UrlEnum constant argument calls into this enum. It is therefore initialised before
     * UrlEnum's constants are built, and the bases are ready when they are read.
     */
    enum DomainEnum {
        GYTURI_V5("https://api-v5.example"),

        GYTURI("https://api.example"),

        GYDOWNLOAD("http://download.example"),

        GYPHONEKEY("https://api-phonekey.example"),

        GYSTATSSMS("https://api-sms.example"),

        GYLOGTONG("https://log.example"),

        PUSH("https://api-push.example"),

        GYFORUM("https://api-forum.example"),

        COMMUNITY("https://api-cs.example"),
        ;

        private String domainUrl;

        DomainEnum(String domainUrl) {
            this.domainUrl = domainUrl;
        }

        /**
         * Package-private, so only classes in this package can read a base directly. Others get it
         * through UrlEnum.getDomain.
         */
        String getDomainUrl() {
            return domainUrl;
        }
    }

    /**
     * Every constant passes through this constructor, directly or by delegation. It sets JSON as
     * the default content type. The overloads call it before assigning their own field, which is
     * why their value wins and is not overwritten.
     */
    UrlEnum(String doamin, String endUrl) {
        this.domain = doamin;
        // url is built once here. Most paths end in '?' so a query string can be appended, while
        // the UTCNOW path ends in '/'.
        this.url = domain + endUrl;
        this.endUrl = endUrl;

        this.urlContentType = "application/json; charset=utf-8";
    }

    /**
     * In the shown entries this is used only with the form-urlencoded string. requestType stays
     * null, so getRequestType reports POST.
     */
    UrlEnum(String domain, String endUrl, String urlContentType) {
        this(domain, endUrl);
        this.urlContentType = urlContentType;
    }

    /**
     * Keeps the JSON content type set by the base constructor. GET_CAPTCHAINFO, for example, ends
     * up as GET with a JSON content type.
     */
    UrlEnum(String doamin, String endUrl, RequestType requestType) {
        this(doamin, endUrl);
        this.requestType = requestType;
    }

    public String getDomain() {
        return domain;
    }

    public String getUrl() {
        return url;
    }

    public String getEndUrl() {
        return endUrl;
    }

    public String getUrlContentType() {
        return urlContentType;
    }

    public RequestType getRequestType() {
        // requestType is null for every constant built without a RequestType argument, so this
        // null check is what makes POST the default. Read the method through here, not from the
        // field.
        return requestType == null ? RequestType.POST : requestType;
    }

    private String domain;

    private String url;

    private String endUrl;

    /**
     * Never null after construction, because the base constructor always assigns it.
     */
    private String urlContentType;  //ContentType类型

    private RequestType requestType;

    /**
     * Only POST and GET are modelled, and POST is the value getRequestType substitutes when none
     * was given.
     */
    public static enum RequestType {
        POST,GET
    }
}
