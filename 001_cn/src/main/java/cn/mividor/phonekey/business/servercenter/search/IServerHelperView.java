/*
 * Defines the view contract through which the helper-list presenter shows converted help entries
 * or reports a failure message.
 */
package cn.mividor.phonekey.business.servercenter.search;

import cn.mividor.phonekey.bean.PlayerHelperInfo;
import cn.mividor.phonekey.view.interfaces.IBaseView;

import java.util.List;

public interface IServerHelperView extends IBaseView {
    void showHelperInfo(List<PlayerHelperInfo> list);

    void showErrorMessage(String message);
}
