// Stand-in for the Confiant ad-quality SDK (core types the tree lacks): not served on Maven Central;
// the coding-map encoder type (turns a model into its JSON value).
package com.confiant.android.sdk

interface CodingMap {
    interface Encoder {
        fun convert(data: Any): Any
    }
}
