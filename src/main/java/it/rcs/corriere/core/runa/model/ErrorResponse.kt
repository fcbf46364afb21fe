/*
 * Holds an API error as a code, a description and an optional list of nested errors of the same
 * shape, and can be sent through kotlinx serialization or an Android Parcel. writeToParcel and
 * createFromParcel must handle the fields in the same order.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ErrorResponse(
    val errorCode: String? = null,
    val errorDescription: String? = null,
    val errorList: List<ErrorResponse>? = null
) : Parcelable {

    // Prefers the code of the first nested error, falling back to this one's
    fun findErrorCode(): String? = errorList?.firstOrNull()?.errorCode ?: errorCode

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorResponse> = Creator()
    }

    class Creator : Parcelable.Creator<ErrorResponse> {
        override fun createFromParcel(parcel: Parcel): ErrorResponse {
            return ErrorResponse(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else mutableListOf<ErrorResponse>().apply {
                    repeat(parcel.readInt()) { add(CREATOR.createFromParcel(parcel)) }
                }
            )
        }

        override fun newArray(size: Int): Array<ErrorResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(errorCode)
        parcel.writeString(errorDescription)
        // The flag keeps null apart from empty: an empty list writes 1 then 0, while a null list
        // writes only 0.
        if (errorList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(errorList.size)
            errorList.forEach { it.writeToParcel(parcel, flags) }
        }
    }
}
