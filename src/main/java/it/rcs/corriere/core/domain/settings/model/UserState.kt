/*
 * Holds the user's login and subscription status together with an email and a product name.
 */
package it.rcs.corriere.core.domain.settings.model

data class UserState(
    val isAuthenticated: Boolean,
    val isSubscribed: Boolean,
    val email: String,
    val subscriptionProductName: String
) {
    companion object {
        /**
         * Signed-out default, with both flags false and both strings empty.
         */
        val ANONYMOUS = UserState(
            isAuthenticated = false,
            isSubscribed = false,
            email = "",
            subscriptionProductName = ""
        )
    }
}
