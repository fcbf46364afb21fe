/*
 * Keeps one shared PaywallManager that creates a CorrierePaywall lazily and caches it.
 * initPaywallClient and client build the paywall only while none is cached, and client also
 * returns it.
 */
package it.rcs.corriere.platform.manager

import android.content.Context
import it.rcs.corriere.utils.piano.CorrierePaywall

class PaywallManager {

    private var paywallInstance: CorrierePaywall? = null

    companion object {
        @Volatile
        private var INSTANCE: PaywallManager? = null
        fun getInstance(): PaywallManager {
            // The unlocked read covers the usual case. The second read inside synchronized stops
            // two threads from each creating a manager.
            return INSTANCE ?: synchronized(this) {
                val instance = INSTANCE ?: PaywallManager()
                INSTANCE = instance
                instance

            }
        }

        const val TAG = "PaywallManager"

    }

    fun initPaywallClient(context: Context) {
        paywallInstance ?: run {
            initPaywall(context)
        }
    }

    fun client(context: Context): CorrierePaywall {
        return paywallInstance ?: run {
            initPaywall(context)
        }
    }

    private fun initPaywall(context: Context): CorrierePaywall {
        val instance = CorrierePaywall.newInstance(context, true)
        paywallInstance = instance
        return instance
    }
}
