/*
 * Switches a colour filter on and off as the pressed state changes, so the thumbnail shows
 * feedback only while it is held.
 */
package cn.mividor.phonekey.ui.photo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Picture thumbnail that darkens while it is pressed, so a tap on it is visible.
 */
public class FilterImageView extends ImageView {

    private static final int PRESSED_FILTER = Color.parseColor("#55000000");

    public FilterImageView(Context context) {
        super(context);
    }

    public FilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // SRC_ATOP paints the filter colour only over the image's non-transparent pixels; the
        // filter is cleared as soon as the view stops being pressed.
        if (isPressed()) {
            setColorFilter(PRESSED_FILTER, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
