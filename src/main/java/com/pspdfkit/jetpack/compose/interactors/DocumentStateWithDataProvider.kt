/*
 * Builds the fragment arguments and title for a document backed by a DataProvider, on top of
 * DocumentState. Reading arguments wraps the provider in one DocumentDescriptor and bundles it
 * with the configuration. Saved fragment state is kept in the MutableState passed in at
 * construction.
 */
package com.pspdfkit.jetpack.compose.interactors

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.document.providers.DataProvider
import com.pspdfkit.exceptions.NutrientException
import com.pspdfkit.ui.DocumentDescriptor

/**
 * Stores the state of a document configured with a [DataProvider].
 */
class DocumentStateWithDataProvider internal constructor(
    context: Context,
    val dataProvider: DataProvider,
    configuration: PdfActivityConfiguration,
    state: MutableState<Fragment.SavedState?>,
) : DocumentState(context, configuration) {
    /**
     * Keeps the caller's MutableState reference, so writes through it are shared with whoever
     * created it.
     */
    override var state: MutableState<Fragment.SavedState?> = state

    /**
     * A new Bundle is built on every read.
     */
    override val arguments: Bundle get() {
        val arguments = Bundle()
        val documentDescriptors = ArrayList<DocumentDescriptor>()
        // Only a Parcelable provider can go into the descriptor. Any other provider makes every
        // read of arguments throw NutrientException.
        if (dataProvider is Parcelable) {
            documentDescriptors.add(
                DocumentDescriptor.fromDataProviders(
                    listOf(dataProvider),
                    emptyList(),
                    emptyList()
                )
            )
        } else {
            throw NutrientException("The DataProvider must implement Parcelable when used with the PdfActivity.")
        }
        // The list always holds exactly one descriptor, built from the single provider with empty
        // lists for the other two arguments.
        arguments.putParcelableArrayList(
            "Nutri.DocumentDescriptors",
            documentDescriptors
        )
        arguments.putParcelable("Nutri.Configuration", configuration)
        return arguments
    }

    /**
     * Read from the provider on every access rather than cached.
     */
    override val title: String
        get() = dataProvider.title

}
