/*
 * Renders the settings screen and connects SettingsViewModel to navigation callbacks and platform
 * actions. State is collected with lifecycle awareness and passed to SettingsContent, and every
 * user interaction goes back through viewModel.onEvent. The view model answers with one-off
 * effects, which a single long-lived collector maps to a navigation callback, the consent dialog,
 * an external browser intent or a support email. Screen logic stays in the view model; this layer
 * only carries out effects.
 */
package it.rcs.corriere.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import it.rcs.corriere.R
import it.rcs.corriere.common.email.launchSupportEmail
import it.rcs.corriere.core.common.consent.ConsentManager
import it.rcs.corriere.settings.support.SupportEmailBodyBuilder
import it.rcs.corriere.settings.support.SupportEmailInfo
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun SettingsScreen(
    onNavigateBack: () -> Unit,
    onNavigateToAuth: () -> Unit,
    onNavigateToPianoShowcase: () -> Unit = {},
    onNavigateToAccessInfo: (String) -> Unit = {},
    onNavigateToSubscriptionDetail: () -> Unit = {},
    onNavigateToDeleteAccount: () -> Unit = {},
    onNavigateToCustomizeTabs: () -> Unit = {},
    onNavigateToNotificationPreferences: () -> Unit = {},
    onNavigateToTextSizeSettings: () -> Unit = {},
    onNavigateToInternalWebView: (String) -> Unit = {},
    viewModel: SettingsViewModel = koinViewModel(),
    consentManager: ConsentManager = koinInject(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // A back press does not leave the screen directly. The view model receives BackClicked, and
    // the screen only closes if it emits NavigateBack.
    BackHandler { viewModel.onEvent(SettingsEvent.BackClicked) }

    // The Unit key makes LoadItems fire once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onEvent(SettingsEvent.LoadItems)
    }

    // Keyed on the view model instance, so effect collection restarts only if a different instance
    // is supplied.
    LaunchedEffect(viewModel) {
        viewModel.effect.collect { effect ->
            when (effect) {
                is SettingsEffect.NavigateBack -> onNavigateBack()
                is SettingsEffect.NavigateToAuth -> onNavigateToAuth()
                is SettingsEffect.NavigateToPianoShowcase -> onNavigateToPianoShowcase()
                is SettingsEffect.NavigateToAccessInfo -> onNavigateToAccessInfo(effect.title)
                is SettingsEffect.NavigateToSubscriptionDetail -> onNavigateToSubscriptionDetail()
                is SettingsEffect.NavigateToDeleteAccount -> onNavigateToDeleteAccount()
                is SettingsEffect.NavigateToCustomizeTabs -> onNavigateToCustomizeTabs()
                is SettingsEffect.NavigateToNotificationPreferences -> onNavigateToNotificationPreferences()
                is SettingsEffect.NavigateToTextSizeSettings -> onNavigateToTextSizeSettings()
                is SettingsEffect.ShowPrivacyPreferences -> {
                    // The consent dialog needs a FragmentActivity. If the context is some other
                    // type, the effect is dropped silently. return@collect exits only this
                    // effect's handling, so collection goes on.
                    val activity = context as? FragmentActivity ?: return@collect
                    consentManager.showPrivacyPreferences(activity) {}
                }
                is SettingsEffect.OpenExternalUrl -> {
                    val uri = Uri.parse(effect.url)
                    // Only http and https URLs are opened. Other schemes, or a null scheme from a
                    // relative string, are ignored without feedback.
                    if (uri.scheme == "https" || uri.scheme == "http") {
                        try {
                            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                        } catch (e: ActivityNotFoundException) {
                            // When no app can handle the intent, the error is only logged and the
                            // user sees nothing.
                            Log.e("SettingsScreen", e.message.toString())
                        }
                    }
                }
                is SettingsEffect.OpenNielsenOptOut -> onNavigateToInternalWebView(effect.url)
                is SettingsEffect.SendSupportEmail -> context.sendSupportEmail(effect.info)
            }
        }
    }

    SettingsContent(
        state = state,
        onEvent = viewModel::onEvent,
    )
}

/**
 * The subject comes from resources and the body from SupportEmailBodyBuilder. The trailing lambda
 * shows a short "no email app" toast whenever launchSupportEmail invokes it.
 */
private fun Context.sendSupportEmail(info: SupportEmailInfo) {
    val subject = getString(R.string.settings_support_email_subject)
    launchSupportEmail(
        context = this,
        subject = subject,
        body = SupportEmailBodyBuilder.build(info),
    ) {
        Toast.makeText(
            this,
            getString(R.string.settings_support_no_email_app),
            Toast.LENGTH_SHORT,
        ).show()
    }
}
