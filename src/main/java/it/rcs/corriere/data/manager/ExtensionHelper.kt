/*
 * Lazily created, process-wide singleton that builds the DFP JSON URL by filling a fixed template
 * with the "prod" segment.
 */
package it.rcs.corriere.data.manager

class ExtensionHelper {
    val dfpDebugUrl: String
        get() = String.format("https://www.news-publisher.example/AppNews/and/%s/adv/v1/dfp.json", "prod")

    companion object {
        const val TAG = "ExtensionHelper"

        @Volatile
        private var INSTANCE: ExtensionHelper? = null

        // Double-checked locking: the volatile read skips the lock once the instance exists, and
        // the second check inside synchronized stops two threads from each creating an instance.
        fun get(): ExtensionHelper {
            val instance = INSTANCE
            if (instance == null) {
                synchronized(this) {
                    if (INSTANCE == null) {
                        INSTANCE = ExtensionHelper()
                    }
                    return INSTANCE!!
                }
            }
            return instance
        }
    }
}
