/*
 * Carries optional provider, application and session ids plus tracking data, each null by default,
 * for kotlinx serialization or Android parceling.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class GetUserDataRequest(
    val providerId: String? = null,
    val applicationId: String? = null,
    val sessionId: String? = null,
    val userTracking: UserTracking? = null
) : Parcelable
