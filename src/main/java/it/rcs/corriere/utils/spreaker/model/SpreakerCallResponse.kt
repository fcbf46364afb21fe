/*
 * Models a JSON reply that wraps a single episode, with Gson mapping each snake_case key to a
 * camelCase property through SerializedName. The nesting follows the JSON: the outer object holds
 * "response", which holds "episode", which holds its "author" and "show" objects. Every class is
 * Serializable, so a parsed reply can be passed whole through Java serialization. Episode replaces
 * the generated data-class equality with one based on episodeId alone.
 */
package it.rcs.corriere.utils.spreaker.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Outer wrapper that matches the top-level "response" key; the episode is reached as
 * response.episode.
 */
data class SpreakerCallResponse(
    @SerializedName("response") val response: Response
) : Serializable {

    data class Response(
        @SerializedName("episode") val episode: Episode
        ) : Serializable{

        /**
         * Of the numeric fields, only duration is a Long; the counts and ids are Int.
         */
        data class Episode(
            @SerializedName("episode_id") val episodeId: Int,
            @SerializedName("type") val type: String,
            @SerializedName("title") val title: String,
            @SerializedName("duration") val duration: Long,
            @SerializedName("explicit") val explicit: Boolean,
            @SerializedName("show_id") val showId: Int,
            @SerializedName("author_id") val authorId: Int,
            @SerializedName("image_url") val imageUrl: String,
            @SerializedName("image_original_url") val imageOriginalUrl: String,
            @SerializedName("published_at") val publishedAt: String,
            @SerializedName("download_enabled") val downloadEnabled: Boolean,
            @SerializedName("waveform_url") val waveformUrl: String,
            @SerializedName("site_url") val siteUrl: String,
            @SerializedName("download_url") val downloadUrl: String,
            @SerializedName("playback_url") val playbackUrl: String,
            @SerializedName("description") val description: String,
            @SerializedName("permalink") val permalink: String,
            @SerializedName("plays_count") val playsCount: Int,
            @SerializedName("downloads_count") val downloadsCount: Int,
            @SerializedName("plays_ondemand_count") val playsOndemandCount: Int,
            @SerializedName("plays_live_count") val playsLiveCount: Int,
            @SerializedName("likes_count") val likesCount: Int,
            @SerializedName("messages_count") val messagesCount: Int,
            @SerializedName("chapters_count") val chaptersCount: Int,
            @SerializedName("author") val author: Author,
            @SerializedName("show") val show: Show,
            @SerializedName("season_number") val seasonNumber: Int,
            @SerializedName("season_episode_type") val seasonEpisodeType: String
        ) : Serializable{

            // Episodes are identified by their id only
            override fun equals(other: Any?): Boolean {
                // A null argument skips this block and falls through to false.
                other?.let {
                    // The exact runtime class must match, not just assignability.
                    if (other::class.java != javaClass) return false
                    // Only the id is compared, so episodes with id 42 but different titles are
                    // equal and collapse into one entry in a HashSet or map key.
                    if (other is Episode && other.episodeId == episodeId) return true
                }
                return false
            }

            override fun hashCode(): Int {
                // Returns the id itself, which keeps it consistent with equals: equal ids always
                // give equal hashes.
                return episodeId
            }

            // acceptLatestTosUrl is Any?, so Gson fills it with whatever JSON value appears, or
            // null.
            data class Author(
                @SerializedName("user_id") val userId: Int,
                @SerializedName("fullname") val fullname: String,
                @SerializedName("site_url") val siteUrl: String,
                @SerializedName("image_url") val imageUrl: String,
                @SerializedName("image_original_url") val imageOriginalUrl: String,
                @SerializedName("accept_latest_tos_url") val acceptLatestTosUrl: Any?
            ) : Serializable

            // The show's own showId sits alongside Episode.showId, and nothing here checks that
            // the two agree.
            data class Show(
                @SerializedName("show_id") val showId: Int,
                @SerializedName("title") val title: String,
                @SerializedName("image_url") val imageUrl: String,
                @SerializedName("image_original_url") val imageOriginalUrl: String,
                @SerializedName("explicit") val explicit: Boolean,
                @SerializedName("author_id") val authorId: Int,
                @SerializedName("last_episode_at") val lastEpisodeAt: String,
                @SerializedName("site_url") val siteUrl: String
            ) : Serializable
        }
    }



}
