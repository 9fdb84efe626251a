/*
 * Screen that turns the gesture password on or off and opens GuestureLockActivity to change it.
 * The on/off state lives in the switch ImageView's tag as a Boolean. A click flips the tag, tells
 * the presenter and swaps the icon. On every resume the presenter re-reads the stored state and
 * calls showIsOpenPassword, which resets the icon and tag. The presenter also shows or hides the
 * "modify" row.
 */
package cn.mividor.phonekey.view.fragment.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.presenter.GesturePasswordPresenter;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.view.activity.GuestureLockActivity;
import cn.mividor.phonekey.view.interfaces.IGesturePasswordFragment;

/**
 * 手势密码设置界面
 */
public class GesturePasswordFragment extends BaseBackFragment implements IGesturePasswordFragment {
    private View view;
    private GesturePasswordPresenter presenter;
    private RelativeLayout relativeLayout;
    private ImageView gestureSwitch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_gesturepassword, container, false);
        // initView runs first because it creates the presenter and finds the views that
        // initToolbar and initData use.
        initView();
        initToolbar();
        initData();
        return view;
    }

    private void initToolbar() {
        setToolbarTitleAndButtonClick(context.getText(R.string.title_gesture_password).toString(), view);
    }

    /**
     * 界面初始化
     */
    private void initView() {
        presenter = new GesturePasswordPresenter(this, context);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_modify_gesture_password);
        gestureSwitch = (ImageView) view.findViewById(R.id.checkbox_gesture_switch);
        // The tag starts as false, so a tap before the presenter reports the state is treated as
        // turning the lock on.
        gestureSwitch.setTag(false);
    }

    /**
     * 数据初始化
     */
    private void initData() {
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showJumpGuestureLockView("reset_verify");
            }
        });
        gestureSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = gestureSwitch.getTag();
                // The instanceof test also rules out null, so a missing or non-Boolean tag makes
                // the click do nothing.
                if (tag != null && tag instanceof Boolean) {
                    // Example: with the tag false, opened becomes true, so the presenter is told
                    // true, the open icon is shown and the tag becomes true.
                    boolean opened = !((boolean) tag);
                    presenter.personSwitchButton(opened);
                    //显示
                    if (opened) {
                        gestureSwitch.setBackgroundResource(R.drawable.icon_switch_open);
                    } else {
                        gestureSwitch.setBackgroundResource(R.drawable.icon_switch_close);
                    }
                    gestureSwitch.setTag(opened);

                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The state is refreshed on each resume, so changes made in GuestureLockActivity are
        // visible on return.
        presenter.programIsOpenGesturePassword();
    }

    @Override
    public void showIsOpenPassword(boolean isOpen) {
        if (isOpen) {
            gestureSwitch.setBackgroundResource(R.drawable.icon_switch_open);
        } else {
            gestureSwitch.setBackgroundResource(R.drawable.icon_switch_close);
        }
        //设置tag
        gestureSwitch.setTag(isOpen);

    }

    @Override
    public void showHideReplaceGesturePasswordItem() {
        // INVISIBLE hides the row but keeps its space in the layout.
        relativeLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showReplaceGesturePasswordItem() {
        relativeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 跳转到手势解锁界面
     */
    @Override
    public void showJumpGuestureLockView(String tag) {
        Intent intent = new Intent(getActivity(), GuestureLockActivity.class);
        // The tag goes to the lock activity under "guesture_password"; the modify row passes
        // "reset_verify".
        intent.putExtra("guesture_password", tag);
        startActivity(intent);
    }

}
