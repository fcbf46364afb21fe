/*
 * Subscription record read through Gson; private setters leave fields writable only by reflective
 * deserialization, and any of them may stay null.
 */
package it.rcs.corriere.data.dto.runa

import com.google.gson.annotations.Expose

class Subscription {
    @Expose
    var applicationId: String? = null
        private set

    @Expose
    var expirationDate: Any? = null
        private set

    @Expose
    var subscriptionDate: Long? = null
        private set

    @Expose
    var subscriptionLastLogin: Long? = null
        private set
}
