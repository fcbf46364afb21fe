// Stand-in for Prebid Mobile SDK: not served on Maven Central;
// OpenRTB signal values.
package org.prebid.mobile;

/**
 * Wraps fixed OpenRTB API framework numbers, 1 to 7, each read back by getValue.
 */
public class Signals {
    public static class Api {
        public static final Api VPAID_1 = new Api(1);
        public static final Api VPAID_2 = new Api(2);
        public static final Api MRAID_1 = new Api(3);
        public static final Api ORMMA = new Api(4);
        public static final Api MRAID_2 = new Api(5);
        public static final Api MRAID_3 = new Api(6);
        public static final Api OMID_1 = new Api(7);

        private final int value;

        public Api(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
