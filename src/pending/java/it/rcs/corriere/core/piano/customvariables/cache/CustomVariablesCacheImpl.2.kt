/*
 * Keeps the latest custom-variables map in a StateFlow, null until a fetch succeeds. onRefresh
 * snapshots the current auth and subscription states, derives a user id and a context, then
 * fetches on a new coroutine. A generation counter, read and written under the instance monitor,
 * lets only the newest call write its result. Failures are logged and leave the previous value in
 * place.
 */
package it.rcs.corriere.core.piano.customvariables.cache

import android.util.Log
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.holder.SubscriptionStateHolder
import it.rcs.corriere.core.data.subscription.model.SubscriptionState
import it.rcs.corriere.core.piano.composer.PianoAppConstants
import it.rcs.corriere.core.piano.customvariables.api.CustomVariablesApi
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

private const val TAG = "CustomVariablesCache"

internal class CustomVariablesCacheImpl(
    private val api: CustomVariablesApi,
    private val authStateHolder: AuthStateHolder,
    private val subscriptionStateHolder: SubscriptionStateHolder,
) : CustomVariablesCache {

    private val cache = MutableStateFlow<Map<String, String>?>(null)
    private var generation = 0L
    override val variables = cache.asStateFlow()

    override fun onRefresh() {
        val state = authStateHolder.state.value
        val subscriptionState = subscriptionStateHolder.state.value
        // First non-null of name, email, facebook, twitter; empty string when all four are null.
        val vuid = state.name ?: state.email ?: state.facebook ?: state.twitter ?: ""
        val entitlement = subscriptionState.entitlement as? SubscriptionState.Entitlement.Granted
        // A granted free trial sends FREETRIAL_ID; any other grant sends its productId; no grant
        // sends an empty string.
        val context = if (entitlement?.isFreeTrial == true) {
            PianoAppConstants.FREETRIAL_ID
        } else {
            entitlement?.productId.orEmpty()
        }

        // Each call makes its own scope, so overlapping refreshes run independently; only the
        // result of the latest call sets the cache.
        val id = synchronized(this) { ++generation }
        CoroutineScope(CoroutineName(TAG)).launch {
            kotlin.runCatching { api.getCustomVariables(vuid, context) }
                .onSuccess {
                    synchronized(this@CustomVariablesCacheImpl) {
                        // Example: calls 1 and 2 start and call 2 stores its map; call 1 ends
                        // later with id 1 against generation 2, so its map is dropped.
                        if (id == generation) cache.value = it
                    }
                }
                .onFailure { Log.e(TAG, "received failure during get custom variables", it) }
        }
    }
}
