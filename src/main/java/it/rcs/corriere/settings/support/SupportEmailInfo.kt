package it.rcs.corriere.settings.support

/**
 * Bundle of diagnostic fields written into the support e-mail body.
 *
 * @property deviceId Per-install device identifier.
 * @property runaUserId Current RUNA user id; when blank the body builder writes `"No Login"`.
 * @property sdkInt Numeric OS API level.
 * @property osVersion Human-readable OS version.
 * @property deviceModel Device model name.
 * @property appName Application name.
 * @property appVersionName Application version name.
 * @property appVersionCode Application version code, as a string.
 * @property pnState Whether push notifications are enabled.
 * @property fcmState Push notification status flag.
 * @property fcmToken Push notification token; when blank the body builder writes
 *   `"No Push Notification Token"`.
 */
public data class SupportEmailInfo(
    val deviceId: String,
    val runaUserId: String,
    val sdkInt: Int,
    val osVersion: String,
    val deviceModel: String,
    val appName: String,
    val appVersionName: String,
    val appVersionCode: String,
    val pnState: Boolean,
    val fcmState: Boolean,
    val fcmToken: String,
)
