/*
 * Tag strings telling tests whether a podcast follow pill is followed or not.
 */
package it.rcs.corriere.core.designsystem.molecules

object PodcastFollowPillTestTags {
    const val Followed = "podcast-follow-pill-followed"
    const val NotFollowed = "podcast-follow-pill-not-followed"
}
