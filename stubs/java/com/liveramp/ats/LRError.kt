// Stand-in for LiveRamp ATS SDK: not served on Maven Central;
// an error with a message.
package com.liveramp.ats

class LRError(val message: String?)
