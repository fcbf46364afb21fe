// Stand-in for Share-em (com.esmaeel.shareitlib): not served on Maven Central (JitPack only);
// opens the system share sheet with the item's text (the image is passed as its URL in the text
// only when there is no text).
package com.esmaeel.shareitlib

import android.content.Context
import android.content.Intent

class Share private constructor(private val context: Context) {

    fun item(
        sharableItem: SharableItem,
        startCallback: () -> Unit = {},
        resultCallback: (isShared: Boolean?, errorMessage: String?) -> Unit = { _, _ -> },
    ) {
        startCallback()
        try {
            val text = sharableItem.url.ifEmpty { sharableItem.imageUrl }
            val send = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, text)
            }
            val chooser = Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(chooser)
            resultCallback(true, null)
        } catch (e: Exception) {
            resultCallback(false, e.message)
        }
    }

    companion object {
        @JvmStatic
        fun with(context: Context): Share = Share(context)
    }
}
