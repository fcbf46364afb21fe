/*
 * Casts a recommendation-engine error and hands it to a static NoticiaDetailFragment handler,
 * returning that handler's result. It holds no state, so one instance can serve any caller.
 */
package it.rcs.corriere.views.detail.fragment;

import it.rcs.libraries.rcsrecommendation.entities.error.RecommendationEngineError;

import kotlin.jvm.functions.Function1;

public final class RecommendationErrorFunction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return NoticiaDetailFragment._lambda$getRecommendationView$12((RecommendationEngineError) obj);
    }
}
