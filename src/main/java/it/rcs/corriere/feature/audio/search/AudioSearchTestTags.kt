/*
 * Defines fixed string tags, one per element of the audio search screen. Any lookup by one of
 * these names depends on the value matching exactly.
 */
package it.rcs.corriere.feature.audio.search

/**
 * Every value is distinct and starts with audio_search_, so no two elements share a tag; renaming
 * a value changes which nodes a lookup by that tag finds.
 */
internal object AudioSearchTestTags {
    const val SearchBar: String = "audio_search_bar"
    const val Loading: String = "audio_search_loading"
    const val EmptyState: String = "audio_search_empty_state"
    const val ResultRow: String = "audio_search_result_row"
    const val ResultsList: String = "audio_search_results_list"
    const val ResultsRoot: String = "audio_search_results_root"
    const val RecentsRoot: String = "audio_search_recents_root"
    const val RecentsHeader: String = "audio_search_recents_header"
    const val RecentsClear: String = "audio_search_recents_clear"
    const val RecentRow: String = "audio_search_recent_row"
    const val RecentsList: String = "audio_search_recents_list"
    const val RecentsEmpty: String = "audio_search_recents_empty"
    const val EpisodesHeader: String = "audio_search_episodes_header"
    const val AudioNewsHeader: String = "audio_search_audio_news_header"
    const val SectionSeparator: String = "audio_search_section_separator"
}
