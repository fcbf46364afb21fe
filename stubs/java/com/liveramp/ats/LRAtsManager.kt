// Stand-in for LiveRamp ATS SDK: not served on Maven Central;
// the ATS service can't be reached here, so initialization
// reports failure and no envelope is ever produced.
package com.liveramp.ats

import com.liveramp.ats.callbacks.LRCompletionHandlerCallback
import com.liveramp.ats.callbacks.LREnvelopeCallback
import com.liveramp.ats.model.LRAtsConfiguration
import com.liveramp.ats.model.LREmailIdentifier

object LRAtsManager {
    private var configuration: LRAtsConfiguration? = null

    fun initialize(configuration: LRAtsConfiguration, callback: LRCompletionHandlerCallback) {
        this.configuration = configuration
        callback.invoke(false, LRError("LiveRamp ATS service not reachable (stand-in)"))
    }

    fun getEnvelope(identifier: LREmailIdentifier, callback: LREnvelopeCallback) {
        callback.invoke(null, LRError("No envelope available (stand-in)"))
    }

    fun resetSdk() {
        configuration = null
    }
}
