package cn.mividor.phonekey.model.interfaces;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.netresponsebean.ServerListBean;
import cn.mividor.phonekey.context.PhoneKeyListener;

import java.util.List;

/**
 * 自助封号模块接口
 */
public interface ISelfClosureModel {


    /**
     * 从本地数据库读取account目录下所有account
     */
    List<AccountInfo> loadAccountList();

    /**
     * 获取游戏服务器列表
     */
    void loadServerList(PhoneKeyListener<ServerListBean> serverListListener);

    /**
     * 提交自助封号的必要信息，提交自助封号请求
     */
    void loadClosureMessage(String phoneToken, String accountToken, int serverId, String reason, PhoneKeyListener<String> selfStopListener);
}
