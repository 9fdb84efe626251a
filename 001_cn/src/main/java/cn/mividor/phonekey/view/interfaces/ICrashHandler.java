package cn.mividor.phonekey.view.interfaces;

/**
 * Describe:程序崩溃类接口，用于监听程序是否崩溃，做保存日志
 */

public interface ICrashHandler {
}
