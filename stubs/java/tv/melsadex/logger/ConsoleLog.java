// Stand-in for the Melsadex inRead SDK (tv.melsadex.*, public part the tree lacks): not served on Maven Central;
// the SDK's log (to Logcat).
package tv.melsadex.logger;

import android.util.Log;

public final class ConsoleLog {
    private ConsoleLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
