/*
 * Room row for one audio item in the contents table, keyed by id. Converters stores
 * publicationDate as a nullable Long column and type as text.
 */
package it.rcs.corriere.views.audio.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import it.rcs.corriere.views.audio.data.local.converter.Converters
import java.util.Date

@Entity(tableName = "contents")
@TypeConverters(Converters::class)
data class Contents(
    @PrimaryKey val id: String,
    val title: String,
    val author: String,
    val artworkUrl: String,
    val duration: Long,
    val episodeNumber: String?,
    val mediaUrl: String,
    val isPremium: Boolean,
    val publicationDate: Date?,
    val shareURL: String?,
    val type: ContentType,
)
