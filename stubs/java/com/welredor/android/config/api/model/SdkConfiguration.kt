// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// the SDK configuration fields the event sync reads.
package com.welredor.android.config.api.model

data class SdkConfiguration(
    val eventsCacheSizeLimit: Int = 500,
    val syncEventsWaitInSeconds: Long = 0,
)
