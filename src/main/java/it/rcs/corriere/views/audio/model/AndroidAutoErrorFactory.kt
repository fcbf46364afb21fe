package it.rcs.corriere.views.audio.model

import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import com.google.gson.Gson
import it.rcs.corriere.views.audio.MediaBundleModel

object AndroidAutoErrorFactory {
    const val ERROR_MEDIA_URI = "error://"
    fun getErrorMediaItem(): MediaItem {
        // The first argument repeats the error URI, and every other argument is null, an empty
        // string or false.
        val bundle = MediaBundleModel("error://", null, null, "", "", null, false, "", null, null, "")
        return MediaItem.Builder().setUri(ERROR_MEDIA_URI)
            .setMediaMetadata(
                MediaMetadata.Builder().setTitle("Caricamento in corso...").setIsPlayable(true)
                    .setIsBrowsable(false).setExtras(
                        Bundle().apply {
                            putString(
                                "media_item_bundle_key", Gson().toJson(bundle)
                            )
                        })
                    .build()
            ).build()
    }
}
