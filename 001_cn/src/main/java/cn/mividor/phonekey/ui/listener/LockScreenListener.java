/*
 * Two callbacks: one when the screen turns off, one after unlock.
 */
package cn.mividor.phonekey.ui.listener;

public interface LockScreenListener {
    /**
     * 锁屏时&亮屏时回调
     */
    void onScreenOff();

    /**
     * 解锁后回调
     */
    void onUserPresent();
}
