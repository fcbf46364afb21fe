/*
 * Holds two composable lambdas, each rendering AudioBodyPlaceholder with a fixed label; as object
 * vals, each is created once and reused.
 */
package it.rcs.corriere.feature.audio.ui

import androidx.compose.runtime.Composable

/** Contenuti di anteprima per AudioBodyPlaceholder. */
object ComposableSingletonsAudioBodyPlaceholder {
  internal val lambdaDaily: @Composable () -> Unit = {
    AudioBodyPlaceholder("Daily")
  }

  internal val lambdaGeopolitica: @Composable () -> Unit = {
    AudioBodyPlaceholder("Geopolitica")
  }
}
