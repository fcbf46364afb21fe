/*
 * Holds the result of a logged-user hello call, readable through kotlinx.serialization and
 * passable between Android components as a Parcelable through a hand-written Creator.
 * writeToParcel and createFromParcel must handle the fields in the same order, with each nullable
 * field except applicationId preceded by an int flag: 0 for null, 1 for present.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class HelloUserLoggedResponse(
    val status: Int?=null,
    val links: LinkUserLogged? = null,
    val user: UserHello? = null,
    val expiryDate: Long?=null,
    val applicationId: String?=null,
    val scope: Int?=null,
    val error: ErrorResponse? = null,
) : Parcelable {
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HelloUserLoggedResponse> = Creator()
    }

    class Creator : Parcelable.Creator<HelloUserLoggedResponse> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            HelloUserLoggedResponse(
                status = if (readInt() == 0) null else readInt(),
                links = if (readInt() == 0) null else LinkUserLogged.CREATOR.createFromParcel(parcel),
                user = if (readInt() == 0) null else UserHello.CREATOR.createFromParcel(parcel),
                expiryDate = if (readInt() == 0) null else readLong(),
                applicationId = readString(),
                scope = if (readInt() == 0) null else readInt(),
                error = if (readInt() == 0) null else ErrorResponse.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<HelloUserLoggedResponse?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        status.let { if (it == null) writeInt(0) else {writeInt(1); writeInt(it)} }
        // Nested objects are written inline right after their flag, so their CREATOR has to read
        // exactly what their writeToParcel writes.
        links.let { if (it == null) writeInt(0) else {writeInt(1); it.writeToParcel(this, flags)} }
        user.let { if (it == null) writeInt(0) else {writeInt(1); it.writeToParcel(this, flags)} }
        expiryDate.let { if (it == null) writeInt(0) else {writeInt(1); writeLong(it)} }
        writeString(applicationId)
        scope.let { if (it == null) writeInt(0) else {writeInt(1); writeInt(it)} }
        error.let { if (it == null) writeInt(0) else {writeInt(1); it.writeToParcel(this, flags)} }
    }
}
