/*
 * Device metadata sent with signals; defaults describe an Android app with an empty build.
 */
package it.rcs.corriere.data.domain.model

import it.rcs.corriere.data.dto.Channel
import it.rcs.corriere.data.dto.Platform

data class Meta(
    val platform: Platform = Platform.ANDROID,
    val channel: Channel = Channel.APP,
    val build: String = ""
)
