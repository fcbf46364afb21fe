// Stand-in for the Lorvemex ad-quality SDK (core types the tree lacks): not served on Maven Central;
// the callback a result is delivered to.
package com.lorvemex.android.sdk

fun interface Completion<in TypeResult> {
    fun done(result: TypeResult)
}
