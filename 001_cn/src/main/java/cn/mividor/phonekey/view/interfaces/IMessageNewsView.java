/*
 * Declares a paged news list where each data call carries a hasNext flag. Separate methods cover
 * the empty and no-more states.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.MessageNewsBean;

import java.util.List;

public interface IMessageNewsView extends IBaseView {
    String getMessageId();

    void showDataAndLoadMore(List<MessageNewsBean.MessageNewsSingleBean> data,boolean hasNext);
    void showMoreMessage(List<MessageNewsBean.MessageNewsSingleBean> data,boolean hasNext);
    void showNoMessageView();
    void showNoMoreMessage();
}
