package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcel
import android.os.Parcelable

data class UETaboolaConfig(
    var usaTaboola: Boolean?,
    var mode: String?,
    var publisher: String?,
    var pageType: String?,
    var placement: String?,
    var modeSubscriptor: String?,
    var placementSuscriptor: String?,
    var nItemsNative: Int?,
    ) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the reads in createFromParcel: usaTaboola, the six strings, then
     * nItemsNative. A null number takes one int and a present one takes two.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Wrapeando el boolean: 0 indica null, 1 indica que sigue el valor.
        if (usaTaboola == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // True is stored as 1 and false as 0. The reader treats any nonzero value as true.
            parcel.writeInt(if (usaTaboola!!) 1 else 0)
        }

        parcel.writeString(mode)
        parcel.writeString(publisher)
        parcel.writeString(pageType)
        parcel.writeString(placement)
        parcel.writeString(modeSubscriptor)
        parcel.writeString(placementSuscriptor)
        // Wrapeando el Int: 0 indica null, 1 indica que sigue el valor.
        if (nItemsNative == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, nItemsNative = 5 writes 1 then 5, while null writes only 0.
            parcel.writeInt(nItemsNative!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<UETaboolaConfig> {
        override fun createFromParcel(parcel: Parcel): UETaboolaConfig {
            return UETaboolaConfig(

                /* Wrapeando el boolean:
                * 0 == el valor es null
                * en otro caso sigue el valor (0 == false, otro == true)
                */
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                /* Wrapeando el Int:
                * 0 == el valor es null
                * en otro caso sigue el valor
                */
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            )
        }

        override fun newArray(size: Int): Array<UETaboolaConfig?> {
            return arrayOfNulls(size)
        }
    }

}
