/*
 * Carries a toast's title, optional description and display time, and can be serialized while its
 * live dialog reference stays out.
 */
package it.rcs.corriere.utils

import android.app.Dialog
import java.io.Serializable

class CustomToastData(
    val title : CharSequence,
    val description: CharSequence?,
    val durationMillis: Long = DEFAULT_DURATION,
) : Serializable {

    companion object {
        /**
         * 6000 ms, which is six seconds.
         */
        const val DEFAULT_DURATION = 6000L
    }

    @Transient
    var dialog : Dialog? = null
}
