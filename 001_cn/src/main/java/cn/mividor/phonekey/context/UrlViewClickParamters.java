/*
 * Holder of string constants used as identifiers in URL reporting statistics, one per app feature
 * or entry point. Banner comments split them into features shown before and after an account is
 * bound. The class has no state and no instances, so the constants are its whole content.
 */
package cn.mividor.phonekey.context;

/**
 * url上报的统计信息
 */

public class UrlViewClickParamters {

    /**
     * The private constructor stops instantiation, so members are reached statically.
     */
    private UrlViewClickParamters() {
    }

    //在线客服
    public static final String ON_LINE_SERVER = "onLineServer";

    //电话客服
    public static final String PHONE_SERVER = "phoneServer";

    //奇宝座
    public static final String QBZ = "qbz";
    //************************未绑定****************************
    //发现游戏
    public static final String FOUND_SERVER = "foundServer";

    //发现账号
    public static final String FOUNDD_ACCOUNT = "founddAccount";

    //逆天排行网址
    public static final String PLAY_ERRANKS = "playerRanks";

    //游戏动态地址
    public static final String GAME_DYNAMICS = "gameDynamics";


    //************************已绑定****************************
    //智能客服
    public static final String SERVICE_SEARCH = "serviceSearch";

    //提交问题查询
    public static final String SUBMIT_QUESITON_QUERY = "submitQuesitonQuery";

    //投诉举报
    public static final String COMPLAINTS_REPORT = "complaintsReport";

    //账号申诉
    public static final String RETIEVE_GOOD = "retieveGood";

    //修改密码
    public static final String MODIFY_PASSOWORD = "modifyPassoword";

    //游戏密码
    public static final String GAME_PASSOWORD = "gamePassoword";

    //自助封停
    public static final String SELF_CLOSE = "selfClose";

    //申请解封
    public static final String GAME_UNLOCK = "gameUnlock";

    //自助解封
    public static final String SERL_FRELEASE = "serlfRelease";

    //二维码界面-扫码
    public static final String SCAN_QR_CODE = "scanQrCode";

    //开启轻快开
    public static final String OPEN_QKS = "openQks";

    //更换轻快开
    public static final String REPLACE_QKS = "replaceQks";

    //绑定轻快开
    public static final String BINDING_QKS = "bindingQks";

    //认证手机
    public static final String AUTHENTICATION_PHONE = "authenticationPhone";

    //绑定手机号
    public static final String BIND_PHONE_NUMBER = "bindPhoneNumber";

    //账号管理
    public static final String ACCOUNT_MANAGEMENT = "accountManagement";

    //短信开关
    public static final String SMS_SWITCH = "smsSwitch";

    /**
     * These are compile-time String constants, so their values are copied into the classes that
     * use them. A changed value takes effect there only after those classes are recompiled.
     */
    public static final String DAOKEDAO = "daokedao";

    public static final String WD_ACER_LOCK = "wdAcerLock";

    public static final String WD_XMS = "wdXms";

    /**
     * Values are matched exactly: this one is all lower case, while WD_XMS above is camel case.
     */
    public static final String JD_XMS = "jdxms";

    //游戏日志
    public static final String GAME_LOG = "gameLog";
}
