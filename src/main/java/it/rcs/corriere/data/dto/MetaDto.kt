/*
 * Optional platform, channel and build metadata, with @SerializedName pinning each JSON key to its
 * property name.
 */
package it.rcs.corriere.data.dto

import com.google.gson.annotations.SerializedName

data class MetaDto(
    @SerializedName("platform")
    val platform: Platform? = null,
    @SerializedName("channel")
    val channel: Channel? = null,
    @SerializedName("build")
    val build: String? = null
)
