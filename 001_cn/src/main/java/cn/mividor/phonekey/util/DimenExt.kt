@file:JvmName("DimenExt")

package cn.mividor.phonekey.util

import android.content.Context
import cn.mividor.phonekey.util.device.ScreenUtil

/**
 * dp 转 px，例如 54.dp
 */
val Int.dp: Int
    get() = ScreenUtil.dip2px(appContext(), this.toFloat())

/**
 * dp 转 px，例如 96.getDp()
 */
@JvmName("dpToPx")
fun Int.getDp(): Int = ScreenUtil.dip2px(appContext(), this.toFloat())

/** 当前进程的 Application */
private fun appContext(): Context =
    Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
