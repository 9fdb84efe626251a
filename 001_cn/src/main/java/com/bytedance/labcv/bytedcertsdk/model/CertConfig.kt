package com.bytedance.labcv.bytedcertsdk.model

/**
 * textSpeech : 开启语音播报，默认关闭
 */
data class CertConfig(val needVerify: Boolean = true, val refSource: Boolean, val textSpeech: Boolean = false)
