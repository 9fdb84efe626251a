/*
 * Message list fragment driven by PushMessagePresenter. It builds a paged RecyclerView with
 * pull-to-refresh and asks for page 1 on creation. The presenter answers through the
 * IPushMessageView callbacks. Subclasses set type in onCreate, which runs before onCreateView, so
 * every request carries it. pageIndex tracks the last page requested during load-more and is reset
 * when a fresh first page arrives. The adapter is rebuilt for every first page.
 */
package cn.mividor.phonekey.business.messagecenter.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.MessageBean;
import cn.mividor.phonekey.ui.adapter.MessageNewsAdapter;
import cn.mividor.phonekey.ui.support.BaseFragment;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.widget.LoadMoreRecyclerView;
import cn.mividor.phonekey.view.widget.MessageSwipeRefreshLayout;

import java.util.List;

/**
 * @ Describe 消息中心
 */
public class PushMessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IPushMessageView {
    private RelativeLayout mRlNoNews;
    private LoadMoreRecyclerView mRlvNewsList;
    private ImageView mIvAddAccount;
    private View view;
    ImageView ivBackTop;

    /**
     * Message category sent with every request and checked on item clicks: "news" is logged as
     * News, and any other value as Other.
     */
    protected String type;
    private PushMessagePresenter presenter;

    /**
     * One-based page counter; the initial request uses 1.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private MessageSwipeRefreshLayout swipeRefreshLayout;
    private MessageNewsAdapter messageNewsAdapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_message_news, container, false);
        initView();
        // initView must run first, because it creates the list and refresh views that presenter
        // callbacks touch. A database load can call back before initData returns.
        initData();
        return view;
    }

    private void initData() {
        presenter = new PushMessagePresenter(this, context);
        presenter.programLoadMessages(type, true, pageIndex, pageSize);
    }

    private void initView() {
        mIvAddAccount = (ImageView) view.findViewById(R.id.iv_add_account_messagecenter);
        mRlNoNews = (RelativeLayout) view.findViewById(R.id.rl_no_news);
        mRlvNewsList = (LoadMoreRecyclerView) view.findViewById(R.id.rlv_news_list);
        ivBackTop = (ImageView) view.findViewById(R.id.iv_backTop);

        mRlvNewsList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRlvNewsList.setItemAnimator(new DefaultItemAnimator());
        mRlvNewsList.setAutoLoadMoreEnable(true);

        swipeRefreshLayout = (MessageSwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is shown up front, and showNoMessageView and showDataAndLoadMore each turn
        // it off.
        swipeRefreshLayout.setRefreshing(true);

        mRlvNewsList.setLoadMoreListener(() -> {
            mRlvNewsList.showFooterView();
            // The counter is advanced before the call, so the first scroll to the end requests
            // page 2.
            presenter.programLoadMessages(type, false, ++pageIndex, pageSize);
        });
        mRlvNewsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                int firstVisibleItemIndex = ((LinearLayoutManager) (view.getLayoutManager())).findFirstCompletelyVisibleItemPosition();
                // The back-to-top button is hidden only while the first row is fully visible. A
                // result of -1, meaning no row is fully visible, also shows it.
                if (firstVisibleItemIndex == 0) {
                    ivBackTop.setVisibility(View.GONE);
                } else {
                    ivBackTop.setVisibility(View.VISIBLE);
                }
            }
        });

        ivBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                mRlvNewsList.smoothScrollToPosition(0);
            }
        });

    }


    /**
     * 没有消息，显示暂无消息
     */
    @Override
    public void showNoMessageView() {
        mRlNoNews.setVisibility(View.VISIBLE);
        mRlvNewsList.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 首次请求，且有数据
     */
    @Override
    public void showDataAndLoadMore(List<MessageBean.MessageSingleBean> data, boolean isNoMoreMessage) {
        // A non-null adapter means a refresh, so paging restarts at 1 and the old rows are cleared
        // before a new adapter replaces it.
        if (messageNewsAdapter != null) {
            pageIndex = 1;
            messageNewsAdapter.cleanData();
        }
        mRlNoNews.setVisibility(View.GONE);
        mRlvNewsList.setVisibility(View.VISIBLE);
        initMessageListView(data);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 初始化消息列表视图
     */
    public void initMessageListView(List<MessageBean.MessageSingleBean> data) {
        // Each tap logs the message title through the presenter, then opens
        // PushMessageDetailActivity with the message body, which that activity renders, and the
        // message type.
        messageNewsAdapter = new MessageNewsAdapter(context, data, new MessageNewsAdapter.MessageItemOnClickListener() {
            @Override
            public void onItemClick(int position) {
                MessageBean.MessageSingleBean messageSingleBean = data.get(position);
                if (type.equals("news")) {
                    // 跳转页面前上传log类型和消息标题
                    presenter.personItemViewClickLog("News", messageSingleBean.getMsgTitle());
                } else {
                    presenter.personItemViewClickLog("Other", messageSingleBean.getMsgTitle());
                }
                Intent intent = new Intent(context, PushMessageDetailActivity.class);
                intent.putExtra("push_content_key", messageSingleBean.getMsgBody());
                intent.putExtra("push_msg_type_key", messageSingleBean.getMsgType());
                startActivity(intent);
            }
        });

        mRlvNewsList.setAdapter(messageNewsAdapter);
    }

    /**
     * 没有更多数据
     */
    @Override
    public void showNoMoreMessage() {
        UIThreadUtil.showToast(context, getResources().getString(R.string.error_txt_text_no_more_message));
        mRlvNewsList.showNoMoreData();
    }

    /**
     * 追加加载到的数据
     */
    @Override
    public void showMoreMessage(List<MessageBean.MessageSingleBean> data, boolean isNoMoreMessage) {
        // Here true means the page came back full, so loading stays open; false means a short
        // page, so the list shows its end.
        messageNewsAdapter.addData(data);
        mRlvNewsList.notifyDataSetChanged();
        if (!isNoMoreMessage) {
            mRlvNewsList.showNoMoreData();
        } else {
            mRlvNewsList.setLoadMoreFinish();
        }
    }

    @Override
    public void onRefresh() {
        mRlvNewsList.setCanLoadMoreData(true);
        mRlvNewsList.hideFooterView();
        // Page 1 is passed directly; pageIndex itself is reset only when that first page arrives
        // in showDataAndLoadMore.
        presenter.programLoadMessages(type, true, 1, pageSize);
    }

}
