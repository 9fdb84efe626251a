/*
 * Callbacks a safety-message detail screen gives its presenter: toasts, closing itself, a loading
 * indicator, and a one-item list carrying the message code and account token.
 */
package cn.mividor.phonekey.business.messagecenter.safety;

import cn.mividor.phonekey.bean.netresponsebean.MessageBean;
import cn.mividor.phonekey.view.interfaces.IBaseView;

import java.util.List;

public interface IMessageSafetyDetailView extends IBaseView {
    public void showMessage(String message);
    public void finish();
    public List<MessageBean.MessageSingleBean> getMessageList();
    public void showLoading();
    public void hideLoading();
}
