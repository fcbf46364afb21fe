// Stand-in for Adobe Experience Platform Mobile SDK: not served on Maven Central;
// an XDM event for Edge.
package com.adobe.marketing.mobile;

import java.util.HashMap;
import java.util.Map;

public final class ExperienceEvent {
    private final Map<String, Object> xdmSchema;

    private ExperienceEvent(Map<String, Object> xdmSchema) {
        this.xdmSchema = xdmSchema;
    }

    public Map<String, Object> getXdmSchema() {
        return xdmSchema;
    }

    public static class Builder {
        private Map<String, Object> xdmSchema = new HashMap<>();

        public Builder setXdmSchema(Map<String, Object> schema) {
            xdmSchema = schema == null ? new HashMap<String, Object>() : new HashMap<>(schema);
            return this;
        }

        public ExperienceEvent build() {
            return new ExperienceEvent(xdmSchema);
        }
    }
}
