// Stand-in for Share-em (com.esmaeel.shareitlib): not served on Maven Central (JitPack only);
// what to share: a text/URL, an image URL, and whether the item is a file URI.
package com.esmaeel.shareitlib

data class SharableItem(
    val url: String = "",
    val imageUrl: String = "",
    val fileUri: Boolean = false,
)
