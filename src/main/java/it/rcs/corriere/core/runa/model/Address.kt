/*
 * Holds optional province and country ids, both null by default, which can be serialized and
 * parceled.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Address(
    val provinceId: String? = null,
    val countryId: String? = null
): Parcelable
