/*
 * Builds a fixed set of chrome text tokens and publishes them as read-only extension properties on
 * CorriereTextTokens. Each token is a private CorriereTextToken that pairs a Compose TextStyle
 * with a TextRole and a TextStepCurves value. Most tokens build their TextStyle inline. Four reuse
 * the base of another token, three of them through copy(), and their source is either a token
 * declared here or one read from CorriereTextTokens. Top-level properties are initialized in
 * declaration order, so a token that copies another one from this file must stay below its source.
 */
package it.rcs.corriere.core.designsystem.theme.textscale

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import it.rcs.corriere.core.designsystem.theme.BRERA_FAMILY
import it.rcs.corriere.core.designsystem.theme.SOLFERINO_TEXT_FAMILY

/*
 * Token tipografici di chrome (titoli di sheet, header di sezione, label di section-tab, …),
 * esposti come estensioni di [CorriereTextTokens].
 *
 * Ogni token associa uno stile base a un [TextRole] e a una curva di [TextStepCurves]:
 * - testi a dimensione fissa → [TextRole.FIXED] + curva piatta ([TextStepCurves.fixed]);
 * - etichette compatte → [TextRole.COMPACT];
 * - titoli → [TextRole.TITLE], testi di lettura → [TextRole.READING].
 */

private val SPLASH_TAGLINE = CorriereTextToken(
    base = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Light,
        fontStyle = FontStyle.Italic,
        fontFamily = SOLFERINO_TEXT_FAMILY,
        letterSpacing = (-0.36).sp,
        lineHeight = 26.sp,
    ),
    role = TextRole.FIXED,
    steps = TextStepCurves.fixed(18f),
)

/**
 * The 2sp tracking is an absolute amount. An em spacing, as in DIDASCALIA, is instead a multiple
 * of whatever font size is in effect.
 */
private val OCCHIELLO = CorriereTextToken(
    base = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = BRERA_FAMILY,
        letterSpacing = 2.sp,
        lineHeight = 20.sp,
    ),
    role = TextRole.COMPACT,
    steps = TextStepCurves.C14,
)

/**
 * This is identical to OCCHIELLO in size, tracking, line height, role and curve. Only the weight
 * (Bold) and the italic style differ.
 */
private val OCCHIELLO_BOLD_ITALIC = CorriereTextToken(
    base = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Italic,
        fontFamily = BRERA_FAMILY,
        letterSpacing = 2.sp,
        lineHeight = 20.sp,
    ),
    role = TextRole.COMPACT,
    steps = TextStepCurves.C14,
)

/**
 * This is the only token here with the SECONDARY role and the S12 curve. Its 20sp lines on 12sp
 * text are looser than the 18sp of DIDASCALIA or the 16sp of INFO_CAPTION.
 */
private val HOT_TOPICS = CorriereTextToken(
    base = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = BRERA_FAMILY,
        letterSpacing = 0.5.sp,
        lineHeight = 20.sp,
    ),
    role = TextRole.SECONDARY,
    steps = TextStepCurves.S12,
)

/**
 * At the 12sp base, 0.01em resolves to 0.12sp, which matches INFO_CAPTION's 0.12.sp. The two agree
 * only at 12sp, because em follows the font size in effect while sp stays fixed.
 */
private val DIDASCALIA = CorriereTextToken(
    base = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = BRERA_FAMILY,
        letterSpacing = 0.01.em,
        lineHeight = 18.sp,
    ),
    role = TextRole.COMPACT,
    steps = TextStepCurves.C12,
)

/**
 * includeFontPadding = false drops Android's extra font padding. Center places the extra
 * line-height space evenly above and below the glyphs, and Trim.Both removes that space above the
 * first line and below the last. A single line therefore shrinks to about the font's own height
 * instead of the full 20sp.
 */
private val COMPACT_CARD_OCCHIELLO = CorriereTextToken(
    base = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = BRERA_FAMILY,
        letterSpacing = 0.42.sp,
        lineHeight = 20.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.Both,
        ),
    ),
    role = TextRole.COMPACT,
    steps = TextStepCurves.C14,
)

/**
 * In every non-FIXED token here, the number in the curve name equals the base font size: C15 here
 * at 15sp, C14 at 14sp, C12 at 12sp, C13 at 13sp, T24, T22, R16, R15 and S12. A size change should
 * move both together.
 */
private val OCCHIELLO_REST = CorriereTextToken(
    base = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = BRERA_FAMILY,
        letterSpacing = 0.5.sp,
        lineHeight = 20.sp,
    ),
    role = TextRole.COMPACT,
    steps = TextStepCurves.C15,
)

private val INTRO_TITLE = CorriereTextToken(
    base = TextStyle(
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = BRERA_FAMILY,
        letterSpacing = 1.sp,
        lineHeight = 30.sp,
    ),
    role = TextRole.TITLE,
    steps = TextStepCurves.T24,
)

