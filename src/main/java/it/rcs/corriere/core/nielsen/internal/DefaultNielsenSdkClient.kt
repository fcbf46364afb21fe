package it.rcs.corriere.core.nielsen.internal

import android.app.Application
import android.util.Log
import com.nielsen.app.sdk.AppSdk
import com.nielsen.app.sdk.IAppNotifier
import org.json.JSONObject

/**
 * [NielsenSdkClient] backed by one [AppSdk] instance for the whole process, created with the
 * [Application] context. Before [initialize], or when the SDK rejects the app info, metadata is
 * dropped and there is no opt-out URL.
 */
internal class DefaultNielsenSdkClient(
    private val application: Application,
) : NielsenSdkClient {

    @Volatile
    private var appSdk: AppSdk? = null

    private val notifier = IAppNotifier { timestamp, code, description ->
        Log.d(TAG, "Nielsen event code=$code at=$timestamp: $description")
    }

    override fun initialize(appInfo: Map<String, String>) {
        synchronized(this) {
            if (appSdk != null) return
            val sdk = AppSdk(application, JSONObject(appInfo), notifier)
            if (sdk.isValid()) {
                appSdk = sdk
            } else {
                Log.w(TAG, "Nielsen AppSdk rejected the app info")
            }
        }
    }

    override fun loadMetadata(metadata: Map<String, String>) {
        appSdk?.loadMetadata(JSONObject(metadata))
    }

    override fun optOutUrl(): String? = appSdk?.userOptOutURLString()

    private companion object {
        const val TAG = "NielsenSdkClient"
    }
}
