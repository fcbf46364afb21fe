/*
 * Keeps a weak reference to the application context, so callers can fetch it later without keeping
 * it alive. setContext stores it, and getContext reads it back, returning null before any set,
 * after collection or on failure.
 */
package com.confiant.android.sdk

import android.content.Context
import android.util.Log
import java.lang.ref.WeakReference

internal object AppContextHolder {
    @JvmField
    var contextRef: WeakReference<Context>? = null

    // Any failure is logged and yields null.
    @JvmStatic
    fun getContext(): Context? {
        return try {
            contextRef?.get()
        } catch (e: Throwable) {
            val unexpected = Error.Unexpected.fromThrowable(e)
            try {
                Log.e("ConfiantSDK", "Unexpected error $unexpected")
            } catch (ignored: Throwable) {
            }
            null
        }
    }

    @JvmStatic
    fun setContext(context: Context) {
        try {
            // The application context is stored instead of the given context, so an Activity that
            // is passed in is not itself retained.
            contextRef = WeakReference(context.applicationContext)
        } catch (e: Throwable) {
            val unexpected = Error.Unexpected.fromThrowable(e)
            try {
                Log.e("ConfiantSDK", "Unexpected error $unexpected")
            } catch (ignored: Throwable) {
            }
        }
    }
}
