/*
 * Renders a section header as a vertical stack of composables, driven entirely by a
 * SectionHeaderModel plus click callbacks, with no internal state. SectionHeader decides which
 * slots appear and passes the relevant model fields and callbacks down to the private pieces. The
 * title row, the hot-topic row, the accent bar and the divider each draw one slot. Every slot uses
 * Spacing.feedHorizontal so their edges line up. The preview functions at the end render sample
 * configurations under light and dark themes.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.em
import it.rcs.corriere.core.designsystem.components.editorial.model.HotTopicModel
import it.rcs.corriere.core.designsystem.components.editorial.model.SectionHeaderModel
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.util.noRippleClickable

/**
 * Header di sezione editoriale. Slot verticali:
 * 1. barra accent in cima (colore `colorAccent`);
 * 2. titolo opzionale di sezione (`headlineLarge` + `onSurfaceVariant`) con
 *    `logoUrl` opzionale, e freccia di navigazione se `onTitleClick` è fornito;
 * 3. row scrollabile di hot-topic chip in colore accent;
 * seguiti da un divider opzionale in `colorFiletti`, mostrato solo se c'è
 * almeno un titolo o un hot topic.
 *
 * È un [Composable][Composable] stateless prop-driven.
 * I colori arrivano da [extendedColors] / [MaterialTheme.colorScheme].
 *
 * @param model stato di visualizzazione del componente ([SectionHeaderModel]).
 * @param onHotTopicClick callback su un titolo caldo; riceve l'[id][HotTopicModel.id].
 * @param modifier [Modifier] applicato al container radice della colonna.
 * @param showBottomDivider mostra il divider inferiore in `colorFiletti` (default `true`).
 * @param onTitleClick callback se specificato il titolo diventa clickable e
 *   mostra la freccia di navigazione; `null` lascia l'header statico.
 */
@Composable
fun SectionHeader(
  model: SectionHeaderModel,
  onHotTopicClick: (id: String) -> Unit,
  modifier: Modifier = Modifier,
  showBottomDivider: Boolean = true,
  onTitleClick: (() -> Unit)? = null,
) {
  // Reading the title into a local val lets the isNullOrBlank checks below smart-cast it to
  // String, so it can be passed to HeaderTitleRow as non-null.
  val title = model.title
  // spacedBy only adds gaps between children that are actually emitted, so a skipped slot leaves
  // no empty gap. For example, with no title the column is bar, gap, topics, gap, divider.
  Column(
    modifier = modifier
      .testTag("section-header-root")
      .fillMaxWidth(),
    verticalArrangement = Arrangement.spacedBy(Spacing.xl),
    horizontalAlignment = Alignment.Start,
  ) {
    TopAccentBar()

    // A blank title such as "  " is treated the same as null, so the whole title row is skipped.
    if (!title.isNullOrBlank()) {
      HeaderTitleRow(
        title = title,
        logoUrl = model.logoUrl,
        onTitleClick = onTitleClick,
      )
    }

    if (model.hotTopics.isNotEmpty()) {
      HotTopicsRow(
        topics = model.hotTopics,
        onHotTopicClick = onHotTopicClick,
        modifier = Modifier.fillMaxWidth(),
      )
    }

    // The divider needs both the flag and visible content. With title = null and an empty
    // hotTopics list, only the accent bar is drawn even when showBottomDivider is true.
    if (showBottomDivider && (!title.isNullOrBlank() || model.hotTopics.isNotEmpty())) {
      BottomDivider()
    }
  }
}

/**
 * Riga del titolo: testo con weight 1f + [CorriereAsyncImage] opzionale centrata
 * verticalmente + freccia di navigazione se [onTitleClick] non è nullo.
 */
