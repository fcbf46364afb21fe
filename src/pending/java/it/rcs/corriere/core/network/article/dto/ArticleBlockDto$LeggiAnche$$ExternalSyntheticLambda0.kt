/*
 * Wraps the LeggiAnche `_childSerializers$_anonymous_` call as a no-argument function whose invoke
 * returns that result as Any?.
 */
package it.rcs.corriere.core.network.article.dto

public class `ArticleBlockDto$LeggiAnche$$ExternalSyntheticLambda0` : Function0<Any?> {
    override fun invoke(): Any? {
        return ArticleBlockDto.LeggiAnche.`_childSerializers$_anonymous_`()
    }
}
