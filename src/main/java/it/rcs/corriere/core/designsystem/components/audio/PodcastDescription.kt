/*
 * Renders a podcast episode's description block as a padded, full-width column with up to three
 * optional pieces: a meta header, an expandable body and an availability line. PodcastDescription
 * hands the same PodcastDescriptionModel to the header and availability helpers and only the
 * description string to the body. Each helper decides for itself whether to emit anything and
 * returns early on null or blank input, so the column's sm spacing falls only between pieces
 * actually drawn. The previews at the end build their variants by copying one shared base model.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.components.audio.model.PodcastDescriptionModel
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.audioEpisodeHeader
import it.rcs.corriere.core.designsystem.theme.audioPodcastBody
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.bodySmallFixed
import it.rcs.corriere.core.designsystem.theme.textscale.style

/**
 * Blocco descrizione di un episodio podcast. Compone:
 *
 *  1. Header con numero episodio e/o durata (color onSurfaceVariant)
 *  2. Body descrizione con [CorriereExpandableText] (maxLines 5, toggle
 *     colorAccent)
 *  3. Stato indisponibilità o data di disponibilità
 */
@Composable
fun PodcastDescription(
  model: PodcastDescriptionModel,
  modifier: Modifier = Modifier,
) {
  Column(
    modifier =
      modifier
        .testTag("podcast-description-root")
        .fillMaxWidth()
        .padding(
          horizontal = Spacing.feedHorizontal,
          vertical = Spacing.feedHorizontal,
        ),
    verticalArrangement = Arrangement.spacedBy(Spacing.sm),
    horizontalAlignment = Alignment.Start,
  ) {
    // Call order fixes the vertical order: header on top, then body, then availability.
    EpisodeHeader(model)
    EpisodeBody(model.description)
    Availability(model)
  }
}

@Composable
private fun EpisodeHeader(model: PodcastDescriptionModel) {
  // Blank strings are treated like null, so an empty field can never reach a format string or
  // appear as a header on its own.
  val number = model.episodeNumberLabel?.takeIf { it.isNotBlank() }
  val numberOnly = model.episodeNumberValue?.takeIf { it.isNotBlank() }
  val durationLabel = model.durationFormatted?.takeIf { it.isNotBlank() }

  // Branch order sets precedence: the full label beats the bare number, and each is combined with
  // the duration when one exists. For example, with only episodeNumberValue "1024" and no
  // duration, the label_only string is used. With duration alone, the duration is shown as is.
  // With none of the three, the function returns without composing any Text.
  val headerText =
    when {
      number != null && durationLabel != null ->
        stringResource(R.string.ds_audio_episode_header_meta, number, durationLabel)
      number != null -> number
      numberOnly != null && durationLabel != null ->
        stringResource(R.string.ds_audio_episode_header_label, numberOnly, durationLabel)
      numberOnly != null ->
        stringResource(R.string.ds_audio_episode_header_label_only, numberOnly)
      durationLabel != null -> durationLabel
      else -> null
    } ?: return

  Text(
    text = headerText,
    modifier = Modifier.testTag("podcast-description-header"),
    color = MaterialTheme.colorScheme.onSurfaceVariant,
    style = MaterialTheme.typography.audioEpisodeHeader,
  )
}

@Composable
private fun EpisodeBody(description: String) {
  // A blank description emits nothing, so no empty expandable area or toggle is laid out.
  if (description.isBlank()) return
  // The text collapses to PodcastDescriptionDefaults.DescriptionMaxLines and shows an expand
  // toggle in the accent color. testTagPrefix namespaces the child tags under the body's tag.
  CorriereExpandableText(
    text = description,
    modifier = Modifier
      .testTag("podcast-description-body")
      .fillMaxWidth(),
    collapsedMaxLines = PodcastDescriptionDefaults.DescriptionMaxLines,
    style = MaterialTheme.typography.audioPodcastBody,
    color = MaterialTheme.colorScheme.onBackground,
    expandLabelColor = MaterialTheme.extendedColors.colorAccent,
    testTagPrefix = "podcast-description-body-expandable",
  )
}

