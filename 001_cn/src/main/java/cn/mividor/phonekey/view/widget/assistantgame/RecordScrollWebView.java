/*
 * WebView that reports over-scroll events to a registered OveredScroll callback, passing the
 * vertical scroll position whenever it is not 0.
 */
package cn.mividor.phonekey.view.widget.assistantgame;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import cn.mividor.phonekey.util.project.LogUtil;

/**
 * 监听越界滚动，滚动位置不为0时回调
 */
public class RecordScrollWebView extends WebView{

	private OveredScroll overedScroll = null;

	public RecordScrollWebView(Context context) {
		super(context);
	}
	
	public RecordScrollWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RecordScrollWebView(Context context, AttributeSet attrs,int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public void setOnOveredScroll(OveredScroll overedScroll){
		this.overedScroll = overedScroll;
	}
	
	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,boolean clampedY) {//覆盖了父类onOverScrolled方法
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		LogUtil.i("scrollY : "+scrollY);
		// Over-scroll events at vertical position 0 are not reported.
		if(scrollY == 0){
			return;
		}
		if(overedScroll != null){
			overedScroll.onOvered(scrollY);
		}
	}

	/**
	 * 越界滚动回调接口
	 */
	public interface OveredScroll{
		/**
		 * Receives the non-zero vertical scroll position from onOverScrolled.
		 */
		public void onOvered(int scrollY);
	}
}
