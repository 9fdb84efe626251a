/*
 * Resizes an activity's content view, the first child of android.R.id.content, when the visible
 * window height changes, as it does when a soft keyboard opens. The constructor reads the platform
 * status bar height and registers an anonymous global-layout listener. That listener records the
 * original content height on its first call, then on each layout compares the visible height with
 * the root view's height and sets the child's height to match. Once setKeyBoard(true) is called,
 * the listener uses the full screen height instead, resizes one more time and removes itself.
 */
package cn.mividor.phonekey.view.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import cn.mividor.phonekey.util.device.ScreenUtil;

public class KeyboardUtils implements ViewTreeObserver.OnGlobalLayoutListener {
	private View mChildOfContent;
	private int usableHeightPrevious;
	private FrameLayout.LayoutParams frameLayoutParams;
	private Activity activity;
	private int contentHeight;
	/**
	 * Stays true until the first layout pass records contentHeight.
	 */
	private boolean isfirst = true;
	private boolean isKeyBoard=false;//键盘是否弹出
	public KeyboardUtils(final Activity activity) {
		// Looks up the platform dimen status_bar_height by name; its pixel value is added to the
		// shrunk height below.
		int resourceId = activity.getResources().getIdentifier("status_bar_height","dimen", "android");
		//根据资源ID获取响应的尺寸值
		statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
		this.activity=activity;
		FrameLayout content = (FrameLayout) activity
				.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {

						//只执行一次,contentHeight为 调整布局高度前 的高度
						if (isfirst) {
							contentHeight = mChildOfContent.getHeight();
							isfirst = false;
						}
						possiblyResizeChildOfContent(isKeyBoard);

						//这段代码是当键盘弹出的时候,将contentHeight赋值为 调整布局高度后 的高度
						if(isKeyBoard){
							// The restore height becomes the full screen height, and
							// usableHeightPrevious is zeroed so the next resize cannot be skipped
							// for an unchanged height. The listener then unregisters, so later
							// layouts are not handled.
							contentHeight = ScreenUtil.getScreenHeight(activity) ;
							usableHeightPrevious = 0;
							possiblyResizeChildOfContent(isKeyBoard);
							mChildOfContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						}

					}
				});
		mChildOfContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent
				.getLayoutParams();
	}


	/**
	 * 调整内容区域高度的方法
	 * @param isKeyBoard 表示当前键盘状态
	 */
	private void possiblyResizeChildOfContent(boolean isKeyBoard) {
		// usableHeightNow表示当前布局变化后的高度值（若当前键盘显示，则为键盘上面部分的高度）
		int usableHeightNow;
		if (!isKeyBoard) {
			usableHeightNow = computeUsableHeight();
		}else{
			usableHeightNow= ScreenUtil.getScreenHeight(activity);
		}

		// Skips the work when the height has not changed since the last resize.
		if (usableHeightNow != usableHeightPrevious) {
			int usableHeightSansKeyboard = mChildOfContent.getRootView()
					.getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			// A loss of more than a quarter of the root height counts as a keyboard. Example: root
			// 2000 and visible 1200 give a difference of 800, which is more than 500, so height =
			// 2000 - 800 + statusBarHeight. Visible 1950 gives a difference of 50, so the height
			// goes back to contentHeight.
			if (heightDifference > (usableHeightSansKeyboard / 4)) {

				frameLayoutParams.height = usableHeightSansKeyboard
						- heightDifference + statusBarHeight;
			} else {

				frameLayoutParams.height = contentHeight;
			}

			mChildOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}

	/**
	 * 计算mChildOfContent现在可见高度
	 *
	 * @return
	 */
	private int computeUsableHeight() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		// Height in pixels of the visible window frame, which shrinks when a keyboard covers part
		// of the window.
		return (r.bottom - r.top);
	}
	
	/**
	 * The interface method does nothing; the resizing happens in the anonymous listener that the
	 * constructor registers.
	 */
	@Override
	public void onGlobalLayout() {
	}
	public boolean isKeyBoard() {
		return isKeyBoard;
	}

	public void setKeyBoard(boolean keyBoard) {
		// Must be set before a layout pass for the listener to switch to the screen height and
		// unregister.
		isKeyBoard = keyBoard;
	}

	private int statusBarHeight;
}
