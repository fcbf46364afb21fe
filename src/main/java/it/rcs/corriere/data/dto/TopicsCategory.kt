/*
 * Describes a category that holds a list of TopicItem entries, some boolean flags, a description
 * and an integer id, all read by Gson.
 */
package it.rcs.corriere.data.dto

import com.google.gson.annotations.Expose

data class TopicsCategory(
    @Expose
    val id: String? = null,
    @Expose
    val name: String? = null,
    @Expose
    var filterFind : Boolean = false,
    @Expose
    var filterLetter : Boolean = false,
    @Expose
    var showAvatar : Boolean = false,
    @Expose
    var description : String = "",
    @Expose
    var topStoriesId : Int = 0,
    @Expose
    var items: List<TopicItem>? = null
)
