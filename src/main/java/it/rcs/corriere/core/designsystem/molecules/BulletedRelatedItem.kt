/*
 * Renders a related-article row: a leading icon followed by a title, which is either plain text or
 * parsed HTML, with an optional author signature appended to the same text. BulletedRelatedItem
 * resolves colours and typography from the theme and the ambient feed editorial style. It builds
 * the annotated string through buildRelatedText and places it beside RelatedBulletIcon. The icon's
 * drawable and size come from bulletIconSpec, and its top padding vertically aligns it with the
 * title's first line. The previews exercise the light, dark, HTML, author and icon-type cases.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.components.editorial.FeedEditorialStyle
import it.rcs.corriere.core.designsystem.components.editorial.FeedEditorialStyleProvider
import it.rcs.corriere.core.designsystem.components.editorial.FeedItemAppearance
import it.rcs.corriere.core.designsystem.components.editorial.LocalFeedEditorialStyle
import it.rcs.corriere.core.designsystem.components.editorial.relatedSignature
import it.rcs.corriere.core.designsystem.components.editorial.relatedTitle
import it.rcs.corriere.core.designsystem.components.editorial.accentTextColor
import it.rcs.corriere.core.designsystem.components.editorial.textColor
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.textscale.LocalCorriereTypography
import it.rcs.corriere.core.designsystem.util.noRippleClickable
import it.rcs.corriere.core.domain.feed.RelatedIconType
import kotlin.ranges.coerceAtLeast
import kotlin.text.isNullOrBlank

/**
 * **Correlato con pallino**: titolo (testo semplice o HTML) seguito dalla firma in piccolo, stesse [FeedEditorialStyle]
 * della card base. Se presente, `onClick` rende cliccabile l'intera riga.
 */
@Composable
fun BulletedRelatedItem(
  title: String?,
  modifier: Modifier = Modifier,
  titleHtml: String? = null,
  authorName: String? = null,
  onClick: (() -> Unit)? = null,
  appearance: FeedItemAppearance = FeedItemAppearance.Default,
  iconType: RelatedIconType = RelatedIconType.LINK,
  bulletColor: Color = MaterialTheme.extendedColors.colorAccent,
) {
  // If neither title source has visible text, no composable is emitted at all. For example, a
  // title of "  " with a null titleHtml leaves no empty row and no click target.
  if (title.isNullOrBlank() && titleHtml.isNullOrBlank()) return
  // Click sull'intera riga (titolo + autore). null → niente target touch.
  val rowClick =
    if (onClick != null) {
      Modifier.noRippleClickable(onClick = onClick)
    } else {
      // With no handler, the empty Modifier makes `modifier then rowClick` below equal to the
      // caller's modifier alone.
      Modifier
    }

  // The same colour is the Text's base colour and the author prefix's colour, so the prefix
  // matches the title.
  val primary = appearance.textColor()
  val prefixText = stringResource(R.string.ds_author_prefix)
  val authorAccent = appearance.accentTextColor()
  // Link colour also keys the HTML cache below, so a theme change re-parses the title with the new
  // tint.
  val linkColor = MaterialTheme.colorScheme.secondary
  val feed = LocalFeedEditorialStyle.current
  val typo = LocalCorriereTypography.current
  // The title style applies to the whole Text. The signature span is only merged into the author
  // part inside buildRelatedText.
  val bodyStyle = feed.relatedTitle(typo)
  val signatureSpan = feed.relatedSignature(typo)
  val titleAnnotated =
    if (!titleHtml.isNullOrBlank()) {
      // Parsing runs again only when the markup or the link colour changes. Anchors become link
      // annotations styled as underlined secondary-colour text.
      remember(titleHtml, linkColor) {
        AnnotatedString.fromHtml(
          titleHtml,
          linkStyles =
            TextLinkStyles(
              SpanStyle(
                color = linkColor,
                textDecoration = TextDecoration.Underline,
              ),
            ),
        )
      }
    } else {
      // This branch is reached only when titleHtml is blank, so the early return guarantees
      // `title` is non-blank here.
      AnnotatedString(title ?: "")
    }
  val text =
    remember(titleAnnotated, authorName, prefixText, signatureSpan, primary, authorAccent) {
      buildRelatedText(
        title = titleAnnotated,
        authorName = authorName,
        prefixText = prefixText,
        signatureSpan = signatureSpan,
        prefixColor = primary,
        authorColor = authorAccent,
      )
    }
  // Top alignment plus the icon's computed top padding keep the bullet level with the first line
  // of a multi-line title.
  Row(
    modifier = modifier then rowClick,
    horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
    verticalAlignment = Alignment.Top,
  ) {
    // This row always asks for the SQUARE glyph, so a LINK item here draws the square drawable.
    RelatedBulletIcon(
      iconType = iconType,
      tint = bulletColor,
      linkGlyph = RelatedLinkGlyph.SQUARE,
    )
    Text(
      text = text,
      color = primary,
      style = bodyStyle,
    )
  }
}

