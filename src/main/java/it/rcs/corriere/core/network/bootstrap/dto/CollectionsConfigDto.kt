/*
 * Models a serialized configuration of eight optional string entries for collection and bookmark
 * operations, decoded and encoded with kotlinx.serialization.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to null through the defaults, and the four bookmark entries use snake_case
 * keys in the serialized form.
 */
@Serializable
data class CollectionsConfigDto(
    val create: String? = null,
    val list: String? = null,
    val update: String? = null,
    val delete: String? = null,
    @SerialName("add_bookmark") val addBookmark: String? = null,
    @SerialName("remove_bookmark") val removeBookmark: String? = null,
    @SerialName("get_bookmarks") val getBookmarks: String? = null,
    @SerialName("check_bookmark") val checkBookmark: String? = null,
)
