/*
 * Shows one forum tab as a pull-to-refresh list that pulls in further pages of posts as the user
 * scrolls. The fragment and ForumMainTabPresenter call each other. The fragment asks the presenter
 * for a first page, a refresh or another page. The presenter answers through
 * showFroumPagerListData, showFroumLoadMoreData, showErrorMessage or showLoadNotMessage, and reads
 * the tab and page size through getForumItemTabId and getPageSize. tabList records which tab
 * positions were already fetched, so going back to a tab does not reload it. Tapping a post opens
 * GyWebViewActivity with a thread address built from the post id.
 */
package cn.mividor.phonekey.view.fragment.assistantgame.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.ForumTabBean;
import cn.mividor.phonekey.presenter.ForumMainTabPresenter;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IForumMainTabFragment;
import cn.mividor.phonekey.view.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛Fragment页面
 */

public class ForumMainTabFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, IForumMainTabFragment {
    private View rootView;
    private LoadMoreRecyclerView mRecyceView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ForumMainTabPresenter presenter;
    private Context context;
    /**
     * Tab id the presenter reads through getForumItemTabId; it stays null until one of the
     * showFragmentData overloads sets it.
     */
    private String tabId;
    private ForumMainFragmentRvAdapter adapter;
    /**
     * One-based tab position: position 0 becomes 1, and its text form is the key kept in tabList.
     */
    private int currentFragmentCode=1;
    /**
     * Text forms of currentFragmentCode for every tab already fetched; entries are only added,
     * never removed, so each tab loads only on its first showing, while pull-to-refresh still
     * reloads.
     */
    private List<String> tabList=new ArrayList<>();

    public static ForumMainTabFragment newInstance() {
        ForumMainTabFragment forumMainTabFragment = new ForumMainTabFragment();
        return forumMainTabFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.forum_fragment_main_tab, container, false);
        // initView must run first, because initData reads context and mRecyceView, which initView
        // assigns.
        initView();
        initData();
        return rootView;
    }
    public void initView() {

        // The host activity is the context given to the presenter and used for the toast in
        // showErrorMessage.
        context=getActivity();
        mRecyceView = (LoadMoreRecyclerView) rootView.findViewById(R.id.rv_list);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
    }

    private void initData() {
        presenter= new ForumMainTabPresenter(context,this);
        //设置加载更多监听器的回调方法
        mRecyceView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {

            @Override
            public void onLoadMore() {

                // The presenter field is read when the delayed task runs 300 ms later, so a
                // presenter swapped in by the three-argument showFragmentData during that wait is
                // the one called.
                mRecyceView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        //加载网络数据适配给适配器
                        presenter.programLoadMoreData();

                    }
                }, 300);
            }
        });
    }

    public  void  showFragmentData(final int position, String tabId)
    {
        // tabId is updated even when the tab was fetched before, so a later refresh or page load
        // uses this id.
        this.tabId=tabId;
        currentFragmentCode=position+1;
        // Example: position 2 gives code 3; if "3" is already in tabList the call returns with no
        // request, otherwise the spinner starts, a fetch is requested and "3" is recorded.
        if(tabList.contains(String.valueOf(currentFragmentCode)))
        {
            return;
        }else
        {
            swipeRefreshLayout.setRefreshing(true);
            presenter.programFroumPostData();
            tabList.add(String.valueOf(currentFragmentCode));
        }

    }
    /**
     * This replaces the presenter on every call. The loop sets tabId to the chosen position's id
     * before requesting, so the presenter sees that id, and it is kept afterwards.
     */
    public  void  showFragmentData(final int position, String[] tabIds, String[] titles)
    {
        presenter= new ForumMainTabPresenter(context,this);
        currentFragmentCode=position+1;
        // Shares tabList with the two-argument overload, so a position loaded by either one is not
        // fetched again by the other.
        if(!tabList.contains(String.valueOf(currentFragmentCode)))
        {
            tabList.add(String.valueOf(currentFragmentCode));
            for(int i=0;i<tabIds.length;i++)
            {
                if(i!=position)
                {
                    continue;
                }
                tabId=tabIds[i];
                presenter.programFroumPostData();
            }

        }else
        {
            return;
        }

    }
    @Override
    public void onRefresh() {

        // Reloads with whatever tabId was set last; tabList is not consulted, so a refresh always
        // fetches.
        presenter.programFroumPostData();
    }

    public void showFragmentDataTop(int position) {
        mRecyceView.scrollToPosition(0);
    }

    @Override
    public String getPageSize() {
        // Page size reported to the presenter as a string.
        return String.valueOf(20);
    }

    /**
     *
     * @param askBeanList
     * 展示Fragment前20条图文数据
     */
    @Override
    public void showFroumPagerListData(List<ForumTabBean.DataBean> askBeanList) {

        swipeRefreshLayout.setRefreshing(false);
        // Each first-page or refresh result builds a new adapter, so rows from earlier pages are
        // replaced, not merged.
        adapter = new ForumMainFragmentRvAdapter(getActivity(), askBeanList, new ForumMainFragmentRvAdapter.OnForumItemClickListener() {
            @Override
            public void onHeadPortraitClick() {
            }

            @Override
            public void onItemTextClickListener(int id) {

                // The post id becomes the thread query value; GyWebViewActivity reads the address
                // back under the same "webViewUrl" key.
                String url="http://forum.example/forum/thread?id="+id;
                Intent intent = new Intent(getActivity(), GyWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("webViewUrl", url);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        mRecyceView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyceView.setItemAnimator(new DefaultItemAnimator());
        mRecyceView.setAutoLoadMoreEnable(true);
        mRecyceView.setAdapter(adapter);
    }

    @Override
    public void showErrorMessage(String message) {
        swipeRefreshLayout.setRefreshing(false);
        // Ends the pending load-more as well as the spinner, since the failure may come from
        // either kind of request.
        mRecyceView.notifyMoreFinish(true);
        UIThreadUtil.showToast(context, message);
    }

    /**
     * 加载更多数据
     *
     * @param totalData
     */
    @Override
    public void showFroumLoadMoreData(List<ForumTabBean.DataBean> totalData) {

        // The old layout manager's scroll state is saved before the manager is swapped and the
        // adapter set again, then restored onto the new manager at the end, so the list keeps the
        // user's place.
        Parcelable scrollState = mRecyceView.getLayoutManager().onSaveInstanceState();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyceView.switchLayoutManager(layoutManager);
        mRecyceView.setItemAnimator(new DefaultItemAnimator());
        mRecyceView.notifyMoreFinish(true);
        // Appends to the adapter built in showFroumPagerListData; that method must have run before
        // this, or adapter is null.
        adapter.addAllData(totalData);
        mRecyceView.setAdapter(adapter);
        layoutManager.onRestoreInstanceState(scrollState);
    }

    @Override
    public void showLoadNotMessage(String message) {

        // The message text is not shown; only the list's end-of-data state is set.
        mRecyceView.notifyMoreLoadText(true);
    }

    @Override
    public String getForumItemTabId() {
        return tabId;
    }
}
