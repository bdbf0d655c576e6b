/*
 * Saves the stitched editor canvas as two PNG files plus a draft. The first is a full image with
 * backgrounds drawn; the second is a frame image with the wallpaper, custom and photo_pic
 * backgrounds hidden. save switches to the main thread to recolour photo slots, toggle background
 * visibility and capture bitmaps with makeBitmap. It then writes the files under filesDir/frame
 * and records the border type and content flags into the shared privaRioFrameParam map.
 * updateBackgroundVisibility and applyBgColor change the view's render objects in place, so each
 * change is followed by invalidate before the next capture, and visibility is restored afterwards.
 */
package privario

import android.content.Intent
import android.graphics.Bitmap
import androidx.activity.result.ActivityResultLauncher
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.ui.editor.EditorHolder
import com.quanotra.photoeditor.ui.editor.StitchingEditorViewModel
import com.quanotra.photoeditor.ui.editor.picker.PickerEvent
import com.quanotra.photoeditor.widget.editor.LiCoWaStitchingView
import graphic2.EventHandler
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import render.ImageRenderObject
import render.RenderObject
import render.TextRenderObject
import app.util.ToastHelper

/**
 * 相框保存策略：保存完整图片，并在隐藏背景后渲染相框
 */
class PrivaRioFrameSaveStrategy : SaveStrategy {

    /**
     * The activity must implement EventHandler, since it is cast to that type to send foreground
     * events.
     */
    override suspend fun save(
        liCoWaStitchingView: LiCoWaStitchingView,
        activity: BaseActivity<*>,
        viewModel: StitchingEditorViewModel,
        activityLauncher: ActivityResultLauncher<Intent>,
        params: Map<String, Any?>?
    ) {
        // The millisecond timestamp names the full image, so each save gets its own file, while
        // the frame image always reuses one fixed name.
        val fileName = "${System.currentTimeMillis()}.png"
        // A missing or non-Int value becomes null here and falls back to pattern 0 when the draft
        // is created.
        val pattern_id = params?.get("bgPatternId") as Int?
        var frameBitmap: Bitmap? = null
        var largeFrameSize: Bitmap? = null

        // 准备相框渲染（在主线程执行）
        withContext(Dispatchers.Main) {
            // This flag is set only after the backgrounds are actually hidden, so the finally
            // block restores them only when there is something to undo.
            var bgHidden = false
            try {
                val coverBmp = liCoWaStitchingView.makeBitmap() ?: return@withContext

                // The decision uses the first capture's width: a 720-wide canvas is later
                // stretched to exactly 840x2520, while a 1080-wide one is kept as captured.
                val isNeedScale = coverBmp.width < 840

                // 将当前画面发送给编辑器
                (activity as EventHandler).on(PickerEvent.ControlEditorFgEvent(coverBmp))

                // 获取背景对象
                val bgObject =
                    liCoWaStitchingView.renderObjects.get(0)
                // This relies on the view having at least two render objects, with the background
                // candidates at indexes 0 and 1.
                val bgObject2 = liCoWaStitchingView.renderObjects.get(1)

                // 判断背景是否为白色
                var useColor = false

                // A single-entry colour array holding -1 (opaque white as an Android colour int)
                // means a white background, either on a custom_bg at index 1 or on a visible
                // object at index 0.
                if ((bgObject2.name.equals("custom_bg")
                            && bgObject2.bgColor?.size == 1
                            && bgObject2.bgColor?.get(0) == -1)
                    || (bgObject.render && bgObject.bgColor?.size == 1 && bgObject.bgColor?.get(0) == -1)
                ) {
                    useColor = true
                }

                val colors = IntArray(1)
                colors[0] = activity.resources.getColor(R.color.o)
                val paramsMap =
                    EditorHolder.PrivaRioParams.instance.privaRioFrameParam
                paramsMap.put(
                    "border_type", when {
                        //背景为图片
                        bgObject2.name == "custom_bg" && (bgObject2 as ImageRenderObject).item.displayBitmap != null -> {
                            // An image background is labelled as an imported image, unless its
                            // replacement URI ends with crop_bg_image.png, in which case it is
                            // labelled a resource image; any other background is labelled a
                            // colour.
                            when {
                                (bgObject2 as ImageRenderObject).item.replaceBitmapUri == null -> {
                                    "导入图片"
                                }

                                (bgObject2 as ImageRenderObject).item.replaceBitmapUri?.endsWith("crop_bg_image.png") == true -> {
                                    "资源图片"
                                }

                                else -> {
                                    "导入图片"
                                }
                            }
                        }

                        else -> {
                            "颜色"
                        }
                    }
                )
                //白色背景时使用底色，否则使用白色进行完整图片渲染
                applyBgColor(liCoWaStitchingView.renderObjects, intArrayOf(if (useColor) colors[0] else -1))
                // The view is redrawn so the next makeBitmap reflects the new photo slot colour.
                liCoWaStitchingView.invalidate()

                val bmp1 = liCoWaStitchingView.makeBitmap() ?: return@withContext
                // This capture still has the backgrounds visible and becomes the full image used
                // for the draft.
                largeFrameSize = if (isNeedScale) {
                    Bitmap.createScaledBitmap(bmp1, 840, 2520, false)
                } else {
                    bmp1
                }

                //设置底色并隐藏背景进行相框渲染
                applyBgColor(liCoWaStitchingView.renderObjects, colors)
                // Hiding the wallpaper, custom background and photo slots lets the next capture
                // contain only the frame and its overlays.
                updateBackgroundVisibility(liCoWaStitchingView.renderObjects, true)
                bgHidden = true
                liCoWaStitchingView.invalidate()

                val drawBmp2 = liCoWaStitchingView.makeBitmap() ?: return@withContext
                frameBitmap = if (isNeedScale) {
                    Bitmap.createScaledBitmap(drawBmp2, 840, 2520, false)
                } else {
                    drawBmp2
                }

                //恢复渲染对象的背景
                if (isNeedScale) {
                    // The unscaled capture is recycled only when a scaled copy replaced it;
                    // otherwise it is frameBitmap itself.
                    drawBmp2.recycle()
                }

            } catch (e: Exception) {
                // Exceptions are only logged, so a failure leaves one or both bitmaps null and is
                // reported by the check below.
                e.printStackTrace()
            } finally {
                // Visibility is restored on every path, but the photo slots keep the R.color.o
                // background set above.
                if (bgHidden) {
                    updateBackgroundVisibility(liCoWaStitchingView.renderObjects, false)
                    liCoWaStitchingView.invalidate()
                }
            }
        }

        // A null capture ends the save here; the foreground preview sent earlier is cleared first.
        if (largeFrameSize == null || frameBitmap == null) {
            withContext(Dispatchers.Main) {
                (activity as EventHandler).on(PickerEvent.ControlEditorFgEvent(null))
                activity.hideLoading()
                ToastHelper.MessageHelper.showError(R.string.w2)
            }
            return
        }

        // 保存完整图片和相框图片
        val frameDir = File(activity.filesDir, "/frame")
        FileUtils.createOrExistsDir(frameDir)
        val resultFile = File(frameDir, fileName)
        ImageUtils.save(largeFrameSize, resultFile, Bitmap.CompressFormat.PNG, 100)
        val frameFile = File(frameDir, "privario_frame.png")
        // The old frame file is deleted before the new one is written under the same name.
        FileUtils.delete(frameFile)

        ImageUtils.save(frameBitmap, frameFile, Bitmap.CompressFormat.PNG, 100)
        //记录相框信息
        var isAddSticker = "0"
        var isAddPhoto = "0"
        var isAddText = "0"
        // 检查是否添加了贴纸、照片或文字
        liCoWaStitchingView.renderObjects.forEachIndexed { _, model ->
            if (model is ImageRenderObject && model.tag == "sticker") {
                val originBitmapPath = model.item.originBitmapPath
                if(originBitmapPath != null){
                    if(originBitmapPath.startsWith("file://")){
                        isAddSticker = "1"
                    }else if(originBitmapPath.startsWith("content://")){
                        isAddPhoto = "1"
                    }
                }
            }else if(model is TextRenderObject){
                isAddText = "1"
            }
        }
        val paramsMap = EditorHolder.PrivaRioParams.instance.privaRioFrameParam
        paramsMap.put("is_add_photo", isAddPhoto)
        paramsMap.put("is_add_sticker", isAddSticker)
        paramsMap.put("is_add_text", isAddText)

        // Both PNG files must exist on disk before a draft is created from them.
        if (!resultFile.exists() || !frameFile.exists()) {
            withContext(Dispatchers.Main) {
                activity.hideLoading()
                ToastHelper.MessageHelper.showError(R.string.w2)
            }
            return
        }

        withContext(Dispatchers.Main) {

            // 清除前景预览
            (activity as EventHandler).on(
                PickerEvent.ControlEditorFgEvent(
                    null
                )
            )
        }


        // 保存草稿
        val uri = liCoWaStitchingView.createDraft(pattern_id ?: 0)
        // The draft is created only from a non-null URI; a null URI shows the same error toast as
        // a failed capture.
        if (uri != null) {
            // 使用完整图片保存草稿
            viewModel.saveDraft(uri, liCoWaStitchingView, false, resultFile.absolutePath, 11)
        } else {
            withContext(Dispatchers.Main) {
                activity.hideLoading()
                ToastHelper.MessageHelper.showError(R.string.w2)
            }
        }
    }

