// Stand-in for the Confiant ad-quality SDK (core types the tree lacks): not served on Maven Central;
// the callback a result is delivered to.
package com.confiant.android.sdk

fun interface Completion<in TypeResult> {
    fun done(result: TypeResult)
}
