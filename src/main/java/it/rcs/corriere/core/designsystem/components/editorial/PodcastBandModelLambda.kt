/*
 * Gives a podcast episode its lazy-list item key by returning the model's id. PodcastBandRowKey
 * calls it for the episode found at a given index.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.designsystem.components.editorial.model.VerticalPodcastModel

/**
 * Item key for [PodcastBandRow]: (model) -> model.id
 */
internal class PodcastBandModelLambda : (VerticalPodcastModel) -> Any {
    override fun invoke(model: VerticalPodcastModel): Any = model.id
}
