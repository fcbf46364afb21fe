/*
 * Adapts the generic Function0 interface to a no-argument static method of
 * ComposableSingletons$CorriereAlertDialogKt and returns that method's result unchanged.
 */
package it.rcs.corriere.core.designsystem.components;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class ComposableSingletons$CorriereAlertDialogKt$$ExternalSyntheticLambda12 implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ComposableSingletons$CorriereAlertDialogKt.$r8$lambda$1eBwH_HgXZ_MVs_wGpSNebj0xcc();
    }
}
