/*
 * Default picker values: type ALL, an ARGB theme colour, two wheel text colours, and a wheel text
 * size of 12.
 */
package cn.mividor.phonekey.ui.timepaker;

public class DefaultConfig {
    public static final Type TYPE = Type.ALL;
    public static final int COLOR = 0xFF26A7C3;
    public static final int TV_SIZE = 12;
    public static final int TV_NORMAL_COLOR = 0xFF999999;
    public static final int TV_SELECTOR_COLOR = 0xFF669999;

    private DefaultConfig() {
    }
}
