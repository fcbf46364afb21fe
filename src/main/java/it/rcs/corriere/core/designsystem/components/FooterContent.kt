package it.rcs.corriere.core.designsystem.components

/** What the footer row of a card shows. */
sealed interface FooterContent {

    /** Single full-width clickable text. */
    class SingleClickableText(
        val text: String,
        val onClick: (() -> Unit)? = null,
    ) : FooterContent

    /** Two-part row: plain leading text + a clickable link segment. */
    class TextWithLink(
        val leadingText: String,
        val linkText: String,
        val onLinkClick: () -> Unit,
    ) : FooterContent

    /** No footer row at all. */
    data object None : FooterContent
}
