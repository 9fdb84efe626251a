/*
 * Gesture password settings: shows whether the lock is on, opens the lock screen, and shows or
 * hides the change item.
 */
package cn.mividor.phonekey.view.interfaces;

public interface IGesturePasswordFragment {


    /**
     * Describe:判断用用户是否开启手势密码
     * @param isGesturePassword
     */
   void showIsOpenPassword(boolean isGesturePassword);

    /**
     * Describe:跳转到手势密码界面
     * @param name
     */
    void showJumpGuestureLockView( String name);

     void showReplaceGesturePasswordItem();
     void showHideReplaceGesturePasswordItem();
}
