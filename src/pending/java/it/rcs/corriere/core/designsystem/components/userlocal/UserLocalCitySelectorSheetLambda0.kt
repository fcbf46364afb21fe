/*
 * Wraps a four-argument function so each lazy list item call passes its scope, index, Composer and
 * changed bitmask unchanged into ComposableSingletons$UserLocalCitySelectorSheetKt.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class UserLocalCitySelectorSheetLambda0 : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, index: Int, composer: Composer, changed: Int) { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`lambda__1118847580$lambda$0`(item, index, composer, changed) }
}
