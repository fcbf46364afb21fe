package it.rcs.corriere.core.designsystem.components.editorial

/**
 * Bookmark lookup by episode id that treats no episode as bookmarked.
 */
internal class PodcastBandIdLambda : (String) -> Boolean {
    /**
     * Ignores the id, so every card renders in the unbookmarked state.
     */
    override fun invoke(id: String): Boolean = false
}
