@file:JvmName("FeatureHintRepositoryImplKt")

package it.rcs.corriere.core.data.featurehint

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// The Preferences DataStore delegate; one process-wide instance per file by
// construction of the `preferencesDataStore` delegate.
private const val DATASTORE_NAME = "feature_hints"

/**
 * Declare this delegate only once per file name. DataStore throws when two instances are active
 * for the same file in one process. Renaming the file starts empty.
 */
internal val Context.featureHintsDataStore: DataStore<Preferences>
    by preferencesDataStore(name = DATASTORE_NAME)
