/*
 * Wraps assembled script text, keeping it typed apart from raw string slices.
 */
package com.confiant.android.sdk

internal class CompiledScript(
    val text: String,
)
