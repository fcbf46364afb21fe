// Stand-in for Piano Composer SDK (io.piano.android:composer): not served on Maven Central;
// base type of an event's data.
package io.piano.android.composer.model.events

abstract class EventType
