package com.lorvemex.android.sdk

class TextValue(text: String) {
    val text: String = text
    
}
