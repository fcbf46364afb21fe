/*
 * Invokes content1469656434 with the given Composer and changed flags, returning its result.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.runtime.Composer

class AuthorToggleRowLambda0 : Function2<Composer, Int, Unit> {
  override operator fun invoke(composer: Composer, changed: Int) = content1469656434(composer, changed)
}
