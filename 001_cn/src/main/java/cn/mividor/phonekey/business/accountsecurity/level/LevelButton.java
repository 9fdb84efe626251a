/*
 * Compound row widget that holds a title text and an action button, both inflated from the
 * security item layout into the widget itself. Every constructor calls init, and init must run
 * before any setter, because each setter uses one of the two child views that init looks up. The
 * screen sets the title, button text, enabled state and click listener for each row.
 */
package cn.mividor.phonekey.business.accountsecurity.level;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;

public class LevelButton extends RelativeLayout {

    private TextView titleView;
    private Button button;

    public LevelButton(Context context) {
        super(context);
        init();
    }

    public LevelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LevelButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init(){
        // Passing this as the root attaches the layout's children to this RelativeLayout, so the
        // lookups below search the inflated tree.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.widget_security_item, this);
        titleView = rootView.findViewById(R.id.tv_security_item);
        button = rootView.findViewById(R.id.button_security_item);
    }


    public void setTitle(String title){
        titleView.setText(title);
    }

    public void setButtonText(String text){
        button.setText(text);
    }

    public void setButtonClickListener(OnClickListener clickListener){
        button.setOnClickListener(clickListener);
    }

    /**
     * A disabled button gets no clicks from touch, so a listener set earlier stays attached but
     * does nothing.
     */
    public void setButtonEnable(boolean isEnable){
        button.setEnabled(isEnable);
    }
}
