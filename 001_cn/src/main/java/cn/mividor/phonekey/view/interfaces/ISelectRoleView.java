/*
 * The view contract of the role selection page, with a single call.
 */
package cn.mividor.phonekey.view.interfaces;

/**
 * 游戏日志-选择角色页
 */
public interface ISelectRoleView {

    void showRoleInfo();
}
