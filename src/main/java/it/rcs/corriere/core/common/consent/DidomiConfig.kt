package it.rcs.corriere.core.common.consent

/**
 * Configuration class for Didomi SDK initialization.
 *
 * @property apiKey Your Didomi API key from the Didomi console (Platform settings)
 * @property noticeId Your notice identifier from the Didomi console
 */
data class DidomiConfig(
    val apiKey: String,
    val noticeId: String
)
