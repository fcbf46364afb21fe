/*
 * Draws a rounded audio-player pill in one of five visual variants. A single public entry point
 * tags the root and hands off to one private composable per variant. Every variant except Live
 * decides for itself whether to show the duration text, using the same rule: the label must be
 * non-blank and must not match the zero-duration pattern. When the text is hidden, the pill
 * shrinks to just its glyph. The play/pause icon and its accessibility description both follow
 * isPlaying, while the live variant shows a fixed play arrow with a live label, and a click
 * handler is attached only when a callback is given.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereFullShape
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.bodyMediumFixed
import it.rcs.corriere.core.designsystem.theme.textscale.labelLargeFixed
import it.rcs.corriere.core.designsystem.theme.textscale.style

/**
 * Pill per player audio: icona play/pause leading + durata trailing.
 * Stato playing → icona Pause.
 *
 * La durata non è mostrata quando [durationLabel] è blank o equivale a zero (es. `0:00`);
 * in quel caso la pill si riduce alla sola icona.
 *
 * @param durationLabel durata pre-formattata (es. "1:24", "10:35"); ignorata se blank o zero-like.
 * @param variant variante visuale.
 * @param isPlaying se true mostra Pause, altrimenti Play.
 * @param showBorder solo per [PlayPillVariant.SurfaceBordered]: mostra il bordo.
 * @param onClick callback tap (toggle play/pause). Con `null` la pill non è cliccabile.
 */
@Composable
fun CorrierePlayPillButton(
    durationLabel: String,
    modifier: Modifier = Modifier,
    variant: PlayPillVariant = PlayPillVariant.Flat,
    isPlaying: Boolean = false,
    showBorder: Boolean = true,
    onClick: (() -> Unit)? = null,
) {
    // The tag is added to the caller's modifier before the variant is chosen, so every variant's
    // root Row carries it. Caller modifiers therefore come before the size, clip, background and
    // padding that each variant appends.
    val themedModifier = modifier.testTag("corriere-play-pill-root")
    when (variant) {
        PlayPillVariant.Flat ->
            FlatPill(durationLabel, isPlaying, themedModifier, onClick)

        PlayPillVariant.Bordered ->
            BorderedPill(durationLabel, isPlaying, themedModifier, onClick)

        // Live is the only branch that does not receive durationLabel, so any duration passed with
        // this variant is never shown.
        PlayPillVariant.Live ->
            LivePill(isPlaying, themedModifier, onClick)

        PlayPillVariant.Surface ->
            SurfacePill(durationLabel, isPlaying, themedModifier, onClick)

        // showBorder is forwarded only here; the other variants never read it, so passing false
        // has no effect on them.
        PlayPillVariant.SurfaceBordered ->
            SurfaceBorderedPill(durationLabel, isPlaying, showBorder, themedModifier, onClick)
    }
}

@Composable
private fun FlatPill(
    durationLabel: String,
    isPlaying: Boolean,
    modifier: Modifier,
    onClick: (() -> Unit)?,
) {
    // The blank check short-circuits before the regex, so an empty label never reaches it. " 0:00
    // " is hidden because the regex side trims first, while "0" alone has no colon and is still
    // shown.
    val showDuration = durationLabel.isNotBlank() && !durationLabel.isZeroLikeDuration()
    // With a null callback no clickable modifier is added at all, so the pill gets no click
    // semantics or ripple rather than a do-nothing handler.
    val clickModifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
    // Se c'è la durata la pill si allunga (height fissa, width wrap); se no resta un cerchio.
    val sizeModifier = if (showDuration) {
        modifier.height(PlayPillButtonDefaults.Height)
    } else {
        // size with a single value makes width equal to height, which the full-shape clip turns
        // into a circle around the centred icon.
        modifier.size(PlayPillButtonDefaults.Height)
    }
    // Clipping comes before background and clickable, so the fill and the ripple stay inside the
    // pill outline. Clickable comes before padding, so the padded area is part of the tap target
    // too.
    Row(
        modifier = sizeModifier
            .clip(CorriereFullShape)
            .background(PlayPillButtonDefaults.Background, CorriereFullShape)
            .then(clickModifier)
            .then(
                if (showDuration) {
                    // Horizontal padding is added only when text is present; in the circle case,
                    // the fixed size plus Arrangement.Center already centres the icon.
                    Modifier.padding(horizontal = PlayPillButtonDefaults.HorizontalPadding)
                } else {
                    Modifier
                },
            ),
        horizontalArrangement = if (showDuration) Arrangement.spacedBy(Spacing.xs) else Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Icona semantica in base a `isPlaying`: mostra l'azione che farà il tap successivo
        // (Pause se sta suonando, Play altrimenti).
        Icon(
            imageVector = if (isPlaying) Icons.Filled.Pause else Icons.Default.PlayArrow,
            contentDescription = stringResource(
                if (isPlaying) R.string.ds_player_cd_pause else R.string.ds_player_cd_play,
            ),
            modifier = Modifier.size(PlayPillButtonDefaults.IconSize),
            tint = PlayPillButtonDefaults.Foreground,
        )
        // The label keeps its own test tag, so tests can check that it is missing when the
        // duration is blank or zero-like.
        if (showDuration) {
            Text(
                text = durationLabel,
                modifier = Modifier.testTag("corriere-play-pill-label"),
                color = PlayPillButtonDefaults.Foreground,
                style = CorriereTextTokens.bodyMediumFixed.style(),
            )
        }
    }
}

