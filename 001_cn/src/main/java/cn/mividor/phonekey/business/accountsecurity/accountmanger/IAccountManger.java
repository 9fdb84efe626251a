package cn.mividor.phonekey.business.accountsecurity.accountmanger;

import cn.mividor.phonekey.view.interfaces.IBaseView;

/**
 * {@link AccountMangerFragment}的接口。
 *
 */

public interface IAccountManger extends IBaseView{
}