    /**
     * 更新背景对象和照片对象的可见性。
     *
     * 当 hideBackground 为 true 时，隐藏这些对象；否则显示它们。
     * 如果存在 custom_bg，则 wp_bg 始终隐藏。
     */
    fun updateBackgroundVisibility(
        renderObjects: List<RenderObject>,
        hideBackground: Boolean
    ) {
        // Both objects are remembered during the loop so the custom_bg rule can be applied after
        // every object has been visited.
        var wpBg: RenderObject? = null
        var customBg: RenderObject? = null

        renderObjects.forEach { obj ->
            if (obj.name == "wp_bg" || obj.name == "custom_bg" || obj.name?.startsWith("photo_pic") == true) {
                obj.render = !hideBackground
            }

                if (obj.name == "wp_bg") wpBg = obj
            if(obj.name == "custom_bg") customBg = obj
        }

        // When custom_bg exists, wp_bg stays hidden even when showing: with hideBackground false,
        // custom_bg renders and wp_bg does not.
        if (customBg != null) {
            customBg?.render = !hideBackground
            wpBg?.render = false
        } else {
            wpBg?.render = !hideBackground
        }
    }

    /**
     * 应用背景色到所有照片对象。
     */
    fun applyBgColor(
        renderObjects: List<RenderObject>,
        colors: IntArray
    ) {
        // Only objects whose names start with photo_pic are recoloured, and image objects also get
        // the colour copied onto their item.
        renderObjects.forEach { obj ->
            if (obj.name?.startsWith("photo_pic") == true) {
                obj.bgColor = colors
                if (obj is ImageRenderObject) {
                    obj.item.backgroundColor = obj.bgColor
                }
            }
        }
    }
}
