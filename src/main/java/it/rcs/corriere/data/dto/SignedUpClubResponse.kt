/*
 * A club sign-up response whose snake_case JSON keys map to camelCase properties through
 * @SerializedName. Its dates stay raw strings.
 */
package it.rcs.corriere.data.dto

import com.google.gson.annotations.SerializedName

data class SignedUpClubResponse (
    @SerializedName("id_runa") var idRuna: Int? = null,
    @SerializedName("subscription_date") var subscriptionDate: String? = null,
    @SerializedName("cluster") var cluster: String? = null,
    @SerializedName("created_date") var createdDate: String? = null,
    @SerializedName("updated_date") var updatedDate: String? = null
)
