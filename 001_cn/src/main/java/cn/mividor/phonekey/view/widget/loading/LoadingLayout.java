/*
 * Wraps an inflated loading layout and switches it between two states: an animated loading text
 * and a tappable reload area that also serves as a no-data message. Each constructor inflates the
 * layout and starts in the loading state. Callers then flip the state with startLoading or
 * showReload, attach a reload listener, and may fill in the tip text and icon.
 */
package cn.mividor.phonekey.view.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;

public class LoadingLayout extends RelativeLayout {

    private RelativeLayout  contentView;
    /**
     * loading动画
     */
    private LoadingTextView loadingTextView;
    /**
     * 重新加载
     */
    private RelativeLayout rlReloadView;
    private TextView       tvErrorTip;//错误提示
    private ImageView      ivErrorTip;//错误图标

    public LoadingLayout(Context context) {
        super(context);
        init();
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        // Inflating with this as root attaches the views to this layout and returns this layout,
        // so each lookup below searches its children.
        View              rootView = LayoutInflater.from(getContext()).inflate(R.layout.widget_loading_layout, this);
        contentView = (RelativeLayout) rootView.findViewById(R.id.rl_content);
        loadingTextView = (LoadingTextView) rootView.findViewById(R.id.rl_loading);
        rlReloadView = (RelativeLayout) rootView.findViewById(R.id.rl_reload);

        loadingTextView.setVisibility(VISIBLE);
        rlReloadView.setVisibility(GONE);
        tvErrorTip = (TextView) rootView.findViewById(R.id.tv_error_tip);
        ivErrorTip = (ImageView) rootView.findViewById(R.id.iv_error_tip);

    }

    /**
     * Both state methods set both views, so exactly one of the loading text and the reload area is
     * shown, whatever the previous state was.
     */
    public void startLoading() {
        loadingTextView.setVisibility(VISIBLE);
        rlReloadView.setVisibility(GONE);
    }

    public void showReload() {
        rlReloadView.setVisibility(View.VISIBLE);
        loadingTextView.setVisibility(GONE);
    }

    public void setReloadListener(OnClickListener listener) {
        rlReloadView.setOnClickListener(listener);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Colours the inner content view instead of this layout, so the colour sits under the
        // inflated children.
        contentView.setBackgroundColor(color);
    }

    /**
     * 设置暂无数据界面信息
     *
     * @param value
     * @param scenicImageID
     */
    public void showNoDataView(String value, int scenicImageID) {
        // Switches to the reload state first, so the tip replaces the loading text and a tap on
        // the reload area still fires the reload listener.
        showReload();
        tvErrorTip.setText(value);
        ivErrorTip.setImageResource(scenicImageID);
    }

}
