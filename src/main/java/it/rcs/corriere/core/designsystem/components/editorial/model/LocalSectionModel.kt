/*
 * Immutable section data holding a header, city tabs, the selected city's id, feed items and a
 * style that defaults to null.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.FeedStyleModel

data class LocalSectionModel(
    val header: SectionHeaderModel,
    val cities: List<LocalCityTabModel>,
    val selectedCityId: String,
    val items: List<FeedItem>,
    val style: FeedStyleModel? = null
)
