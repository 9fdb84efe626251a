/*
 * Lists app functions, each pairing a numeric id with a display name and an icon URL. fromId maps
 * a server-side id back to a constant. Ids are not unique, so a lookup returns whichever matching
 * constant is declared first.
 */
package cn.mividor.phonekey.context;

public enum FunctionEnum {

    CHANGE_QKS(8, "更换乾坤锁", "https://img.example/app/action-icon/icon-bgqks.png"),
    CHILD_QKS_MANGER(9, "子乾坤管理", "https://img.example/app/action-icon/icon-zqksgl.png"),
    ACCOUNT_AUTH_PHONE(10, "认证手机", "https://img.example/app/action-icon/icon-rzsj.png"),
    ACCOUNT_FIND_PASSWORD(13, "修改找回密码", "https://img.example/app/action-icon/icon_xgzhmm.png"),
    FIND_PHONE_BIND_ACCOUNT(12, "手机号绑定账号查询", "https://img.example/app/action-icon/icon_find_phone_bind.png"),
    FIND_QKS_BIND_ACCOUNT(6, "乾坤锁绑定账号查询", "https://img.example/app/action-icon/icon_find_qks_bind_account.png"),
    /**
     * Shares id 6 with FIND_QKS_BIND_ACCOUNT, so fromId(6) always returns FIND_QKS_BIND_ACCOUNT,
     * never this constant.
     */
    FIND_QKS_BIND_ACCOUNT_QUICK(6, "乾坤锁绑定", "https://img.example/app/action-icon/icon-qksbd.png"),
    /**
     * Shares id 1000 with LOGIN_TURN_TAG; being declared earlier, it is what fromId(1000) returns.
     */
    STATE_QR(1000, "二维码状态", "https://img.example/app/action-icon/icon_qrcode_state.png"),
    STATE_QKS(1001, "手机乾坤锁状态", "https://img.example/app/action-icon/icon_qks_state.png"),
    ACCOUNT_MANAGER(11, "账号管理", "https://img.example/app/action-icon/icon-zhgl.png"),
    ACCOUNT_MANAGER_GROUP(1010, "账号分组", "https://img.example/app/action-icon/icon_account_manager_group.png"),
    ACCOUNT_MANAGER_ADD(1011, "添加账号", "https://img.example/app/action-icon/icon_account_manager_add.png"),
    ACCOUNT_MANAGER_LOGOUT(1012, "账号注销", "https://img.example/app/action-icon/icon_account_manager_logout.png"),
    ACCOUNT_MANAGER_REMARK(1013, "账号备注", "https://img.example/app/action-icon/icon_account_manager_remark.png"),

    /**
     * Has no icon URL, like LOGIN_TURN_TAG.
     */
    SCAN_QR_CODE(1400, "扫一扫", ""),

    DKD_FORUM(22, "道可道论坛", "https://img.example/app/action-icon/icon-dkd.png"),
    PLAYER_RANKING(28, "玩家排行榜", "https://img.example/app/action-icon/icon_wjpaihangbang.png"),
    WD_OFFICIAL_WEBSITE(27, "问道官网", "https://img.example/app/action-icon/icon_wdgw.png"),
    QBZ(23, "奇宝斋", "https://img.example/app/action-icon/icon-qbz.png"),
    WD_KDB(26, "问道口袋版", "https://img.example/app/action-icon/icon_wdkoudaiban.png"),
    GAME_LOG(1200, "游戏日志", "https://img.example/app/action-icon/icon_game_log.png"),
    SELF_UNBLOCK(2, "自助解封", "https://img.example/app/action-icon/icon_self_unlockly.png"),
    SELF_CLOSED(1, "自助封停", "https://img.example/app/action-icon/icon_self_clourse.png"),
    MODIFY_GAME_PASSWORD(4, "修改游戏密码", "https://img.example/app/action-icon/icon_modify_password.png"),
    WD_YBS(3, "问道元宝锁", "https://img.example/app/action-icon/icon_wendao_acer.png"),
    ONLINE_SERVICE(14, "在线客服", "https://img.example/app/action-icon/icon-zxkf.png"),
    SERVICE_PHONE(15, "客服电话", "https://img.example/app/action-icon/icon-kfdh.png"),
    SERVICE_FAQ(16, "客服FAQ", "https://img.example/app/action-icon/icon-kffaq.png"),
    WORK_ORDER_CUSTOM(17, "工单定制", "https://img.example/app/action-icon/icon-gddz.png"),
    SERVER_FIND_BACK(18, "找回服务器", "https://img.example/app/action-icon/icon-zhfwq.png"),
    FIND_BACK_ACCOUNT(19, "找回账号", "https://img.example/app/action-icon/icon-zhzh.png"),
    STOLEN_FIND_BACK(20, "被盗找回", "https://img.example/app/action-icon/icon-bdzh.png"),
    GAME_DYNAMIC(5, "游戏动态", "https://img.example/app/action-icon/icon-yxdt.png"),
    GAME_UNLOCK(21, "游戏解封", "https://img.example/app/action-icon/icon-yxjf.png"),

    /**
     * Reachable only by name, since fromId(1000) stops at STATE_QR.
     */
    LOGIN_TURN_TAG(1000, "登录跳转", "");


    private int id;
    private String icon;
    private String name;

    /**
     * Arguments come in the order id, name, icon, which differs from the field order; swapping the
     * two strings in a constant would silently swap label and icon.
     */
    FunctionEnum(int id, String name, String icon) {
        this.id = id;
        this.icon = icon;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans values() in declaration order and returns the first match, or null for an unknown id:
     * no constant uses 7, so fromId(7) returns null.
     */
    public static FunctionEnum fromId(int id) {

        for (FunctionEnum type : FunctionEnum.values()) {
            if (type.getId() == id) {
                return type;
            }
        }
        return null;
    }

}
