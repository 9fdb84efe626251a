/*
 * Forum screen: shows a no-network state, tabs, errors and the image carousel. The carousel index
 * set through showPollPictureIndex is read back through getPollPicCurrentIndex.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.netresponsebean.ForumScrollImageBean;
import cn.mividor.phonekey.bean.netresponsebean.TabListBean;

import java.util.List;

public interface IForumActivity {

    void showNoNetView();

    void showTabListData(String[] tabListId, String[] tabListName);

    void showErrorText(String msg);

    void showPollPictureIndex(int PollPicCurrentIndex);

    void showPollPictureData(List<ForumScrollImageBean.DataBean> items);

    int getPollPicCurrentIndex();

    void showSavePagetIndexTag(List<TabListBean.DataBean> items);
}
