/*
 * Loads an image URL as a bitmap with Glide on the application context. It suspends until the load
 * finishes, then returns the bitmap, or null on failure.
 */
package it.rcs.corriere.views.audio.player

import android.graphics.Bitmap

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import it.rcs.corriere.application.CorriereApplication

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun fetchBitmap(imageUrl: String?): Bitmap? {
    // The coroutine stays suspended until one of the listener callbacks resumes it.
    return suspendCoroutine { continuation ->
        Glide.with(CorriereApplication.appContext)
            .asBitmap()
            .load(imageUrl)
            .addListener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // A failed load resumes with null instead of throwing, so callers simply get
                    // no image.
                    continuation.resume(null)
                    // Returning true marks the event as handled, so Glide does not pass it on to
                    // the target.
                    return true
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    continuation.resume(resource)
                    return true
                }
            })
            .submit()
    }
}
