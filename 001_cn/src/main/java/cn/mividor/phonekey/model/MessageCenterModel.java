/*
 * Backs the message centre. It handles messages stored locally through DBUtil and MessageInfoDao,
 * a per-account table of flag codes through MessageFlagCodeDao, and the GET_NEW_NEWS network
 * request. The flag table pairs each account token with a highest received code and an is-first
 * marker. saveNewsAndSetFirstToReaded reads the is-first marker that saveMessageCodeNoFirst
 * clears. If the clear ran first, every new message would be stored unread.
 * saveMaxCodeForSameToken reduces a batch of messages to the highest code per token and writes it
 * through updateNewsMaxCode.
 */
package cn.mividor.phonekey.model;

import android.content.Context;

import cn.mividor.phonekey.bean.MessageFlagCode;
import cn.mividor.phonekey.bean.netresponsebean.MessageBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.context.UrlEnum;
import cn.mividor.phonekey.model.datamanger.DataManager;
import cn.mividor.phonekey.model.datamanger.netmanger.NetDataManager;
import cn.mividor.phonekey.model.datamanger.netmanger.NetDataManagerParams;
import cn.mividor.phonekey.model.interfaces.IMessageCenterModel;
import cn.mividor.phonekey.util.db.DBUtil;
import cn.mividor.phonekey.util.db.dao.MessageFlagCodeDao;
import cn.mividor.phonekey.util.db.dao.MessageInfoDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterModel extends BaseModel implements IMessageCenterModel {

    public MessageCenterModel(Context context) {
        super(context);
    }

    // 加载本地消息数据,并返回
    @Override
    public List<MessageBean.MessageSingleBean> loadNativeNews() {
        return DBUtil.getNativeNewsList(context);
    }

    // 清空所有数据
    @Override
    public void cleanNativeNews() {
        DBUtil.deleteAllNews(context);
    }

    // 加载网络信息
    @Override
    public void loadNetNews(String phoneToken, String accountFlag, final PhoneKeyListener<MessageBean> listener) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("device_id", UrlCommonParamters.deviceId);
        maps.put("phone_token", phoneToken);
        maps.put("account_token", accountFlag);
        DataManager<NetDataManagerParams> netDataManager = new NetDataManager();
        // The caller's listener is passed straight through and receives the MessageBean unchanged.
        NetDataManagerParams<MessageBean> params = new NetDataManagerParams<>(context, listener, maps, UrlEnum.GET_NEW_NEWS, MessageBean.class);
        netDataManager.get(params);
    }

    //获取当前的所有的guid，这个是为了把flage对应起来。
    @Override
    public List<MessageFlagCode> loadCodeFlagList() {
        MessageFlagCodeDao dao = new MessageFlagCodeDao(context);

        List<MessageFlagCode> list = dao.findAll();
        return list;
    }

    //组合这些guid，返回给服务器
    @Override
    public String composeAccountAndFlag() {
        String strs = "";
        // loadCodeFlagList runs a fresh dao.findAll on every check and access. For rows (t1, 5)
        // and (t2, 9), the result is t1:5_t2:9, with no underscore after the last pair.
        for (int i = 0; i < loadCodeFlagList().size(); i++) {
            if (i == loadCodeFlagList().size() - 1) {
                strs += loadCodeFlagList().get(i).getAccountToken() + ":" + loadCodeFlagList().get(i).getFlagCode();
            } else {
                strs += loadCodeFlagList().get(i).getAccountToken() + ":" + loadCodeFlagList().get(i).getFlagCode() + "_";
            }
        }
        // With no rows the string stays empty, and null is returned instead.
        if (strs.length() < 1) {
            strs = null;

        }
        return strs;
    }

    @Override
    public void saveNewsList(List<MessageBean.MessageSingleBean> newsList) {
        new MessageInfoDao(context).insertLoadNetNews(newsList);
    }

    // 存入本地的同时将新设备的第一条消息设置为已读状态
    @Override
    public void saveNewsAndSetFirstToReaded(ArrayList<MessageBean.MessageSingleBean> data) {
        // A new DAO is made for each message. Each message's is-first marker is looked up by its
        // own account token, so one batch can mix read and unread inserts.
        for (MessageBean.MessageSingleBean bean : data) {
            if (new MessageFlagCodeDao(context).selectIsFirstByToken(bean.getAcount_token())) {
                // 若为真,说明是新设备,则存入并设置为已读
                new MessageInfoDao(context).insertNewIsReaded(bean);
            } else {
                new MessageInfoDao(context).insertNewNotReaded(bean);
            }

        }
    }

    // 将所有新设备的IsFirst都置为false
    @Override
    public void saveMessageCodeNoFirst() {
        new MessageFlagCodeDao(context).updateAllFirstIsFalse();
    }

    //更新各个token的new的maxcode
    @Override
    public void updateNewsMaxCode(String token, String maxcode) {
        new MessageFlagCodeDao(context).updateCodeByToken(token, maxcode);
    }

    //查询并更新各个token的最大maxcode
    @Override
    public void saveMaxCodeForSameToken(List<MessageBean.MessageSingleBean> newsList) {
        // Maps each account token to the highest code seen so far, stored as a string.
        Map<String, String> maps = new HashMap<>();
        //找到每个token下的最大的
        for (MessageBean.MessageSingleBean item : newsList) {
            // A token not seen yet counts as 0, so a code of 0 or below never creates an entry.
            // Integer.parseInt throws NumberFormatException for a non-numeric code.
            int storedMaxCode = 0;
            if (maps.get(item.getAcount_token()) == null) {
                storedMaxCode = 0;
            } else {
                storedMaxCode = Integer.parseInt(maps.get(item.getAcount_token()));
            }
            // For example, codes 3, 7 and 5 under t1 store 3, then replace it with 7, then ignore
            // 5, leaving t1 mapped to 7.
            if (Integer.parseInt(item.getCode()) > storedMaxCode) {
                maps.put(item.getAcount_token(), item.getCode() + "");
            }
        }

        //更新各个token
        for (String key : maps.keySet()) {
            updateNewsMaxCode(key, maps.get(key));
        }

    }

}