/**
 * Uses the same sizing, circle fallback and modifier order as FlatPill and differs only in
 * colours. The background comes from the theme's surfaceVariant, and the accent colour, read once
 * into a local, tints both the icon and the text.
 */
@Composable
private fun SurfacePill(
    durationLabel: String,
    isPlaying: Boolean,
    modifier: Modifier,
    onClick: (() -> Unit)?,
) {
    val showDuration = durationLabel.isNotBlank() && !durationLabel.isZeroLikeDuration()
    val clickModifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
    // Reading the accent once keeps the icon and the label the same colour within a single
    // composition.
    val accent = MaterialTheme.extendedColors.colorAccent
    val sizeModifier = if (showDuration) {
        modifier.height(PlayPillButtonDefaults.Height)
    } else {
        modifier.size(PlayPillButtonDefaults.Height)
    }
    Row(
        modifier = sizeModifier
            .clip(CorriereFullShape)
            .background(MaterialTheme.colorScheme.surfaceVariant, CorriereFullShape)
            .then(clickModifier)
            .then(
                if (showDuration) {
                    Modifier.padding(horizontal = PlayPillButtonDefaults.HorizontalPadding)
                } else {
                    Modifier
                },
            ),
        horizontalArrangement = if (showDuration) Arrangement.spacedBy(Spacing.xs) else Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = if (isPlaying) Icons.Filled.Pause else Icons.Default.PlayArrow,
            contentDescription = stringResource(
                if (isPlaying) R.string.ds_player_cd_pause else R.string.ds_player_cd_play,
            ),
            modifier = Modifier.size(PlayPillButtonDefaults.IconSize),
            tint = accent,
        )
        if (showDuration) {
            Text(
                text = durationLabel,
                modifier = Modifier.testTag("corriere-play-pill-label"),
                color = accent,
                style = CorriereTextTokens.bodyMediumFixed.style(),
            )
        }
    }
}

/**
 * Sets no fixed height or size, so its dimensions come from the vertical and start/end padding
 * plus the glyph circle and the text. The border is applied after the background, so the stroke is
 * drawn over the fill's edge, and the white border wraps the whole pill, padding included.
 */
