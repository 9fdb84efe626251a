/*
 * Provides a three-tab bar whose text views and underline views come from an inflated layout. A
 * click is dropped when DataTimeUtil.bottomTabIsDoubleClick reports true. Otherwise the clicked
 * view's id maps to an index constant, and updateTab recolors all six views so only the chosen tab
 * uses the highlight color. The listener, if one is set, then receives the index. No tab is
 * highlighted until the first click, since the constructors do not call updateTab.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.util.project.DataTimeUtil;

public class NewsCenterBarView extends LinearLayout implements
        View.OnClickListener {
    /**
     * These are the indexes passed to updateTab and to itemOnClick.
     */
    public static final int NEWS_BAR_SAFE = 0;
    public static final int NEWS_BAR_NEWS = 1;
    public static final int NEWS_BAR_OTHER = 2;
    private TextView mTvSafe, mTvNews, mTvOther;
    private View safeLine;
    private View newsLine;
    private View otherLine;
    private NewBarItemOnClickListener onItemClickListener;
    /**
     * Kept from the constructor for inflating in getView.
     */
    private Context mContext;

    public interface NewBarItemOnClickListener {
        void itemOnClick(int id);
    }

    public NewsCenterBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        getView();
    }

    public NewsCenterBarView(Context context) {
        super(context);
        this.mContext = context;
        getView();
    }

    /**
     * Inflates with this bar as the root, so the layout's views become its children and are looked
     * up from it; the constructors ignore the returned view.
     */
    private View getView() {
        View view = View.inflate(mContext, R.layout.switchover_news_tab_layout, this);
        mTvSafe = (TextView) view.findViewById(R.id.title_news_center_safe);
        mTvNews = (TextView) view.findViewById(R.id.title_news_center_news);
        mTvOther = (TextView) view.findViewById(R.id.title_news_center_other);
        safeLine = view.findViewById(R.id.safe_line);
        newsLine = view.findViewById(R.id.news_line);
        otherLine = view.findViewById(R.id.other_line);
        mTvNews.setOnClickListener(this);
        mTvOther.setOnClickListener(this);
        mTvSafe.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Checked before the id switch, so a click for which it reports true causes no recoloring
        // and no listener call.
        if (DataTimeUtil.bottomTabIsDoubleClick()) {
            return;
        }
        // Any other id matches no case and has no effect.
        switch (view.getId()) {
            case R.id.title_news_center_news:
                updateTab(NEWS_BAR_NEWS);
                break;
            case R.id.title_news_center_other:
                updateTab(NEWS_BAR_OTHER);
                break;
            case R.id.title_news_center_safe:
                updateTab(NEWS_BAR_SAFE);
                break;
        }
    }

    /**
     * Any index other than NEWS_BAR_SAFE or NEWS_BAR_NEWS lands in the last branch, so any other
     * int selects the third tab.
     */
    private void updateTab(int index) {
        if (NEWS_BAR_SAFE == index) {
            // The selected tab's text and line use bttom_titlebar_color, while the other tabs'
            // text uses select and their lines white.
            mTvSafe.setTextColor(getResources().getColor(R.color.bttom_titlebar_color));
            mTvNews.setTextColor(getResources().getColor(R.color.select));
            mTvOther.setTextColor(getResources().getColor(R.color.select));
            safeLine.setBackgroundColor(getResources().getColor(R.color.bttom_titlebar_color));
            newsLine.setBackgroundColor(getResources().getColor(R.color.white));
            otherLine.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (NEWS_BAR_NEWS == index) {
            mTvNews.setTextColor(getResources().getColor(R.color.bttom_titlebar_color));
            mTvSafe.setTextColor(getResources().getColor(R.color.select));
            mTvOther.setTextColor(getResources().getColor(R.color.select));
            newsLine.setBackgroundColor(getResources().getColor(R.color.bttom_titlebar_color));
            safeLine.setBackgroundColor(getResources().getColor(R.color.white));
            otherLine.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            mTvOther.setTextColor(getResources().getColor(R.color.bttom_titlebar_color));
            mTvNews.setTextColor(getResources().getColor(R.color.select));
            mTvSafe.setTextColor(getResources().getColor(R.color.select));
            otherLine.setBackgroundColor(getResources().getColor(R.color.bttom_titlebar_color));
            safeLine.setBackgroundColor(getResources().getColor(R.color.white));
            newsLine.setBackgroundColor(getResources().getColor(R.color.white));
        }
        // Called after recoloring, including when the already selected tab is clicked again.
        if (this.onItemClickListener != null) {
            this.onItemClickListener.itemOnClick(index);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnItemClickListener(NewBarItemOnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
