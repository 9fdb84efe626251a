package cn.mividor.phonekey.model.interfaces;

import cn.mividor.phonekey.bean.GameActiveLogInfoBean;
import cn.mividor.phonekey.bean.GameBuyLogInfoBean;
import cn.mividor.phonekey.bean.GameDeadLogInfoBean;
import cn.mividor.phonekey.bean.GameRoleInfoBean;
import cn.mividor.phonekey.context.PhoneKeyListener;

/**
 * The three log queries share one shape: phone token, gid, an int dist id, date, account token
 * and server name. Only the bean type given to the listener differs.
 */
public interface IGameModel {

    void loadGameActiveLog(String phoneToken, String gid, int distId, String date, String accountToken, String serverName, PhoneKeyListener<GameActiveLogInfoBean> tPhoneKeyListener);

    void loadGameBuyLog(String phoneToken, String gid, int distId, String date, String accountToken, String serverName, PhoneKeyListener<GameBuyLogInfoBean> tPhoneKeyListener);

    void loadGameDeadLog(String phoneToken, String gid, int distId, String date, String accountToken, String serverName, PhoneKeyListener<GameDeadLogInfoBean> tPhoneKeyListener);

    /**
     * The role lookup takes a separate set of keys and no gid, dist id or date.
     */
    void loadGameRolesByAccountAndServer(String phoneToken, String accountToken, String serverId, String checkCode, String checkCodeCookie, PhoneKeyListener<GameRoleInfoBean> roleInfoBeanPhoneKeyListener);
}