private val SHEET_TITLE = CorriereTextToken(
    base = TextStyle(
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = BRERA_FAMILY,
        letterSpacing = 0.44.sp, // 0.02em@22sp
        lineHeight = 28.sp,
    ),
    role = TextRole.TITLE,
    steps = TextStepCurves.T22,
)

/**
 * At 14sp, 0.03em gives 0.42sp, the same tracking COMPACT_CARD_OCCHIELLO sets in sp. Trim.None
 * keeps the centered space on both sides, so even a single line keeps its full 20sp box.
 */
private val AUTH_FIELD_ERROR = CorriereTextToken(
    base = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = BRERA_FAMILY,
        letterSpacing = 0.03.em,
        lineHeight = 20.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.None,
        ),
    ),
    role = TextRole.COMPACT,
    steps = TextStepCurves.C14,
)

/**
 * This is the larger of the two READING tokens. Compare CALLOUT_BODY, which is one size down.
 */
private val SANS_BODY = CorriereTextToken(
    base = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = BRERA_FAMILY,
        letterSpacing = 0.sp,
        lineHeight = 24.sp, // 1.5
    ),
    role = TextRole.READING,
    steps = TextStepCurves.R16,
)

/**
 * The line height equals the font size (15sp), a ratio of 1.0, so glyphs with tall ascenders or
 * descenders have no extra room. SECTION_TAB_LABEL does the same at 13sp.
 */
private val BUTTON_LABEL = CorriereTextToken(
    base = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = BRERA_FAMILY,
        letterSpacing = 1.sp,
        lineHeight = 15.sp,
    ),
    role = TextRole.FIXED,
    steps = TextStepCurves.fixed(15f),
)

/**
 * 22sp lines on 15sp text give a ratio of about 1.47, close to SANS_BODY's 1.5 at 16sp.
 */
private val CALLOUT_BODY = CorriereTextToken(
    base = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = BRERA_FAMILY,
        letterSpacing = 0.sp,
        lineHeight = 22.sp,
    ),
    role = TextRole.READING,
    steps = TextStepCurves.R15,
)

/**
 * In every FIXED token in this file, the value passed to TextStepCurves.fixed equals the base
 * fontSize: 18, 15, 18, 28, 12 and 12. Changing one without the other makes them disagree.
 */
private val NAVIGATION_TITLE = CorriereTextToken(
    base = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = BRERA_FAMILY,
        letterSpacing = 0.sp,
        lineHeight = 24.sp,
    ),
    role = TextRole.FIXED,
    steps = TextStepCurves.fixed(18f),
)

/**
 * This and SPLASH_TAGLINE are the only tokens here using SOLFERINO_TEXT_FAMILY, and both are
 * FIXED. 32sp lines on 28sp text give a tight ratio of about 1.14.
 */
private val EDITORIAL_SECTION_TITLE = CorriereTextToken(
    base = TextStyle(
        fontSize = 28.sp,
        fontWeight = FontWeight.Light,
        fontFamily = SOLFERINO_TEXT_FAMILY,
        letterSpacing = 0.sp,
        lineHeight = 32.sp,
    ),
    role = TextRole.FIXED,
    steps = TextStepCurves.fixed(28f),
)

private val INFO_CAPTION = CorriereTextToken(
    base = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = BRERA_FAMILY,
        letterSpacing = 0.12.sp, // 0.01em@12sp
        lineHeight = 16.sp,
    ),
    role = TextRole.COMPACT,
    steps = TextStepCurves.C12,
)

private val CHIP_LABEL = CorriereTextToken(
    base = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = BRERA_FAMILY,
        letterSpacing = 0.15.sp, // 0.01em@15sp
        lineHeight = 22.sp,
    ),
    role = TextRole.COMPACT,
    steps = TextStepCurves.C15,
)

/**
 * SETTINGS_SECTION_HEADER takes this same TextStyle object as its base, so any edit here also
 * changes that token. This declaration has to stay above it, or the other token would read it
 * before it is initialized.
 */
private val SECTION_HEADER = CorriereTextToken(
    base = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = BRERA_FAMILY,
        letterSpacing = 0.12.sp, // 0.01em@12sp
        lineHeight = 22.sp,
    ),
    role = TextRole.FIXED,
    steps = TextStepCurves.fixed(12f),
)

/**
 * SECTION_TAB_LABEL_SELECTED copies this base, so it must stay declared after this one. Edits here
 * also flow into the selected variant, apart from its weight.
 */
private val SECTION_TAB_LABEL = CorriereTextToken(
    base = TextStyle(
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = BRERA_FAMILY,
        letterSpacing = 0.5.sp,
        lineHeight = 13.sp,
    ),
    role = TextRole.COMPACT,
    steps = TextStepCurves.C13,
)

