/*
 * Product entry for kotlinx.serialization, where the prodid, desc and type keys map to renamed
 * properties and absent keys fall back to the defaults.
 */
package it.rcs.corriere.core.inapp.model.subscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionItemProduct (
    @SerialName("prodid")
    val productId: String = "",
    @SerialName("desc")
    val productDescription: String? = null,
    @SerialName("type")
    val productType: String = "",
    val sfdcofferid: String = ""
)
