/*
 * Holds one catalog product decoded with kotlinx.serialization, turning the raw best-offer text
 * and the pipe-joined access categories into a boolean and a list that are recomputed on each
 * read.
 */
package it.rcs.corriere.core.inapp.model.catalog

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the payload decode to empty strings, zero,
 * false or null.
 */
@Serializable
data class Product(
    @SerialName("desc") val productDescription: String = "",
    @SerialName("fulldesc") val productFullDescription: String = "",
    val partnerId: String = "",
    val price: String = "",
    val numeration: String = "",
    val periodicity: String = "",
    @SerialName("grossprice") val grossPrice: String = "",
    @SerialName("discountpercent") val discountPercent: String = "",
    val discountPrice: String = "",
    val length: Int = 0,
    @SerialName("bestoffer") val bestOfferRaw: String? = null,
    @SerialName("promoblock") val isPromoBlock: Boolean = false,
    @SerialName("ads") val isAdsOffer: Boolean = false,
    @SerialName("recursive") val isRecursive: Boolean = false,
    val displayInfo: ProductDisplayInfo? = null,
    @SerialName("prodid") val productId: String = "",
    @SerialName("sfdcofferid") val offerId: String = "",
    @SerialName("accessCategories") val accessCategoriesRaw: String? = null,
    val digitalCategory: String = ""
) {

    /**
     * Lowercasing before the strict parse makes "TRUE" give true, while "yes", "1" or null give
     * false.
     */
    val isBestOffer: Boolean
        get() = bestOfferRaw?.lowercase()?.toBooleanStrictOrNull() ?: false

    // Raw categories are pipe-separated; empty entries are skipped.
    val accessCategories: List<String>
        get() = accessCategoriesRaw
            ?.split("|")
            ?.filter { it.isNotEmpty() }
            ?: emptyList()

    /**
     * The match is exact and case-sensitive, so with raw "a|b" the category "a" is found but "A"
     * is not; the list is split again on every call.
     */
    fun hasCategory(category: String) = accessCategories.contains(category)

}
