/*
 * Callback pair that signals whether an image operation succeeded or failed, without a payload.
 */
package it.rcs.corriere.utils.listener

interface ImageListener {
    fun onSuccess()
    fun onError()
}
