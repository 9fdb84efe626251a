/*
 * The view contract of the share panel: it shows the channels, hides the panel, gives back the
 * current channel and shows error toasts.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.netresponsebean.ShareChannelsBean;
import cn.mividor.phonekey.thirdparty.share.ShareContent;

/**
 * 分享面板
 */
public interface IShareView extends IBaseView {

    void showShareView(ShareChannelsBean channels);

    void hideShareView();

    ShareContent.ShareChannel getCurrentChannel();

    void showErrorToast(String msg);
}
