/*
 * Carries a link plus background and foreground image addresses as a parcelable CMS item; the
 * no-argument constructor makes all three empty.
 */
package it.rcs.corriere.data.dto

import android.os.Parcelable

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem

data class WidgetDoubleImageItem(var url: String,
                                 var backgroundImage: String,
                                 var foregroundImage: String) : CMSItem(), Parcelable {

    constructor() : this("","","")
}
