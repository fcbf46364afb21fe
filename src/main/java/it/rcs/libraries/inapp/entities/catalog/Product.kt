/*
 * Parses one catalog product from JSON into immutable fields inside the constructor, and exposes
 * formatted price and length views built through FormattingUtils. Most keys are read with get
 * calls that throw JSONException when the key is absent. Best offer, display info and access
 * categories are read with opt calls and fall back to defaults. Display text is delegated to
 * ProductDisplayInfo, and hasCategory checks the parsed access categories.
 */
package it.rcs.libraries.inapp.entities.catalog

import it.rcs.libraries.inapp.utils.FormattingUtils
import org.json.JSONObject

class Product(jsonData: JSONObject) {
    companion object {
        const val DESC = "desc"
        const val FULL_DESC = "fulldesc"
        const val PARTNER_ID = "partnerId"
        const val PRICE = "price"
        const val NUMERATION = "numeration"
        const val PERIODICITY = "periodicity"
        const val GROSS_PRICE = "grossprice"
        const val DISCOUNT_PERCENT = "discountpercent"
        const val DISCOUNT_PRICE = "discountPrice"
        const val LENGTH = "length"
        const val BEST_OFFER = "bestoffer"
        const val PROMO_BLOCK = "promoblock"
        const val ADS = "ads"
        const val RECURSIVE = "recursive"
        const val DISPLAY_INFO = "displayInfo"
        const val PROD_ID = "prodid"
        const val SFDC_OFFER_ID = "sfdcofferid"
        const val ACCESS_CATEGORIES = "accessCategories"
    }

    val productDescription: String
    val productFullDescription: String
    val partnerId: String
    val price: String
    val numeration: String
    val periodicity: String
    val grossPrice: String
    val discountPercent: String
    val discountPrice: String
    val length: Int
    val isBestOffer: Boolean
    val isPromoBlock: Boolean
    val isAdsOffer: Boolean
    val isRecursive: Boolean
    val displayInfo: ProductDisplayInfo
    val productId: String
    val offerId: String
    val accessCategories: List<String>
    /**
     * Recomputed from the raw string on every read, not cached; the other formatted views below
     * work the same way.
     */
    val formattedDiscountPrice: String
        get() {
            return FormattingUtils.formatPrice(discountPrice)
        }
    val formattedGrossPrice: String
        get() {
            return FormattingUtils.formatPrice(grossPrice)
        }
    val formattedLength: String
        get() {
            return FormattingUtils.formatLength(length)
        }
    val formattedPrice: String
        get() {
            return FormattingUtils.formatPrice(price)
        }

    init {
        productDescription = jsonData.getString(DESC)
        productFullDescription = jsonData.getString(FULL_DESC)
        partnerId = jsonData.getString(PARTNER_ID)
        price = jsonData.getString(PRICE)
        numeration = jsonData.getString(NUMERATION)
        periodicity = jsonData.getString(PERIODICITY)
        grossPrice = jsonData.getString(GROSS_PRICE)
        discountPercent = jsonData.getString(DISCOUNT_PERCENT)
        discountPrice = jsonData.getString(DISCOUNT_PRICE)
        // Throws if length is missing or not numeric.
        length = jsonData.getInt(LENGTH)
        // The best offer flag arrives as a string, parsed case-insensitively
        isBestOffer = jsonData.optString(BEST_OFFER).lowercase().toBoolean()
        // A missing bestoffer gives an empty string and therefore false, while these three flags
        // are required and throw when missing.
        isPromoBlock = jsonData.getBoolean(PROMO_BLOCK)
        isAdsOffer = jsonData.getBoolean(ADS)
        isRecursive = jsonData.getBoolean(RECURSIVE)
        // optJSONObject yields null when displayInfo is absent or not an object, and
        // ProductDisplayInfo then fills every field with an empty string.
        displayInfo = ProductDisplayInfo(jsonData.optJSONObject(DISPLAY_INFO))
        productId = jsonData.getString(PROD_ID)
        offerId = jsonData.getString(SFDC_OFFER_ID)
        // Splits on the pipe character, so "A|B" becomes [A, B]; a missing key gives [""], a
        // one-element list holding an empty string.
        accessCategories = jsonData.optString(ACCESS_CATEGORIES).split("|")
    }

    /**
     * Exact, case-sensitive match against the split entries, with no trimming of spaces.
     */
    fun hasCategory(category: String): Boolean {
        return accessCategories.contains(category)
    }
}
