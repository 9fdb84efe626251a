package cn.mividor.phonekey.model.interfaces;

import cn.mividor.phonekey.bean.HotActivitiesBean;
import cn.mividor.phonekey.bean.NewDynamicBean;
import cn.mividor.phonekey.bean.PushMessageBean;
import cn.mividor.phonekey.bean.SettingHelperInfo;
import cn.mividor.phonekey.bean.netresponsebean.GameHelperPollNotice;
import cn.mividor.phonekey.bean.netresponsebean.MessageBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.bean.netresponsebean.ServerHelperBean;
import cn.mividor.phonekey.bean.netresponsebean.SettingHelperBean;
import cn.mividor.phonekey.context.PhoneKeyListener;

import java.util.List;

/**
 * Network calls deliver results through listeners. Methods with native, local or DB in their names
 * return their data directly.
 */
public interface IMessageModel {

    void loadNetNews(String accountTokens, int pageNo, PhoneKeyListener<MessageBean> messageListBeanPhoneKeyListener);

    void loadNewDynamicData(PhoneKeyListener<NewDynamicBean> tPhoneKeyListener);

    String loadMessageInfo(List<MessageBean.MessageSingleBean> data);

    void loadNetMessageForNews(String msgType, int pageNo, PhoneKeyListener<MessageBean> messageListBeanPhoneKeyListener);

    /**
     * Reads local messages one page at a time. getNativeMessageCount below gives the total for the
     * same message type, so callers can tell when the last page is reached.
     */
    List<MessageBean.MessageSingleBean> loadNativeMessageList(String msgType, int pageSize, int currentPage);

    int getNativeMessageCount(String msgType);

    void saveMessageList(List<MessageBean.MessageSingleBean> messageList);

    void loadReadMessageLog(String pushClientId, String messageId);

    MessageBean.MessageSingleBean getMessageByCode(String code, String msgType);

    void loadPushContentMessage(String messageId, PhoneKeyListener<PushMessageBean> tPhoneKeyListener);

    /**
     * Deletes local messages by a list of message codes. loadDeteleSelectMessage below takes only
     * the message info from loadMessageInfo and a listener.
     */
    void deleteNativeMessage(List<String> msgCodes);

    void loadDeteleSelectMessage(String messageInfo, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    void saveFaqVersion(String faqVersion);

    void savePushMessageStatus(String status);

    /**
     * Sends the phone token and the helper version. saveHelperToDB, loadLoaclHelperInfo,
     * deleteHelperToDB and loadHelperVersion handle the stored copy.
     */
    void loadHelperInfo(String phoneToken, String faqVersion, PhoneKeyListener<SettingHelperBean> tPhoneKeyListener);

    void saveHelperToDB(List<SettingHelperInfo> helpers);

    List<SettingHelperInfo> loadLoaclHelperInfo();

    void deleteHelperToDB();

    String loadHelperVersion();

    void loadPlayerHelperInfo(String keyword, PhoneKeyListener<ServerHelperBean> tPhoneKeyListener);

    void loadPlayerHelperInfo(String phoneToken, String keyword, PhoneKeyListener<ServerHelperBean> tPhoneKeyListener);

    void loadHotActivitiesData(PhoneKeyListener<HotActivitiesBean> tPhoneKeyListener);

    void loadPollNotice(PhoneKeyListener<GameHelperPollNotice> tPhoneKeyListener);

    /**
     * Despite the get prefix, this returns void, and the count arrives through the listener.
     * getOtherMessageCount works the same way.
     */
    void getSafetyMessageCount(String accountTokens, PhoneKeyListener<NetBaseBean> netBaseBeanNetLoader2KeyListener);

    void getOtherMessageCount(String msgType, PhoneKeyListener<NetBaseBean> netBaseBeanNetLoader2KeyListener);

    String loadPushClientId();
}
