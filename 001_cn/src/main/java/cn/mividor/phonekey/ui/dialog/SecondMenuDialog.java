/*
 * A centred, semi-transparent dialog that wraps optional caller content in an inflated layout with
 * its own title view. On show it adds that content, sets the layout as the dialog's view, enables
 * cancel on outside touch and sizes the window before displaying.
 */
package cn.mividor.phonekey.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;

/**
 * 专区点击更多选项框
 */
public class SecondMenuDialog extends Dialog {
    private Context mContext;
    /**
     * When set before show(), this view is appended below whatever the inflated layout already
     * holds.
     */
    View mContentView;
    private LinearLayout containerViewGroup;
    Window window = null;
    private TextView titleView;
    public SecondMenuDialog(Context context) {
        super(context, R.style.dialog_change_card);
        mContext=context;
        //初始化container
        containerViewGroup = (LinearLayout) getLayoutInflater().inflate(R.layout.second_menu_dialog, null);
        titleView= (TextView) containerViewGroup.findViewById(R.id.tv_complaint_title);
    }

    public void windowDeploy(){
        window = getWindow();
        //设置窗口动画
        window.setWindowAnimations(R.style.RegDialogAnimation);
        // The height is two-thirds of the screen height, so a 1920-pixel-tall screen gives 1280
        // pixels; the width is a fixed 900 pixels.
        WindowManager.LayoutParams winAttrs = window.getAttributes();
        //窗口横向偏移
        winAttrs.x = 0;
        //窗口纵向偏移
        winAttrs.y = 0;
        //窗口高度
        winAttrs.height = mContext.getResources().getDisplayMetrics().heightPixels*2/3;
        //窗口宽度
        winAttrs.width = 900;
        // Makes the whole window, content included, 80% opaque.
        winAttrs.alpha = 0.8f;
        winAttrs.gravity = Gravity.CENTER;
        window.setAttributes(winAttrs);
    }
    @Override
    public void show() {
        if (mContentView != null) {

            containerViewGroup.addView(mContentView);
        }
        setContentView(containerViewGroup);
        setCanceledOnTouchOutside(true);
        windowDeploy();
        super.show();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes into the layout's title view instead of the standard dialog title, and does
        // nothing if the layout has no view with that id.
        if (titleView != null) {

            titleView.setText(title);
        }
    }


}
