package it.rcs.corriere.core.designsystem.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Colours of the design system beyond the Material scheme, one set per theme
 * ([LightExtendedColors], [DarkExtendedColors]).
 *
 * The constructor holds the palette slots; the `color*` and `slider*` tokens read by the
 * components are derived from those slots, so each theme only lists its palette once.
 * brandCelesteSpeciali and dialogButtonTextPrimary are given only by the dark set.
 */
@Immutable
data class CorriereExtendedColors(
    val blueSecondary: Color,
    val blueHover: Color,
    val redPrimary: Color,
    val blueEconomia: Color,
    val blueEconomiaHover: Color,
    val gold: Color,
    val accentGame: Color,
    val celesteSpeciali: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val borderDefault: Color,
    val backgroundPrimary: Color,
    val backgroundSecondary: Color,
    val textTertiary: Color,
    val textOnWhite: Color,
    val backgroundGameCard: Color,
    val textGameCard: Color,
    val backgroundHover: Color,
    val backgroundPressed: Color,
    val borderFocus: Color,
    val borderError: Color,
    val polling: Color,
    val missioneIcon: Color,
    val typographyMissioneTitle: Color,
    val onSurfaceLowEmphasis: Color,
    val cardHomeGiornate: Color,
    val accentMa: Color,
    val askExpertCustomAvatar: Color,
    val stateDanger: Color,
    val textBody: Color,
    val splashLinkButton: Color,
    val splashLinkButtonBackground: Color,
    val pollResultBar: Color,
    val pollResulted: Color,
    val pollMediaOverlay: Color,
    val pollFocusOutline: Color,
    val typographyHead2: Color,
    val textHint: Color,
    val dividerSubtle: Color,
    val dialogBackgroundSecondary: Color,
    val dialogTextPrimary: Color,
    val alertAccent: Color,
    val pollOptionRowSelected: Color,
    val askExpertInputBorder: Color,
    val readLater: Color,
    val brandCelesteSpeciali: Color = Color(0xFFF2F8F8),
    val dialogButtonTextPrimary: Color = Nero,
) {
    /** Brand accent: section rules, links, primary buttons. */
    val colorAccent: Color get() = blueSecondary
    val colorAccentHover: Color get() = blueHover
    /** Brand blue, the same in both themes. */
    val colorBluCorriere: Color get() = BluCorriere
    /** Light text and icons on dark bands, the same in both themes. */
    val colorLight: Color get() = White
    /** Dark text and icons on light bands, the same in both themes. */
    val colorDark: Color get() = Nero
    val colorTextPrimary: Color get() = textPrimary
    /** Text drawn on the accent colour. */
    val colorTextInverse: Color get() = backgroundPrimary
    val colorArticleBodyText: Color get() = textPrimary
    val colorArticleParagraphTitle: Color get() = textPrimary
    val colorCompactCardTitle: Color get() = textPrimary
    val colorSectionTitle: Color get() = blueSecondary
    /** Captions. */
    val colorDidascalia: Color get() = textTertiary
    val colorSettingsPlaceholder: Color get() = textHint
    val colorFieldError: Color get() = stateDanger
    val colorLive: Color get() = redPrimary
    val colorRedDataroom: Color get() = redPrimary
    /** Thin rules between items. */
    val colorFiletti: Color get() = dividerSubtle
    val colorFilettiOnDark: Color get() = borderDefault
    val colorVideoCarouselDivider: Color get() = dividerSubtle
    val colorSecondaryTopBarDivider: Color get() = dividerSubtle
    val colorCheckboxBorder: Color get() = borderDefault
    val colorFocus: Color get() = alertAccent
    val colorCelesteSpeciali: Color get() = celesteSpeciali
    val colorChipBackground: Color get() = backgroundHover
    val colorChipForeground: Color get() = textPrimary
    val colorButtonNeutralBackground: Color get() = backgroundHover
    val colorPopupSurface: Color get() = backgroundPrimary
    val colorPlayerSurface: Color get() = backgroundPrimary
    val colorPlayerControlBackground: Color get() = backgroundSecondary
    val colorPlayerProgressTrack: Color get() = borderDefault
    val colorMyContentsEmptyCardSurface: Color get() = backgroundHover
    val colorOpinionsModuleSurface: Color get() = backgroundSecondary
    val colorOpinionsActionButtonBorder: Color get() = borderDefault
    val colorFeatureCardBackground: Color get() = backgroundSecondary
    val colorFeatureCardBorder: Color get() = borderDefault
    val colorPollCardSurface: Color get() = polling
    val colorPollResultBar: Color get() = pollResultBar
    val colorPollSelectedSurface: Color get() = pollResulted
    val colorSelectedOptionRowSurface: Color get() = pollOptionRowSelected
    /** Ask-the-expert card surface (the light set stores the card blue in borderError). */
    val askExpertCardSurface: Color get() = borderError
    val sliderArrow: Color get() = textPrimary
    val sliderChevron: Color get() = textPrimary
    val sliderChevronDisabled: Color get() = textHint
    val sliderChevronPill: Color get() = backgroundPrimary
    val sliderDotSelected: Color get() = blueSecondary
    val sliderDotUnselected: Color get() = borderDefault
    val sliderEdgeShadow: Color get() = onSurfaceLowEmphasis
}
