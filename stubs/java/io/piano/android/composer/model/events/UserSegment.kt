// Stand-in for Piano Composer SDK (io.piano.android:composer): not served on Maven Central;
// the user's segment state.
package io.piano.android.composer.model.events

class UserSegment(
    val state: Boolean,
) : EventType() {
    override fun toString(): String = "UserSegment(state=$state)"
}
