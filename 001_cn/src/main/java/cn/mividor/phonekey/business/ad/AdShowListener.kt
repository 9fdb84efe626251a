/*
 * Declares a single finish callback for ad display listeners.
 */
package cn.mividor.phonekey.business.ad

interface AdShowListener {
    fun finish()
}
