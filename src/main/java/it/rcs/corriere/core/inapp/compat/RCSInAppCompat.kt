/*
 * Adapts the suspending, Result-returning calls of InAppApi to a callback style. Each public
 * method captures its arguments in a suspend lambda and hands it to executeAsync, or to
 * executeAsyncUnit when the call yields Unit. These helpers launch a coroutine in the shared
 * scope, await the Result, and route either the value or the failure (converted to InAppException)
 * to the matching callback. Every method returns as soon as the coroutine is launched, before the
 * call finishes. Because all calls share one scope, destroy ends every pending call at once.
 */
package it.rcs.corriere.core.inapp.compat

import it.rcs.corriere.core.inapp.api.CheckSubscriptionsExtendedResult
import it.rcs.corriere.core.inapp.api.CheckSubscriptionsResult
import it.rcs.corriere.core.inapp.api.InAppApi
import it.rcs.corriere.core.inapp.error.InAppException
import it.rcs.corriere.core.inapp.model.catalog.Product
import it.rcs.corriere.core.inapp.model.device.DMDevice
import it.rcs.corriere.core.inapp.model.device.DMDevices
import it.rcs.corriere.core.inapp.model.device.Devices
import it.rcs.corriere.core.inapp.model.session.ValidateSessionResponse
import it.rcs.corriere.core.inapp.model.swg.RestoreEntitlementsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Callback-based wrapper around [InAppApi]: each call runs in [scope] and
 * reports its result through optional success and failure callbacks.
 */
