/*
 * Forum screen: it asks ForumPresenter for the tab list and the scrolling pictures, then builds a
 * tabbed ViewPager and a picture pager from the callbacks. initAppBarLayout runs from
 * showTabListData, after mViewPager is first looked up, because its page listener needs that
 * pager. Once the app bar is scrolled past the header height, the header is hidden and no longer
 * scrolls. The back key or a toolbar double tap shows the header again, and back only closes the
 * screen when the header is showing. A double tap also calls personFragmentDataTop with the tab
 * index kept by the page change listener.
 */
package cn.mividor.phonekey.view.fragment.assistantgame.forum;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.ForumScrollImageBean;
import cn.mividor.phonekey.bean.netresponsebean.TabListBean;
import cn.mividor.phonekey.presenter.ForumPresenter;
import cn.mividor.phonekey.ui.support.BaseActivity;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IForumActivity;
import cn.mividor.phonekey.view.widget.assistantgame.forum.ForumPollPicturesPagerAdapter;

import java.util.List;

public class ForumActivity extends BaseActivity implements IForumActivity {

    private Button mBtnRefresh;
    private CoordinatorLayout mClSlidingView;

    private TabLayout mTabs;
    private LinearLayout mLlNoNetView, mLlHeaderLayout;
    private ForumMainTabFragmentAdapter mForumMainTabFragmentAdapter;
    private ViewPager mVpPollPictures;
    private ViewPager mViewPager;
    private ForumPresenter presenter;
    /**
     * Index of the selected tab page, set on page selection; it starts at 0, the first page, and
     * is passed to personFragmentDataTop on a toolbar double tap.
     */
    private int currentFragmentCode;

