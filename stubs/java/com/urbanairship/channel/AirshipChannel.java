// Stand-in for Airship (Urban Airship) SDK: not served on Maven Central;
// the device channel: its tags and attributes, edited through editors and kept in memory.
package com.urbanairship.channel;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class AirshipChannel {
    private final Set<String> tags = new LinkedHashSet<>();
    private final Map<String, Object> attributes = new HashMap<>();

    public TagEditor editTags() {
        return new TagEditor(this);
    }

    public AttributeEditor editAttributes() {
        return new AttributeEditor(this);
    }

    public synchronized Set<String> getTags() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(tags));
    }

    public synchronized Map<String, Object> getAttributes() {
        return Collections.unmodifiableMap(new HashMap<>(attributes));
    }

    synchronized void applyTags(Set<String> added, Set<String> removed) {
        tags.removeAll(removed);
        tags.addAll(added);
    }

    synchronized void applyAttributes(Map<String, Object> set, Set<String> removed) {
        for (String key : removed) {
            attributes.remove(key);
        }
        attributes.putAll(set);
    }
}
