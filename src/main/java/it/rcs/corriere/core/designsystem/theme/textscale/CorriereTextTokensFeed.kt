/*
 * Declares the feed's text tokens: each public extension property on CorriereTextTokens returns a
 * private top-level CorriereTextToken. Each token pairs a base TextStyle with a TextRole and a
 * step curve from TextStepCurves. Most tokens define their TextStyle inline on either
 * SOLFERINO_TEXT_FAMILY or BRERA_FAMILY. DIDASCALIA_FEED, ASK_EXPERT_TITLE and AD_SLOT_LABEL
 * instead reuse the base style of another CorriereTextTokens token and only change the role, the
 * curve or the sizes. Every getter hands back the same instance on each access.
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

/** Titolo card incorniciata — 26 sp light. */
public val CorriereTextTokens.framedCardTitle: CorriereTextToken get() = FRAMED_CARD_TITLE

/** Titolo in overlay su video — 22 sp bold. */
public val CorriereTextTokens.videoOverlayTitle: CorriereTextToken get() = VIDEO_OVERLAY_TITLE

/** Titolo opener in-flusso nel feed. */
public val CorriereTextTokens.feedOpeningTitle: CorriereTextToken get() = FEED_OPENING_TITLE

/** Firma in-flusso nel feed. */
public val CorriereTextTokens.feedSignature: CorriereTextToken get() = FEED_SIGNATURE

/**
 * Light 26/32 sp title with negative tracking: -0.26 sp is -1% of the size, while the other feed
 * titles use +1% (0.22 sp at 22, 0.24 sp at 24).
 */
private val FRAMED_CARD_TITLE =
    CorriereTextToken(
        base =
            TextStyle(
                fontFamily = SOLFERINO_TEXT_FAMILY,
                fontSize = 26.sp,
                lineHeight = 32.sp,
                fontWeight = FontWeight.Light,
                letterSpacing = (-0.26).sp,
            ),
        role = TextRole.TITLE,
        steps = TextStepCurves.T26,
    )

/**
 * Bold 22/26 sp title for text over video; its 0.22 sp tracking is 1% of the font size.
 */
private val VIDEO_OVERLAY_TITLE =
    CorriereTextToken(
        base =
            TextStyle(
                fontFamily = SOLFERINO_TEXT_FAMILY,
                fontSize = 22.sp,
                lineHeight = 26.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.22.sp,
            ),
        role = TextRole.TITLE,
        steps = TextStepCurves.T22,
    )

/**
 * Same recipe as VIDEO_OVERLAY_TITLE at 24 sp: bold, line height 4 sp above the size (28),
 * tracking 1% of it (0.24 sp).
 */
private val FEED_OPENING_TITLE =
    CorriereTextToken(
        base =
            TextStyle(
                fontFamily = SOLFERINO_TEXT_FAMILY,
                fontSize = 24.sp,
                lineHeight = 28.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.24.sp,
            ),
        role = TextRole.TITLE,
        steps = TextStepCurves.T24,
    )

/**
 * Takes the SECONDARY role and S16 curve rather than TITLE. FEED_RELATED_SIGNATURE shares this
 * role, curve, family, size and tracking, but it sets no line height.
 */
private val FEED_SIGNATURE =
    CorriereTextToken(
        base =
            TextStyle(
                fontFamily = SOLFERINO_TEXT_FAMILY,
                fontSize = 16.sp,
                lineHeight = 20.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.16.sp,
            ),
        role = TextRole.SECONDARY,
        steps = TextStepCurves.S16,
    )

/** Titolo in-flusso del blocco articoli correlati. */
public val CorriereTextTokens.feedRelatedTitle: CorriereTextToken get() = FEED_RELATED_TITLE

/** Firma in-flusso del blocco articoli correlati. */
public val CorriereTextTokens.feedRelatedSignature: CorriereTextToken get() = FEED_RELATED_SIGNATURE

/** Titolo articolo nelle righe compatte. */
public val CorriereTextTokens.feedCompactTitle: CorriereTextToken get() = FEED_COMPACT_TITLE

