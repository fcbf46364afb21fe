/*
 * Holds two composable lambdas, each rendering LocationPermissionPage with empty callbacks for
 * both of its arguments.
 */
package it.rcs.corriere.userlocal.permission

import androidx.compose.runtime.Composable

internal object ComposableSingletonsLocationPermissionPage {
    internal val `lambda-204124712`: @Composable (() -> Unit) = {
        LocationPermissionPage({}, {})
    }

    internal val `lambda--829776440`: @Composable (() -> Unit) = {
        LocationPermissionPage({}, {})
    }
}
