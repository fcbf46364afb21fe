/*
 * Describes one home page section: a name plus items read from the JSON key elements.
 */
package it.rcs.corriere.views.audio.data.remote.model.appcar

import com.google.gson.annotations.SerializedName

data class HomePageSection (
	@SerializedName("name") val name : String,
	@SerializedName("elements") val items : List<SectionItem>
)
