/*
 * Holds three sample lambdas that each render CityListItem with a fixed city name and a follow
 * callback that does nothing; two samples show a followed city and one shows an unfollowed one.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.runtime.Composable

/**
 * Preview content for [CityListItem], one sample city per lambda.
 */
object `ComposableSingletons$CityListItemKt` {
    internal val `lambda$_784579753`: @Composable () -> Unit = {
        CityListItem(name = "Roma", isFollowing = true, onFollowClick = {})
    }

    /**
     * This is the only sample with isFollowing set to false, so the unfollowed state is shown next
     * to the two followed ones.
     */
    internal val `lambda$758519774`: @Composable () -> Unit = {
        CityListItem(name = "Milano", isFollowing = false, onFollowClick = {})
    }

    internal val `lambda$_1635121409`: @Composable () -> Unit = {
        CityListItem(name = "Torino", isFollowing = true, onFollowClick = {})
    }
}
