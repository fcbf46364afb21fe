/*
 * Immutable holder for the text it was constructed with.
 */
package com.confiant.android.sdk

class TextValue(text: String) {
    val text: String = text
    
}
