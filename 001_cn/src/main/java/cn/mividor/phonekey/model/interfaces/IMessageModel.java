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

    void loadNetNews(String accountName, int index, PhoneKeyListener<MessageBean> messageListBeanPhoneKeyListener);

    void loadNewDynamicData(PhoneKeyListener<NewDynamicBean> tPhoneKeyListener);

    String loadMessageInfo(List<MessageBean.MessageSingleBean> selectedMessage);

    void loadNetMessageForNews(String accountName, int index, PhoneKeyListener<MessageBean> messageListBeanPhoneKeyListener);

    /**
     * Reads local messages one page at a time. getNativeMessageCount below gives the total for the
     * same account, so callers can tell when the last page is reached.
     */
    List<MessageBean.MessageSingleBean> loadNativeMessageList(String accountName, int mPage, int pageSize);

    int getNativeMessageCount(String accountName);

    void saveMessageList(List<MessageBean.MessageSingleBean> messageList);

    void loadReadMessageLog(String messageId, String accountName);

    MessageBean.MessageSingleBean getMessageByCode(String nativeCode, String mainAccount);

    void loadPushContentMessage(String messageId, PhoneKeyListener<PushMessageBean> tPhoneKeyListener);

    /**
     * Deletes local messages by a list of ids. loadDeteleSelectMessage below takes only an account
     * name and a listener.
     */
    void deleteNativeMessage(List<String> messageId);

    void loadDeteleSelectMessage(String accountName, PhoneKeyListener<NetBaseBean> netBaseBeanPhoneKeyListener);

    void saveFaqVersion(String faqVersion);

    void savePushMessageStatus(String pushStatus);

    /**
     * Sends the MD5 and version of the helper file. saveHelperToDB, loadLoaclHelperInfo,
     * deleteHelperToDB and loadHelperVersion handle the stored copy.
     */
    void loadHelperInfo(String fileMD5, String fileVersion, PhoneKeyListener<SettingHelperBean> tPhoneKeyListener);

    void saveHelperToDB(List<SettingHelperInfo> helpers);

    List<SettingHelperInfo> loadLoaclHelperInfo();

    void deleteHelperToDB();

    String loadHelperVersion();

    void loadPlayerHelperInfo(String accountName, PhoneKeyListener<ServerHelperBean> tPhoneKeyListener);

    void loadPlayerHelperInfo(String phoneToken, String keyword, PhoneKeyListener<ServerHelperBean> tPhoneKeyListener);

    void loadHotActivitiesData(PhoneKeyListener<HotActivitiesBean> tPhoneKeyListener);

    void loadPollNotice(PhoneKeyListener<GameHelperPollNotice> tPhoneKeyListener);

    /**
     * Despite the get prefix, this returns void, and the count arrives through the listener.
     * getOtherMessageCount works the same way.
     */
    void getSafetyMessageCount(String accountName, PhoneKeyListener<NetBaseBean> netBaseBeanNetLoader2KeyListener);

    void getOtherMessageCount(String accountName, PhoneKeyListener<NetBaseBean> netBaseBeanNetLoader2KeyListener);

    String loadPushClientId();
}
