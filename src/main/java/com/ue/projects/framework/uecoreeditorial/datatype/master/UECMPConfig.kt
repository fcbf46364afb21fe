/*
 * Parcelable data class with two nullable strings, beforeCMP and afterCMP; Parcelize generates its
 * parceling code.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UECMPConfig(var beforeCMP: String?, var afterCMP: String?) : Parcelable
