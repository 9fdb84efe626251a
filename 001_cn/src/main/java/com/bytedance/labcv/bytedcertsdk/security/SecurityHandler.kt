/*
 * Wraps the MSManagerUtils security SDK behind SecurityApi: init builds an MSConfig, starts the
 * manager for the app id and records success in a volatile flag. report and getToken check that
 * flag and a non-empty app id before asking the manager, so calls before a successful init only
 * log a warning, and getToken then returns an empty string. Tokens pushed by the SDK data observer
 * are stored, timed against the init start time and forwarded to the caller's callback.
 */
package com.bytedance.labcv.bytedcertsdk.security

import android.content.Context
import com.bytedance.labcv.bytedcertsdk.utils.BLog
import com.bytedance.labcv.bytedcertsdk.utils.EventLogUtils
import com.volcengine.mobsecBiz.metasec.ml.MSConfig
import com.volcengine.mobsecBiz.metasec.ml.MSManagerUtils

class SecurityHandler: SecurityApi {
    @Volatile
    private var isInit = false
    private var appId = ""
    private var token = ""
    private var startTime = 0L

    override fun report(scene: String) {
        if (isInit && appId.isNotEmpty()) {
            val msManager = MSManagerUtils.get(appId)
            msManager.report(scene)
        } else {
            BLog.w(TAG, "report fail isInit:$isInit appId empty:${appId.isEmpty()}")
        }
    }

    override fun getToken(): String {
        if (!(isInit && appId.isNotEmpty())) {
            BLog.w(TAG, "getToken fail isInit:$isInit appId empty:${appId.isEmpty()}")
            return ""
        }
        return MSManagerUtils.get(appId).token ?: ""
    }

    override fun init(context: Context, config: SecurityConfig, startTime: Long, dataCallback: ((String) -> Unit)?): Int {
        BLog.i(TAG, "isInit: $isInit")
        // A repeat call after success returns ALREADY_INIT without touching the SDK; a failed init
        // leaves isInit false, so init can run again.
        if (isInit) {
            return SecurityConstans.ALREADY_INIT
        } else {
            this.startTime = startTime
            this.appId = config.appId
            val mode = config.mode

            // MODE_MINIMIZE gives 290; MODE_DEFAULT and any unknown mode give 99999.
            val timeout =
                when (mode) {
                    SecurityConstans.MODE_DEFAULT -> 99999
                    SecurityConstans.MODE_MINIMIZE -> 290
                    else -> 99999
                }

            val msConfig = MSConfig.Builder(config.appId, config.licence, timeout)
                .setChannel("default")
                .addDataObserver { token ->
                    onTokenReceived(token, dataCallback)
                }
                .build()

            if (MSManagerUtils.get(appId) == null) {
                BLog.i(TAG, "msManager is null 0")
            }

            val isSuccess: Boolean = MSManagerUtils.init(context, msConfig)

            // initToken runs whether or not init succeeded.
            MSManagerUtils.initToken(appId)
            BLog.i(TAG, "MSManagerUtils: $isSuccess")

            if (isSuccess) {
                isInit = true
                return SecurityConstans.SUCCESS
            }
            MSManagerUtils.get(appId)?.let {
                BLog.w(TAG, "msManager getToken :${it.token}")
            } ?: BLog.i(TAG, "msManager is null")
        }
        return SecurityConstans.ERROR
    }

    private fun onTokenReceived(token: String, dataCallback: ((String) -> Unit)?) {
        this.token = token
        // Elapsed time counts from the startTime given to init: a start of 1000 and a token at
        // 1350 logs 350.
        EventLogUtils.onSecurityEndEvent(System.currentTimeMillis() - startTime)
        dataCallback?.invoke(this.token)
    }

    companion object {
        private const val TAG = "SecurityHandler"
    }
}
