/*
 * Room row marking one item as a favorite. date orders the favorites list, and isFavorite defaults
 * to false unless it is set.
 */
package it.rcs.corriere.views.audio.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import it.rcs.corriere.views.audio.data.local.converter.Converters
import java.util.Date

@Entity(tableName = "favorite_contents")
@TypeConverters(Converters::class)
data class FavoriteContents(
    @PrimaryKey val id: String,
    val isFavorite: Boolean = false,
    val type: ContentType,
    val date: Date,
)
