/*
 * Parcelable data class with two nullable Boolean flags; Parcelize generates the code that writes
 * them to and reads them from a Parcel.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UEAnaliticaConfig(var sendGoogle: Boolean?, var sendOmniture: Boolean?) : Parcelable
