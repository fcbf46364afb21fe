/*
 * Unsubscribe result holding a status code, which is null when absent.
 */
package it.rcs.corriere.data.dto.runa

import com.google.gson.annotations.Expose

data class UnsubscribeResponse(

    @Expose
    val status: Int? = null

)
