/*
 * Sealed base for key types, with an internal newKey flag beside the abstract isNewKey check.
 */
package com.bytedance.labcv.bytedcertsdk.guard.keys

sealed class KeyBase(internal val newKey: Boolean) {
    abstract fun isNewKey():Boolean
}