/** Titolo seguito, se c'è l'autore, da prefisso (colore del testo) e nome autore (colore accento) nello stile della firma. */
private fun buildRelatedText(
  title: AnnotatedString,
  authorName: String?,
  prefixText: String,
  signatureSpan: androidx.compose.ui.text.SpanStyle,
  prefixColor: Color,
  authorColor: Color,
): AnnotatedString =
  buildAnnotatedString {
    // The title is appended as an AnnotatedString, so HTML link annotations and styles survive
    // into the result.
    append(title)
    // Only null skips the signature, so any non-null authorName adds the prefix and the name. For
    // example, a title "T", prefix "p" and author "A" give "T p A".
    if (authorName != null) {
      append(" ")
      // SpanStyle.merge lets the colour passed in override the signature span's colour while
      // keeping its font settings. The prefix and the name therefore share size and weight but
      // differ in colour.
      withStyle(signatureSpan.merge(SpanStyle(color = prefixColor))) { append(prefixText) }
      append(" ")
      withStyle(signatureSpan.merge(SpanStyle(color = authorColor))) { append(authorName) }
    }
  }

/** Varianti grafiche della icona prima del titolo */
enum class RelatedLinkGlyph {
  /**
   * Only the LINK icon type distinguishes between these glyphs, in bulletIconSpec.
   */
  SQUARE,
  DOTS,
}

/**
 * Draws the drawable chosen by bulletIconSpec at its exact size. Top padding places the icon's
 * centre at BulletedRelatedItemDefaults.BulletCenterY.
 */
@Composable
fun RelatedBulletIcon(
  iconType: RelatedIconType,
  tint: Color,
  linkGlyph: RelatedLinkGlyph,
  modifier: Modifier = Modifier,
) {
  val spec = remember(iconType, linkGlyph) { bulletIconSpec(iconType, linkGlyph) }
  // Padding is the centre line minus half the icon height, floored at zero. If the centre were
  // 10.dp, an 8.dp icon would get 6.dp, while a 24.dp icon would get 0.dp rather than negative
  // padding.
  val topPad =
    remember(spec) {
      (BulletedRelatedItemDefaults.BulletCenterY - spec.height / 2f).coerceAtLeast(0.dp)
    }
  // A null contentDescription marks the icon as decorative, leaving the title as the readable
  // content.
  Icon(
    painter = painterResource(spec.res),
    contentDescription = null,
    modifier =
      modifier
        .padding(top = topPad)
        .size(spec.width, spec.height),
    tint = tint,
  )
}

/**
 * The `when` is an expression, so every RelatedIconType must have a branch. The glyph argument
 * only matters for LINK, where SQUARE uses one size for both sides and DOTS uses separate width
 * and height.
 */
private fun bulletIconSpec(
  iconType: RelatedIconType,
  linkGlyph: RelatedLinkGlyph,
): BulletIconSpec =
  when (iconType) {
    RelatedIconType.LINK ->
      when (linkGlyph) {
        RelatedLinkGlyph.SQUARE ->
          BulletIconSpec(
            res = R.drawable.ic_related_square,
            width = BulletedRelatedItemDefaults.SquareIconSize,
            height = BulletedRelatedItemDefaults.SquareIconSize,
          )
        RelatedLinkGlyph.DOTS ->
          BulletIconSpec(
            res = R.drawable.ic_related_link,
            width = BulletedRelatedItemDefaults.LinkIconWidth,
            height = BulletedRelatedItemDefaults.LinkIconHeight,
          )
      }
    RelatedIconType.PLAY ->
      BulletIconSpec(
        res = R.drawable.ic_related_play,
        width = BulletedRelatedItemDefaults.PlayIconSize,
        height = BulletedRelatedItemDefaults.PlayIconSize,
      )
    RelatedIconType.GALLERY ->
      BulletIconSpec(
        res = R.drawable.ic_related_gallery,
        width = BulletedRelatedItemDefaults.GalleryIconWidth,
        height = BulletedRelatedItemDefaults.GalleryIconHeight,
      )
    RelatedIconType.PENNINO ->
      BulletIconSpec(
        res = R.drawable.ic_related_pennino,
        width = BulletedRelatedItemDefaults.PenninoIconWidth,
        height = BulletedRelatedItemDefaults.PenninoIconHeight,
      )
  }

