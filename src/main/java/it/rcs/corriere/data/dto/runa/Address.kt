/*
 * Carries only an optional province identifier, nullable and null by default.
 */
package it.rcs.corriere.data.dto.runa

import com.google.gson.annotations.Expose

data class Address (
    @Expose
    val provinceId : String? = null
)
