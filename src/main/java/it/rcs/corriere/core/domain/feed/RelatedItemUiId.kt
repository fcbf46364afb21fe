package it.rcs.corriere.core.domain.feed

/**
 * Example: contentUrl "/x" at position 3 gives "/x|3", so repeated URLs stay distinct.
 */
private const val UI_ID_POSITION_SEPARATOR = "|"

/** Uses the id when it is not blank, otherwise the content URL combined with the position. */
fun RelatedItem.uiId(position: Int): String =
    id?.takeIf(String::isNotBlank) ?: "$contentUrl$UI_ID_POSITION_SEPARATOR$position"