@Composable
private fun BorderedPill(
    durationLabel: String,
    isPlaying: Boolean,
    modifier: Modifier,
    onClick: (() -> Unit)?,
) {
    val showDuration = durationLabel.isNotBlank() && !durationLabel.isZeroLikeDuration()
    val clickModifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
    Row(
        modifier = modifier
            .clip(CorriereFullShape)
            .background(PlayPillButtonDefaults.Background, CorriereFullShape)
            .border(
                BorderStroke(PlayPillButtonDefaults.BorderedBorderWidth, Color.White),
                CorriereFullShape,
            )
            .then(clickModifier)
            .padding(
                start = PlayPillButtonDefaults.BorderedStartPadding,
                top = PlayPillButtonDefaults.BorderedVerticalPadding,
                end = if (showDuration) {
                    PlayPillButtonDefaults.BorderedEndPadding
                } else {
                    // Without text, the end padding falls back to the start value, so the glyph
                    // has equal space on both sides instead of the wider trailing gap kept for the
                    // label.
                    PlayPillButtonDefaults.BorderedStartPadding
                },
                bottom = PlayPillButtonDefaults.BorderedVerticalPadding,
            ),
        horizontalArrangement = if (showDuration) Arrangement.spacedBy(Spacing.xs) else Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Cerchio bianco piccolo + icona play/pause blu Corriere.
        Box(
            modifier = Modifier
                .size(PlayPillButtonDefaults.GlyphCircleSize)
                .clip(CorriereFullShape)
                .background(Color.White)
                .padding(PlayPillButtonDefaults.GlyphCirclePadding),
            contentAlignment = Alignment.Center,
        ) {
            // The glyph sits on its own white circle, so its tint is set independently of the pill
            // background; the circle's inner padding shrinks the area left for the icon.
            Icon(
                imageVector = if (isPlaying) Icons.Filled.Pause else Icons.Default.PlayArrow,
                contentDescription = stringResource(
                    if (isPlaying) R.string.ds_player_cd_pause else R.string.ds_player_cd_play,
                ),
                modifier = Modifier.size(PlayPillButtonDefaults.GlyphIconSize),
                tint = MaterialTheme.extendedColors.colorBluCorriere,
            )
        }
        if (showDuration) {
            // Unlike the other variants, this label uses the labelLargeFixed text style.
            Text(
                text = durationLabel,
                modifier = Modifier.testTag("corriere-play-pill-label"),
                color = PlayPillButtonDefaults.Foreground,
                style = CorriereTextTokens.labelLargeFixed.style(),
            )
        }
    }
}

/**
 * Keeps a fixed height whether or not the duration shows, so only the width changes, through the
 * end-padding switch and the text. The border is optional and comes from surfaceActionButtonBorder
 * only when showBorder is true.
 */
@Composable
private fun SurfaceBorderedPill(
    durationLabel: String,
    isPlaying: Boolean,
    showBorder: Boolean,
    modifier: Modifier,
    onClick: (() -> Unit)?,
) {
    val showDuration = durationLabel.isNotBlank() && !durationLabel.isZeroLikeDuration()
    val clickModifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
    val accent = MaterialTheme.extendedColors.colorAccent
    // A null border makes the then() step below add a plain Modifier, so no border modifier is
    // applied instead of a transparent or zero-width stroke.
    val border = if (showBorder) surfaceActionButtonBorder() else null
    // Stessa height con o senza durata: il cerchio del glyph controlla la larghezza.
    val sizeModifier = modifier.height(PlayPillButtonDefaults.SurfaceBorderedHeight)
    // The order is clip, then background, then optional border, then click, then padding. The
    // border therefore draws over the fill, and the whole padded pill is tappable.
    Row(
        modifier = sizeModifier
            .clip(CorriereFullShape)
            .background(MaterialTheme.colorScheme.surfaceVariant, CorriereFullShape)
            .then(if (border != null) Modifier.border(border, CorriereFullShape) else Modifier)
            .then(clickModifier)
            .padding(
                start = PlayPillButtonDefaults.BorderedStartPadding,
                top = PlayPillButtonDefaults.BorderedVerticalPadding,
                end = if (showDuration) {
                    PlayPillButtonDefaults.BorderedEndPadding
                } else {
                    // As in BorderedPill, the end padding matches the start padding when the text
                    // is hidden, so the glyph is centred horizontally.
                    PlayPillButtonDefaults.BorderedStartPadding
                },
                bottom = PlayPillButtonDefaults.BorderedVerticalPadding,
            ),
        horizontalArrangement = if (showDuration) Arrangement.spacedBy(Spacing.xs) else Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This glyph circle is clipped but has no background, so the surfaceVariant fill shows
        // through behind the accent-tinted icon. It uses its own circle and icon sizes, separate
        // from the Bordered ones.
        Box(
            modifier = Modifier
                .size(PlayPillButtonDefaults.SurfaceBorderedGlyphCircleSize)
                .clip(CorriereFullShape),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = if (isPlaying) Icons.Filled.Pause else Icons.Default.PlayArrow,
                contentDescription = stringResource(
                    if (isPlaying) R.string.ds_player_cd_pause else R.string.ds_player_cd_play,
                ),
                modifier = Modifier.size(PlayPillButtonDefaults.SurfaceBorderedGlyphIconSize),
                tint = accent,
            )
        }
        if (showDuration) {
            // The extra end padding on the text adds to BorderedEndPadding, widening the trailing
            // gap beyond the one in BorderedPill.
            Text(
                text = durationLabel,
                modifier = Modifier
                    .testTag("corriere-play-pill-label")
                    .padding(end = Spacing.xs),
                color = accent,
                style = CorriereTextTokens.bodyMediumFixed.style(),
            )
        }
    }
}

