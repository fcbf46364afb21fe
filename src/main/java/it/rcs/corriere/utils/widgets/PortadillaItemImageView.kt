package it.rcs.corriere.utils.widgets

import android.content.Context
import android.util.AttributeSet

/**
 * The thumbnail of a list item; a [PortadillaImageView] sized by its layout.
 */
class PortadillaItemImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PortadillaImageView(context, attrs, defStyleAttr)