class RCSInAppCompat(
    private val inAppApi: InAppApi,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main),
) {
    /**
     * Forwards the four identifiers unchanged. On success the callback receives the product list
     * exactly as the Result carries it.
     */
    fun getCatalog(
        appId: String,
        userId: String,
        deviceId: String,
        catalogType: String,
        onSuccess: ((List<Product>) -> Unit)?,
        onFailure: ((InAppException) -> Unit)?,
    ) = executeAsync(
        call = { inAppApi.getCatalog(appId, userId, deviceId, catalogType) },
        onSuccess = onSuccess,
        onFailure = onFailure,
    )

    fun getCatalogByName(
        catalogName: String,
        onSuccess: ((List<Product>) -> Unit)?,
        onFailure: ((InAppException) -> Unit)?,
    ) = executeAsync(
        call = { inAppApi.getCatalogByName(catalogName) },
        onSuccess = onSuccess,
        onFailure = onFailure,
    )

    /**
     * The three nullable filters default to null and are forwarded as they are. The callbacks that
     * follow them have no defaults, so a caller who leaves out a filter must pass the callbacks by
     * name.
     */
    fun checkSubscriptions(
        appId: String,
        userId: String,
        deviceId: String,
        sessionId: String? = null,
        rcsLogin: String? = null,
        pids: List<String>? = null,
        onSuccess: ((CheckSubscriptionsResult) -> Unit)?,
        onFailure: ((InAppException) -> Unit)?,
    ) = executeAsync(
        call = { inAppApi.checkSubscriptions(appId, userId, deviceId, sessionId, rcsLogin, pids) },
        onSuccess = onSuccess,
        onFailure = onFailure,
    )

    fun checkSubscriptionsExtended(
        appId: String,
        userId: String,
        deviceId: String,
        onSuccess: ((CheckSubscriptionsExtendedResult) -> Unit)?,
        onFailure: ((InAppException) -> Unit)?,
    ) = executeAsync(
        call = { inAppApi.checkSubscriptionsExtended(appId, userId, deviceId) },
        onSuccess = onSuccess,
        onFailure = onFailure,
    )

    /**
     * type is the only default that comes before a required parameter, productId. A caller who
     * relies on the "google" default must therefore name productId and every argument after it.
     */
    fun extendSubscription(
        userId: String,
        deviceId: String,
        receiptId: String,
        type: String = "google",
        productId: String,
        changeOffer: String? = null,
        onSuccess: (() -> Unit)?,
        onFailure: ((InAppException) -> Unit)?,
    ) = executeAsyncUnit(
        call = { inAppApi.extendSubscription(userId, deviceId, receiptId, type, productId, changeOffer) },
        onSuccess = onSuccess,
        onFailure = onFailure,
    )

    fun getDevicesByAppCategory(
        userId: String,
        rcsLogin: String,
        appCategory: String,
        offerCategory: String,
        onSuccess: ((DMDevices) -> Unit)?,
        onFailure: ((InAppException) -> Unit)?,
    ) = executeAsync(
        call = { inAppApi.getDevicesByAppCategory(userId, rcsLogin, appCategory, offerCategory) },
        onSuccess = onSuccess,
        onFailure = onFailure,
    )

    fun getMyDevice(
        userId: String,
        onSuccess: ((DMDevice) -> Unit)?,
        onFailure: ((InAppException) -> Unit)?,
    ) = executeAsync(
        call = { inAppApi.getMyDevice(userId) },
        onSuccess = onSuccess,
        onFailure = onFailure,
    )

    /**
     * Like the other Unit-returning operations, this goes through executeAsyncUnit, so onSuccess
     * takes no argument.
     */
    fun disconnectDevice(
        appId: String,
        userId: String,
        rcsLogin: String,
        deviceId: String,
        onSuccess: (() -> Unit)?,
        onFailure: ((InAppException) -> Unit)?,
    ) = executeAsyncUnit(
        call = { inAppApi.disconnectDevice(appId, userId, rcsLogin, deviceId) },
        onSuccess = onSuccess,
        onFailure = onFailure,
    )

    fun disconnectAllDevices(
        appId: String,
        userId: String,
        sessionId: String,
        rcsLogin: String,
        appCategory: String,
        onSuccess: (() -> Unit)?,
        onFailure: ((InAppException) -> Unit)?,
    ) = executeAsyncUnit(
        call = { inAppApi.disconnectAllDevices(appId, userId, sessionId, rcsLogin, appCategory) },
        onSuccess = onSuccess,
        onFailure = onFailure,
    )

    fun resetDevicesByAppCategory(
        appId: String,
        userId: String,
        rcsLogin: String,
        appCategory: String,
        onSuccess: (() -> Unit)?,
        onFailure: ((InAppException) -> Unit)?,
    ) = executeAsyncUnit(
        call = { inAppApi.resetDevicesByAppCategory(appId, userId, rcsLogin, appCategory) },
        onSuccess = onSuccess,
        onFailure = onFailure,
    )

    fun logoutDevice(
        appId: String,
        userId: String,
        sessionId: String,
        rcsLogin: String,
        appCategory: String,
        onSuccess: (() -> Unit)?,
        onFailure: ((InAppException) -> Unit)?,
    ) = executeAsyncUnit(
        call = { inAppApi.logoutDevice(appId, userId, sessionId, rcsLogin, appCategory) },
        onSuccess = onSuccess,
        onFailure = onFailure,
    )

    fun getDevices(
        userId: String,
        heading: String,
        onSuccess: ((Devices) -> Unit)?,
        onFailure: ((InAppException) -> Unit)?,
    ) = executeAsync(
        call = { inAppApi.getDevices(userId, heading) },
        onSuccess = onSuccess,
        onFailure = onFailure,
    )

    fun resetDevices(
        userId: String,
        heading: String,
        onSuccess: (() -> Unit)?,
        onFailure: ((InAppException) -> Unit)?,
    ) = executeAsyncUnit(
        call = { inAppApi.resetDevices(userId, heading) },
        onSuccess = onSuccess,
        onFailure = onFailure,
    )

    fun restoreEntitlements(
        userId: String,
        deviceId: String,
        swgEntitlements: String,
        onSuccess: ((RestoreEntitlementsResponse) -> Unit)?,
        onFailure: ((InAppException) -> Unit)?,
    ) = executeAsync(
        call = { inAppApi.restoreEntitlements(userId, deviceId, swgEntitlements) },
        onSuccess = onSuccess,
        onFailure = onFailure,
    )

    /**
     * Named arguments bind each of the four String values by parameter name, so their order in the
     * InAppApi signature does not matter here.
     */
    fun validateSession(
        userId: String,
        categoryId: String,
        sessionId: String,
        jwtToken: String,
        updateSession: Boolean,
        onSuccess: ((ValidateSessionResponse) -> Unit)?,
        onFailure: ((InAppException) -> Unit)?,
    ) = executeAsync(
        call = {
            inAppApi.validateSession(
                userId = userId,
                categoryId = categoryId,
                sessionId = sessionId,
                jwtToken = jwtToken,
                updateSession = updateSession,
            )
        },
        onSuccess = onSuccess,
        onFailure = onFailure,
    )

    fun sendActivationMail(
        activationId: String,
        onSuccess: (() -> Unit)?,
        onFailure: ((InAppException) -> Unit)?,
    ) = executeAsyncUnit(
        call = { inAppApi.sendActivationMail(activationId) },
        onSuccess = onSuccess,
        onFailure = onFailure,
    )

    /**
     * Cancels the whole scope, including one supplied by the caller. A call that is still
     * suspended does not reach its callbacks, and later launches on the cancelled scope never run
     * their block. Any method called after this silently does nothing.
     */
    fun destroy() {
        scope.cancel()
    }

    /**
     * Shared path for calls that produce a value. A null callback makes the matching outcome be
     * dropped without notice.
     */
    private fun <T> executeAsync(
        call: suspend () -> Result<T>,
        onSuccess: ((T) -> Unit)?,
        onFailure: ((InAppException) -> Unit)?,
    ) {
        // With the default scope this runs on Dispatchers.Main. The callbacks are invoked on that
        // dispatcher, and the SupervisorJob keeps one failed launch from cancelling the others.
        scope.launch {
            // Failures are expected to arrive inside the Result rather than be thrown, and fold
            // below handles both branches.
            val result = call()
            // Only the failure branch is converted. A success value reaches onSuccess untouched.
            result.fold(
                onSuccess = { onSuccess?.invoke(it) },
                onFailure = { onFailure?.invoke(it.toInAppException()) },
            )
        }
    }

    /**
     * A separate helper is needed for Unit results because callers pass callbacks of type () ->
     * Unit. Those cannot stand in for the (T) -> Unit shape that executeAsync expects.
     */
    private fun executeAsyncUnit(
        call: suspend () -> Result<Unit>,
        onSuccess: (() -> Unit)?,
        onFailure: ((InAppException) -> Unit)?,
    ) {
        scope.launch {
            val result = call()
            result.fold(
                onSuccess = { onSuccess?.invoke() },
                onFailure = { onFailure?.invoke(it.toInAppException()) },
            )
        }
    }

    /**
     * Gives onFailure one type to handle. An InAppException is passed through as it is, while any
     * other Throwable is wrapped. For example, an IOException in the Result becomes
     * UnknownError(thatIOException), which keeps the original as its cause argument.
     */
    private fun Throwable.toInAppException(): InAppException =
        when (this) {
            is InAppException -> this
            else -> InAppException.UnknownError(this)
        }
}
