/*
 * Adapts the generic Function2 interface to the static method lambda_1083863345$lambda$0 of
 * ComposableSingletons$CorriereAlertDialogKt.
 */
package it.rcs.corriere.core.designsystem.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final /* synthetic */ class ComposableSingletons$CorriereAlertDialogKt$$ExternalSyntheticLambda6 implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Needs a Composer and a non-null Integer; any other arguments throw during the casts,
        // before the call.
        return ComposableSingletons$CorriereAlertDialogKt.lambda_1083863345$lambda$0((Composer) obj, ((Integer) obj2).intValue());
    }
}
