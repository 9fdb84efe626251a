/*
 * Integer codes, shared as static constants, that identify personalized feature entries such as
 * self-service unlock, password changes and customer service, plus selection indices for a middle
 * configuration screen. Feature codes run from 1 to 29, and 0 means no customization. The
 * selection indices reuse the values 1 to 3, so a bare int cannot tell the two groups apart.
 * Callers must know which group they are comparing against. The class carries only constants.
 */
package cn.mividor.phonekey.view.widget.personalcustomized;

/**
 * 个性化功能代码
 */
@SuppressWarnings("SpellCheckingInspection")
public class ChannelManage {
    /**
     * The private constructor keeps the class from being instantiated, so the constants are used
     * statically.
     */
    private ChannelManage() {

    }

    //自助解封
    public static final int SELF_UNLOCKLY_CODE = 1;
    //自助封停
    public static final int SELF_CLOURSE_CODE = 2;
    //修改启库锁
    public static final int MODIFY_QKS_CODE = 3;
    //修改游戏密码
    public static final int MODIFY_GAME_PASSWORD_CODE = 4;
    //帐户管理
    public static final int ACCOUNT_MANAGER_CODE = 5;
    //在线客服
    public static final int ONLINE_SERVER_CODE = 6;
    //找回密码
    public static final int FOUND_PASSWORD_CODE = 7;
    //电话客服
    public static final int PHONE_SERVICE_CODE = 8;
    //游戏动态
    public static final int GAME_DYNAMIC_CODE = 9;
    //游戏解封申请
    public static final int GAME_UNBLOCK_APPLY_CODE = 10;
    //玩家排行榜
    public static final int PLAYER_RANKING_CODE = 11;
    //找回物品
    public static final int FOUND_RETRIEVE_GOOD_CODE = 12;
    //工单进度查询
    public static final int WORKORDERS_PROGRESS_QUERY_CODE = 13;
    //启库锁绑定帐号
    public static final int QKS_BIND_ACCOUNT_CODE = 14;
    //找回丢失账号
    public static final int FOUND_LOST_ACCOUNT_CODE = 15;
    //问道 acer锁屏项
    public static final int WENDAO_ACER_LOCK_CODE = 16;
    //问道小秘书
    public static final int WENDAO_LITTLE_SECRETARY_CODE = 17;
    //投诉反馈
    public static final int COMPLAINT_SERVER_CODE = 18;
    //启库锁验证流程
    public static final int PHONE_QKS_VERIFICATION_CODE = 19;
    //手机绑定游戏账号
    public static final int PHONE_BIND_ACCOUNT_CODE = 20;

    /**
     * Codes 21 to 28 continue the sequence without labels, and each value must stay unique within
     * the feature group.
     */
    public static final int QBZ_CODE = 21;
    public static final int SERVER_CODE = 22;
    public static final int MESSAGE_ON_OFF_CODE = 23;
    public static final int AUTHENTICATION_PHONE_CODE = 24;
    public static final int FOUND_SERVER_CODE = 25;
    public static final int FORUM_CODE = 26;
    public static final int QKSMANAGER_CODE = 27;
    public static final int LITTLE_JDXMS_CODE = 28;
    //游戏日志
    public static final int GAME_LOG_CODE = 29;
    //不定制
    public static final int NOCUSTOM_CODE = 0;
    //配置中间界面
    public static final int SELECT_ITEM_ONE = 1;
    public static final int SELECT_ITEM_TWO = 2;
    public static final int SELECT_ITEM_THREE = 3;
}
