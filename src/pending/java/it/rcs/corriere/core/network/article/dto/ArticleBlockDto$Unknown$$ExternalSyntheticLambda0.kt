/*
 * Wraps the Unknown `_childSerializers$_anonymous_` call as a no-argument function that returns
 * its result as Any?.
 */
package it.rcs.corriere.core.network.article.dto

public class `ArticleBlockDto$Unknown$$ExternalSyntheticLambda0` : Function0<Any?> {
    override fun invoke(): Any? {
        return ArticleBlockDto.Unknown.`_childSerializers$_anonymous_`()
    }
}
