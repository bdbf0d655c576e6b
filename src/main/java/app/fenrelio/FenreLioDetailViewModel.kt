/*
 * Loads, deletes and publishes user-made collage resources through a repository and an upload
 * service, and reports progress as EditorEvent values on a state flow. Publishing runs in a fixed
 * order: upload the zip, work out the template id, turn an mp4 preview into webp, upload the
 * preview, save the icon record, then request a machine audit. Any step that fails emits Error and
 * stops. Upload and save results are kept in fields, so calling uploadFenreLio again skips the
 * steps that already succeeded. prepareShareFrameZip is separate and only writes a zip file,
 * emitting no state.
 */
package app.fenrelio

import analytics.Analytics
import android.content.Context
import android.os.Build
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.UserIconResponse
import app.request.MachineAuditIconRequest
import app.request.SaveIconRequest
import app.util.LanguageSettings
import app.util.Logger
import app.util.OssUploadService
import app.util.UploadResult
import app.util.nameWithoutExtension
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
import com.arthenica.ffmpegkit.SessionState
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ZipUtils
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.common.EditorEvent
import com.quanotra.photoeditor.ui.editor.EditorHolder
import app.constants.BuildConfig
import draft.TemplateConfig
import graphic.FenreLioRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import app.network.crypt.ApiResult
import app.network.crypt.ResultStatus
import java.io.File

