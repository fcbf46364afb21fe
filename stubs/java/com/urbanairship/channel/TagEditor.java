// Stand-in for Airship (Urban Airship) SDK: not served on Maven Central;
// collects tag changes and applies them to the channel.
package com.urbanairship.channel;

import java.util.LinkedHashSet;
import java.util.Set;

public class TagEditor {
    private final AirshipChannel channel;
    private final Set<String> added = new LinkedHashSet<>();
    private final Set<String> removed = new LinkedHashSet<>();

    TagEditor(AirshipChannel channel) {
        this.channel = channel;
    }

    public TagEditor addTag(String tag) {
        removed.remove(tag);
        added.add(tag);
        return this;
    }

    public TagEditor addTags(Set<String> tags) {
        for (String tag : tags) {
            addTag(tag);
        }
        return this;
    }

    public TagEditor removeTag(String tag) {
        added.remove(tag);
        removed.add(tag);
        return this;
    }

    public TagEditor removeTags(Set<String> tags) {
        for (String tag : tags) {
            removeTag(tag);
        }
        return this;
    }

    /**
     * Only changes the tags kept in memory here, whereas Airship's own editor also saves the
     * change and uploads it to the channel.
     */
    public void apply() {
        channel.applyTags(added, removed);
    }
}
