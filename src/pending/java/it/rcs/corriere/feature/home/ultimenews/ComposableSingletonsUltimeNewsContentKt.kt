/*
 * Holds fixed composable lambdas for the Ultime News content: two ad-slot renderers that draw
 * nothing, and the notification-settings icon sized by
 * UltimeNewsNotificationSettingsButtonDefaults.
 */
package it.rcs.corriere.feature.home.ultimenews

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.domain.feed.model.FeedEntry

internal val ultimeNewsContentEmptyAdSlot: @Composable (FeedEntry.AdSlot) -> Unit = {
}

internal val ultimeNewsContentEmptyAdSlotSecondary: @Composable (FeedEntry.AdSlot) -> Unit = {
}

/**
 * The imported R is the design-system one, so the content description string uses the home
 * feature's R by its full name.
 */
internal val ultimeNewsNotificationSettingsIcon: @Composable () -> Unit = {
  Icon(painter = painterResource(R.drawable.ic_latest_news_settings), contentDescription =
      stringResource(it.rcs.corriere.feature.home.R.string.ultime_news_notification_settings_cd),
      modifier = Modifier.size(UltimeNewsNotificationSettingsButtonDefaults.size),
  tint = Color.Unspecified // No tint: the vector keeps its own colors.
  )
}
