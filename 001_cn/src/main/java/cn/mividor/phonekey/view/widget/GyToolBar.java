/*
 * Wraps an AppCompat Toolbar, and optionally the LinearLayout around it, to set up a screen's
 * title bar: the title text or image, the left navigation icon, the right-hand text or button, and
 * the account and news menu items. A constructor first inflates menu_toolbar (unless menuFlag is
 * false), hides both menu items and the toolbar_pass text, and, when a container is given, moves
 * it down by the status height. Later setter calls then reveal and wire up single parts. The
 * isBlackStyle flag picks dark or light icons, and it is read only at the moment an icon-setting
 * method runs.
 */
package cn.mividor.phonekey.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.util.project.LOGGER;

/**
 * Description:整理Toolbar的一些方法
 */

@SuppressLint("NewApi")
public class GyToolBar {
    private Toolbar toolbar;
    private Context context;
    /**
     * 记录当前toolbar用的是深色/浅色类型
     */
	private boolean isBlackStyle=false;
	/**
	 * Outer container holding the toolbar and its line view; it stays null with the toolbar-only
	 * constructor, so hideLineView needs one of the container constructors.
	 */
	private LinearLayout linearLayout;

	/**
	 * Same as the four-argument form with menuFlag true, so the menu is inflated and its items
	 * start hidden.
	 */
	public GyToolBar(LinearLayout linearLayout, Toolbar toolbar, Context context) {
		gyToolBarInit(linearLayout,toolbar,context,true);
	}

	/**
	 * menuFlag false skips inflating the menu. The news, account and close methods look items up
	 * with Menu.findItem, which returns null for an absent item, so they need the menu inflated.
	 */
	public GyToolBar(LinearLayout linearLayout, Toolbar toolbar, Context context, boolean menuFlag) {
		gyToolBarInit(linearLayout,toolbar,context,menuFlag);
	}

	/**
	 * 只有toolbar没有外部容器
	 * @param toolbar
	 * @param context
	 */
	public GyToolBar(Toolbar toolbar, Context context) {
		// Without a container, the toolbar's own line view is hidden and elevation alone draws the
		// shadow. A failure here is only logged, and the menu setup below still runs.
		this.toolbar = toolbar;
		this.context = context;
		try {
			toolbar.findViewById(R.id.toolbar_line_view).setVisibility(View.GONE);//隐藏阴影View
			toolbar.setElevation(3);//设置toolbar的阴影
		}catch (Exception e){LOGGER.info(e);}
		// The menu is inflated, but account, news and the right-hand text stay hidden until a
		// setter reveals them.
		toolbar.inflateMenu(R.menu.menu_toolbar);
		toolbar.getMenu().findItem(R.id.item_account).setVisible(false);
		toolbar.getMenu().findItem(R.id.item_news).setVisible(false);
		toolbar.findViewById(R.id.toolbar_pass).setVisibility(View.GONE);
	}

	public void setElevation(int elevation) {
		toolbar.setElevation(elevation);
	}

