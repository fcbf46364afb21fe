/*
 * Holds ready-made composable lambdas that render top bar variants with fixed sample content. Each
 * top bar lambda takes one of the icon button lambdas as its navigation slot. The variants are a
 * plain title, a magazine style with scroll behaviour, a drawable logo with or without a
 * navigation icon, a title with a logo loaded from a URL, and a long title cut to one line. Every
 * button's click handler does nothing.
 */
package it.rcs.corriere.core.designsystem.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereCircularIconButton
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Each property is built once when the object is first accessed, and the same lambda instance is
 * then returned on every read.
 */
internal object ComposableSingletonsCorriereTopBarKt {
    /**
     * This lambda emits nothing, so using it fills a composable slot with empty content.
     */
    val lambda864593863: @Composable () -> Unit = {}
    /**
     * This lambda has a RowScope receiver, so it fits row-shaped slots such as an action area, and
     * it places no children.
     */
    val lambda2024087895: @Composable RowScope.() -> Unit = {}
    /**
     * The button is padded by Spacing.base on the start, top and bottom edges but not the end
     * edge.
     */
    val lambda1274021827: @Composable () -> Unit = {
        CorriereCircularIconButton(
            onClick = {},
            painter = painterResource(R.drawable.ic_home),
            contentDescription = "Indietro",
            modifier = Modifier.padding(
                start = Spacing.base,
                top = Spacing.base,
                bottom = Spacing.base,
            ),
        )
    }
    /**
     * The bar gets only a title and this file's navigation button, so every other parameter of the
     * top bar keeps its default.
     */
    val lambda1445489321: @Composable () -> Unit = {
        CorriereTopBar(
            title = "Impostazioni",
            navigationIcon = lambda1274021827,
        )
    }
    val lambda493283759: @Composable () -> Unit = {
        CorriereCircularIconButton(
            onClick = {},
            painter = painterResource(R.drawable.ic_home),
            contentDescription = "Indietro",
            modifier = Modifier.padding(
                start = Spacing.base,
                top = Spacing.base,
                bottom = Spacing.base,
            ),
        )
    }
    /**
     * This lambda repeats the settings bar above but captures its own copy of the navigation
     * button.
     */
    val lambda1672652389: @Composable () -> Unit = {
        CorriereTopBar(
            title = "Impostazioni",
            navigationIcon = lambda493283759,
        )
    }
    val lambda600850743: @Composable () -> Unit = {
        CorriereCircularIconButton(
            onClick = {},
            painter = painterResource(R.drawable.ic_home),
            contentDescription = "Indietro",
            modifier = Modifier.padding(
                start = Spacing.base,
                top = Spacing.base,
                bottom = Spacing.base,
            ),
        )
    }
    /**
     * This variant turns on magazine styling and passes true for scrollBehavior, as a flag rather
     * than a behaviour object.
     */
    val lambda875923363: @Composable () -> Unit = {
        CorriereTopBar(
            title = "Economia",
            navigationIcon = lambda600850743,
            isMagazine = true,
            scrollBehavior = true,
        )
    }
    val lambda1368311319: @Composable () -> Unit = {
        CorriereCircularIconButton(
            onClick = {},
            painter = painterResource(R.drawable.ic_home),
            contentDescription = "Indietro",
            modifier = Modifier.padding(
                start = Spacing.base,
                top = Spacing.base,
                bottom = Spacing.base,
            ),
        )
    }
    /**
     * This lambda repeats the magazine variant above, paired with a separate button lambda.
     */
    val lambda1116667349: @Composable () -> Unit = {
        CorriereTopBar(
            title = "Economia",
            navigationIcon = lambda1368311319,
            isMagazine = true,
            scrollBehavior = true,
        )
    }
    val lambda884523468: @Composable () -> Unit = {
        CorriereCircularIconButton(
            onClick = {},
            painter = painterResource(R.drawable.ic_home),
            contentDescription = "Indietro",
            modifier = Modifier.padding(
                start = Spacing.base,
                top = Spacing.base,
                bottom = Spacing.base,
            ),
        )
    }
    /**
     * A drawable logo takes the place of a text title, and logoContentDescription supplies its
     * accessibility label.
     */
    val lambda1281412680: @Composable () -> Unit = {
        CorriereTopBar(
            navigationIcon = lambda884523468,
            logoPainter = painterResource(R.drawable.corriere_standard_logo),
            logoContentDescription = "Corriere della Sera",
        )
    }
    /**
     * No navigationIcon is passed here, so this bar shows the logo alone, with whatever default
     * the top bar uses for that slot.
     */
    val lambda1528812262: @Composable () -> Unit = {
        CorriereTopBar(
            logoPainter = painterResource(R.drawable.corriere_standard_logo),
            logoContentDescription = "Corriere della Sera",
        )
    }
    val lambda801509018: @Composable () -> Unit = {
        CorriereCircularIconButton(
            onClick = {},
            painter = painterResource(R.drawable.ic_home),
            contentDescription = "Indietro",
            modifier = Modifier.padding(
                start = Spacing.base,
                top = Spacing.base,
                bottom = Spacing.base,
            ),
        )
    }
    /**
     * The logo is given as a URL string instead of a painter, next to a text title and the back
     * button.
     */
    val lambda1567637422: @Composable () -> Unit = {
        CorriereTopBar(
            title = "Pianeta2030",
            navigationIcon = lambda801509018,
            logoUrl = "https://example.invalid/section_logo.png",
        )
    }
    val lambda1208761998: @Composable () -> Unit = {
        CorriereCircularIconButton(
            onClick = {},
            painter = painterResource(R.drawable.ic_home),
            contentDescription = "Indietro",
            modifier = Modifier.padding(
                start = Spacing.base,
                top = Spacing.base,
                bottom = Spacing.base,
            ),
        )
    }
    /**
     * With maxTitleLines set to 1 and Ellipsis overflow, any part of the long title that does not
     * fit on one line is cut off and ends in an ellipsis instead of wrapping.
     */
    val lambda601226630: @Composable () -> Unit = {
        CorriereTopBar(
            title = "Lorem ipsum dolor sit amet consectetur adipiscing elit sed do",
            navigationIcon = lambda1208761998,
            maxTitleLines = 1,
            titleOverflow = TextOverflow.Ellipsis,
        )
    }
}
