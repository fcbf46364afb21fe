/*
 * Carries the premium settings (an optional list of SubscriptionWeb, a SpecialOffer and a
 * UrlRegistro) across a Parcel. writeToParcel puts an int flag before each field, 0 when it is
 * null and 1 when it is present, and writes the value only after a 1. CREATOR.createFromParcel
 * reads these flags in the same order, so both methods must change together.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcel
import android.os.Parcelable

data class UEPremiumConfig(
    var subscriptionWeb: List<SubscriptionWeb>?,
    var specialOffer: SpecialOffer?,
    var urlsRegistro: UrlRegistro?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (subscriptionWeb == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count goes before the elements so the reader knows how many to read. Two
            // subscriptions write 1, 2 and then two element payloads.
            dest.writeInt(subscriptionWeb!!.size)
            subscriptionWeb!!.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (specialOffer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            specialOffer!!.writeToParcel(dest, flags)
        }
        if (urlsRegistro == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            urlsRegistro!!.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UEPremiumConfig> {
        override fun createFromParcel(parcel: Parcel): UEPremiumConfig {
            var subscription: List<SubscriptionWeb>? = null
            // A flag of 0 leaves the list null. An empty list writes 1, 0 and reads back as an
            // empty list, not null.
            if (parcel.readInt() != 0) {
                subscription = mutableListOf<SubscriptionWeb>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        this.add(SubscriptionWeb.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            // These flag reads must stay in field order, after the list, to line up with
            // writeToParcel.
            val specialOffer = if ( parcel.readInt() != 0) SpecialOffer.CREATOR.createFromParcel(parcel) else null
            val urlsRegistro = if ( parcel.readInt() != 0) UrlRegistro.CREATOR.createFromParcel(parcel) else null

            return UEPremiumConfig(
                subscription,
                specialOffer,
                urlsRegistro
            )
        }

        override fun newArray(size: Int): Array<UEPremiumConfig?> {
            return arrayOfNulls(size)
        }
    }
}
