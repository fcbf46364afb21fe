/*
 * Defines the fifteen text tokens of the Corriere type scale and exposes each one as a read-only
 * extension property on CorriereTextTokens. Each private token combines a Compose TextStyle with a
 * TextRole and a curve from TextStepCurves. Callers reach a token only through these getters,
 * which return the same shared instance on every access. Curve names pair the role's initial with
 * the base fontSize, so T26 goes with a TITLE token at 26sp. The one exception is labelSmall,
 * whose curve comes from TextStepCurves.fixed.
 */
package it.rcs.corriere.core.designsystem.theme.textscale

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import it.rcs.corriere.core.designsystem.theme.SOLFERINO_TEXT_FAMILY
import it.rcs.corriere.core.designsystem.theme.BRERA_FAMILY

// Token catalogue, ordered Display > Headline > Title > Body > Label.
// Each token pairs a base TextStyle with a role and the step curve used for text scaling.
val CorriereTextTokens.displayLarge: CorriereTextToken get() = DISPLAY_LARGE
/**
 * These getters hold no state and build nothing. Each returns a private top-level val that is
 * initialized once, so repeated reads yield the identical token object.
 */
val CorriereTextTokens.displayMedium: CorriereTextToken get() = DISPLAY_MEDIUM
val CorriereTextTokens.displaySmall: CorriereTextToken get() = DISPLAY_SMALL

/**
 * Headline sizes step down 20, 18, 16sp. All three keep the TITLE role and a T curve matching
 * their size.
 */
val CorriereTextTokens.headlineLarge: CorriereTextToken get() = HEADLINE_LARGE
val CorriereTextTokens.headlineMedium: CorriereTextToken get() = HEADLINE_MEDIUM
val CorriereTextTokens.headlineSmall: CorriereTextToken get() = HEADLINE_SMALL

/**
 * titleLarge shares its 18sp size, bold weight and T18 curve with headlineMedium. Only the
 * lineHeight differs, 26 against 22, so changing T18 moves both tokens.
 */
val CorriereTextTokens.titleLarge: CorriereTextToken get() = TITLE_LARGE
val CorriereTextTokens.titleMedium: CorriereTextToken get() = TITLE_MEDIUM
/**
 * The Small and Medium suffixes here do not order by size: titleSmall is 18sp on S18, while
 * titleMedium is 16sp on S16.
 */
val CorriereTextTokens.titleSmall: CorriereTextToken get() = TITLE_SMALL

val CorriereTextTokens.bodyLarge: CorriereTextToken get() = BODY_LARGE
val CorriereTextTokens.bodyMedium: CorriereTextToken get() = BODY_MEDIUM
val CorriereTextTokens.bodySmall: CorriereTextToken get() = BODY_SMALL

val CorriereTextTokens.labelLarge: CorriereTextToken get() = LABEL_LARGE
val CorriereTextTokens.labelMedium: CorriereTextToken get() = LABEL_MEDIUM
/**
 * labelSmall is the only token with the FIXED role, and its curve is built from the literal 11f
 * rather than taken from a shared curve.
 */
val CorriereTextTokens.labelSmall: CorriereTextToken get() = LABEL_SMALL

// DISPLAY — Solferino bold.
private val DISPLAY_LARGE: CorriereTextToken = CorriereTextToken(
    base = TextStyle(
        fontFamily = SOLFERINO_TEXT_FAMILY, fontWeight = FontWeight.Bold,
        fontSize = 26.sp, lineHeight = 32.sp, letterSpacing = 0.5.sp,
    ),
    role = TextRole.TITLE,
    steps = TextStepCurves.T26,
)

/**
 * The 28sp lineHeight on a 24sp size gives the tightest ratio among the display tokens.
 */
private val DISPLAY_MEDIUM: CorriereTextToken = CorriereTextToken(
    base = TextStyle(
        fontFamily = SOLFERINO_TEXT_FAMILY, fontWeight = FontWeight.Bold,
        fontSize = 24.sp, lineHeight = 28.sp, letterSpacing = 0.5.sp,
    ),
    role = TextRole.TITLE,
    steps = TextStepCurves.T24,
)

/**
 * This token drops letterSpacing to 0, whereas the larger two display tokens use 0.5sp.
 */
private val DISPLAY_SMALL: CorriereTextToken = CorriereTextToken(
    base = TextStyle(
        fontFamily = SOLFERINO_TEXT_FAMILY, fontWeight = FontWeight.Bold,
        fontSize = 22.sp, lineHeight = 26.sp, letterSpacing = 0.sp,
    ),
    role = TextRole.TITLE,
    steps = TextStepCurves.T22,
)

// HEADLINE — Solferino bold.
private val HEADLINE_LARGE: CorriereTextToken = CorriereTextToken(
    base = TextStyle(
        fontFamily = SOLFERINO_TEXT_FAMILY, fontWeight = FontWeight.Bold,
        fontSize = 20.sp, lineHeight = 24.sp, letterSpacing = 1.sp,
    ),
    role = TextRole.TITLE,
    steps = TextStepCurves.T20,
)