@Composable
private fun HeaderTitleRow(
  title: String,
  logoUrl: String?,
  onTitleClick: (() -> Unit)?,
) {
  // The clickable modifier comes after padding, so the horizontal padding strips are not part of
  // the touch target. The then(...) call keeps the chain unbroken when there is no handler.
  val rowModifier = Modifier
    .fillMaxWidth()
    .padding(horizontal = Spacing.feedHorizontal)
    .then(
      if (onTitleClick != null) Modifier.noRippleClickable(onClick = onTitleClick, role = Role.Button)
      else Modifier,
    )
  Row(
    modifier = rowModifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // weight(1f) makes the Row measure the logo and arrow first and give the title whatever width
    // remains. A long title therefore never pushes them off screen.
    Text(
      text = title,
      modifier = Modifier
        .weight(1f)
        .testTag("section-header-title"),
      style = MaterialTheme.typography.headlineLarge.copy(
        letterSpacing = 0.02.em,
      ),
      color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
    // The spacer is emitted only together with the logo, so a missing or blank logoUrl leaves no
    // trailing gap after the title.
    if (!logoUrl.isNullOrBlank()) {
      Spacer(modifier = Modifier.width(Spacing.sm))
      // The height is capped at LogoMaxHeight and ContentScale.Fit keeps the image's aspect ratio
      // inside that bound. The empty placeholder and error slots draw nothing while the image
      // loads or when it fails.
      CorriereAsyncImage(
        imageUrl = logoUrl,
        contentDescription = null, // decorativo: titolo della sezione lo espone già.
        modifier = Modifier
          .heightIn(max = SectionHeaderDefaults.LogoMaxHeight)
          .padding(top = Spacing.xxs)
          .testTag("section-header-logo"),
        null,
        contentScale = ContentScale.Fit,
        placeholder = {},
        error = {},
      )
    }
    // The arrow appears under the same condition that makes the row clickable, so it is shown only
    // when tapping does something.
    if (onTitleClick != null) {
      Spacer(modifier = Modifier.width(Spacing.sm))
      HeaderActionArrow()
    }
  }
}

@Composable
private fun HeaderActionArrow() {
  // The auto-mirrored icon flips to point left in right-to-left layouts.
  Icon(
    imageVector = Icons.AutoMirrored.Filled.ArrowForward,
    contentDescription = null, // il row container espone il click.
    modifier = Modifier
      .size(SectionHeaderDefaults.HeaderArrowSize)
      .testTag("section-header-arrow"),
    tint = MaterialTheme.extendedColors.colorAccent,
  )
}

/**
 * Barra accent in cima, colore di default `colorAccent`, con angoli arrotondati.
 */
@Composable
internal fun TopAccentBar(
  modifier: Modifier = Modifier,
  testTag: String = "section-header-top-accent",
  color: Color = MaterialTheme.extendedColors.colorAccent,
) {
  // The outer Box carries the caller's modifier, the feed inset and the test tag. The default
  // testTag can be overridden when the bar is reused outside this header.
  Box(
    modifier = modifier
      .fillMaxWidth()
      .padding(horizontal = Spacing.feedHorizontal)
      .testTag(testTag),
    contentAlignment = Alignment.TopStart,
  ) {
    // clip must come before background, otherwise the colour would be painted as a square
    // rectangle and the rounded corners would not show.
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .height(SectionHeaderDefaults.AccentThickness)
        .clip(RoundedCornerShape(SectionHeaderDefaults.AccentCornerRadius))
        .background(color),
    )
  }
}

@Composable
private fun BottomDivider() {
  // The divider uses the same horizontal inset as the accent bar, so both lines have equal width.
  HorizontalDivider(
    modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = Spacing.feedHorizontal)
      .testTag("section-header-bottom-divider"),
    thickness = SectionHeaderDefaults.DividerThickness,
    color = MaterialTheme.extendedColors.colorFiletti,
  )
}

