/*
 * Defines the app's fixed brand and neutral colors, then maps them into one light and one dark
 * Material3 scheme plus a matching pair of CorriereExtendedColors for roles Material3 has no slot
 * for. Both pairs draw on the same palette, so changing a palette value changes every role
 * assigned to it in both themes. Poll colors are derived at load time by copying a base color with
 * one of the two alpha constants at the bottom of the file. Internal colors can be read elsewhere
 * in the module; private ones are only usable inside this file.
 */
package it.rcs.corriere.core.designsystem.theme

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

// Colori brand Il Corriere (palette primaria)
private val RossoCorriere = Color(0xFFD62D2D)
/**
 * Each literal is a 32-bit ARGB value whose top byte FF makes the color fully opaque; translucency
 * is added only through copy(alpha).
 */
internal val RossoErrore = Color(0xFFA50214)
internal val BluCorriere = Color(0xFF094E7F)
private val BluCorriereHover = Color(0xFF0B5E98)
private val BluEconomia = Color(0xFF007392)
internal val White = Color(0xFFFFFFFF)
internal val Nero = Color(0xFF121212)
internal val Nero2A = Color(0xFF2A2A2A)
private val Nero3A = Color(0xFF3A3A3A)
private val TextPrimary = Color(0xFF3F3F3F)
// Neutral scale
private val Neutral20 = Color(0xFFF5F5F5)
/**
 * Across the neutral scale, a higher number means a darker grey, for example Neutral20 at F5
 * against Neutral700 at 59; Neutral10, declared further down, is the lightest.
 */
internal val Neutral25 = Color(0xFFF2F2F2)
internal val Neutral40 = Color(0xFFE8E8E8)
internal val Neutral50 = Color(0xFFE5E5E5)
private val Neutral60 = Color(0xFFE0E0E0)
internal val Neutral100 = Color(0xFFD2D2D2)
internal val Neutral200 = Color(0xFFB8B8B8)
internal val Neutral500 = Color(0xFF7C7C7C)
private val Neutral700 = Color(0xFF595959)

private val Oro = Color(0xFFCEAB20)
private val Giallo = Color(0xFFFFC006)
private val CelesteSpeciali = Color(0xFFF2F8F8)
private val Neutral10 = Color(0xFFFAFAFA)

// System colors
internal val FocusBlue = Color(0xFF80BFFF)

private val AskExpertBlue = Color(0xFFE1EAF0)
/**
 * Used only by the light theme's pollOptionRowSelected; the dark theme uses Nero2A for that role.
 */
internal val SelectedOptionRowSurface = Color(0xFFF8FAFC) // sondaggi: sfondo riga opzione selezionata

// Light Mode Color Scheme (Material3)
val LightColorScheme = lightColorScheme(
    primary = RossoCorriere,
    onPrimary = White,
    secondary = BluCorriere,
    onSecondary = White,
    background = White,
    onBackground = Nero,
    surface = White,
    onSurface = Nero,
    surfaceVariant = Neutral25,
    onSurfaceVariant = Neutral700,
    outline = Neutral100,
    outlineVariant = Neutral50,
)

// Dark Mode Color Scheme (Material3)
val DarkColorScheme = darkColorScheme(
    primary = RossoCorriere,
    onPrimary = White,
    secondary = White,
    onSecondary = Nero,
    background = Nero,
    onBackground = White,
    surface = Nero,
    onSurface = White,
    surfaceVariant = Neutral700,
    onSurfaceVariant = Neutral100,
    outline = Neutral500,
    outlineVariant = Neutral700,
)

/**
 * This set passes no value for brandCelesteSpeciali or dialogButtonTextPrimary, so those two take
 * the defaults of the CorriereExtendedColors constructor, while the dark set gives both
 * explicitly. dialogTextPrimary here is Nero2A at 60% opacity.
 */
