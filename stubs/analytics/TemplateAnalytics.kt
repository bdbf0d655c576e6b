/*
 * Stand-in for the analytics SDK's template-exposure helper (not available here): the exposure
 * becomes one Analytics event.
 */
package analytics

object TemplateAnalytics {
    val instance: TemplateAnalytics get() = this

    fun templateExposure(entrance: String, templateType: String, templateId: Int, templateName: String) {
        Analytics.logEvent(
            "template_exposure",
            mapOf("entrance" to entrance, "template_type" to templateType, "template_id" to templateId, "template_name" to templateName)
        )
    }
}
