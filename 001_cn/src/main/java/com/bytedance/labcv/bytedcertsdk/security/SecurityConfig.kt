/*
 * Bundles the app id, licence and mode that SecurityHandler.init reads.
 */
package com.bytedance.labcv.bytedcertsdk.security

data class SecurityConfig(val appId: String, val licence: String, val mode: Int)
