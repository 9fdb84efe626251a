/*
 * Mode values pick the init timeout; result codes are what SecurityHandler.init returns.
 */
package com.bytedance.labcv.bytedcertsdk.security

class SecurityConstans {
    companion object {
        const val MODE_DEFAULT = 0
        const val MODE_MINIMIZE = 1

        const val SUCCESS = 0
        const val ERROR = -1
        const val ALREADY_INIT = -2
        const val TOKEN_TIMEOUT_MS = 4000
    }
}
