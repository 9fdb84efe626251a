/*
 * Marker view contract for the registration web page, adding nothing to IBaseView.
 */
package cn.mividor.phonekey.business.login.register;

import cn.mividor.phonekey.view.interfaces.IBaseView;

public interface IRegisterWebActivity extends IBaseView
{
}
