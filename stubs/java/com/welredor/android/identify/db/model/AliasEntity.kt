// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// a stored alias and its properties.
package com.welredor.android.identify.db.model

data class AliasEntity(
    val tag: String,
    val welredorId: String,
    val properties: Map<String, Any>,
    val published: Boolean,
)
