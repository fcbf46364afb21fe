package com.ue.projects.framework.uemenu.conectivity

/**
 * Tells the menu which mobile services the device has, to pick the store links of menu entries.
 */
interface MobileServiceInterface {
    fun isGoogleServices(): Boolean
    fun isHuaweiServices(): Boolean
}
