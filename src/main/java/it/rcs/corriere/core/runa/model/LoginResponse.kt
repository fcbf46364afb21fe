/*
 * Holds a login reply decoded by kotlinx.serialization from the JSON keys status, sessionId, user,
 * error and links, each optional and null by default, and lets it travel through Android Parcels.
 * writeToParcel writes the fields in a fixed order, and the nested Creator reads them back in that
 * same order, so the two must change together.
 */
package it.rcs.corriere.core.runa.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginResponse(@SerialName("status")val status: Int? = null,
                         @SerialName("sessionId")val sessionId: String? = null,
                         @SerialName("user")val user: UserResponse? = null,
                         @SerialName("error")val error: ErrorResponse? = null,
                         @SerialName("links")val links: LinkUserLogged? =null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0 or 1 flag goes before the status because an Int cannot carry null; for example,
        // status 200 is written as 1 then 200.
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
        // No flag here, since writeString and readString handle null themselves.
        parcel.writeString(sessionId)
        if (user == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes its own fields right after the flag, so its reader must
            // consume exactly those fields.
            user.writeToParcel(parcel,flags)
        }
        if (error == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            error.writeToParcel(parcel,flags)
        }
        if(links==null) {
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            links.writeToParcel(parcel,flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Reads the fields in the order written by writeToParcel; a leading 0 marks a null value.
    class Creator : Parcelable.Creator<LoginResponse> {
        override fun createFromParcel(parcel: Parcel): LoginResponse {
            return LoginResponse(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<UserResponse>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ErrorResponse.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else LinkUserLogged.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<LoginResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginResponse> = Creator()
    }
}
