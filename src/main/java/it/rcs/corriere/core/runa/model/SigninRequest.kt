/*
 * Carries a sign-in request that can be serialized with kotlinx and passed through an Android
 * Parcel. The parcel format is written by hand, so writeToParcel and createFromParcel must handle
 * the same fields in the same order: each nullable nested object is preceded by an int flag, and
 * the required user comes last.
 */
package it.rcs.corriere.core.runa.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

@Serializable
data class SigninRequest(
    val activationOptions: ActivationOptions? = null,
    val applicationId: String? = null,
    val providerId: String? = null,
    val userTracking: UserTracking? = null,
    val user: UserSignin
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 flag marks an absent object and 1 marks one whose fields follow.
        if (activationOptions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            activationOptions.writeToParcel(dest, flags)
        }
        dest.writeString(applicationId)
        dest.writeString(providerId)
        if (userTracking == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            userTracking.writeToParcel(dest, flags)
        }
        // The user is never null, so no flag is written before it.
        user.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SigninRequest> {
            // Any flag other than 0 makes the reader read the nested object that follows.
            override fun createFromParcel(parcel: Parcel) = SigninRequest(
                activationOptions = if (parcel.readInt() == 0) null else parcelableCreator<ActivationOptions>().createFromParcel(parcel),
                applicationId = parcel.readString(),
                providerId = parcel.readString(),
                userTracking = if (parcel.readInt() == 0) null else UserTracking.CREATOR.createFromParcel(parcel),
                user = UserSignin.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<SigninRequest>(size)
        }
    }

}
