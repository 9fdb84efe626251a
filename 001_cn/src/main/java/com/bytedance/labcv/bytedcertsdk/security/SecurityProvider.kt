/*
 * Creates one SecurityHandler on the first getHandler call and returns that same instance
 * afterwards.
 */
package com.bytedance.labcv.bytedcertsdk.security

import kotlin.jvm.JvmStatic

object SecurityProvider {

    private val lazyHandler = lazy {
        SecurityHandler()
    }

    @JvmStatic
    fun getHandler(): SecurityApi {
        return lazyHandler.value
    }
}