class FenreLioDetailViewModel(
    private val fenreLioRepository: FenreLioRepository,
    private val ossUploadInterface: OssUploadService
) :
    ViewModel() {

    /**
     * Result of the zip upload. It stays null until an upload returns a result, and nothing in
     * this class clears it, so later publish calls reuse the first upload.
     */
    private var zipUpload: UploadResult? = null

    private var previewUpload: UploadResult? = null

    /**
     * Set to the converted webp path only when the ffmpeg conversion succeeds.
     */
    private var webpPath: String? = null

    /**
     * Saved icon record. It is assigned only after the save result is seen to carry an iconId.
     */
    private var iconResult: ApiResult<UserIconResponse>? = null

    private val uiStateFlow = MutableStateFlow<EditorEvent>(EditorEvent.InitState)
    val uiState: StateFlow<EditorEvent> = uiStateFlow

    /**
     * Emits LoadingState with the given message, then Success with the fetched data, or Error
     * built from the result message when data is null.
     */
    fun getDetail(id: Int, @StringRes message: Int = R.string.loading, resourceType: String = "jigsaw_wallpaper") {
        viewModelScope.launch {
            uiStateFlow.emit(EditorEvent.LoadingState(message))
            val result = fenreLioRepository.getIcon(id, resourceType)
            result.data?.let {
                uiStateFlow.emit(EditorEvent.Success(it))
                return@launch
            }
            uiStateFlow.emit(EditorEvent.Error(Exception(result.message)))
        }
    }

    /**
     * Returns true only when the status is SUCCESS and data is non-null. It is a suspend function,
     * so the caller provides the coroutine scope.
     */
    suspend fun delete(id: Int):Boolean {
        val ret = fenreLioRepository.deleteIcon(id)
        if(ret.status == ResultStatus.SUCCESS && ret.data != null){
            return true
        }else{
            return false
        }
    }

    fun prepareShareFrameZip(context:Context , framePath: String){
        viewModelScope.launch {
            val destZipPath = "${context.filesDir}/shareframe.zip"
            // The old archive is deleted first, so a missing frame folder leaves no zip rather
            // than an old one.
            FileUtils.delete(destZipPath)
            try{
                val frameNoExt = framePath.nameWithoutExtension()
                val frameDir = "${context.filesDir}/frame/share/${frameNoExt}/"
                val frameDirFile = File(frameDir)
                // listFiles is null when the folder does not exist, and then nothing is zipped.
                // Exceptions are printed and swallowed.
                frameDirFile.listFiles()?.let {
                    ZipUtils.zipFiles(it.toMutableList(),File(destZipPath))
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    fun uploadFenreLio(
        context: Context,
        zipPath: String,
        previewFilePath: String,
        ratioStr: String,
        resourceType: String,
        entrance: String = ""
    ) {
        viewModelScope.launch {
            uiStateFlow.emit(EditorEvent.LoadingState())

            // The upload runs only when there is no earlier result, which lets a retry skip it.
            if (zipUpload == null) {
                zipUpload = ossUploadInterface.uploadFile(
                    context,
                    File(zipPath),
                    "collage/shareworks/tmp/compress"
                )
            }
            if (zipUpload == null) {
                uiStateFlow.emit(
                    EditorEvent.Error(
                        Exception(context.resources.getString(R.string.upload_failed))
                    )
                )
                return@launch
            }

            // The template id starts as the id of EditorHolder's current template and is replaced
            // by templateId from template.json two folders above the preview file. For example, a
            // preview at draft/x/export/p.jpg reads draft/x/template.json. A missing file or a
            // parse error keeps the default.
            val tid =
                File(File(previewFilePath).parentFile?.parentFile, "template.json").let { file ->
                    var templateId = EditorHolder.instance.templateRow?.template?.id
                    if (file.exists()) {
                        try {
                            val tc = Json.decodeFromString<TemplateConfig>(file.readText())
                            templateId = tc.templateId
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    templateId
                }

            var previewFilePathTmp = previewFilePath
            // Only mp4 previews are converted. If conversion fails, the mp4 itself is uploaded as
            // the preview.
            if(previewFilePath.endsWith("mp4")){
                // Convert the exported video into an animated webp used as the preview
                val videoWebp = "${context.filesDir}/draft/video.webp"
                withContext(Dispatchers.IO) {
                    try {
                        FileUtils.delete(videoWebp)
                        val start = System.currentTimeMillis()
                        // Encodes lossy webp at quality 50 and 25 fps, loops forever, drops audio
                        // and scales to 480x1038. It runs on Dispatchers.IO because execute blocks
                        // until the session ends.
                        val rs = FFmpegKit.execute("-i $previewFilePath -vcodec libwebp -filter:v fps=fps=25 -lossless 0 -compression_level 6 -q:v 50 -loop 0 -preset default -an -vsync 0 -s 480:1038  $videoWebp")
                        if (rs.state == SessionState.COMPLETED && ReturnCode.isSuccess(rs.returnCode)) {
                            previewFilePathTmp = videoWebp
                            webpPath = videoWebp
                            Logger.d("convert to webp success, cost: " + (System.currentTimeMillis() - start))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Cached like zipUpload, so a retry keeps the first preview even if the preview path
            // changes.
            if (previewUpload == null) {
                previewUpload = ossUploadInterface.uploadFile(
                    context,
                    File(previewFilePathTmp),
                    "collage/shareworks/tmp/preview"
                )
            }
            Logger.d("upload preview result: $previewUpload")
            if (previewUpload == null) {
                uiStateFlow.emit(
                    EditorEvent.Error(
                        Exception(context.resources.getString(R.string.upload_failed))
                    )
                )
                return@launch
            }

            // The saved record is reused when present, so a retry after an audit failure does not
            // create a second icon.
            val saveResult = iconResult ?: run {
                // For example, ratioStr "9:16" for a photo frame gives
                // "ratio:9:16|platform:android|is_privario:1".
                var ratio = "ratio:$ratioStr|platform:android"
                if (resourceType == "jigsaw_photo_frame") {
                    ratio += "|is_privario:1"
                }
                // The earlier null checks return before this point, so both upload results are
                // non-null when the !! operators run.
                fenreLioRepository.saveIcon(
                    SaveIconRequest(
                        iconId = null,
                        country = LanguageSettings.getCountry(context),
                        appVersion = 46,
                        iconFileTmpPath = zipUpload!!.uploadKey,
                        iconName = ratio,
                        creatorIconPreviewPath = previewUpload!!.uploadKey,
                        packageName = "com.example.app",
                        resid = tid.toString(),
                        systemVersion = "${Build.VERSION.SDK_INT}",
                        resourceType = resourceType
                    )
                )
            }

            val iconId = saveResult.data?.iconId
            if (iconId == null) {
                uiStateFlow.emit(EditorEvent.Error(Exception(saveResult.message)))
                return@launch
            }
            // Cached only once an iconId exists, so a failed save is attempted again on the next
            // call.
            iconResult = saveResult

            // isRelease is 0 when logging is enabled and 1 otherwise.
            val auditResult = fenreLioRepository.machineAuditIcon(
                MachineAuditIconRequest(
                    iconId = iconId,
                    isRelease = if (BuildConfig.LOG_ENABLE) 0 else 1,
                    packageName = "com.example.app",
                    resourceType = resourceType
                )
            )
            val icon = auditResult.data
            if (icon == null) {
                uiStateFlow.emit(EditorEvent.Error(Exception(auditResult.message)))
                return@launch
            }
            uiStateFlow.emit(EditorEvent.Success(icon))
            // The event name and parameters depend on the resource type. For iconId 123, a
            // wallpaper logs sharecode "wo123"; any other type logs framecode "fr123" together
            // with the entrance.
            Analytics.logEvent(
                if (resourceType == "jigsaw_wallpaper") "generate_share_code" else "generate_frame_code",
                if (resourceType == "jigsaw_wallpaper") mapOf("sharecode" to "wo${icon.iconId}")
                else mapOf("framecode" to "fr${icon.iconId}", "entrance" to entrance)
            )
        }
    }
}
