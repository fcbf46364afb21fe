// Stand-in for LiveRamp ATS SDK: not served on Maven Central;
// callback of LRAtsManager.getEnvelope.
package com.liveramp.ats.callbacks

import com.liveramp.ats.LRError
import com.liveramp.ats.model.Envelope

fun interface LREnvelopeCallback {
    fun invoke(envelope: Envelope?, error: LRError?)
}
