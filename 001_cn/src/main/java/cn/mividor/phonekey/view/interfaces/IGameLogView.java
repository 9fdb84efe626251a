/*
 * Game log screen: it shows activity, death and purchase logs from their beans, plus overview and
 * detail lists that each have a hide method. It also shows a date given as a Long, and empty or
 * toast states.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.GameActiveLogInfoBean;
import cn.mividor.phonekey.bean.GameBuyLogInfoBean;
import cn.mividor.phonekey.bean.GameDeadLogInfoBean;

import java.util.List;

public interface IGameLogView extends IBaseView {

    void showGenOverViewView(List<GameActiveLogInfoBean.GenList> members);

    void hideGenOverViewView();

    void showGenDetailView(List<GameActiveLogInfoBean.GenDetailList> members);

    void hideGenDetailView();

    void showNoDataView();

    void showToastMsg(String message);

    void showGameActiveLogView(GameActiveLogInfoBean activeLogInfoBeen);

    void showDeadLogView(GameDeadLogInfoBean deadLogInfoBeen);

    void showBuyLogView(GameBuyLogInfoBean buyLogInfoBeen);

    void showDateList(Long date);


}
