/*
 * Holds string tags naming six custom update parameter sets, first through sixth. The private
 * constructor blocks instances, so the class is used only through its constants.
 */
package cn.mividor.phonekey.context;

/**
 * Desc:自定义参数
 */
public class CustomUpdateParamters {
    /**
     * 第一版自定义参数标识
     */
    public static final String CUSTOM_UPDATE_FIRST_TAG = "custom_first_update";
    /**
     * Custom update second tag.
     */
    public static final String CUSTOM_UPDATE_TWO_TAG = "custom_two_update";

    public static final String CUSTOM_THREE_UPDATE = "custom_three_update";

    public static final String CUSTOM_FOUR_UPDATE = "custom_four_update";

    public static final String CUSTOM_FIVE_UPDATE = "custom_five_update";
    public static final String CUSTOM_SIX_UPDATE = "custom_six_update";

    private CustomUpdateParamters() {
    }
}
