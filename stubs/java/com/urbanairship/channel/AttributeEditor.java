// Stand-in for Airship (Urban Airship) SDK: not served on Maven Central;
// collects attribute changes and applies them to the channel.
package com.urbanairship.channel;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class AttributeEditor {
    private final AirshipChannel channel;
    private final Map<String, Object> set = new HashMap<>();
    private final Set<String> removed = new LinkedHashSet<>();

    AttributeEditor(AirshipChannel channel) {
        this.channel = channel;
    }

    private AttributeEditor put(String key, Object value) {
        removed.remove(key);
        set.put(key, value);
        return this;
    }

    public AttributeEditor setAttribute(String key, String value) {
        return put(key, value);
    }

    public AttributeEditor setAttribute(String key, int value) {
        return put(key, value);
    }

    public AttributeEditor setAttribute(String key, long value) {
        return put(key, value);
    }

    public AttributeEditor setAttribute(String key, float value) {
        return put(key, value);
    }

    public AttributeEditor setAttribute(String key, double value) {
        return put(key, value);
    }

    public AttributeEditor setAttribute(String key, Date value) {
        return put(key, value);
    }

    public AttributeEditor removeAttribute(String key) {
        set.remove(key);
        removed.add(key);
        return this;
    }

    /**
     * Changes only reach the channel's in-memory map; Airship's apply also queues them for upload
     * to its servers.
     */
    public void apply() {
        channel.applyAttributes(set, removed);
    }
}
