/*
 * Enum that pairs each constant with a fixed string key, given through the single constructor and
 * read back with getKey. The banner comments only group the constants, and nothing in the enum
 * treats the groups differently. The key is the stored string, not the constant name:
 * ACCOUNT_NAME.getKey() returns "sub_account_name" and BACKGROUD_DRAWABLE.getKey() returns
 * "image", so name() cannot stand in for getKey().
 */
package cn.mividor.phonekey.context;

public enum SharepreferenceEnum {
    //********************************* start post data *******************************

    ACCOUNT_TOKEN("account_token"),
    ACCOUNT_NAME("sub_account_name"),
    MSG_STATE("msg_state"),
    /**
     * The key string is spelled differently from the constant name. A value stored under it is
     * found only with this exact spelling, so changing the string would leave existing data
     * unread.
     */
    VERIFICATION_CODE("verifcationCode"),
    QR_ACTIVATE("qr_activate"),
    PHONE_NUM_MASK("phone_num_mask"),
    EKEY_BIND("ekey_bind"),
    PHONE_TOKEN("phone_token"),
    HELPER_VERSION("helper_version"),
    PHONE_TIME_OFFSET("phone_time_offset"),//手机时间与服务器时间的时间差
    PHONE_NUMBER("phone_number"),
    PUSH_CLIENT_ID("push_client_id"),
    NOTIFYID_QBZ("qbz"),
    GUESTURE_LOCK("guesture_lock"),
    ERROR_NUMBER("error_number"),
    REMARK_NAME("remark_name"),
    NOTIFYID_WDXMS("wdxms"),
    /**
     * These three keys are upper case, unlike the rest, and keys are matched exactly as written.
     */
    POLL_PICTURES_URLS("POLL_PICTURES_URLS"), //活动图片集合
    POLL_PICTURES_CLICKURLS("POLL_PICTURES_CLICKURLS"), //活动点击跳转地址集合
    POLL_PICTURES_VERSION("POLL_PICTURES_VERSION"),//活动图片集合版本信息

//********************************* end post data *******************************

//********************************* start disk data *******************************

    BACKGROUD_DRAWABLE("image"),
    SKIN_STATUS("skin_status"),
    BIND_TIME("bindtime"),
    MESSAGE_MAX_CODE("account_maxcode"),
    SKIN_TAG_CODE_FOR_NET("skin_current_tag_code_for_net"), //使用从服务器下载的皮肤标识码
    CURRENT_SKIN_PATH_FOR_NET("skin_path_for_net_skin"), //当前图片路径

//********************************* end disk data ********************************

//********************************* start failure fast  ********************************

    SELF_OPEN_QKS_ERROR("self_open_qks_error"),
    SELF_OPEN_QKS_MASSAGE("self_open_qks_massage"),
    SKIN_DOWNLOADING_TAG("skin_downloading_tag"),
    ADVERT_LAST_TIME("advert_last_time"),//上次广告更新时间
    /**
     * The key has a suffix beyond the constant name. If the suffix changes, code reads under a
     * fresh key, and values stored under the old string are no longer found.
     */
    CUSTOM_UPDATE_TAG("custom_update_tag_20180808"),//区分老版本
    AVERT_DILOG_TAG("avert_dilog_tag"),//区分老版本
    ACCOUNT_SELECT_MARKER("account_select_marker"),//上次选择的角色区别
    GROUP_SELECT_MARKER("group_select_marker"),//上次选择的组区别
    PUSH_NEW_CODE("push_news_code"),
    PUSH_OTHER_CODE("push_other_code"),


    // 1 表示开启 0 表示关闭
    PUSH_MESSAGE_STATUS("push_message_status"),

    ASSISTANT_STOP_TIME("assistant_stop_time"),
    DELETE_OLD_REG_ID("delete_old_reg_id"),
    MULTI_OPEN_TIME_TAG("multi_open_time_tag"),
    MULTI_OPEN_MSG_TAG("multi_open_msg_tag"),

    //push推送厂商
    PUSH_VENDOR("push_vendor"),

    // 游戏快捷功能版本号
    SHORTCUT_FUNCTION_VERSION("shortcut_function_version"),
    // 游戏快捷功能默认分组
    SHORTCUT_FUNCTION_DEFAULT("shortcut_function_default"),
    // 首次启动app标签
    FIRST_START_APP("first_start_app"),
    // 展示快捷功能引导
    SHOW_GUIDE_PAGE("show_guide_page"),
    //显示打开通知权限弹框
    SHOW_OPEN_PUSH_DIALOG("show_open_push_dialog"),
    //显示未同意服务条款弹框
    SHOW_SERVICE_TERMS_DIALOG("show_service_terms_dialog"),
    //获取当前用户的账户ID
    GET_ACCOUNT_ID("get_account_id"),
    //多账号认证登录-操作Token
    MULTIPLE_ACCOUNT_LOGIN_TOKEN("multiple_account_login_token"),
    //多选登录的申请组Id
    MULTIPLE_LOGIN_GROUP_ID("multiple_login_group_id"),
    //多选登录的账号操作信息
    ACCOUNT_LOGIN_OPERATE_INFO("account_login_operate_info"),
    //游戏助手功能版本号
    GAME_ASSISTANT_FUNCTION_VERSION("game_assistant_function_version"),
    //游戏快捷方式功能默认分组
    GAME_ASSISTANT_FUNCTION_LIST("game_assistant_function_list"),
    //隐私协议弹框版本
    PRIVACY_AGREEMENT_VERSION("privacy_agreement_version"),
    /**
     * The lone semicolon ends the constant list, so new keys go above it, each followed by a
     * comma.
     */
    ;

    SharepreferenceEnum(String sharepreference){
        this.sharepreference=sharepreference;
    }

    public String getKey(){
        return sharepreference;
    }

    /**
     * Assigned only in the constructor. Every key in the list is a distinct string, and a
     * duplicate would make two constants read and write the same entry.
     */
    private String sharepreference;
}
