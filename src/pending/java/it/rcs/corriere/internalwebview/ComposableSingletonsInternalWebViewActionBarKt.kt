/*
 * Holds composable lambdas as singleton fields. One draws a share icon with a localized
 * description. The other two render the action bar with no-op callbacks, one with sharing enabled
 * and one without.
 */
package it.rcs.corriere.internalwebview

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import it.rcs.corriere.R

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsInternalWebViewActionBarKt {
    @JvmField
    val lambda1269931434: @Composable (() -> Unit)? =
        @Composable {
            // The description comes from string resources, so screen readers announce the
            // localized share label.
            Icon(
                imageVector = Icons.Filled.Share,
                contentDescription = stringResource(R.string.internal_webview_share_content_description),
            )
        }

    @JvmField
    val lambda195712268: @Composable (() -> Unit)? =
        @Composable {
            InternalWebViewActionBar(canShare = true, onShare = {}, onClose = {})
        }

    @JvmField
    val lambda1599412689: @Composable (() -> Unit)? =
        @Composable { InternalWebViewActionBar(canShare = false, onShare = {}, onClose = {}) }
}
