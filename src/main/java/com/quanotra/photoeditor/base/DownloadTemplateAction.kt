/*
 * Opens a template in the editor, first downloading its resource when the cache lacks it.
 * onClickTemplate checks the cache for the resource URL chosen by screen length. Cached or preview
 * wallpapers go straight to goEdit. Otherwise it shows a cancellable loading dialog, makes this
 * the only registered download listener and starts the download. onFinish and onError unregister
 * this listener and log analytics. onFinish then edits EditorHolder's templateRow rather than a
 * row from the task, so that row must already be set or nothing opens.
 */
package com.quanotra.photoeditor.base

import androidx.lifecycle.lifecycleScope
import app.model.TemplateRow
import app.template.path.TemplatePathParser
import app.util.Logger
import app.util.ToastHelper
import analytics.Analytics
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.common.FilterCacheChecker
import com.quanotra.photoeditor.common.LoadingCallback
import com.quanotra.photoeditor.ui.editor.EditorHolder
import com.quanotra.photoeditor.ui.editor.StitchingMakeActivity
import com.quanotra.photoeditor.ui.editor.WallpaperPreviewActivity
import kotlinx.coroutines.launch
import download.Task

interface DownloadTemplateAction : LoadingCallback {

    /**
     * Nullable host; when null, loading, toasts and navigation are skipped but analytics events
     * are still logged.
     */
    val hostActivity: BaseActivity<*>?

    /**
     * 加载模版入口
     */
    val editorEntrance: String

    suspend fun onClickTemplate(template: TemplateRow) {
        val hasRes = FilterCacheChecker.hasTemplateCache(
            template.template.resourceUrl(EditorHolder.instance.isLongScreen())
        )
        // Preview wallpapers never wait for a download, even when their resource is not cached.
        if (!hasRes && !template.template.isPreviewWallpaper()) {
            displayLoading(
                template.template.resourceUrl(EditorHolder.instance.isLongScreen()),
                editorEntrance
            )
            // Clearing every listener before registering this one means only this action receives
            // callbacks for the new download.
            FilterCacheChecker.unregisterAllListeners()
            FilterCacheChecker.registerListener(this)
            FilterCacheChecker.downloadTemplate(
                template.template.resourceUrl(EditorHolder.instance.isLongScreen()),
                template.template.id.toString()
            )
            Analytics.instance.logEvent(
                "resource_load_start",
                mapOf(
                    "entrance" to editorEntrance,
                    "resource_id" to template.template.id.toString()
                )
            )
        } else {
            goEdit(template)
        }
    }

    fun displayLoading(url: String, entrance: String) {
        hostActivity?.apply {
            // Cancelling logs the cancel, stops all downloads and detaches this listener, so a
            // late finish cannot open the editor.
            showLoading(true, cancel = {
                onCancel(url)
                FilterCacheChecker.stopAll()
                FilterCacheChecker.unregisterListener(this@DownloadTemplateAction)
            }, editorEntrance = entrance)
        }
    }

    fun onCancel(url: String) {
        Logger.d(
            "ThinkingSdk",
            "editorEntrance=${EditorHolder.instance.editorEntrance} this=$this"
        )
        val endTime = System.currentTimeMillis()
        // With no recorded start time the start falls back to 0, so the logged duration becomes
        // the current epoch milliseconds.
        val startTime = FilterCacheChecker.getDownloadStartTime(url) ?: 0L
        Analytics.instance.logEvent(
            "resource_load_cancel",
            mapOf(
                "entrance" to editorEntrance,
                "duration" to endTime - startTime
            )
        )
    }

    /**
     * No-op; the loading dialog is not updated from download start or progress.
     */
    override fun onStart(task: Task) {

    }

    override fun onProgress(task: Task, progress: Float) {

    }

    override fun onError(task: Task, msg: String?) {
        FilterCacheChecker.unregisterListener(this)
        hostActivity?.apply {
            ToastHelper.showError(R.string.b1)
            hideLoading()
        }
        val url = task.url
        Analytics.instance.logEvent(
            "resource_load_failure", mapOf(
                "entrance" to editorEntrance,
                "load_duration" to FilterCacheChecker.getDownloadDuration(url),
                "reason" to msg.toString(),
                "resource_id" to task.tag.toString()
            )
        )
    }

    override fun onFinish(task: Task) {
        FilterCacheChecker.unregisterListener(this)
        // goEdit is suspending, so it runs in the host's lifecycleScope; if templateRow or the
        // host is null, only the event below is logged.
        EditorHolder.instance.let {
            it.templateRow?.let { template ->
                hostActivity?.let { activity ->
                    activity.lifecycleScope.launch {
                        goEdit(template)
                    }
                }
            }
        }
        val url = task.url
        Analytics.instance.logEvent(
            "resource_load_complete", mapOf(
                "entrance" to editorEntrance,
                "load_duration" to FilterCacheChecker.getDownloadDuration(url),
                "resource_size" to task.totalBytes / 1000,
                "resource_id" to task.tag.toString()
            )
        )
    }

    /**
     * Hook with an empty default, called by goEdit after the entrance is recorded and before the
     * next activity starts.
     */
    fun beforeGoEdit(template: TemplateRow) {

    }

    suspend fun goEdit(template: TemplateRow) {
        // 解析模版配置，补全编辑图片数量
        val url = template.template.resourceUrl(EditorHolder.instance.isLongScreen())
        // Only for http URLs with quantity 0: reads the cached config and copies editImgCount,
        // e.g. 3 becomes "3"; a null parse leaves quantity unchanged.
        if (template.template.quantity() == 0 && url.isNotEmpty() && url.startsWith("http")) {
            val path = FilterCacheChecker.getTemplateConfigPath(url)
            val config = TemplatePathParser.parse(path)
            config?.let {
                template.template.quantity = it.editImgCount.toString()
            }
        }
        hostActivity?.let { activity ->
            activity.hideLoading()
            EditorHolder.instance.editorEntrance = editorEntrance
            beforeGoEdit(template = template)
            // Preview wallpapers open the preview screen by table code and id; all others open
            // stitching with EditorHolder's userMedias.
            if (template.template.isPreviewWallpaper()) {
                WallpaperPreviewActivity.start(
                    activity,
                    template.tableCode ?: "",
                    template.template.id
                )
            } else {
                StitchingMakeActivity.start(activity, EditorHolder.instance.userMedias)
            }
        }
    }

    /**
     * Detaches this listener without stopping the running download.
     */
    fun unregisterDownloadAction() {
        FilterCacheChecker.unregisterListener(this)
    }
}
