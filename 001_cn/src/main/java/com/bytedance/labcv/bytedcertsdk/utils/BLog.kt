package com.bytedance.labcv.bytedcertsdk.utils

import android.util.Log

object BLog {

    var logger: ILog? = null

    var logLevel = Log.DEBUG

    /**
     * 输出调试日志
     *
     * @param tag   日志标签
     * @param message 日志信息
     */
    @JvmStatic
    fun d(tag: String?, message: String) {
        if (logLevel <= Log.DEBUG) {
            logger?.let { log ->
                log.d(tag, message)
                return
            }
            Log.d(tag, message)
        }
    }

    /**
     * 输出错误日志
     *
     * @param tag   日志标签
     * @param message 日志信息
     */
    @JvmStatic
    fun e(tag: String?, message: String) {
        if (logLevel <= Log.ERROR) {
            logger?.let { log ->
                log.e(tag, message, null)
                return
            }
            Log.e(tag, message)
        }
    }

    /**
     * 输出错误日志
     *
     * @param tag   日志标签
     * @param message 日志信息
     * @param throwable 异常
     */
    @JvmStatic
    fun e(tag: String?, message: String, throwable: Throwable?) {
        if (logLevel <= Log.ERROR) {
            logger?.let { log ->
                log.e(tag, message, throwable)
                return
            }
            Log.e(tag, message, throwable)
        }
    }

    /**
     * 输出信息日志
     *
     * @param tag   日志标签
     * @param message 日志信息
     */
    @JvmStatic
    fun i(tag: String?, message: String) {
        if (logLevel <= Log.INFO) {
            logger?.let { log ->
                log.i(tag, message)
                return
            }
            Log.i(tag, message)
        }
    }

    /**
     * 输出详细日志
     *
     * @param tag   日志标签
     * @param message 日志信息
     */
    @JvmStatic
    fun v(tag: String?, message: String) {
        if (logLevel <= Log.VERBOSE) {
            logger?.let { log ->
                log.v(tag, message)
                return
            }
            Log.v(tag, message)
        }
    }

    /**
     * 输出警告日志
     *
     * @param tag   日志标签
     * @param message 日志信息
     */
    @JvmStatic
    fun w(tag: String?, message: String) {
        if (logLevel <= Log.WARN) {
            logger?.let { log ->
                log.w(tag, message)
                return
            }
            Log.w(tag, message)
        }
    }
}
