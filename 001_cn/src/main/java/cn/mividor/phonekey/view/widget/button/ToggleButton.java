/*
 * A switch view drawn from two bitmaps: a track image that sets the view's size and a slider image
 * painted over it. Both bitmap setters have to be called before the view is measured or drawn,
 * because onMeasure and onDraw read them. While a finger is down, the slider follows the touch x
 * position. On release, the side of the track's midpoint decides the new state, and the listener
 * hears only actual changes.
 */
package cn.mividor.phonekey.view.widget.button;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ToggleButton extends View{
	public interface OnToggleStateChangedListener{
		void onToggleStateChanged(boolean currentState);
	}
	private Bitmap mSlideButtonBackground;
	private Bitmap mSwitchBackground;
	private int currentX;
	private boolean isTouching;
	private boolean currentState=false;
	private OnToggleStateChangedListener listener;
	public ToggleButton(Context context) {
		super(context);
	}
	public ToggleButton(Context context ,AttributeSet attrs) {
		super(context, attrs);
	}
	public void setSlideButtonBackground(int resId) {
		mSlideButtonBackground =  BitmapFactory.decodeResource(this.getResources(), resId);
	}
	public void setSwitchBackground(int resId) {
		mSwitchBackground =  BitmapFactory.decodeResource(this.getResources(), resId);
	}
	/**
	 * Only stores the state; it neither notifies the listener nor redraws.
	 */
	public void setCurrentState(boolean currentState) {
		this.currentState=currentState;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(mSwitchBackground.getWidth(), mSwitchBackground.getHeight());
	}
	@Override
	protected void onDraw(Canvas canvas) {
		//绘制开关背景图片
		canvas.drawBitmap(mSwitchBackground, 0, 0, null);
		if(isTouching){
			//对measuredWidth最值处理
			int  measuredWidth=currentX-mSlideButtonBackground.getWidth()/2;
			if(measuredWidth<0){
				measuredWidth=0;
			}else if(measuredWidth>mSwitchBackground.getWidth()-mSlideButtonBackground.getWidth()){
				measuredWidth=mSwitchBackground.getWidth()-mSlideButtonBackground.getWidth();
			}

			//绘制已经拖动滑动按钮背景图
			canvas.drawBitmap(mSlideButtonBackground, measuredWidth, 0, null);
		}else{
			//对currentState进行判断-->未触摸
			if (currentState){
				// The on state puts the slider flush against the right edge.
				int measuredWidth=mSwitchBackground.getWidth()-mSlideButtonBackground.getWidth();
				canvas.drawBitmap(mSlideButtonBackground, measuredWidth, 0, null);
			}else {
				//如果是关,则将朝上图片画在左侧
				canvas.drawBitmap(mSlideButtonBackground, 0, 0, null);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				isTouching=true;
				currentX=(int)event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				currentX=(int)event.getX();
				break;
			case MotionEvent.ACTION_UP:
				actionUp(event);
				break;
			case MotionEvent.ACTION_CANCEL:
				isTouching=false;
				break;
		}
		// Redraws after every event, so on cancel the slider returns to the stored state's side.
		invalidate();
		return true;
	}
	private void actionUp(MotionEvent event) {
		isTouching=false;
		currentX=(int)event.getX();
		// With a 100-pixel track, a release at x 51 or more means on, and 50 or less means off.
		boolean isState=currentX>mSwitchBackground.getWidth()/2;
		if (isState!=currentState){
             if (listener!=null){
				 listener.onToggleStateChanged(isState);
			 }
		}else{
			// An unchanged state returns early, skipping both the listener and the assignment.
			return;
		}
        currentState=isState;
	}

	/**
	 * Keeps one listener; a later call replaces it, and null stops notifications.
	 */
	public void OnToggleStateChangedListener(OnToggleStateChangedListener listener) {
		this.listener=listener;
	}


}
