/*
 * Submits user feedback by uploading images one at a time on the IO dispatcher, then sending their
 * remote paths with the description, email and device details. The outcome is published through
 * uiState as Loading, then Success or Error. Upload results are kept per URI for the ViewModel's
 * lifetime, so a repeated submit reuses images already sent and uploads only the rest. A non-empty
 * email is added to a stored string set after the request.
 */
package feedback

import android.content.Context
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.constants.BuildConfig
import app.gallery.Media
import app.network.crypt.NetworkClient
import app.request.FeedbackRequest
import app.util.LanguageSettings
import app.util.UploadRepository
import app.util.UploadResult
import com.quanotra.photoeditor.common.EditorEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import storage.KeyValueStore
import java.util.Collections

/**
 * 为反馈界面提交反馈信息并管理 UI 状态的 ViewModel。
 *
 * - uiState: 供外部订阅的只读 UI 状态流（初始为 InitState）。
 * - uploadedImages: 缓存已上传的图片 URI 到 UploadResult 的映射，避免重复上传。
 * - submit(): 先发射 Loading 状态；若有图片则在 IO 线程逐张上传（已缓存的直接复用），
 *   任意一张失败即中断并发射 Error(Exception("upload failed"))；
 *   否则构造 FeedbackRequest 提交反馈，根据 ok() 发射 Success 或 Error；
 *   若填写了邮箱，将其加入本地存储的 feedback_email_set 集合；
 *   出现异常时打印堆栈并发射 Error(e)。
 */
class FeedbackViewModel(
    private val kv: KeyValueStore
) : ViewModel() {

    // 当前 UI 状态，提供给 UI 层订阅
    private val _uiState = MutableStateFlow<EditorEvent>(EditorEvent.InitState)
    val uiState: StateFlow<EditorEvent> = _uiState

    // 缓存已上传图片：Key 为 Uri.toString()，Value 为对应的 UploadResult（含远程路径等信息）
    // 这样若用户重复提交同一张图片，可直接复用之前的结果，无需再次上传
    private val uploadedImages: MutableMap<String, UploadResult> =
        Collections.synchronizedMap(mutableMapOf<String, UploadResult>())

    /**
     * 提交反馈信息到服务器：
     * 1. 将 UI 状态先切换到 Loading；
     * 2. 若有图片列表，遍历上传并缓存结果；
     * 3. 检查上传是否全部成功，如有失败则发射 Error；
     * 4. 构造 FeedbackRequest 并调用 NetworkClient 提交反馈；
     * 5. 提交后发射 Success 或 Error，邮箱（若不为空）保存到本地。
     */
    fun submit(
        context: Context,
        desc: String,
        email: String,
        pictures: List<Media>
    ) {
        // The work runs in viewModelScope and is cancelled when the ViewModel is cleared. Each
        // call starts its own coroutine, so overlapping calls all write to uiState.
        viewModelScope.launch {
            // 1. 发射 Loading 状态给 UI
            _uiState.emit(EditorEvent.LoadingState())
            try {
                val remoteImageUrls = ArrayList<String>()
                if (pictures.isNotEmpty()) {
                    // 2. 在 IO 协程上下文中执行上传
                    withContext(Dispatchers.IO) {
                        // The loop stops at the first failed image, so remoteImageUrls holds paths
                        // only for the leading images that succeeded. For example, with three
                        // pictures and the second failing, it ends with one path.
                        for (media in pictures) {
                            val uri = media.uri
                            // 尝试从缓存中获取已上传的 UploadResult（以 Uri 字符串为 Key）
                            var uploaded = uploadedImages[uri.toString()]
                            // The URI string is the key, so a repeated submit, or the same URI
                            // appearing twice in the list, uploads that image only once.
                            if (uploaded == null) {
                                // 缓存中不存在，则调用 UploadRepository 上传图片到远程
                                uploaded =
                                    UploadRepository.uploadImageFileByUri(context, uri, media.name, "collage/feedback")
                                if (uploaded != null) {
                                    // 上传成功后，将结果缓存，key = Uri.toString()
                                    uploadedImages[uri.toString()] = uploaded
                                }
                            }
                            if (uploaded == null) {
                                // 若上传仍然失败（返回 null），则立刻中断并在外层发射 Error
                                break
                            }
                            // 收集该图片对应的远程路径（uploaded.path）
                            remoteImageUrls.add(uploaded.url)
                        }
                    }
                }

                // 若远程路径数量与本地图片数量不一致，说明有图片上传失败
                if (remoteImageUrls.size != pictures.size) {
                    // A size mismatch can only come from the break above. An empty picture list
                    // gives 0 == 0 and proceeds with no files.
                    _uiState.emit(EditorEvent.Error(Exception("upload failed")))
                    // Returning here skips the request and the email storage, while successful
                    // uploads stay cached for the next attempt.
                    return@launch
                }

                // 3. 获取网络服务实例，执行反馈提交
                val apiService = NetworkClient.getInstance().getApiService()

                // 4. 构造反馈请求体：包括邮箱、描述、图片路径列表、设备信息等
                val feedbackRequest = FeedbackRequest(
                    email = email,                      // 用户邮箱
                    feedbackDesc = desc,                // 用户反馈描述
                    feedbackPicture = remoteImageUrls,                      // 用户上传图片路径列表
                    uid = LanguageSettings.getUUID(),         // 本地设备唯一标识
                    uuid = LanguageSettings.getUUID(),                  // 同 deviceId
                    packageName = "com.piccollage.photo.editor.livewallpaper.layout.sticker.grid.licowa",        // 应用包名
                    versionCode = "46",             // App 版本号
                    versionName = "1.11.2",               // App 版本名称
                    systemVersion = Build.VERSION.SDK_INT.toString()    // Android 系统版本
                )

                val response = apiService.submitFeedback(url = "${BuildConfig.SERVER_URL}${feedbackApiPath}", feedbackRequest)
                // ok() alone decides the outcome, and on failure the server message from getMsg is
                // wrapped in an Exception.
                if (response.ok()) {
                    _uiState.emit(EditorEvent.Success(""))
                } else {
                    _uiState.emit(EditorEvent.Error(Exception(response.msg)))
                }


                // 5. 若用户填写了邮箱，则将邮箱加入本地存储的集合
                if (email.isNotEmpty()) {
                    // This step runs whatever the server answered. A missing set decodes to null
                    // and starts empty, the set is written back whole, and adding an email already
                    // present leaves it unchanged.
                    val set = kv.decodeStringSet("feedback_email_set")?.toMutableSet()
                        ?: mutableSetOf()

                    set.add(email)

                    kv.encodeStringSet("feedback_email_set", set)
                }
            } catch (e: Exception) {
                // Any exception from an upload, the request or the key-value store ends the
                // submission with Error carrying that exception.
                e.printStackTrace()
                _uiState.emit(EditorEvent.Error(e))
            }
        }
    }

    // 反馈接口的相对路径（拼接在服务地址之后）
    private val feedbackApiPath = "api/userFeedback/feedback/addUserFeedback"
}
