/*
 * Base fragment that caches the hosting activity as its context, makes the status bar translucent
 * when its view is created, and builds a toolbar wrapper once per view. News clicks, left-menu
 * clicks and the account list action are passed to the parent fragment, which must be a
 * FragmentContentMain or the casts throw ClassCastException. The unread-message flag read in
 * updateNewMessageState picks the news icon, with different icons per subclass chosen by
 * instanceof checks. Destroying the view drops the toolbar wrapper and cancels requests through
 * the shared RetrofitHelper.
 */
package cn.mividor.phonekey.ui.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import cn.mividor.phonekey.PhoneKeyApplication;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.accountsecurity.home.AccountSecurityFragment;
import cn.mividor.phonekey.business.gamehelper.home.GameHelperFragment;
import cn.mividor.phonekey.business.login.dialog.LoginPromptDialog;
import cn.mividor.phonekey.business.login.phone.PhoneLoginActivity;
import cn.mividor.phonekey.business.newscenter.NewsMainFragment;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.datamanger.retrofit.RetrofitHelper;
import cn.mividor.phonekey.ui.receiver.UserStatusChangeNotifyReceiver;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.view.fragment.FragmentContentMain;
import cn.mividor.phonekey.view.fragment.QuickLoginMainFragment;
import cn.mividor.phonekey.view.fragment.accountcenter.AccountCenterFragment;
import cn.mividor.phonekey.view.fragment.assistantgame.AssistantGameMainFragment;
import cn.mividor.phonekey.view.interfaces.IBaseView;
import cn.mividor.phonekey.view.widget.GyToolBar;

