/*
 * Lists the callbacks the presenter uses to move the server picker between the loading, failure
 * and content states and to fill its two wheels.
 */
package cn.mividor.phonekey.business.gameserverlist;

import java.util.List;

public interface IGameServerList {
    /**
     * 显示loading
     */
    void showLoadLayout();

    /**
     * 显示初始化失败
     */
    void showInitFail();

    /**
     * 显示服的类型
     * @param netTypeList
     */
    void showNetTypeList(List<GameServerListDialog.NetTypeBean> netTypeList);

    /**
     * 显示游戏服列表
     * @param gameServerList
     */
    void showGameServerList(List<GameServerListDialog.GameServerBean> gameServerList);
}
