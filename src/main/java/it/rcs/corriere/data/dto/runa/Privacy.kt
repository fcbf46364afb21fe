/*
 * Holds three optional consent flags, which RegisterRequest nests inside its User.
 */
package it.rcs.corriere.data.dto.runa

import com.google.gson.annotations.Expose

data class Privacy(
    @Expose
    val others: Boolean? = null ,
    @Expose
    val rcs: Boolean? = null,
    @Expose
    val tracking: Boolean? = null,
)
