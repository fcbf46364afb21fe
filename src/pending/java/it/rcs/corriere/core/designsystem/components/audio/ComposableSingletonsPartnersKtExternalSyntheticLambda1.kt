/*
 * Acts as a two-argument function object that forwards its Composer and changed Int to a second
 * lambda in `ComposableSingletons$PartnersKt`.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer

public class `ComposableSingletons$PartnersKt$$ExternalSyntheticLambda1` : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    `ComposableSingletons$PartnersKt`.`lambda_1399333637$lambda$0`(composer, changed)
  }
}
