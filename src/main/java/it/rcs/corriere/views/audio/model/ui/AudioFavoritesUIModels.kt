/*
 * Turns dates and millisecond durations into display strings for audio list items; if date
 * formatting throws, the result falls back to an empty string.
 */
package it.rcs.corriere.views.audio.model.ui

import it.rcs.corriere.views.audio.data.remote.model.Duration
import it.rcs.corriere.views.audio.model.mapper.durationToLabelString
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.formatPublicationDate() =
    runCatching {
        val format = SimpleDateFormat("dd MM yyyy", Locale.ITALIAN)
        format.format(this)
    }.getOrDefault(String())

fun formatDuration(duration: Long?): String? {
    // A null, zero or negative duration gives an empty label. For example, 3,725,000 ms becomes 1
    // hour, 2 minutes and 5 seconds before labeling.
    return if (duration == null || duration <= 0) ""
    else Duration(
        hours = ((duration / 1000) / 3600).toInt(),
        minutes = (((duration / 1000) % 3600) / 60).toInt(),
        seconds = ((duration / 1000) % 60).toInt()
    ).durationToLabelString()
}
