/*
 * Callbacks the message presenter uses to drive a list screen: an empty first load, a filled first
 * page, the end of paging, and an appended page.
 */
package cn.mividor.phonekey.business.messagecenter.news;

import cn.mividor.phonekey.bean.netresponsebean.MessageBean;
import cn.mividor.phonekey.view.interfaces.IBaseView;

import java.util.List;

public interface IPushMessageView extends IBaseView {
    //首次加载没有消息
    void showNoMessageView();
    //首次加载有消息，包括第一页消息
    void showDataAndLoadMore(List<MessageBean.MessageSingleBean> data, boolean isNoMoreMessage);
    //已经无更多消息(上滑加载)
    void showNoMoreMessage();
    //显示更多的消息
    void showMoreMessage(List<MessageBean.MessageSingleBean> data, boolean isNoMoreMessage);
}
