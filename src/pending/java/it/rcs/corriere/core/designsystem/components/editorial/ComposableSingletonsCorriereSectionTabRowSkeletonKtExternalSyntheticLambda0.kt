/*
 * Forwards an untyped two-argument call to lambda_1515600300$lambda$0, casting its arguments to
 * Composer and Int first.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class `ComposableSingletons$CorriereSectionTabRowSkeletonKt$$ExternalSyntheticLambda0` : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? =
        `ComposableSingletons$CorriereSectionTabRowSkeletonKt`.`lambda_1515600300$lambda$0`(composer as Composer, changed as Int)
}
