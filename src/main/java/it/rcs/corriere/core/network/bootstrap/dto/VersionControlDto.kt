package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Version-control payload.
 *
 * Every field is nullable and defaults to null, so the DTO tolerates a partial
 * object.
 *
 * @property minimumSupportedVersion Lowest supported version, or null when the
 *  payload omits it.
 * @property storePackageName Store package name, read from the wire key `url`.
 */
@Serializable
public data class VersionControlDto(
    @SerialName("minimum_supported_version") val minimumSupportedVersion: Int? = null,
    val title: String? = null,
    val alert: String? = null,
    @SerialName("force_update") val forceUpdate: Boolean? = null,
    @SerialName("url") val storePackageName: String? = null,
    @SerialName("positive_button") val positiveButton: String? = null,
    @SerialName("negative_button") val negativeButton: String? = null,
)
