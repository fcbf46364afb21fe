/*
 * Holds the optional provider, application and session identifiers of a logout request, usable
 * with kotlinx.serialization and passable between Android components as a Parcelable.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

@Serializable
data class LogoutRequest(
    val providerId: String? = null,
    val applicationId: String? = null,
    val sessionId: String? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes the three strings in declaration order; createFromParcel reads them back by position,
     * so both must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(providerId)
        dest.writeString(applicationId)
        dest.writeString(sessionId)
    }

    class Creator : Parcelable.Creator<LogoutRequest> {
        override fun createFromParcel(examplePar: Parcel) = LogoutRequest(
            examplePar.readString(),
            examplePar.readString(),
            examplePar.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<LogoutRequest>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LogoutRequest> = Creator()
    }
}