/** Titolo dello stato di errore — 18 sp semibold. */
public val CorriereTextTokens.errorStateTitle: CorriereTextToken get() = ERROR_STATE_TITLE

/**
 * Uses a looser line than the other feed titles, 17 sp text on 24 sp lines, with zero tracking.
 */
private val FEED_RELATED_TITLE =
    CorriereTextToken(
        base =
            TextStyle(
                fontFamily = SOLFERINO_TEXT_FAMILY,
                fontSize = 17.sp,
                lineHeight = 24.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.sp,
            ),
        role = TextRole.TITLE,
        steps = TextStepCurves.T17,
    )

/**
 * No lineHeight is set, so it stays unspecified in TextStyle. The rendered line height then comes
 * from the font or from a style merged in, not from the 20 sp that FEED_SIGNATURE fixes.
 */
private val FEED_RELATED_SIGNATURE =
    CorriereTextToken(
        base =
            TextStyle(
                fontFamily = SOLFERINO_TEXT_FAMILY,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.16.sp,
            ),
        role = TextRole.SECONDARY,
        steps = TextStepCurves.S16,
    )

/**
 * Bold 18/22 sp on the T18 curve. COLLECTION_CARD_TITLE, BOOKMARK_TITLE and ASK_EXPERT_TITLE also
 * use T18, so editing that curve affects all four tokens.
 */
private val FEED_COMPACT_TITLE =
    CorriereTextToken(
        base =
            TextStyle(
                fontFamily = SOLFERINO_TEXT_FAMILY,
                fontSize = 18.sp,
                lineHeight = 22.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.sp,
            ),
        role = TextRole.TITLE,
        steps = TextStepCurves.T18,
    )

/**
 * Uses BRERA_FAMILY with the COMPACT role and C18 curve, not TITLE and T18, even though its size
 * matches the 18 sp titles.
 */
private val ERROR_STATE_TITLE =
    CorriereTextToken(
        base =
            TextStyle(
                fontFamily = BRERA_FAMILY,
                fontSize = 18.sp,
                lineHeight = 24.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.sp,
            ),
        role = TextRole.COMPACT,
        steps = TextStepCurves.C18,
    )

/** Etichetta stato in overlay su card (es. “LIVE”, “1 MIN”, “▸ 2:14”). */
public val CorriereTextTokens.pillLabel: CorriereTextToken get() = PILL_LABEL

/** Eyebrow “BREAKING NEWS” sopra il titolo in overlay su card. Dimensione fissa. */
public val CorriereTextTokens.breakingNewsLabel: CorriereTextToken get() = BREAKING_NEWS_LABEL

/** Titolo breaking-news in overlay su card. */
public val CorriereTextTokens.breakingNewsTitle: CorriereTextToken get() = BREAKING_NEWS_TITLE

/**
 * Tracking of 3 sp is absolute, so it does not follow the font size. includeFontPadding = false
 * drops the platform's extra font padding. Center alignment with Trim.None splits the space
 * between the glyph line and the 20 sp line height evenly above and below, and keeps it.
 */
private val PILL_LABEL =
    CorriereTextToken(
        base =
            TextStyle(
                fontFamily = BRERA_FAMILY,
                fontSize = 14.sp,
                lineHeight = 20.sp,
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Italic,
                letterSpacing = 3.sp,
                platformStyle = PlatformTextStyle(includeFontPadding = false),
                lineHeightStyle =
                    LineHeightStyle(
                        alignment = LineHeightStyle.Alignment.Center,
                        trim = LineHeightStyle.Trim.None,
                    ),
            ),
        role = TextRole.COMPACT,
        steps = TextStepCurves.C14,
    )

/**
 * Line height equals the font size (14/14), and Trim.Both removes leftover space above the first
 * line and below the last. Tracking of 0.03 em is relative: 14 sp × 0.03 = 0.42 sp. It pairs the
 * FIXED role with fixed(14f), the same 14 as its base size.
 */
