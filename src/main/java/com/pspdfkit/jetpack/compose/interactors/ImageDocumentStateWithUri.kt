/*
 * Builds the fragment arguments and title for showing one image from a Uri. Each read of arguments
 * makes a fresh Bundle holding a one-item image descriptor list plus the configuration.
 */
package com.pspdfkit.jetpack.compose.interactors

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.core.net.toFile
import androidx.fragment.app.Fragment
import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.ui.DocumentDescriptor
import kotlin.io.nameWithoutExtension

/**
 * A class that hold information about the image to show.
 *
 * @property documentUri The [Uri] for the image to show.
 */
class ImageDocumentStateWithUri internal constructor(context: Context, val documentUri: Uri, configuration: PdfActivityConfiguration, state: MutableState<Fragment.SavedState?>) : DocumentState(context, configuration) {

    /**
     * The setter is internal, so only this module can replace the saved fragment state holder.
     */
    override var state: MutableState<Fragment.SavedState?> = state
        internal set

    override val arguments: Bundle
        get() {
            return Bundle().apply {
                val documentDescriptors = arrayListOf(
                    DocumentDescriptor.imageDocumentFromUri(
                        documentUri,
                    ),
                )
                putParcelableArrayList("Nutri.DocumentDescriptors", documentDescriptors)
                putParcelable("Nutri.Configuration", configuration)
            }
        }

    override val title: String
        get() {
            return try {
                documentUri.toFile().nameWithoutExtension
            } catch (e: Exception) {
                ""
            }
        }
}
