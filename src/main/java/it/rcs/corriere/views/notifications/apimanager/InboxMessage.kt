package it.rcs.corriere.views.notifications.apimanager

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A message of the notifications inbox as the notification service returns it: its section, the
 * date it was sent ("yyyy-MM-dd'T'HH:mm:ss"), its text and its extras (type, url, content_url,
 * sectionId, catalogName, extraPianoParam, internalCampaign, articleType). Gson leaves absent
 * fields at their defaults.
 */
data class InboxMessage(

        @SerializedName("section")
        @Expose
        val section: String? = null,

        @SerializedName("date")
        @Expose
        val date: String? = null,

        @SerializedName("body")
        @Expose
        val body: String? = null,

        @SerializedName("extras")
        @Expose
        val extrasMap: Map<String, Any?> = emptyMap()

) {
    /** The send time read from [date] (0 when absent or unreadable). */
    val sentDateMS: Long
        get() = date?.let { runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(it)?.time }.getOrNull() } ?: 0L
}
