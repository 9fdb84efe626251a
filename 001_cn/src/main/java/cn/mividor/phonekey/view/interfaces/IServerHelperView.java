/*
 * Declares a helper screen that shows a PlayerHelperInfo list or an error message.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.PlayerHelperInfo;

import java.util.List;

public interface IServerHelperView extends IBaseView {

    void showHelperInfo(List<PlayerHelperInfo> info);
    void showErrorMessage(String message);
}
