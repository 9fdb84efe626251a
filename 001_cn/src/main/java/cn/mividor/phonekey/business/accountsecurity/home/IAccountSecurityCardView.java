/*
 * Card view contract that adds the balance display the card presenter calls with 0, then the
 * loaded value.
 */
package cn.mividor.phonekey.business.accountsecurity.home;

import cn.mividor.phonekey.business.accountcard.IBaseCardView;

/**
 * @Description: CardView的View
 */

public interface IAccountSecurityCardView extends IBaseCardView {

    void showGYB(double gybData);
}
