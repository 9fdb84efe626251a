/*
 * Shows a full-width sheet with three choices: reuse the previous skin, pick from the album, or
 * cancel. The first two are passed to a SkinPopListener given through setViewClickListener.
 * Cancel, and a release above the sheet's panel, dismiss the window. Set the listener before
 * showing, because choices made without one are ignored.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.mividor.phonekey.R;

public class CustomSkinPopupWindow extends PopupWindow implements View.OnClickListener {
    private TextView tvBeforeSkin;//使用上一张皮肤
    private TextView tvAlbum;//相册
    private TextView tvCancel;//取消
    private View mMenuView;
    private SkinPopListener skinPopListener;

    public CustomSkinPopupWindow(Context mContext) {
        super(mContext);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the PopupWindow hosts it through setContentView below.
        mMenuView = inflater.inflate(R.layout.popumwindow_alert_skin, null); //绑定布局
        tvBeforeSkin = mMenuView.findViewById(R.id.tv_before_ksin);
        tvAlbum = mMenuView.findViewById(R.id.tv_album);
        tvCancel = mMenuView.findViewById(R.id.tv_cancel);
        tvBeforeSkin.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        // Resizes the window when the soft keyboard opens instead of letting the keyboard cover
        // it.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);

        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0xaa000000));

        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Anything above the top edge of the panel counts as outside. For example, if the
                // panel starts at y=900, a release at y=400 dismisses the window and a release at
                // y=950 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch, which is needed to keep receiving the
                // ACTION_UP that follows ACTION_DOWN.
                return true;
            }
        });
    }

    public void setViewClickListener(SkinPopListener listener) {
        this.skinPopListener = listener;
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id. The two choices leave the window open, so the listener has to
        // dismiss it if needed; only cancel dismisses it here.
        switch (v.getId()) {
            case R.id.tv_before_ksin:
                if (skinPopListener != null) {
                    skinPopListener.onUseBeforeSkin();
                }
                break;
            case R.id.tv_album:
                if (skinPopListener != null) {
                    skinPopListener.onAlbumPager();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * parent only supplies the window to attach to; x and y are offsets from the gravity
     * anchor.
     */
    public void showPouumWindowLocation(View parent, int gravity, int x, int y) {
        showAtLocation(parent, gravity, x, y);
    }

    public interface SkinPopListener {
        void onAlbumPager();

        void onUseBeforeSkin();
    }
}
