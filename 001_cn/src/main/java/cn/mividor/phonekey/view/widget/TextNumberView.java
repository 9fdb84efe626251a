/*
 * A text input built from an inflated layout with an EditText and an underline view, capping the
 * text at MAX_NUMBER characters. A TextWatcher saves the current text in temp during
 * onTextChanged. In afterTextChanged, editTextAfterTextChanged trims the text when it is too long,
 * puts it back, restores the cursor and calls the PhoneDialogListener with an empty string. Focus
 * changes recolour the underline and set its height to 1 dp; getText, setText and setHint pass
 * straight through to the EditText.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.context.PhoneDialogListener;
import cn.mividor.phonekey.util.device.ScreenUtil;

public class TextNumberView extends RelativeLayout {
    /**
     * inflate with this view as the root returns this view, so layout is this TextNumberView once
     * init runs.
     */
    private RelativeLayout layout = null;
    private View testNumberLineView;
    private EditText editText;
    //最大长度
    public static final int MAX_NUMBER = 50;
    private boolean hasFocusLineViewColor;
    PhoneDialogListener listener;
    int num = 0;

    /**
     * onTextChanged sets this just before afterTextChanged reads it for the same edit.
     */
    private CharSequence temp;

    public TextNumberView(Context context) {
        super(context);
        init(context);
    }

    public TextNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    public String getText(){
        return editText.getText().toString();
    }
    public void setText(String text){
        editText.setText(text);
    }
    public void setHint(String text){
        editText.setHintTextColor(getResources().getColor(R.color.text_server_seach));
        editText.setHint(text);
    }

    private void init(final Context context) {
        if (layout == null) {
            layout = (RelativeLayout) ((LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.weight_text_number, this);
        }
        testNumberLineView = layout.findViewById(R.id.widget_edittext_line);
        editText = layout.findViewById(R.id.widget_edittext_edittext);
        // On each focus change the underline gets the line colour and a 1 dp height through
        // setHeight.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    testNumberLineView.setBackgroundColor(context.getResources().getColor(R.color.line));
                    setHeight(context, testNumberLineView, 1F);
                } else {
                    if (hasFocusLineViewColor) {
                        testNumberLineView.setBackgroundColor(context.getResources()
                                .getColor(R.color.line));
                        setHeight(context, testNumberLineView, 1F);
                    } else {
                        testNumberLineView.setBackgroundColor(context.getResources().getColor(R.color.line));
                        setHeight(context, testNumberLineView, 1F);
                    }
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }
            @Override
            public void afterTextChanged(Editable s) {
                editTextAfterTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
        });
        setOnTouchListener(new EtOnTouchListener());
    }

    private void editTextAfterTextChanged(Editable s) {
        // The selection is read before the edit is undone so that the cursor can be put back
        // afterwards.
        int editStart = editText.getSelectionStart();
        int editEnd = editText.getSelectionEnd();
        //emoji表情符占两个字符
        int number = temp.length();
        // 截取临界点上第一个字符
        if (number > MAX_NUMBER) {
            s.delete(editStart - 1, editEnd);
            // setText runs this TextWatcher again, so the length check repeats on the shortened
            // text.
            editText.setText(s);
            //       将光标定位在之前的位置上，否则光标会被跳到前头
            editText.setSelection(Math.min(editEnd, editText.length()));
            if (listener != null) {
                // The listener is told with an empty string each time the cap trims the input.
                listener.onSuccess("");
            }
        }
    }

    /**
     * 控制View高度（dp）
     *
     * @param context
     * @param view
     * @param dip     dp
     */
    private void setHeight(Context context, View view, float dip) {
        // The dp value is turned into pixels by ScreenUtil.dip2px. The view must already have
        // layout params, which it has after inflation, and setLayoutParams makes the new height
        // take effect.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = ScreenUtil.dip2px(context, dip);
        view.setLayoutParams(layoutParams);
        view.invalidate();
    }

    class EtOnTouchListener implements OnTouchListener {
        int touchFlag = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            touchFlag++;
            if (touchFlag == 2) {
                touchFlag = 0;
            }
            return false;
        }
    }
    public void hideLineView(){
        // INVISIBLE hides the line but keeps its space in the layout, unlike GONE.
        testNumberLineView.setVisibility(INVISIBLE);
    }
    public void showLineView(){
        testNumberLineView.setVisibility(VISIBLE);
    }
    public  void setTextInputListener(PhoneDialogListener listener){
        this.listener=listener;
    }

}
