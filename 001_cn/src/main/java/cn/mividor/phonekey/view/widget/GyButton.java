/*
 * A button that applies a fixed background, 16 sp text and a colour selector in each constructor,
 * and drops a click whenever DataTimeUtil.accountIsDoubleClick() returns true.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.util.project.DataTimeUtil;

/**
 * 自定义button
 */
public class GyButton extends AppCompatButton {
    public GyButton(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public GyButton(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setBackgroundDrawable(getResources().getDrawable(R.drawable.button));
        setTextSize(16);
        //设置字体颜色
        setTextColor(context.getResources().getColorStateList(R.color.tv_color_select));
    }

    @Override
    public boolean performClick() {
        // 防止重复点击
        if (DataTimeUtil.accountIsDoubleClick()) {
            // Returning false reports the click as unhandled and skips super, so no
            // OnClickListener runs.
            return false;
        }
        return super.performClick();

    }

    public void setBtnTextSize(int size) {
        // Like the 16 in init, size is in sp, the default unit of setTextSize(float).
        setTextSize(size);
    }

}