@Composable
private fun HotTopicsRow(
  topics: List<HotTopicModel>,
  onHotTopicClick: (String) -> Unit,
  modifier: Modifier = Modifier,
) {
  // Using contentPadding instead of a padding modifier lets the chips scroll to the screen edge
  // while the first and last chips still rest at the feed inset.
  LazyRow(
    modifier = modifier.testTag("section-header-hot-topics-row"),
    contentPadding = PaddingValues(horizontal = Spacing.feedHorizontal),
    horizontalArrangement = Arrangement.spacedBy(Spacing.md),
  ) {
    // Each id is used as the lazy item key, so ids must be unique within the list. LazyRow rejects
    // a key that is already in use.
    items(topics, key = { it.id }) { topic ->
      HotTopicChip(topic = topic, onClick = { onHotTopicClick(topic.id) })
    }
  }
}

@Composable
private fun HotTopicChip(
  topic: HotTopicModel,
  onClick: () -> Unit,
) {
  // The chip is plain accent-coloured text with no background or shape. Its click uses
  // noRippleClickable, so a tap shows no ripple.
  Text(
    text = topic.label,
    modifier = Modifier
      .testTag("section-header-hot-topic-chip")
      .noRippleClickable(onClick = onClick),
    style = MaterialTheme.typography.titleMedium.copy(
      lineHeight = SectionHeaderDefaults.HotTopicLineHeight,
    ),
    color = MaterialTheme.extendedColors.colorAccent,
  )
}

// =============================================================================
// Preview helpers
// =============================================================================

private val PREVIEW_TOPICS = listOf(
  HotTopicModel(id = "topic-1", label = "Obama a Harvard"),
  HotTopicModel(id = "topic-2", label = "Russia Ucraina"),
  HotTopicModel(id = "topic-3", label = "Guerra Iran"),
  HotTopicModel(id = "topic-4", label = "Milano"),
  HotTopicModel(id = "topic-5", label = "Ecc ecc ecc"),
)

/**
 * This preview shows a title plus five topics, so all four slots are visible, including the
 * divider.
 */
@Preview(name = "Section header — home light", showBackground = true)
@Composable
private fun SectionHeaderFiveTopicsLightPreview() {
  CorriereTheme(darkTheme = false) {
    SectionHeader(
      model = SectionHeaderModel(
        title = "Notizie del giorno",
        hotTopics = PREVIEW_TOPICS,
      ),
      onHotTopicClick = {},
    )
  }
}

/**
 * This preview shows a title without topics and with the divider turned off, leaving just the bar
 * and the title.
 */
@Preview(name = "Section header — senza chip — light", showBackground = true)
@Composable
private fun SectionHeaderNoTopicsLightPreview() {
  CorriereTheme(darkTheme = false) {
    SectionHeader(
      model = SectionHeaderModel(title = "Notizie"),
      onHotTopicClick = {},
      showBottomDivider = false,
    )
  }
}

/**
 * With a null title the title row is skipped. The divider still appears because the topic list is
 * not empty.
 */
@Preview(name = "Section header — solo hot topics — light", showBackground = true)
@Composable
private fun SectionHeaderInlineHotTopicsLightPreview() {
  CorriereTheme(darkTheme = false) {
    SectionHeader(
      model = SectionHeaderModel(
        title = null,
        hotTopics = PREVIEW_TOPICS,
      ),
      onHotTopicClick = {},
    )
  }
}

/**
 * This preview exercises the logo branch. There is no onTitleClick, so no arrow is shown.
 */
@Preview(name = "Section header — con logo — light", showBackground = true)
@Composable
private fun SectionHeaderWithLogoLightPreview() {
  CorriereTheme(darkTheme = false) {
    SectionHeader(
      model = SectionHeaderModel(
        title = "Notizie",
        logoUrl = "https://media.example/favicon.ico",
      ),
      onHotTopicClick = {},
    )
  }
}

/**
 * This is the same content as the first preview under the dark theme, for checking accent and
 * divider colours.
 */
@Preview(name = "Section header — 5 hot topics — dark", showBackground = true)
@Composable
private fun SectionHeaderTopicsDarkPreview() {
  CorriereTheme(darkTheme = true) {
    SectionHeader(
      model = SectionHeaderModel(
        title = "Notizie del giorno",
        hotTopics = PREVIEW_TOPICS,
      ),
      onHotTopicClick = {},
    )
  }
}
