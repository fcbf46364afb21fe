package com.pspdfkit.jetpack.compose.views

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.compose.AndroidFragment
import androidx.fragment.compose.FragmentState
import com.pspdfkit.internal.ComposeInstantPdfFragment
import com.pspdfkit.internal.ComposePdfFragment
import com.pspdfkit.jetpack.compose.interactors.DocumentManager
import com.pspdfkit.jetpack.compose.interactors.DocumentState
import com.pspdfkit.jetpack.compose.interactors.InstantDocumentManager
import com.pspdfkit.jetpack.compose.interactors.getDefaultDocumentManager
import com.pspdfkit.jetpack.compose.interactors.getDefaultInstantDocumentManager
import com.pspdfkit.jetpack.compose.interactors.rememberDocumentState

/**
 * Composable representing a [ComposePdfFragment] view
 *
 * @param documentUri The document to be displayed
 * @param modifier The modifier to be applied to the layout
 * @param manager Class managing PDF document events sent by [ComposePdfFragment]
 */
@Composable
public fun DocumentView(
    documentUri: Uri,
    modifier: Modifier = Modifier,
    manager: DocumentManager = getDefaultDocumentManager(),
) {
    DocumentView(
        rememberDocumentState(documentUri),
        modifier,
        manager,
    )
}

/**
 * Composable representing a [ComposeInstantPdfFragment] view
 *
 * @param documentState Holds information about current document and the state of [ComposeInstantPdfFragment]
 * @param modifier The modifier to be applied to the layout
 * @param manager Class managing PDF document events sent by [ComposeInstantPdfFragment]
 */
@Composable
public fun InstantDocumentView(
    documentState: DocumentState,
    modifier: Modifier = Modifier,
    manager: InstantDocumentManager = getDefaultInstantDocumentManager(),
) {
    // Keyed on documentState.state, so a new FragmentState is built only when that state changes,
    // not on every recomposition.
    val fragmentState = remember(documentState.state) {
        mutableStateOf(FragmentState(documentState.state))
    }
    // Keyed on manager and documentState so the callback stays the same object across
    // recompositions and is rebuilt only when either input changes.
    val onUpdate: (ComposeInstantPdfFragment) -> Unit = remember(manager, documentState) {
        { fragment: ComposeInstantPdfFragment ->
            fragment.apply {
                addDocumentListener(manager.documentListener)
                addAnnotationListener(manager.annotationListener)
                addUiListener(manager.uiListener)
                addFormListener(manager.formListener)
                // Only the Instant variant registers an Instant listener; the rest of the wiring
                // matches DocumentView.
                addInstantListener(manager.instantListener)
                // The fragment itself is handed to documentState here, so documentState holds this
                // fragment instance.
                documentState.setDocumentConnection(this)
                documentState.setCustomPdfActions(this)
                addMenuVisibilityListener { documentState.onMenuVisibleCallback(it) }
                addDocumentLoadedListener { documentState.onDocumentLoadedCallback() }
            }
        }
    }
    AndroidFragment(
        ComposeInstantPdfFragment::class.java,
        modifier,
        fragmentState.value,
        documentState.arguments,
        onUpdate,
    )
    // onDispose runs when this leaves the composition or when documentState changes, so a replaced
    // state is disposed before the new one takes over.
    DisposableEffect(documentState) {
        onDispose {
            documentState.onDispose()
        }
    }
}

/**
 * Composable representing a [ComposePdfFragment] view
 *
 * @param documentState Holds information about current document and the state of [ComposePdfFragment]
 * @param modifier The modifier to be applied to the layout
 * @param manager Class managing PDF document events sent by [ComposePdfFragment]
 */
@Composable
public fun DocumentView(
    documentState: DocumentState,
    modifier: Modifier = Modifier,
    manager: DocumentManager = getDefaultDocumentManager(),
) {
    // Keyed on documentState.state, so a new FragmentState is built only when that state changes.
    val fragmentState = remember(documentState.state) {
        mutableStateOf(FragmentState(documentState.state))
    }
    // Keyed on manager and documentState so the callback is rebuilt only when either changes.
    val onUpdate: (ComposePdfFragment) -> Unit = remember(manager, documentState) {
        { fragment: ComposePdfFragment ->
            fragment.apply {
                addDocumentListener(manager.documentListener)
                addAnnotationListener(manager.annotationListener)
                addUiListener(manager.uiListener)
                addFormListener(manager.formListener)
                documentState.setDocumentConnection(this)
                documentState.setCustomPdfActions(this)
                addMenuVisibilityListener { documentState.onMenuVisibleCallback(it) }
                addDocumentLoadedListener { documentState.onDocumentLoadedCallback() }
            }
        }
    }
    AndroidFragment(
        ComposePdfFragment::class.java,
        modifier,
        fragmentState.value,
        documentState.arguments,
        onUpdate,
    )
    // Disposes the old documentState when it is replaced or when this leaves the composition.
    DisposableEffect(documentState) {
        onDispose {
            documentState.onDispose()
        }
    }
}
