/*
 * Declares one constant that only code in this same file can use.
 */
package cn.mividor.phonekey.business.qr.result

private const val ANIMATOR_DURATION = 150L
