/*
 * Shows the security message list inside the message center and hands each decision to
 * MessageSafetyPresenter, which calls back through the IMessageSafetyView methods implemented
 * here. On creation the presenter picks one of three layouts: not logged in, no bound account, or
 * the message list. Only the list layout loads page 1; load-more, pull-to-refresh and reloads
 * after a delete call programLoadNewsList again. The adapter holds the messages and their check
 * state. Selection mode shows rlLoadMore, turns the adapter's checkboxes on and stops auto
 * load-more until selection is cancelled or a delete succeeds.
 */
package cn.mividor.phonekey.business.messagecenter.safety;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.MessageBean;
import cn.mividor.phonekey.business.login.account.AccountLoginWebActivity;
import cn.mividor.phonekey.business.login.phone.PhoneLoginWebActivity;
import cn.mividor.phonekey.business.messagecenter.MessageCenterFragment;
import cn.mividor.phonekey.ui.adapter.NewsMessAdapter;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.widget.LoadMoreRecyclerView;
import cn.mividor.phonekey.view.widget.MessageSwipeRefreshLayout;

import java.util.Collections;
import java.util.List;

public class MessageSafetyFragment extends BaseBackFragment implements SwipeRefreshLayout.OnRefreshListener, IMessageSafetyView, View.OnClickListener {

