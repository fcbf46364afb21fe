/*
 * Holds a single integer result code, CANCEL, set to -1000.
 */
package it.rcs.corriere.utils

object ResultCode {
    const val CANCEL  = -1000
}
