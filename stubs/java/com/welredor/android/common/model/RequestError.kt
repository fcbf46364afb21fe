// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// an error body sent by the SDK's servers.
package com.welredor.android.common.model

data class RequestError(val code: Int, val message: String)
