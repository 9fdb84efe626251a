/*
 * A bottom tab bar whose tabs map to page indices 0 to 3: quick login, account centre, game helper
 * and service centre. Quick login comes in two containers, one for a logged-in state and one for a
 * logged-out state. A tap first passes a double-click check, then updateTab repaints every tab's
 * icon and text colour so that just the chosen one is highlighted. Only when a callback is set and
 * the index differs from currentPage is the new page stored and OnChangeCallback told.
 * setIsPhoneLogin picks which quick-login container shows, and both lead to page 0.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.util.project.DataTimeUtil;
import cn.mividor.phonekey.view.BottomNavigationControl;

/**
 * 底部按钮切换Tab
 */

public class SwitchoverTabView extends LinearLayout implements View.OnClickListener {
    Context mContext;
    private LinearLayout llQuickLoginContent;
    private LinearLayout llQuickNotLoginContent;
    private ImageView mIvQuickLogin;
    private TextView mTvQuickLogin;
    private ImageView mIvAccountCenter;
    private TextView mTvAccountCenter;
    private ImageView mIvGameHelper;
    private TextView mTvGameHelper;
    private ImageView mIvServerCenter;
    private TextView mTvServerCenter;
    /**
     * Starts at 0, so calling updateTab(0) first highlights the first tab without calling back.
     */
    private int currentPage = 0;
    /**
     * currentPage only moves while a callback is set. With no callback, taps repaint the tabs but
     * leave currentPage unchanged.
     */
    private OnChangeCallback mCallback;

    public interface OnChangeCallback {
        void onChangePage(int page);
    }

    public SwitchoverTabView(Context context) {
        super(context);
        this.mContext = context;
        getView();
    }

