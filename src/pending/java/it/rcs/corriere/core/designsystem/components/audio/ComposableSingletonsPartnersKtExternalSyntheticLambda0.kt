/*
 * Acts as a two-argument function object that forwards the Composer and changed Int unchanged to
 * one lambda in `ComposableSingletons$PartnersKt`.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer

public class `ComposableSingletons$PartnersKt$$ExternalSyntheticLambda0` : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    `ComposableSingletons$PartnersKt`.`lambda_1434381397$lambda$0`(composer, changed)
  }
}