/**
 * Always has two children, a glyph circle and a text label, so it keeps the wider end padding and
 * the spaced arrangement with no duration check. The label and the icon description come from
 * live-specific string resources rather than the play/pause ones.
 */
@Composable
private fun LivePill(
    isPlaying: Boolean,
    modifier: Modifier,
    onClick: (() -> Unit)?,
) {
    val clickModifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
    Row(
        modifier = modifier
            .clip(CorriereFullShape)
            .background(
                MaterialTheme.extendedColors.colorLive.copy(alpha = LIVE_BACKGROUND_ALPHA),
                CorriereFullShape,
            )
            .border(
                BorderStroke(PlayPillButtonDefaults.BorderedBorderWidth, Color.White),
                CorriereFullShape,
            )
            .then(clickModifier)
            .padding(
                start = PlayPillButtonDefaults.BorderedStartPadding,
                top = PlayPillButtonDefaults.BorderedVerticalPadding,
                end = PlayPillButtonDefaults.BorderedEndPadding,
                bottom = PlayPillButtonDefaults.BorderedVerticalPadding,
            ),
        horizontalArrangement = Arrangement.spacedBy(Spacing.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Cerchio bianco + icona PlayArrow nera.
        Box(
            modifier = Modifier
                .size(PlayPillButtonDefaults.GlyphCircleSize)
                .clip(CorriereFullShape)
                .background(Color.White)
                .padding(PlayPillButtonDefaults.GlyphCirclePadding),
            contentAlignment = Alignment.Center,
        ) {
            // The icon is fixed to a black play arrow on the white circle, and its content
            // description is the live string, so the read-aloud text does not change with playback
            // state.
            Icon(
                imageVector = Icons.Default.PlayArrow,
                contentDescription = stringResource(R.string.ds_cd_pill_live),
                modifier = Modifier.size(PlayPillButtonDefaults.GlyphIconSize),
                tint = Color.Black,
            )
        }
        // The tag is the same one used for the duration label in the other variants, so a test
        // that finds it by tag cannot tell which variant it came from.
        Text(
            text = stringResource(R.string.ds_pill_live),
            modifier = Modifier.testTag("corriere-play-pill-label"),
            color = PlayPillButtonDefaults.Foreground,
            style = CorriereTextTokens.bodyMediumFixed.style(),
        )
    }
}

/**
 * True se la stringa, senza spazi ai bordi, è una durata zero-like (`0:00`, `00:00`, `0:00:00`, …).
 */
private fun String.isZeroLikeDuration(): Boolean {
    // The match must cover the whole trimmed string. For example, "0:00" and " 00:00 " return
    // true, but "0:01" and "0" return false, so those labels are still shown.
    return ZeroLikeDurationRegex.matches(trim())
}

/**
 * One or more zeros, followed by at least one group of a colon and one or more zeros. "0:00:00"
 * matches, while "0.00" and ":00" do not because of the dot and the missing leading zero.
 */
private val ZeroLikeDurationRegex = Regex("^0+(:0+)+$")

private const val BACKGROUND_ALPHA = 0.7F

/**
 * Only LivePill reads this value; it sets how opaque the live background colour is.
 */
private const val LIVE_BACKGROUND_ALPHA = 0.8F

/**
 * The previews show each variant in light and dark themes with a sample duration, so text layout
 * and colours can be checked side by side.
 */
@Preview(name = "PlayPill · Flat · Light", showBackground = true)
@Composable
private fun CorrierePlayPillButtonFlatLightPreview() {
    CorriereTheme(darkTheme = false) {
        CorrierePlayPillButton(
            durationLabel = "1:24",
            variant = PlayPillVariant.Flat,
        )
    }
}

/**
 * The near-black preview background makes the pill's light elements visible in the dark theme.
 */
@Preview(name = "PlayPill · Flat · Dark", showBackground = true, backgroundColor = 0xFF111111)
@Composable
private fun CorrierePlayPillButtonFlatDarkPreview() {
    CorriereTheme(darkTheme = true) {
        CorrierePlayPillButton(
            durationLabel = "1:24",
            variant = PlayPillVariant.Flat,
        )
    }
}

@Preview(name = "PlayPill · Bordered · Light", showBackground = true)
@Composable
private fun CorrierePlayPillButtonBorderedLightPreview() {
    CorriereTheme(darkTheme = false) {
        CorrierePlayPillButton(
            durationLabel = "2:47",
            variant = PlayPillVariant.Bordered,
        )
    }
}

@Preview(name = "PlayPill · Bordered · Dark", showBackground = true, backgroundColor = 0xFF111111)
@Composable
private fun CorrierePlayPillButtonBorderedDarkPreview() {
    CorriereTheme(darkTheme = true) {
        CorrierePlayPillButton(
            durationLabel = "2:47",
            variant = PlayPillVariant.Bordered,
        )
    }
}

@Preview(name = "PlayPill · Live · Light", showBackground = true)
@Composable
private fun CorrierePlayPillButtonLivePreview() {
    CorriereTheme(darkTheme = false) {
        // The empty duration is passed only to satisfy the required parameter, since the Live
        // branch never reads it.
        CorrierePlayPillButton(durationLabel = "", variant = PlayPillVariant.Live)
    }
}

@Preview(name = "PlayPill · Surface · Light", showBackground = true)
@Composable
private fun CorrierePlayPillButtonSurfaceLightPreview() {
    CorriereTheme(darkTheme = false) {
        // Each Surface preview shows both the icon and the text, because "1:24" is non-blank and
        // not zero-like.
        CorrierePlayPillButton(durationLabel = "1:24", variant = PlayPillVariant.Surface)
    }
}

@Preview(name = "PlayPill · Surface · Dark", showBackground = true, backgroundColor = 0xFF111111)
@Composable
private fun CorrierePlayPillButtonSurfaceDarkPreview() {
    CorriereTheme(darkTheme = true) {
        CorrierePlayPillButton(durationLabel = "1:24", variant = PlayPillVariant.Surface)
    }
}

@Preview(name = "PlayPill · SurfaceBordered · Light", showBackground = true)
@Composable
private fun CorrierePlayPillButtonSurfaceBorderedLightPreview() {
    CorriereTheme(darkTheme = false) {
        CorrierePlayPillButton(
            durationLabel = "1:24",
            variant = PlayPillVariant.SurfaceBordered,
            isPlaying = false,
        )
    }
}

@Preview(name = "PlayPill · SurfaceBordered · Playing · Light", showBackground = true)
@Composable
private fun CorrierePlayPillButtonSurfaceBorderedPlayingLightPreview() {
    CorriereTheme(darkTheme = false) {
        // isPlaying = true switches the glyph to Pause and the description to the pause string, so
        // this preview checks the playing state.
        CorrierePlayPillButton(
            durationLabel = "2:15",
            variant = PlayPillVariant.SurfaceBordered,
            isPlaying = true,
        )
    }
}

@Preview(name = "PlayPill · SurfaceBordered · Dark", showBackground = true, backgroundColor = 0xFF111111)
@Composable
private fun CorrierePlayPillButtonSurfaceBorderedDarkPreview() {
    CorriereTheme(darkTheme = true) {
        CorrierePlayPillButton(
            durationLabel = "1:24",
            variant = PlayPillVariant.SurfaceBordered,
        )
    }
}

@Preview(name = "PlayPill · SurfaceBordered · No border · Dark", showBackground = true, backgroundColor = 0xFF111111)
@Composable
private fun CorrierePlayPillButtonSurfaceBorderlessDarkPreview() {
    CorriereTheme(darkTheme = true) {
        // showBorder = false makes the border null, so this preview renders the surfaceVariant
        // fill with no outline.
        CorrierePlayPillButton(
            durationLabel = "1:24",
            variant = PlayPillVariant.SurfaceBordered,
            showBorder = false,
        )
    }
}
