/*
 * Online service progress list: shows entries or an error toast, sets a has-data state, and opens
 * the detail screen.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.netresponsebean.OnlineServiceScheduleQueryBean;

import java.util.List;

public interface IOnlineServiceScheduleQueryFragment {
    void showScheduleQueryList(List<OnlineServiceScheduleQueryBean.DataEntity> data);

    void showErrorToast(String message);

    void showIsHasData();

    void showStartListDetailView();
}
