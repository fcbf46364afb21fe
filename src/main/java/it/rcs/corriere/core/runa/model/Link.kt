/*
 * Holds four optional LinkObject entries (reset password, mail check, login, register), which can
 * be decoded with kotlinx.serialization and passed between Android components through a Parcel.
 * writeToParcel writes each field in declaration order as a 0/1 presence flag, followed by the
 * LinkObject's own data when the flag is 1. Creator reads the same sequence back, so the two
 * methods must keep the same field order.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import kotlinx.serialization.Serializable

@Serializable
data class Link(
    val resetPassword: LinkObject? = null,
    val isMailPresent: LinkObject? = null,
    val login: LinkObject? = null,
    val register: LinkObject? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null field is written as a single 0; otherwise a 1 is followed by the LinkObject's two
        // strings, and createFromParcel reads the flag to know whether those strings follow.
        if (resetPassword == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            resetPassword.writeToParcel(dest, flags)
        }
        if (isMailPresent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            isMailPresent.writeToParcel(dest, flags)
        }
        if (login == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            login.writeToParcel(dest, flags)
        }
        if (register == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            register.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Link> = Creator()
    }

    class Creator : Parcelable.Creator<Link> {
        override fun createFromParcel(parcel: Parcel): Link {
            val resetPassword = if (parcel.readInt() == 0) null else LinkObject.CREATOR.createFromParcel(parcel)
            val isMailPresent = if (parcel.readInt() == 0) null else LinkObject.CREATOR.createFromParcel(parcel)
            val login = if (parcel.readInt() == 0) null else LinkObject.CREATOR.createFromParcel(parcel)
            // register is read inside the argument list, after login has been read into its
            // variable, so the read order still matches the write order.
            return Link(
                resetPassword,
                isMailPresent,
                login,
                if (parcel.readInt() == 0) null else LinkObject.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Link?> {
            return arrayOfNulls(size)
        }
    }
}
