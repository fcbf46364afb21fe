package it.rcs.corriere.utils.widgets

import android.content.Context
import android.util.AttributeSet

/**
 * The image of a highlighted (header) list item; a [PortadillaImageView] sized by its layout.
 */
class PortadillaHighlightImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PortadillaImageView(context, attrs, defStyleAttr)
