/*
 * Draws an app top bar: a surface-colored column padded below the status bar, holding an animated
 * block with a centered Material 3 top app bar and an optional divider. A private helper picks the
 * centered content in a fixed order. A non-blank remote logo URL comes first, then a painter logo
 * tinted to the theme, and otherwise a text title whose case, style and color depend on
 * isSectionHeader. The navigation icon and actions lambdas go to the app bar unchanged. The
 * previews render each variant in light and dark themes.
 */
package it.rcs.corriere.core.designsystem.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.editorialSectionTitle
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.navigationTitle

import java.util.Locale

/**
 * Top bar con contenuto centrato tra i lati della barra.
 *
 * [visible]: default true; se false la riga si collassa e sparisce con animazione.
 * [logoPainter]: in alternativa a [title], mostra un logo a metà barra.
 * [logoImageUrl]: URL remoto per il logo; ha priorità su [logoPainter] e [title] se non vuoto.
 * [isSectionHeader]: titolo in stile editoriale, non navigation title.
 * [showDivider]: divisore sotto la top bar, sopra i contenuti della pagina.
 */
@Composable
fun CorriereTopBar(
    title: String = "",
    modifier: Modifier = Modifier,
    /** Se valorizzato, mostra l’immagine remota al posto di [logoPainter] / [title]. */
    logoImageUrl: String? = null,
    logoPainter: Painter? = null,
    /** Accessibility / semantica del logo mostrato tramite [logoPainter]. */
    logoContentDescription: String? = null,
    visible: Boolean = true,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    showDivider: Boolean = true,
    titleMaxLines: Int = 1,
    titleOverflow: TextOverflow = TextOverflow.Ellipsis,
    isSectionHeader: Boolean = false,
) {
    // The outer Column stays composed even when visible is false. Its background and status-bar
    // padding remain, and only the bar and divider inside collapse.
    Column(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surface)
            .statusBarsPadding(),
    ) {
        // Enter pairs vertical expansion with a fade, and exit pairs vertical shrinking with a
        // fade. Height and opacity therefore animate together, and once hidden the bar and divider
        // take no height.
        AnimatedVisibility(
            visible = visible,
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut(),
        ) {
            // Stacks the app bar and divider as a single animated child, so they appear and
            // disappear together.
            Column(modifier = Modifier) {
                CenterAlignedTopAppBar(
                    title = {
                        CorriereTopBarTitleSlot(
                            title = title,
                            logoImageUrl = logoImageUrl,
                            logoPainter = logoPainter,
                            logoContentDescription = logoContentDescription,
                            titleMaxLines = titleMaxLines,
                            titleOverflow = titleOverflow,
                            isSectionHeader = isSectionHeader,
                        )
                    },
                    navigationIcon = navigationIcon,
                    actions = actions,
                    // Evita un secondo padding della status bar.
                    windowInsets = WindowInsets(0, 0, 0, 0),
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = MaterialTheme.colorScheme.surface,
                    ),
                )
                // The divider sits inside the animated block, so it hides with the bar instead of
                // staying visible on its own.
                if (showDivider) {
                    HorizontalDivider(
                        color = MaterialTheme.colorScheme.outlineVariant,
                    )
                }
            }
        }
    }
}

/**
 * Renders exactly one of three contents, chosen by the first matching branch of the when below.
 */
