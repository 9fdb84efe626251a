/*
 * Four-tab header bar. The constructor inflates the tab layout into this LinearLayout and listens
 * for clicks on its four labels. Each click, unless DataTimeUtil reports it as a double click, is
 * mapped to a tab index. updateTab then recolors the labels and underlines so that only that tab
 * is highlighted, and passes the index to the QksBarItemOnClickListener set through
 * setOnItemClickListener. The code highlights nothing until the first click, so the layout's own
 * colors show at first.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.util.project.DataTimeUtil;

public class QksManagerBarView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private TextView mTvOpenApply;
    private TextView mTvAppLyMessage;//申请记录
    private TextView mTvApplyBund;
    private TextView mTvApplyManager;
    /**
     * Tab indices handed to itemOnClick; each one corresponds to one label id in onClick.
     */
    public static final int NEWS_BAR_ONE = 0;//启用密保
    public static final int NEWS_BAR_TWO = 1;//申请解绑记录
    public static final int NEWS_BAR_THREE = 2;//申请解绑
    public static final int NEWS_BAR_FOUR = 3;//任务管理

    /**
     * Underline view under a label, found by id like its three siblings. The selected tab's
     * underline takes the highlight color and the rest turn white.
     */
    private View barLineOne;

    private View barLineTwo;

    private View barLineThree;

    private View barLineFoue;

    public QksManagerBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        getView();
    }

    public QksManagerBarView(Context context) {
        super(context);
        this.mContext = context;
        getView();
    }

    private View getView() {

        // Passing this as the root attaches the inflated tab layout to the bar itself, so the
        // views found below are its children.
        View currentView = View.inflate(mContext, R.layout.qks_manager_tab_layout, this);
        mTvOpenApply = (TextView) currentView.findViewById(R.id.tv_bar_open_apply);
        mTvAppLyMessage = (TextView) currentView.findViewById(R.id.tv_bar_apply_message);
        mTvApplyBund = (TextView) currentView.findViewById(R.id.tv_bar_apply_bund);
        mTvApplyManager = (TextView)  currentView.findViewById(R.id.tv_bar_manage_bund);
        barLineOne = currentView.findViewById(R.id.open_apply) ;
        barLineTwo = currentView.findViewById(R.id.apply_message);
        barLineThree = currentView.findViewById(R.id.apply_bund);
        barLineFoue = currentView.findViewById(R.id.manage_bund);
        mTvOpenApply.setOnClickListener(this);
        mTvAppLyMessage.setOnClickListener(this);
        mTvApplyBund.setOnClickListener(this);
        mTvApplyManager.setOnClickListener(this);
        return currentView;
    }

    @Override
    public void onClick(View v) {
        // Clicks that DataTimeUtil reports as a double click are dropped before any recoloring or
        // callback.
        if (DataTimeUtil.bottomTabIsDoubleClick()) {
            return;
        }

        // Each label id maps to its tab constant; a click on any other view does nothing.
        switch (v.getId()) {
            case R.id.tv_bar_open_apply:
                //启用密保
                updateTab(NEWS_BAR_ONE);
                break;
            case R.id.tv_bar_apply_message:
                //解绑记录
                updateTab(NEWS_BAR_TWO);
                break;
            case R.id.tv_bar_apply_bund:
                //申请解绑
                updateTab(NEWS_BAR_THREE);
                break;

            case R.id.tv_bar_manage_bund:
                //任务管理
                updateTab(NEWS_BAR_FOUR);
                break;
            default:
                break;
        }
    }


    private void updateTab(int index) {
        mTvOpenApply.setOnClickListener(this);
        mTvAppLyMessage.setOnClickListener(this);
        mTvApplyBund.setOnClickListener(this);
        mTvApplyManager.setOnClickListener(this);

        // The highlighted tab gets bttom_titlebar_color on both its text and its underline. The
        // other three get select text and white underlines. Any index other than 0, 1 or 2 falls
        // to the last branch and highlights the fourth tab.
        if (index == NEWS_BAR_ONE) {
            mTvOpenApply.setTextColor(getResources().getColor(R.color.bttom_titlebar_color));
            mTvAppLyMessage.setTextColor(getResources().getColor(R.color.select));
            mTvApplyBund.setTextColor(getResources().getColor(R.color.select));
            mTvApplyManager.setTextColor(getResources().getColor(R.color.select));
            barLineOne.setBackgroundColor(getResources().getColor(R.color.bttom_titlebar_color));
            barLineTwo.setBackgroundColor(getResources().getColor(R.color.white));
            barLineThree.setBackgroundColor(getResources().getColor(R.color.white));
            barLineFoue.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (index == NEWS_BAR_TWO) {
            mTvAppLyMessage.setTextColor(getResources().getColor(R.color.bttom_titlebar_color));
            mTvOpenApply.setTextColor(getResources().getColor(R.color.select));
            mTvApplyBund.setTextColor(getResources().getColor(R.color.select));
            mTvApplyManager.setTextColor(getResources().getColor(R.color.select));
            barLineTwo.setBackgroundColor(getResources().getColor(R.color.bttom_titlebar_color));
            barLineOne.setBackgroundColor(getResources().getColor(R.color.white));
            barLineThree.setBackgroundColor(getResources().getColor(R.color.white));
            barLineFoue.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (index == NEWS_BAR_THREE) {
            mTvApplyBund.setTextColor(getResources().getColor(R.color.bttom_titlebar_color));
            mTvOpenApply.setTextColor(getResources().getColor(R.color.select));
            mTvAppLyMessage.setTextColor(getResources().getColor(R.color.select));
            mTvApplyManager.setTextColor(getResources().getColor(R.color.select));

            barLineThree.setBackgroundColor(getResources().getColor(R.color.bttom_titlebar_color));
            barLineOne.setBackgroundColor(getResources().getColor(R.color.white));
            barLineTwo.setBackgroundColor(getResources().getColor(R.color.white));
            barLineFoue.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            mTvApplyManager.setTextColor(getResources().getColor(R.color.bttom_titlebar_color));
            mTvApplyBund.setTextColor(getResources().getColor(R.color.select));
            mTvOpenApply.setTextColor(getResources().getColor(R.color.select));
            mTvAppLyMessage.setTextColor(getResources().getColor(R.color.select));

            barLineFoue.setBackgroundColor(getResources().getColor(R.color.bttom_titlebar_color));
            barLineOne.setBackgroundColor(getResources().getColor(R.color.white));
            barLineTwo.setBackgroundColor(getResources().getColor(R.color.white));
            barLineThree.setBackgroundColor(getResources().getColor(R.color.white));
        }

        // The callback runs after recoloring, so the bar already shows the new selection when the
        // listener reacts. With no listener set, only the colors change.
        if (onItemClickListener != null) {
            onItemClickListener.itemOnClick(index);
        }
    }

    /**
     * item 点击
     */
    public interface QksBarItemOnClickListener {
        void itemOnClick(int index);
    }

    /**
     * Null until setOnItemClickListener is called.
     */
    private QksManagerBarView.QksBarItemOnClickListener onItemClickListener;

    public void setOnItemClickListener(QksManagerBarView.QksBarItemOnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
