/*
 * Feeds the QR scanner result into a cancellable coroutine.
 */
package cn.mividor.phonekey.context

import cn.mividor.phonekey.util.qrcode.QrScannerUtil
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class StartScannerListener(private val continuation: CancellableContinuation<String>):QrScannerUtil.QrScannerListener {
    override fun success(result: String) {
        // The isActive check skips the resume once the continuation is cancelled or already
        // completed.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun fail() {
        if (continuation.isActive) {
            // A failed scan resumes with an empty string, so callers must read "" as no result.
            continuation.resume("")
        }
    }
}
