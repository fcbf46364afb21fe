package it.rcs.corriere.core.data.subscription.provider

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.UUID

/**
 * Stable identifier of this installation, used as the anonymous subscriber id (xrId / guid).
 *
 * It is the platform's `ANDROID_ID`; when the platform has none, a random UUID is generated once
 * and kept in private preferences so every later read returns the same value.
 */
class DeviceIdProvider(private val context: Context) {

    @Volatile
    private var cachedDeviceId: String? = null

    /** Same value as [getDeviceId]. */
    @get:JvmName("deviceId")
    val deviceId: String
        get() = getDeviceId()

    fun getDeviceId(): String {
        cachedDeviceId?.let { return it }
        return synchronized(this) {
            cachedDeviceId ?: resolve().also { cachedDeviceId = it }
        }
    }

    @SuppressLint("HardwareIds")
    private fun resolve(): String {
        val androidId = runCatching {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }.getOrNull()
        if (!androidId.isNullOrBlank()) return androidId
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.getString(KEY_DEVICE_ID, null)?.takeIf { it.isNotBlank() }?.let { return it }
        val generated = UUID.randomUUID().toString()
        prefs.edit().putString(KEY_DEVICE_ID, generated).apply()
        return generated
    }

    private companion object {
        const val PREFS_NAME = "device_id_prefs"
        const val KEY_DEVICE_ID = "device_id"
    }
}
