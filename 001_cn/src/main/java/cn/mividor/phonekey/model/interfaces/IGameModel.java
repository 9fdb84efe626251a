package cn.mividor.phonekey.model.interfaces;

import cn.mividor.phonekey.bean.GameActiveLogInfoBean;
import cn.mividor.phonekey.bean.GameBuyLogInfoBean;
import cn.mividor.phonekey.bean.GameDeadLogInfoBean;
import cn.mividor.phonekey.bean.GameRoleInfoBean;
import cn.mividor.phonekey.context.PhoneKeyListener;

/**
 * The three log queries share one shape: start and end time as Strings, an int page number, server
 * id, token and netUuid. Only the bean type given to the listener differs.
 */
public interface IGameModel {

    void loadGameActiveLog(String startTime, String endTime, int pageNumber, String serverId, String token, String netUuid, PhoneKeyListener<GameActiveLogInfoBean> tPhoneKeyListener);

    void loadGameBuyLog(String startTime, String endTime, int pageNumber, String serverId, String token, String netUuid, PhoneKeyListener<GameBuyLogInfoBean> tPhoneKeyListener);

    void loadGameDeadLog(String startTime, String endTime, int pageNumber, String serverId, String token, String netUuid, PhoneKeyListener<GameDeadLogInfoBean> tPhoneKeyListener);

    /**
     * The role lookup takes a separate set of keys and no time range or page.
     */
    void loadGameRolesByAccountAndServer(String userName, String sn, String signCooe, String bindLoaderId, String accountSecrctStatus, PhoneKeyListener<GameRoleInfoBean> roleInfoBeanPhoneKeyListener);
}
