/*
 * Reports device and build facts (brand, model, OS release, platform label, the http.agent
 * property, fixed SDK version strings, a composed user agent) and gives a stable per-install
 * device id. The id is worked out at most once per process and cached in cachedUuid. It is read
 * from shared preferences when stored earlier; otherwise it is derived from ANDROID_ID and written
 * back, so later launches reuse the same value.
 */
package com.bytedance.labcv.bytedcertsdk.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.UUID

object DeviceUtils {

    private var cachedUuid: UUID? = null

    const val DEVICE_PLATFORM = "android"
    // device brand
    @JvmStatic
    fun deviceBrand(): String {
        return Build.BRAND
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String {
        // Double-checked locking: the outer test skips the lock once the id is cached, and the
        // inner test stops a thread that waited on the lock from computing the id again.
        if (cachedUuid == null) {
            synchronized(DeviceUtils::class.java) {
                if (cachedUuid == null) {
                    val prefs =
                        context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE)
                    val oldId = prefs.getString("device_id", null)
                    if (oldId != null) {
                        cachedUuid = UUID.fromString(oldId)
                    } else {
                        val androidId = Settings.System.getString(
                            context.contentResolver,
                            Settings.Secure.ANDROID_ID
                        )
                        cachedUuid =
                            try {
                                // a known non-unique ANDROID_ID falls back to a random UUID
                                if ("9774d56d682e549c" != androidId) {
                                    // A name-based UUID maps the same ANDROID_ID bytes to the same
                                    // id every time, so the value is reproducible even if the
                                    // stored preference is lost, unlike the random branch.
                                    UUID.nameUUIDFromBytes(androidId.toByteArray(Charset.forName("utf8")))
                                } else {
                                    UUID.randomUUID()
                                }
                            } catch (e: UnsupportedEncodingException) {
                                throw RuntimeException(e)
                            }
                        // commit writes synchronously, so the next process finds the id at the
                        // preference read above and does not recompute it; this matters most for a
                        // random UUID, which could not be recreated.
                        prefs.edit().putString("device_id", cachedUuid.toString()).commit()
                    }
                }
            }
        }
        return cachedUuid.toString()
    }

    // device model
    @JvmStatic
    fun deviceModel(): String {
        return Build.MODEL
    }

    @JvmStatic
    val sDKVersionCode: String
        get() {
            return "344"
        }

    @JvmStatic
    val sDKVersionName: String
        get() {
            return "3.4.4"
        }

    @JvmStatic
    fun getVolcUseragent(version: String): String {
        // For example, version "1.0" on API level 33 with model "X" gives "Volc-Cert-SDK/1.0
        // (Android; 33; X)".
        return "Volc-Cert-SDK/" + version +
                " (" + "Android" + "; " + Build.VERSION.SDK_INT + "; " + Build.MODEL + ")"

    }

    // os version
    @JvmStatic
    fun osVersion(): String {
        return Build.VERSION.RELEASE
    }

    @JvmStatic
    fun userAgent(): String? {
        // System.getProperty returns null when the property is unset, hence the nullable return.
        return System.getProperty("http.agent")
    }
}
