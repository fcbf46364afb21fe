package com.pspdfkit.jetpack.compose.views

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.compose.AndroidFragment
import androidx.fragment.compose.rememberFragmentState
import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.document.ImageDocumentLoader
import com.pspdfkit.internal.PdfFragment2
import com.pspdfkit.jetpack.compose.interactors.DocumentManager
import com.pspdfkit.jetpack.compose.interactors.DocumentState
import com.pspdfkit.jetpack.compose.interactors.getDefaultDocumentManager
import com.pspdfkit.jetpack.compose.interactors.rememberImageDocumentState

/**
 * Displays an image [PdfFragment2] for the given [imageUri].
 * For more information on how to create a [Uri] please see [Uri.fromFile]
 * &  [Uri.parse].
 *
 * @param imageUri The [Uri] of the image.
 * @param manager Instance of [DocumentManager] which takes care of the state of the views.
 * It defaults to [getDefaultDocumentManager], but you can provide a custom one.
 */
@Composable
fun ImageDocumentView(
    imageUri: Uri,
    modifier: Modifier = Modifier,
    manager: DocumentManager = getDefaultDocumentManager(),
) {
    // The default configuration starts from a plain builder for the current context and is then
    // adapted for image documents.
    ImageDocumentView(
        documentState = rememberImageDocumentState(
            imageUri,
            configuration = ImageDocumentLoader.getDefaultImageDocumentActivityConfiguration(PdfActivityConfiguration.Builder(LocalContext.current).build())
        ),
        modifier,
        manager,
    )
}

/**
 * Displays an image [PdfFragment2] for the given [documentState].
 *
 * @param documentState Instance of [DocumentState] which describes the image.
 * @param manager Instance of [DocumentManager] which takes care of the state of the views.
 * It defaults to [getDefaultDocumentManager], but you can provide a custom one.
 */
@Composable
fun ImageDocumentView(
    documentState: DocumentState,
    modifier: Modifier = Modifier,
    manager: DocumentManager = getDefaultDocumentManager(),
) {
    val fragmentState = rememberFragmentState()
    // arguments is a computed property, so each recomposition produces a new Bundle.
    val arguments = documentState.arguments

    // Keyed on manager and documentState so a new listener lambda is built when either changes,
    // binding the fragment to the current instances rather than stale ones.
    val fragmentListener = remember(manager, documentState) {
        { pdfFragment: PdfFragment2 ->
            pdfFragment.addDocumentListener(manager.documentListener)
            pdfFragment.addAnnotationListener(manager.annotationListener)
            pdfFragment.addUiListener(manager.uiListener)
            // The fragment itself serves as both the document connection and the custom action
            // handler, so calls made through documentState reach this fragment.
            documentState.documentConnection = pdfFragment
            documentState.customPdfActions = pdfFragment
            pdfFragment.addMenuVisibilityListener { visible ->
                documentState.onMenuVisibleCallback(visible)
            }

            pdfFragment.addDocumentLoadedListener {
                documentState.onDocumentLoadedCallback()
            }
        }
    }

    AndroidFragment<PdfFragment2>(
        modifier,
        fragmentState,
        arguments,
        fragmentListener,
    )
}
