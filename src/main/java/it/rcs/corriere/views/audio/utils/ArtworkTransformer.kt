/*
 * Downloads an image from a URL through Glide and returns it as PNG bytes, or null when loading or
 * encoding throws.
 */
package it.rcs.corriere.views.audio.utils

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream

object ArtworkTransformer {
    suspend fun loadArtwork(context: Context, url: String): ByteArray? = withContext(
        Dispatchers.IO) {
        try {
            // submit().get() blocks until Glide finishes, which is why the whole body runs on
            // Dispatchers.IO.
            val bitmap = Glide.with(context)
                .asBitmap()
                .load(url)
                .submit()
                .get()
            bitmapToByteArray(bitmap)
        } catch (e: Exception) {
            null
        }
    }

    private fun bitmapToByteArray(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so compress ignores the quality value of 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        return stream.toByteArray()
    }
}
