package it.rcs.corriere.core.common.webview.params

/** Keys and default values used when injecting query parameters into navigation URLs. */
internal object QueryParam {
    const val APP_NAME = "app_name"
    const val APP_NAME_VALUE = "corriere"

    const val OS = "os"
    const val OS_VALUE = "android"

    const val APP_V2 = "app_v2"
    const val APP_V2_VALUE = "true"

    const val DIDOMI_NOTICE_ENABLE = "didomiConfig.notice.enable"
    const val DIDOMI_NOTICE_ENABLE_VALUE = "false"

    const val SECTION_HOME = "section_home"
    const val SECTION_HOME_VALUE = "true"
}
