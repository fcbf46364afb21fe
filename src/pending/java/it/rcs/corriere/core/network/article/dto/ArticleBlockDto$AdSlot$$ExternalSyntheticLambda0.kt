/*
 * Wraps the AdSlot `_childSerializers$_anonymous_` call as a no-argument function that returns its
 * result as Any?.
 */
package it.rcs.corriere.core.network.article.dto

public class `ArticleBlockDto$AdSlot$$ExternalSyntheticLambda0` : Function0<Any?> {
    override fun invoke(): Any? {
        return ArticleBlockDto.AdSlot.`_childSerializers$_anonymous_`()
    }
}
