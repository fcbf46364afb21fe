/*
 * Groups the three audio search use cases, for searching the catalog, resolving a result's leaf
 * URL and observing whether search is enabled, into one holder.
 */
package it.rcs.corriere.feature.audio.search

import it.rcs.corriere.core.domain.audio.audiosearch.usecase.ResolveAudioSearchLeafUrlUseCase
import it.rcs.corriere.core.domain.audio.audiosearch.usecase.SearchAudioCatalogUseCase
import it.rcs.corriere.core.domain.structure.usecase.ObserveAudioSearchEnabledUseCase

internal class AudioSearchCatalog(
    val search: SearchAudioCatalogUseCase,
    val resolveLeafUrl: ResolveAudioSearchLeafUrlUseCase,
    val observeEnabled: ObserveAudioSearchEnabledUseCase,
)
