package it.rcs.corriere.feature.home.util

import android.util.Log

import it.rcs.corriere.core.domain.feed.ActionType
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget

/**
 * Centralized naming + fallback-warning rules for feed navigation telemetry.
 *
 * Pure object, no Android dependency beyond [android.util.Log]. It only classifies
 * targets and formats log lines; it never navigates.
 */
internal object FeedNavigationLogger {

    /**
     * Shared prefix for both related-item log methods, so their lines can be filtered together.
     */
    private const val RELATED_EVENT = "OnRelatedClicked"
    /**
     * Placeholder shown when there is no action kind, so every line still carries a kind field.
     */
    private const val NO_ACTION = "NONE"

    /**
     * Logs the [target] resolved for a tap on [item]. Degraded fallback targets (see
     * [isFallbackTarget]) are logged at warning level, everything else at debug level.
     */
    fun logResolvedTarget(
        tag: String,
        eventName: String,
        entryId: String,
        item: FeedItem,
        target: ArticleNavigationTarget,
    ) {
        val kind = item.feedAction?.kind?.name ?: NO_ACTION
        val name = targetName(target)
        // Each tap logs exactly one line: a fallback warns and returns before the debug line.
        if (isFallbackTarget(item, target)) {
            Log.w(
                tag,
                "$eventName entryId=$entryId -- $kind action degraded to $name" +
                    " (missing URL on the expected channel)"
            )
            return
        }
        Log.d(tag, "$eventName entryId=$entryId -- target=$name, kind=$kind")
    }

    /**
     * Logs the outcome of a tap on a related item: no target (the tap is ignored), a target
     * reached by falling back to the related URLs, or a target produced by the action itself.
     */
    fun logRelatedTarget(
        tag: String,
        parentEntryId: String,
        relatedId: String,
        actionKind: ActionType?,
        navigation: RelatedNavigation,
    ) {
        val kind = actionKind?.name ?: NO_ACTION
        val prefix = "$RELATED_EVENT parent=$parentEntryId related=$relatedId action=$kind"
        // Copied to a local so the compiler treats it as non-null after the check below.
        val target = navigation.target
        // A missing target is reported as an ignored tap before the fallback flag is read, so
        // isActionFallback never matters without a target.
        if (target == null) {
            Log.w(tag, "$prefix -- no navigable URL, ignoring tap")
            return
        }
        if (navigation.isActionFallback) {
            Log.w(
                tag,
                "$prefix -- action yielded no destination, fell back to the related URLs: target=" +
                    targetName(target)
            )
            return
        }
        Log.d(tag, "$prefix -- target=${targetName(target)}")
    }

    /** Logs a tap on a related item that could not be found. */
    fun logRelatedNotFound(tag: String, parentEntryId: String, relatedId: String) {
        Log.w(tag, "$RELATED_EVENT parent=$parentEntryId related=$relatedId -- not found, ignoring")
    }

    /** Human-readable, stable name for each [ArticleNavigationTarget] subclass, for logs. */
    private fun targetName(target: ArticleNavigationTarget): String = when (target) {
        is ArticleNavigationTarget.Native -> "Native"
        is ArticleNavigationTarget.SectionFeed -> "SectionFeed"
        is ArticleNavigationTarget.InternalWebView -> "InternalWebView"
        is ArticleNavigationTarget.ExternalBrowser -> "ExternalBrowser"
        is ArticleNavigationTarget.AnchorScroll -> "AnchorScroll"
        is ArticleNavigationTarget.Giochi -> "Giochi"
        is ArticleNavigationTarget.AudioLeaf -> "AudioLeaf"
    }

    /**
     * Whether [target] is a degraded fallback for [item]'s declared action channel,
     * rather than the normal/primary target for it. Items without a declared action
     * never count as a fallback.
     */
    fun isFallbackTarget(item: FeedItem, target: ArticleNavigationTarget): Boolean {
        // With no declared action, nothing counts as degraded, so such taps are logged at debug
        // level with kind NONE.
        val declaredKind = item.feedAction?.kind ?: return false
        // The `when` is an expression over the enum with no else branch, so adding an ActionType
        // stops compilation here until its fallback rule is chosen.
        return when (declaredKind) {
            // NATIVE/NATIVE_PAGE declare an in-app article route; landing on
            // InternalWebView means it was degraded to a webview.
            ActionType.NATIVE, ActionType.NATIVE_PAGE ->
                target is ArticleNavigationTarget.InternalWebView
            // NATIVE_FEED landing on the native feed is a degradation.
            ActionType.NATIVE_FEED -> target is ArticleNavigationTarget.Native
            // These channels have no secondary fallback target.
            ActionType.WEBVIEW, ActionType.EXTERNAL, ActionType.PODCAST -> false
        }
    }

}
