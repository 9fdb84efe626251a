/*
 * The result side of the server list dialog: it gets either the servers grouped by network type
 * name or a failure message.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.ServerBean;

import java.util.List;
import java.util.Map;

/**
 * 服务器列表弹窗：按网络类型名分组显示服务器，或显示失败原因。
 */
public interface IServerListDialog {

    /**
     * @param map 网络类型名 -> 该类型下的服务器
     */
    void showServerListSuccess(Map<String, List<ServerBean>> map);

    void showServerListFail(String msg);
}
