/*
 * A row widget with an icon, a title, and either a description text or a back arrow on the right.
 * init inflates the layout into this view and keeps the four child views, and the setters change
 * them; setFunctionEnum fills the title and icon from an enum value in one call. The description
 * and the back arrow are alternatives: setDescribe shows the text and removes the arrow, and
 * setShowBack does the reverse.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.context.FunctionEnum;

import com.bumptech.glide.Glide;

/**
 * 选项行按钮
 */

public class FunctionLineButton extends RelativeLayout {

    private ImageView icon;
    private TextView title;
    private TextView describe;
    private ImageView backIcon;

    public FunctionLineButton(Context context) {
        super(context);
        init();
    }

    public FunctionLineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FunctionLineButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the row's views directly to this layout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_function_line_button, this);
        icon = view.findViewById(R.id.iv_function_line_button_icon);
        title = view.findViewById(R.id.tv_function_line_button_title);
        describe = view.findViewById(R.id.tv_function_line_button_describe);
        backIcon = view.findViewById(R.id.iv_function_line_button_back);
    }

    public void setFunctionEnum(FunctionEnum functionEnum) {
        setTitle(functionEnum.getName());
        // The return type of getIcon picks the setIcon overload at compile time: a String is
        // loaded as a URL, an int as a resource id.
        setIcon(functionEnum.getIcon());
    }

    public void setTitle(String title) {

        this.title.setText(title);
    }

    public void setIcon(String url) {
        // Glide loads asynchronously, so the image may appear only after this call returns.
        Glide.with(getContext()).load(url).into(icon);
    }

    public void setIcon(int resId) {
        Glide.with(getContext()).load(resId).into(icon);
    }

    public void setDescribe(String describe) {
        this.describe.setVisibility(VISIBLE);
        this.backIcon.setVisibility(GONE);

        this.describe.setText(describe);
    }

    public void setDescribe(CharSequence csq) {
        this.describe.setVisibility(VISIBLE);
        this.backIcon.setVisibility(GONE);

        this.describe.setText(csq);
    }

    public String getDescribe() {

        // Returns the stored text even while setShowBack has hidden the description.
        return describe.getText().toString();
    }

    public void setShowBack() {
        this.backIcon.setVisibility(VISIBLE);
        this.describe.setVisibility(GONE);

    }
}
