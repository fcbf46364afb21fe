/*
 * Holds a category id and name with its audio news, read from the JSON key audionews.
 */
package it.rcs.corriere.views.audio.data.remote.model.appcar

import com.google.gson.annotations.SerializedName

data class Category (
	val id: String?,
	val name: String?,
	@SerializedName("audionews") val audioNews: List<AudioNewsDto>? = emptyList()
)
