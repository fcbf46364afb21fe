// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// an identified alias.
package com.welredor.android.identify.db.model

data class AliasInfo(val tag: String, val name: String)
