package it.rcs.corriere.core.domain.article.model

/**
 * An audio article. Every field after [coverUrl] is optional and defaults to `null`
 * (or `false` for [isEditorialCardAudio]).
 */
data class AudioArticle(
    val id: String?,
    val title: String?,
    val author: String?,
    val mediaUrl: String?,
    val durationLabel: String?,
    val coverUrl: String?,
    val description: String? = null,
    val publicationDate: String? = null,
    val webUrl: String? = null,
    val seriesId: String? = null,
    val actionUrl: String? = null,
    /** `true` when this audio card was built from an editorial card. */
    val isEditorialCardAudio: Boolean = false,
)

/**
 * Returns [AudioArticle.id] if it is not blank, otherwise [AudioArticle.mediaUrl] if it is
 * not blank, otherwise null.
 */
fun AudioArticle.toPlayableId(): String? {
    /**
     * A blank id such as " " counts as absent, so mediaUrl becomes the key. If both are null or
     * blank, the result is null.
     */
    val directId = id?.takeIf { it.isNotBlank() }
    if (directId != null) return directId
    return mediaUrl?.takeIf { it.isNotBlank() }
}
