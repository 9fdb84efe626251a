package cn.mividor.phonekey.business.accountsecurity.home;

import cn.mividor.phonekey.context.FunctionEnum;
import cn.mividor.phonekey.view.interfaces.IBaseView;

import java.util.List;

/**
 * @Description: Fragment的View
 */

public interface IAccountSecurity extends IBaseView {
    /**
     * 显示社区安全功能列表
     *
     * @param functionEnumList
     */
    void showCommunitySecurityList(List<FunctionEnum> functionEnumList);

    /**
     * 显示账号管理功能列表
     *
     * @param functionEnumList
     */
    void showAccountMangerList(List<FunctionEnum> functionEnumList);

    /**
     * 显示未登录状态
     */
    void showNoneView();

    /**
     * 显示分组列表
     */
    void showIntentGroupList();

    /**
     * 显示注销账号列表
     */
    void showIntentAccountLogout();

    /**
     * //账号备注
     */
    void showIntentAccountRemark();

    /**
     * 显示QKS已经打开
     */
    void showQKSStateOpen();

    /**
     * 显示QKS未开启
     */
    void showQKSStateClose();

    /**
     * 显示QR已经打开
     */
    void showQRStateOpen();

    /**
     * 显示QR未开启
     */
    void showQRStateClose();
}
