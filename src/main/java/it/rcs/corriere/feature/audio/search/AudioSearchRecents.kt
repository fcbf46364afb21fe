package it.rcs.corriere.feature.audio.search

import it.rcs.corriere.core.domain.audio.audiosearch.recent.usecase.ClearRecentAudioSearchesUseCase
import it.rcs.corriere.core.domain.audio.audiosearch.recent.usecase.ObserveRecentAudioSearchesUseCase
import it.rcs.corriere.core.domain.audio.audiosearch.recent.usecase.RecordRecentAudioSearchUseCase
import it.rcs.corriere.core.domain.audio.audiosearch.recent.usecase.RemoveRecentAudioSearchUseCase

/** Recent-query use cases used by the search flow. */
internal class AudioSearchRecents(
    val observe: ObserveRecentAudioSearchesUseCase,
    val record: RecordRecentAudioSearchUseCase,
    val remove: RemoveRecentAudioSearchUseCase,
    val clear: ClearRecentAudioSearchesUseCase,
)
