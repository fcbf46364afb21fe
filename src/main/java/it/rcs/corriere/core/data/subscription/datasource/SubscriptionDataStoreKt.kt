/*
 * Provides, as a Context extension, the subscription_state preferences DataStore that
 * SubscriptionDataStore reads and writes.
 */
package it.rcs.corriere.core.data.subscription.datasource

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.subscriptionDataStore: DataStore<Preferences> by preferencesDataStore(name = "subscription_state")
