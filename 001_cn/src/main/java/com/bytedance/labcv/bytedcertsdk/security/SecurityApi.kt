/*
 * Defines a security component that is initialised once, then reports scenes and returns tokens.
 */
package com.bytedance.labcv.bytedcertsdk.security

import android.content.Context

interface SecurityApi {

    fun getToken(): String

    fun report(scene: String)

    fun init(context: Context, config: SecurityConfig, startTime: Long, dataCallback: ((String) -> Unit)?): Int
}