/** Variante selezionata di [SECTION_TAB_LABEL]: stesso stile con peso Bold. */
private val SECTION_TAB_LABEL_SELECTED = CorriereTextToken(
    base = SECTION_TAB_LABEL.base.copy(fontWeight = FontWeight.Bold),
    role = TextRole.COMPACT,
    steps = TextStepCurves.C13,
)

/**
 * It is Bold at 14sp yet uses the COMPACT role and the C14 curve rather than a TITLE curve.
 */
private val FEATURE_CARD_TITLE = CorriereTextToken(
    base = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = BRERA_FAMILY,
        letterSpacing = 0.sp,
        lineHeight = 20.sp,
    ),
    role = TextRole.COMPACT,
    steps = TextStepCurves.C14,
)

/** Stessa base di [SECTION_HEADER], ma con ruolo compatto e curva C12. */
private val SETTINGS_SECTION_HEADER = CorriereTextToken(
    base = SECTION_HEADER.base,
    role = TextRole.COMPACT,
    steps = TextStepCurves.C12,
)

/** labelSmall a 12sp fissi. */
private val BOTTOM_NAV_LABEL = CorriereTextToken(
    base = CorriereTextTokens.labelSmall.base.copy(fontSize = 12.sp),
    role = TextRole.FIXED,
    steps = TextStepCurves.fixed(12f),
)

/** headlineSmall a 22sp in Bold. */
private val AUTH_PROMPT_TITLE = CorriereTextToken(
    base = CorriereTextTokens.headlineSmall.base.copy(
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold,
    ),
    role = TextRole.TITLE,
    steps = TextStepCurves.T22,
)

/**
 * Each getter returns the instance held in its private val without reading the receiver. Repeated
 * calls yield the same object and allocate nothing.
 */
val CorriereTextTokens.splashTagline: CorriereTextToken get() = SPLASH_TAGLINE
val CorriereTextTokens.occhiello: CorriereTextToken get() = OCCHIELLO
val CorriereTextTokens.occhielloBoldItalic: CorriereTextToken get() = OCCHIELLO_BOLD_ITALIC
val CorriereTextTokens.hotTopics: CorriereTextToken get() = HOT_TOPICS
val CorriereTextTokens.didascalia: CorriereTextToken get() = DIDASCALIA
val CorriereTextTokens.compactCardOcchiello: CorriereTextToken get() = COMPACT_CARD_OCCHIELLO
val CorriereTextTokens.occhielloRest: CorriereTextToken get() = OCCHIELLO_REST
val CorriereTextTokens.introTitle: CorriereTextToken get() = INTRO_TITLE
val CorriereTextTokens.sheetTitle: CorriereTextToken get() = SHEET_TITLE
val CorriereTextTokens.authFieldError: CorriereTextToken get() = AUTH_FIELD_ERROR
val CorriereTextTokens.sansBody: CorriereTextToken get() = SANS_BODY
val CorriereTextTokens.buttonLabel: CorriereTextToken get() = BUTTON_LABEL
val CorriereTextTokens.calloutBody: CorriereTextToken get() = CALLOUT_BODY
val CorriereTextTokens.navigationTitle: CorriereTextToken get() = NAVIGATION_TITLE
val CorriereTextTokens.editorialSectionTitle: CorriereTextToken get() = EDITORIAL_SECTION_TITLE
val CorriereTextTokens.infoCaption: CorriereTextToken get() = INFO_CAPTION
val CorriereTextTokens.chipLabel: CorriereTextToken get() = CHIP_LABEL
val CorriereTextTokens.sectionHeader: CorriereTextToken get() = SECTION_HEADER
val CorriereTextTokens.sectionTabLabel: CorriereTextToken get() = SECTION_TAB_LABEL
/**
 * This differs from sectionTabLabel only in FontWeight.Bold. Role and curve are the same, so
 * switching between the two when selected keeps the scaling behavior.
 */
val CorriereTextTokens.sectionTabLabelSelected: CorriereTextToken get() = SECTION_TAB_LABEL_SELECTED
val CorriereTextTokens.featureCardTitle: CorriereTextToken get() = FEATURE_CARD_TITLE
/**
 * The returned base is the same TextStyle object as sectionHeader's, but it is paired with COMPACT
 * and C12 instead of FIXED at 12.
 */
val CorriereTextTokens.settingsSectionHeader: CorriereTextToken get() = SETTINGS_SECTION_HEADER
/**
 * The base comes from CorriereTextTokens.labelSmall with only fontSize overridden to 12sp. Other
 * style attributes follow labelSmall.
 */
val CorriereTextTokens.bottomNavLabel: CorriereTextToken get() = BOTTOM_NAV_LABEL
/**
 * The base comes from CorriereTextTokens.headlineSmall with fontSize and fontWeight replaced.
 * Every other attribute follows headlineSmall, and the T22 curve matches the 22sp override.
 */
val CorriereTextTokens.authPromptTitle: CorriereTextToken get() = AUTH_PROMPT_TITLE
