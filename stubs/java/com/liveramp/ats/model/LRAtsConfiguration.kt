// Stand-in for LiveRamp ATS SDK: not served on Maven Central;
// the SDK settings.
package com.liveramp.ats.model

class LRAtsConfiguration(
    val appId: String,
    val country: String,
    val isTestMode: Boolean,
    val logToFileEnabled: Boolean,
)
