/*
 * Holds two composable lambdas as singleton fields. One is empty, and the other draws the
 * auto-mirrored back arrow icon with a localized content description.
 */
package it.rcs.corriere.internalwebview

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import it.rcs.corriere.R

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsInternalWebViewScreenKt {
    @JvmField
    val lambda1597400174: @Composable (() -> Unit)? =
        @Composable {}

    @JvmField
    val lambda285840114: @Composable (() -> Unit)? =
        @Composable {
            // The auto-mirrored icon flips direction in right-to-left layouts.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(R.string.internal_webview_back_content_description),
            )
        }
}
