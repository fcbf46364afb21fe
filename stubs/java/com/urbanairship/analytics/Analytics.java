// Stand-in for Airship (Urban Airship) SDK: not served on Maven Central;
// analytics; screens are not sent anywhere.
package com.urbanairship.analytics;

public class Analytics {
    public void trackScreen(String screen) {
    }

    public void addEvent(CustomEvent event) {
    }
}
