/*
 * The view contract for the switch list: it adds a way to show the account list to the base child
 * view.
 */
package cn.mividor.phonekey.business.accountsecurity.childqksmanger.open;

import cn.mividor.phonekey.bean.QksOpenApplyBean;
import cn.mividor.phonekey.business.accountsecurity.childqksmanger.IBaseChildQksView;

import java.util.List;

public interface IApplicationOpen extends IBaseChildQksView {
    void showAccountList(List<QksOpenApplyBean.OpenApplyBean> list);
}