	private void gyToolBarInit(LinearLayout linearLayout, Toolbar toolbar, Context context, boolean menuFlag) {
		this.toolbar = toolbar;
		this.context = context;
		this.linearLayout=linearLayout;
		try {
			// Unlike the toolbar-only constructor, this keeps the container's line view visible.
			toolbar.setElevation(3);//设置toolbar的阴影
			linearLayout.findViewById(R.id.toolbar_line_view).setVisibility(View.VISIBLE);//显示阴影View
			// The parent's exact class is compared by its string form, so a subclass of
			// LinearLayout or RelativeLayout matches neither branch and keeps its existing params.
			// A null parent throws here; the catch logs it and leaves the layout as it was.
			if (linearLayout.getParent() .getClass().toString()
					.equals(LinearLayout.class.toString())) {
				// Replaces the container's params with full width, wrap-content height and a top
				// margin of UrlCommonParamters.getStatusHeight() pixels. Any margins set by the
				// layout file are dropped.
				LinearLayout.LayoutParams toolbarParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);// 创建LayoutParams
				toolbarParams.setMargins(0, UrlCommonParamters.getStatusHeight(), 0, 0);
				linearLayout.setLayoutParams(toolbarParams);
			}else if(linearLayout.getParent().getClass().toString()
					.equals(RelativeLayout.class.toString())){
				// A RelativeLayout parent needs RelativeLayout.LayoutParams, so this branch builds
				// that type with the same size and top margin.
				RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);// 创建LayoutParams
				toolbarParams.setMargins(0, UrlCommonParamters.getStatusHeight(), 0, 0);
				linearLayout.setLayoutParams(toolbarParams);
			}
		}catch (Exception e){LOGGER.info(e);}

		// This sits outside the try, so a failed layout change above does not stop the menu setup.
		if(menuFlag){
			toolbar.inflateMenu(R.menu.menu_toolbar);
			toolbar.getMenu().findItem(R.id.item_account)
					.setVisible(false);
			toolbar.getMenu().findItem(R.id.item_news).setVisible(false);
			toolbar.findViewById(R.id.toolbar_pass).setVisibility(View.GONE);
		}else{
			// With no menu inflated, only the right-hand text is hidden.
			toolbar.findViewById(R.id.toolbar_pass).setVisibility(View.GONE);
		}
	}

	public Toolbar getToolbar() {
		return toolbar;
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setTitile(String title) {
		((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(title);
	}
	/**
	 * linearLayout is null after the toolbar-only constructor, so this works only with a container
	 * constructor.
	 */
	public void hideLineView(){
		linearLayout.findViewById(R.id.toolbar_line_view).setVisibility(View.GONE);
	}
	/**
	 * 设置标题和标题颜色还有背景颜色
	 * 
	 * @param title
	 *            标题
	 */
	public void setTitleAndColor(String title) {
		((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(title);
		((TextView) toolbar.findViewById(R.id.toolbar_title))
				.setTextColor(context.getResources().getColor(R.color.my_custom_text));
		((Toolbar) toolbar.findViewById(R.id.toolbar))
				.setBackgroundColor(context.getResources().getColor(R.color.pickerview_bg_topbar));
	}
	/**
	 * Swaps the text title for an image: the title TextView is hidden and iv_forum_title shows img
	 * as its background, reacting to touch rather than click. findViewById(R.id.toolbar) returns
	 * the toolbar itself when it carries that id, because View.findViewById also checks the view
	 * it is called on.
	 */
	public void setTitleImageAndColor(int img, View.OnTouchListener onTouchListener) {
		((TextView) toolbar.findViewById(R.id.toolbar_title)).setVisibility(View.GONE);
		((TextView) toolbar.findViewById(R.id.toolbar_title))
				.setTextColor(context.getResources().getColor(R.color.my_custom_text));
		((Toolbar) toolbar.findViewById(R.id.toolbar))
				.setBackgroundColor(context.getResources().getColor(R.color.pickerview_bg_topbar));
		toolbar.findViewById(R.id.iv_forum_title).setVisibility(View.VISIBLE);
		((ImageView)toolbar.findViewById(R.id.iv_forum_title)).setBackgroundResource(img);
		toolbar.findViewById(R.id.iv_forum_title).setOnTouchListener(onTouchListener);
	}
	/**
	 * Shows the ll_center group in place of toolbar_title and fills its title text and iv_down
	 * image. The listener fires for a click anywhere in that group.
	 */
	public  void setCenterTitleAndImage(String title, int img, View.OnClickListener onClickListener) {
		LinearLayout ll_center = toolbar.findViewById(R.id.ll_center);
		ll_center.setVisibility(View.VISIBLE);
		ll_center.setOnClickListener(onClickListener);
		toolbar.findViewById(R.id.toolbar_title).setVisibility(View.GONE);
		((TextView)toolbar.findViewById(R.id.title)).setText(title);
		((ImageView)toolbar.findViewById(R.id.iv_down)).setImageResource(img);
	}
	/**
	 * This overload sets only the title text, its colour and the bar background; no image is
	 * touched.
	 */
	public void setTitleImageAndColor(String title) {
		((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(title);
		((TextView) toolbar.findViewById(R.id.toolbar_title))
				.setTextColor(context.getResources().getColor(R.color.my_custom_text));
		((Toolbar) toolbar.findViewById(R.id.toolbar))
				.setBackgroundColor(context.getResources().getColor(R.color.pickerview_bg_topbar));
	}
	/**
	 * 是否显示关闭按钮
	 *
	 * @param visibility
	 */
	public void setOnCloseClickListener(boolean visibility, View.OnClickListener onClickListener) {
		// These calls are not wrapped in try, unlike the pass and button methods, so an uninflated
		// menu makes them throw before rl_close is toggled.
		toolbar.getMenu().findItem(R.id.item_account).setVisible(false);
		toolbar.getMenu().findItem(R.id.item_news).setVisible(false);
		// 添加关闭图标
		if (visibility) {
			((RelativeLayout) toolbar.findViewById(R.id.rl_close)).setVisibility(View.VISIBLE);
			((RelativeLayout) toolbar.findViewById(R.id.rl_close)).setOnClickListener(onClickListener);
		} else {
			((RelativeLayout) toolbar.findViewById(R.id.rl_close))
					.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置左侧返回按钮以及点击监听方法
	 *
	 */
	public void setClickLeftBackListener(View.OnClickListener onClickListener) {
        // Uses the fixed back icon; the overload below takes any drawable resource.
        toolbar.setNavigationIcon(R.mipmap.back);
		toolbar.setNavigationOnClickListener(onClickListener);
	}
	public void setClickLeftBackListener(int imgResource,View.OnClickListener onClickListener) {
		toolbar.setNavigationIcon(imgResource);
		toolbar.setNavigationOnClickListener(onClickListener);
	}
	/**
	 * isBlackStyle is read now, so setToolbarStyle must come first; a later style change leaves
	 * this icon as it is.
	 */
	public void setClickLeftMenuListener(final View.OnClickListener leftClickListener){
		if(isBlackStyle)
			toolbar.setNavigationIcon(R.mipmap.menu2);
		else
			toolbar.setNavigationIcon(R.mipmap.menu);
		toolbar.setNavigationOnClickListener(leftClickListener);
	}
	public void setClickLeftMenuListenerAndImageView(final View.OnClickListener leftClickListener){

		// Always uses menu2, the icon the dark style picks, whatever isBlackStyle holds.
		toolbar.setNavigationIcon(R.mipmap.menu2);
		toolbar.setNavigationOnClickListener(leftClickListener);
	}
	/**
	 *
	 *设置"安全密码按钮以及点击监听方法，设置颜色"
	 *
	 */
	public void setClickRightPassListenerAndColor(final View.OnClickListener rightClickListener, String str, int color){
		// The menu lookups are guarded so this also works when menuFlag was false and findItem
		// returns null; the failure is only logged.
		try{
		toolbar.getMenu().findItem(R.id.item_account).setVisible(false);
		toolbar.getMenu().findItem(R.id.item_news).setVisible(false);}
		catch (Exception e){LOGGER.info(e);}
		// color is a colour value, not a resource id. The size 14 is in scaled pixels, because
		// TextView.setTextSize(float) uses sp.
		toolbar.findViewById(R.id.toolbar_pass).setVisibility(View.VISIBLE);
		((TextView)toolbar.findViewById(R.id.toolbar_pass)).setText(str);
		((TextView)toolbar.findViewById(R.id.toolbar_pass)).setTextColor(color);
		((TextView)toolbar.findViewById(R.id.toolbar_pass)).setTextSize(14);
		toolbar.findViewById(R.id.toolbar_pass).setOnClickListener(rightClickListener);
	}
	public void setRightButtonListener(final String str,final View.OnClickListener rightClickListener){
		// Shows the toolbar_right_button group with str in its tv_button label. The toolbar_pass
		// text is left as it is, and the menu lookups are guarded as in the pass methods.
		try{
			toolbar.getMenu().findItem(R.id.item_account).setVisible(false);
			toolbar.getMenu().findItem(R.id.item_news).setVisible(false);}
		catch (Exception e){LOGGER.info(e);}
		((TextView)toolbar.findViewById(R.id.tv_button)).setText(str);
		toolbar.findViewById(R.id.toolbar_right_button).setVisibility(View.VISIBLE);
		toolbar.findViewById(R.id.toolbar_right_button).setOnClickListener(rightClickListener);
	}
	/**
	 *
	 *设置"安全密码按钮以及点击监听方法"
	 *
	 */
	public void setClickRightPassListener(final View.OnClickListener rightClickListener, String str){
		try{
			toolbar.getMenu().findItem(R.id.item_account).setVisible(false);
			toolbar.getMenu().findItem(R.id.item_news).setVisible(false);}
		catch (Exception e){LOGGER.info(e);}
		// Same as setClickRightPassListenerAndColor, but the colour comes from
		// R.color.my_custom_text and the text size is left unchanged.
		toolbar.findViewById(R.id.toolbar_pass).setVisibility(View.VISIBLE);
		((TextView)toolbar.findViewById(R.id.toolbar_pass)).setText(str);
		((TextView)toolbar.findViewById(R.id.toolbar_pass)).setTextColor(context.getResources().getColor(R.color.my_custom_text));
		toolbar.findViewById(R.id.toolbar_pass).setOnClickListener(rightClickListener);
	}

    /**
	 *
	 *设置"消息"按钮以及点击监听方法
     * 
     */
    public void setClickNewsListenerAndImageView(final View.OnClickListener newsListener){
          // Always uses the news2 icon, whatever isBlackStyle holds. toolbar_pass is hidden so the
          // menu item takes the right side.
          toolbar.getMenu().findItem(R.id.item_news).setIcon(R.mipmap.news2);
          toolbar.findViewById(R.id.toolbar_pass).setVisibility(View.GONE);
                  toolbar.getMenu().findItem(R.id.item_news).setVisible(true)
                          .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                      @Override
                      public boolean onMenuItemClick(MenuItem item) {
                          // Adapts the menu callback to a View.OnClickListener by passing null as
                          // the view, so the listener must not use its argument. Returning true
                          // marks the click as handled.
                          newsListener.onClick(null);
                          return true;
                      }
                  });
    }
    /**
	 *
	 *设置"账户"按钮以及点击监听方法
     * 
     */
    public void setClickAccountListenerAndImageView(final View.OnClickListener accountListener){
          // Account counterpart of the method above, always with the acc2 icon whatever the style.
          toolbar.getMenu().findItem(R.id.item_account).setIcon(R.mipmap.acc2);
          toolbar.findViewById(R.id.toolbar_pass).setVisibility(View.GONE);
                  toolbar.getMenu().findItem(R.id.item_account).setVisible(true)
                          .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                      @Override
                      public boolean onMenuItemClick(MenuItem item) {
						  accountListener.onClick(null);
                          return true;
                      }
                  });
    }
	/**
	 * 
	 *设置"消息"按钮以及点击监听方法
	 * 
	 */
	public void setClickNewsListener(final View.OnClickListener newsListener){
		// The icon follows isBlackStyle as it is at this call: news2 for dark, news for light.
		if(isBlackStyle)
		toolbar.getMenu().findItem(R.id.item_news).setIcon(R.mipmap.news2);
		else
		toolbar.getMenu().findItem(R.id.item_news).setIcon(R.mipmap.news);
		toolbar.findViewById(R.id.toolbar_pass).setVisibility(View.GONE);
				toolbar.getMenu().findItem(R.id.item_news).setVisible(true)
						.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						newsListener.onClick(null);
						return true;
					}
				});
	}

	/**
	 *
	 *设置"消息"按钮的图标
	 *
	 */
	public void setRightImage(int img){
		// Changes only the news item's icon; its visibility and listener stay as they are.
		toolbar.getMenu().findItem(R.id.item_news).setIcon(img);
	}
	/**
	 * 
	 *设置"账户"按钮以及点击监听方法
	 * 
	 */
	public void setClickAccountListener(final View.OnClickListener accountListener){
		// acc2 for the dark style, bar_account for the light one.
		if(isBlackStyle)
		toolbar.getMenu().findItem(R.id.item_account).setIcon(R.mipmap.acc2);
		else
		toolbar.getMenu().findItem(R.id.item_account).setIcon(R.mipmap.bar_account);
		toolbar.findViewById(R.id.toolbar_pass).setVisibility(View.GONE);
				toolbar.getMenu().findItem(R.id.item_account).setVisible(true)
						.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						accountListener.onClick(null);
						return true;
					}
				});
	}

	/**
	 * 
	 *隐藏"账户"按钮
	 * 
	 */
	public void hideMenuAccount(){
		toolbar.getMenu().findItem(R.id.item_account).setVisible(false);
	}
	/**
	 * 
	 *"账户"按钮是否显示
	 * 
	 */
	public boolean isShowMenuAccount(){
		// Reports the item's visibility flag, not whether it is actually laid out on screen.
		return toolbar.getMenu().findItem(R.id.item_account).isVisible();
	}
	public int getImgAccountX(){
		// getActionView() returns null when item_account has no action view, so this needs one.
		// location[0] is that view's left edge in screen pixels.
		int[] location = new int[2];
		// 获取图标在屏幕上的坐标
		toolbar.getMenu().findItem(R.id.item_account).getActionView().getLocationOnScreen(location);
		int x = location[0];
		return x;
	}

	/**
	 * 设置深浅
	 * @param blackStyle
	 */
	public void setToolbarStyle(boolean blackStyle){
		// Affects only icon methods called after this one.
		this.isBlackStyle=blackStyle;
	}
	public void setToolbarGone(){
		// Hides only the Toolbar; the outer container and its line view stay visible.
		toolbar.setVisibility(View.GONE);
	}
	public void setRightTextVisiable(boolean show) {
		if (show) {
			((TextView)toolbar.findViewById(R.id.toolbar_pass)).setVisibility(View.VISIBLE);
		}else{
			((TextView)toolbar.findViewById(R.id.toolbar_pass)).setVisibility(View.GONE);
		}
	}
}
