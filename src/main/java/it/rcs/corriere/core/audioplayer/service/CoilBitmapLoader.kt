/*
 * Supplies Media3 with artwork bitmaps. Raw bytes are decoded synchronously with BitmapFactory,
 * while URIs are fetched on a background coroutine through the injected Coil image loader. Both
 * paths return a SettableFuture that is completed with the bitmap or with the failure. Loads run
 * in a private IO scope that the instance owns and that cancel shuts down.
 */
package it.rcs.corriere.core.audioplayer.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.media3.common.util.BitmapLoader
import coil3.ImageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.toBitmap
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class CoilBitmapLoader(
    private val appContext: Context,
    private val imageLoader: ImageLoader,
) : BitmapLoader {
    /**
     * SupervisorJob keeps one failed load from cancelling the other loads in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Only types with the image/ prefix are accepted, so image/png passes but audio/mpeg does not.
     */
    override fun supportsMimeType(mimeType: String): Boolean = mimeType.startsWith(IMAGE_MIME_PREFIX)

    override fun decodeBitmap(data: ByteArray): ListenableFuture<Bitmap> {
        val future = SettableFuture.create<Bitmap>()
        // Decode failures, including a null result, reach the caller through the already completed
        // future, not as a thrown exception.
        try {
            // decodeByteArray returns null for malformed or unsupported data
            val bmp = BitmapFactory.decodeByteArray(data, 0, data.size)
                ?: throw IllegalStateException("BitmapFactory returned null")
            future.set(bmp)
        } catch (t: Throwable) {
            future.setException(t)
        }
        return future
    }

    override fun loadBitmap(uri: Uri): ListenableFuture<Bitmap> {
        val future = SettableFuture.create<Bitmap>()
        scope.launch {
            val result = runCatching {
                val request = ImageRequest.Builder(appContext)
                    .data(uri.toString())
                    .build()
                val imageResult = imageLoader.execute(request)
                // Any Coil result other than success becomes an exception, so the future fails
                // instead of holding no bitmap.
                if (imageResult is SuccessResult) {
                    imageResult.image.toBitmap()
                } else {
                    throw IllegalStateException("Coil image load failed for $uri")
                }
            }
            result.onSuccess(future::set).onFailure(future::setException)
        }
        return future
    }

    fun cancel() {
        scope.cancel()
    }

    private companion object {
        const val IMAGE_MIME_PREFIX = "image/"
    }
}
