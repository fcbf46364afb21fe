/*
 * A nullable enabled flag that stays null unless the caller sets it.
 */
package it.rcs.corriere.data.dto.runa

import com.google.gson.annotations.Expose

data class DoubleOptin(
    @Expose
    val enabled: Boolean? = null
)
