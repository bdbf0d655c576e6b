package com.quanotra.photoeditor.ui.editor

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.common.EditorEvent
import com.quanotra.photoeditor.widget.editor.LiCoWaStitchingView
import app.util.PathUtils
import app.model.TemplateRow
import app.canvas.LayoutEntity
import app.draft.db.DraftDao
import app.draft.db.StripeDao
import draft.Draft
import draft.DraftConverter
import app.entity.DraftEntity
import app.entity.StripeEntity
import layer.Lottie
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import java.io.File

/**
 * ViewModel for stitching mode.
 */
class StitchingEditorViewModel(
    private val application: Application,
    private val uiStateFlow: MutableSharedFlow<EditorEvent>
) : AndroidViewModel(application) {

    private lateinit var draftDao: DraftDao
    private lateinit var stripeDao: StripeDao
    private lateinit var draftConverter: DraftConverter
    private var loadedDraft: DraftEntity? = null

    /**
     * Saves the current canvas as a draft, or as the share work when [fenreLio] is set.
     * View work runs on the calling scope; file work is moved to the IO dispatcher.
     */
    fun saveDraft(
        fenreLio: Boolean,
        draft: Draft,
        view: LiCoWaStitchingView,
        draftType: Int,
        imgLocalPath: String?
    ) {
        viewModelScope.launch {
            if (!fenreLio) {
                uiStateFlow.emit(EditorEvent.ShowMessage(R.string.U1))
            }

            draft.templateId = (if (getCurrentCanvasFrom() == 0) getCurTemplateRow()?.template?.id ?: 0 else getCurLayoutEntity()?.id ?: 0).toString()
            // A missing category becomes the string "null", not an empty string.
            draft.templateCategoryId = (if (getCurrentCanvasFrom() == 0) (getCurTemplateGroupId() ?: getCurTemplateRow()?.tableCode) else getCurLayoutEntity()?.category).toString()
            // The layout radius is scaled to view space, for example 20 × baseScale 1.5 = 30.
            // Template canvases always get 0.
            draft.maxRadius = if (getCurrentCanvasFrom() == 1) (getCurLayoutEntity()?.maxRadius ?: 0f) * view.baseScale else 0f

            if (view.hasAnimation) {
                val lottieCacheDir = File(view.getContext().cacheDir, getLottieTmpDir())
                FileUtils.createOrExistsDir(lottieCacheDir)
                updateLottieImageAssets(view.getContext())
                view.updateLottieImageAssets(lottieCacheDir)
            }

            // Captured before the fallback below, because it decides whether a re-save reuses the
            // existing cover file name.
            val thereIsDraftBefore = loadedDraft != null
            val currentDraft = loadedDraft ?: run {
                val name = when (getCurrentCanvasFrom()) {
                    0 -> getCurTemplateRow()?.template?.resourceName ?: ""
                    else -> getCurLayoutEntity()?.id ?: ""
                }
                val isDynamic = getCurrentCanvasFrom() == 0 && getCurTemplateRow() != null && getCurTemplateRow()!!.template.isDynamicWallpaper()
                DraftEntity(
                    name = name,
                    updateTime = System.currentTimeMillis(),
                    dynamicWallpaper = isDynamic,
                    draftType = draftType,
                    imagesCount = draft.editImgCount,
                    templateId = getCurrentTemplateId(),
                    templatePackId = getTemplatePackId(),
                    templateType = getTemplateType(draft.editImgCount)
                )
            }

            if (!fenreLio) {
                view.requestIdle()
                try {
                    // A bitmap is rendered only when no local image path is given. Otherwise the
                    // cover path falls back to that path, or to "" when both are missing.
                    val bitmap = if (imgLocalPath != null) null else ImageUtils.view2Bitmap(view)
                    val file = if (bitmap != null) {
                        val imgFileName = if (thereIsDraftBefore) {
                            // Reusing the stored cover's file name makes a re-save overwrite the
                            // same cache file instead of adding a new one.
                            currentDraft.coverPath.substringAfterLast('/')
                        } else {
                            "cover_" + draft.templateId + "_" + currentDraft.name + "_" + System.currentTimeMillis() + ".png"
                        }
                        File(view.getContext().cacheDir, imgFileName)
                    } else {
                        null
                    }
                    withContext(Dispatchers.IO) {
                        if (bitmap != null && file != null) {
                            // The quality value of 100 has no effect for PNG, which is lossless.
                            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                        }
                    }
                    currentDraft.coverPath = file?.absolutePath ?: (imgLocalPath ?: "")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            currentDraft.updateTime = System.currentTimeMillis()

            val fenreLioDir = view.getContext().filesDir.toString() + "/draft/fenrelio"
            // The share-work folder is emptied on every save, including ordinary draft saves.
            FileUtils.deleteAllInDir(fenreLioDir)

            // Share saves always use the fixed name. Otherwise the name comes from the loaded
            // draft's json file, then the image name without its extension, then the current time
            // in milliseconds.
            val jsonName = if (fenreLio) "fenrelio" else {
                loadedDraft?.json?.substringAfterLast('/') ?: if (!imgLocalPath.isNullOrEmpty()) PathUtils.nameWithoutExtension(imgLocalPath) else System.currentTimeMillis().toString()
            }

            val jsonPath = draftConverter.convert(view.getContext(), draft, jsonName)
            // An empty path means conversion failed. Returning here skips the database write,
            // though a cover file may already be written.
            if (jsonPath.isEmpty()) {
                uiStateFlow.emit(EditorEvent.Error(Exception(view.getContext().resources.getString(R.string.w2))))
                return@launch
            }

            currentDraft.json = jsonPath

            if (view.hasAnimation) {
                val lottieCacheDir = File(view.getContext().cacheDir, getLottieTmpDir())
                // The Lottie folders sit under the json path, so they can only be built after
                // conversion.
                val lottieJsonDir = File(jsonPath, "lottie/")
                val lottieJsonImgDir = File(jsonPath, "lottie/images/")
                withContext(Dispatchers.IO) {
                    copyLottie(lottieJsonDir, lottieJsonImgDir, draft, lottieCacheDir)
                }
            }

            if (fenreLio) {
                withContext(Dispatchers.IO) {
                    exportFenreLio(jsonPath, view, imgLocalPath)
                }
            } else {
                // Inserts only when no draft was loaded, and updates the loaded row otherwise.
                if (loadedDraft == null) {
                    draftDao.insert(currentDraft)
                } else {
                    draftDao.update(currentDraft)
                }
                // Only ordinary saves report completion here; share saves emit nothing on success.
                uiStateFlow.emit(EditorEvent.Saved(imgLocalPath ?: ""))
            }
        }
    }

    fun saveToMyStripe(name: String, time: Long, path: String) {
        viewModelScope.launch {
            stripeDao.insert(StripeEntity(lipageName = name, createdTime = time, path = path))
        }
    }

    suspend fun updateLottieAssetsCoroutine(lottieCacheDir: File, dynamicSlider: Lottie) {
        FileUtils.createOrExistsDir(lottieCacheDir)
        // With no images folder, only the cache directory is prepared.
        if (dynamicSlider.imagesFolderPath != null) {
            FileUtils.copy(File(dynamicSlider.imagesFolderPath!!), lottieCacheDir)
        }
    }

    private fun getCurrentCanvasFrom(): Int = 0
    private fun getCurTemplateRow(): TemplateRow? = null
    private fun getCurLayoutEntity(): LayoutEntity? = null
    private fun getCurTemplateGroupId(): String? = null
    private fun getCurrentTemplateId(): Int = 0
    private fun getTemplatePackId(): String = ""
    private fun getTemplateType(imagesCount: Int): String = ""
    private fun getLottieTmpDir(): String = ""
    private suspend fun updateLottieImageAssets(context: Context) {}
    private suspend fun copyLottie(lottieJsonDir: File, lottieJsonImgDir: File, draft: Draft, lottieCacheDir: File) {}
    private suspend fun exportFenreLio(jsonPath: String, view: LiCoWaStitchingView, imgLocalPath: String?) {}
}
