package it.rcs.corriere.core.domain.article.model

/**
 * Layout of a poll: options with photos, or text only.
 */
enum class PollLayout {
    PHOTO,
    TEXT_ONLY,
}
