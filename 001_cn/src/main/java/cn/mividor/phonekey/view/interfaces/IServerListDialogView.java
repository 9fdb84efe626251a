package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.ServerBean;

/**
 * 服务器列表弹窗的回调：弹窗建好界面后请求列表，确认时交回选中的服务器。
 */
public interface IServerListDialogView {

    /**
     * 弹窗界面已建好，请求服务器列表
     */
    void programServerList();

    /**
     * 点击确定；未选择服务器时为 null
     */
    void personSelectServer(ServerBean serverBean);
}
