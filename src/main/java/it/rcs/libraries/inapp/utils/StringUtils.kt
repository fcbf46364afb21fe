package it.rcs.libraries.inapp.utils

import androidx.core.text.HtmlCompat

class StringUtils {

    companion object {
        fun decodeHTMLEntities(string: String): String {
            // toString discards the styling spans from fromHtml, leaving plain text for the tag
            // strip.
            val text =  HtmlCompat.fromHtml(string, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
            // Strip any tags still left after decoding the entities
            return text.replace(Regex("\\<[^>]*>"), "")
        }
    }
}