public class BaseFragment extends SupportFragment implements IBaseView, UserStatusChangeNotifyReceiver.UserStatusListener {
    /**
     * Null until initGyToolbar runs, and reset to null in onDestroyView. The icon update methods
     * return early while it is null, but hideToolabrLineView and setMessageImageStatus use it
     * directly, so call them only after initialization.
     */
    protected GyToolBar gyToolBar;
    /**
     * Set from getActivity() in onCreateView. getContext falls back to other sources while it is
     * still null, and startToPhoneLoginView casts it to Activity.
     */
    protected Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        context = getActivity();
        // The flag is set on the whole activity window, so it applies to every fragment that
        // shares that activity.
        enableTranslucentStatusbar();
        return contentView;
    }

    /**
     * 左侧菜单点击事件
     */
    public void leftMenuClick() {
        ((FragmentContentMain) getParentFragment()).initTitlebarLeftMenu();
    }

    /**
     * 账号列表点击事件
     */
    public void accountListClick() {
        ((FragmentContentMain) getParentFragment()).initTitlebarAccountListPop();
    }

    /**
     * 跳转至消息中心
     */
    public void intentToMessageCenter() {
        ((FragmentContentMain) getParentFragment()).initTitlebarNews();
    }

    /**
     * 初始化头部
     */
    public void initGyToolbar(String title) {
        // When a wrapper with a toolbar already exists, repeated calls such as those from
        // setCenterTitleAndImage keep the first title and listeners. Because onDestroyView clears
        // the field, a recreated view initializes again.
        if (gyToolBar != null && gyToolBar.getToolbar() != null) {
            return; //防止重复初始化
        }
        // Requires the fragment's view to contain R.id.toolbar_father_view with an R.id.toolbar
        // child; if either is missing, a null is dereferenced on the following lines.
        LinearLayout tooLbar_father_view = getView().findViewById(R.id.toolbar_father_view);
        Toolbar toolbar = tooLbar_father_view.findViewById(R.id.toolbar);
        gyToolBar = new GyToolBar(tooLbar_father_view, toolbar, context);
        //如果是自定义样式，需要调用方法
        if (this instanceof AssistantGameMainFragment || this instanceof NewsMainFragment || this instanceof AccountCenterFragment) {
            // Only these three subclasses get the custom style and the title here. For any other
            // subclass the title argument is not applied in this method.
            gyToolBar.setToolbarStyle(true);
            gyToolBar.setTitleAndColor(title);
        }
        ((FragmentContentMain) getParentFragment()).initTitlebar(toolbar, gyToolBar);
        // Both listeners call overridable methods, so subclasses can change news and menu
        // behaviour without changing this wiring.
        gyToolBar.setClickNewsListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentToMessageCenter();
            }
        });
        gyToolBar.setClickLeftMenuListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftMenuClick();
            }
        });
        // Sets the news icon from the current unread flag, now that the wrapper exists.
        updateNewMessageState();


    }

    /**
     * 设置中间的标题和右边的图片
     */
    public void setCenterTitleAndImage(String centerTitle, int rightImgStatus, View.OnClickListener onRightIconEvent) {
        // Makes sure gyToolBar is non-null before the next line uses it. Later calls skip the
        // setup and only update the title and right image.
        initGyToolbar(centerTitle);
        gyToolBar.setCenterTitleAndImage(centerTitle, rightImgStatus, onRightIconEvent);
    }

    /**
     * 隐藏标题下方的线
     */
    public void hideToolabrLineView() {
        gyToolBar.hideLineView();
    }


    /**
     * 设置消息中心右边图标状态
     */
    public void setMessageImageStatus(int resid) {
        gyToolBar.setRightImage(resid);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the wrapper gone, the icon methods skip their work after the view is destroyed, and
        // initGyToolbar builds a new wrapper for the next view.
        gyToolBar = null;
        RetrofitHelper.getInstance().cancelAllRequest();
    }

    /**
     * 设置顶部状态栏透明
     */
    public void enableTranslucentStatusbar() {
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * The user-status receiver callbacks are empty here; subclasses override the ones they need.
     */
    @Override
    public void phoneLoginReceiver(String phone) {

    }

    @Override
    public void phoneLogoutReceiver() {

    }

    @Override
    public void accountLoginReceiver(String account) {

    }

    @Override
    public void accountLogoutReceiver() {

    }

    /**
     * The empty body means the superclass's handling of this hint is not run unless a subclass
     * overrides it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    /**
     * 修改无消息时的图片状态
     */
    public void updateNoNewsView() {
        // AccountCenterFragment sets its icons for both states before the null check, so this
        // branch runs even when no toolbar wrapper exists.
        if (this instanceof AccountCenterFragment) {
            ((AccountCenterFragment) this).setRightImage(R.mipmap.news);
            ((AccountCenterFragment) this).setHasMessageRightImage(R.mipmap.news2);
        }
        if (gyToolBar == null) {
            return;
        }
        // These three subclasses show news and NewsMainFragment shows news2; any other subclass
        // keeps its current toolbar icon.
        if (this instanceof QuickLoginMainFragment || this instanceof AccountSecurityFragment || this instanceof GameHelperFragment) {
            gyToolBar.setRightImage(R.mipmap.news);
        } else if (this instanceof NewsMainFragment) {
            gyToolBar.setRightImage(R.mipmap.news2);
        }
    }

    /**
     * 修改有消息时的图片状态
     */
    public void updateHasNewsView() {
        // Mirrors updateNoNewsView with the new-message icons: news_new for the three listed
        // subclasses and news_new2 for NewsMainFragment.
        if (this instanceof AccountCenterFragment) {
            ((AccountCenterFragment) this).setRightImage(R.mipmap.news_new);
            ((AccountCenterFragment) this).setHasMessageRightImage(R.mipmap.news_new2);
        }
        if (gyToolBar == null) {
            return;
        }
        if (this instanceof QuickLoginMainFragment || this instanceof AccountSecurityFragment || this instanceof GameHelperFragment) {
            gyToolBar.setRightImage(R.mipmap.news_new);
        } else if (this instanceof NewsMainFragment) {
            gyToolBar.setRightImage(R.mipmap.news_new2);
        }
    }

    /**
     * 有消息时 设置已读状态 未读-->已读
     */
    public void setNewsRead() {
        if (gyToolBar == null) {
            return;
        }
        // Sets the plain news icon for every subclass, unlike the per-subclass choice in
        // updateNoNewsView.
        gyToolBar.setRightImage(R.mipmap.news);
    }

    /**
     * 有消息时 设置未读状态 已读-->未读
     */
    public void setNewsReadBack() {
        if (gyToolBar == null) {
            return;
        }
        // Sets news2 for every subclass.
        gyToolBar.setRightImage(R.mipmap.news2);
    }

    /**
     * 没有登录跳转至登录页面
     */
    @Override
    public void toPhoneLoginView() {
        // Shows a prompt dialog only; startToPhoneLoginView does the actual navigation.
        new LoginPromptDialog(context).show();
    }

    /**
     * 跳转至登录页面
     */
    public void startToPhoneLoginView() {
        // Opens phone login and then finishes the current activity, so context must be an Activity
        // or the cast throws ClassCastException.
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * 更新消息消息状态
     */
    public void updateNewMessageState() {
        // Any exception while reading the flag or changing icons is logged and swallowed, so the
        // toolbar keeps its previous icon.
        try {
            if (UrlCommonParamters.isIsHasNewMessage()) {
                updateHasNewsView();
            } else {
                updateNoNewsView();
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    @Override
    public Context getContext() {
        // Looks for a context in this order: the cached field, the fragment's own context, then
        // PhoneKeyApplication.currentActivity. Each result is cached in the field, and the method
        // returns null when all three are null.
        if (context != null) {
            return context;
        } else {
            context = super.getContext();
            if (context != null) {
                return context;
            } else {
                context = PhoneKeyApplication.currentActivity;
                return context;
            }
        }
    }

    /**
     * Empty IBaseView callback for subclasses to override.
     */
    @Override
    public void loadGmQuestion(String authToken) {

    }
}
