/*
 * Holds the OAuth application and provider ids for Google and Facebook, and looks up the pair for
 * a given login type.
 */
package it.rcs.corriere.core.domain.auth.model

/**
 * OAuth application and provider identifiers for the social login providers.
 */
data class AuthConfig(
    val googleOAuthApplicationId: String,
    val googleOAuthProviderId: String,
    val facebookOAuthApplicationId: String,
    val facebookOAuthProviderId: String,
) {
    /**
     * The pair is application id first and provider id second; for example, GOOGLE yields
     * googleOAuthApplicationId to googleOAuthProviderId.
     */
    fun oauthIds(loginType: LoginType): Pair<String, String> = when (loginType) {
        LoginType.GOOGLE -> googleOAuthApplicationId to googleOAuthProviderId
        LoginType.FACEBOOK -> facebookOAuthApplicationId to facebookOAuthProviderId
        // STANDARD has no OAuth ids, so error throws an IllegalStateException.
        LoginType.STANDARD -> error(
            "OAuth identifiers requested for STANDARD provider \u2014 must be GOOGLE or FACEBOOK"
        )
    }
}
