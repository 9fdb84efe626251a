package cn.mividor.phonekey.ui.listener;

/**
 * <p>
 * Description:RecyclerView列表点击接口
 * </P>
 */

public interface RecyelerItemClickListener<T> {

    /**
     *
     * @param t 列表集合中的单例
     * @param position View被点中的位置
     */
    void itemClickCallBack(T t, int position);
}
