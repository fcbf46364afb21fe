// Stand-in for Piano Composer SDK (io.piano.android:composer): not served on Maven Central;
// marks the end of an experience's execution.
package io.piano.android.composer.model.events

class ExperienceExecute : EventType() {
    override fun toString(): String = "ExperienceExecute"
}
