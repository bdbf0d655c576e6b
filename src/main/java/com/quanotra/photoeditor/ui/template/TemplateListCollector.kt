/*
 * Forwards every list emitted by the template flow to CollageFragment.setTemplates, which skips
 * null emissions.
 */
package com.quanotra.photoeditor.ui.template

import kotlinx.coroutines.flow.FlowCollector
import app.model.TemplateCategoryRow

class TemplateListCollector(private val fragment: CollageFragment) : FlowCollector<List<TemplateCategoryRow>?> {


    override suspend fun emit(value: List<TemplateCategoryRow>?) {
        fragment.setTemplates(value)
    }

}