private val HEADLINE_MEDIUM: CorriereTextToken = CorriereTextToken(
    base = TextStyle(
        fontFamily = SOLFERINO_TEXT_FAMILY, fontWeight = FontWeight.Bold,
        fontSize = 18.sp, lineHeight = 22.sp, letterSpacing = 0.sp,
    ),
    role = TextRole.TITLE,
    steps = TextStepCurves.T18,
)

/**
 * The 24sp lineHeight on a 16sp size is looser than headlineMedium's 22sp on 18sp.
 */
private val HEADLINE_SMALL: CorriereTextToken = CorriereTextToken(
    base = TextStyle(
        fontFamily = SOLFERINO_TEXT_FAMILY, fontWeight = FontWeight.Bold,
        fontSize = 16.sp, lineHeight = 24.sp, letterSpacing = 1.sp,
    ),
    role = TextRole.TITLE,
    steps = TextStepCurves.T16,
)

// TITLE — large bold Solferino, medium and small Solferino regular.
private val TITLE_LARGE: CorriereTextToken = CorriereTextToken(
    base = TextStyle(
        fontFamily = SOLFERINO_TEXT_FAMILY, fontWeight = FontWeight.Bold,
        fontSize = 18.sp, lineHeight = 26.sp, letterSpacing = 0.sp,
    ),
    role = TextRole.TITLE,
    steps = TextStepCurves.T18,
)

/**
 * From here the title group switches to Normal weight and the SECONDARY role. S16 is also used by
 * bodyLarge, so editing S16 changes both.
 */
private val TITLE_MEDIUM: CorriereTextToken = CorriereTextToken(
    base = TextStyle(
        fontFamily = SOLFERINO_TEXT_FAMILY, fontWeight = FontWeight.Normal,
        fontSize = 16.sp, lineHeight = 24.sp, letterSpacing = 0.5.sp,
    ),
    role = TextRole.SECONDARY,
    steps = TextStepCurves.S16,
)

private val TITLE_SMALL: CorriereTextToken = CorriereTextToken(
    base = TextStyle(
        fontFamily = SOLFERINO_TEXT_FAMILY, fontWeight = FontWeight.Normal,
        fontSize = 18.sp, lineHeight = 26.sp, letterSpacing = 0.sp,
    ),
    role = TextRole.SECONDARY,
    steps = TextStepCurves.S18,
)

// BODY — Brera.
private val BODY_LARGE: CorriereTextToken = CorriereTextToken(
    base = TextStyle(
        fontFamily = BRERA_FAMILY, fontWeight = FontWeight.Bold,
        fontSize = 16.sp, lineHeight = 24.sp, letterSpacing = 0.sp,
    ),
    role = TextRole.SECONDARY,
    steps = TextStepCurves.S16,
)

/**
 * labelLarge has the same 14sp size and C14 curve, but a 20sp lineHeight and SemiBold weight. Any
 * change to C14 therefore reaches both tokens, even though their styles differ.
 */
private val BODY_MEDIUM: CorriereTextToken = CorriereTextToken(
    base = TextStyle(
        fontFamily = BRERA_FAMILY, fontWeight = FontWeight.Normal,
        fontSize = 14.sp, lineHeight = 16.sp, letterSpacing = 0.sp,
    ),
    role = TextRole.COMPACT,
    steps = TextStepCurves.C14,
)

private val BODY_SMALL: CorriereTextToken = CorriereTextToken(
    base = TextStyle(
        fontFamily = BRERA_FAMILY, fontWeight = FontWeight.Normal,
        fontSize = 13.sp, lineHeight = 18.sp, letterSpacing = 0.sp,
    ),
    role = TextRole.COMPACT,
    steps = TextStepCurves.C13,
)

// LABEL — Brera.
private val LABEL_LARGE: CorriereTextToken = CorriereTextToken(
    base = TextStyle(
        fontFamily = BRERA_FAMILY, fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp, lineHeight = 20.sp, letterSpacing = 0.sp,
    ),
    role = TextRole.COMPACT,
    steps = TextStepCurves.C14,
)

/**
 * At 12sp on C12, this is the smallest token that follows a shared curve. Below it, labelSmall
 * leaves the pattern.
 */
private val LABEL_MEDIUM: CorriereTextToken = CorriereTextToken(
    base = TextStyle(
        fontFamily = BRERA_FAMILY, fontWeight = FontWeight.Normal,
        fontSize = 12.sp, lineHeight = 16.sp, letterSpacing = 0.5.sp,
    ),
    role = TextRole.COMPACT,
    steps = TextStepCurves.C12,
)

// labelSmall uses a fixed step curve built for 11sp instead of a shared ramp curve.
private val LABEL_SMALL: CorriereTextToken = CorriereTextToken(
    base = TextStyle(
        fontFamily = BRERA_FAMILY, fontWeight = FontWeight.Normal,
        fontSize = 11.sp, lineHeight = 20.sp, letterSpacing = 0.sp,
    ),
    role = TextRole.FIXED,
    steps = TextStepCurves.fixed(11f),
)
