package it.rcs.corriere.core.designsystem.components.audio.sticky

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereCircularIconButton
import it.rcs.corriere.core.designsystem.atoms.CorriereMarqueeText
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.motion.rememberReducedMotionEnabled
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.featureCardTitle

@Preview(name = "StickyPodcastMiniPlayer short title light", showBackground = true)
@Composable
private fun StickyPodcastMiniPlayerShortLightPreview() {
    CorriereTheme(darkTheme = false) {
        // Fully qualified because an unqualified call would resolve to this file's private
        // function of the same name and recurse forever. The preview package supplies the sample
        // content.
        it.rcs.corriere.core.designsystem.components.audio.sticky.preview.StickyPodcastMiniPlayerShortLightPreview()
    }
}

@Preview(name = "StickyPodcastMiniPlayer long title dark", showBackground = true)
@Composable
private fun StickyPodcastMiniPlayerLongDarkPreview() {
    CorriereTheme(darkTheme = true) {
        it.rcs.corriere.core.designsystem.components.audio.sticky.preview.StickyPodcastMiniPlayerLongDarkPreview()
    }
}

@Preview(name = "StickyPodcastMiniPlayer reduced motion", showBackground = true)
@Composable
private fun StickyPodcastMiniPlayerReducedMotionPreview() {
    CorriereTheme(darkTheme = false) {
        it.rcs.corriere.core.designsystem.components.audio.sticky.preview.StickyPodcastMiniPlayerReducedMotionPreview()
    }
}
