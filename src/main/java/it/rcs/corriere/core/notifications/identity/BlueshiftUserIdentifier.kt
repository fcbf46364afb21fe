package it.rcs.corriere.core.notifications.identity

interface BlueshiftUserIdentifier {

    /**
     * Identifies a user who is not logged in, by device id.
     */
    fun identifyAnonymous(deviceId: String)

    /** Identifies a logged-in user by email and customer id. */
    fun identifyLoggedIn(email: String, retailerCustomerId: String)

    /** Clears the locally stored user info. */
    fun clearUser()
}
