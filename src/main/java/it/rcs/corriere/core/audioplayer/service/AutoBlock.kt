/*
 * Holds why playback is blocked: the follow-up action and its message.
 */
package it.rcs.corriere.core.audioplayer.service

import it.rcs.corriere.core.domain.audio.price.BlockAction

data class AutoBlock(
    val action: BlockAction,
    val message: String,
)
