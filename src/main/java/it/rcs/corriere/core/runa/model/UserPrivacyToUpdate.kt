/*
 * Carries four nullable privacy flags that can be passed as an Android Parcelable and serialized
 * with kotlinx.serialization.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Each flag defaults to null when it is not given.
 */
@Parcelize
@Serializable
data class UserPrivacyToUpdate(
    val rcs: Boolean? = null,
    val others: Boolean? = null,
    val tracking: Boolean? = null,
    val virtual: Boolean? = null
) : Parcelable
