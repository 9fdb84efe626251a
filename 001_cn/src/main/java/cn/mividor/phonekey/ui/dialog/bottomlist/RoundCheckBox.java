/*
 * A check box that, when inflated from XML, takes the radio button style attribute as its default
 * style. It therefore draws with the theme's round look while keeping check box behaviour.
 */
package cn.mividor.phonekey.ui.dialog.bottomlist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import cn.mividor.phonekey.R;

public class RoundCheckBox extends AppCompatCheckBox {
    public RoundCheckBox(Context context) {
        super(context);
    }

    public RoundCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.radioButtonStyle);
    }

    public RoundCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
