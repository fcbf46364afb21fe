// Stand-in for Salesforce Audience Studio (Krux) SDK: not served on Maven Central;
// receives the user's segments.
package com.krux.androidsdk.aggregator;

public interface KruxSegments {
    void getSegments(String segments);
}
