/*
 * Wraps one static AppModuleKt method in a Function2 taking a Koin Scope first and a
 * ParametersHolder second.
 */
package it.rcs.corriere.di;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final /* synthetic */ class AppModuleKt$$ExternalSyntheticLambda6 implements Function2 {
    @Override
    public final /* synthetic */ Object invoke(Object scope, Object parameters) {
        // Each call performs both casts and then returns the target method's result without
        // changing it.
        return AppModuleKt.$r8$lambda$EcDRrh8UAhezPqdKy8G1Ddgal1A((Scope) scope, (ParametersHolder) parameters);
    }
}
