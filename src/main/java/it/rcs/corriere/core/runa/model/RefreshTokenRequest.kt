/*
 * Carries three optional identifiers for a token refresh request, serializable with
 * kotlinx.serialization and passable between Android components as a Parcelable through
 * writeToParcel and Creator.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenRequest(
    val sessionId: String? = null,
    val applicationId: String? = null,
    val providerId: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The strings are written by position, with no names or markers, so this order must
            // match the read order in createFromParcel.
            writeString(sessionId)
            writeString(applicationId)
            writeString(providerId)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RefreshTokenRequest> = Creator()
    }

    class Creator : Parcelable.Creator<RefreshTokenRequest> {
        /**
         * Parcel.readString returns null for a string written as null, so null fields come back as
         * null.
         */
        override fun createFromParcel(parcel: Parcel) = RefreshTokenRequest(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        override fun newArray(size: Int) = arrayOfNulls<RefreshTokenRequest>(size)
    }
}
