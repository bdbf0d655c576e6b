/*
 * Forwards every emitted Draft to the activity's onTemplateOrDraftLoaded, with the template
 * argument null.
 */
package com.quanotra.photoeditor.ui.editor

import draft.Draft
import kotlinx.coroutines.flow.FlowCollector

internal class DraftCollector(private val activity: StitchingMakeActivity) :
    FlowCollector<Draft> {

    override suspend fun emit(value: Draft) {
        activity.onTemplateOrDraftLoaded(null, value)
    }
}
