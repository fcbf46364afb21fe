package it.rcs.corriere.core.domain.article.model

/**
 * Element of the article action bar, from the structure's `action_*` ids; others are [UNKNOWN].
 */
enum class ArticleActionBarElementId {
    SAVE,
    TEXT_SIZE,
    AI,
    COMMENTS,
    SHARE,
    UNKNOWN,
}
