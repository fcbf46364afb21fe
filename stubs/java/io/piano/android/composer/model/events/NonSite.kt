// Stand-in for Piano Composer SDK (io.piano.android:composer): not served on Maven Central;
// a non-site action event.
package io.piano.android.composer.model.events

class NonSite : EventType() {
    override fun toString(): String = "NonSite"
}
