// Stand-in for LiveRamp ATS SDK: not served on Maven Central;
// callback of LRAtsManager.initialize.
package com.liveramp.ats.callbacks

import com.liveramp.ats.LRError

fun interface LRCompletionHandlerCallback {
    fun invoke(success: Boolean, error: LRError?)
}
