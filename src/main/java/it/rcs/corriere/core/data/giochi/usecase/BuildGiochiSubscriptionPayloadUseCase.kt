package it.rcs.corriere.core.data.giochi.usecase

import it.rcs.corriere.core.inapp.model.subscription.AccessModelType
import it.rcs.corriere.core.inapp.model.subscription.Subscriptions

/**
 * Builds the subscription payload for
 * the Giochi section from a [Subscriptions] snapshot.
 *
 * @param appId The app identifier.
 *   Injected via Koin `named("appId")`.
 */
class BuildGiochiSubscriptionPayloadUseCase(
    private val appId: String,
) {
    /**
     * Builds the subscription payload map from a [Subscriptions] snapshot.
     *
     * @param subscriptions The current subscriptions data, or `null` if not yet loaded.
     * @param isLoggedIn    Whether the user is currently logged in.
     * @return A `Map<String, String>` with the payload entries.
     */
    operator fun invoke(
        subscriptions: Subscriptions?,
        isLoggedIn: Boolean,
    ): Map<String, String> {
        // A null snapshot gives false for both flags instead of dropping them, so canaccess and
        // product_giochi are always in the payload.
        val hasGamesAccess = subscriptions?.hasGamesEntitlement() ?: false
        val canAccess = subscriptions?.canAccess() ?: false
        val productType = subscriptions?.subscriptionTypeByPids().orEmpty()

        // Determine access model from the GM price type
        val accessModelType = subscriptions?.accessModelTypeForPriceType(GIOCHI_PID_GM)
        // Empty when the snapshot is null or has no access model for the GM price type; the key is
        // then left out.
        val accessModel = accessModelType?.mapAccessModel().orEmpty()

        // Example: subscriptions = null and isLoggedIn = true give canaccess=false, app_id,
        // device_type=google, user_is_logged_in=true, product_giochi=false. buildMap keeps
        // insertion order.
        return buildMap {
            put(KEY_CAN_ACCESS, canAccess.toString())
            // Optional keys are left out rather than sent with an empty value.
            if (productType.isNotEmpty()) {
                put(KEY_PRODUCT_TYPE, productType)
            }
            if (accessModel.isNotEmpty()) {
                put(KEY_ACCESS_MODEL, accessModel)
            }
            put(KEY_APP_ID, appId)
            put(KEY_DEVICE_TYPE, VALUE_DEVICE_TYPE_GOOGLE)
            put(KEY_USER_IS_LOGGED_IN, if (isLoggedIn) VALUE_TRUE else VALUE_FALSE)
            put(KEY_PRODUCT_GIOCHI, hasGamesAccess.toString())
        }
    }

    /**
     * Exhaustive `when` with no else branch, so adding an AccessModelType value fails to compile
     * until it gets a mapping here.
     */
    private fun AccessModelType.mapAccessModel(): String = when (this) {
        AccessModelType.FAMILY_PARENT -> VALUE_FAMILY_PARENT
        AccessModelType.FAMILY_CHILD -> VALUE_FAMILY_CHILD
        AccessModelType.STANDARD -> VALUE_STANDARD
    }

    private companion object {
        // Payload keys
        const val KEY_CAN_ACCESS = "canaccess"
        const val KEY_PRODUCT_TYPE = "producttype"
        const val KEY_ACCESS_MODEL = "accessmodel"
        const val KEY_APP_ID = "app_id"
        const val KEY_PRODUCT_GIOCHI = "product_giochi"
        const val KEY_DEVICE_TYPE = "device_type"
        const val KEY_USER_IS_LOGGED_IN = "user_is_logged_in"

        // Payload string values
        const val VALUE_TRUE = "true"
        const val VALUE_FALSE = "false"
        const val VALUE_DEVICE_TYPE_GOOGLE = "google"
        const val VALUE_FAMILY_PARENT = "familyParent"
        const val VALUE_FAMILY_CHILD = "familyChild"
        const val VALUE_STANDARD = "standard"
    }
}
