/*
 * Holds three composable lambdas, each calling UserLocalSectionHeader with a city name and an
 * empty callback; as object vals, each is created once and reused.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

import androidx.compose.runtime.Composable

internal object ComposableSingletons_UserLocalSectionHeaderKt {
    internal val `lambda$195687100`: @Composable () -> Unit = {
        UserLocalSectionHeader("Roma", {})
    }
    internal val `lambda$-278860547`: @Composable () -> Unit = {
        UserLocalSectionHeader("Milano", {})
    }
    /**
     * Like the Milano lambda above, but it also passes false as a third argument.
     */
    internal val `lambda$-1226705222`: @Composable () -> Unit = {
        UserLocalSectionHeader("Milano", {}, false)
    }
}
