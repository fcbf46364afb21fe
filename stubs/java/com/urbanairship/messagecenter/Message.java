// Stand-in for Airship (Urban Airship) SDK: not served on Maven Central;
// a Message Center message (id, title, extras); delete() marks it deleted.
package com.urbanairship.messagecenter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Message {
    private final String messageId;
    private final String title;
    private final Map<String, String> extras;
    private boolean deleted;

    public Message(String messageId, String title, Map<String, String> extras) {
        this.messageId = messageId;
        this.title = title;
        this.extras = extras == null ? new HashMap<String, String>() : new HashMap<>(extras);
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public Map<String, String> getExtrasMap() {
        return Collections.unmodifiableMap(extras);
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void delete() {
        deleted = true;
    }
}
