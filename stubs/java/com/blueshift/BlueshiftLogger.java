// Stand-in for the Blueshift Android SDK (the public part the tree lacks): not served on Maven Central;
// the SDK log level switch (nothing is logged).
package com.blueshift;

public class BlueshiftLogger {
    public static final int VERBOSE = 2;

    public static void setLogLevel(int logLevel) {
    }
}
