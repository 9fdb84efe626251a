/*
 * Sets up the gesture-password settings screen. Gesture lock counts as enabled exactly when a
 * stored gesture password exists, and that decides the switch state and whether the replace item
 * is visible. Toggling the switch opens the lock screen in "open" or "close" mode.
 * GuestureLockPresenter treats "close" as a verify step and "open" as a new setup.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;

import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.view.fragment.settings.GesturePasswordFragment;

public class GesturePasswordPresenter extends BasePresenter {

    private GesturePasswordFragment gesturePasswordFragment;

    private final PhoneModel phoneModel;

    public GesturePasswordPresenter(GesturePasswordFragment gesturePasswordFragment, Context context) {
        super(context);
        this.gesturePasswordFragment = gesturePasswordFragment;
        phoneModel = new PhoneModel(context);
    }

    /**
     * 获取手勢密碼是否开启
     */
    public void programIsOpenGesturePassword() {
        // A null stored password means gesture lock is off.
        if (phoneModel.loadGuesturePassword() == null) {
            gesturePasswordFragment.showIsOpenPassword(false);
            gesturePasswordFragment.showHideReplaceGesturePasswordItem();
        } else {
            LogUtil.i("开启手势密码");
            gesturePasswordFragment.showIsOpenPassword(true);
            gesturePasswordFragment.showReplaceGesturePasswordItem();
        }
    }


    /**
     * 按钮切换操作事件
     *
     * @param checked Button点击属性
     */
    public void personSwitchButton(boolean checked) {
        // Checked maps to "open" and unchecked to "close". The lock screen's own presenter decides
        // whether that means setup or verification.
        String type = checked ? "open" : "close";
        gesturePasswordFragment.showJumpGuestureLockView(type);
    }
}
