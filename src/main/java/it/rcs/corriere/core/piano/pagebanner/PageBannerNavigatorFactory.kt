package it.rcs.corriere.core.piano.pagebanner

import androidx.compose.runtime.Composable

/**
 * Factory per il [PageBannerNavigator].
 */
interface PageBannerNavigatorFactory {
    /** Costruisce un'istanza di navigator nel contesto composable corrente. */
    @Composable
    fun create(): PageBannerNavigator
}
