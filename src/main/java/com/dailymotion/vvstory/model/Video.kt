/*
 * Holds one video's metadata and stream links as an immutable value; only the two display flags
 * and the two URL fields have defaults.
 */
package com.dailymotion.vvstory.model

data class Video(
    val id: String,
    val title: String,
    val thumbnailUrl: String,
    val description: String?,
    val duration: Long,
    val createdTime: Long,
    val tags: List<String>,
    val ownerScreenname: String?,
    val ownerAvatarUrl: String?,
    val channel: String?,
    val streamHlsUrl: String?,
    val shouldShowTitle: Boolean = true,
    val shouldShowSignature: Boolean = true,
    val url: String? = null,
    val contentUrl: String? = null,
)
