// Stand-in for Airship (Urban Airship) SDK: not served on Maven Central;
// a custom event (name, value, properties); track() hands it to Analytics, which sends nothing.
package com.urbanairship.analytics;

import com.urbanairship.UAirship;

import java.util.HashMap;
import java.util.Map;

public class CustomEvent {
    private final String eventName;
    private final String eventValue;
    private final Map<String, Object> properties;

    private CustomEvent(Builder builder) {
        this.eventName = builder.eventName;
        this.eventValue = builder.eventValue;
        this.properties = new HashMap<>(builder.properties);
    }

    public static Builder newBuilder(String eventName) {
        return new Builder(eventName);
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventValue() {
        return eventValue;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public CustomEvent track() {
        UAirship.shared().getAnalytics().addEvent(this);
        return this;
    }

    public static class Builder {
        private final String eventName;
        private String eventValue;
        private final Map<String, Object> properties = new HashMap<>();

        public Builder(String eventName) {
            this.eventName = eventName;
        }

        /**
         * The value stays a plain string here; Airship's builder parses a string value into a
         * number, and its getEventValue returns a BigDecimal.
         */
        public Builder setEventValue(String value) {
            this.eventValue = value;
            return this;
        }

        public Builder addProperty(String name, String value) {
            properties.put(name, value);
            return this;
        }

        public Builder addProperty(String name, boolean value) {
            properties.put(name, value);
            return this;
        }

        public CustomEvent build() {
            return new CustomEvent(this);
        }
    }
}
