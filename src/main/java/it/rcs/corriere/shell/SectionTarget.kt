package it.rcs.corriere.shell

/**
 * Resolved destination of a backend section: a native detail or a bridged web view.
 */
sealed interface SectionTarget {

    /**
     * Native detail. [sectionId] is the section identifier to navigate to; [title] is the
     * section name. [headerImageUrl] is an optional header image, [localId] an optional local id.
     */
    data class Native(
        val url: String,
        val sectionId: String,
        val title: String,
        val headerImageUrl: String? = null,
        val localId: String? = null,
    ) : SectionTarget

    /** Shared WebView. [title] is the destination page title. */
    data class BridgedWebView(
        val url: String,
        val title: String,
    ) : SectionTarget
}
