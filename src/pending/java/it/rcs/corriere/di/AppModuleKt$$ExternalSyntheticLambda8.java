/*
 * Exposes a static AppModuleKt method through Function2, handing it a Koin Scope and its
 * ParametersHolder.
 */
package it.rcs.corriere.di;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final /* synthetic */ class AppModuleKt$$ExternalSyntheticLambda8 implements Function2 {
    @Override
    public final /* synthetic */ Object invoke(Object scope, Object parameters) {
        // The casts enforce the argument types at run time, throwing ClassCastException when they
        // do not match.
        return AppModuleKt.$r8$lambda$VWCJPXt0E9Ss1rX0zyYGuCzS520((Scope) scope, (ParametersHolder) parameters);
    }
}
