/*
 * A FrameLayout base whose four setters take nullable strings and do nothing, so a subclass
 * overrides only the ones for the fields it shows.
 */
package it.rcs.libraries.rcsrecommendation.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class RecommendedItemView : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    /**
     * The value may be null, so any override has to handle a missing value.
     */
    open fun setHeader(header: String?) {

    }

    open fun setAuthorSignature(authorSignature: String?) {

    }

    open fun setArticleTitle(articleTitle: String?) {

    }

    open fun setArticleImageUrl(articleImageUrl: String?) {

    }
}
