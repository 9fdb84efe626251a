/*
 * The same code-input layout as the presenter-driven view, but it reports button taps through an
 * OnSmsBtnClickListener. The constructor inflates the layout, then initView finds the children and
 * sets the hint from a string resource, and initData wires the button. Callers start the countdown
 * with verficationBtnStart after a successful request, read the entry with getSmsVerfication,
 * clear it with cleanSmsCode, or trigger a request with autoClickSmsCodeBtn.
 */
package cn.mividor.phonekey.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.button.TimeButton;

public class VerficationCodeDialogLayout extends RelativeLayout {
    private Context context;
    private OnSmsBtnClickListener clickListener;
    private GyEditText etVerfication;
    private TimeButton tbnVerfication;

    public VerficationCodeDialogLayout(Context context, OnSmsBtnClickListener listener) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_modify_game_dialog, this);
        // initView and initData run after inflation because they look up the inflated children.
        clickListener=listener;
        initView();
        initData();
    }

    /**
     * This constructor does not inflate the layout or set the listener, so the child view fields
     * stay null.
     */
    public VerficationCodeDialogLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        tbnVerfication = (TimeButton) findViewById(R.id.btn_verfication);
        etVerfication = (GyEditText) findViewById(R.id.ed_verfication);
        etVerfication.setHint(context.getText(R.string.hint_verfiy_code).toString());
    }
    private void initData() {
        tbnVerfication.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                etVerfication.setText("");
                // The listener from the constructor must be non-null, because it is called on
                // every button tap.
                clickListener.getSmsVerficationCodeClick();
            }
        });
    }
    public String getSmsVerfication(){
        return etVerfication.getText().trim();
    }
    public void verficationBtnStart(){
        tbnVerfication.startTimer();
    }
    public void cleanSmsCode(){
        etVerfication.setText("");
    }

    public void autoClickSmsCodeBtn(){
        // performClick runs the same click listener as a real tap, so it also clears the field and
        // calls getSmsVerficationCodeClick.
        tbnVerfication.performClick();
    }
    public interface OnSmsBtnClickListener{

        public void getSmsVerficationCodeClick();

    }
}
