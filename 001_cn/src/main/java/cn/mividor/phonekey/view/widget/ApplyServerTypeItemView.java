/*
 * A row that pairs a checkbox with a text label. Tapping the row or the label toggles the
 * checkbox, and every checked change is logged and passed to one optional listener. init inflates
 * the layout into this view and wires the toggles. The public methods read or set the checkbox
 * state, change the label, or lock the row in the checked state.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.util.project.LogUtil;

/**
 * @name ApplyServerTypeItemView
 * 带复选框的类型选择项
 */
public class ApplyServerTypeItemView extends RelativeLayout implements CompoundButton.OnCheckedChangeListener {
    private RelativeLayout layout;
    private CheckBox cbType;
    private RelativeLayout llApplyType;
    private TextView tvText;
    private ServerCheckedTypeListener listener;

    public ApplyServerTypeItemView(Context context) {
        super(context);
        init(context);
    }

    public ApplyServerTypeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ApplyServerTypeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Guards against inflating twice. Each constructor calls init once on a new instance, so
        // layout is null at this point.
        if (layout == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflating with this view as root attaches the layout's children to it and returns
            // it, so layout refers to this view itself.
            layout = (RelativeLayout) inflater.inflate(R.layout.apply_type_item, this);
            cbType = layout.findViewById(R.id.checkbox_select);
            tvText = layout.findViewById(R.id.tv_type_item);
            llApplyType = findViewById(R.id.rl_apply_item);
            cbType.setOnCheckedChangeListener(this);
            // The row and the label both flip the checkbox, and that change reaches
            // onCheckedChanged. The listener therefore fires for taps as well as for setChecked
            // calls.
            llApplyType.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cbType.isChecked()) {
                        cbType.setChecked(false);
                    } else {
                        cbType.setChecked(true);

                    }
                }
            });
            tvText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cbType.isChecked()) {
                        cbType.setChecked(false);
                    } else {
                        cbType.setChecked(true);

                    }
                }
            });
        }
    }

    public void setApplyTypeText(String string) {
        tvText.setText(string);
    }

    /**
     * Forces the checked state, then disables the checkbox and both tap targets so the user cannot
     * uncheck it. The listener hears the forced check only if the box was unchecked before.
     */
    public void setModifyPasswordStatus() {
        cbType.setChecked(true);
        cbType.setEnabled(false);
        llApplyType.setClickable(false);
        tvText.setClickable(false);
    }

    /**
     * Setting the state it already has does not notify the listener, because CompoundButton
     * reports only real changes.
     */
    public void setChecked(boolean isChecked) {
        cbType.setChecked(isChecked);
    }

    public boolean getCheckStatus() {
        return cbType.isChecked();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogUtil.i("isChecked : " + isChecked);
        if (listener == null) {

        } else {
            listener.onCheckedState(isChecked);
        }
    }

    public interface ServerCheckedTypeListener {
        void onCheckedState(boolean isChecked);
    }

    /**
     * Only one listener is kept, and a later call replaces it. Changes made before a listener is
     * registered are only logged.
     */
    public void setOnCheckedTypeListener(ServerCheckedTypeListener listener) {
        this.listener = listener;
    }

}
