/*
 * Holds an optional double opt-in setting, null by default, which can be serialized and parceled.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ActivationOptions(
    val doubleOptin: DoubleOptin? = null
): Parcelable
