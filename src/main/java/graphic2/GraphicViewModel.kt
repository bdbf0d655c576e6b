/*
 * Runs the editor's AI image functions and reports their progress to the UI as EditorEvent values
 * on one shared flow. A request enters through handleAIFunction, removeBg or aiInPainting. These
 * check connectivity, emit a loading state and start a coroutine that calls GraphicRepository.
 * downloadResult then fetches the result URL and emits a Success with the local file path.
 * Background removal first tries on-device ML Kit subject segmentation and falls back to the
 * server cutout. All requests share viewModelJob: each launch replaces it, cancelJob cancels and
 * clears it, and callbacks that outlive the coroutine drop their results once it is null.
 */
package graphic2

import analytics.Analytics
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.ApiResult
import app.model.CartoonRow
import app.model.ResultPayload
import app.util.Logger
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.NetworkUtils
import download.DownloadError
import download.DownloadListener
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.segmentation.subject.SubjectSegmentation
import com.google.mlkit.vision.segmentation.subject.SubjectSegmentationResult
import com.google.mlkit.vision.segmentation.subject.SubjectSegmenterOptions
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.common.AppPrefs
import com.quanotra.photoeditor.common.EditorEvent
import com.quanotra.photoeditor.common.FilterCacheChecker
import com.quanotra.photoeditor.ui.editor.picker.AIFunction
import com.quanotra.photoeditor.ui.editor.picker.PickerEvent
import graphic.GraphicRepository
import graphic.HomeRepository2
import java.io.File
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GraphicViewModel : ViewModel() {
    /**
     * The flow has no replay and no extra buffer, so emit suspends until every current collector
     * takes the event, and an event emitted while nothing collects is lost.
     */
    private val uiEvents = MutableSharedFlow<EditorEvent>()
    val uiState: SharedFlow<EditorEvent> = uiEvents


    /**
     * Created on first use and kept for the life of the view model.
     */
    private val aiService by lazy {
        GraphicRepository()
    }

    /**
     * Holds the latest request's job; callbacks that run outside the coroutine compare it with
     * null to tell whether the request was cancelled.
     */
    private var viewModelJob: Job? = null

    fun handleAIFunction(context: Context, event: PickerEvent.AiFunctionEvent) {
        // Taken here so the analytics duration covers the whole request, including upload and
        // server time.
        val startTime = System.currentTimeMillis()

        // Offline: failure is reported for the requested type and nothing is started. The emits
        // are launched because this method does not suspend.
        if (!NetworkUtils.isConnected()) {
            viewModelScope.launch {
                notifyFailed(event.function.type, "网络异常")
            }
            return
        } else {
            viewModelScope.launch {
                uiEvents.emit(EditorEvent.LoadingState())
            }
        }

        // A type other than 1, 3, 4 or 5 starts no request, although the loading state has already
        // been emitted; type 2 goes through aiInPainting because it needs a mask.
        when (event.function.type) {
            1 -> {
                aiCutout(context, event.objName, event.uriOrPath, startTime)
            }

            3 -> {
                aiArt(context, event.objName, event.uriOrPath, startTime)
            }

            4 -> {
                aiBeautification(context, event.objName, event.uriOrPath, startTime)
            }

            5 -> {
                aiEnhancement(context, event.objName, event.uriOrPath, startTime)
            }
        }

    }

    fun removeBg(context: Context, objName: String, uriOrPath: String, startTime: Long) {
        // Assigning the job lets cancelJob stop the setup and marks the request as live for the
        // listeners below.
        viewModelJob = viewModelScope.launch {
            uiEvents.emit(EditorEvent.LoadingState())
            // Captured before segmentation, so a server fallback reports a duration that includes
            // the failed on-device attempt.
            val time = System.currentTimeMillis()
            // Only the foreground bitmap is requested, which is the subject with a transparent
            // background.
            val options = SubjectSegmenterOptions.Builder()
                .enableForegroundBitmap()
                .build()
            val subjectSegmenter = SubjectSegmentation.getClient(options)
            try {
                val image = InputImage.fromFilePath(context, Uri.parse(uriOrPath))
                val result: Task<SubjectSegmentationResult> = subjectSegmenter.process(image)
                // The Task listeners run outside this coroutine, so cancelling the job does not
                // stop them; they check viewModelJob instead.
                result.addOnSuccessListener {
                    // Results arriving after cancelJob() are dropped
                    if (viewModelJob == null) {
                        subjectSegmenter.close()
                        return@addOnSuccessListener
                    }
                    val bitmap = it.foregroundBitmap
                    // This save coroutine is not stored in viewModelJob, so a cancelJob call from
                    // here on does not stop the file write or the Success event.
                    viewModelScope.launch {
                        withContext(Dispatchers.IO) {
                            val parentDir = File(context.filesDir, "segmentation/")
                            FileUtils.createOrExistsDir(parentDir)
                            val timeStamp = System.currentTimeMillis()
                            val file = File(
                                parentDir,
                                "${timeStamp}.png"
                            )
                            // PNG keeps the alpha channel and ignores the quality of 100; the last
                            // argument lets ImageUtils recycle the bitmap after saving.
                            if (ImageUtils.save(
                                    bitmap, file,
                                    Bitmap.CompressFormat.PNG,
                                    100,
                                    true
                                )
                            ) {
                                // Unlike server results, this payload is the bare path string,
                                // with no function type or object name.
                                uiEvents.emit(EditorEvent.Success(file.absolutePath))
                            } else {
                                uiEvents.emit(
                                    EditorEvent.Error(
                                        Exception(
                                            context.resources.getString(R.string.w2)
                                        )
                                    )
                                )
                            }
                        }
                        // Closed after the IO block, so the segmenter is released whether or not
                        // saving succeeded.
                        subjectSegmenter.close()
                    }
                }.addOnFailureListener {
                    subjectSegmenter.close()
                    // On-device segmentation failed: fall back to the server cutout
                    Logger.d("SubjectSegmentation on failure remove bg error ${it.message}")
                    if (viewModelJob != null) {
                        // countInAIUsage is false, so the fallback does not add to the daily AI
                        // usage count; the object name is empty.
                        aiCutout(context, "", uriOrPath, time, countInAIUsage = false)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.d("remove bg error ${e.message}")
                subjectSegmenter.close()
                // Cancellation during setup arrives as this exception type. It ends the request
                // with no fallback and no failure event.
                if (e !is CancellationException) {
                    aiCutout(context, "", uriOrPath, time, countInAIUsage = false)
                }
            }

        }
    }


    /**
     * Uploads the image to the server cutout under a millisecond-timestamp PNG name, then
     * downloads the result. removeBg also uses it as its fallback.
     */
    fun aiCutout(
        context: Context,
        objName: String,
        uriOrPath: String,
        startTime: Long,
        countInAIUsage: Boolean = true
    ) {
        viewModelJob = viewModelScope.launch {
            try {
                val name = "${System.currentTimeMillis()}.png"
                val commonResponse =
                    aiService.startCutout(context, uriOrPath, name)
                // The first reason is used when a payload came back but the call did not succeed.
                // A null response or null data gets the second reason. The server message and code
                // go into the analytics description.
                if (commonResponse == null || !commonResponse.isSuccess() || commonResponse.data == null) {
                    notifyFailed(
                        1,
                        if (commonResponse?.data != null) "接口报错" else "图片上传失败",
                        desc = commonResponse?.msg, code = commonResponse?.code
                    )
                } else {
                    downloadResult(
                        commonResponse.data!!.resultUrl,
                        objName,
                        functionType = 1,
                        startTime,
                        countInAIUsage
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                if (e !is CancellationException) {
                    notifyFailed(1, "其它", "msg: ${e.message} objName: $objName uriOrPath: $uriOrPath")
                }
            }
        }
    }

    /**
     * Runs one server AI function of the given type: a failed call or an empty answer is reported
     * for that type, otherwise its result is downloaded.
     */
    private fun requestAi(type: Int, objName: String, uriOrPath: String, startTime: Long, request: suspend () -> ApiResult<ResultPayload>?) {
        viewModelJob = viewModelScope.launch {
            try {
                // The lambda runs inside this coroutine, so its suspension and its exceptions are
                // handled by the surrounding try.
                val commonResponse = request()
                if (commonResponse == null || !commonResponse.isSuccess() || commonResponse.data == null) {
                    notifyFailed(
                        type,
                        if (commonResponse?.data != null) "接口报错" else "图片上传失败",
                        desc = commonResponse?.msg, code = commonResponse?.code
                    )
                } else {
                    downloadResult(
                        commonResponse.data!!.resultUrl,
                        objName,
                        functionType = type,
                        startTime
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A cancelled request ends silently, with no Error event.
                if (e !is CancellationException) {
                    notifyFailed(type, "其它", "msg: ${e.message} objName: $objName uriOrPath: $uriOrPath")
                }
            }
        }
    }

    fun aiEnhancement(
        context: Context,
        objName: String,
        uriOrPath: String,
        startTime: Long
    ) {
        // requestAi emits no loading state itself; handleAIFunction emits it before dispatching
        // here.
        requestAi(5, objName, uriOrPath, startTime) { aiService.photoEnhance(context, uriOrPath) }
    }

    /**
     * The style is the first shown cartoon style of the cartoon config (module 758).
     */
    fun aiArt(
        context: Context,
        objName: String,
        uriOrPath: String,
        startTime: Long
    ) {
        requestAi(3, objName, uriOrPath, startTime) {
            // Falls back to style 0 when the config is null or no CartoonRow has isShow == 1. The
            // config is read at request time.
            val style = HomeRepository2.cartoonConfigs?.filterIsInstance<CartoonRow>()?.firstOrNull { it.isShow == 1 }?.style ?: 0
            aiService.aiCartoon(context, uriOrPath, style)
        }
    }

    fun aiBeautification(
        context: Context,
        objName: String,
        uriOrPath: String,
        startTime: Long
    ) {
        requestAi(4, objName, uriOrPath, startTime) { aiService.oldPhotoRestoration(context, uriOrPath) }
    }

    /**
     * Follows the same flow as requestAi for type 2, but checks connectivity and emits the loading
     * state itself, and uploads the mask bitmap with the image.
     */
    fun aiInPainting(
        context: Context,
        objName: String,
        uriOrPath: String,
        maskBitmap: Bitmap,
        startTime: Long
    ) {
        if (!NetworkUtils.isConnected()) {
            viewModelScope.launch {
                notifyFailed(2, "网络异常")
            }
            return
        }

        viewModelJob = viewModelScope.launch {
            uiEvents.emit(EditorEvent.LoadingState())
            try {
                val commonResponse =
                    aiService.imageInPaint(context, uriOrPath, maskBitmap)
                if (commonResponse == null || !commonResponse.isSuccess() || commonResponse.data == null) {
                    notifyFailed(
                        2,
                        if (commonResponse?.data != null) "接口报错" else "图片上传失败",
                        desc = commonResponse?.msg, code = commonResponse?.code
                    )
                } else {
                    downloadResult(
                        commonResponse.data!!.resultUrl,
                        objName,
                        functionType = 2,
                        startTime
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                if (e !is CancellationException) {
                    notifyFailed(2, "其它", "msg: ${e.message} objName: $objName uriOrPath: $uriOrPath")
                }
            }
        }
    }

    /**
     * Clearing the field is what makes late download and segmentation callbacks drop their
     * results; cancel alone does not reach them.
     */
    fun cancelJob() {
        viewModelJob?.cancel()
        viewModelJob = null
    }

    /**
     * The URL is also the cache key passed to FilterCacheChecker. The call returns at once and the
     * outcome arrives through the listener.
     */
    private fun downloadResult(
        url: String,
        objName: String,
        functionType: Int,
        startTime: Long,
        countInAIUsage: Boolean = true
    ) {
        FilterCacheChecker.downloadFile(url, url, object : DownloadListener {
            override fun onDownloadComplete() {
                // Results arriving after cancelJob() are dropped
                if (viewModelJob != null) {
                    val filePath = FilterCacheChecker.getDownloadFilePath(url)
                    viewModelScope.launch {
                        // Usage is counted only once the result file has been downloaded.
                        if (countInAIUsage) {
                            AppPrefs.increaseTodayAIUsage()
                        }
                        uiEvents.emit(EditorEvent.Success(Pair(filePath, functionType), objName))
                    }
                }
            }

            override fun onError(error: DownloadError) {
                if (viewModelJob != null) {
                    viewModelScope.launch {
                        uiEvents.emit(EditorEvent.Error(Exception("下载失败")))
                    }
                }
            }
        })
        // Measured when the download is started, so download time is not included. Example: 2,345
        // ms after startTime gives 2.345, formatted as "2.3" and logged as 2.3f; Locale.US keeps
        // the decimal point that toFloat parses.
        val duration = System.currentTimeMillis() - startTime
        val numStr = String.format(
            Locale.US,
            "%.1f",
            duration / 1000f
        )
        Analytics.logEvent(
            "ai_tool_function_success",
            mapOf(
                "duration" to numStr.toFloat(),
                "function" to AIFunction.getEntrance(functionType)
            )
        )
    }

    /**
     * The UI always receives the same generic Error. Reason, description and code reach only
     * analytics, and stat = false skips the logging.
     */
    private suspend fun notifyFailed(
        functionType: Int,
        reason: String = "接口报错",
        desc: String? = null,
        code: Int? = -1,
        stat: Boolean = true
    ) {
        uiEvents.emit(EditorEvent.Error(Exception("请求失败")))
        if (!stat) return
        // Example: code 500 with a null desc gives "code:500 " followed by the reason. Callers
        // pass the response code, so a missing response gives "code:null".
        val description = "code:$code ${desc ?: reason}"
        // network_ok is sampled when the failure is reported, not when the request began.
        Analytics.logEvent(
            "ai_tool_function_fail",
            mapOf(
                "function" to AIFunction.getEntrance(functionType),
                "reason" to reason,
                "description" to description,
                "network_ok" to if (NetworkUtils.isConnected()) "是" else "否"
            )
        )
    }

    companion object

}