private val BREAKING_NEWS_LABEL =
    CorriereTextToken(
        base =
            TextStyle(
                fontFamily = BRERA_FAMILY,
                fontSize = 14.sp,
                lineHeight = 14.sp,
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Italic,
                letterSpacing = 0.03.em,
                platformStyle = PlatformTextStyle(includeFontPadding = false),
                lineHeightStyle =
                    LineHeightStyle(
                        alignment = LineHeightStyle.Alignment.Center,
                        trim = LineHeightStyle.Trim.Both,
                    ),
            ),
        role = TextRole.FIXED,
        steps = TextStepCurves.fixed(14f),
    )

/**
 * Bold italic 16/22 sp on BRERA_FAMILY, the same family and style as the breaking-news label. It
 * differs by taking the TITLE role and the T16 curve.
 */
private val BREAKING_NEWS_TITLE =
    CorriereTextToken(
        base =
            TextStyle(
                fontFamily = BRERA_FAMILY,
                fontSize = 16.sp,
                lineHeight = 22.sp,
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Italic,
                letterSpacing = 0.sp,
            ),
        role = TextRole.TITLE,
        steps = TextStepCurves.T16,
    )

/** Titolo card collection. */
public val CorriereTextTokens.collectionCardTitle: CorriereTextToken get() = COLLECTION_CARD_TITLE

/**
 * ExtraBold 18/24 sp on BRERA_FAMILY, sharing the T18 curve with the SOLFERINO_TEXT_FAMILY 18 sp
 * titles.
 */
private val COLLECTION_CARD_TITLE =
    CorriereTextToken(
        base =
            TextStyle(
                fontFamily = BRERA_FAMILY,
                fontSize = 18.sp,
                lineHeight = 24.sp,
                fontWeight = FontWeight.ExtraBold,
                letterSpacing = 0.sp,
            ),
        role = TextRole.TITLE,
        steps = TextStepCurves.T18,
    )

// ── EmptyState ──

/** Tagline marchio empty-state 14 sp bold italic. */
public val CorriereTextTokens.emptyStateTagline: CorriereTextToken get() = EMPTY_STATE_TAGLINE

/** Tagline marchio empty-state 16 sp bold italic. */
public val CorriereTextTokens.emptyStateTaglineLarge: CorriereTextToken get() = EMPTY_STATE_TAGLINE_LARGE

/**
 * The 0.42 sp tracking is given in sp, not em, so it stays the same across all three empty-state
 * tokens; at 14 sp it equals 3% of the size.
 */
private val EMPTY_STATE_TAGLINE =
    CorriereTextToken(
        base =
            TextStyle(
                fontFamily = BRERA_FAMILY,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Italic,
                lineHeight = 20.sp,
                letterSpacing = 0.42.sp,
            ),
        role = TextRole.COMPACT,
        steps = TextStepCurves.C14,
    )

/**
 * Keeps the 14 sp tagline's 0.42 sp tracking, which at 16 sp is only about 2.6% of the size. Line
 * height rises by the same 2 sp as the font, from 20 to 22.
 */
private val EMPTY_STATE_TAGLINE_LARGE =
    CorriereTextToken(
        base =
            TextStyle(
                fontFamily = BRERA_FAMILY,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Italic,
                lineHeight = 22.sp,
                letterSpacing = 0.42.sp,
            ),
        role = TextRole.COMPACT,
        steps = TextStepCurves.C16,
    )

/**
 * Differs from EMPTY_STATE_TAGLINE only in weight, Normal instead of Bold. Size, line height,
 * italic style, tracking, role and curve are identical.
 */
private val EMPTY_STATE_BODY =
    CorriereTextToken(
        base =
            TextStyle(
                fontFamily = BRERA_FAMILY,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontStyle = FontStyle.Italic,
                lineHeight = 20.sp,
                letterSpacing = 0.42.sp,
            ),
        role = TextRole.COMPACT,
        steps = TextStepCurves.C14,
    )

// ── BookmarkRow ──

/** Testo empty-state 14 sp regular italic. */
public val CorriereTextTokens.emptyStateBody: CorriereTextToken get() = EMPTY_STATE_BODY

