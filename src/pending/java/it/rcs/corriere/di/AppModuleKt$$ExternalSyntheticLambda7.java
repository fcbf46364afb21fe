/*
 * Turns one static AppModuleKt method into a Function2 value accepting a Koin Scope and a
 * ParametersHolder.
 */
package it.rcs.corriere.di;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final /* synthetic */ class AppModuleKt$$ExternalSyntheticLambda7 implements Function2 {
    @Override
    public final /* synthetic */ Object invoke(Object scope, Object parameters) {
        // Holding no state, this class depends entirely on the target method for its behaviour and
        // result.
        return AppModuleKt.$r8$lambda$Dxe_taWEujNXkWC45oG6fpaBZwU((Scope) scope, (ParametersHolder) parameters);
    }
}
