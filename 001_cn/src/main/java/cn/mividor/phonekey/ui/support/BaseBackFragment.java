/*
 * Base for secondary pages hosted inside MainActivity. When its view is created it locks the side
 * drawer closed and turns off double-back exit. Its helpers each build a new GyToolBar from the
 * page's view, then set the title and connect the left and right buttons. The left button either
 * pops the fragment stack or calls back onSuccess or onFail on a listener; the right button
 * reports onSuccess. Page changes use horizontal slide animations.
 */
package cn.mividor.phonekey.ui.support;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.context.PhoneDialogListener;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.ui.support.anim.FragmentAnimator;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.view.widget.GyToolBar;

public class BaseBackFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host context is cast to MainActivity, so hosting this fragment in any other activity
        // throws a ClassCastException.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //属于二级菜单时禁止侧滑菜单
        settingMenu();
        ((MainActivity) context).setIsDoubleClick(false);
        return view;
    }

    /**
     * 设置页面导航按钮和page名字
     */
    public void setToolbarTitleAndButtonClick(String textId, View currentView) {
        // Every setup helper rebuilds gyToolBar, so calling a second helper replaces the first
        // one's toolbar wrapper.
        initToolbar(currentView);
        titleAndLeftPop(textId);
    }

    private void titleAndLeftPop(String textId) {
        // Shared by the helpers whose left button returns to the previous page.
        gyToolBar.setTitleAndColor(textId);
        gyToolBar.setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回上一级
                pop();
            }
        });
    }

    private void initToolbar(View view) {
        // The page's view must contain toolbar_father_view holding a toolbar, or this lookup fails
        // with a NullPointerException.
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.toolbar_father_view);
        Toolbar toolbar = (Toolbar) linearLayout.findViewById(R.id.toolbar);
        // Assigns the gyToolBar field inherited from BaseFragment.
        gyToolBar = new GyToolBar(linearLayout, toolbar, context);
    }

    /**
     * 设置页面导航按钮和page名字，并且重定义回退函数
     */
    public void setToolbarTitleAndButtonClick(String textId, View currentView, final PhoneDialogListener listener) {
        // The left button hands back control to the caller through onSuccess("") instead of
        // popping; the listener must be non-null.
        initToolbar(currentView);
        gyToolBar.setTitleAndColor(textId);
        gyToolBar.setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //交给回调处理返回
                listener.onSuccess("");
            }
        });
    }

    /**
     * 测试设置
     */
    public void setToolbarTestAndClick(String textId,String rightTest, View currentView, final PhoneKeyListener<String> listener) {
        // The left button reports onFail(null) and the right button, labelled rightTest, reports
        // onSuccess(null).
        initToolbar(currentView);
        titleAndLeftOnFail(textId, listener);
        gyToolBar.setClickRightPassListenerAndColor(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回成功
                listener.onSuccess(null);
            }
        }, rightTest, context.getResources().getColor(R.color.customfuncon_Text_color));
    }

    /**
     * Shared by the helpers whose left button reports failure instead of popping.
     */
    private void titleAndLeftOnFail(String textId, final PhoneKeyListener<String> listener) {
        gyToolBar.setTitleAndColor(textId);
        gyToolBar.setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回失败
                listener.onFail(null);
            }
        });
    }

    /**
     * 加载toolbar控件，绑定回调函数
     */
    public void setToolbarTitleAndDeleteCallBack(String textId,
                                                 View currentView,
                                                 String editText, final PhoneKeyListener listener) {
        // The left button pops; the right button shows black text and calls onSuccess("") only
        // when a listener is given.
        initToolbar(currentView);
        titleAndLeftPop(textId);
        gyToolBar.setClickRightPassListenerAndColor(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回成功
                if (listener != null)
                    listener.onSuccess("");
            }
        }, editText, Color.BLACK);
    }

    /**
     * 加载toolbar控件，绑定回调函数
     */
    public void setToolbarTitleAndButtonClick(String textId,
                                              View currentView,
                                              String editText, final PhoneKeyListener listener) {
        // Same wiring as the delete variant, but the right text uses the theme's customfuncon
        // color.
        initToolbar(currentView);
        titleAndLeftPop(textId);
        gyToolBar.setClickRightPassListenerAndColor(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回成功
                if (listener != null)
                    listener.onSuccess("");
            }
        }, editText, context.getResources().getColor(R.color.customfuncon_Text_color));
    }

    /**
     * 加载toolbar控件，绑定回调函数
     */
    public void setToolbarLeftClickAndRightClick(String textId,
                                                 View currentView,
                                                 String editText, final PhoneKeyListener listener) {
        // The left button reports onFail(null); the right button reports onSuccess("") when a
        // listener exists.
        initToolbar(currentView);
        titleAndLeftOnFail(textId, listener);
        gyToolBar.setClickRightPassListenerAndColor(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回成功
                if (listener != null)
                    listener.onSuccess("");
            }
        }, editText, context.getResources().getColor(R.color.customfuncon_Text_color));
    }

    /**
     * 加载toolbar控件，绑定回调函数
     */
    public void setToolbarTitleLeftClick(final String textId,
                                         View currentView,
                                         final PhoneKeyListener listener) {
        // Only the left button is wired, and it calls back instead of popping; a null listener
        // makes the click only log.
        initToolbar(currentView);
        gyToolBar.setTitleAndColor(textId);
        gyToolBar.setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回成功
                LogUtil.i("onClick");
                if (listener != null)
                    listener.onSuccess("");
            }
        });
    }

    /**
     * 加载toolbar控件，绑定回调函数
     */
    public void setToolbarTitleLefttClick(final String textId,
                                          View currentView) {
        // The left button pops; no right button is configured.
        initToolbar(currentView);
        gyToolBar.setTitleAndColor(textId);
        gyToolBar.setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回上一页
                pop();
            }
        });
    }

    /**
     * 加载toolbar控件，绑定回调函数
     */
    public void setToolbarTitleRightClick(final String textId,
                                          View currentView,
                                          final PhoneDialogListener listener) {
        // The right button's text is fixed to the clear label and calls onSuccess(null); the
        // listener must be non-null.
        initToolbar(currentView);
        titleAndLeftPop(textId);
        gyToolBar.setClickRightPassListenerAndColor(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回成功
                listener.onSuccess(null);
            }
        }, context.getText(R.string.txt_text_clean).toString(), context.getResources().getColor(R.color.customfuncon_Text_color));
    }

    /**
     * 加载toolbar控件，绑定回调函数
     */
    public void setToolbarTitleImageLeftClick(final String title,
                                              View currentView,
                                              final PhoneKeyListener listener) {
        // Like setToolbarTitleLeftClick, but the title is set through the image variant.
        initToolbar(currentView);
        gyToolBar.setTitleImageAndColor(title);
        gyToolBar.setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回成功
                if (listener != null)
                    listener.onSuccess("");
            }
        });
    }

    /**
     * 设置toolbar标题
     */
    public void setToolarTitleText(String text) {
        // Does nothing until a setup helper has built the toolbar.
        if (gyToolBar != null) gyToolBar.setTitile(text);
    }

    /**
     * 用于更改关闭按钮的状态
     */
    public void setCloseBtnStatus(boolean status, View currentView, final PhoneKeyListener listener) {
        LinearLayout linearLayout = (LinearLayout) currentView.findViewById(R.id.toolbar_father_view);
        Toolbar toolbar = (Toolbar) linearLayout.findViewById(R.id.toolbar);
        // Reuses any toolbar already built; otherwise builds one with the extra false argument,
        // unlike the other helpers.
        if (gyToolBar == null) gyToolBar = new GyToolBar(linearLayout, toolbar, context, false);
        gyToolBar.setOnCloseClickListener(status, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i("onClick");
                //返回成功
                if (listener != null)
                    listener.onSuccess("");
            }
        });
    }

    /**
     * 加载toolbar控件，绑定回调函数
     */
    public void setToolbarTitleLeftAndRightClick(String textId,
                                                 View currentView,
                                                 String editText, final PhoneKeyListener listener) {
        // Same buttons as setToolbarLeftClickAndRightClick, except the right button passes null
        // and does not check for a missing listener.
        initToolbar(currentView);
        titleAndLeftOnFail(textId, listener);
        gyToolBar.setClickRightPassListenerAndColor(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回成功
                listener.onSuccess(null);
            }
        }, editText, context.getResources().getColor(R.color.customfuncon_Text_color));
    }

    public void setRightTextVisiable(boolean visiable) {
        // A setup helper must have run first, or gyToolBar is null.
        gyToolBar.setRightTextVisiable(visiable);
    }

    /**
     * 禁止侧滑
     */
    private void settingMenu() {
        ((MainActivity) context).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    protected FragmentAnimator onCreateFragmentAnimation() {
        // Enter, exit and both pop directions each get their own horizontal animation.
        FragmentAnimator fragmentAnimator = new FragmentAnimator();
        fragmentAnimator.setEnter(R.anim.h_fragment_enter);
        fragmentAnimator.setExit(R.anim.h_fragment_exit);
        fragmentAnimator.setPopEnter(R.anim.h_fragment_pop_enter);
        fragmentAnimator.setPopExit(R.anim.h_fragment_pop_exit);
        return fragmentAnimator;
    }
}
