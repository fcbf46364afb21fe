/*
 * Lets Room store ContentType values as text and Date values as epoch-millisecond Long columns; a
 * null date passes through as null in both directions.
 */
package it.rcs.corriere.views.audio.data.local.converter

import androidx.room.TypeConverter
import it.rcs.corriere.views.audio.data.local.entity.ContentType
import java.util.Date

class Converters {
    @TypeConverter
    fun fromContentType(value: ContentType): String {
        return value.toString()
    }

    @TypeConverter
    fun toContentType(value: String): ContentType {
        return ContentType.fromString(value)
    }
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        // Date(it) reads the Long as milliseconds since the epoch.
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }
}
