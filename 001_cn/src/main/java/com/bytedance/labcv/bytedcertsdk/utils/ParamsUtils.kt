/*
 * Builds the encrypted risk-info payload. The caller's security token and device facts from
 * DeviceUtils go into one JSON object, and its string form is passed to MessageEncryptionTool's
 * native AES-256-CBC routine.
 */
package com.bytedance.labcv.bytedcertsdk.utils

import com.bytedance.labcv.bytedcertsdk.cvlibrary.MessageEncryptionTool
import org.json.JSONObject

object ParamsUtils {
    // TAG
    const val TAG = "ParamsUtils"

    const val KEY_DEV_TOKEN = "dev_token"
    const val KEY_DEVICE_PLATFORM = "device_platform"
    const val KEY_DEVICE_TYPE = "device_type"
    const val KEY_DEVICE_BRAND = "device_brand"
    const val KEY_OS_VERSION = "os_version"
    const val KEY_USER_AGENT = "user_agent"

    @JvmStatic
    fun generateEncryptRiskInfo(securityToken: String): String {

        val jsonStr = JSONObject().apply {
            put(KEY_DEV_TOKEN, securityToken)
            put(KEY_DEVICE_PLATFORM, DeviceUtils.DEVICE_PLATFORM)
            put(KEY_DEVICE_TYPE, DeviceUtils.deviceModel())
            put(KEY_DEVICE_BRAND, DeviceUtils.deviceBrand())
            put(KEY_OS_VERSION, DeviceUtils.osVersion())
            // On Android, putting a null value removes the key, so user_agent is left out of the
            // JSON when the property is unset.
            put(KEY_USER_AGENT, DeviceUtils.userAgent())
        }.toString()

        // the JSON holds the security token, so only its length is logged
        BLog.d(TAG, "jsonStr length:${jsonStr.length}")

        // Only this encrypted string is returned; the plaintext JSON stays inside the method.
        val result = MessageEncryptionTool.native_AES_256_CBC_Encrypt(jsonStr)

        return result
    }
}
