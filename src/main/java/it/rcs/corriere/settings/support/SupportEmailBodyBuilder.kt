package it.rcs.corriere.settings.support

/**
 * Builds the support e-mail body.
 *
 * Body structure (order matters, separators are `Label: Value` with a single space):
 *
 * ```
 * Code: <deviceId>
 * RUNA: <runaUserId or "No Login">
 * OS Version: <sdkInt> (<osVersion>)
 * Device Type: <deviceModel>
 * App Version: <appName> <appVersionName>(<appVersionCode>)
 * Push Notification State: On | Off
 * Push Notification Token: <token or "No Push Notification Token">
 * ```
 *
 * The body is plain text; every line, the last one included, ends with `\n`.
 */
public object SupportEmailBodyBuilder {

    private const val NO_LOGIN: String = "No Login"
    private const val NO_PUSH_TOKEN: String = "No Push Notification Token"
    private const val STATE_ON: String = "On"
    private const val STATE_OFF: String = "Off"

    /**
     * Builds the prefilled body for [info].
     */
    public fun build(info: SupportEmailInfo): String = buildString {
        appendLine("Code: ${info.deviceId}")
        // ifBlank also treats a whitespace-only id as missing and writes the placeholder.
        appendLine("RUNA: ${info.runaUserId.ifBlank { NO_LOGIN }}")
        appendLine("OS Version: ${info.sdkInt} (${info.osVersion})")
        appendLine("Device Type: ${info.deviceModel}")
        appendLine("App Version: ${info.appName} ${info.appVersionName}(${info.appVersionCode})")
        appendLine("Push Notification State: ${info.pnState.toStateLabel()}")
        // A blank or whitespace-only token is replaced, so this line always has a value after the
        // label.
        appendLine("Push Notification Token: ${info.fcmToken.ifBlank { NO_PUSH_TOKEN }}")
    }

    private fun Boolean.toStateLabel(): String = if (this) STATE_ON else STATE_OFF
}
