/*
 * Declares a one-way conversion from an input to its representation.
 */
package com.confiant.android.sdk

internal interface Encoder2<TypeInput, TypeRepresentation> {
    fun encode(from: TypeInput): TypeRepresentation
}
