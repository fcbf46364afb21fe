// Stand-in for the Confiant ad-quality SDK (core types the tree lacks): not served on Maven Central;
// the SDK's success-or-failure result.
package com.confiant.android.sdk

sealed class Result<out TypeValue, out TypeError> {
    class Success<out TypeValue>(val value: TypeValue) : Result<TypeValue, Nothing>()

    class Failure<out TypeError>(val error: TypeError) : Result<Nothing, TypeError>()
}
