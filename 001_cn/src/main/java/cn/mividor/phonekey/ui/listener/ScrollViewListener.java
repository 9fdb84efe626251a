package cn.mividor.phonekey.ui.listener;

/**
 * <p>
 * Description:ScrollView滚动界面接口
 * </P>
 */

public interface ScrollViewListener {
    /**
     * ScrollView的滚动值发生改变时
     * @param y Y滚动值
     */
    void onScrollChanged(int y);

    /**
     * ScrollView滚动到了底部时
     */
    void onScrollBottom();
}
