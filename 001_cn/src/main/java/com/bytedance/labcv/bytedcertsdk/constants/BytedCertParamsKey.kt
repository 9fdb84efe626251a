/*
 * Collects the string keys for identity-card name and number, liveness timing, trial limits,
 * reflection mode, base64 binary data, speech switching and risk motion settings as compile-time
 * constants, so callers share one spelling.
 */
package com.bytedance.labcv.bytedcertsdk.constants

object BytedCertParamsKey {
    const val KEY_IDCARD_NAME = "idcard_name"

    const val KEY_IDCARD_NO = "idcard_no"

    const val KEY_LIVENESS_TIMEOUT = "liveness_timeout"

    const val KEY_REFLECTION_MODE = "reflection_mode"

    const val KEY_BINARY_DATA_BASE64 = "binary_data_base64"

    const val KEY_MAX_LIVENESS_TRIAL = "max_liveness_trial"

    const val KEY_TEXT_SPEECH_SWITCH = "text_speech_switch"

    const val KEY_RISK_LIVENESS_TYPE = "risk_liveness_type"

    const val KEY_RISK_MOTION_COUNT = "risk_motion_count"

    const val KEY_RISK_MOTION_LIST = "risk_motion_list"

    const val KEY_RISK_FIXED_MOTION_LIST = "risk_fixed_motion_list"
}
