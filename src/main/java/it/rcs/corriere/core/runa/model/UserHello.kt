/*
 * Wraps an optional integer user id, serializable with kotlinx.serialization and parcelable
 * through hand-written code that writes a presence flag before the id.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class UserHello(
    val idUser: Int? = null
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0/1 flag marks whether an id follows
        if (idUser == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(idUser)
        }
    }

    class Creator : Parcelable.Creator<UserHello> {
        override fun createFromParcel(parcel: Parcel): UserHello {
            return UserHello(
                idUser = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<UserHello?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserHello> = Creator()
    }
}
