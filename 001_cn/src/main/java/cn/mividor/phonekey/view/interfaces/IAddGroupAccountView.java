package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.AccountInfo;

import java.util.List;

/**
 * Describe:添加分组界面回调接口
 */

public interface IAddGroupAccountView {

    /**
     * Describe:显示account的信息和对应的accountToken
     * @param accountInfoList
     * @param currentAccountToken
     */
    void showAccount(List<AccountInfo> accountInfoList, String currentAccountToken);
}
