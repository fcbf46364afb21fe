/*
 * Builds a registration request by regrouping flat constructor arguments into nested Gson-exposed
 * objects when the instance is created, alongside fixed application values.
 */
package it.rcs.corriere.data.dto.runa

import com.google.gson.annotations.Expose

data class SubscribeAndUpdateUserRequest(

    val mail: String,
    val pass: String?,

    @Expose val sessionId: String,

    val birthDate: String,
    val others: Boolean,
    val rcs: Boolean,
    val tracking: Boolean,
    val province: String,
    val genre: String,
    val activeOptions: Boolean

) {
    @Expose val providerId: String = "YOUR_PROVIDER_ID"
    @Expose val applicationId: String = "MOCR"

    /**
     * Built once at construction; data class equals and copy see only constructor values, and copy
     * runs the constructor again and rebuilds this.
     */
    @Expose val user: User = User(
        birthDate, mail, pass, Privacy(others, rcs, tracking),
        UserDetails(Address(province), genre), "F"
    )

    @Expose
    val userTracking: UserTracking = UserTracking("MOCR-APP")

    @Expose
    val activationOptions: ActivationOptions = ActivationOptions(DoubleOptin(activeOptions))
}
