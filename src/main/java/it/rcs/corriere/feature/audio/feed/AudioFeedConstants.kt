package it.rcs.corriere.feature.audio.feed

/**
 * Slug di sezione del page context per il feed Audio.
 */
const val PAGE_CONTEXT_SECTION_SLUG_AUDIO = "audio"
