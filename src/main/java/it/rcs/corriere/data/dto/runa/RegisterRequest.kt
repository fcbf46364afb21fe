/*
 * Turns flat sign-up form values into the nested registration body, adding fixed application,
 * provider and tracking values. The constructor properties lack @Expose, so a Gson configured to
 * require it sends only the four body properties.
 */
package it.rcs.corriere.data.dto.runa

import com.google.gson.annotations.Expose

data class RegisterRequest(
    val mail: String,
    val pass: String,
    val birthDate: String,
    val others: Boolean,
    val rcs: Boolean,
    val tracking: Boolean,
    val province: String,
    val genre: String
) {
    @Expose
    val applicationId: String = "MOCR"
    @Expose
    val providerId: String = "YOUR_PROVIDER_ID"
    /**
     * Built from the constructor arguments, so copy() rebuilds it with any changed values.
     */
    @Expose
    val user: User = User(
        birthDate, mail, pass,
        Privacy(others, rcs, tracking),
        UserDetails(Address(province), genre),
        "F"
    )
    @Expose
    val userTracking: UserTracking = UserTracking("MOCR-APP")
}
