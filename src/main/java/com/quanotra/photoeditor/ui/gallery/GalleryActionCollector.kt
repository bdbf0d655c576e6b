/*
 * Receives the gallery's permission outcomes from the shared GalleryViewModel for the fragment,
 * which has already shown them; it logs each one.
 */
package com.quanotra.photoeditor.ui.gallery

import app.util.Logger
import kotlinx.coroutines.flow.FlowCollector

internal class GalleryActionCollector(private val fragment: GalleryFragment) : FlowCollector<GalleryAction> {

    override suspend fun emit(value: GalleryAction) {
        Logger.d("GalleryFragment", "${fragment.javaClass.simpleName}: $value")
    }
}