    public SwitchoverTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        getView();
    }

    public void setOnChangeCallback(OnChangeCallback callback) {
        this.mCallback = callback;
    }

    private View getView() {
        // With this view as the root, inflate attaches the layout here and returns this view, so
        // the lookups below search this view's own children.
        View view = inflate(mContext, R.layout.switchover_tab_layout, this);
        //快捷登录
        llQuickLoginContent = view.findViewById(R.id.ll_tab_quick_login);
        llQuickNotLoginContent = view.findViewById(R.id.ll_tab_quick_not_login);
        mIvQuickLogin = view.findViewById(R.id.iv_quick_login);
        mTvQuickLogin = view.findViewById(R.id.tv_quick_login);
        //账号中心
        LinearLayout llAccountCenterContent = view.findViewById(R.id.ll_tab_account_center);
        mIvAccountCenter = view.findViewById(R.id.iv_account_center);
        mTvAccountCenter = view.findViewById(R.id.tv_account_center);
        //游戏助手
        LinearLayout llGameHelperContent = view.findViewById(R.id.ll_tab_game_helper);
        mIvGameHelper = view.findViewById(R.id.iv_game_helper);
        mTvGameHelper = view.findViewById(R.id.tv_game_helper);
        //服务中心
        LinearLayout llServerCenterContent = view.findViewById(R.id.ll_tab_service_center);
        mIvServerCenter = view.findViewById(R.id.iv_service_center);
        mTvServerCenter = view.findViewById(R.id.tv_service_center);
        //显示消息小红点
        BottomNavigationControl.showNewsItem(llServerCenterContent);

        // All five containers share this view as their listener, and onClick tells them apart by
        // view ID.
        llQuickLoginContent.setOnClickListener(this);
        llQuickNotLoginContent.setOnClickListener(this);
        llGameHelperContent.setOnClickListener(this);
        llAccountCenterContent.setOnClickListener(this);
        llServerCenterContent.setOnClickListener(this);
        return view;
    }

    public void setIsPhoneLogin(boolean isPhoneLogin) {

        // Exactly one quick-login container is visible at a time; onClick sends both to page 0.
        if(isPhoneLogin) {
            llQuickLoginContent.setVisibility(View.VISIBLE);
            llQuickNotLoginContent.setVisibility(View.GONE); }
        else {
            llQuickLoginContent.setVisibility(View.GONE);
            llQuickNotLoginContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // When DataTimeUtil.bottomTabIsDoubleClick reports a double click, the tap is dropped
        // before any repainting or callback.
        if (DataTimeUtil.bottomTabIsDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_tab_quick_login:
            case R.id.ll_tab_quick_not_login:
                updateTab(0);
                break;
            case R.id.ll_tab_account_center:
                updateTab(1);
                break;
            case R.id.ll_tab_game_helper:
                updateTab(2);
                break;
            case R.id.ll_tab_service_center:
                updateTab(3);
                break;
        }
    }

    /**
     * 页面选择
     *
     * @param pageIndex 选中的页面下标
     */
    public void updateTab(int pageIndex) {
        // Each branch gives the chosen tab the highlight colour and its on image, and the other
        // three the select colour and their off images. An index outside 0 to 3 repaints nothing
        // but still reaches the callback check below.
        if (pageIndex == 0) {
            mTvQuickLogin.setTextColor(getResources().getColor(R.color.bttom_titlebar_color));
            mIvQuickLogin.setImageResource(R.drawable.quicklogin_on);
            mTvAccountCenter.setTextColor(getResources().getColor(R.color.select));
            mIvAccountCenter.setImageResource(R.drawable.account_off);
            mTvGameHelper.setTextColor(getResources().getColor(R.color.select));
            mIvGameHelper.setImageResource(R.drawable.gameassistant_off);
            mTvServerCenter.setTextColor(getResources().getColor(R.color.select));
            mIvServerCenter.setImageResource(R.drawable.new_off);
        } else if (pageIndex == 1) {
            mTvQuickLogin.setTextColor(getResources().getColor(R.color.select));
            mIvQuickLogin.setImageResource(R.drawable.quicklogin_off);
            mTvGameHelper.setTextColor(getResources().getColor(R.color.select));
            mIvGameHelper.setImageResource(R.drawable.gameassistant_off);
            mTvAccountCenter.setTextColor(getResources().getColor(R.color.bttom_titlebar_color));
            mIvAccountCenter.setImageResource(R.drawable.account_on);
            mTvServerCenter.setTextColor(getResources().getColor(R.color.select));
            mIvServerCenter.setImageResource(R.drawable.new_off);
        } else if (pageIndex == 2) {
            mTvGameHelper.setTextColor(getResources().getColor(R.color.bttom_titlebar_color));
            mIvGameHelper.setImageResource(R.drawable.gameassistant_on);
            mTvAccountCenter.setTextColor(getResources().getColor(R.color.select));
            mIvAccountCenter.setImageResource(R.drawable.account_off);
            mTvQuickLogin.setTextColor(getResources().getColor(R.color.select));
            mIvQuickLogin.setImageResource(R.drawable.quicklogin_off);
            mTvServerCenter.setTextColor(getResources().getColor(R.color.select));
            mIvServerCenter.setImageResource(R.drawable.new_off);
        } else if (pageIndex == 3) {
            mTvServerCenter.setTextColor(getResources().getColor(R.color.bttom_titlebar_color));
            mIvServerCenter.setImageResource(R.drawable.new_on);
            mTvAccountCenter.setTextColor(getResources().getColor(R.color.select));
            mIvAccountCenter.setImageResource(R.drawable.account_off);
            mTvQuickLogin.setTextColor(getResources().getColor(R.color.select));
            mIvQuickLogin.setImageResource(R.drawable.quicklogin_off);
            mTvGameHelper.setTextColor(getResources().getColor(R.color.select));
            mIvGameHelper.setImageResource(R.drawable.gameassistant_off);
        }
        // Example: with currentPage 0 and a callback set, updateTab(2) highlights the game helper,
        // stores 2 and calls onChangePage(2). A second updateTab(2) repaints the same way but does
        // not call back.
        if (mCallback != null && pageIndex != currentPage) {
            this.currentPage = pageIndex;
            mCallback.onChangePage(pageIndex);
        }
    }

}
