/*
 * Turns the flat server list returned by AccountModel into network-type groups and tracks which
 * group and which server the dialog's wheels have centred. programLoadGameServer must succeed
 * before the pick methods can do anything useful: it stores the grouped list, and
 * personPickNetType and programGetPickedServer both index into that list, using the index that
 * personPickGameServer records. The view is driven only through IGameServerList, so the dialog
 * never sees the raw response.
 */
package cn.mividor.phonekey.business.gameserverlist;

import android.content.Context;

import cn.mividor.phonekey.bean.netresponsebean.ServerListBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

class GameServerListPresenter extends BasePresenter{
    private IGameServerList view;
    private List<GameServerListDialog.NetTypeBean> netTypeList;
    /**
     * Both indices start at 0, so confirming without moving either wheel returns the first server
     * of the first network type.
     */
    private int currentNetTypeIndex = 0;
    private int currentGameServerIndex = 0;
    private String bussinessType = "";
    private AccountModel accountModel;
    GameServerListPresenter(Context context, IGameServerList view, String bussinessType) {
        super(context);
        this.view = view;
        accountModel = new AccountModel(context);
        this.bussinessType = bussinessType;
    }
    /**
     * 初始化游戏列表
     * @param isShowTestServer
     */
    void programLoadGameServer(boolean isShowTestServer) {
        view.showLoadLayout();
        // The business type given to the constructor goes with every request, reloads included.
        accountModel.loadEveryServerList(String.valueOf(2), isShowTestServer, bussinessType, new PhoneKeyListener<ServerListBean>() {
            @Override
            public void onSuccess(ServerListBean bean) {

                // An empty or missing data list counts as a failure, which leaves the reload
                // control showing.
                if(bean.getData()!=null&&bean.getData().size()>0){

                    // Conversion runs twice, so the stored list and the shown list are separate
                    // objects. They hold the same groups in the same order, which keeps the
                    // positions reported by the wheel valid as indices here.
                    netTypeList = convertServerListBean(bean);
                    view.showNetTypeList(convertServerListBean(bean));
                }else {
                    view.showInitFail();
                }
            }

            @Override
            public void onFail(ServerListBean bean) {
                view.showInitFail();
            }
        });
    }
    /**
     * pos is the wheel's adapter position minus one, so 0 is the first real network type. Nothing
     * happens before a successful load. The server index is not reset here; it changes only when
     * the server wheel reports a pick.
     */
    void personPickNetType(int pos){
        if(netTypeList==null){
            return;
        }
        if(netTypeList.get(pos)!=null){
            currentNetTypeIndex = pos;
            view.showGameServerList(netTypeList.get(pos).getGameServerList());
        }
    }

    /**
     * Groups servers by netTypeCode, keeping the first-seen order of the types and the response
     * order within each type. For example, servers A (type 1), B (type 2) and C (type 1) give
     * [type 1: A, C] and [type 2: B]. A type's name comes from its first server.
     */
    private List<GameServerListDialog.NetTypeBean> convertServerListBean(ServerListBean bean){
        List<GameServerListDialog.NetTypeBean> returnList = new ArrayList<>();
        for(ServerListBean.ServerBean serverBean:bean.getData()){
            GameServerListDialog.NetTypeBean netTypeBean = new GameServerListDialog.NetTypeBean();
            netTypeBean.setNetTypeCode(serverBean.getNetTypeCode());
            netTypeBean.setNetTypeName(serverBean.getNetTypeName());
            GameServerListDialog.GameServerBean gameServerBean = new GameServerListDialog.GameServerBean();
            gameServerBean.setCode(serverBean.getCode());
            gameServerBean.setServerName(serverBean.getServerName());
            // indexOf relies on NetTypeBean.equals, so a new bean with a code already in the list
            // finds that existing group.
            int index = returnList.indexOf(netTypeBean);
            if(index==-1){
                List<GameServerListDialog.GameServerBean> gameServer = new ArrayList<>();
                gameServer.add(gameServerBean);
                netTypeBean.setGameServerList(gameServer);
                returnList.add(netTypeBean);
            }else {
                returnList.get(index).getGameServerList().add(gameServerBean);
            }
        }
        return returnList;
    }
    public void personPickGameServer(int currentGameServerIndex) {
        this.currentGameServerIndex = currentGameServerIndex;
    }

    /**
     * Builds a fresh ServerBean from the chosen type's code and name and the chosen server's code
     * and name. It needs a successful load, since netTypeList is read without a null check.
     */
    public ServerListBean.ServerBean programGetPickedServer() {
        ServerListBean.ServerBean server = new ServerListBean.ServerBean();
        GameServerListDialog.NetTypeBean nettype = netTypeList.get(currentNetTypeIndex);
        server.setNetTypeCode(nettype.getNetTypeCode());
        server.setNetTypeName(nettype.getNetTypeName());
        GameServerListDialog.GameServerBean gameserver = nettype.getGameServerList().get(currentGameServerIndex);
        server.setCode(gameserver.getCode());
        server.setServerName(gameserver.getServerName());
        return server;
    }

}