    // 标题栏双击计数
    private int count;
    /**
     * Times in ms of the first and second ACTION_DOWN; a pair less than 1000 ms apart counts as a
     * double tap.
     */
    private long firClick, secClick;
    /**
     * True once the collapsed header has been hidden; while true, back restores the header instead
     * of finishing.
     */
    private boolean isHideHeaderLayout = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasDoubleClick();
    }

    @Override
    protected void toSetContentView() {
        setContentView(R.layout.activity_forum);
    }

    @Override
    protected void initView() {
        getGyToolBar().setTitleImageAndColor(R.mipmap.iv_forum_title, new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is counted; other events fall through and are still consumed by
                // returning true.
                if (MotionEvent.ACTION_DOWN != event.getAction()) {
                } else {
                    count++;
                    if (count == 1) {
                        firClick = System.currentTimeMillis();
                        return true;
                    } else {
                        secClick = System.currentTimeMillis();
                        // Example: downs at 0 and 600 ms give 600 < 1000, a double tap; downs at 0
                        // and 1500 ms trigger nothing.
                        if (secClick - firClick < 1000) {
                            // From the toolbar, backClick only restores a hidden header; with the
                            // header shown it does nothing, since only a call from onKeyDown
                            // finishes.
                            backClick("toolbar");
                            if (mForumMainTabFragmentAdapter != null) {
                                mForumMainTabFragmentAdapter.personFragmentDataTop(currentFragmentCode);
                            }
                        }
                        // The count resets after every second tap, fast or slow, so a slow second
                        // tap does not start a new pair.
                        count = 0;
                        firClick = 0;
                        secClick = 0;
                    }
                }
                return true;
            }
        });
        getGyToolBar().setClickLeftBackListener(R.mipmap.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLlNoNetView = (LinearLayout) findViewById(R.id.ll_no_net_view);
        mBtnRefresh = (Button) findViewById(R.id.btn_refresh);
        mVpPollPictures = (ViewPager) findViewById(R.id.vp_poll_pictures);
        mTabs = (TabLayout) findViewById(R.id.tab_layout);
        mLlHeaderLayout = (LinearLayout) findViewById(R.id.ll_header_layout);
        mClSlidingView = (CoordinatorLayout) findViewById(R.id.cl_sliding_view);
    }

    @Override
    protected void initData() {
        // The presenter must exist before requestForumData and before any callback that uses it,
        // such as the picture error handler.
        presenter = new ForumPresenter(this, this);
        requestForumData();
        mBtnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the no-network view repeats the same two requests.
                requestForumData();
            }
        });
    }

    @Override
    public void showErrorText(String errorText) {
        UIThreadUtil.showToast(this, errorText);
    }

    @Override
    public void showTabListData(String[] tabListId, String[] tabListName) {
        // Data has arrived, so the no-network view is swapped for the content.
        mClSlidingView.setVisibility(View.VISIBLE);
        mLlNoNetView.setVisibility(View.GONE);
        mForumMainTabFragmentAdapter = new ForumMainTabFragmentAdapter(getSupportFragmentManager(), this, tabListName);
        mForumMainTabFragmentAdapter.personFragmentCurrentPositionTab(tabListId, tabListName);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.setAdapter(mForumMainTabFragmentAdapter);
        mTabs.setupWithViewPager(mViewPager);
        // Fewer than 5 tabs share the width and 5 or more scroll; for example, 4 tabs are fixed
        // and 6 are scrollable.
        if (tabListName.length < 5) {
            mTabs.setTabMode(TabLayout.MODE_FIXED);
        } else {
            mTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // With the limit equal to the tab count, every tab page stays alive off screen, so
        // switching tabs does not rebuild pages.
        mViewPager.setOffscreenPageLimit(tabListName.length);
        // Tab ids are handed on so page selection can look up the id at the selected index;
        // tabListId needs at least as many entries as tabListName.
        initAppBarLayout(tabListId);
    }

    @Override
    public void showNoNetView() {
        mClSlidingView.setVisibility(View.GONE);
        mLlNoNetView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSavePagetIndexTag(List<TabListBean.DataBean> dataBeen) {
        // Each tab id goes to the presenter in list order; an empty list does nothing.
        for (int i = 0; i < dataBeen.size(); i++) {
            presenter.programSaveCurrentPagerIndex(dataBeen.get(i).getId());
        }
    }

    @Override
    public void showPollPictureData(List<ForumScrollImageBean.DataBean> dataBeen) {
        ForumPollPicturesPagerAdapter vpPollPicturesAdapter = new ForumPollPicturesPagerAdapter(this, dataBeen);
        vpPollPicturesAdapter.setItemClickListener(new ForumPollPicturesPagerAdapter.OnPagerItemListener() {
            @Override
            public void pagerItemListener(int position, String url) {
                // Pictures with a null or empty url do not open anything.
                if (TextUtils.isEmpty(url)) {
                } else {
                    startForumWebViewActivity(url);
                }
            }

            @Override
            public void imageCacheManagerError(Exception e) {
                // Image loading failures are sent to the presenter for upload rather than shown to
                // the user.
                presenter.programUploadExptionLog(e);
            }
        });
        mVpPollPictures.setAdapter(vpPollPicturesAdapter);
    }

    private void startForumWebViewActivity(String url) {
        Intent forumIntent = new Intent(this, GyWebViewActivity.class);
        Bundle forumBundle = new Bundle();
        // The url travels under the "webViewUrl" extra, which the receiving screen must read by
        // the same key.
        forumBundle.putString("webViewUrl", url);
        forumIntent.putExtras(forumBundle);
        startActivity(forumIntent);
    }

    @Override
    public void showPollPictureIndex(int index) {
        // Together with getPollPicCurrentIndex, this lets the presenter read and move the page
        // that the picture pager shows.
        mVpPollPictures.setCurrentItem(index);
    }

    @Override
    public int getPollPicCurrentIndex() {
        return mVpPollPictures.getCurrentItem();
    }

    private void initAppBarLayout(final String[] tabCode) {
        LayoutTransition layoutTransition = new LayoutTransition();
        // Appearing children animate translationY from 0 to 1 over the default appearing duration;
        // this applies when the header is made visible again.
        ObjectAnimator animIn = ObjectAnimator.ofFloat(null, "translationY", 0f, 1f);
        animIn.setDuration(layoutTransition.getDuration(LayoutTransition.APPEARING));
        layoutTransition.setAnimator(LayoutTransition.APPEARING, animIn);
        final int headerHeight = getResources().getDimensionPixelOffset(R.dimen.base136dp);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.setLayoutTransition(layoutTransition);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The header counts as collapsed once the offset reaches its height; for example,
                // with a height of 272 px an offset of -272 hides it and -271 does not.
                if (Math.abs(verticalOffset) < headerHeight) {

                } else {
                    // 头部完全折叠后隐藏并禁止其滚动
                    isHideHeaderLayout = true;
                    // The flag is set at once, but the hide runs 100 ms later; clearing the scroll
                    // flags keeps the header out of scrolling. The listener can fire several times
                    // at full collapse, and each post sets the same state.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mLlHeaderLayout.getLayoutParams();
                            params.setScrollFlags(0);
                            mLlHeaderLayout.setLayoutParams(params);
                            mLlHeaderLayout.setVisibility(View.GONE);
                        }
                    }, 100);
                }
            }
        });
        // setOnPageChangeListener keeps only one listener, replacing any set earlier.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentFragmentCode = position;
                // tabCode[position] needs the id array to be at least as long as the page count,
                // or this throws.
                mForumMainTabFragmentAdapter.personFragmentPositionData(position, tabCode[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void requestForumData() {
        presenter.programInitData();
        presenter.programTabList();
    }

    @Override
    protected int setContainerId() {
        return 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here: with the header hidden it restores the header, otherwise
        // backClick finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backClick("onKeyDown");
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    private void backClick(String backFrom) {
        // Restores the hidden header: it is shown now and gets its scroll and exit-until-collapsed
        // flags back 300 ms later, so it can collapse and hide again.
        if (isHideHeaderLayout) {
            isHideHeaderLayout = false;
            mLlHeaderLayout.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mLlHeaderLayout.getLayoutParams();
                    params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                    mLlHeaderLayout.setLayoutParams(params);
                }
            }, 300);
        } else {
            // Only the back key finishes the activity; a double tap with the header shown does
            // nothing here.
            if (!"onKeyDown".equals(backFrom)) {
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.programDestory();
    }
}
