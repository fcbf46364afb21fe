// Stand-in for LiveRamp ATS SDK: not served on Maven Central;
// debug logging.
package com.liveramp.ats.util

import android.util.Log

fun logD(message: String) {
    Log.d("LRAts", message)
}
