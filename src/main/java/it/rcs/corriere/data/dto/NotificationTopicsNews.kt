/*
 * A mutable record of a topic's external id, name and type, each optional.
 */
package it.rcs.corriere.data.dto

import com.google.gson.annotations.Expose

data class NotificationTopicsNews(
    @Expose var externalId: String? = null,
    @Expose var name: String? = null,
    @Expose var type: String? = null
)
