/*
 * Room row recording where playback of one item stopped and when. isCompleted defaults to false,
 * so new rows count as in progress.
 */
package it.rcs.corriere.views.audio.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import it.rcs.corriere.views.audio.data.local.converter.Converters
import java.util.Date

@Entity(tableName = "continue_to_listen")
@TypeConverters(Converters::class)
data class ContinueToListen(
    @PrimaryKey val id: String,
    val playbackTime: Long,
    val date: Date,
    val type: ContentType,
    val isCompleted: Boolean = false
)
