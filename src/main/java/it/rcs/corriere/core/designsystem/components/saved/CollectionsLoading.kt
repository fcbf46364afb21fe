/*
 * Shows a centred circular progress indicator as a full-width lazy-list item with 18dp vertical
 * padding. The LazyItemScope receiver is needed because animateItem can only be used inside an
 * item of a lazy list.
 */
package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.CollectionsLoading() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .animateItem()
            .padding(vertical = 18.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}
