/*
 * Callbacks the game helper presenter uses to update its page: three lists to show, the SMS switch
 * state, toast text, and a loading dialog where each showLoading is later followed by hideLoading.
 */
package cn.mividor.phonekey.business.gamehelper.home;

import cn.mividor.phonekey.bean.netresponsebean.GameAssistantFunctionItem;
import cn.mividor.phonekey.context.FunctionEnum;
import cn.mividor.phonekey.view.interfaces.IBaseView;

import java.util.List;

/**
 * <p>
 * 描述：游戏助手主界面接口
 */
public interface IGameHelper extends IBaseView {
    void showOfficialServiceList(List<FunctionEnum> officialServiceList);

    void showFunctionList(List<GameAssistantFunctionItem> list);

    void showPersonalizedSettingsList(List<FunctionEnum> personalizedSettingsList);

    /**
     * true shows the switch as on; the implementation also stores this value for its click
     * handling.
     */
    void showMsgNotifyStatus(boolean status);

    void showMsgNotify(String msg);

    void showLoading();

    void hideLoading();
}
