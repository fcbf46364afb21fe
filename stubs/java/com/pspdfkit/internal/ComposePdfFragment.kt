// Stand-in for the Nutrient (PSPDFKit) Android SDK (Compose document views part the tree lacks): not served on Maven Central;
// the document fragment the Compose views host; no PDF renderer here, it only keeps its listeners.
package com.pspdfkit.internal

import androidx.fragment.app.Fragment
import com.pspdfkit.jetpack.compose.interactors.AnnotationListener
import com.pspdfkit.jetpack.compose.interactors.FormListener
import com.pspdfkit.jetpack.compose.interactors.InstantListener
import com.pspdfkit.jetpack.compose.interactors.UiListener
import com.pspdfkit.listeners.DocumentListener

open class ComposePdfFragment : Fragment() {
    val listeners = mutableListOf<Any>()

    fun addDocumentListener(listener: DocumentListener) { listeners += listener }

    fun addAnnotationListener(listener: AnnotationListener) { listeners += listener }

    fun addUiListener(listener: UiListener) { listeners += listener }

    fun addFormListener(listener: FormListener) { listeners += listener }

    fun addMenuVisibilityListener(listener: (Boolean) -> Unit) { listeners += listener }

    fun addDocumentLoadedListener(listener: () -> Unit) { listeners += listener }
}

class ComposeInstantPdfFragment : ComposePdfFragment() {
    fun addInstantListener(listener: InstantListener) { listeners += listener }
}

class PdfFragment2 : ComposePdfFragment()
