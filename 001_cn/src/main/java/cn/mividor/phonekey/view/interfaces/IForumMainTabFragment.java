/*
 * One forum tab's post list: it supplies the tab id and page size as strings, and receives first
 * or further pages, a no-more note, or errors.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.ForumTabBean;

import java.util.List;

/**
 * 游戏论坛界面，各个导航帖子接口
 */

public interface IForumMainTabFragment {
    void showErrorMessage(String message);

    void showFroumPagerListData(List<ForumTabBean.DataBean> mDataList);

    void showLoadNotMessage(String message);

    void showFroumLoadMoreData(List<ForumTabBean.DataBean> mDataList);

    String getForumItemTabId();

    String getPageSize();
}
