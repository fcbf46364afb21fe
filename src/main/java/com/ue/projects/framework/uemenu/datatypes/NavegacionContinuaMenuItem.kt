package com.ue.projects.framework.uemenu.datatypes

import android.os.Parcel
import android.os.Parcelable

/**
 * A section loaded after the end of a section list ("continuous navigation"): its [id], title
 * [texto], list [url] and the number of its articles shown.
 */
class NavegacionContinuaMenuItem : Parcelable {
    var id: String? = null
    var texto: String? = null
    var url: String? = null
    var numElementos: Int = 0

    constructor()

    private constructor(parcel: Parcel) {
        id = parcel.readString()
        texto = parcel.readString()
        url = parcel.readString()
        numElementos = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(texto)
        dest.writeString(url)
        dest.writeInt(numElementos)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavegacionContinuaMenuItem> =
            object : Parcelable.Creator<NavegacionContinuaMenuItem> {
                override fun createFromParcel(source: Parcel): NavegacionContinuaMenuItem = NavegacionContinuaMenuItem(source)
                override fun newArray(size: Int): Array<NavegacionContinuaMenuItem?> = arrayOfNulls(size)
            }
    }
}
