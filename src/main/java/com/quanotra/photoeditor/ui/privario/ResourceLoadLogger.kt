/*
 * Handles a finished template download by pointing the editor's current search result at the
 * downloaded file's local path, then telling the activity the template is ready, then logging a
 * load-complete analytics event. The entity update happens before the activity callback.
 */
package com.quanotra.photoeditor.ui.privario

import analytics.Analytics
import com.quanotra.photoeditor.common.FilterCacheChecker
import com.quanotra.photoeditor.ui.editor.EditorHolder
import download.Task
import app.util.nameWithoutExtension

class ResourceLoadLogger(private val resource: Task, private val activity: ChoosePrivaRioTemplateActivity) {
    fun log() {
        val url = resource.url

        // This path is built from the URL and its file name without extension, and it is used only
        // when a search result entity exists.
        var sourceUrl =
            FilterCacheChecker.getStickerImgPath(url, url.nameWithoutExtension())
        val entity = EditorHolder.instance.searchResultEntity
        if (entity != null) {
            // Zipped templates point at their config file instead of the sticker image
            if (resource.url.endsWith(".zip")) {
                sourceUrl =
                    FilterCacheChecker.getTemplateConfigPath(resource.url)
            }
            entity.sourceUrl = sourceUrl
        }
        // The activity is notified even when there is no search result entity to update.
        activity.onTemplateDownloaded(resource.url)

        Analytics.logEvent(
            "resource_load_complete", mapOf(
                "entrance" to "选择相框模板",
                "load_duration" to FilterCacheChecker.getDownloadDuration(resource.url),
                "resource_size" to resource.totalBytes / 1000,
                "resource_id" to resource.tag.toString()
            )
        )
    }
}
