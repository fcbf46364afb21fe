/*
 * Fills a LazyListScope by handing the captured items and click callback to dwcItemsList, with the
 * Boolean argument fixed to true.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.lazy.LazyListScope

// '(LazyListScope) -> Unit' Function lambda expression
internal class dwcSectionLambda11(
    private val items: List<Any?>,
    private val onClick: (Any?) -> Unit,
) : Function1<LazyListScope, Unit> {
    override operator fun invoke(scope: LazyListScope) {
        dwcItemsList(scope, items, true, onClick)
    }
}
