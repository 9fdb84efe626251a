/*
 * An EditText for a row of short code fields that moves focus on its own as the user types. Its
 * limit comes from android:maxLength and its neighbours from android:nextFocusForward and
 * android:nextFocusLeft in XML. After the first layout the neighbour ids are resolved against the
 * root view and the field starts watching its own text. Filling it to the limit focuses and
 * selects the next field, and emptying it focuses the left one.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

public class GyPayEditText extends EditText implements  TextWatcher{
    private int maxLength;
    private int nextEdittestId;
    private int nextFocusLeftId;
    private EditText nextActionEdittext;
    private EditText nextActionLeftEdittext;
    private boolean isLayout=false;

    public GyPayEditText(Context context) {
        super(context);
        initData();
    }

    public GyPayEditText(Context context, AttributeSet attr) {
        super(context, attr);
        // Falls back to 0 when the attribute is absent; the one-argument constructor leaves the
        // limit and both ids at 0.
        maxLength = attr.getAttributeIntValue("http://schemas.android.com/apk/res/android","maxLength", 0);
        nextFocusLeftId = getNextFocusLeftId();
        nextEdittestId = getNextFocusForwardId();
        initData();
    }

    private void initData() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The lookup runs once; later layouts return here, because neighbours only need
                // resolving after they are attached.
                if(isLayout){
                    return;
                }
                isLayout=true;
                View rootView = getRootView();
                // The watcher is registered only when a neighbour id is non-zero, so a field with
                // neither id never reacts to its text.
                if(nextEdittestId !=0) {
                    View view = rootView.findViewById(nextEdittestId);
                    if(view instanceof EditText) {
                        nextActionEdittext = (EditText) view;
                    }
                    addTextChangedListener(GyPayEditText.this);
                }
                if(nextFocusLeftId !=0) {
                    View view = rootView.findViewById(nextFocusLeftId);
                    if(view instanceof EditText) {
                        nextActionLeftEdittext = (EditText) view;
                    }
                    addTextChangedListener(GyPayEditText.this);
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int strLength = s.length();
        // With maxLength 1, typing a digit gives length 1 and jumps forward, selecting the next
        // field's text so the next digit replaces it; with maxLength 0 every length passes this
        // test and the empty branch is never reached.
        if(strLength>=maxLength){
            if(nextActionEdittext !=null) {
                nextActionEdittext.requestFocus();
                nextActionEdittext.selectAll();
            }
        }else if(strLength==0){
            if(nextActionLeftEdittext !=null) {
                nextActionLeftEdittext.requestFocus();
            }
        }
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public int getNextEdittestId() {
        return nextEdittestId;
    }

    public void setNextEdittestId(int nextEdittestId) {
        this.nextEdittestId = nextEdittestId;
    }
}
