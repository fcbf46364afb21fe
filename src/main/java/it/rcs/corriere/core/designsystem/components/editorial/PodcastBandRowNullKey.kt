package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.designsystem.components.editorial.model.VerticalPodcastModel

/**
 * Default content type for [PodcastBandRow] items: (model) -> null
 */
internal class PodcastBandRowNullKey : (VerticalPodcastModel) -> Any? {
    /**
     * A null content type puts every card in one reuse pool.
     */
    override fun invoke(item: VerticalPodcastModel): Any? = null
}