    /**
     * Page number for the next load-more request. It starts at 1 and each load-more adds one.
     * showHasNewsView resets it to 1 when it replaces an existing adapter. The presenter reads it
     * through getMessagePage to apply its page cap.
     */
    private int currentPage = 1;
    /**
     * Items requested per page from the local store. showLoadMoreMessage also compares network
     * pages against five times this value.
     */
    private int pageSize = 20;
    private View view;
    private RelativeLayout rlNoAccount;
    private Dialog waitDialog;
    private RelativeLayout mRlNoNews;
    private MessageSwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreRecyclerView lvHasAccount;
    private LinearLayout llHasAccount;
    private NewsMessAdapter mAdapter;
    private RelativeLayout rlLoadMore;
    private TextView tvNoLogin;
    private ImageView mIvAddAccount;
    private ImageView ivBackTop;
    private MessageSafetyPresenter presenter;
    /**
     * Adapter position of the last tapped message. showRefreshMessage and refreshMessageList
     * remove the item at this position.
     */
    private int deleteItemPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        //开始初始化view
        presenter = new MessageSafetyPresenter(this, context);
        view = inflater.inflate(R.layout.fragment_message_center_safety, container, false);
        initView();
        return view;
    }

    private void initView() {
        rlNoAccount = (RelativeLayout) view.findViewById(R.id.rl_account_no);
        mRlNoNews = (RelativeLayout) view.findViewById(R.id.rl_no_news);
        lvHasAccount = (LoadMoreRecyclerView) view.findViewById(R.id.rlv_news_list);
        llHasAccount = (LinearLayout) view.findViewById(R.id.ll_news);
        ivBackTop = (ImageView) view.findViewById(R.id.iv_backTop);
        Button btnClose = (Button) view.findViewById(R.id.btn_cancel_select);
        Button btnSelectAlldelelct = (Button) view.findViewById(R.id.btn_selectAlldelselect);
        rlLoadMore = (RelativeLayout) view.findViewById(R.id.ll_loadmore);
        btnClose.setOnClickListener(this);
        btnSelectAlldelelct.setOnClickListener(this);

        //是否登录view
        mIvAddAccount = (ImageView) view.findViewById(R.id.iv_add_account_messagecenter);
        tvNoLogin = (TextView) view.findViewById(R.id.tv_not_login_tip);

        swipeRefreshLayout = (MessageSwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        lvHasAccount.setLayoutManager(new LinearLayoutManager(getContext()));
        lvHasAccount.setItemAnimator(new DefaultItemAnimator());
        lvHasAccount.setAutoLoadMoreEnable(true);
        lvHasAccount.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // currentPage is raised before the request, so the presenter gets the page after
                // the last one shown. With isFirstLoad false the presenter reads from whichever
                // source served the earlier pages.
                lvHasAccount.showFooterView();
                currentPage++;
                presenter.programLoadNewsList("security", currentPage, pageSize, false);
            }
        });
        lvHasAccount.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button is hidden only while item 0 is fully visible. Otherwise
                // it is shown, including when no item is completely visible and the layout manager
                // returns RecyclerView.NO_POSITION (-1).
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                if (firstVisibleItemPosition == 0) {
                    ivBackTop.setVisibility(View.GONE);
                    return;
                }
                ivBackTop.setVisibility(View.VISIBLE);
            }
        });
        ivBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvHasAccount.smoothScrollToPosition(0);
            }
        });

        // Starts the first load. The presenter replies with showNoLoginView,
        // showDontHasAccountView or showHasAccountView, and only the last of these requests
        // messages.
        presenter.programIsAccountExit();
    }

    @Override
    public void showHasAccountView() {
        mRlNoNews.setVisibility(View.GONE);
        rlNoAccount.setVisibility(View.GONE);
        llHasAccount.setVisibility(View.VISIBLE);
        // The spinner is turned on before loading. It is turned off by showHasNewsView,
        // showDontHasNewsView or showRefreshMessage.
        swipeRefreshLayout.setRefreshing(true);
        presenter.programLoadNewsList("security", currentPage, pageSize, true);
    }

    @Override
    public void showDontHasAccountView() {
        mRlNoNews.setVisibility(View.GONE);
        lvHasAccount.setVisibility(View.GONE);
        llHasAccount.setVisibility(View.GONE);
        rlNoAccount.setVisibility(View.VISIBLE);
        tvNoLogin.setText(R.string.txt_text_addount_bunild);
        // The no-account and no-login layouts share the same icon. Each call replaces its click
        // listener, so the icon opens whichever login screen the latest state needs. Both screens
        // use request code 100, which onActivityResult handles.
        mIvAddAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AccountLoginWebActivity.class);
                intent.putExtra("isJumpAccountBind", 100);
                MessageSafetyFragment.this.startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    public void showNoLoginView() {
        mRlNoNews.setVisibility(View.GONE);
        lvHasAccount.setVisibility(View.GONE);
        llHasAccount.setVisibility(View.GONE);
        rlNoAccount.setVisibility(View.VISIBLE);
        tvNoLogin.setText(R.string.txt_text_no_login);
        mIvAddAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhoneLoginWebActivity.class);
                intent.putExtra("phone_login_key", 100);
                MessageSafetyFragment.this.startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    public void showHasNewsView(List<MessageBean.MessageSingleBean> messageList) {
        // A first-page result always builds a new adapter. When an old one exists, it is emptied
        // and currentPage goes back to 1. On the very first load there is no adapter, and
        // currentPage is already 1.
        if (mAdapter != null) {
            currentPage = 1;
            mAdapter.cleanData();
        }
        mRlNoNews.setVisibility(View.GONE);
        lvHasAccount.setVisibility(View.VISIBLE);
        //有数据的时候
        createAdapter();
        mAdapter.setData(messageList);
        lvHasAccount.setAdapter(mAdapter);

        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showDontHasNewsView() {
        lvHasAccount.setVisibility(View.GONE);
        mRlNoNews.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public int getMessagePage() {
        return currentPage;
    }

    @Override
    public void showErrorMessage(String errorMassage) {
        UIThreadUtil.showToast(context, errorMassage);
        // Besides showing the toast, this puts the list footer into its no-more-data state. The
        // presenter calls this method both for its page cap and for failed deletes.
        lvHasAccount.showNoMoreData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAdapter != null) {
            mAdapter.cleanData();
        }
    }

    @Override
    public void onClick(View view) {
        // The two selection-bar buttons: cancel leaves selection mode, and the other asks the
        // presenter to check or uncheck every message.
        switch (view.getId()) {
            case R.id.btn_cancel_select:
                hideSelectedView();
                break;
            case R.id.btn_selectAlldelselect:
                presenter.programMessageSelectOrUnselect();
                break;
            default:
                LogUtil.e("未知");

        }
    }

    private void hideSelectedView() {
        // Leaves selection mode. It hides the checkboxes, clears each item's selection and turns
        // auto load-more back on, which showMessageSelectPager had turned off.
        rlLoadMore.setVisibility(View.GONE);
        if (mAdapter != null) {
            mAdapter.setCheckVisible(false);
            mAdapter.cleanSelectStatus();
            lvHasAccount.notifyDataSetChanged();
        }
        lvHasAccount.setAutoLoadMoreEnable(true);
    }

    @Override
    public void showDontMessageView() {
        UIThreadUtil.showToast(context, getResources().getString(R.string.error_txt_text_no_more_message));
        lvHasAccount.showNoMoreData();
    }

    @Override
    public void showRefreshMessage() {
        // This method expects mAdapter to exist. It removes the item last tapped, using
        // deleteItemPosition.
        mAdapter.setCheckVisible(false);
        mAdapter.deleteMessage(deleteItemPosition);
        lvHasAccount.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showDeleteMessageSuccess() {
        // The presenter calls this after the selected messages are removed from the local store.
        // The adapter drops them from the list, and selection mode ends.
        rlLoadMore.setVisibility(View.GONE);
        if (mAdapter == null) {
            return;
        }
        List<MessageBean.MessageSingleBean> messageList = mAdapter.getMessageList();
        if (messageList == null) {
            return;
        }
        mAdapter.setCheckVisible(false);
        mAdapter.deleteMessage();
        // If the delete emptied the list, page 1 is reloaded as a first load. The view then shows
        // either fresh messages or the no-news layout.
        if (mAdapter.getMessageList().isEmpty()) {
            presenter.programLoadNewsList("security", 1, pageSize, true);
        }
        lvHasAccount.notifyDataSetChanged();
        lvHasAccount.setAutoLoadMoreEnable(true);
    }

    @Override
    public void showLoadMoreMessage(List<MessageBean.MessageSingleBean> singleBeanList, boolean isDataFromNet) {

        // Pages loaded by load-more create the adapter only if none exists yet. Otherwise the page
        // is handed to the existing adapter through setData.
        if (mAdapter == null) {
            //创建adapter
            createAdapter();
            mAdapter.setData(singleBeanList);
            lvHasAccount.setAdapter(mAdapter);
        } else {
            mAdapter.setData(singleBeanList);
            mAdapter.setCheckVisible(false);
            lvHasAccount.notifyDataSetChanged();
        }
        // Network pages count as the last page when they hold fewer than pageSize * 5 items. With
        // pageSize 20 that limit is 100, so a 60-item network page calls showNoMoreData. Local
        // pages are compared with pageSize itself: 20 items means more may follow, so
        // setLoadMoreFinish is called, while 19 items means no more.
        if ((isDataFromNet && singleBeanList.size() < pageSize * 5) || (!isDataFromNet && singleBeanList.size() < pageSize)) {
            lvHasAccount.showNoMoreData();
        } else {
            lvHasAccount.setLoadMoreFinish();
        }
    }

    //创建Adapter时候，统一配置下点击事件
    private void createAdapter() {
        mAdapter = new NewsMessAdapter(context, new NewsMessAdapter.NewMessItemOnClickListener() {
            @Override
            public void itemOnClick(MessageBean.MessageSingleBean singleBean, int position) {
                // The tapped position is stored first. A later showRefreshMessage or
                // refreshMessageList can then remove this item after the detail screen opened by
                // personReadNews returns.
                deleteItemPosition = position;
                presenter.personReadNews(singleBean);
                presenter.personItemViewClickLog();
            }

            @Override
            public void selectItemClick(MessageBean.MessageSingleBean singleBean, int position) {
                // Toggling a checkbox only redraws the list. Check state lives in the adapter and
                // its beans, and the presenter reads it through getSelectMessage.
                lvHasAccount.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void startToMessageDetailFragment(MessageBean.MessageSingleBean msgBean) {
        MessageSafetyDetailFragment messageSafetyDetailFragment = new MessageSafetyDetailFragment();
        Bundle bundle = new Bundle();
        // The detail screen receives only the message code and its account unique id.
        bundle.putString("push_code_key", msgBean.getCode());
        bundle.putString("push_uniid_key", msgBean.getAccountUniqueId());
        messageSafetyDetailFragment.setArguments(bundle);
        ((MessageCenterFragment) getParentFragment()).startForResult(messageSafetyDetailFragment, 64);
    }

    @Override
    public List<MessageBean.MessageSingleBean> getSelectMessage() {
        // With no adapter this returns an empty list. programDeteleMessage then shows its
        // nothing-selected message instead of deleting.
        if (mAdapter == null) {
            return Collections.emptyList();
        }
        return mAdapter.getSelectList();
    }

    @Override
    public List<MessageBean.MessageSingleBean> getMessageList() {
        if (mAdapter == null) {
            return Collections.emptyList();
        }
        return mAdapter.getMessageList();
    }

    @Override
    public void showMessageSelectState(List<MessageBean.MessageSingleBean> messageList, boolean isListHasChecked) {

        // Every item gets the opposite of isListHasChecked. If it is true all items are unchecked,
        // otherwise all are checked. The beans change even when there is no adapter, but the list
        // is only redrawn when one exists.
        for (int i = 0; i < messageList.size(); i++) {
            messageList.get(i).setChecked(!isListHasChecked);
        }
        if (mAdapter == null) {
            return;
        }
        lvHasAccount.notifyDataSetChanged();

    }

    @Override
    public boolean getCheckedVisible() {
        // Reports false until an adapter exists. personClickSelect uses this to choose between
        // entering selection mode and deleting.
        boolean isCheckVisible = false;
        if (mAdapter != null) {
            isCheckVisible = mAdapter.isCheckVisible();
        }
        return isCheckVisible;
    }

    @Override
    public void deleteMessage() {
        presenter.programDeteleMessage();
    }

    @Override
    public void showMessageSelectPager() {
        // Selection mode needs an adapter, so nothing happens before the first list is shown. Auto
        // load-more is turned off here so no new pages arrive while messages are being picked.
        if (mAdapter != null) {
            rlLoadMore.setVisibility(View.VISIBLE);
            mAdapter.setCheckVisible(true);
            lvHasAccount.notifyDataSetChanged();
            lvHasAccount.setAutoLoadMoreEnable(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both login screens use request code 100. After a successful login the account state is
        // checked again, which can switch to the list layout and load it.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {//添加登录成功后
            presenter.programIsAccountExit();
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // This reacts to result code 64, the same number used as the request code in
        // startToMessageDetailFragment.
        if (resultCode == 64) {
            refreshMessageList();
        }
    }

    public void refreshMessageList() {
        // This expects mAdapter to exist. It removes the item at deleteItemPosition. If that
        // empties the list, page 1 is reloaded with the spinner on; otherwise the list is only
        // redrawn.
        mAdapter.deleteMessage(deleteItemPosition);
        if (mAdapter.getMessageList().isEmpty()) {
            swipeRefreshLayout.setRefreshing(true);
            presenter.programLoadNewsList("security", 1, pageSize, true);
        } else {
            lvHasAccount.notifyDataSetChanged();
        }
    }

    public void notifyDelete() {
        // The same action either opens selection mode or, when checkboxes already show, deletes
        // the checked messages.
        presenter.personClickSelect();
    }

    @Override
    public void onRefresh() {
        // A previous showNoMoreData or showErrorMessage may have stopped load-more, so it is
        // turned back on before page 1 is reloaded.
        lvHasAccount.setCanLoadMoreData(true);
        lvHasAccount.hideFooterView();
        presenter.programLoadNewsList("security", 1, pageSize, true);
    }

    @Override
    public void showLoading() {
        // Each call creates a new dialog and keeps only the latest in waitDialog. hideLoading can
        // dismiss only that one.
        waitDialog = UIThreadUtil.showWaitDialog(context, true);
        waitDialog.show();
    }

    @Override
    public void hideLoading() {
        // This does nothing if no dialog was created or the dialog is already gone.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    @Override
    public void showExitMoreMessage() {

    }

    @Override
    public void showNotMoreMessage() {

    }
}
