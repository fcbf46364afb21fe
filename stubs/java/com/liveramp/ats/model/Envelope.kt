// Stand-in for LiveRamp ATS SDK: not served on Maven Central;
// an identity envelope and its direct segments.
package com.liveramp.ats.model

class Envelope(
    val envelope: String? = null,
    val atsDirectSegments: List<String>? = null,
)
