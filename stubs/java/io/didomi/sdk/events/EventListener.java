// Stand-in for the Didomi consent SDK: not served on Maven Central;
// listener of the consent notice and preferences events, every method a no-op by default.
// An interface (the Compose app writes "object : EventListener {"); the older
// utils/DidomiUtils.kt writes "object : EventListener()" and needs the "()" dropped.
package io.didomi.sdk.events;

public interface EventListener {
    default void noticeClickAgree(NoticeClickAgreeEvent event) {
    }

    default void noticeClickDisagree(NoticeClickDisagreeEvent event) {
    }

    default void noticeClickMoreInfo(NoticeClickMoreInfoEvent event) {
    }

    default void preferencesClickAgreeToAll(PreferencesClickAgreeToAllEvent event) {
    }

    default void preferencesClickDisagreeToAll(PreferencesClickDisagreeToAllEvent event) {
    }

    default void preferencesClickSaveChoices(PreferencesClickSaveChoicesEvent event) {
    }
}
