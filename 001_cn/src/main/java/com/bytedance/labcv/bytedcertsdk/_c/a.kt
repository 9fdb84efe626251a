/*
 * Declares immutable holders for a video record and an image record, a holder pairing one of each,
 * and a single method that takes a Context, such a pair and a callback. Each toString is written
 * out with descriptive field labels, and the image one prints the byte array's contents via
 * Arrays.toString rather than its reference.
 */
package com.bytedance.labcv.bytedcertsdk._c

import android.content.Context

interface a {
    data class c(
        @JvmField val a: String,
        @JvmField val b: String,
        @JvmField internal val c: Long,
        @JvmField internal val d: Long
    ) {
        override fun toString(): String =
            "VideoDataInfo(videoFilePath=" + a + ", videoFileName=" + b + ", bestPredictIndex=" + c +
                ", allPredictIndex=" + d + ")"
    }

    data class b(
        @JvmField internal val a: ByteArray?,
        @JvmField internal val b: Int,
        @JvmField internal val c: Int
    ) {
        override fun toString(): String =
            "ImageDataInfo(imageData=" + java.util.Arrays.toString(a) + ", imageWidth=" + b + ", imageHeight=" + c + ")"
    }

    data class a_2(@JvmField val a: c, @JvmField internal val b: b) {
        override fun toString(): String = "DataInfo(videoDataInfo=" + a + ", imageDataInfo=" + b + ")"
    }

    fun a(context: Context, dataInfo: a_2, callback: com.bytedance.labcv.bytedcertsdk._c.c)
}
