/*
 * Builds request parameters for game-account queries and hands them to requesNetwork with the
 * caller's listener, which receives the parsed result. Every request carries the device id from
 * UrlCommonParamters plus the account and phone tokens. The three log loaders send the same seven
 * parameters and differ only in endpoint and result type. All four methods pass true as the last
 * requesNetwork argument.
 */
package cn.mividor.phonekey.model;

import android.content.Context;

import cn.mividor.phonekey.bean.GameActiveLogInfoBean;
import cn.mividor.phonekey.bean.GameBuyLogInfoBean;
import cn.mividor.phonekey.bean.GameDeadLogInfoBean;
import cn.mividor.phonekey.bean.GameRoleInfoBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.context.UrlEnum;
import cn.mividor.phonekey.model.interfaces.IGameModel;

import java.util.HashMap;

public class GameModel extends BaseModel implements IGameModel {


    public GameModel(Context context) {
        super(context);
    }

    /**
     * 通过accountToken和serverId获取该账号在这个区服中的角色
     * @param phoneToken
     * @param accountToken
     * @param serverId
     * @param checkCode
     * @param checkCodeCookie
     * @param listener
     */
    @Override
    public void loadGameRolesByAccountAndServer(String phoneToken, String accountToken, String serverId, String checkCode, String checkCodeCookie, PhoneKeyListener<GameRoleInfoBean> listener) {
        // The role lookup is the only request here that sends server_id, check_code and
        // check_code_cookie; the log requests name the server by serverName instead.
        HashMap<String,String> map=new HashMap<>();
        map.put("device_id",UrlCommonParamters.getDeviceId());
        map.put("account_token",accountToken);
        map.put("phone_token",phoneToken);
        map.put("server_id",serverId);
        map.put("check_code_cookie",checkCodeCookie);
        map.put("check_code",checkCode);
        requesNetwork(listener,map, UrlEnum.ROLE_LEVEL_AND_NAME,GameRoleInfoBean.class,true);
    }

    /**
     * 获取游戏消费日志
     * @param phoneToken
     * @param gid
     * @param distId
     * @param date
     * @param accountToken
     * @param serverName
     * @param listener
     */
    @Override
    public void loadGameBuyLog(String phoneToken, String gid, int distId, String date, String accountToken, String serverName, PhoneKeyListener<GameBuyLogInfoBean> listener) {
        HashMap<String,String> map=new HashMap<>();
        map.put("device_id",UrlCommonParamters.getDeviceId());
        map.put("account_token",accountToken);
        map.put("phone_token",phoneToken);
        map.put("gid",gid);
        map.put("date",date);
        // The int distId becomes a decimal string by concatenation, so 12 becomes "12". The wire
        // key is lowercase distid, while serverName keeps its camel case.
        map.put("distid",""+distId);
        map.put("serverName",serverName);
        requesNetwork(listener,map,UrlEnum.GAME_COST_BUY_LOG,GameBuyLogInfoBean.class,true);
    }

    /**
     * 获取游戏账号活跃日志
     * @param phoneToken
     * @param gid
     * @param distId
     * @param date
     * @param accountToken
     * @param serverName
     * @param listener
     */
    @Override
    public void loadGameActiveLog(String phoneToken, String gid, int distId, String date, String accountToken, String serverName, PhoneKeyListener<GameActiveLogInfoBean> listener) {
        HashMap<String,String> map=new HashMap<>();
        map.put("device_id",UrlCommonParamters.getDeviceId());
        map.put("account_token",accountToken);
        map.put("phone_token",phoneToken);
        map.put("gid",gid);
        map.put("date",date);
        map.put("distid",""+distId);
        map.put("serverName",serverName);
        // Same seven parameters as loadGameBuyLog; only the endpoint and the result type differ.
        requesNetwork(listener,map,UrlEnum.GAME_ROLE_ACTIVE_LOG,GameActiveLogInfoBean.class,true);
    }

    /**
     * 获取游戏账号被封号的日志
     * @param phoneToken
     * @param gid
     * @param distId
     * @param date
     * @param accountToken
     * @param serverName
     * @param listener
     */
    @Override
    public void loadGameDeadLog(String phoneToken, String gid, int distId, String date, String accountToken, String serverName, PhoneKeyListener<GameDeadLogInfoBean> listener) {
        HashMap<String,String> map=new HashMap<>();
        map.put("device_id",UrlCommonParamters.getDeviceId());
        map.put("account_token",accountToken);
        map.put("phone_token",phoneToken);
        map.put("gid",gid);
        map.put("date",date);
        map.put("distid",""+distId);
        map.put("serverName",serverName);
        // Again the same parameter set as the other two log loaders, sent to the dead-log endpoint
        // and parsed into GameDeadLogInfoBean.
        requesNetwork(listener,map,UrlEnum.GAME_ROLE_DEAD_LOG,GameDeadLogInfoBean.class,true);
    }
}
