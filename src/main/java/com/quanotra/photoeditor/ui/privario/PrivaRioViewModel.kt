/*
 * Resolves the editor's current search result into camera frame state and builds share packages
 * from the stitching view. convertCameraFrame reads the source path from EditorHolder and branches
 * on whether it is a zip, a single file or a directory. Depending on the branch, it publishes a
 * parsed PrivaRioFrameConfig, a template image path and preview sticker paths through state flows,
 * and stores the config back in EditorHolder. createShareZip drafts the view, converts it on the
 * IO dispatcher and reports the result through shareFrameState.
 */
package com.quanotra.photoeditor.ui.privario

import analytics.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.constants.BuildConfig
import com.quanotra.photoeditor.common.ResourceDownloader
import com.quanotra.photoeditor.ui.editor.EditorHolder
import com.quanotra.photoeditor.widget.editor.LiCoWaStitchingView
import frameconfig.FrameConverter
import privario.converter.PrivaRioFrameConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.ToastHelper
import app.util.nameWithoutExtension
import java.io.File

class PrivaRioViewModel(
    private val converter: FrameConverter,
    private val downloadHelper: ResourceDownloader
) : ViewModel() {

    /**
     * Stays null until a zip source with cameraPreviewStickers is converted; its entries are
     * absolute paths under the config's folder.
     */
    private val mutablePreviewStickers = MutableStateFlow<List<String>?>(null)
    val previewStickersState: StateFlow<List<String>?>
        get() = mutablePreviewStickers

    private val mutableTemplatePath = MutableStateFlow<String?>(null)
    val templatePathState: StateFlow<String?>
        get() = mutableTemplatePath

    val createFrameShareZipEventFlow = MutableSharedFlow<String>()

    /**
     * Has no replay or buffer, so a result emitted while nobody collects is dropped.
     */
    private val mutableShareFrameState = MutableSharedFlow<String>()
    val shareFrameState: SharedFlow<String>
        get() = mutableShareFrameState

    private val mutableFrameConfig = MutableStateFlow<PrivaRioFrameConfig?>(null)
    val frameConfig: StateFlow<PrivaRioFrameConfig?>
        get() = mutableFrameConfig

    fun convertCameraFrame() {
        val resultEntity = EditorHolder.instance.searchResultEntity ?: return
        viewModelScope.launch {
            var filePath = resultEntity.sourceUrl
            // A leading '/' means an unpacked local folder, so "/data/t1" gives
            // "/data/t1/config.json"; other sources are mapped by the downloader.
            val configPath = if (filePath.startsWith('/')) {
                "$filePath/config.json"
            } else {
                downloadHelper.getTemplateConfigPath(filePath)
            }
            // This path sits next to the config, e.g. "/data/t1/config.json" gives
            // "/data/t1/results/preview.png".
            val previewPath = "${File(configPath).parentFile?.absolutePath}/results/preview.png"
            val frameConfig: PrivaRioFrameConfig?
            if (filePath.endsWith(".zip")) {
                frameConfig = converter.parseConfig(configPath)
                mutableFrameConfig.emit(frameConfig)
            } else {
                val file = File(filePath)
                if (file.isFile) {
                    // 配置json
                    if (filePath.endsWith(".json")) {
                        // A bare json config expects its frame image, frame.png, in the same
                        // folder.
                        val frameFile = File(filePath.substringBeforeLast('/') + "/frame.png")
                        mutableTemplatePath.emit(frameFile.absolutePath)
                        // The missing-frame warning appears only when logging is enabled; the path
                        // is emitted whether or not the file exists.
                        if (BuildConfig.LOG_ENABLE) {
                            if (!frameFile.exists()) {
                                ToastHelper.showTipWarning("资源包缺少相框frame.png")
                            }
                        }
                    } else {
                        mutableTemplatePath.emit(filePath)
                    }
                } else {
                    if (file.exists() && file.isDirectory) {
                        val config = converter.parseConfig(configPath)
                        // The config is stored in EditorHolder before it is emitted, so collectors
                        // that read EditorHolder see the same value.
                        EditorHolder.instance.privaRioFrameConfig = config
                        mutableFrameConfig.emit(config)
                        mutableTemplatePath.emit(previewPath)
                    }
                }
                return@launch
            }
            // A null config skips the stickers, but the preview path is still emitted.
            EditorHolder.instance.privaRioFrameConfig = frameConfig
            frameConfig?.cameraPreviewStickers?.let {
                val targetDir = File(configPath).parentFile?.absolutePath
                mutablePreviewStickers.emit(it.map { "$targetDir/${it}" })
            }
            mutableTemplatePath.emit(previewPath)
        }
    }

    fun createShareZip(previewPath: String, editor: LiCoWaStitchingView) {
        viewModelScope.launch {
            // A null draft ends the job silently, without emitting anything.
            val draft = editor.createDraft(0)
            if (draft == null) {
                return@launch
            }
            withContext(Dispatchers.IO) {
                try {
                    val url = converter.convert(
                        editor.context,
                        draft,
                        previewPath.nameWithoutExtension()
                    )
                    mutableShareFrameState.emit(url)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // An empty string tells collectors that the conversion failed.
                    mutableShareFrameState.emit("")
                }
            }
        }
    }


    fun statHomePageClick(click: String) {
        Analytics.logEvent(
            "photo_booth_home_page_click",
            mapOf(
                "click" to click
            )
        )
    }
}