/** Titolo voce preferiti. */
public val CorriereTextTokens.bookmarkTitle: CorriereTextToken get() = BOOKMARK_TITLE

/**
 * Tracking of 0.36 sp is 2% of 18 sp. FEED_COMPACT_TITLE has the same family, size, line height,
 * weight and curve but zero tracking.
 */
private val BOOKMARK_TITLE =
    CorriereTextToken(
        base =
            TextStyle(
                fontFamily = SOLFERINO_TEXT_FAMILY,
                fontSize = 18.sp,
                lineHeight = 22.sp,
                letterSpacing = 0.36.sp,
                fontWeight = FontWeight.Bold,
            ),
        role = TextRole.TITLE,
        steps = TextStepCurves.T18,
    )

/** Titolo voce di una collection. */
public val CorriereTextTokens.collectionItemTitle: CorriereTextToken get() = COLLECTION_ITEM_TITLE

/**
 * ExtraBold 16/24 sp on the SECONDARY role and S16 curve, the same curve the feed signatures use
 * despite the heavier weight.
 */
private val COLLECTION_ITEM_TITLE =
    CorriereTextToken(
        base =
            TextStyle(
                fontFamily = BRERA_FAMILY,
                fontSize = 16.sp,
                lineHeight = 24.sp,
                fontWeight = FontWeight.ExtraBold,
                letterSpacing = 0.sp,
            ),
        role = TextRole.SECONDARY,
        steps = TextStepCurves.S16,
    )

/** Etichetta sezione neutra — COMPACT, no italic. */
public val CorriereTextTokens.sectionLabel: CorriereTextToken get() = SECTION_LABEL

// Il colore viene dal caller; qui solo la metrica.
private val SECTION_LABEL =
    CorriereTextToken(
        base =
            TextStyle(
                fontFamily = BRERA_FAMILY,
                fontSize = 14.sp,
                lineHeight = 20.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.03.em,
                platformStyle = PlatformTextStyle(includeFontPadding = false),
                lineHeightStyle =
                    LineHeightStyle(
                        alignment = LineHeightStyle.Alignment.Center,
                        trim = LineHeightStyle.Trim.Both,
                    ),
            ),
        role = TextRole.COMPACT,
        steps = TextStepCurves.C14,
    )

/** Didascalia feed — stile della didascalia con ruolo secondario. */
public val CorriereTextTokens.didascaliaFeed: CorriereTextToken get() = DIDASCALIA_FEED

/**
 * Reuses only the base TextStyle of CorriereTextTokens.didascalia and replaces its role and curve
 * with SECONDARY and S12. Any change to didascalia's base style carries over here.
 */
private val DIDASCALIA_FEED =
    CorriereTextToken(
        base = CorriereTextTokens.didascalia.base,
        role = TextRole.SECONDARY,
        steps = TextStepCurves.S12,
    )

/** Titolo in-flusso nel blocco “Interagisci con l’esperto”. */
public val CorriereTextTokens.askExpertTitle: CorriereTextToken get() = ASK_EXPERT_TITLE

// Body-large ridimensionato a 18/24 sp.
private val ASK_EXPERT_TITLE =
    CorriereTextToken(
        base = CorriereTextTokens.bodyLarge.base.copy(fontSize = 18.sp, lineHeight = 24.sp),
        role = TextRole.TITLE,
        steps = TextStepCurves.T18,
    )

/** Etichetta slot pubblicitario — dimensione fissa. */
public val CorriereTextTokens.adSlotLabel: CorriereTextToken get() = AD_SLOT_LABEL

/**
 * Copies labelMedium's base style unchanged and pairs it with the FIXED role. The 12f passed to
 * fixed is set here, independently of whatever font size labelMedium's base defines.
 */
private val AD_SLOT_LABEL =
    CorriereTextToken(
        base = CorriereTextTokens.labelMedium.base,
        role = TextRole.FIXED,
        steps = TextStepCurves.fixed(12f),
    )
