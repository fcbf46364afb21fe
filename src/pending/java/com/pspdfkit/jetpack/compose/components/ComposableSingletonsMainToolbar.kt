/*
 * Holds composable lambdas as fields of a single object, so each lambda is built once and shared.
 * Three have empty bodies and draw nothing. One draws the pspdf__ic_more drawable.
 */
package com.pspdfkit.jetpack.compose.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.pspdfkit.R
import com.pspdfkit.compose.theme.UiTheme

internal object ComposableSingletonsMainToolbar {
    val lambda1975440612: @Composable RowScope.(tint: Color) -> Unit = {

    }

    val lambda981522192: @Composable (color : Color) -> Unit = {

    }

    /**
     * Takes no color parameter, so the tint always comes from the theme's main toolbar text color.
     * The null content description leaves the icon without a spoken label.
     */
    val lambda495448268: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.pspdf__ic_more),
            contentDescription = null,
            tint = UiTheme.colors.mainToolbar.textColor
        )
    }

    val lambda1560984759: @Composable ColumnScope.(tint: Color) -> Unit = {

    }
}
