package it.rcs.corriere.verticalvideo

import com.dailymotion.vvstory.model.SignatureObject
import com.dailymotion.vvstory.model.TitleObject
import com.google.gson.annotations.SerializedName

/**
 * Payload JSON di un video, con i campi extra usati dal feed e per il sharing.
 */
internal data class CorriereVideoData(
    val id: String? = null,
    val title: TitleObject? = null,
    val signature: SignatureObject? = null,
    val url: String? = null,

    @SerializedName("content_url") val contentUrl: String? = null,
    @SerializedName("thumbnail480Url") val thumbnail480Url: String? = null,
    @SerializedName("stream_hls_url") val streamHlsUrl: String? = null,
    @SerializedName("provider_tv") val providerTv: String? = null,
    @SerializedName("default_feed_name") val defaultFeedName: String? = null
)
