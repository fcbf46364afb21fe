package it.rcs.corriere.core.runa.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Social credentials of a [SocialLoginRequest]: the OAuth application and provider ids and the
 * provider's access token. All fields are required.
 */
@Parcelize
@Serializable
data class StdSocial(
    val oauthApplicationId: String,
    val oauthProviderId: String,
    val accessToken: String,
) : Parcelable
