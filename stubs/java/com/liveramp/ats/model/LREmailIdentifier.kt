// Stand-in for LiveRamp ATS SDK: not served on Maven Central;
// an e-mail identifier to envelope.
package com.liveramp.ats.model

class LREmailIdentifier(val email: String)
