/*
 * Carries the stories bar's service settings through a Parcel. CustomView's position and ad-count
 * flag go first, then the keys, ids, endpoints and domains as strings mixed with the three ints.
 * The private constructor that CREATOR calls reads them back in the same order.
 */
package com.ue.projects.framework.uemenu.datatypes

import android.os.Parcel
import android.os.Parcelable

/**
 * The stories bar of a section list, with the account, bar and endpoints of the stories service.
 */
class StoriesWidget : CustomView, Parcelable {
    var apiKey: String? = null
    var idAccount: String? = null
    var idBar: String? = null
    var endPointBar: String? = null
    var endPointScene: String? = null
    var domain: String? = null
    /**
     * timeScene and timeSceneAd both start at 5, and percentageUser at 0, when the no-argument
     * constructor is used and nothing sets them.
     */
    var timeScene: Int = 5
    var timeSceneAd: Int = 5
    var providerUrl: String? = null
    var domainApiEvent: String? = null
    var percentageUser: Int = 0

    constructor() : super()

    private constructor(parcel: Parcel) : super(parcel) {
        apiKey = parcel.readString()
        idAccount = parcel.readString()
        idBar = parcel.readString()
        endPointBar = parcel.readString()
        endPointScene = parcel.readString()
        domain = parcel.readString()
        // The ints sit between strings, so one read out of order makes every later field take the
        // wrong value, or makes a string get read where an int was written.
        timeScene = parcel.readInt()
        timeSceneAd = parcel.readInt()
        providerUrl = parcel.readString()
        domainApiEvent = parcel.readString()
        percentageUser = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(apiKey)
        dest.writeString(idAccount)
        dest.writeString(idBar)
        dest.writeString(endPointBar)
        dest.writeString(endPointScene)
        dest.writeString(domain)
        dest.writeInt(timeScene)
        dest.writeInt(timeSceneAd)
        dest.writeString(providerUrl)
        dest.writeString(domainApiEvent)
        dest.writeInt(percentageUser)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoriesWidget> =
            object : Parcelable.Creator<StoriesWidget> {
                override fun createFromParcel(source: Parcel): StoriesWidget = StoriesWidget(source)
                override fun newArray(size: Int): Array<StoriesWidget?> = arrayOfNulls(size)
            }
    }
}
