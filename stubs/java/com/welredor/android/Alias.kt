// Stand-in for the Welredor Android SDK public API (com.welredor.android, which the tree lacks): not served on Maven Central;
// an identity alias (tag and id).
package com.welredor.android

data class Alias(val tag: String, val identity: String) {
    companion object {
        @JvmStatic
        fun create(tag: String, identity: String): Alias = Alias(tag, identity)
    }
}
