// Stand-in for the Didomi consent SDK: not served on Maven Central;
// an event passed to EventListener.
package io.didomi.sdk.events;

public class NoticeClickAgreeEvent {
}
