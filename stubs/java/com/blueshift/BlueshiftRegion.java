// Stand-in for the Blueshift Android SDK (the public part the tree lacks): not served on Maven Central;
// the data-centre region named in the SDK configuration.
package com.blueshift;

public enum BlueshiftRegion {
    US,
    EU
}
