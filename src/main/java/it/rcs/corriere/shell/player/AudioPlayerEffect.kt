package it.rcs.corriere.shell.player

/** Effects emitted by the audio player for the host to handle. */
sealed interface AudioPlayerEffect {
  data class ShareEpisode(val shareUrl: String) : AudioPlayerEffect

  data object RequestLogin : AudioPlayerEffect

  data object RequestSponsorshipLogin : AudioPlayerEffect

  /**
   * The url is nullable, so the handler must cope with an author that has no link.
   */
  data class OpenAuthor(val url: String?) : AudioPlayerEffect

  /** Open the audio paywall for the given tags. */
  data class OpenAudioPaywall(
    val primaryTag: String,
    val extraTags: List<String>,
  ) : AudioPlayerEffect
}
