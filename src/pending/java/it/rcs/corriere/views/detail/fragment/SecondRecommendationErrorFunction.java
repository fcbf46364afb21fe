/*
 * Another recommendation-error callback with no state: it casts the argument to
 * RecommendationEngineError and returns the result of a static handler other than the one
 * RecommendationErrorFunction uses.
 */
package it.rcs.corriere.views.detail.fragment;

import it.rcs.libraries.rcsrecommendation.entities.error.RecommendationEngineError;

import kotlin.jvm.functions.Function1;

public final class SecondRecommendationErrorFunction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return NoticiaDetailFragment._lambda$getRecommendationView$14((RecommendationEngineError) obj);
    }
}
