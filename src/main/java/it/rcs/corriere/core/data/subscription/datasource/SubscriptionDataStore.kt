/*
 * Saves and restores a SubscriptionState snapshot through the subscription_state preferences
 * DataStore. saveState writes all four keys in a single edit transaction, loadState reads the
 * current Preferences once, and clearState wipes every key. The is_subscribed key marks that a
 * state was saved, so loadState returns null before any save or after clearState.
 */
package it.rcs.corriere.core.data.subscription.datasource

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import it.rcs.corriere.core.domain.subscription.model.SubscriptionState
import kotlinx.coroutines.flow.first

class SubscriptionDataStore(private val context: Context) {

    companion object {
        private val KEY_IS_SUBSCRIBED = booleanPreferencesKey("is_subscribed")
        private val KEY_PRODUCT_NAME = stringPreferencesKey("product_name")
        private val KEY_SUBSCRIPTION_TYPE = stringPreferencesKey("subscription_type")
        private val KEY_CAN_ACCESS = booleanPreferencesKey("can_access")
    }

    suspend fun saveState(state: SubscriptionState) {
        context.subscriptionDataStore.edit { prefs ->
            prefs[KEY_IS_SUBSCRIBED] = state.isSubscribed
            prefs[KEY_PRODUCT_NAME] = state.subscriptionProductName
            // Null is stored as an empty string, and loadState maps an empty type back to null, so
            // an empty type and no type read back the same.
            prefs[KEY_SUBSCRIPTION_TYPE] = state.subscriptionType ?: ""
            prefs[KEY_CAN_ACCESS] = state.canAccess
        }
    }

    suspend fun loadState(): SubscriptionState? {
        val prefs = context.subscriptionDataStore.data.first()
        if (!prefs.contains(KEY_IS_SUBSCRIBED)) return null

        return SubscriptionState(
            isSubscribed = prefs[KEY_IS_SUBSCRIBED] ?: false,
            subscriptionProductName = prefs[KEY_PRODUCT_NAME] ?: "",
            subscriptionType = prefs[KEY_SUBSCRIPTION_TYPE]?.takeIf { it.isNotEmpty() },
            canAccess = prefs[KEY_CAN_ACCESS] ?: false,
        )
    }

    suspend fun clearState() {
        context.subscriptionDataStore.edit { it.clear() }
    }
}
