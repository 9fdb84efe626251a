/*
 * Pairs an integer code with a string value exposed as a field.
 */
package com.bytedance.labcv.bytedcertsdk.model

data class LivenessConfig(val enum: Int, @JvmField val value: String)
