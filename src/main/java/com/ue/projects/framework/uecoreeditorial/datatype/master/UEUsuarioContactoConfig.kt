/*
 * Holds three nullable contact strings and makes them Parcelable. writeToParcel writes them as
 * strings and CREATOR rebuilds the object, so both must use the same field order.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcel
import android.os.Parcelable

data class UEUsuarioContactoConfig(
    var atencionCliente: String?,
    var atencionClienteCC: String?,
    var equipoMoviles: String?
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(atencionCliente)
        parcel.writeString(atencionClienteCC)
        parcel.writeString(equipoMoviles)
    }

    companion object CREATOR : Parcelable.Creator<UEUsuarioContactoConfig> {
        /**
         * Arguments map to atencionCliente, atencionClienteCC and equipoMoviles in that order,
         * matching writeToParcel, and any null comes back as null.
         */
        override fun createFromParcel(parcel: Parcel): UEUsuarioContactoConfig {
            return UEUsuarioContactoConfig(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<UEUsuarioContactoConfig?> {
            return arrayOfNulls(size)
        }
    }

}
