package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.GroupInfoBean;
import cn.mividor.phonekey.bean.GroupListBean;
import cn.mividor.phonekey.bean.netresponsebean.VfCodeLoginPromptBean;

import java.util.List;

/**
 * Describe:二维码登录确认按钮，显示回调界面
 */

public interface IQRConfirmLoginFragment extends IBaseView{

    /**
     * Describe:在手机没有绑定游戏账号，二维码登陆验证码中，需要验证生物识别
     */
    void faceVerify(String selectAccountToken, int zid, String qid);

    /**
     * Describe:在手机没有绑定游戏账号，显示分组界面
     * @param currentAccountTokenInfoList
     * @param data
     */
    void showAccountList(List<AccountInfo> currentAccountTokenInfoList, List<GroupInfoBean> data,List<String> AccountName, int size);

    /**
     * Describe:显示手机二维码需要的图片
     * @param qrcodeLoginJson
     */
    void showScanQrCodeImg(String qrcodeLoginJson);

    /**
     * Describe:显示手机提示的语句
     * @param msg
     */
    void showScanQrCodeMsg(String msg);

    /**
     * Describe:二维码角色和区服，一般用于游戏登陆界面的显示
     * @param codeLoginPromptBean
     */
    void showAccountView(VfCodeLoginPromptBean codeLoginPromptBean);

    /**
     * Describe:界面需要隐藏，点击返回按钮
     */
    void finish();

    /**
     * Describe:界面在有没有绑定游戏账号的状态下，隐藏下面的图表显示
     */
    void showHideGroupView();

    /**
     * Describe:界面在有没有绑定游戏账号的状态下，显示分组界面
     * @param fileInfoList
     * @param currentAccountName
     */
    void showGroupAccountView(List<GroupListBean> fileInfoList,String currentAccountName);

    /**
     * Describe:在手机没有绑定游戏账户的情况下，二维码登陆确认时，给服务器传值
     * @return
     */
    String getQRId();

    /**
     * Describe:Toast信息显示
     * @param msg
     */
    void showErrorToast(String msg);

    /**
     * Describe:显示当前需要的指定的accountToken
     * @return
     */
    String getSelectAccountToken();

    /**
     * Describe:显示账户列表
     * @param gameLoginTitelCard
     * @param msg
     * @param accountToken
     * @param selectAccount
     */
    void showAccountList(String gameLoginTitelCard, String msg, String accountToken, List<AccountInfo> selectAccount);

    /**
     * Describe:Dialog的显示
     * @param msg
     */
    void showActiveZoneDialog(String msg);

    /**
     * Describe:显示保险剩余时间数据
     * @param codeLoginPromptBean
     */
    void showPaymenntPopumWindow(VfCodeLoginPromptBean codeLoginPromptBean);

    /**
     * Describe:显示账户数量，适配道可道的生成
     * @return
     */
    int getAccountSize();

    /**
     * Describe:返回手机是否开启的反给
     * @return
     */
    boolean getDkdIsServenLoginDay();

    /**
     * Describe:显示需要确认的accountToken
     * @return
     */
    List<AccountInfo> getAccountList();

    /**
     * Describe:界面在有没有绑定游戏账号的状态下，显示分组界面
     * @return
     */
    GroupListBean getGroup();

    /**
     * Describe:获取登录二维码的验证
     * @return
     */
    VfCodeLoginPromptBean getVfCodeLoginBean();

    /**
     * Describe:二位登录错误
     * @param msg
     */
    void showQrConfirmLoginFail(String msg);

    /**
     * Describe:展示登录二维码的图片
     * @param imageUrl
     */
    void showDkdQrCodeLoginView(String imageUrl);

    /**
     * Describe:界面在有没有绑定游戏账号的状态下，显示界面的文字
     * @param text
     */
    void showQrText(String text);

    /**
     * Describe:显示错误消息
     * @param errorMsg
     */
    void showErrorMessage(String errorMsg);

    /**
     * Describe:显示游戏登里文字，二维码登陆领域
     */
    void showGameLoginPromptTextVisible();

    /**
     * Describe:显示游戏登里文字，二维码登陆领域
     */
    void showGameLoginPromptTextGone();

    /**
     * Describe:在手机有绑定游戏账户的情况下，二维码登陆确认成功，显示提示语句
     * @param message
     */
    void showQrConfirmLoginSuccess(String message);
}
