/*
 * Carries a sign-in result (status, user, error, links) that kotlinx.serialization can decode and
 * Android can pass as a Parcel. writeToParcel and CREATOR.createFromParcel must stay in step: each
 * field is written as an Int flag, then its data, and read back in that order.
 */
package it.rcs.corriere.core.runa.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON that lacks a key still decodes.
 */
@Serializable
data class SigninResponse(
    val status: Int? = null,
    val user: UserResponse? = null,
    val error: ErrorResponse? = null,
    val links: LinkUserLogged? = null
) : Parcelable {

    /**
     * The field order here is the read order in createFromParcel. For example, a null status with
     * a present user writes 0, then 1, then the user's data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (status == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(status)
        }
        if (user == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            user.writeToParcel(dest, flags)
        }
        if (error == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            error.writeToParcel(dest, flags)
        }
        if (links == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            links.writeToParcel(dest, flags)
        }
    }

    /**
     * Returns 0 because no field carries file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SigninResponse> = object : Parcelable.Creator<SigninResponse> {
            // Each field is preceded by a presence flag: 0 means null
            override fun createFromParcel(parcel: Parcel): SigninResponse {
                // Kotlin evaluates arguments left to right, so the reads consume flags and data in
                // write order. The links check uses != 0, which means the same as the checks above
                // it.
                return SigninResponse(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcelableCreator<UserResponse>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else ErrorResponse.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() != 0) LinkUserLogged.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<SigninResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

}
