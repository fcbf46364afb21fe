/*
 * Holds four composable lambdas, each rendering ArticleDataroomHeader with a fixed
 * ArticleDataroomKind. The lambdas are built once in static fields when the class loads, and the
 * rest of the module reads them through the getters. Each lambda body follows the same pattern:
 * record source information, decide whether to run or skip, optionally bracket the call with trace
 * events, then draw the header. The four variants are the plain dataroom (twice), a series lesson
 * with a brand name, and a series lesson without one.
 */
package it.rcs.corriere.feature.articledetail.dataroom;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import it.rcs.corriere.core.domain.article.model.ArticleDataroomKind;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Lambda composable singole delle anteprime di ArticleDataroomHeader. */
public final class ComposableSingletons$ArticleDataroomHeaderKt {
    /**
     * Single shared instance through which callers reach the getters, since the lambda fields
     * themselves are static and private.
     */
    public static final ComposableSingletons$ArticleDataroomHeaderKt INSTANCE = new ComposableSingletons$ArticleDataroomHeaderKt();
    /**
     * Each lambda is created once, with its number as the key, and wraps one of the static methods
     * below. That number reappears in that method's traceEventStart call, so the two must stay
     * equal.
     */
    private static Function2<Composer, Integer, Unit> lambda$1589768924 = (Function2) ComposableLambdaKt.composableLambdaInstance(1589768924,
            false,
            (Function2<Composer, Integer, Unit>) ComposableSingletons$ArticleDataroomHeaderKt::dataroomPreview);
    private static Function2<Composer, Integer, Unit> lambda$871635459 = (Function2) ComposableLambdaKt.composableLambdaInstance(871635459,
            false,
            (Function2<Composer, Integer, Unit>) ComposableSingletons$ArticleDataroomHeaderKt::seriesLessonWithBrandPreview);
    private static Function2<Composer, Integer, Unit> _lambda$_1103156918 = (Function2) ComposableLambdaKt.composableLambdaInstance(-1103156918,
            false,
            (Function2<Composer, Integer, Unit>) ComposableSingletons$ArticleDataroomHeaderKt::seriesLessonWithoutBrandPreview);
    private static Function2<Composer, Integer, Unit> lambda$1326528653 = (Function2) ComposableLambdaKt.composableLambdaInstance(1326528653,
            false,
            (Function2<Composer, Integer, Unit>) ComposableSingletons$ArticleDataroomHeaderKt::secondDataroomPreview);

    static final Unit dataroomPreview(Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C107@4810L58:ArticleDataroomHeader.kt#ew63so");
        // The body runs unless the low two bits of changed equal 2. For example, changed = 6 gives
        // 6 & 3 = 2, so the composer may skip. changed = 1 gives 1 & 3 = 1, so the body runs. The
        // value changed & 1 is also passed in.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Tracing is bracketed symmetrically: traceEventEnd is called only under the same
            // check, so a start is never left without its end.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1589768924, changed, -1,
                        "it.rcs.corriere.feature.articledetail.dataroom.ComposableSingletons$ArticleDataroomHeaderKt.lambda$1589768924.<anonymous> (ArticleDataroomHeader.kt:107)");
            }
            // Renders the plain dataroom variant, which carries no name. The second argument is
            // passed as null.
            ArticleDataroomHeaderKt.ArticleDataroomHeader((ArticleDataroomKind) ArticleDataroomKind.Dataroom.INSTANCE,
                    null, composer, 0, 2);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // On the skip path the composer jumps past this group, so the previously emitted
            // header stays as it was.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    static final Unit seriesLessonWithBrandPreview(Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C115@5078L133:ArticleDataroomHeader.kt#ew63so");
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(871635459, changed, -1,
                        "it.rcs.corriere.feature.articledetail.dataroom.ComposableSingletons$ArticleDataroomHeaderKt.lambda$871635459.<anonymous> (ArticleDataroomHeader.kt:115)");
            }
            // Series lesson with both values set, so the header has a display name available
            // alongside the id.
            ArticleDataroomHeaderKt.ArticleDataroomHeader((ArticleDataroomKind) new ArticleDataroomKind.SeriesLesson("scienze",
                    "Scienze"), null, composer, 0, 2);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    static final Unit seriesLessonWithoutBrandPreview(Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C125@5425L128:ArticleDataroomHeader.kt#ew63so");
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1103156918, changed, -1,
                        "it.rcs.corriere.feature.articledetail.dataroom.ComposableSingletons$ArticleDataroomHeaderKt.lambda$-1103156918.<anonymous> (ArticleDataroomHeader.kt:125)");
            }
            // Same lesson id as the branded preview, but with a null second value. This exercises
            // the header's path when no name is available.
            ArticleDataroomHeaderKt.ArticleDataroomHeader((ArticleDataroomKind) new ArticleDataroomKind.SeriesLesson("scienze",
                    null), null, composer, 0, 2);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    static final Unit secondDataroomPreview(Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C135@5741L58:ArticleDataroomHeader.kt#ew63so");
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1326528653, changed, -1,
                        "it.rcs.corriere.feature.articledetail.dataroom.ComposableSingletons$ArticleDataroomHeaderKt.lambda$1326528653.<anonymous> (ArticleDataroomHeader.kt:135)");
            }
            // Identical call to dataroomPreview, distinguished only by its own key and source
            // information.
            ArticleDataroomHeaderKt.ArticleDataroomHeader((ArticleDataroomKind) ArticleDataroomKind.Dataroom.INSTANCE,
                    null, composer, 0, 2);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Each getter returns the lambda built at class load. Repeated calls therefore hand back the
     * same object rather than a new composable.
     */
    public final Function2<Composer, Integer, Unit> getLambda$_1103156918$article_detail() {
        return _lambda$_1103156918;
    }

    public final Function2<Composer, Integer, Unit> getLambda$1326528653$article_detail() {
        return lambda$1326528653;
    }

    public final Function2<Composer, Integer, Unit> getLambda$1589768924$article_detail() {
        return lambda$1589768924;
    }

    public final Function2<Composer, Integer, Unit> getLambda$871635459$article_detail() {
        return lambda$871635459;
    }
}
