/*
 * Downloads an SRT subtitle file on the IO dispatcher and rewrites it as WebVTT text. It returns
 * null if fetching or converting throws.
 */
package com.dailymotion.vvstory.util

import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object SrtToVtt {

    suspend fun convert(srtUrl: String): String? = withContext(Dispatchers.IO) {
        try {
            val srtContent = URL(srtUrl).readText(Charsets.UTF_8)
            var vtt = "WEBVTT\n\n"
            vtt += srtContent.replace(Regex("\\{\\\\([ibu])\\}"), "</$1>")
            vtt = vtt.replace(Regex("\\{\\\\([ibu])1\\}"), "<$1>")
            vtt = vtt.replace(Regex("\\{([ibu])\\}"), "<$1>")
            vtt = vtt.replace(Regex("\\{/([ibu])\\}"), "</$1>")
            // Changes the SRT comma millisecond separator to a dot, so 00:01:02,500 becomes
            // 00:01:02.500.
            vtt = vtt.replace(Regex("(\\d\\d:\\d\\d:\\d\\d),(\\d\\d\\d)"), "$1.$2")
            "$vtt\n\n"
        } catch (e: Exception) {
            null
        }
    }
}
