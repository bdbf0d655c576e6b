/*
 * Runs the stitching editor screen, connecting the stitching view, a set of lazily built pickers
 * and panels, two view models and a gallery result launcher. Photos picked in the gallery are
 * copied into a fresh cache folder off the main thread, then assigned in order to the view's
 * render objects on the main thread. Status codes reported by the stitching view decide which
 * panel opens or closes, and currentPicker tracks the one picker treated as open. The flows
 * collected in initListener push view-model state (camera captures, wall mode, orientation, share
 * requests) into the view, so initListener must run before any of those updates can reach the
 * screen.
 */
package com.quanotra.photoeditor.ui.editor

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClickUtils
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.ActivityCollageEditorBinding
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.common.LoadingCallback
import com.quanotra.photoeditor.ui.editor.picker.AIFunctionPicker
import com.quanotra.photoeditor.ui.editor.picker.BasePicker
import com.quanotra.photoeditor.ui.editor.picker.EditorImageOptionView
import com.quanotra.photoeditor.ui.editor.picker.EditorReplacePhotoPicker
import com.quanotra.photoeditor.widget.editor.render.ImageRenderObject
import render.RenderUtils
import render.TextRenderObject
import ui.dialog.ImageCropDialog
import ui.dialog.ImageCropListener
import dialog.TextTemplate
import graphic2.EventHandler
import graphic2.GraphicViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.DimenUtil
import app.util.Logger
import java.io.File
import java.util.UUID

/**
 * The activity is passed as the click listener to several views in initListener, so their clicks
 * are handled by this type or its base; it also serves as the loading callback that showLoading
 * and hideLoading belong to.
 */
