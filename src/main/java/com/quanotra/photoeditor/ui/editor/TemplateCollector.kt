/*
 * Forwards every emitted Template to the activity's onTemplateOrDraftLoaded, with the draft
 * argument null.
 */
package com.quanotra.photoeditor.ui.editor

import layer.Template
import kotlinx.coroutines.flow.FlowCollector

internal class TemplateCollector(private val activity: StitchingMakeActivity) :
    FlowCollector<Template> {
    override suspend fun emit(value: Template) {
        activity.onTemplateOrDraftLoaded(value, null)
    }
}
