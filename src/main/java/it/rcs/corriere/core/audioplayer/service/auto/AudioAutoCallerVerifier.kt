package it.rcs.corriere.core.audioplayer.service.auto

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.os.Process

/**
 * Android Auto companion package.
 */
const val ANDROID_AUTO_PACKAGE_NAME = "com.google.android.projection.gearhead"

/**
 * On-device check that the controller calling into this service is a known Android Auto caller.
 *
 * Both the caller and the host app must have a readable signature; then the caller is accepted if
 * its uid is the system uid, its signature matches the host app's own, or its package is
 * [ANDROID_AUTO_PACKAGE_NAME]. Any failure yields `false`.
 */
internal fun isKnownAndroidAutoCaller(context: Context, callingPackage: String, callingUid: Int): Boolean = try {
    val packageManager = context.packageManager
    val callerSignature = packageManager.firstSignatureOf(callingPackage)
    // The host signature is read only when the caller has one. With no caller signature, the check
    // fails whatever the uid or package.
    val hostSignature = callerSignature?.let { packageManager.firstSignatureOf(context.packageName) }
    // Only the first signer of each package is compared.
    callerSignature != null && hostSignature != null &&
        (callingUid == Process.SYSTEM_UID || callerSignature == hostSignature || callingPackage == ANDROID_AUTO_PACKAGE_NAME)
} catch (_: Throwable) {
    false
}

/**
 * First signature of [packageName], read from the package info (`SigningInfo` on API >= 28,
 * the deprecated `GET_SIGNATURES` path below).
 */
@Suppress("DEPRECATION")
private fun PackageManager.firstSignatureOf(packageName: String): Signature? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
    // A null signingInfo or an empty signer array gives a null signature, which rejects the
    // caller.
    getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
        .signingInfo?.apkContentsSigners?.firstOrNull()
} else {
    getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        .signatures?.firstOrNull()
}
