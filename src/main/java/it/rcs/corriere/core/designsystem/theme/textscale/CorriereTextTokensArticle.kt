/*
 * Defines the article and live-update text tokens as private file-level constants and exposes each
 * through a read-only extension property on CorriereTextTokens. Every getter returns one shared
 * instance. On creation, each token's constructor checks that the base size is in sp and that the
 * curve's standard step equals that size. A mismatched curve therefore throws as soon as this
 * file's properties are first initialized.
 */
package it.rcs.corriere.core.designsystem.theme.textscale

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import it.rcs.corriere.core.designsystem.theme.BRERA_FAMILY
import it.rcs.corriere.core.designsystem.theme.SOLFERINO_TEXT_FAMILY

/**
 * The curve's standard step must be 29 to match fontSize; the letterSpacing of -0.29 sp is one
 * hundredth of the size, negative.
 */
private val ARTICLE_HEADER_TITLE = CorriereTextToken(
    base = TextStyle(
        fontFamily = SOLFERINO_TEXT_FAMILY,
        fontWeight = FontWeight.Bold,
        fontSize = 29.sp,
        letterSpacing = (-0.29).sp,
        lineHeight = 32.sp,
    ),
    role = TextRole.TITLE,
    steps = TextStepCurves.T29,
)

/**
 * Differs from ARTICLE_PARAGRAPH only in lineHeight (26 sp against 32 sp); both take sizes from
 * R20, whose standard step must be 20.
 */
private val ARTICLE_BODY = CorriereTextToken(
    base = TextStyle(
        fontFamily = BRERA_FAMILY,
        fontWeight = FontWeight.Normal,
        fontSize = 20.sp,
        letterSpacing = 0.sp,
        lineHeight = 26.sp,
    ),
    role = TextRole.READING,
    steps = TextStepCurves.R20,
)

private val ARTICLE_PARAGRAPH = CorriereTextToken(
    base = TextStyle(
        fontFamily = BRERA_FAMILY,
        fontWeight = FontWeight.Normal,
        fontSize = 20.sp,
        letterSpacing = 0.sp,
        lineHeight = 32.sp,
    ),
    role = TextRole.READING,
    steps = TextStepCurves.R20,
)

/**
 * Same metrics as ARTICLE_PARAGRAPH with Bold weight, so title and paragraph share the R20 curve.
 */
private val ARTICLE_PARAGRAPH_TITLE = CorriereTextToken(
    base = TextStyle(
        fontFamily = BRERA_FAMILY,
        fontWeight = FontWeight.Bold,
        fontSize = 20.sp,
        letterSpacing = 0.sp,
        lineHeight = 32.sp,
    ),
    role = TextRole.READING,
    steps = TextStepCurves.R20,
)

/**
 * The argument to fixed has to equal the 14 sp base, or the constructor check throws.
 */
private val ARTICLE_FOOTER_META = CorriereTextToken(
    base = TextStyle(
        fontFamily = BRERA_FAMILY,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        letterSpacing = 0.sp,
        lineHeight = 24.sp,
    ),
    role = TextRole.FIXED,
    steps = TextStepCurves.fixed(14f),
)

private val LIVE_UPDATE_EYEBROW = CorriereTextToken(
    base = TextStyle(
        fontFamily = BRERA_FAMILY,
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp,
        letterSpacing = 0.sp,
        lineHeight = 20.sp,
    ),
    role = TextRole.COMPACT,
    steps = TextStepCurves.C14,
)

/**
 * The only token here with positive letterSpacing (1 sp); T24L's standard step must be 24.
 */
private val LIVE_UPDATE_TITLE = CorriereTextToken(
    base = TextStyle(
        fontFamily = SOLFERINO_TEXT_FAMILY,
        fontWeight = FontWeight.Bold,
        fontSize = 24.sp,
        letterSpacing = 1.sp,
        lineHeight = 28.sp,
    ),
    role = TextRole.TITLE,
    steps = TextStepCurves.T24L,
)

private val ARTICLE_PODCAST_BLOCK_TITLE = CorriereTextToken(
    base = TextStyle(
        fontFamily = BRERA_FAMILY,
        fontWeight = FontWeight.Bold,
        fontSize = 22.sp,
        letterSpacing = 0.sp,
        lineHeight = 28.sp,
    ),
    role = TextRole.TITLE,
    steps = TextStepCurves.T22,
)

/**
 * Overrides only fontSize on labelMedium's base, so family, weight, spacing and line height follow
 * that token; C14 must have a standard step of 14 to match the override.
 */
private val ARTICLE_HERO_CAPTION = CorriereTextToken(
    base = CorriereTextTokens.labelMedium.base.copy(fontSize = 14.sp),
    role = TextRole.COMPACT,
    steps = TextStepCurves.C14,
)

/**
 * Each getter returns the same private instance on every call.
 */
val CorriereTextTokens.articleHeaderTitle: CorriereTextToken get() = ARTICLE_HEADER_TITLE
val CorriereTextTokens.articleBody: CorriereTextToken get() = ARTICLE_BODY
val CorriereTextTokens.articleParagraph: CorriereTextToken get() = ARTICLE_PARAGRAPH
val CorriereTextTokens.articleParagraphTitle: CorriereTextToken get() = ARTICLE_PARAGRAPH_TITLE
val CorriereTextTokens.articleFooterMeta: CorriereTextToken get() = ARTICLE_FOOTER_META

val CorriereTextTokens.liveUpdateEyebrow: CorriereTextToken get() = LIVE_UPDATE_EYEBROW
val CorriereTextTokens.liveUpdateTitle: CorriereTextToken get() = LIVE_UPDATE_TITLE
val CorriereTextTokens.articlePodcastBlockTitle: CorriereTextToken get() = ARTICLE_PODCAST_BLOCK_TITLE
val CorriereTextTokens.articleHeroCaption: CorriereTextToken get() = ARTICLE_HERO_CAPTION
