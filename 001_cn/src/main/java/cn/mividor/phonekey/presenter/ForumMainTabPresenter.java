/*
 * Loads the post list for one forum tab through ForumModel and passes results to
 * IForumMainTabFragment, using the tab id, the page size and a per-tab page index kept by
 * ForumModel. The initial load always requests page "1", while load-more requests the stored
 * index. On success, both save the value read before the request plus one as the stored index; on
 * failure, they leave it unchanged.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;

import cn.mividor.phonekey.bean.ForumTabBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.ForumModel;
import cn.mividor.phonekey.view.fragment.assistantgame.forum.ForumMainTabFragment;
import cn.mividor.phonekey.view.interfaces.IForumMainTabFragment;

/**
 * <p>类别描述：游戏圈tab Presenter层</p>
 */
public class ForumMainTabPresenter extends BasePresenter {
    private IForumMainTabFragment forumMainTabFragment;
    private ForumModel forumModel;

    public ForumMainTabPresenter(Context context, ForumMainTabFragment forumMainTabFragment) {
        super(context);
        this.forumMainTabFragment = forumMainTabFragment;
        forumModel = new ForumModel(context);
    }

    /**
     * 描述：游戏圈加载数据，默认第一次加载。
     */
    public void programFroumPostData() {
        // The stored index must parse as a decimal integer, or Integer.valueOf in the success
        // callback throws NumberFormatException. It is read before the request and captured, so
        // the callback saves that value plus one even if the index changed meanwhile.
        final String pagerIndex = forumModel.loadPagetIndex(forumMainTabFragment.getForumItemTabId());
        forumModel.loadFroumPostListData(forumMainTabFragment.getPageSize(), "1", forumMainTabFragment.getForumItemTabId(),
                new PhoneKeyListener<ForumTabBean>() {
                    @Override
                    public void onSuccess(ForumTabBean forumTabBean) {
                        //获取分页index,当前的页数自增一
                        forumModel.saveCurrentPagetIndex(forumMainTabFragment.getForumItemTabId(), String.valueOf(Integer.valueOf(pagerIndex) + 1));
                        // Data is passed on without a null or empty check, unlike the load-more
                        // path.
                        forumMainTabFragment.showFroumPagerListData(forumTabBean.getData());
                    }

                    @Override
                    public void onFail(ForumTabBean forumTabBean) {
                        forumMainTabFragment.showErrorMessage(forumTabBean.getErrorMessage());
                    }
                });
    }

    /**
     * 描述：游戏圈上拉加载
     */
    public void programLoadMoreData() {
        final String pagerIndex = forumModel.loadPagetIndex(forumMainTabFragment.getForumItemTabId());
        // Example: stored index "2" requests page "2" and saves "3" on success. Two overlapping
        // calls read the same index, request the same page and both save the same next value.
        forumModel.loadFroumPostListData(forumMainTabFragment.getPageSize(), pagerIndex, forumMainTabFragment.getForumItemTabId(),
                new PhoneKeyListener<ForumTabBean>() {
                    @Override
                    public void onSuccess(ForumTabBean forumTabBean) {
                        // The index advances even when the page comes back empty, before the empty
                        // case is shown.
                        forumModel.saveCurrentPagetIndex(forumMainTabFragment.getForumItemTabId(), String.valueOf(Integer.valueOf(pagerIndex) + 1));
                        if (forumTabBean.getData() != null && !forumTabBean.getData().isEmpty()) {
                            forumMainTabFragment.showFroumLoadMoreData(forumTabBean.getData());
                        } else {
                            // An empty or null page is reported through showLoadNotMessage with
                            // the response's errorMessage instead of being appended.
                            forumMainTabFragment.showLoadNotMessage(forumTabBean.getErrorMessage());
                        }
                    }

                    @Override
                    public void onFail(ForumTabBean forumTabBean) {
                        forumMainTabFragment.showErrorMessage(forumTabBean.getErrorMessage());
                    }
                });
    }
}