class StitchingMakeActivity : BaseActivity<ActivityCollageEditorBinding>(), LoadingCallback, ImageCropListener,
    EventHandler {

    companion object {
        /**
         * Written into pendingAction just before either crop path opens the crop dialog.
         */
        private const val ACTION_CROP_PHOTO = 8

        /**
         * Passed to selectPhotosForAction together with MAX_PHOTOS_FOR_AI when the AI helper
         * reports its CREATIVE action.
         */
        private const val ACTION_AI_HELPER = 21


        /**
         * Upper bound on how many photos the AI helper flow asks selectPhotosForAction for.
         */
        private const val MAX_PHOTOS_FOR_AI = 20

        const val ITEM_LIMIT_REQUEST = 5000
    }

    /**
     * The picker counted as currently open: status callbacks complete it or clear its selection,
     * the AI option sets it to aiPicker, and the AI helper completes it and then sets it to null.
     */
    private var currentPicker: BasePicker? = null

    private var pendingSelectedUri: Uri? = null
    private var pendingPhotoPath: String? = null
    /**
     * Reset to 0 in initData and set to ACTION_CROP_PHOTO when a crop starts.
     */
    private var pendingAction = 0
    /**
     * While this is null, text edits from textEditPicker are dropped, because its callback returns
     * before touching the view.
     */
    private var cachedTemplate: TextTemplate? = null

    private var density = 0f
    
    /**
     * When true, a content frame holding exactly one child is still treated as free, so a tap on
     * an image can open the option panel alongside the replace bubble.
     */
    private var replaceBubbleShown = false
    /**
     * Set back to false by any edit status the status callback does not handle explicitly.
     */
    private var exitOnBack = false

    /**
     * Kept as a Lazy object rather than a delegate, so the instance is only built on first access
     * of value; its callback forwards the edited key together with cachedTemplate to the view.
     */
    private val textEditPicker: Lazy<EditorTextEditPicker> = lazy {
        EditorTextEditPicker(this) { key ->
            val template = cachedTemplate ?: return@EditorTextEditPicker
            binding.stitchingView.updateTextTemplate(key, template)
        }
    }
    private val colorsEditPicker by lazy {
        EditorColorsPicker(this)
    }
    private val topAction by lazy {
        TopActionPicker(this)
    }




    /**
     * The adder's selection arrives untyped: a STICKER selection must be a Bitmap and a PHOTO
     * selection must be a String path, and any other type is only logged. A null selection, or any
     * other adder type, does nothing.
     */
    private val adderPickerHolder = lazy {
        SimpleAdderPicker(this).apply {
            adderCallback = { adderType, selected ->
                when (adderType) {
                    AdderType.STICKER -> {
                        selected?.let {
                            val stickerBitmap = it as? Bitmap
                            if (stickerBitmap != null) {
                                binding.stitchingView.addSticker(stickerBitmap)
                            } else {
                                Logger.d("EditActivity", "Không thể load bitmap cho sticker")
                            }
                        }
                    }

                    AdderType.PHOTO -> {
                        selected?.let {
                            val stickerBitmap = it as? String
                            if (stickerBitmap != null) {
                                binding.stitchingView.addSticker2(stickerBitmap)
                            } else {
                                Logger.d("EditActivity", "Không thể load bitmap cho sticker")
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Both view models come from Koin; this one owns edit status, wall mode and UI state, while
     * optionsController only supplies orientation changes.
     */
    val viewModel by viewModel<StitchingEditorViewModel>()
    val optionsController by viewModel<GraphicViewModel>()

    /**
     * The status is set to idle before the chosen image is loaded with a 2000 size cap; if loading
     * returns null, no background is added.
     */
    private val bgPickerHolder = lazy {
        EditorPhotoPickerBottomSheet().apply {
            bigBitmapCallback = { uri ->
                viewModel.setEditStatus(STATUS_IDLE)
                viewModel.loadImageBitmap(uri, left = 0, top = 0, maxBitmapSize = 2000)?.let {
                    binding.stitchingView.addBackground(it)
                }
            }
        }
    }


    /**
     * Every option is ignored unless shouldHandleTap allows it. For CROP, the source path prefers
     * replaceBitmapUri over originBitmapPath and falls back to an empty string. An existing file
     * becomes a file Uri, and anything else is parsed as a Uri string, such as content URIs. The
     * output goes to cacheDir/crop/<name>_crop.png, so an object named p1 writes p1_crop.png, and
     * a null name produces null_crop.png.
     */
    private val imageOptionView by lazy {
        EditorImageOptionView(this) { option ->
          if(shouldHandleTap()) {
            when (option) {
                EditorImageOptionView.Option.ADJUST -> {
                    openAdjustPicker(true)
                }

                EditorImageOptionView.Option.REPLACE -> {
                    openGalleryForReplace()
                }

                EditorImageOptionView.Option.CROP -> {
                    pendingAction = ACTION_CROP_PHOTO
                    (binding.stitchingView.curSelectedObj as? ImageRenderObject)?.let { renderObj ->
                        val pathImage =
                            renderObj.item.replaceBitmapUri ?: renderObj.item.originBitmapPath
                            ?: ""
                        val uri = if (File(pathImage).exists()) {
                            Uri.fromFile(File(pathImage))
                        } else Uri.parse(pathImage)
                        val out = Uri.fromFile(
                            File(
                                cacheDir,
                                "/crop/${renderObj.name}" + "_crop.png"
                            )
                        )
                        ImageCropDialog.newInstance(
                            null, uri, out,
                            false
                        )
                            .showDialog(supportFragmentManager, "ImageCropDialog")
                    }
                }

                EditorImageOptionView.Option.FILTER -> {
                    (binding.stitchingView.curSelectedObj as? ImageRenderObject)?.let {
                        openFilterFragment(it)
                    }
                }

                EditorImageOptionView.Option.ROTATE_90 -> binding.stitchingView.rotate90()
                EditorImageOptionView.Option.FLIP_H -> binding.stitchingView.flipHorizontal()
                EditorImageOptionView.Option.FLIP_V -> binding.stitchingView.flipVertical()
                // The AI list pairs a label with a path for each normal, non-background image
                // object. The label is the object's name, or its id when the name is null or
                // empty, and the path prefers replaceBitmapUri.
                EditorImageOptionView.Option.AI -> {
                    binding.contentFrame.removeView(imageOptionView)
                    aiPicker.setData(
                        binding.stitchingView.renderObjects.filter { render ->
                            (render is ImageRenderObject) && (render.item.stickerType == StitchingMakeItem.STICKER_TYPE_NORMAL) && (!render.item.isBgLayer)
                        }.map { renderObj ->
                            renderObj.name.orEmpty()
                                .ifEmpty { renderObj.id } to ((renderObj as ImageRenderObject).item.replaceBitmapUri
                                ?: (renderObj as ImageRenderObject).item.originBitmapPath.orEmpty())
                        }.toMutableList(),
                        (binding.stitchingView.curSelectedObj)?.name
                    )
                    aiPicker.addSlidUp(binding.contentFrame)
                    currentPicker = aiPicker
                }
            }
          }
        }
    }

    /**
     * After applying the chosen AI function, the picker closes the image option panel, brings the
     * toolbar back and completes whatever picker is current, in that order.
     */
    private val aiPicker by lazy {
        AIFunctionPicker(this) {
           if(shouldHandleTap()) {
            binding.stitchingView.updatePhotoAIFunction(it)
            binding.contentFrame.removeView(imageOptionView)
            setToolbarVisible(true)
            currentPicker?.complete()
           }
        }
    }

    /**
     * Registered as a field initializer, because registerForActivityResult must be called before
     * the activity reaches STARTED. A cancelled result or a result without data is ignored.
     */
    private val galleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK || result.data == null) return@registerForActivityResult
            // From API 33 the typed getParcelableArrayListExtra overload is used, and older
            // releases use the untyped, deprecated one.
            val uris = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                result.data!!.getParcelableArrayListExtra(
                    KeyStore.KEY_RESULT_URI_LIST, Uri::class.java
                ) else result.data?.getParcelableArrayListExtra(
                KeyStore.KEY_RESULT_URI_LIST
            )

            // A non-empty list means a batch of gallery photos; otherwise the result is read as a
            // single camera Uri.
            if (!uris.isNullOrEmpty()) {
                viewModel.setEditStatus(STATUS_IDLE)

                lifecycleScope.launch(Dispatchers.IO) {
                    // A random UUID folder name gives each batch its own directory, so a later
                    // selection never overwrites the files of an earlier one.
                    val srcName = UUID.randomUUID().toString()
                    val cacheDir = File(this@StitchingMakeActivity?.cacheDir, srcName)

                    withContext(Dispatchers.Main) {
                        showLoading()
                    }

                    // Files are named image_0.webp, image_1.webp and so on. The main-thread loop
                    // below rebuilds the same names to find the saved files, so the two naming
                    // schemes must stay identical.
                    val batchInfos = uris.mapIndexed { idx, uri ->
                        val name = "image_$idx.webp"
                        BatchPhotoInfo(name = name, uri = uri.toString(), safeName = name)
                    }.toTypedArray()


                    // Only when saving reports true are the copied files applied to the view.
                    val ok = FileUtils.saveBatchImages(
                        this@StitchingMakeActivity,
                        batchInfos,
                        cacheDir,      // out dir = file.parent
                        srcSubDir = null        // giữ nguyên /source/ trong out dir
                    )

                    if(ok)withContext(Dispatchers.Main) {
                        hideLoading()
                        // The photo at index i replaces the photo of renderObjects[i], so three
                        // picks fill the first three render objects in list order. The render list
                        // must therefore hold at least as many objects as there are picked URIs.
                        uris.mapIndexed { idx, _ ->
                            val name = "image_$idx.webp"
                            val file = File(cacheDir, name)
                            binding.stitchingView.updateItemPhoto(
                                binding.stitchingView.renderObjects[idx].id, file.absolutePath
                            )
                            // Once the first photo is placed, the empty-slot prompt views
                            // slotFrame1 and imageTop are hidden.
                            if (idx == 0) {
                                binding.slotFrame1.isVisible = false
                                binding.imageTop.isVisible = false
                            }
                        }

                    }
                }
            } else {
                // The single Uri is stored under CameraCaptureActivity.EXT_URI. It is turned into
                // a file path before being added, because addSticker2 takes a String.
                val singleUri = result.data?.getParcelableExtra<Uri?>(CameraCaptureActivity.EXT_URI)
                if (singleUri != null) {
                    viewModel.setEditStatus(STATUS_IDLE)
                    // Convert Uri to String path for compatibility
                    binding.stitchingView.addSticker2(FileUtils.getRealPathFromURI(applicationContext, singleUri))
                }
            }
        }

    /**
     * BG opens the photo background sheet in MIX wall mode and the colour picker in every other
     * mode, adding the picked colour as its string form. ADDER opens the adder sheet, and CAMERA
     * switches the status to sticker adding.
     */
    private val editorStateLazy2: Lazy<EditorToolbarState> = lazy {
        EditorToolbarState(this) {
            when (it) {
                EditorToolbarState.EditState.BG -> {
                    if (viewModel.currentWallMode.value == WallMode.MIX) {
                        bgPickerHolder.value.show(supportFragmentManager)
                    } else AddPickerList.showPicker(
                        this, AdderType.COLOR_BG, topAction, supportFragmentManager
                    ) {
                        it?.let {
                            binding.stitchingView.addBackgroundColor(it.toString())
                        }
                    }
                }

                EditorToolbarState.EditState.ADDER -> {
                    adderPickerHolder.value.show(supportFragmentManager)
                }

                EditorToolbarState.EditState.CAMERA -> {
                    viewModel.setEditStatus(STATUS_ADD_STICKER)
                }
            }
        }
    }

    /**
     * The steps run in a fixed order: leave edit mode, remove the AI bubble, complete and forget
     * the current picker, and only then start the action. This way the photo selection for
     * CREATIVE never starts with a stale picker still open.
     */
    private val aiHelperLazy = lazy {
        AIHelperActionPicker(this) { action ->
            binding.stitchingView.setupEditMode(false)
            binding.stitchingView?.updateEditMode()
            // 2. Remove AI bubble
            binding.contentFrame.removeView(binding.contentFrame.findViewById(R.id.ai_bubble_view))

            // 3. Complete/hide current picker and clean up fields
            currentPicker?.complete()
            currentPicker = null

            // 4. Handle action
            when (action) {

                AIHelperType.CREATIVE -> {
                    selectPhotosForAction(MAX_PHOTOS_FOR_AI, ACTION_AI_HELPER)
                }
            }
        }


    }

    /**
     * Inflates the collage editor layout for BaseActivity to use as binding.
     */
    override fun getViewBind(): ActivityCollageEditorBinding {
        return ActivityCollageEditorBinding.inflate(layoutInflater)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
    }

    /**
     * Starts each session with no open picker and no pending action.
     */
    override fun initData() {
        currentPicker = null
        pendingAction = 0
        
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        binding.panelLayout.setOnClickListener(this)
        binding.overlayFrame2.setOnClickListener(this)
        binding.iconImage1.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        binding.overlayFrame1.setOnClickListener(this)
        layersView().hideView.setOnClickListener(this)
        // The layer list first runs onLayerItemClicked and then selects the tapped object in the
        // stitching view, passing true.
        layersView().setOnItemClickListener {
            onLayerItemClicked()
            binding.stitchingView?.updateSelectObj(it, true)
        }
        // Set callback to sync edit mode with ViewModel
        binding.stitchingView.setEditModeChangeCallback { editMode ->
            viewModel.changeViewMode(editMode)
        }

        // Both prompt views get a 12dp larger touch area and global debouncing, so a rapid double
        // tap is not handled twice.
        ClickUtils.expandClickArea(binding.slotFrame1, DimenUtil.getDp(12))
        ClickUtils.applyGlobalDebouncing(binding.slotFrame1, this)
        ClickUtils.expandClickArea(binding.imageTop, DimenUtil.getDp(12))
        ClickUtils.applyGlobalDebouncing(binding.imageTop, this)
        binding.stitchingView.setOnClickListener(this)
        // The stitching view reports numeric edit statuses here, and each one decides which panels
        // close or open.
        binding.stitchingView.setEditStatusChangeCallback {
            when (it) {
                // idle
                0 -> {
                    Logger.d("EditorView", "STATUS_IDLE")
                    // On idle, the image option panel is closed first if it is shown. Otherwise
                    // the open picker is completed, except the replace picker, which only clears
                    // its selection and stays open.
                    if (imageOptionView.isShown) {
                        binding.contentFrame.removeView(imageOptionView)
                        setToolbarVisible(true)
                    }else if (currentPicker?.isShown == true) {
                        if (currentPicker is EditorReplacePhotoPicker)
                            getReplacePhotoPicker().removeSelect()
                        else {
                            currentPicker?.complete()
                        }
                    }

                }

                // click
                4 -> {
                    // A tap on a filterable object opens the image options only when the content
                    // frame is empty or holds just the replace bubble, unless the holder's
                    // editType is 5. The replace picker then follows the new selection, and any
                    // other picker is completed. A text object refreshes the open font picker, and
                    // any other tap closes the panel or picker that is shown.
                    Logger.d("EditorView", "STATUS_CLICK ${binding.stitchingView.curSelectedObj?.id}")
                    val curObj = binding.stitchingView.curSelectedObj
                    if (RenderUtils.canApplyFilter(curObj) && EditorHolder.holder.getInstance()
                            .editType != 5
                    ) {
                        if (binding.contentFrame.childCount == 0 || (binding.contentFrame.childCount == 1 && replaceBubbleShown)) {
                            showImageOptions()
                        }
                        if (currentPicker is EditorReplacePhotoPicker) {
                            (currentPicker as EditorReplacePhotoPicker).updateSelect(curObj?.name.orEmpty())
                        } else {
                            currentPicker?.complete()
                        }
                    } else if(curObj is TextRenderObject && currentPicker !=null && getFontPicker().isShown){
                        getFontPicker().updateUI(curObj)
                    } else if (imageOptionView.isShown) {
                        // Đang hiển thị thì sẽ bị đóng
                        binding.contentFrame.removeView(imageOptionView)
                        setToolbarVisible(true)
                        currentPicker?.complete()
                    } else if (currentPicker?.isShown == true) {
                        currentPicker?.complete()
                    }
                }

                // Status 7 hides the replace bubble.
                7 -> showReplaceBubble(false)

                // replace photo of the hit object
                20 -> {
                    // This uses the hit object rather than the selected one, and assumes it is an
                    // ImageRenderObject, since the cast is unchecked and any other type throws a
                    // ClassCastException. The replace picker is given the object's name and
                    // current path before the gallery opens.
                    val curObj = binding.stitchingView.curHitObj
                    if (curObj != null) {
                        (curObj as ImageRenderObject).let {
                            getReplacePhotoPicker().setReplaceObjInfo(
                                Pair(
                                    it.name.orEmpty(),
                                    it.item.replaceBitmapUri ?: it.item.originBitmapPath.orEmpty()
                                )
                            )
                            openGalleryForReplace()
                        }
                    }
                }

                else -> exitOnBack = false
            }
        }

        // This callback is set on the same panel built above and offers the same options. Its crop
        // call uses named arguments, and its AI list filters on a stickerType literal of 0 and
        // labels objects by name, falling back to id only when the name is null.
        imageOptionView.setCallback {
            if(shouldHandleTap()) {
                when (it) {
                    EditorImageOptionView.Option.ADJUST -> {
                        // Mở adjust picker
                        openAdjustPicker(true)
                    }

                    EditorImageOptionView.Option.REPLACE -> {
                        openGalleryForReplace()
                    }

                    EditorImageOptionView.Option.CROP -> {
                        pendingAction = ACTION_CROP_PHOTO
                        (binding.stitchingView.curSelectedObj as? ImageRenderObject)?.let { renderObj ->
                            val pathImage =
                                renderObj.item.replaceBitmapUri ?: renderObj.item.originBitmapPath
                                ?: ""
                            val uri = if (File(pathImage).exists()) {
                                Uri.fromFile(File(pathImage))
                            } else Uri.parse(pathImage)
                            val out =
                                Uri.fromFile(File(cacheDir, "/crop/${renderObj.name}" + "_crop.png"))
                            ImageCropDialog.newInstance(
                                sourceUri = uri, destinationUri = out
                            )
                                .showDialog(supportFragmentManager, "ImageCropDialog")
                        }

                    }

                    EditorImageOptionView.Option.FILTER -> {
                        (binding.stitchingView.curSelectedObj as? ImageRenderObject)?.let {
                            openFilterFragment(it)
                        }
                    }

                    EditorImageOptionView.Option.ROTATE_90 -> binding.stitchingView.rotate90()
                    EditorImageOptionView.Option.FLIP_H -> binding.stitchingView.flipHorizontal()
                    EditorImageOptionView.Option.FLIP_V -> binding.stitchingView.flipVertical()
                    EditorImageOptionView.Option.AI -> {

                        binding.contentFrame.removeView(imageOptionView)
                        aiPicker.setData(
                            binding.stitchingView.renderObjects.filter { render ->
                                (render is ImageRenderObject) && (render.item.stickerType == 0 && !render.item.isBgLayer)
                            }.map { renderObj ->
                                (renderObj.name ?: renderObj.id) to ((renderObj as ImageRenderObject).item.replaceBitmapUri
                                    ?: (renderObj as ImageRenderObject).item.originBitmapPath.orEmpty())
                            }.toMutableList(),
                            binding.stitchingView.curSelectedObj?.name
                        )
                        aiPicker.addSlidUp(binding.contentFrame)
                        currentPicker = aiPicker
                    }
                }
            }
        }
        // When the state carries a camera image path, the file is decoded, added as a sticker, and
        // the status returns to idle.
        lifecycleScope.launch {
            viewModel.uiState.collect{ state ->
                if (state.cameraBubbleShowCount !in Config.MAX_REPLACE_BUBBLE_SHOW_COUNT)
                    state.cameraUri?.let {
                        binding.stitchingView.addSticker(BitmapFactory.decodeFile(it))
                        viewModel.setEditStatus(STATUS_IDLE)
                    }
                if (!editorStateLazy2.isInitialized())
                    editorStateLazy2.value.update(state.selectedObject ?: state.editingText)
            }
        }
        lifecycleScope.launch {
            // Repeated emissions of the same wall mode are filtered out, so the view only
            // rebuilds, removing existing content with remove = true, when the mode actually
            // changes.
            viewModel.currentWallMode.distinctUntilChanged { old, new -> old == new }.collect {
                binding.stitchingView.changeWallType(it, remove = true)
            }
        }
        lifecycleScope.launch {
            // After the view finishes changing orientation, the root layout is shown and the
            // loading indicator is hidden.
            optionsController.uiState.collect {
                when(it ){
                    is IntermediateState.OptionControllerState -> it.orientation.let { orientation ->
                        binding.stitchingView?.changeOrientation(orientation) {
                            binding?.rootLayout?.isVisible = true
                            hideLoading()
                        }
                    }
                }
            }
        }
        // Touches on slotFrame2 are forwarded to handleEditorTouch together with this activity.
        val viewTouchListener = View.OnTouchListener { view, event ->
            handleEditorTouch(this, view, event)
        }
        binding.slotFrame2.setOnTouchListener(viewTouchListener)
        lifecycleScope.launch {
            // Each file path emitted on the view model's shared flow is passed on to the share
            // helper as a File.
            StitchingEditorViewModel.createShareEventFlow.collect { filePath ->
                FileUtils.sharePhoto(this@StitchingMakeActivity, File(filePath))
            }
        }
    }
}

/**
 * Data class để lưu thông tin ảnh template
 */
data class TemplateImageInfo(
    val index: Int,           // Vị trí ảnh trong template (0, 1, 2, ...)
    val originalUri: Uri?,    // Uri ảnh gốc
    val replaceUri: Uri?      // Uri ảnh thay thế (từ gallery/camera)
)