@Composable
private fun CorriereTopBarTitleSlot(
    title: String,
    logoImageUrl: String?,
    logoPainter: Painter?,
    logoContentDescription: String?,
    titleMaxLines: Int,
    titleOverflow: TextOverflow,
    isSectionHeader: Boolean,
) {
    when {
        // Uses isNullOrBlank, so an empty or whitespace-only URL such as "  " counts as absent. In
        // that case the painter or the title is used.
        !logoImageUrl.isNullOrBlank() -> {
            // The accessibility text comes from title when it is not blank; otherwise it is the
            // localized string resource. logoContentDescription is not read on this path. For
            // example, with the default title "" the resource string is used.
            CorriereAsyncImage(
                imageUrl = logoImageUrl,
                contentDescription = title
                    .takeIf { it.isNotBlank() }
                    ?: stringResource(R.string.corriere_topbar_logo_content_description),
                modifier = Modifier.heightIn(max = LOGO_IMAGE_MAX_HEIGHT),
                contentScale = ContentScale.Fit,
            )
        }
        // Reached only when the URL is null or blank. The painter then outranks title, so any
        // title passed alongside it is not shown.
        logoPainter != null -> {
            Image(
                painter = logoPainter,
                contentDescription = logoContentDescription,
                colorFilter = ColorFilter.tint(
                    MaterialTheme.colorScheme.onSurface,
                ),
            )
        }
        else -> {
            // Also reached with all defaults, which renders an empty title ("").
            Text(
                text = if (isSectionHeader) {
                    // Uppercasing with a fixed Italian locale gives the same result on every
                    // device locale, for example "Home" becomes "HOME".
                    title.uppercase(Locale.ITALIAN)
                } else {
                    title
                },
                style = if (isSectionHeader) {
                    MaterialTheme.typography.editorialSectionTitle
                } else {
                    MaterialTheme.typography.navigationTitle
                },
                color = if (isSectionHeader) {
                    MaterialTheme.extendedColors.colorSectionTitle
                } else {
                    // Unspecified lets the Text take its color from the style or the surrounding
                    // content color instead of forcing one here.
                    Color.Unspecified
                },
                maxLines = titleMaxLines,
                overflow = titleOverflow,
            )
        }
    }
}

/**
 * Caps the remote logo's height. With ContentScale.Fit the image shrinks to fit within 28dp while
 * keeping its aspect ratio.
 */
private val LOGO_IMAGE_MAX_HEIGHT = 28.dp

// region Previews

@Preview(name = "Title · light")
@Composable
private fun CorriereTopBarTitleLightPreview() {
    // Each variant is previewed in pairs, with darkTheme false and then true, to check colors in
    // both schemes.
    CorriereTheme(darkTheme = false) {
        CorriereTopBar(
            title = "Example Daily",
        )
    }
}

@Preview(name = "Title · dark")
@Composable
private fun CorriereTopBarTitleDarkPreview() {
    CorriereTheme(darkTheme = true) {
        CorriereTopBar(
            title = "Example Daily",
        )
    }
}

@Preview(name = "Section header · light")
@Composable
private fun CorriereTopBarSectionHeaderLightPreview() {
    CorriereTheme(darkTheme = false) {
        CorriereTopBar(
            isSectionHeader = true,
            title = "Home",
        )
    }
}

@Preview(name = "Section header · dark")
@Composable
private fun CorriereTopBarSectionHeaderDarkPreview() {
    CorriereTheme(darkTheme = true) {
        CorriereTopBar(
            isSectionHeader = true,
            title = "Home",
        )
    }
}

@Preview(name = "Logo painter · light")
@Composable
private fun CorriereTopBarLogoLightPreview() {
    // Supplies logoContentDescription, which only the painter branch reads.
    CorriereTheme(darkTheme = false) {
        CorriereTopBar(
            logoPainter = painterResource(R.drawable.corriere_ic_logo_header),
            logoContentDescription = "Example Daily",
        )
    }
}

@Preview(name = "Logo painter · dark")
@Composable
private fun CorriereTopBarLogoDarkPreview() {
    CorriereTheme(darkTheme = true) {
        CorriereTopBar(
            logoPainter = painterResource(R.drawable.corriere_ic_logo_header),
            logoContentDescription = "Example Daily",
        )
    }
}

@Preview(name = "Logo URL remoto · light")
@Composable
private fun CorriereTopBarRemoteLogoLightPreview() {
    // Passes no title, so the remote image falls back to the string resource for its content
    // description.
    CorriereTheme(darkTheme = false) {
        CorriereTopBar(
            logoImageUrl = "https://cdn.example/images/logo-header.png"
        )
    }
}

/**
 * Relies on the defaults titleMaxLines = 1 and TextOverflow.Ellipsis, so the long title is cut to
 * one line with an ellipsis.
 */
@Preview(name = "Titolo lungo · ellipsis")
@Composable
private fun CorriereTopBarLongTitleEllipsisPreview() {
    CorriereTheme(darkTheme = false) {
        CorriereTopBar(
            title = "Questo titolo è volutamente molto lungo per verificare " +
                "il taglio con ellissi quando non entra in una riga",
        )
    }
}

// endregion
