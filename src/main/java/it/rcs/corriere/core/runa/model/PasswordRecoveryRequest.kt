/*
 * Carries the email for a password recovery request with optional application, provider and
 * tracking data, serializable by kotlinx.serialization and passable as a Parcelable.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

@Serializable
data class PasswordRecoveryRequest(
    val applicationId: String? = null,
    val providerId: String? = null,
    val userTracking: UserTracking? = null,
    val email: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(applicationId)
        dest.writeString(providerId)
        // An int flag of 0 or 1 tells the reader whether nested UserTracking data follows, so null
        // tracking writes nothing more.
        dest.writeInt(if (userTracking == null) 0 else 1)
        userTracking?.writeToParcel(dest, flags)
        dest.writeString(email)
    }

    class Creator : Parcelable.Creator<PasswordRecoveryRequest> {
        override fun createFromParcel(examplePar: Parcel) = PasswordRecoveryRequest(
            examplePar.readString(),
            examplePar.readString(),
            userTracking = if (examplePar.readInt() == 0) null else UserTracking.CREATOR.createFromParcel(examplePar),
            examplePar.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<PasswordRecoveryRequest>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PasswordRecoveryRequest> = Creator()
    }
}
