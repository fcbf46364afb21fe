package it.rcs.corriere.core.data.feed.parser.mappers.common

/**
 * Wire-schema values the backend sends under the label `type` field to discriminate
 * the label variant (`functional` / `image` / `text`). The functional-label `style`
 * slugs live in [FunctionalStyleKey].
 */
internal object LabelTypeKey {
    // Label type discriminator
    const val FUNCTIONAL = "functional"
    /**
     * These are compared exactly in the label mapper; any other value becomes a TEXT label.
     */
    const val IMAGE = "image"
    const val TEXT = "text"
}
