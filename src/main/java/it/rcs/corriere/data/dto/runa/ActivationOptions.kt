/*
 * Holds an optional double opt-in setting, annotated with @Expose for Gson.
 */
package it.rcs.corriere.data.dto.runa

import com.google.gson.annotations.Expose

data class ActivationOptions (
    @Expose
    val doubleOptin: DoubleOptin? = null
)
