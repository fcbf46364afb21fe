/*
 * Draws a 112 dp bell image with a small badge showing the literal text "1" on top of it. An outer
 * Box sized to the icon holds both the image and the badge Box. Compose draws later children over
 * earlier ones, so the badge appears above the bell.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.labelLargeFixed
import it.rcs.corriere.core.designsystem.theme.textscale.style

private val IconSize = 112.dp
private val BadgeSize = 22.dp
/**
 * The offsets are measured from the icon's top-left corner. With a 22 dp badge, it covers 58.5 to
 * 80.5 dp across and 21 to 43 dp down inside the 112 dp icon.
 */
private val BadgeOffsetX = 58.5.dp
private val BadgeOffsetY = 21.dp

@Composable
fun NotificationBellIllustration(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.size(IconSize),
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_notification_bell),
            contentDescription = null,
            modifier = Modifier.size(IconSize),
        )

        Box(
            modifier = Modifier
                .offset(x = BadgeOffsetX, y = BadgeOffsetY)
                .size(BadgeSize),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "1",
                style = CorriereTextTokens.labelLargeFixed.style().copy(
                    fontWeight = FontWeight.Bold,
                ),
                color = Color.White,
            )
        }
    }
}
