/*
 * Loads forum data: the carousel images, the tab list and the forum URL. Every method returns void
 * and hands its result bean to the PhoneKeyListener passed in, which is typed to that bean.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.ForumUrlBean;
import cn.mividor.phonekey.bean.netresponsebean.ForumScrollImageBean;
import cn.mividor.phonekey.bean.netresponsebean.TabListBean;
import cn.mividor.phonekey.context.PhoneKeyListener;

public interface IForumModel {

    /**
     * 请求滚动图片链接
     * @param phoneKeyListener
     */
    void loadForumScrollImage(PhoneKeyListener<ForumScrollImageBean> phoneKeyListener);

    /**
     * 请求论坛帖子分类标题
     * @param phoneKeyListener
     */
    void loadTabList(PhoneKeyListener<TabListBean> phoneKeyListener);

    /**
     * 请求论坛动态URL地址
     * @param listener
     */
    void loadDaoForumUrl(PhoneKeyListener<ForumUrlBean> listener);
}
