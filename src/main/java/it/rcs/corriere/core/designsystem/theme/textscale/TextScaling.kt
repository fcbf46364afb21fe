/*
 * Either switches text scaling off, keeping base styles, or turns it on with a user preference; by
 * default it is on with the default preference.
 */
package it.rcs.corriere.core.designsystem.theme.textscale

import it.rcs.corriere.core.domain.textsize.model.TextSizePreference

sealed interface TextScaling {
    data class Enabled(val preference: TextSizePreference) : TextScaling

    data object Disabled : TextScaling

    companion object {
        val DEFAULT: TextScaling = Enabled(TextSizePreference.DEFAULT)
    }
}