@Composable
private fun Availability(model: PodcastDescriptionModel) {
  // Unavailability takes precedence: after the error-colored message the function returns, so
  // availableFromDate is ignored even when it is set.
  if (!model.isAvailable) {
    Text(
      text = stringResource(R.string.ds_audio_unavailable),
      modifier = Modifier.testTag("podcast-description-unavailable"),
      color = MaterialTheme.colorScheme.error,
      style = MaterialTheme.typography.bodySmall,
    )
    return
  }
  // An available episode with a null or blank date shows no availability line at all.
  val availableFrom = model.availableFromDate?.takeIf { it.isNotBlank() } ?: return
  Text(
    text = stringResource(R.string.ds_audio_available_from, availableFrom),
    modifier = Modifier.testTag("podcast-description-available-from"),
    color = MaterialTheme.colorScheme.onSurfaceVariant,
    style = CorriereTextTokens.bodySmallFixed.style(),
  )
}

/**
 * The base model sets only the description and nulls the optional fields. Any parameter not passed
 * here, such as episodeNumberLabel, keeps the model's own default.
 */
private val PREVIEW_MODEL =
  PodcastDescriptionModel(
    description =
      "Cosa significa essere una milanese? Vestire, mangiare, parlare, " +
        "educare, lavorare, amare come una milanese? Ma soprattutto chi è " +
        "la milanese, visto che Milano è fatta di non milanesi che qui " +
        "approdano per investire su se stessi?",
    durationFormatted = null,
    isAvailable = true,
    availableFromDate = null,
    episodeNumberValue = null,
  )

@Preview(name = "Podcast description - full header", showBackground = true)
@Composable
private fun PodcastDescriptionFullHeaderLightPreview() {
  CorriereTheme(darkTheme = false) { PodcastDescription(PREVIEW_MODEL) }
}

@Preview(name = "Podcast description - episode number only", showBackground = true)
@Composable
private fun PodcastDescriptionEpisodeOnlyLightPreview() {
  CorriereTheme(darkTheme = false) {
    PodcastDescription(
      PREVIEW_MODEL.copy(episodeNumberValue = "1024"),
    )
  }
}

@Preview(name = "Podcast description - continuous (no header)", showBackground = true)
@Composable
private fun PodcastDescriptionContinuousLightPreview() {
  CorriereTheme(darkTheme = false) {
    PodcastDescription(
      // Episodio continuo: niente episode number → blocco compatto body-only.
      PREVIEW_MODEL.copy(
        episodeNumberLabel = null,
        episodeNumberValue = null,
      ),
    )
  }
}

@Preview(name = "Podcast description - isolated (no inset)", showBackground = true)
@Composable
private fun PodcastDescriptionIsolatedLightPreview() {
  CorriereTheme(darkTheme = false) { PodcastDescription(PREVIEW_MODEL) }
}

@Preview(name = "Podcast description - isolated (dark)", showBackground = true)
@Composable
private fun PodcastDescriptionIsolatedDarkPreview() {
  // Uses the same model as the light isolated preview, so the two differ only in theme colors.
  CorriereTheme(darkTheme = true) { PodcastDescription(PREVIEW_MODEL) }
}

@Preview(name = "Podcast description - unavailable", showBackground = true)
@Composable
private fun PodcastDescriptionUnavailablePreview() {
  CorriereTheme(darkTheme = false) {
    PodcastDescription(
      PREVIEW_MODEL.copy(
        isAvailable = false,
        availableFromDate = "01/02/2025",
      ),
    )
  }
}

@Preview(name = "Podcast description - long body", showBackground = true)
@Composable
private fun PodcastDescriptionLongDescriptionPreview() {
  CorriereTheme(darkTheme = false) {
    PodcastDescription(
      PREVIEW_MODEL.copy(
        description =
          (
            "Milano dal 1900 ad oggi, da Palazzo Marino alla Madonnina e ben oltre, " +
              "un viaggio nella storia della città lombarda attraverso le voci dei suoi " +
              "protagonisti. Grandi architetti, scrittori, giornalisti, artisti, atleti, " +
              "ingegneri rappresentano la Milano di questo secolo. Se Milano è una città " +
              "che continua ad essere vissuta, a crescere e a cambiare pelle, è proprio " +
              "perché ha saputo mantenere al proprio interno la stessa vitalità anche " +
              "nei momenti più difficili della sua storia."
          ).repeat(3),
      ),
    )
  }
}
