/*
 * Adds no members of its own to IBaseView; NewsMainFragment implements it so it can hand itself to
 * NewsMainPresenter.
 */
package cn.mividor.phonekey.business.newscenter;

import cn.mividor.phonekey.view.interfaces.IBaseView;

public interface INewsMainView extends IBaseView {
}
