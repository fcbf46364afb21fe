// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// the alias-properties request and response bodies.
package com.welredor.android.identify.api.model

data class SetPropertiesBody(val properties: Map<String, Any>)

data class SetPropertiesResponse(val id: String?)
