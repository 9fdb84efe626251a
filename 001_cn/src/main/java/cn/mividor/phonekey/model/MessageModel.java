/*
 * Backs the message, help-center and push features with three kinds of storage: server calls, a
 * local database and key-value settings. Server calls go through two inherited helpers:
 * requestForRetrofit takes a call built by RetrofitHelper.api(), a listener and a response class,
 * while requesNetwork takes a parameter map and a UrlEnum endpoint. Local messages and help
 * entries are read and written through DBUtil or a new MessageInfoDao or SettingHelperDao made on
 * each call, so no database object is held in a field. Push ids, vendor, message status, FAQ
 * version and a deletion marker live in settings keyed by SharepreferenceEnum, each with its own
 * save and read methods. Several push calls pass listeners with empty bodies, so their results are
 * discarded.
 */
package cn.mividor.phonekey.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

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
import cn.mividor.phonekey.context.SharepreferenceEnum;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.context.UrlEnum;
import cn.mividor.phonekey.model.datamanger.retrofit.RetrofitHelper;
import cn.mividor.phonekey.model.interfaces.IMessageModel;
import cn.mividor.phonekey.util.db.DBUtil;
import cn.mividor.phonekey.util.db.dao.MessageInfoDao;
import cn.mividor.phonekey.util.db.dao.SettingHelperDao;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageModel extends BaseModel implements IMessageModel {

    /**
     * Request parameter names. Endpoints spell the same idea differently, e.g. osType here versus
     * os_type in loadHelperInfo.
     */
    private static final String OSTYPE = "osType";
    private static final String CLIENTID = "clientId";
    private static final String TOKEN = "token";
    /**
     * Sent as the client id in each push request below, whatever id is stored in settings.
     */
    public static final String PUSH_CLIENT_ID_VALUES = "YOUR_PUSH_CLIENT_ID";
    private static final String GAME_ID = "game_id";

    public static final String DEVICE_ID = "device_id";
    public static final String PHONE_TOKEN = "phone_token";
    public static final String APP_VERSION = "app_version";
    public static final String ACCOUNT_TOKEN = "account_token";

    public MessageModel(Context context) {
        super(context);
    }

    /**
     * 分页读取本地消息
     */
    @Override
    public List<MessageBean.MessageSingleBean> loadNativeMessageList(String msgType,int pageSize,int currentPage) {
        // Paging and type filtering are handled by DBUtil. Results hold the given message type
        // only.
        return DBUtil.getNativeMessageList(context,msgType,pageSize,currentPage);
    }

    @Override
    public void loadNetNews(String accountTokens, final int pageNo, final PhoneKeyListener<MessageBean> listener) {
        // The page number is sent as text, so pageNo 3 goes out as "3". The reply is parsed into
        // MessageBean and handed to the listener.
        requestForRetrofit(RetrofitHelper.api().getMessage(accountTokens, String.valueOf(pageNo)),listener,MessageBean.class);
    }

    @Override
    public void getSafetyMessageCount(String accountTokens, PhoneKeyListener<NetBaseBean> listener) {
        requestForRetrofit(RetrofitHelper.api().getSafetyMessageCount(accountTokens),listener,NetBaseBean.class);

    }

    @Override
    public void getOtherMessageCount(String msgType, PhoneKeyListener<NetBaseBean> listener) {
        // Asks the server, unlike getNativeMessageCount, which only counts local rows of the given
        // type.
        requestForRetrofit(RetrofitHelper.api().getOtherMessageCount(msgType),listener,NetBaseBean.class);
    }

    @Override
    public int getNativeMessageCount(String msgType) {
        return DBUtil.getNativeMessageCount(context,msgType);
    }

    @Override
    public void saveMessageList(List<MessageBean.MessageSingleBean>data) {
        // A new DAO is built with the model's context on each call.
        new MessageInfoDao(context).saveMessageList(data);
    }

    @Override
    public void deleteHelperToDB() {
        // Removes every help entry the SettingHelperDao holds, so loadLoaclHelperInfo returns only
        // what is saved after this call.
        new SettingHelperDao(context).deleteAll();
    }

    @Override
    public void saveFaqVersion(String faqVersion) {
        // Stored under HELPER_VERSION. loadHelperVersion reads the same key back.
        saveSystemData(SharepreferenceEnum.HELPER_VERSION, faqVersion);
    }

    /**
     * 读取本地帮助中心问题列表
     */
    @Override
    public List<SettingHelperInfo> loadLoaclHelperInfo() {
        return new SettingHelperDao(context).findAll();
    }

    @Override
    public String loadHelperVersion() {
        return getSystemData(SharepreferenceEnum.HELPER_VERSION);
    }

    @Override
    public void loadHelperInfo(String phoneToken, String faqVersion, PhoneKeyListener<SettingHelperBean> listener) {
        // The caller supplies the FAQ version; it is sent to the server as faq_version, alongside
        // the device id from UrlCommonParamters.
        HashMap<String, String> params = new HashMap<>();
        params.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        params.put(PHONE_TOKEN, phoneToken);
        params.put("faq_version", faqVersion);
        params.put("os_type", "android");
        requesNetwork(listener, params, UrlEnum.SETTING_HELPER, SettingHelperBean.class);
    }

    @Override
    public void saveHelperToDB(List<SettingHelperInfo> list) {
        new SettingHelperDao(context).insertList(list);
    }
    /**
     * 读取游戏问题动态
     */
    @Override
    public void loadPollNotice(final PhoneKeyListener<GameHelperPollNotice> listener) {
        // The fixed argument "2" matches the value that loadHotActivitiesData and
        // loadNewDynamicData send as game_id.
        requestForRetrofit(RetrofitHelper.api().getGameDynamic("2"),listener,GameHelperPollNotice.class);
    }
    @Override
    public void loadPlayerHelperInfo(String keyword, final PhoneKeyListener<ServerHelperBean> listener) {
        requestForRetrofit(RetrofitHelper.api().loadPlayerHelperInfo(keyword),listener,ServerHelperBean.class);
    }

    /**
     * The older form that also names the phone token; the request sends only the keyword.
     */
    @Override
    public void loadPlayerHelperInfo(String phoneToken, String keyword, final PhoneKeyListener<ServerHelperBean> listener) {
        loadPlayerHelperInfo(keyword, listener);
    }

    @Override
    public void loadDeteleSelectMessage(String messageInfo, final PhoneKeyListener<NetBaseBean> listener) {
        requestForRetrofit(RetrofitHelper.api().deleteMessage(messageInfo),listener,NetBaseBean.class);
    }

    @Override
    public void deleteNativeMessage(List<String> msgCodes) {
        // Removes local rows whose code is in msgCodes. No server call is made here;
        // loadDeteleSelectMessage is a separate request.
        new MessageInfoDao(context).deleteMessageByMsgCode(msgCodes);
    }

    @Override
    public MessageBean.MessageSingleBean getMessageByCode(String code,String msgType) {
        // The lookup uses both the code and the message type.
        return new MessageInfoDao(context).getMessageByCode(code,msgType);
    }

    /**
     * 根据点击的消息信息处理需要删除的信息，按账号拼接消息编号
     */
    @Override
    public String loadMessageInfo(List<MessageBean.MessageSingleBean> data) {
        // Maps each account token to a comma-joined list of its message codes. Example: messages
        // (A,1), (B,2), (A,3), (A,1) give A → "1,3" and B → "2". The repeated 1 is dropped.
        Map<String,String> maps = new HashMap<>();

        for (int i = 0; i < data.size(); i++) {
            String account_token = data.get(i).getAcountToken();
            String msg_code = data.get(i).getCode();
            // An account seen for the first time, or one whose value is empty, starts with its own
            // code. The check below then finds that code already present and leaves the value
            // alone.
            if (TextUtils.isEmpty(maps.get(account_token)))
                maps.put(account_token,msg_code);

            Set<String> keySet=maps.keySet();
            if(keySet!=null){
                for(String key:keySet){
                    String value=maps.get(key);
                    // A null account token is stored under a null key and also matches every key,
                    // so its code is appended to each account's list that lacks it.
                    if(account_token==null||account_token.equals(key)){
                        // The joined text is compared code by code between commas. Any code that
                        // already occurs as a whole entry in the value is not appended again.
                        if(!("," + value + ",").contains("," + msg_code + ",")) {
                            value+=","+msg_code;
                            maps.put(key, value);
                        }
                    }
                }
            }
        }
        // Only the map is handed on; the final text layout is set by PhoneUtil.transMapToString.
        // An empty data list gives an empty map.
        return PhoneUtil.transMapToString(maps);
    }

    @Override
    public void loadNetMessageForNews(String msgType, int pageNo,
                                 PhoneKeyListener<MessageBean> listener) {
        // The page number is passed as an int here, while loadNetNews converts it to text first.
        requestForRetrofit(RetrofitHelper.api().getPushMessage(msgType,pageNo),listener,MessageBean.class);
    }



    /**
     * Registers the push token with the server. Arguments go out as the fixed client id, deviceId,
     * pushToken, phone_Token, then the vendor text "xiaomi". That order differs from this method's
     * parameter order. Both outcomes are ignored.
     */
    public void loadPushToken(String phone_Token,  String pushToken, String deviceId) {
        requestForRetrofit(RetrofitHelper.api().loadPushToken(PUSH_CLIENT_ID_VALUES,deviceId,pushToken,phone_Token,"xiaomi"),new PhoneKeyListener<NetBaseBean>(){

            @Override
            public void onSuccess(NetBaseBean data) {

            }

            @Override
            public void onFail(NetBaseBean data) {

            }
        },NetBaseBean.class);
    }

    public void loadPushCallBack(String msgCode, String registrationId, String messageId) {

    }



    public void loadReceiverPushInfo(String pushToken) {
        Map<String,String > params = new HashMap<>();
        params.put(CLIENTID,PUSH_CLIENT_ID_VALUES);
        params.put("pushToken", pushToken);
        // Added last, so any key from getMaxPhoneMessage() that is also clientId or pushToken
        // overrides the value put above.
        params.putAll(getMaxPhoneMessage());
        // Both callbacks are empty, so the request's result is discarded.
        PhoneKeyListener<NetBaseBean> listener = new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean data) {

            }

            @Override
            public void onFail(NetBaseBean data) {

            }
        };

        requestForRetrofit(RetrofitHelper.api().loadReceiverPushInfo(params),listener,NetBaseBean.class);
    }


    /**
     * 消息推送相关
     */

    public void savePushClientId(String pushClientId) {
        // Stored under PUSH_CLIENT_ID. loadPushClientId reads it back and clearPushClientId
        // removes it.
        saveSystemData(SharepreferenceEnum.PUSH_CLIENT_ID, pushClientId);
    }

    /**
     * 保存个推下发的 clientId，之后与其它推送渠道的 id 一样由 loadPushClientId 读取
     */
    public void savePushToken(String clientId) {
        savePushClientId(clientId);
    }

    @Override
    public void loadPushContentMessage(String msgcode, PhoneKeyListener<PushMessageBean> listener) {

    }

    @Override
    public String loadPushClientId() {
        return getSystemData(SharepreferenceEnum.PUSH_CLIENT_ID);
    }
    public void clearPushClientId(){
        cleanSystemData(SharepreferenceEnum.PUSH_CLIENT_ID);
    }
    /**
     * 从内容提供者读取PushClientID
     * */
    public String loadPushClientIdByProvicer() {
        // The id comes from the provider's getType answer for this URI, not from a query, so the
        // result is the type string that provider returns. It is logged at error level before
        // being returned.
        Uri uri=Uri.parse("content://cn.mividor.phonekey.push.data/clientId");
        String pushClicentId=context.getContentResolver().getType(uri);
        LogUtil.e("pushClicentId is "+pushClicentId);
        return pushClicentId;
    }

    @Override
    public void savePushMessageStatus(String status) {
        // Read back by getPushMessageStatus from the same PUSH_MESSAGE_STATUS key.
        saveSystemData(SharepreferenceEnum.PUSH_MESSAGE_STATUS, status);
    }

    public String getPushMessageStatus() {
        return getSystemData(SharepreferenceEnum.PUSH_MESSAGE_STATUS);
    }

    @Override
    public void loadHotActivitiesData(final PhoneKeyListener<HotActivitiesBean> phoneKeyListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        params.put(GAME_ID, "2");

        // Unlike loadHelperInfo, this uses the overload with a trailing false. The caller's
        // listener receives the parsed HotActivitiesBean directly.
        requesNetwork(phoneKeyListener, params, UrlEnum.HOT_ACTIVITIES, HotActivitiesBean.class,false);
    }

    @Override
    public void loadNewDynamicData(final PhoneKeyListener<NewDynamicBean> phoneKeyListener) {
        HashMap<String, String> params = new HashMap<>();
        params.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        params.put(GAME_ID, "2");

        // The caller's listener is wrapped so the reply can be checked before it is passed on.
        // Request failures go straight through unchanged.
        requesNetwork(new PhoneKeyListener<NewDynamicBean>() {
            @Override
            public void onSuccess(NewDynamicBean data) {
                //任一条没有图片链接则视为失败
                List<NewDynamicBean.DynamicBean> dataList = data.getData();
                boolean hasS = false;
                // A single item with an empty or null picture URL fails the whole reply. The
                // caller then gets a new empty NewDynamicBean rather than the received data. An
                // empty list passes as success.
                for (NewDynamicBean.DynamicBean dataBean : dataList) {
                    if (TextUtils.isEmpty(dataBean.getPictureUrl())) {
                        hasS = true;
                    }
                }
                if(hasS){
                    phoneKeyListener.onFail(new NewDynamicBean());
                }else{
                    phoneKeyListener.onSuccess(data);
                }



            }

            @Override
            public void onFail(NewDynamicBean data) {
                phoneKeyListener.onFail(data);
            }
        }, params, UrlEnum.NEW_DYNAMIC, NewDynamicBean.class,false);
    }

    /**
     *  上报消息已读记录
     */
    @Override
    public void loadReadMessageLog(String pushClientId, String messageId) {
        // The stored push client id is sent under token, while clientId always carries
        // PUSH_CLIENT_ID_VALUES. Device id and app version come from UrlCommonParamters.
        HashMap<String,String> params=new HashMap<>();
        params.put("messageId",messageId);
        params.put(CLIENTID,PUSH_CLIENT_ID_VALUES);
        params.put(TOKEN,pushClientId);
        params.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        params.put(OSTYPE,"android");
        params.put(APP_VERSION,UrlCommonParamters.getAppVersion());
        PhoneKeyListener<NetBaseBean> listener = new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean data) {

            }

            @Override
            public void onFail(NetBaseBean data) {

            }
        };
        requestForRetrofit(RetrofitHelper.api().loadReadMessageLog(params),listener,NetBaseBean.class);
    }


    public void savaDeleteRegIDMarker() {
        // The marker is stored as the text "true". getDeleteRegIDMarker returns that text and
        // deleteRegIDMarker removes the key.
        saveSystemData(SharepreferenceEnum.DELETE_OLD_REG_ID, "true");
    }

    public String getDeleteRegIDMarker() {
        return getSystemData(SharepreferenceEnum.DELETE_OLD_REG_ID);
    }

    public void deleteRegIDMarker() {
        cleanSystemData(SharepreferenceEnum.DELETE_OLD_REG_ID);
    }

    public void savePushVendor(String vendor) {
        // Kept under PUSH_VENDOR. getPushVendor reads it and deletePushVendor clears it.
        saveSystemData(SharepreferenceEnum.PUSH_VENDOR, vendor);
    }

    public String getPushVendor() {
        return getSystemData(SharepreferenceEnum.PUSH_VENDOR);
    }

    public void deletePushVendor() {
        cleanSystemData(SharepreferenceEnum.PUSH_VENDOR);
    }

}
