/*
 * Lists messages of one type, given by the "msgType" argument, ten per page, through a presenter
 * that calls back into the view methods here. The first page is requested from onCreateView. The
 * presenter then either shows the empty state or builds the list, and the "load more" text asks
 * for following pages, which are appended to the same adapter. Tapping an item records a click
 * log, remembers the item's code as messageId and opens a PushMessageResultFragment for it through
 * the parent fragment with request code 101.
 */
package cn.mividor.phonekey.view.fragment.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.MessageNewsBean;
import cn.mividor.phonekey.presenter.MessageNewsPresenter;
import cn.mividor.phonekey.ui.adapter.MessageNewsAdapter;
import cn.mividor.phonekey.ui.support.BaseFragment;
import cn.mividor.phonekey.ui.support.SupportFragment;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IMessageNewsView;

import java.util.List;

public class MessageNewsFragment extends BaseFragment implements IMessageNewsView {

    View view;

    private TextView mTvLoadMore;
    private RecyclerView mRlvNewsList;

    private RelativeLayout mRlNoNews;
    private LinearLayout mLlNewsList;

    private MessageNewsPresenter presenter;

    /**
     * Last page shown so far. It starts at 1 and only showMoreMessage raises it: from 1, a tap
     * requests page 2 and, once it arrives, pageIndex becomes 2, so the next tap asks for 3; if
     * page 2 never arrives the next tap asks for 2 again.
     */
    private int pageIndex = 1;

    private String type;//News or others

    /**
     * Code of the item tapped last, as text; null until a tap, and read back through getMessageId.
     */
    private String messageId;

    private MessageNewsAdapter messageNewsAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_message_news, container, false);
        initView();
        initData();
        return view;
    }

    private void initData() {

        presenter = new MessageNewsPresenter(this, context);
        // The initial request passes true and the load-more request passes false, both with a page
        // size of 10.
        presenter.programLoadMessages(type, true, pageIndex, 10);
    }

    private void initView() {
        // Must be read before initData runs, since the first request uses type.
        type = getArguments().getString("msgType");
        LogUtil.e("---------------------------" + getArguments().getString("msgType"));
        mRlNoNews = (RelativeLayout) view.findViewById(R.id.rl_no_news);
        mLlNewsList = (LinearLayout) view.findViewById(R.id.ll_news);
        mTvLoadMore = (TextView) view.findViewById(R.id.tv_more_load);
        mRlvNewsList = (RecyclerView) view.findViewById(R.id.rlv_news_list);

        mTvLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click asks for the next page; the page number is advanced only once that
                // page has arrived.
                presenter.programLoadMessages(type, false, pageIndex + 1, 10);
            }
        });
    }

    //显示判断没有新闻或者消息
    @Override
    public void showNoMessageView() {
        mRlNoNews.setVisibility(View.VISIBLE);
        mLlNewsList.setVisibility(View.GONE);
    }

    @Override
    public void showDataAndLoadMore(final List<MessageNewsBean.MessageNewsSingleBean> data, boolean hasNext) {
        mRlNoNews.setVisibility(View.GONE);
        mLlNewsList.setVisibility(View.VISIBLE);
        // Each call replaces the layout manager and adapter, so the list is reset to data rather
        // than appended to.
        mRlvNewsList.setLayoutManager(new LinearLayoutManager(context));
        LogUtil.e("showDataAndLoadMore:" + data.size());
        messageNewsAdapter = new MessageNewsAdapter(context, data, new MessageNewsAdapter.MessageItemOnClickListener() {
            @Override
            public void onItemClick(int position) {

                // Any type other than "news" is logged as "Other".
                if (type.equals("news")) {
                    presenter.personItemViewClickLog("News");
                } else {
                    presenter.personItemViewClickLog("Other");
                }
                MessageNewsBean.MessageNewsSingleBean msb = data.get(position);

                messageId = String.valueOf(msb.getCode());
                LogUtil.e("------------" + position);

                // The item's content, code and type travel as arguments, and the parent fragment,
                // not this one, is the one that starts the detail screen for result with request
                // code 101.
                PushMessageResultFragment pmrf = new PushMessageResultFragment();
                Bundle args = new Bundle();
                args.putString("content", msb.getContent());
                args.putString("messageId", String.valueOf(msb.getCode()));
                args.putString("type", msb.getType());
                pmrf.setArguments(args);
                ((SupportFragment) getParentFragment()).startForResult(pmrf, 101);
            }
        });

        mRlvNewsList.setAdapter(messageNewsAdapter);

        showLoadMoreView(hasNext);

    }

    @Override
    public void showNoMoreMessage() {
        UIThreadUtil.showToast(context, getResources().getString(R.string.error_txt_text_no_more_message));
    }

    @Override
    public void showMoreMessage(List<MessageNewsBean.MessageNewsSingleBean> data, boolean hasNext) {
        // Raised before the adapter gets the page, matching the page number the load-more tap
        // requested.
        pageIndex++;
        messageNewsAdapter.addData(data);
        showLoadMoreView(hasNext);
    }

    @Override
    public String getMessageId() {
        return messageId;
    }

    private void showLoadMoreView(boolean hasNext) {
        // hasNext from the presenter decides whether the load-more text stays visible.
        if (hasNext) {
            mTvLoadMore.setVisibility(View.VISIBLE);
        } else {
            mTvLoadMore.setVisibility(View.GONE);
        }
    }


}
