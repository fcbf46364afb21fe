/*
 * Reads a typed Serializable from a Bundle, using the class-checked overload on Android 13 and
 * newer and a safe cast before that, so a type mismatch gives null.
 */
package it.rcs.corriere.utils

import android.os.Build
import android.os.Bundle
import java.io.Serializable

inline fun <reified T : Serializable> Bundle.customGetSerializable(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this.getSerializable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        this.getSerializable(key) as? T
    }
}
