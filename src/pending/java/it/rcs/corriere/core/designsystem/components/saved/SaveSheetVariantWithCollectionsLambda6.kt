/*
 * Adapts lambda6Content into a lazy-list item function object that receives the item scope,
 * Composer and changed flags.
 */
package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class SaveSheetVariantWithCollectionsLambda6: Function3<LazyItemScope, Composer, Int, Unit> {
  /**
   * All three arguments are forwarded unchanged and in the same order.
   */
  override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int): Unit = lambda6Content(itemScope, composer,
      changed)
}
