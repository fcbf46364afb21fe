package it.rcs.corriere.core.inapp.api

import it.rcs.corriere.core.inapp.model.catalog.Product
import it.rcs.corriere.core.inapp.model.device.DMDevice
import it.rcs.corriere.core.inapp.model.device.DMDevices
import it.rcs.corriere.core.inapp.model.device.Devices
import it.rcs.corriere.core.inapp.model.session.ValidateSessionResponse
import it.rcs.corriere.core.inapp.model.swg.RestoreEntitlementsResponse

/**
 * Contract definition for the backend InApp API calls.
 * A default implementation is provided in [InAppApiImpl], but it can be replaced with an ad-hoc version.
 */
interface InAppApi {

    /**
     *  Send a request to the server to retrieve the list of the available products.
     */
    suspend fun getCatalog(
        appId: String,
        userId: String,
        deviceId: String,
        catalogType: String
    ): Result<List<Product>>

    /**
     *  Send a request to the server to retrieve the list of the available products by given catalog's name.
     */
    suspend fun getCatalogByName(
        catalogName: String
    ): Result<List<Product>>

    /**
     *  Send a request to the server to retrieve the stored subscriptions for the current user.
     */
    suspend fun checkSubscriptions(
        appId: String,
        userId: String,
        deviceId: String,
        sessionId: String? = null,
        rcsLogin: String? = null,
        pids: List<String>? = null
    ): Result<CheckSubscriptionsResult>

    /**
     *  Send a request to the server to retrieve the purchased subscription for the current user.
     */
    suspend fun checkSubscriptionsExtended(
        appId: String,
        userId: String,
        deviceId: String
    ): Result<CheckSubscriptionsExtendedResult>

    /**
     *  Sends a request to the server to perform an SWG entitlements restore
     */
    suspend fun restoreEntitlements(
        userId: String,
        deviceId: String,
        swgEntitlements: String
    ): Result<RestoreEntitlementsResponse>

    /**
     *  Sends a request to the server to activate a previously obtained subscription
     */
    suspend fun sendActivationMail(
        activationId: String
    ): Result<Unit>

    /**
     *  Send a request to the server to check the validity of the current user session
     */
    suspend fun validateSession(
        userId: String,
        categoryId: String,
        sessionId: String,
        jwtToken: String,
        updateSession: Boolean
    ): Result<ValidateSessionResponse>

    /**
     *  Sends a request to the server to disconnect the given device of the user
     */
    suspend fun disconnectDevice(
        appId: String,
        userId: String,
        rcsLogin: String,
        deviceId: String
    ): Result<Unit>

    /**
     *  Sends a request to the server to disconnect all the user's devices
     */
    suspend fun disconnectAllDevices(
        appId: String,
        userId: String,
        sessionId: String,
        rcsLogin: String,
        appCategory: String
    ): Result<Unit>

    /**
     *  Sends a request to the server to notify the user logout from the current App
     */
    suspend fun logoutDevice(
        appId: String,
        userId: String,
        sessionId: String,
        rcsLogin: String,
        appCategory: String
    ): Result<Unit>

    /**
     *  Extend a purchased Google Play Purchases subscription
     */
    suspend fun extendSubscription(
        userId: String,
        deviceId: String,
        receiptId: String,
        type: String = "google",
        productId: String,
        changeOffer: String? = null
    ): Result<Unit>

    /**
     *  Search for the current user's [DMDevices] by [appCategory] and [userId]
     */
    suspend fun getDevicesByAppCategory(
        userId: String,
        rcsLogin: String,
        appCategory: String,
        offerCategory: String
    ): Result<DMDevices>

    /**
     *  Get the current [DMDevice]
     *  @param userId The user identifier
     */
    suspend fun getMyDevice(userId: String): Result<DMDevice>

    /**
     *  Get the user's [Devices] by [userId] and [heading]
     */
    suspend fun getDevices(
        userId: String,
        heading: String
    ): Result<Devices>

    /**
     *  Disconnect the user's devices by [userId] and [appCategory]
     */
    suspend fun resetDevicesByAppCategory(
        appId: String,
        userId: String,
        rcsLogin: String,
        appCategory: String
    ): Result<Unit>

    /**
     *  Disconnect the user's devices by [userId] and [heading]
     */
    suspend fun resetDevices(
        userId: String,
        heading: String
    ): Result<Unit>
}
