/*
 * Callback interface that reports one flag saying whether the icon should be shaded.
 */
package it.rcs.corriere.views.detail.listener

interface OnTopicCheckedListener {
    fun onChangeIcon(isShadedIcon: Boolean)
}
