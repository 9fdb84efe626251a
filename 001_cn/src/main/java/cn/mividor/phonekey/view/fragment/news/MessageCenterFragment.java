/*
 * Runs the message center screen: a tab bar switches between a safe-message list kept in this
 * fragment (tab 0) and a child MessageNewsFragment for any other tab. The fragment is the view
 * side of MessageCenterPresenter. It forwards user actions to the presenter, and the presenter
 * calls back the show methods here to switch between the no-account, no-news and list layouts. One
 * NewsMessAdapter holds the loaded messages, the checkbox mode and the selection, and the
 * presenter reads them back through getMessageList, getSelectMessage and getCheckedVisible.
 * Single-row deletes remember the row in deletItemPosition so that showRefreshMessage can remove
 * exactly that row.
 */
package cn.mividor.phonekey.view.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.MessageBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.presenter.MessageCenterPresenter;
import cn.mividor.phonekey.ui.adapter.NewsMessAdapter;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.activity.AccountBoundActivity;
import cn.mividor.phonekey.view.fragment.accountcenter.ReplaceQksFragment;
import cn.mividor.phonekey.view.interfaces.IMessageCenterView;
import cn.mividor.phonekey.view.widget.NewsCenterBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 消息中心 主界面
 */
public class MessageCenterFragment extends BaseBackFragment implements IMessageCenterView,
    View.OnClickListener {
        //列表item 删除操作
    private static final int DELETE_TWO_BUTTON_DETAIL = 64;
    private View view;
    private MessageCenterPresenter presenter;
    private ImageView mIvAddAccount;
    private RecyclerView lvHasAccount;
    private LinearLayout llHasAccount;
    private RelativeLayout rlNoAccount;
    private RelativeLayout mRlNoNews;
    Button btnCancel;
    Button btnSelectAllDeselect;
    LinearLayout rlLoadMore;
    private FrameLayout mNewsContainer;
    private TextView tvMoreLoad;
    NewsMessAdapter mAdapter;
    /**
     * Page number returned by getMessagePage; starts at 1 and only grows, by one for each tap on
     * the load-more text.
     */
    private int currentPage = 1;
    /**
     * Bean of the last tapped row; onFragmentResult copies its token and code to delete that
     * message when the detail screen returns the delete code.
     */
    MessageBean.MessageSingleBean messageSingleBean;
    /**
     * Adapter position of the last tapped or delete-clicked row; showRefreshMessage removes the
     * row at this index.
     */
    private int deletItemPosition;
    /**
     * Tab currently shown, 0 being the safe list; lets showNewsAndOtherView skip rebuilding the
     * child fragment when the same tab is tapped again.
     */
    private int currentIndex = 0;

    public MessageCenterFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The presenter must exist before initView runs, because initView calls it at once to
        // check the account and save the read status.
        presenter = new MessageCenterPresenter(this, context);
        view = inflater.inflate(R.layout.fragment_message_center, container, false);
        initView();
        // Called after inflation because the inflated root is passed as the toolbar's right view.
        initToolbar();

        return view;
    }

    private void initToolbar() {
        String title = context.getText(R.string.title_massage_center).toString();
        View rightView = view;
        String rightText = context.getText(R.string.txt_text_detele).toString();
        // onSuccess hands the right-hand action to the presenter; onFail turns off checkbox mode
        // on any existing adapter and then pops this fragment.
        PhoneKeyListener onClickListener = new PhoneKeyListener() {
            @Override
            public void onSuccess(Object data) {
                presenter.personClickSelect();
            }

            @Override
            public void onFail(Object message) {
                if (mAdapter != null) {
                    mAdapter.setCheckVisible(false);
                    mAdapter.notifyDataSetChanged();
                }
                pop();
            }
        };
        setToolbarTitleLeftAndRightClick(title, rightView, rightText, onClickListener);

    }

    /**
     * 初始化view
     */
    private void initView() {
        NewsCenterBarView newsCenterBar = (NewsCenterBarView) view.findViewById(R.id.news_center_bar);
        mNewsContainer = (FrameLayout) view.findViewById(R.id.news_container);
        rlNoAccount = (RelativeLayout) view.findViewById(R.id.rl_account_no);
        mRlNoNews = (RelativeLayout) view.findViewById(R.id.rl_no_news);
        lvHasAccount = (RecyclerView) view.findViewById(R.id.rlv_news_list);
        llHasAccount = (LinearLayout) view.findViewById(R.id.ll_news);
        tvMoreLoad = (TextView) view.findViewById(R.id.tv_more_load);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel_select);
        btnSelectAllDeselect = (Button) view.findViewById(R.id.btn_selectAlldelselect);
        rlLoadMore = (LinearLayout) view.findViewById(R.id.ll_loadmore);
        tvMoreLoad.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSelectAllDeselect.setOnClickListener(this);
        mIvAddAccount = (ImageView) view.findViewById(R.id.iv_add_account_messagecenter);
        // Index 0 returns to the safe list inside this fragment; any other index swaps in a child
        // list.
        newsCenterBar.setOnItemClickListener(new NewsCenterBarView.NewBarItemOnClickListener() {
            @Override
            public void itemOnClick(int index) {
                if (index == 0) {
                    showSafeView();
                } else {
                    showNewsAndOtherView(index);
                }
            }
        });
        // Both presenter calls run once per view creation, after every view and listener above has
        // been set up.
        presenter.programIsAccountExit();
        presenter.saveLookMessageStatus();

    }

    /**
     * 通知 切换界面
     */
    private void showNewsAndOtherView(final int index) {
        // Tapping the tab already shown does nothing, so the same child fragment is not started
        // twice in a row.
        if (currentIndex == index) {
            return;
        }
        currentIndex = index;
        llHasAccount.setVisibility(View.GONE);
        mNewsContainer.setVisibility(View.VISIBLE);
        // The toolbar's right text belongs to the safe list, so it is hidden while a child list is
        // shown.
        setRightTextVisiable(false);
        MessageNewsFragment messageNewsFragment = new MessageNewsFragment();
        Bundle bundle = new Bundle();
        // Index 1 maps to "news"; every other non-zero index, for example 2, maps to "other".
        String msgType = "other";
        if (index == 1) {
            msgType = "news";
        }
        bundle.putString("msgType",msgType);
        messageNewsFragment.setArguments(bundle);
        startChildFragment(R.id.news_container, messageNewsFragment, true);
    }

    /**
     * 安全类消息列表
     */
    private void showSafeView() {
        // Resetting the index means a later tap on tab 1 or 2 builds a new child fragment again;
        // the old child is only hidden, through its container.
        currentIndex = 0;
        llHasAccount.setVisibility(View.VISIBLE);
        mNewsContainer.setVisibility(View.GONE);
        setRightTextVisiable(true);
    }


    @Override
    public void showHasAccountView() {
        mRlNoNews.setVisibility(View.GONE);
        rlNoAccount.setVisibility(View.GONE);
        llHasAccount.setVisibility(View.VISIBLE);

        // The layout manager is set only on the has-account path, just before the first page is
        // requested.
        lvHasAccount.setLayoutManager(new LinearLayoutManager(context));

        presenter.programLoadNetNewNews();
    }

    @Override
    public void showDontHasAccountView() {

        mRlNoNews.setVisibility(View.GONE);
        lvHasAccount.setVisibility(View.GONE);
        llHasAccount.setVisibility(View.GONE);
        rlNoAccount.setVisibility(View.VISIBLE);

        mIvAddAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AccountBoundActivity.class);
                intent.putExtra("isJumpAccountBind", true);
                // Request code 59; onActivityResult tests the result code, not this request code,
                // against 59.
                startActivityForResult(intent, 59);
            }
        });
    }


    @Override
    public void showHasNewsView(final List<MessageBean.MessageSingleBean> messages) {
        mRlNoNews.setVisibility(View.GONE);
        lvHasAccount.setVisibility(View.VISIBLE);
        // A page of fewer than 10 items means nothing more can be fetched, so the load-more text
        // is hidden; with 10 or more it keeps its current visibility.
        if (messages.size() < 10) {
            tvMoreLoad.setVisibility(View.GONE);
        }

        // Each call builds a new adapter, replacing the previous one together with its selection
        // and checkbox state.
        mAdapter = new NewsMessAdapter(context, new NewsMessAdapter.NewMessItemOnClickListener() {
            @Override
            public void itemOnClick(MessageBean.MessageSingleBean bean, int position) {
                // Position and bean are stored before the presenter opens the message, because
                // onFragmentResult later deletes this bean if the detail screen returns the delete
                // code.
                deletItemPosition = position;
                messageSingleBean = bean;
                presenter.personReadNews(bean);
                presenter.personItemViewClickLog();

            }

            @Override
            public void deletItemClick(MessageBean.MessageSingleBean bean, int position) {
                deletItemPosition = position;
                // Only the account token and code are copied into a new bean, which is sent as a
                // one-element list.
                List<MessageBean.MessageSingleBean> messageSingleBeanList = new ArrayList<>();
                MessageBean mes = new MessageBean();
                MessageBean.MessageSingleBean messageSingleBean = mes.new MessageSingleBean();
                messageSingleBean.setAcountToken(bean.getAcountToken());
                messageSingleBean.setCode(bean.getCode());
                messageSingleBeanList.add(messageSingleBean);
                presenter.presonOnlyOneMessage(messageSingleBeanList);
            }
        });
        mAdapter.setData(messages);
        lvHasAccount.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void showDontHasNewsView() {
        lvHasAccount.setVisibility(View.GONE);
        mRlNoNews.setVisibility(View.VISIBLE);
    }

    @Override
    public int getMessagePage() {
        return currentPage;
    }

    @Override
    public void showErrorMessage(String msg) {
        UIThreadUtil.showToast(context, msg);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.i("onDestroyView ");
        // An adapter exists only once a list has been shown, so there is nothing to clear
        // otherwise.
        if (mAdapter == null) {
            return;
        } else {
            mAdapter.cleanData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more_load:
                // The counter rises before the request, so getMessagePage returns the new value
                // from then on; from page 1, one tap gives 2.
                currentPage++;
                presenter.programLoadMoreNews();
                break;
            case R.id.btn_cancel_select:
                hideSelectedView();
                break;
            case R.id.btn_selectAlldelselect:
                presenter.programMessageSelectOrUnselect();
                break;
            default:
                LogUtil.e("未知");
                break;
        }
    }

    /**
     * 隐藏消息选中方式
     */
    private void hideSelectedView() {
        if (mAdapter == null) {
            return;
        } else {
            mAdapter.setCheckVisible(false);
            mAdapter.cleanSelectStatus();
            // Leaving select mode brings back the load-more text only when at least 10 messages
            // are loaded, the same page-size threshold used when showing a page.
            if (mAdapter.getMessageList().size() >= 10) {
                tvMoreLoad.setVisibility(View.VISIBLE);
            } else {
                tvMoreLoad.setVisibility(View.GONE);
            }
        }

        // Hides the cancel and select-all bar that showMessageSelectPager opened.
        rlLoadMore.setVisibility(View.GONE);
    }

    @Override
    public void showNotMoreMessage() {
        tvMoreLoad.setVisibility(View.GONE);
    }

    @Override
    public void showExitMoreMessage() {
        tvMoreLoad.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDontMessageView() {
        // Shows the empty layout when there is no adapter, no list or an empty list; a list that
        // still has items leaves the screen unchanged.
        if (mAdapter == null) {
            lvHasAccount.setVisibility(View.GONE);
            mRlNoNews.setVisibility(View.VISIBLE);
        } else {
            if (mAdapter.getMessageList() == null) {
                lvHasAccount.setVisibility(View.GONE);
                mRlNoNews.setVisibility(View.VISIBLE);
            } else {
                if (!mAdapter.getMessageList().isEmpty()) {
                    return;
                }
                lvHasAccount.setVisibility(View.GONE);
                mRlNoNews.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void showRefreshMessage() {
        // Removes only the single row saved in deletItemPosition and leaves checkbox mode.
        mAdapter.setCheckVisible(false);
        mAdapter.deleteMessage(deletItemPosition);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDeleteMessageSuccess() {
        // The select-mode bar is hidden first, even when there is no adapter or list to update.
        rlLoadMore.setVisibility(View.GONE);
        if (mAdapter == null) {
            return;
        } else if (mAdapter.getMessageList() == null) {
            return;
        }
        mAdapter.setCheckVisible(false);
        mAdapter.deleteMessage();
        presenter.programIsMoreLoadNews();

        // If the deletion emptied the list, another page is requested at once to refill the
        // screen; deleting all 10 loaded rows, for example, triggers a load-more.
        if (mAdapter.getMessageList().isEmpty()) {
            presenter.programLoadMoreNews();//加载更多
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadMoreMessage(List<MessageBean.MessageSingleBean> list) {

        // Same rule as the first page: fewer than 10 new items hides the load-more text.
        if (list.size() < 10) {
            tvMoreLoad.setVisibility(View.GONE);
        }
        if (mAdapter == null) {
            // This adapter is created on load-more when none exists. Its item click saves the
            // position and bean, and its delete click does nothing.
            mAdapter = new NewsMessAdapter(context, new NewsMessAdapter.NewMessItemOnClickListener() {
                @Override
                public void itemOnClick(MessageBean.MessageSingleBean bean, int position) {
                    deletItemPosition = position;
                    messageSingleBean = bean;
                    presenter.personReadNews(bean);
                }

                @Override
                public void deletItemClick(MessageBean.MessageSingleBean bean, int position) {

                }
            });
            lvHasAccount.setAdapter(mAdapter);
            mAdapter.setData(list);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.setData(list);
            // An existing adapter also leaves select mode, so newly loaded rows are not shown with
            // checkboxes.
            mAdapter.setCheckVisible(false);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void startToMessageDetailFragment(MessageBean.MessageSingleBean bean) {
        MessageDetailFragment mesDetailFm = new MessageDetailFragment();
        Bundle bundle = new Bundle();
        // The detail screen receives only the time, content and account strings, not the bean
        // itself.
        bundle.putString("datetime", bean.getCreateTime());
        bundle.putString("msg", bean.getContent());
        bundle.putString("accountMark", bean.getAccount());
        mesDetailFm.setArguments(bundle);
        // Request code 101; onFragmentResult ignores the request code and acts only on result code
        // 64.
        startForResult(mesDetailFm, 101);
    }

    @Override
    public List<MessageBean.MessageSingleBean> getSelectMessage() {
        List<MessageBean.MessageSingleBean> selectList;
        if (mAdapter == null) {
            // Collections.emptyList is immutable, so callers get a non-null list but must not add
            // to it.
            selectList = Collections.emptyList();
        } else {
            selectList = mAdapter.getSelectList();
        }

        return selectList;
    }

    @Override
    public List<MessageBean.MessageSingleBean> getMessageList() {
        List<MessageBean.MessageSingleBean> messageList;
        if (mAdapter == null) {
            messageList = Collections.emptyList();
        } else {
            messageList = mAdapter.getMessageList();
        }

        return messageList;
    }

    @Override
    public void showMessageSelectState(List<MessageBean.MessageSingleBean> messageList,
                                       boolean isSelectAllOperation) {
        // Each bean's checked flag is set to the inverse of isSelectAllOperation: true clears
        // every box and false ticks every box.
        for (int i = 0; i < messageList.size(); i++) {
            MessageBean.MessageSingleBean messageSingleBean = messageList.get(i);
            //设置选择，或反选
            messageSingleBean.setChecked(!isSelectAllOperation);
        }
        // The beans are changed even without an adapter; only the redraw needs one.
        if (mAdapter == null) {
            return;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean getCheckedVisible() {
        // False whenever no adapter exists, so checkbox mode counts as off before the first list
        // loads.
        return mAdapter != null && mAdapter.isCheckVisible();
    }

    @Override
    public void deleteMessage() {
        presenter.programDeteleMessage();
    }

    @Override
    public void showMessageSelectPager() {
        // Select mode needs loaded rows; without an adapter the request is ignored.
        if (mAdapter == null) {
            return;
        }
        // Swaps the load-more text for the bottom bar that holds the cancel and select-all
        // buttons.
        tvMoreLoad.setVisibility(View.GONE);
        rlLoadMore.setVisibility(View.VISIBLE);

        mAdapter.setCheckVisible(true);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //账号绑定默认刷新当前页面数据
        if (resultCode != 59) {
            return;
        }

        // A result code of 59 re-checks the account state and then opens ReplaceQksFragment; every
        // other result code returns above.
        presenter.programIsAccountExit();
        startForResult(new ReplaceQksFragment(), 0);
    }


    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        LogUtil.i("requestCode : "+requestCode+"  ,resultCode  : "+ resultCode);
        // Only result code 64 (DELETE_TWO_BUTTON_DETAIL) leads to a delete; any other result is
        // only logged.
        if (resultCode != DELETE_TWO_BUTTON_DETAIL) {
            return;
        }
        LogUtil.i("onFragmentResult deletItemPosition : "+deletItemPosition);
        LogUtil.i("onFragmentResult token : "+messageSingleBean.getAcountToken());
        LogUtil.i("onFragmentResult code : "+messageSingleBean.getCode());
        // Builds the same one-element request as the row's delete click, with the token and code
        // copied from the bean saved when the row was tapped.
        List<MessageBean.MessageSingleBean> messageSingleBeanList = new ArrayList<>();
        MessageBean mes = new MessageBean();
        MessageBean.MessageSingleBean message = mes.new MessageSingleBean();
        message.setAcountToken(messageSingleBean.getAcountToken());
        message.setCode(messageSingleBean.getCode());
        messageSingleBeanList.add(message);
        presenter.presonOnlyOneMessage(messageSingleBeanList);
    }
}