/**
 * The provider supplies several editorial styles, and one preview is rendered for each, with the
 * style installed through LocalFeedEditorialStyle.
 */
@Preview(
  name = "BulletedRelatedItem – 9 vedette",
  showBackground = true,
  widthDp = 412,
)
@Composable
private fun BulletedRelatedItemWithAuthorLightPreview(
  @PreviewParameter(FeedEditorialStyleProvider::class) style: FeedEditorialStyle,
) {
  CorriereTheme(darkTheme = false) {
    CompositionLocalProvider(LocalFeedEditorialStyle provides style) {
      BulletedRelatedItem(
        title = "Un tweet breve sul notiziario mattutino, riga singola con autore",
        authorName = "Mario Rossi",
        modifier = Modifier.padding(Spacing.lg),
      )
    }
  }
}

@Preview(
  name = "BulletedRelatedItem – senza autore",
  showBackground = true,
  widthDp = 412,
)
@Composable
private fun BulletedRelatedItemNoAuthorLightPreview() {
  // Without a CompositionLocalProvider, this preview uses LocalFeedEditorialStyle's default value.
  CorriereTheme(darkTheme = false) {
    BulletedRelatedItem(
      title = "Solo il testo del correlato, senza blocco autore",
      authorName = null,
      modifier = Modifier.padding(Spacing.lg),
    )
  }
}

@Preview(
  name = "BulletedRelatedItem – dark",
  showBackground = true,
  widthDp = 412,
)
@Composable
private fun BulletedRelatedItemDarkPreview() {
  CorriereTheme(darkTheme = true) {
    BulletedRelatedItem(
      title = "Stessa variante scura della card base",
      authorName = "Anna Neri",
      modifier = Modifier.padding(Spacing.lg),
    )
  }
}

@Preview(
  name = "BulletedRelatedItem – titolo HTML (link in tinta secondaria)",
  showBackground = true,
  widthDp = 412,
)
@Composable
private fun BulletedRelatedItemHtmlLinkPreview() {
  // A null plain title forces the HTML path, showing the anchor in the secondary colour next to
  // the author signature.
  CorriereTheme(darkTheme = false) {
    BulletedRelatedItem(
      title = null,
      titleHtml =
        "La tutela dei <a href=\"https://news.example/articolo/\">minori</a>",
      authorName = "Autore di correlato con link HTML",
      modifier = Modifier.padding(Spacing.lg),
    )
  }
}

@Preview(
  name = "BulletedRelatedItem – icone moltiplicatori",
  showBackground = true,
  widthDp = 412,
)
@Composable
private fun BulletedRelatedItemIconVariantsPreview() {
  CorriereTheme(darkTheme = false) {
    // The rows stack one per icon type, each with the default bullet colour. Both LINK rows render
    // the square glyph, because BulletedRelatedItem fixes SQUARE.
    Column(modifier = Modifier.padding(Spacing.lg)) {
      BulletedRelatedItem(
        title = "Correlato con quadratino",
        authorName = null,
        iconType = RelatedIconType.LINK,
      )
      BulletedRelatedItem(
        title = "Correlato con tre punti",
        authorName = null,
        iconType = RelatedIconType.LINK,
      )
      BulletedRelatedItem(
        title = "Correlato con play",
        authorName = null,
        iconType = RelatedIconType.PLAY,
      )
      BulletedRelatedItem(
        title = "Correlato galleria immagini",
        authorName = null,
        iconType = RelatedIconType.GALLERY,
      )
      BulletedRelatedItem(
        title = "Correlato box pennino",
        authorName = null,
        iconType = RelatedIconType.PENNINO,
      )
    }
  }
}