val LightExtendedColors = CorriereExtendedColors(
    blueSecondary = BluCorriere,
    blueHover = BluCorriereHover,
    redPrimary = RossoCorriere,
    blueEconomia = BluEconomia,
    blueEconomiaHover = BluCorriere,
    gold = Oro,
    accentGame = Giallo,
    celesteSpeciali = CelesteSpeciali,
    textPrimary = TextPrimary,
    textSecondary = Neutral100,
    borderDefault = Neutral100,
    backgroundPrimary = White,
    backgroundSecondary = White,
    textTertiary = Neutral700,
    textOnWhite = Nero,
    backgroundGameCard = White,
    textGameCard = Neutral500,
    backgroundHover = Neutral10,
    backgroundPressed = Neutral50,
    borderFocus = Neutral20,
    borderError = AskExpertBlue,
    polling = White,
    missioneIcon = RossoCorriere,
    typographyMissioneTitle = Neutral10,
    onSurfaceLowEmphasis = Nero2A,
    cardHomeGiornate = Nero2A,
    accentMa = Nero2A,
    askExpertCustomAvatar = Nero2A,
    stateDanger = RossoErrore,
    textBody = Neutral50,
    splashLinkButton = Neutral40,
    splashLinkButtonBackground = Neutral200,
    pollResultBar = BluCorriere.copy(alpha = POLL_RESULT_BAR_ALPHA),
    pollResulted = BluCorriere.copy(alpha = POLL_SELECTED_SURFACE_ALPHA),
    pollMediaOverlay = Nero2A,
    pollFocusOutline = White,
    typographyHead2 = Neutral100,
    textHint = Neutral500,
    dividerSubtle = Neutral100,
    dialogBackgroundSecondary = Neutral100,
    dialogTextPrimary = Nero2A.copy(alpha = 0.6f),
    alertAccent = FocusBlue,
    pollOptionRowSelected = SelectedOptionRowSurface,
    askExpertInputBorder = Neutral25,
    readLater = BluCorriere,
)

/**
 * On the dark background, the blue accent roles such as blueSecondary, celesteSpeciali and
 * readLater switch to White, and the poll tints are derived from White instead of BluCorriere.
 */
val DarkExtendedColors = CorriereExtendedColors(
    blueSecondary = White,
    blueHover = BluCorriereHover,
    redPrimary = RossoCorriere,
    blueEconomia = BluEconomia,
    blueEconomiaHover = BluCorriere,
    gold = Oro,
    accentGame = Giallo,
    celesteSpeciali = White,
    textPrimary = Neutral100,
    textSecondary = Neutral700,
    borderDefault = Neutral100,
    backgroundPrimary = Nero,
    backgroundSecondary = Neutral500,
    textTertiary = White,
    textOnWhite = Nero,
    backgroundGameCard = White,
    textGameCard = Neutral200,
    backgroundHover = Neutral700,
    backgroundPressed = Neutral500,
    borderFocus = Neutral700,
    borderError = Neutral700,
    polling = Neutral700,
    missioneIcon = RossoCorriere,
    typographyMissioneTitle = Neutral700,
    onSurfaceLowEmphasis = White,
    cardHomeGiornate = White,
    accentMa = White,
    askExpertCustomAvatar = White,
    brandCelesteSpeciali = Neutral700,
    stateDanger = RossoErrore,
    textBody = Neutral700,
    splashLinkButton = Nero,
    splashLinkButtonBackground = Neutral500,
    pollResultBar = White.copy(alpha = POLL_RESULT_BAR_ALPHA),
    pollResulted = White.copy(alpha = POLL_SELECTED_SURFACE_ALPHA),
    pollMediaOverlay = Nero2A,
    pollFocusOutline = White,
    typographyHead2 = Neutral500,
    textHint = Neutral60,
    dividerSubtle = Neutral700,
    dialogBackgroundSecondary = Neutral700,
    dialogTextPrimary = Nero2A,
    dialogButtonTextPrimary = White,
    alertAccent = FocusBlue,
    pollOptionRowSelected = Nero2A,
    askExpertInputBorder = Nero3A,
    readLater = White,
)

/**
 * Top-level const vals are compile-time constants, so using them above their declaration is fine.
 * For example, pollResultBar is its base color at 0.22 opacity, and pollResulted is the same hue
 * at 0.1, so the result bar shows more strongly than the selected surface.
 */
private const val POLL_RESULT_BAR_ALPHA = 0.22f
private const val POLL_SELECTED_SURFACE_ALPHA = 0.1f
