// Stand-in for Piano Composer SDK (io.piano.android:composer): not served on Maven Central;
// response variables set by an experience.
package io.piano.android.composer.model.events

class SetResponseVariable(
    val responseVariables: Map<String, Any?>,
) : EventType() {
    override fun toString(): String = "SetResponseVariable(responseVariables=$responseVariables)"
}
