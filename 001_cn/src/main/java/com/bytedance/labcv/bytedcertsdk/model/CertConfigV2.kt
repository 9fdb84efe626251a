package com.bytedance.labcv.bytedcertsdk.model

/**
 * textSpeech : 开启语音播报，默认关闭
 */
data class CertConfigV2(val needVerify: Boolean = true, val refSource: Int = -1, val textSpeech: Boolean = false)
