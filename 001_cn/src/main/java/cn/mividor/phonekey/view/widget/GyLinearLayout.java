/*
 * A LinearLayout that places an error TextView before its own children and hides it on the next
 * touch-down anywhere inside. setError shows text at once, while setTextVisibility stores text
 * hidden until a later setVisibility() call.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;

public class GyLinearLayout extends LinearLayout {
    private TextView mTvError;

    public GyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GyLinearLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without a parent and added in the constructor, before any XML children are
        // attached, so it becomes the first child and takes this layout's default params.
        mTvError = (TextView) layoutInflater.inflate(R.layout.gy_linearlayout_textview, null);
        addView(mTvError);
    }

    public void setError(String error) {
        mTvError.setVisibility(View.VISIBLE);
        mTvError.setText(error);
    }

    public void hideError(){
        mTvError.setVisibility(View.GONE);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Hides the error on each ACTION_DOWN but returns the superclass result, so children still
        // receive the touch.
        if(ev.getAction()==MotionEvent.ACTION_DOWN){
            hideError();
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setTextVisibility(String info){
        mTvError.setVisibility(View.GONE);
        mTvError.setText(info);
    }
    /**
     * Overload taking no argument, not View.setVisibility(int); it only shows the error view.
     */
    public void setVisibility(){
        mTvError.setVisibility(View.VISIBLE);
    }
}
