/*
 * Supports self-service account suspension. It reads the locally stored accounts, gets the game's
 * server list and submits a suspension with a server id and a reason. The server list is cached
 * behind a weak reference, so the cache is used while it survives and a network fetch runs once it
 * has been cleared. The network calls go through NetDataManager and answer through
 * PhoneKeyListener callbacks.
 */
package cn.mividor.phonekey.model;

import android.content.Context;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.bean.netresponsebean.ServerListBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.context.UrlEnum;
import cn.mividor.phonekey.model.datamanger.DataManager;
import cn.mividor.phonekey.model.datamanger.netmanger.NetDataManager;
import cn.mividor.phonekey.model.datamanger.netmanger.NetDataManagerParams;
import cn.mividor.phonekey.model.interfaces.ISelfClosureModel;
import cn.mividor.phonekey.util.db.DBUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName:SelfClosureModel
 */

public class SelfClosureModel extends BaseModel implements ISelfClosureModel {

    private DataManager<NetDataManagerParams> dataManager;
    /**
     * Last fetched server list, held weakly so the garbage collector may drop it; once it is
     * cleared, the next loadServerList call fetches the list again.
     */
    private WeakReference<ServerListBean> serverMemory;

    public SelfClosureModel(Context context) {
        super(context);
    }

    /**
     * 获取账户列表
     *
     * @return
     */
    @Override
    public List<AccountInfo> loadAccountList() {
        // A synchronous read from the local database through DBUtil; it makes no network request.
        return DBUtil.getAccountInfos(context);
    }

    /**
     * 获取服务器列表（优先使用内存缓存，否则网络请求）
     */
    @Override
    public void loadServerList(final PhoneKeyListener<ServerListBean> listener) {
// On a cache hit the listener is called synchronously before this method returns; otherwise it is
// called later from the network callback.
if (serverMemory!=null&&serverMemory.get()!=null) {
    listener.onSuccess(serverMemory.get());
}else{
    HashMap<String, String> maps = new HashMap<>();
    // game_id is fixed at "2" for this request.
    maps.put("game_id", "2");
    maps.put("device_id", UrlCommonParamters.deviceId);
    DataManager<NetDataManagerParams> manager = new NetDataManager();
    NetDataManagerParams<ServerListBean> params = new NetDataManagerParams<ServerListBean>(context,
            new PhoneKeyListener<ServerListBean>() {
                @Override
                public void onSuccess(ServerListBean serverListBean) {
                    // Only a successful response is cached; a failure leaves serverMemory as it
                    // was.
                    serverMemory=new WeakReference<ServerListBean>(serverListBean);
                    listener.onSuccess(serverListBean);
                }

                @Override
                public void onFail(ServerListBean serverListBean) {
                    listener.onFail(serverListBean);
                }
            }, maps, UrlEnum.SERVER_GETLIST, ServerListBean.class);
    manager.get(params);
}
    }

    /**
     * 提交自助封停（网络请求）
     *
     * @param serverId
     * @param reason
     */
    @Override
    public void loadClosureMessage(String phonetoken, String accountToken, int serverId, String reason, final PhoneKeyListener<String> listener) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("device_id", UrlCommonParamters.deviceId);
        maps.put("phone_token", phonetoken);
        maps.put("account_token", accountToken);
        // serverId is sent as its decimal string, so 15 becomes "15".
        maps.put("server_id", serverId + "");
        maps.put("reason", reason);
        dataManager = new NetDataManager();
        NetDataManagerParams<NetBaseBean> netBaseBeanNetDataManagerParams =
                new NetDataManagerParams<NetBaseBean>(context, new PhoneKeyListener<NetBaseBean>() {
                    @Override
                    public void onSuccess(NetBaseBean netBaseBean) {
                        // Both outcomes pass on only the server's error_message text.
                        listener.onSuccess(netBaseBean.getError_message());
                    }

                    @Override
                    public void onFail(NetBaseBean netBaseBean) {
                        listener.onFail(netBaseBean.getError_message());
                    }
                }, maps, UrlEnum.ACCOUNT_SUSPEND, NetBaseBean.class);
        netBaseBeanNetDataManagerParams.setIsNeedLoading(true);
        dataManager.get(netBaseBeanNetDataManagerParams);

    }
}
