// Stand-in for Airship (Urban Airship) SDK: not served on Maven Central;
// holds the channel (tags and attributes kept in memory), the contact and analytics; nothing is
// sent, since the Airship servers can't be reached.
package com.urbanairship;

import com.urbanairship.analytics.Analytics;
import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.contact.Contact;

public class UAirship {
    private static final UAirship INSTANCE = new UAirship();

    private final AirshipChannel channel = new AirshipChannel();
    private final Contact contact = new Contact();
    private final Analytics analytics = new Analytics();
    private volatile boolean dataCollectionEnabled = true;

    public static UAirship shared() {
        return INSTANCE;
    }

    public AirshipChannel getChannel() {
        return channel;
    }

    public Contact getContact() {
        return contact;
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    public void setDataCollectionEnabled(boolean enabled) {
        dataCollectionEnabled = enabled;
    }

    public boolean isDataCollectionEnabled() {
        return dataCollectionEnabled;
    }
}
