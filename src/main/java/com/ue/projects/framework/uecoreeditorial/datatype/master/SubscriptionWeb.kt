/*
 * Describes one subscription option, with its ids, texts, price and flags, and moves it across a
 * Parcel. writeToParcel writes eight strings, two nullable Booleans and a nullable nested
 * UESuccessMessage, and CREATOR reads the same sequence back, so both sides must stay in step
 * field by field.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcel
import android.os.Parcelable

data class SubscriptionWeb(
    var idWeb: String?,
    var idApp: String?,
    var idSwg: String?,
    var title: String?,
    var subtitle: String?,
    var price: String?,
    var description: String?,
    var titleButton: String?,
    var recommended: Boolean?,
    var paywall: Boolean?,
    var successMessage: UESuccessMessage?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
        writeString(idWeb)
        writeString(idApp)
        writeString(idSwg)
        writeString(title)
        writeString(subtitle)
        writeString(price)
        writeString(description)
        writeString(titleButton)
        // The presence int comes first (0 for null), then the value int only if present:
        // recommended = true writes 1,1, and null writes a lone 0.
        writeInt(recommended.let { if (it == null) 0 else 1 })
        recommended?.let {
            writeInt(if (it) 1 else 0)
        }
        writeInt(paywall.let { if (it == null) 0 else 1 })
        paywall?.let {
            writeInt(if (it) 1 else 0)
        }
        // The nested message is written inline right after its presence flag, so the reader must
        // consume that flag before handing the parcel to UESuccessMessage.CREATOR.
        writeInt(successMessage.let { if (it == null) 0 else 1 })
        successMessage?.let {
            it.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionWeb> = object : Parcelable.Creator<SubscriptionWeb> {
            override fun createFromParcel(parcel: Parcel) = SubscriptionWeb(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                (if (parcel.readInt() == 0) null else parcel.readInt() != 0),
                (if (parcel.readInt() == 0) null else parcel.readInt() != 0),
                (if (parcel.readInt() == 0) null else UESuccessMessage.CREATOR.createFromParcel(parcel))
            )
            override fun newArray(size: Int) = arrayOfNulls<SubscriptionWeb>(size)
        }
    }
}
