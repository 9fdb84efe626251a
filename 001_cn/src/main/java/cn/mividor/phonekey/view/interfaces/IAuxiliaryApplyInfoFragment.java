package cn.mividor.phonekey.view.interfaces;

import java.util.Map;

/**
 * Getters are grouped by request type under the section comments; the common and general groups
 * apply to every type.
 */
public interface IAuxiliaryApplyInfoFragment extends IBaseView {

    //公共参数
    String getUserName();//真实姓名
    String getNewPhoneNumber();//新手机号码
    String getConfirmNewPhoneNumber();//确认新手机号码
    String getRoleName();//游戏角色名称
    String getPhoneSecurity();//手机序列号
    String getSecurityCard();//安全卡

    //修改绑定手机
    Map<String,String> getRepairData();
    String getSmailBox();//邮箱地址
    String getQks();//快速口令
    String getNewCommunityPassword();//新社区密码
    String getConfrinNewCommunityPassword();//确认新社区密码


    //修改历史密码
    String getUsedPasswordOne();//曾使用过的密码1
    String getUsedPasswrodTwo();//曾使用过的密码2
    String getRoleLevel();//游戏等级
    String getRolePower();//所属职业
    String getRoleBody();//游戏体型
    String getRoleSensitive();//面部敏感信息
    String getRoleSpirit();//游戏精神
    String getBankCardRechargeAmount();//(特殊信息)银行卡充值金额（最近一次）
    String getBankCardRechargeTime();//(特殊信息)银行卡充值时间


    //添加密保手机快速口令
    Map<String,String> getSecurityPhoto();//选择图片
    int getImageCount();//选中图片个数
    String getCertificatesNumber();//证件号码

    //邮箱说明
    String getCertificatesPhotoNumber();//证件照号
    String getLoginAddress();//曾经登陆地点


    //密保卡说明
    String getRegistAddress();//注册地址
    String getRegistTime();//注册时间


    //充值无卡支付说明
    String getRechargeCardNumber();//单位充值卡号
    String getRechargeCardPassword();//单位充值卡密码


    //通用
    boolean getBankAuxiliarySelectStatus();//获取银行卡卡号的图片是否选择
    int getServerId();//游戏区服id


    //跳转提示
    void showErrorToast(String Message);
    void showToast(String message);
    void showErrorMessage(String message);
    /**
     * Receives the order number of the submitted work order for display.
     */
    void showWorkOrderSuccessDialog(String OrderNumber);//提交工单成功对话框


    //跳转
    void showCloseDialog();//关闭当前弹窗回到帐号托管类型选择页面


    //单图片显示
    void showImageUrl(String url);


}
