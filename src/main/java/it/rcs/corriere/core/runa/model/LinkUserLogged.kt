/*
 * Carries the optional links offered to a logged-in user. kotlinx.serialization fills them from
 * the JSON keys named in @SerialName, and Parcelable lets the object pass between Android
 * components. writeToParcel writes the eight links in constructor order, and
 * Creator.createFromParcel reads them back in that same order, so the two must change together.
 * Any link may be null, which the parcel format records with a flag.
 */
package it.rcs.corriere.core.runa.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

@Serializable
data class LinkUserLogged(
	@SerialName("logoutUser")
	val logoutUser:LinkObject? = null,
	@SerialName("subscribe")
	val subscribe:LinkObject? = null,
	@SerialName("updateUserData")
	val updateUserData:LinkObject? = null,
	@SerialName("getUserData")
	val getUserData:LinkObject? = null,
	@SerialName("subscribeAndUpdateUserData")
	val subscribeAndUpdateUserData:LinkObject? = null,
	@SerialName("refreshToken")
	val refreshToken:LinkObject? = null,
	@SerialName("validate")
	val validate:LinkObject? = null,
	@SerialName("deleteAccount")
	val deleteAccount:LinkObject? = null): Parcelable {

	// Each link is preceded by a presence flag: 0 for null, 1 for a written LinkObject.
	override fun writeToParcel(dest: Parcel, flags: Int) {
		// Field order here fixes the parcel layout; reordering these blocks without matching the
		// Creator shifts every later read.
		if (logoutUser == null) dest.writeInt(0) else {
			dest.writeInt(1)
			logoutUser.writeToParcel(dest, flags)
		}
		if (subscribe == null) dest.writeInt(0) else {
			dest.writeInt(1)
			subscribe.writeToParcel(dest, flags)
		}
		if (updateUserData == null) dest.writeInt(0) else {
			dest.writeInt(1)
			updateUserData.writeToParcel(dest, flags)
		}
		if (getUserData == null) dest.writeInt(0) else {
			dest.writeInt(1)
			getUserData.writeToParcel(dest, flags)
		}
		if (subscribeAndUpdateUserData == null) dest.writeInt(0) else {
			dest.writeInt(1)
			subscribeAndUpdateUserData.writeToParcel(dest, flags)
		}
		if (refreshToken == null) dest.writeInt(0) else {
			dest.writeInt(1)
			refreshToken.writeToParcel(dest, flags)
		}
		if (validate == null) dest.writeInt(0) else {
			dest.writeInt(1)
			validate.writeToParcel(dest, flags)
		}
		if (deleteAccount == null) dest.writeInt(0) else {
			dest.writeInt(1)
			deleteAccount.writeToParcel(dest, flags)
		}
	}

	/**
	 * Returns 0, so no special content flags are reported for this parcel.
	 */
	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<LinkUserLogged> = Creator()
	}

	class Creator : Parcelable.Creator<LinkUserLogged> {
		override fun createFromParcel(parcel: Parcel): LinkUserLogged {
			// Kotlin evaluates arguments left to right, so each readInt consumes one flag in write
			// order. A flag of 0 gives null, and any other value reads a LinkObject from the
			// following bytes.
			return LinkUserLogged(
				if (parcel.readInt() == 0) null else LinkObject.CREATOR.createFromParcel(parcel),
				if (parcel.readInt() == 0) null else LinkObject.CREATOR.createFromParcel(parcel),
				if (parcel.readInt() == 0) null else LinkObject.CREATOR.createFromParcel(parcel),
				if (parcel.readInt() == 0) null else LinkObject.CREATOR.createFromParcel(parcel),
				if (parcel.readInt() == 0) null else LinkObject.CREATOR.createFromParcel(parcel),
				if (parcel.readInt() == 0) null else LinkObject.CREATOR.createFromParcel(parcel),
				if (parcel.readInt() == 0) null else LinkObject.CREATOR.createFromParcel(parcel),
				if (parcel.readInt() == 0) null else LinkObject.CREATOR.createFromParcel(parcel)
			)
		}

		/**
		 * Supplies an all-null array of the requested size for Parcel's array reads.
		 */
		override fun newArray(size: Int): Array<LinkUserLogged?> {
			return arrayOfNulls(size)
		}
	}
}
