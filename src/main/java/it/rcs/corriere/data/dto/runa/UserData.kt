/*
 * Profile returned by the service and filled by Gson reflection, since every setter is private;
 * each field, including subscriptions, stays null when missing.
 */
package it.rcs.corriere.data.dto.runa

import com.google.gson.annotations.Expose

class UserData {

    @Expose
    var birthDate: String? = null
        private set

    @Expose
    var email: String? = null
        private set

    @Expose
    var idUser: Int? = null
        private set

    @Expose
    var lastModifiedDate: Long? = null
        private set

    @Expose
    var privacy: Privacy? = null
        private set

    @Expose
    var registrationDate: Long? = null
        private set

    /**
     * Null rather than empty when the response has no subscriptions.
     */
    @Expose
    var subscriptions: List<Subscription>? = null
        private set

    @Expose
    var userDetails: UserDetails? = null
        private set

    @Expose
    var userType: String? = null
        private set
}
