/*
 * Adapts lambda7Content into a lazy-list item function object that receives the item scope,
 * Composer and changed flags.
 */
package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class SaveSheetVariantWithCollectionsLambda7: Function3<LazyItemScope, Composer, Int, Unit> {
  /**
   * All three arguments are forwarded unchanged and in the same order.
   */
  override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int): Unit = lambda7Content(itemScope, composer,
      changed)
}
