// Stand-in for the Nutrient (PSPDFKit) Android SDK (Compose document views part the tree lacks): not served on Maven Central;
// the state of a document shown by the Compose document views, its managers and listener types.
package com.pspdfkit.jetpack.compose.interactors

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.Fragment
import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.listeners.DocumentListener

abstract class DocumentState(val context: Context, val configuration: PdfActivityConfiguration) {
    abstract val state: MutableState<Fragment.SavedState?>
    abstract val arguments: Bundle
    abstract val title: String

    var documentConnection: Any? = null
    var customPdfActions: Any? = null
    val menuVisible = mutableStateOf(false)
    val documentLoaded = mutableStateOf(false)

    fun setDocumentConnection(fragment: Fragment) {
        documentConnection = fragment
    }

    fun setCustomPdfActions(fragment: Fragment) {
        customPdfActions = fragment
    }

    fun onMenuVisibleCallback(visible: Boolean) {
        menuVisible.value = visible
    }

    fun onDocumentLoadedCallback() {
        documentLoaded.value = true
    }

    fun onDispose() {
        documentConnection = null
        customPdfActions = null
    }
}

private class UriDocumentState(
    context: Context,
    val documentUri: Uri,
    configuration: PdfActivityConfiguration,
    override val state: MutableState<Fragment.SavedState?>,
) : DocumentState(context, configuration) {
    override val arguments: Bundle
        get() = Bundle().apply {
            putParcelable("Nutri.DocumentUri", documentUri)
            putParcelable("Nutri.Configuration", configuration)
        }

    override val title: String
        get() = documentUri.lastPathSegment ?: ""
}

@Composable
fun rememberDocumentState(documentUri: Uri): DocumentState {
    val context = LocalContext.current
    return remember(documentUri) {
        UriDocumentState(context, documentUri, PdfActivityConfiguration.Builder(context).build(), mutableStateOf(null))
    }
}

@Composable
fun rememberImageDocumentState(imageUri: Uri, configuration: PdfActivityConfiguration): DocumentState {
    val context = LocalContext.current
    return remember(imageUri, configuration) {
        ImageDocumentStateWithUri(context, imageUri, configuration, mutableStateOf(null))
    }
}

interface AnnotationListener

interface UiListener

interface FormListener

interface InstantListener

open class DocumentManager(
    val documentListener: DocumentListener = object : DocumentListener {},
    val annotationListener: AnnotationListener = object : AnnotationListener {},
    val uiListener: UiListener = object : UiListener {},
    val formListener: FormListener = object : FormListener {},
)

class InstantDocumentManager(
    val instantListener: InstantListener = object : InstantListener {},
) : DocumentManager()

fun getDefaultDocumentManager(): DocumentManager = DocumentManager()

fun getDefaultInstantDocumentManager(): InstantDocumentManager = InstantDocumentManager()
