/*
 * Draws an accent rule made of stacked full-width bars in a Compose Column. The bar count comes
 * from LINE_COUNT, while the gap, corner radius and default thickness come from
 * DoubleFilettoDefaults. The colour defaults to the theme's accent.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Filetto doppio: due linee a tutta larghezza, alte [thickness], separate da
 * [DoubleFilettoDefaults.Gap], con angoli arrotondati e tinta accent del DS.
 */
@Composable
fun CorriereDoubleFilettoAccent(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.extendedColors.colorAccent,
    thickness: Dp = DoubleFilettoDefaults.Thickness,
) {
    // A single shape is created here and shared by every bar, so all bars get the same corner
    // radius.
    val shape = RoundedCornerShape(DoubleFilettoDefaults.CornerRadius)
    // spacedBy adds the gap only between bars, so the total height is LINE_COUNT × thickness +
    // (LINE_COUNT − 1) × Gap. With 2 bars that is 2 × thickness + Gap.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(DoubleFilettoDefaults.Gap),
    ) {
        repeat(LINE_COUNT) {
            // The clip comes before the background so the fill follows the rounded shape; in the
            // opposite order the fill would be a plain rectangle.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(thickness)
                    .clip(shape)
                    .background(color),
            )
        }
    }
}

/**
 * Number of bars drawn; a value of 3 would give three bars with two gaps.
 */
private const val LINE_COUNT = 2
