/*
 * Unsubscribe payload; applicationId uses a fixed default unless a caller supplies one.
 */
package it.rcs.corriere.data.dto.runa

import com.google.gson.annotations.Expose

data class UnsubscribeRequest(

    @Expose
    val providerId: String? = null,
    @Expose
    val sessionId: String? = null,
    @Expose
    val applicationId:String = "MOCR"

)
