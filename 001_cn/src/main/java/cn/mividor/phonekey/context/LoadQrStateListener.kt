/*
 * Turns the QR activation status callback into a suspended String result by mapping it onto the
 * three strings the caller supplies.
 */
package cn.mividor.phonekey.context

import cn.mividor.phonekey.bean.netresponsebean.QrStateBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class LoadQrStateListener(private val continuation:Continuation<String>,private val closeStateStr: String,private val suspendStateStr: String,private val openStateStr: String):PhoneKeyListener<QrStateBean> {
    override fun onSuccess(t: QrStateBean?) {
        // Only the first data entry counts, so a null body or an empty list resolves to the close
        // string.
        val qrActivate = t?.data?.firstOrNull()?.qrActivate
        // "open" and "suspend" match exactly; any other value, including null, counts as closed,
        // and a failed request also gives closeStateStr.
        when (qrActivate) {
            "open" -> continuation.resume(openStateStr)

            "suspend" ->continuation.resume(suspendStateStr)

            else -> continuation.resume(closeStateStr)
        }
    }

    override fun onFail(t: QrStateBean?) {
        continuation.resume(closeStateStr)
    }
}
