/*
 * Holds the editor state for one editing session and builds the Template or Draft that the canvas
 * view renders. initFromIntent reads the picked media and the draft ids, then routes by edit type:
 * to loadDraft, to a layout or template parse, or to a template built in code. Results reach the
 * view through templateState or draftState, while uiState carries loading, error and save events.
 * A restored draft that still needs typefaces or filters is held back behind a CountDownLatch,
 * which onDownloadFinish and onDownloadError count down. currentCanvasFrom, curTemplateRow and
 * curLayoutEntity feed the analytics helpers and saveDraft, so they must be set before stats are
 * logged or a draft is saved.
 */
package com.quanotra.photoeditor.ui.editor

import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.live.wallpapercollage.R
import com.quanotra.photoeditor.LiCoWaApp
import com.quanotra.photoeditor.common.AppPrefs
import com.quanotra.photoeditor.common.ResourceDownloader
import com.quanotra.photoeditor.common.EditorEvent
import com.quanotra.photoeditor.ui.editor.picker.EditorRatioPicker
import com.quanotra.photoeditor.ui.editor.picker.background.EditorBackgroundPicker
import com.quanotra.photoeditor.widget.editor.LiCoWaStitchingView

import app.util.ColorUtils
import app.util.Logger

import draft.Draft

import editor.filter.FilterSnapshot

import analytics.Analytics

import graphic.HomeRepository

import app.gallery.Media

import app.model.FilterPackRow
import app.model.Filter2
import app.model.FontBean
import app.model.StickerPackRow
import app.model.StickerRow
import app.model.TemplateRow

import app.canvas.LayoutEntity

import app.template.path.LayerType
import app.template.path.TemplateParser

import layer.BaseLayer
import layer.Mask
import layer.Template

import app.template.LayoutParser

import render.RenderObject
import render.TextRenderObject

import sticker.StickerAddRecord

import download.Task

import template.config.Frame

import app.draft.db.DraftDao
import app.draft.db.PrivaRioHDPhotoDao
import app.draft.db.StripeDao

import app.entity.PbHDPhotoEntity

import java.io.File
import java.util.UUID
import java.util.concurrent.CountDownLatch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.util.nameWithoutExtension
import draft.DraftConverter
import app.entity.DraftEntity
import app.entity.StripeEntity
import layer.Lottie
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils

/**
 * ViewModel for stitching mode.
 */
class StitchingEditorViewModel(private val draftDao: DraftDao,
                               private val stripeDao: StripeDao,
                               private val pbHDPhotoDao: PrivaRioHDPhotoDao,
                               private val homeRepository: HomeRepository,
                               private val downloadHelper: ResourceDownloader,
                               private val templateParser: TemplateParser,
                               private val layoutParser: LayoutParser,
                               private val iosDraftConverter: DraftConverter
) : ViewModel() {

    var currentCanvasFrom: Int = 0 // 0：模板，1：布局，2：长拼图

    /**
     * Kept alongside currentCanvasFrom. ensureCanvasFrom and the edit type 3 setup write both to
     * the same value, while switchLayout and parseTemplateRow change only the current one.
     */
    var lastCanvasFrom: Int = 0

    /**
     * Created in loadDraft with one count per pending typeface and filter URL. onDownloadFinish
     * counts it down and releases the held draft at zero. It stays null until a restored draft
     * needs downloads.
     */
    private var downloadLatch: CountDownLatch? = null

    /**
     * Set only when loadDraft reads a draft row by id. When present, saveDraft updates that row
     * and reuses its cover and JSON names instead of inserting, and exitChoiceStat keeps the
     * Lottie temp folder.
     */
    private var loadedDraft: DraftEntity? = null

    /**
     * If this is non-null when the latch reaches zero, onDownloadFinish emits it into
     * templateState instead of releasing pendingDraft.
     */
    private var pendingTemplateState: Template? = null

    /**
     * A draft restored by loadDraft but held back until its typefaces and filters have downloaded;
     * it is cleared once emitted.
     */
    private var pendingDraft: Draft? = null

    /**
     * Both global snapshots are copied from the restored draft in loadDraft.
     */
    var globalAdjustFilterSnapshot: FilterSnapshot? = null

    var globalFilterSnapshot: FilterSnapshot? = null

    var curFontBean: FontBean? = null

    var curTemplateRow: TemplateRow? = null

    /**
     * getCurrentTemplateGroupId and saveDraft prefer this id over the template row's tableCode.
     */
    var curTemplateGroupId: String? = null

    var curStickerTab: StickerRow? = null

    var curStickerRow: StickerPackRow? = null

    var curFilterRow: FilterPackRow? = null

    var curFilterGroupId: String? = null

    var curLayoutEntity: LayoutEntity? = null

    var lastLayoutEntity: LayoutEntity? = null

    /**
     * A StateFlow drops an emission equal to its current value, so the repeated InitState
     * emissions after downloads do not notify collectors again.
     */
    private val uiStateFlow = MutableStateFlow<EditorEvent>(EditorEvent.InitState)

    val uiState: StateFlow<EditorEvent> = uiStateFlow

    /**
     * revert in loadDraft fills this set, and the one below, with the URLs the draft still needs.
     * onDownloadFinish matches task tags against both sets.
     */
    private val pendingTypefaceUrls = mutableSetOf<String>()

    private val pendingFilterUrls = mutableSetOf<String>()

    val filterIdToFilterMap = mutableMapOf<Int, Pair<String, Filter2>>()

    /**
     * Carries the template to render, emitted by the template, layout and code-built flows.
     * updateLottieImageAssets reads the current Lottie from it.
     */
    val templateState = MutableStateFlow<Template?>(null)

    /**
     * Carries a restored draft, emitted either at once or after its pending downloads have ended.
     */
    val draftState = MutableStateFlow<Draft?>(null)

    /**
     * Starts at 1, and changeViewMode replaces it with whatever mode the caller passes.
     */
    private val currentWallModeState = MutableStateFlow(1)

    val currentWallMode: StateFlow<Int> = currentWallModeState

    fun changeViewMode(mode: Int) {
        currentWallModeState.value = mode
    }

    /**
     * Lottie 动画的资源都需要在这个文件夹中
     */
    var lottieTmpDir = "diy_lottie_${UUID.randomUUID()}"

    /**
     * A relative path with a random name, so each ViewModel instance gets a distinct video file
     * name.
     */
    val videoFile = "/DIY_dynamic_wallpaper/${UUID.randomUUID()}.mp4"

    /**
     * Picked media from the intent. applyMediaToMaskLayers places them into masked layers in
     * order, and buildPrivaRioTemplate turns them into photo slots.
     */
    var medias: List<Media> = listOf<Media>()

    /**
     * -1 means there is no draft to open. startFlow loads a draft when either this id or
     * fenreLioId is set.
     */
    private var draftId = -1

    private var fenreLioId = -1

    /**
     * Filled by initEditOption, which only appends; initFromIntent clears the list before the flow
     * starts.
     */
    var editOptions = mutableListOf<EditOption>()

    fun ensureCanvasFrom(from: Int) {
        currentCanvasFrom = from
        lastCanvasFrom = from
    }

    /**
     * The folder is created on the IO dispatcher, so the call returns before the folder exists.
     * mkdirs also creates any missing parent folders.
     */
    fun createCropDir(cacheDir: File) {
        viewModelScope.launch(Dispatchers.IO) {
            File(cacheDir, "crop").mkdirs()
        }
    }

    /**
     * Builds an empty white 720 by 1280 canvas with one full-size image layer named wp_bg; edit
     * type 4 uses it.
     */
    fun buildDefaultTemplate(): Template {
        val defaultWidth = 720f
        val defaultHeight = 1280f

        val layers = mutableListOf<BaseLayer>().apply {
            add(BaseLayer(
                id = "wp_bg",
                name ="wp_bg",
                level = 0,
                layerType = LayerType.IMAGE,
                frame = Frame(
                    x = 0f,
                    y = 0f,
                    width = defaultWidth,
                    height = defaultHeight
                )
            ))
        }

        val template = Template(
            canvasW = defaultWidth,
            canvasH = defaultHeight,
            bgColor = "#ffffffff",
            layers = layers
        )

        // 将初始比例重置为 null
        EditorRatioPicker.initRatio = null

        return template
    }

    /**
     * The insert runs in viewModelScope, so it is cancelled if the ViewModel is cleared first.
     * saveToPrivaRioHDPhoto instead suspends its caller until the insert returns.
     */
    fun saveToMyStripe(filePath: String, updateTime: Long, layout: String) {
        viewModelScope.launch {
            stripeDao.insert(
                StripeEntity(
                    previewPath = filePath,
                    updateTime = updateTime,
                    layout = layout
                )
            )
        }
    }

    suspend fun saveToPrivaRioHDPhoto(picList: List<String>, updateTime: Long, layout: String) {
        pbHDPhotoDao.insert(
            PbHDPhotoEntity(
                pics = picList,
                updateTime = updateTime,
                layout = layout)
        )
    }

    /**
     * Templates take the ratio from the wallpaper setting in collage mode, or else from the
     * template row. Layouts take it from the layout category, and any other source gets the
     * literal string null. The first two cases can also return a real null when the row or entity
     * is missing.
     */
    fun getCanvasRatioStr(): String? {
        val ratio = when (currentCanvasFrom) {
            0 -> {
                if (EditorHolder.instance.isWallpaperCollage) {
                    EditorHolder.instance.wallpaperRatio
                } else {
                    curTemplateRow?.template?.ratio
                }
            }
            1 -> {
                curLayoutEntity?.category
            }
            else -> {
                "null"
            }
        }
        return ratio
    }

    /**
     * A free collage, or the free template row, wins over the canvas source. Otherwise the label
     * follows currentCanvasFrom, and within templates the holder's dynamic flag is checked before
     * the template's own DIY wallpaper flag.
     */
    fun getCollageType(): String {
        if (EditorHolder.instance.isFreeCollage || curTemplateRow == EditorHolder.instance.privaRioFreeTemplateRow) {
            return "自由创作"
        }
        return when (currentCanvasFrom) {
            0 -> {
                if (EditorHolder.instance.isDIYDynamicWallpaper) {
                    "动态壁纸"
                } else {
                    if (curTemplateRow?.template?.isDiyWallpaper() == true) {
                        "静态壁纸"
                    } else {
                        "常规模板"
                    }
                }
            }
            1 -> {
                "布局拼图"
            }
            2 -> {
                "长拼图"
            }
            else -> {
                "自由创作"
            }
        }
    }

    fun getCurrentLayoutEntity(): LayoutEntity? {
        return if (currentCanvasFrom == 1) {
            curLayoutEntity
        } else {
            null
        }
    }

    /**
     * Falls back to the row's tableCode, then to an empty string. Outside templates it returns the
     * string null, unlike getTemplatePackId, which returns a real null.
     */
    fun getCurrentTemplateGroupId(): String {
        return if (currentCanvasFrom == 0) {
            curTemplateGroupId ?: curTemplateRow?.tableCode.orEmpty()
        } else {
            "null"
        }
    }

    /**
     * 0 stands for no template, both outside the template source and when no row is set.
     */
    fun getCurrentTemplateId(): Int {
        return if (currentCanvasFrom == 0) {
            curTemplateRow?.template?.id ?: 0
        } else {
            0
        }
    }

    /**
     * Logs only when an entrance is set. The ratio field is fixed at 0. ratio_android is 9x16 for
     * free collages and the canvas ratio otherwise, falling back to the string null.
     */
    fun editPageShowStat(imgCount: Int) {
        if (EditorHolder.instance.editorEntrance.isNotEmpty()) {
            val ratioAndroid = if (EditorHolder.instance.isFreeCollage) {
                "9x16"
            } else {
                getCanvasRatioStr() ?: "null"
            }
            Analytics.logEvent("edit_page_show", mapOf(
                "entrance" to EditorHolder.instance.editorEntrance,
                "collage_type" to getCollageType(),
                "number" to imgCount,
                "template_id" to getCurrentTemplateId(),
                "template_pack_id" to (getTemplatePackId() ?: "null"),
                "ratio" to 0,
                "ratio_android" to ratioAndroid,
                "template_type" to getTemplateType(imgCount)
            ))
        }
    }

    /**
     * back_type is the caller's label. The two template-only fields are added just for a template
     * source, where type is 1 for a DIY dynamic wallpaper and 2 otherwise.
     */
    fun exitChoiceStat(context: Context, type: String, imgCount: Int) {
        val params = mutableMapOf<String, Any>(
            "entrance" to EditorHolder.instance.editorEntrance,
            "collage_type" to getCollageType(),
            "number" to imgCount,
            "template_id" to getCurrentTemplateId(),
            "template_pack_id" to getCurrentTemplateGroupId(),
            "back_type" to type
        )
        if (currentCanvasFrom == 0) {
            params["template_type"] = getTemplateType(imgCount)
            params["type"] = if (EditorHolder.instance.isDIYDynamicWallpaper) 1 else 2
        }
        Analytics.logEvent("edit_page_exit_choice", params)
        if (type == "直接退出") {
            // 未保存为草稿时清理 Lottie 临时目录
            val file = File(context.cacheDir, lottieTmpDir)
            if (file.exists() && loadedDraft == null) {
                // GlobalScope lets the deletion keep running after the ViewModel is cleared;
                // clearing would cancel work started in viewModelScope.
                GlobalScope.launch(Dispatchers.IO) {
                    file.deleteRecursively()
                }
            }
        }
    }

    /**
     * Same fields as exitChoiceStat, but without back_type and without touching the Lottie folder.
     */
    fun exitStat(imgCount: Int) {
        val params = mutableMapOf<String, Any>(
            "entrance" to EditorHolder.instance.editorEntrance,
            "collage_type" to getCollageType(),
            "number" to imgCount,
            "template_id" to getCurrentTemplateId(),
            "template_pack_id" to getCurrentTemplateGroupId()
        )
        if (currentCanvasFrom == 0) {
            params["template_type"] = getTemplateType(imgCount)
            params["type"] = if (EditorHolder.instance.isDIYDynamicWallpaper) 1 else 2
        }
        Analytics.logEvent("edit_page_exit", params)
    }

    /**
     * Returns a real null outside templates; editPageShowStat turns that into the string null.
     */
    fun getTemplatePackId(): String? {
        return if (currentCanvasFrom == 0) {
            curTemplateGroupId
        } else {
            null
        }
    }

    /**
     * The free template row gets an empty type. With photos, the DIY labels depend on the holder's
     * dynamic flag and the template's DIY wallpaper flag. With no photos, the non-DIY labels
     * follow the holder's dynamic and DIY wallpaper flags, so imgCount 0 with only isDIYWallpaper
     * set gives 静态壁纸（非 DIY）.
     */
    fun getTemplateType(imgCount: Int): String {
        return if (curTemplateRow == EditorHolder.instance.privaRioFreeTemplateRow) {
            // 自由创作
            ""
        } else {
            if (imgCount > 0) {
                if (EditorHolder.instance.isDIYDynamicWallpaper) {
                    "DIY动态壁纸"
                } else {
                    // 静态壁纸
                    if (curTemplateRow?.template?.isDiyWallpaper() == true) {
                        "DIY静态壁纸"
                    } else {
                        "常规模板"
                    }
                }
            } else {
                if (EditorHolder.instance.isDIYDynamicWallpaper) {
                    "动态壁纸（非 DIY）"
                } else {
                    if (EditorHolder.instance.isDIYWallpaper) {
                        "静态壁纸（非 DIY）"
                    } else {
                        "常规模板"
                    }
                }
            }
        }
    }

    fun isDynamic() = curTemplateRow?.template?.isDynamicWallpaper() == true

    /**
     * A preview is offered only for template sources that are dynamic, DIY wallpapers, or have the
     * 375x812 ratio.
     */
    fun shouldShowPreview(): Boolean {
        return currentCanvasFrom == 0 && (curTemplateRow?.template?.isDynamicWallpaper() == true
                || curTemplateRow?.template?.isDiyWallpaper() == true
                || curTemplateRow?.template?.ratio == "375x812")
    }

    /**
     * One helper serves two events, chosen by isApply, and both carry the same fields.
     */
    fun statDownloadApply(isApply: Boolean, imgCount: Int) {
        Analytics.logEvent(if (isApply) "edit_page_apply" else "edit_page_download", mapOf(
            "entrance" to EditorHolder.instance.editorEntrance,
            "number" to imgCount,
            "template_id" to getCurrentTemplateId(),
            "template_pack_id" to getCurrentTemplateGroupId(),
            "collage_type" to getCollageType(),
            "template_type" to getTemplateType(imgCount)
        ))
    }

    /**
     * Builds the search-result frame canvas: a background layer, then four placeholder slots or
     * one slot per picked media, then a foreground layer on top. The 1x4 layout gives a 560 by
     * 1680 canvas; any other layout gives 1120 by 1680.
     */
    fun buildPrivaRioTemplate(isMakeFrame: Boolean): Template {
        val sourceUrl = EditorHolder.instance.searchResultEntity?.sourceUrl
        val templateConfigPath = if (sourceUrl == null) {
            null
        } else {
            // A leading slash marks a local folder with config.json directly inside it. Anything
            // else is resolved through the downloader's config path.
            if (sourceUrl.startsWith('/')) {
                "$sourceUrl/config.json"
            } else {
                downloadHelper.getTemplateConfigPath(sourceUrl)
            }
        }
        val templateDirectory = if (templateConfigPath == null) {
            null
        } else {
            File(templateConfigPath).parentFile?.absolutePath
        }
        val frameConfig = EditorHolder.instance.privaRioFrameConfig
        // Any layout string other than 1x4, including null, gets the two-column geometry.
        val is1x4 = EditorHolder.instance.privaRioLayout == "1x4"
        val layers = mutableListOf<BaseLayer>().apply {
            add(BaseLayer(
                id = "wp_bg",
                name = "wp_bg",
                level = 0,
                layerType = LayerType.IMAGE,
                frame = Frame(
                    y = 0f,
                    x = 0f,
                    width = if (is1x4) 560f else 1120f,
                    height = 1680f
                ),
                imagePath = if (frameConfig == null || templateDirectory == null) null else {
                    "$templateDirectory/${frameConfig.bgImage}"
                }
            ))
            if (isMakeFrame) { // 引导添加照片
                repeat(4) { index ->
                    add(BaseLayer(
                        id = "$index",
                        name = "photo_pic_$index",
                        level = 1,
                        layerType = LayerType.OTHER,
                        frame = Frame(
                            y = if (is1x4) {
                                // 1x4 stacks 348-high slots 380 apart, starting at y 60, so slot 3
                                // spans 1200 to 1548 inside the 1680 canvas.
                                60f + (index * 380)
                            } else {
                                // The grid puts rows 696 apart, starting at y 112; integer
                                // division pairs the slots, so slots 2 and 3 both start at 808 and
                                // end at 1464.
                                112f + (index / 2) * 696
                            },
                            x = if (is1x4) 48f else {
                                // Even slots sit at x 48 and odd ones at 580, so a 492-wide odd
                                // slot ends at 1072 of the 1120 width.
                                if (index % 2 == 0) 48f else 580f
                            },
                            width = if (is1x4) 464f else 492f,
                            height = if (is1x4) 348f else 656f,
                        ),
                        bgColor = listOf("#FF252525")
                    ))
                }
            } else {
                // Uses the same geometry as the placeholders, but each picked media becomes a
                // masked photo layer, with ids starting at 1 instead of 0.
                medias.forEachIndexed { index, media ->
                    add(
                        createPhotoLayer(
                            left = if (is1x4) {
                                48f
                            } else {
                                if (index % 2 == 0) 48f else 580f
                            },
                            top = if (is1x4) {
                                60f + (index * 380)
                            } else {
                                112f + (index / 2) * 696
                            },
                            width = if (is1x4) 464f else 492f,
                            height = if (is1x4) 348f else 656f,
                            imagePath = media.uri.toString(),
                            index = index + 1
                        )
                    )
                }
            }
            val customForegroundFilePath = if (sourceUrl == null) {
                null
            } else {
                // A zip URL or a folder means the foreground is the package's results/preview.png;
                // otherwise the source itself is the foreground image.
                if (sourceUrl.endsWith(".zip") || File(sourceUrl).isDirectory) {
                    "$templateDirectory/results/preview.png"
                } else {
                    sourceUrl
                }
            }
            val customForegroundFile = if (customForegroundFilePath == null) {
                null
            } else {
                File(customForegroundFilePath)
            }
            add(BaseLayer(
                id = "custom_fg",
                name = "custom_fg",
                level = 2,
                layerType = LayerType.IMAGE,
                frame = Frame(
                    y = 0f,
                    x = 0f,
                    width = if (is1x4) 560f else 1120f,
                    height = 1680f
                ),
                imagePath = if (customForegroundFile?.exists() == false) {
                    // A foreground file missing on disk is dropped; a null path stays null.
                    null
                } else {
                    customForegroundFilePath
                }
            ))
        }
        // Several colors are joined into one comma-separated string with full alpha added, so
        // 000000 and FFFFFF give #FF000000,#FFFFFFFF. A missing config, folder or color list gives
        // plain white.
        val bgColor = if (frameConfig== null || templateDirectory == null || frameConfig.bgColors.isNullOrEmpty()) {
            "#ffffffff"
        } else {
            frameConfig.bgColors!!.joinToString(separator = ",") { color ->
                "#FF$color"
            }
        }
        return Template(
            canvasW = if (is1x4) 560f else 1120f,
            canvasH = 1680f,
            bgColor = bgColor,
            layers = layers,
            editImgCount = 0
        )
    }

    /**
     * Builds a 375 by 812 result canvas: the saved edit result image sits as a centred layer over
     * the background layer, and the holder's wallpaper colors are applied.
     */
    fun buildPrivaRioResultTemplate(): Template {
        val templateWidth = 375f
        val templateHeight = 812f

        val layers = mutableListOf<BaseLayer>().apply {
            add(BaseLayer(
                id = "wp_bg",
                name ="wp_bg",
                layerType = LayerType.IMAGE,
                frame = Frame(
                    x = 0f,
                    y = 0f,
                    width = templateWidth,
                    height = templateHeight
                )
            ))
            val path = "${LiCoWaApp.appCacheDir()}/privario_edit_result.png"
            // Only the image bounds are read, so no pixels are decoded. The width and height
            // choose the nearest ratio.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, options)
            val ratio = TemplateRow.getNearestRatio(options.outWidth.toFloat(), options.outHeight.toFloat())
            // Both branches keep the layer centred. x 98.6825 plus half of 177.6285 gives 187.5,
            // half of 375. Vertically, 228.3795 plus 266.44 and 361.5836 plus 133.22 both land
            // near 494.8. The 280x840 layer is three times as tall as it is wide; the other is one
            // and a half times.
            val resultLayerTop = if (ratio == "280x840") {
                228.3795f
            } else {
                361.5836f
            }
            val resultLayerHeight = if (ratio == "280x840") {
                532.8855f
            } else {
                266.44275f
            }
            add(BaseLayer(
                id = "privario_edit_result.png",
                name = "sticker_edit",
                layerType = LayerType.IMAGE,
                frame = Frame(
                    x = 98.6825f,
                    y = resultLayerTop,
                    width = 177.6285f,
                    height = resultLayerHeight,
                ),
                imagePath = path
            ))
        }

        // The holder stores both colors as ints, and they are converted to hex strings for the
        // template.
        val backgroundColor = ColorUtils.intColorToHex(EditorHolder.instance.wallpaperBgColor)
        val plainColor = ColorUtils.intColorToHex(EditorHolder.instance.wallpaperTintWidgetColor)
        return Template(
            canvasW = templateWidth,
            canvasH = templateHeight,
            bgColor = backgroundColor,
            lockWidgetTintColor = plainColor,
            layers = layers,
            editImgCount = 0
        )
    }

    /**
     * Builds an image layer whose mask and mask frame share the layer's own frame; the mask bitmap
     * is filled black across its whole area.
     */
    private fun createPhotoLayer(
        left: Float,
        top: Float,
        width: Float,
        height: Float,
        imagePath: String,
        index: Int
    ): BaseLayer {

        // The mask bitmap is twice the frame size, so a 492 by 656 slot gets a 984 by 1312 bitmap.
        val bitmap = Bitmap.createBitmap((width*2).toInt(), (height*2).toInt(), Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(bitmap)
        val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
            color = android.graphics.Color.BLACK
            style = android.graphics.Paint.Style.FILL
            strokeWidth = 4f
        }
        // 绘制一个矩形作为蒙版
        canvas.drawRect(0f, 0f, bitmap.width+left, bitmap.height+top, paint)
        return BaseLayer(
            id = index.toString(),
            name = "photo_pic_filter_$index",
            level = 1,
            layerType = LayerType.IMAGE,
            frame = Frame(
                x = left,
                y = top,
                width = width,
                height = height,
            ),
            imagePath = imagePath,
            mask = Mask.ImageMask(
                path = "",
                bitmap = bitmap,
                x = left,
                y = top,
                width = width,
                height = height,
            ),
            maskFrame = Frame(
                x = left,
                y = top,
                width = width,
                height = height,
            )
        )
    }

    /**
     * Acts only for a restored draft. layoutRadius is divided by baseScale, so 30 at scale 1.5
     * gives 20.
     */
    fun restoreLayoutEntityEdgeRadius(baseScale: Float, edgeScale: Float, layoutRadius: Float) {
        if (loadedDraft != null) {
            curLayoutEntity?.also {
                it.edgeScale = edgeScale
                it.radius = layoutRadius/baseScale
            }
        }
    }

    /**
     * Appends the tool options for the holder's edit type, with editImageCount and hasBgLayer
     * deciding the optional ones. Edit type 2 with 11 images gives AddPhoto, Layout, Adjust,
     * ReplacePhoto, Filter, Sticker and Background. Frame is left out because 11 lies outside 1 to
     * 10.
     */
    fun initEditOption(editImageCount: Int, hasBgLayer: Boolean = true) {
        // 不同编辑入口对应的编辑选项
        when (EditorHolder.instance.editType) {
            2 -> {
                if (editImageCount > 0) {
                    editOptions.add(EditOption.AddPhoto)
                    editOptions.add(EditOption.Layout)
                    editOptions.add(EditOption.Adjust)
                    editOptions.add(EditOption.ReplacePhoto)
                }
                if (editImageCount in 1..10) {
                    editOptions.add(EditOption.Frame)
                }

                editOptions.add(EditOption.Filter)
                editOptions.add(EditOption.Sticker)
                if (hasBgLayer) {
                    editOptions.add(EditOption.Background)
                }
            }
            3 -> {
                editOptions.add(EditOption.Layout)
                editOptions.add(EditOption.Adjust)
                editOptions.add(EditOption.Frame)
                editOptions.add(EditOption.Sticker)
                editOptions.add(EditOption.Filter)
                editOptions.add(EditOption.Background)
                editOptions.add(EditOption.ReplacePhoto)

                // Edit type 3 also switches the canvas source to layout and takes the holder's
                // layout entity.
                currentCanvasFrom = 1
                lastCanvasFrom = 1
                curLayoutEntity = EditorHolder.instance.layoutEntity
            }
            7 -> {
                if (editImageCount > 0) {
                    editOptions.add(EditOption.AddPhoto)
                }
                if (hasBgLayer) {
                    editOptions.add(EditOption.Background)
                }
                if (editImageCount > 0) {
                    editOptions.add(EditOption.Adjust)
                    editOptions.add(EditOption.ReplacePhoto)
                }
                editOptions.add(EditOption.Filter)
                editOptions.add(EditOption.Sticker)
            }
            8 -> {
                if (editImageCount > 0) {
                    editOptions.add(EditOption.AddPhoto)
                    editOptions.add(EditOption.Adjust)
                }
                // Ratio is offered only for the template whose resource name is
                // privario_free_wallpaper.
                if (EditorHolder.instance.templateRow?.template?.resourceName == "privario_free_wallpaper") {
                    editOptions.add(EditOption.Ratio)
                }
                editOptions.add(EditOption.Filter)
                editOptions.add(EditOption.Sticker)
                if (hasBgLayer) {
                    editOptions.add(EditOption.Background)
                }
                if (editImageCount > 0) {
                    editOptions.add(EditOption.ReplacePhoto)
                }
            }
            10 -> {
                // Template switching is hidden when the edit came from a search result.
                if (EditorHolder.instance.searchResultEntity == null) {
                    editOptions.add(EditOption.Template)
                }
                editOptions.add(EditOption.Adjust)
                editOptions.add(EditOption.ReplacePhoto)
                editOptions.add(EditOption.Filter)
            }
            11 -> {
                editOptions.add(EditOption.Template)
                editOptions.add(EditOption.Ratio)
                editOptions.add(EditOption.Filter)
                editOptions.add(EditOption.Sticker)
            }
            else -> {
                editOptions.add(EditOption.Ratio)
                editOptions.add(EditOption.Text)
                editOptions.add(EditOption.Sticker)
                editOptions.add(EditOption.Filter)
                editOptions.add(EditOption.Background)
            }
        }
    }

    /**
     * Takes the font and sticker tab from the holder's current rows, reads the picked media and
     * both ids from the intent, then starts the flow.
     */
    fun initFromIntent(context: Context, intent: Intent) {
        curFontBean = EditorHolder.instance.typefaceRow?.font
        curStickerTab = EditorHolder.instance.stickerRow
        AppPrefs.updateAIUsageCount()

        // The typed getParcelableArrayListExtra exists from Android 13; older versions need the
        // deprecated call. A missing extra gives an empty list.
        medias = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra("gallery_result", Media::class.java)?.toMutableList() ?: mutableListOf()
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra<Media>("gallery_result")?.toMutableList() ?: mutableListOf()
        }
        draftId = intent.getIntExtra("DraftId", -1)
        editOptions.clear()

        fenreLioId = intent.getIntExtra("FenreLioId", -1)
        startFlow(context, EditorHolder.instance.editType)
    }

    /**
     * Clears the background picker's initial values, then either opens a draft or builds the
     * canvas for the entry type. loadDraft later refills the picker values from the draft.
     */
    private fun startFlow(context: Context, hashId: Int) {
        EditorBackgroundPicker.initColor = null
        EditorBackgroundPicker.initPatternId = 0
        // Opening a draft wins over the entry type whenever either id is set.
        if (draftId != -1 || fenreLioId != -1) {
            loadDraft(context, draftId, fenreLioId)
            return
        }
        // 这一块主要是根据不同入口来进行不同的处理
        when (hashId) {
            3 -> { // 布局拼图
                curLayoutEntity = EditorHolder.instance.layoutEntity
                curLayoutEntity?.also {
                    switchLayout(context.resources.assets, it)
                }
            }
            4 -> {
                viewModelScope.launch {
                    templateState.emit(buildDefaultTemplate())
                }
            }
            // With no template row, type 11 builds the frame with placeholder slots and type 10
            // builds it with the picked photos.
            10, 11 -> {
                viewModelScope.launch {
                    val templateRow = EditorHolder.instance.templateRow
                    if (templateRow == null) {
                        templateState.emit(buildPrivaRioTemplate(hashId == 11))
                    } else {
                        curTemplateRow = templateRow
                        parseTemplateRow(templateRow)
                    }
                }
            }
            // These types do nothing when the holder has no template row.
            2, 7, 8 -> {
                EditorHolder.instance.templateRow?.also { row ->
                    curTemplateGroupId = EditorHolder.instance.templateCategoryRow?.sort?.tableCode
                    curTemplateRow = EditorHolder.instance.templateRow
                    parseTemplateRow(row)
                }
            }
            else -> {
                // 什么都不做
            }
        }
    }

    /**
     * Uses the typeface download path, with the URL as both source and tag. The loading state
     * lasts until onDownloadFinish or onDownloadError emits InitState.
     */
    fun downloadBackgroundImg(url: String) {
        downloadHelper.downloadTypeface(url, url)
        viewModelScope.launch {
            uiStateFlow.emit(EditorEvent.LoadingState())
        }
    }

    /**
     * The URL depends on whether the screen is long, and that same URL becomes the task tag.
     */
    fun downloadTemplate(templateRow: TemplateRow) {
        curTemplateRow = templateRow
        val url = templateRow.template.resourceUrl(EditorHolder.instance.isLongScreen())
        downloadHelper.downloadTemplate(url, url)
        viewModelScope.launch {
            uiStateFlow.emit(EditorEvent.LoadingState())
        }
    }

    fun downloadTypeface(fontBean: FontBean) {
        curFontBean = fontBean
    }

    /**
     * The row is stored even when it is null or has no colorImg, but then no download starts and
     * no loading state is shown.
     */
    fun downloadFilter(filterPackRow: FilterPackRow?) {
        curFilterRow = filterPackRow
        val url = filterPackRow?.filter?.colorImg ?: return
        downloadHelper.downloadFilter(url, url)
        viewModelScope.launch {
            uiStateFlow.emit(EditorEvent.LoadingState())
        }
    }

    fun downloadSticker(stickerRow: StickerPackRow, zipUrl: String) {
        curStickerRow = stickerRow
    }

    /**
     * Marks the canvas as template-sourced at once. The package config is then parsed in a
     * coroutine, the picked media go into the masked layers, and the result is emitted.
     */
    fun parseTemplateRow(templateRow: TemplateRow) {
        Logger.d("parse template ${templateRow.template.id}")

        currentCanvasFrom = 0

        viewModelScope.launch {
            // The package downloaded from the row's resource URL; null when it is missing or broken.
            val url = templateRow.template.resourceUrl(EditorHolder.instance.isLongScreen())
            val parsed = templateParser.parse(downloadHelper.getTemplateConfigPath(url))
            applyMediaToMaskLayers(parsed)
            templateState.emit(parsed)
        }
    }

    /**
     * Shows loading, reads the stored data and passes it to revert, which also fills the pending
     * typeface and filter sets. With nothing pending, the draft is emitted at once; otherwise it
     * waits on the latch. Any exception is printed and emitted as an Error state.
     */
    fun loadDraft(context: Context, draftId: Int, fenreLioId: Int) {
        viewModelScope.launch {
            try {
                uiStateFlow.emit(EditorEvent.LoadingState())
                // 从本地获取草稿
                val json: String? = if (draftId == -1 && EditorHolder.instance.searchResultEntity != null && fenreLioId != -1) {
                    // For a FenreLio id without a draft id, revert receives the search result
                    // package's folder path.
                    val templateConfigPath = downloadHelper.getTemplateConfigPath(EditorHolder.instance.searchResultEntity!!.sourceUrl)
                    File(templateConfigPath).parentFile!!.absolutePath
                } else if (draftId != -1) {
                    loadedDraft = draftDao.getDraftById(draftId)
                    loadedDraft?.json
                } else {
                    ""
                }

                // A missing row, or one with null json, ends the load with no further event, so
                // the loading state stays shown.
                json ?: return@launch

                // Cleared before revert refills them, so tags left from an earlier load no longer
                // match.
                pendingTypefaceUrls.clear()
                pendingFilterUrls.clear()

                // 转换为 Draft 对象
                val draft = iosDraftConverter.revert(context, json, pendingTypefaceUrls, pendingFilterUrls)
                if (draft == null) {
                    uiStateFlow.emit(EditorEvent.Error(Exception(context.resources.getString(R.string.w2))))
                    return@launch
                }

                curTemplateGroupId = draft.templateCategoryId
                curTemplateRow = EditorHolder.instance.templateRow
                curLayoutEntity = EditorHolder.instance.layoutEntity

                globalAdjustFilterSnapshot = draft.globalAdjustFilterSnapshot
                globalFilterSnapshot = draft.globalFilterSnapshot
                EditorBackgroundPicker.initColor = draft.background?.color
                EditorBackgroundPicker.initPatternId = draft.background?.bgPatternId ?: 0

                // The ratio picker is seeded from the draft's canvas size.
                EditorRatioPicker.tryInitRatio(draft.canvasWidth, draft.canvasHeight)

                // 异步下载字体或滤镜
                if (pendingTypefaceUrls.isNotEmpty() || pendingFilterUrls.isNotEmpty()) {
                    pendingDraft = draft
                    // Two typefaces and one filter give a latch of 3, and the draft is emitted
                    // after the third download finishes or fails.
                    downloadLatch = CountDownLatch(pendingTypefaceUrls.size + pendingFilterUrls.size)

                    pendingTypefaceUrls.forEach { fontId ->
                        downloadHelper.downloadTypeface(fontId, fontId)
                    }
                    pendingFilterUrls.forEach { filterId ->
                        downloadHelper.downloadFilter(filterId, filterId)
                    }
                } else {
                    draftState.emit(draft)
                }
                // InitState is emitted even while downloads are still running, so the loading
                // state ends before the draft is released.
                uiStateFlow.emit(EditorEvent.InitState)
            } catch (e: Exception) {
                e.printStackTrace()
                uiStateFlow.emit(EditorEvent.Error(e))
            }
        }
    }

    /**
     * A sticker is logged only when some rendering id starts with the record id followed by an
     * underscore, so stickers added and then removed are not counted.
     */
    fun logPickerUse(
        context: Context,
        stickerAddRecords: List<StickerAddRecord>,
        fontAddRecords: List<Int>,
        renderings: List<RenderObject>
    ) {
        for (record in stickerAddRecords) {
            val index = renderings.indexOfFirst { it.id.startsWith("${record.id}_") }
            if (index != -1) {
                Analytics.logEvent("edit_sticker_use", mapOf(
                    "sticker_id" to record.id,
                    "sticker_name" to record.name,
                    "sticker_pack_id" to record.packId,
                    "sticker_pack_name" to record.packName,
                    "is_recent_sticker" to record.isRecent,
                    "is_self_made" to record.selfMade
                ))
            }
        }
        // Font id 0 is skipped.
        for (fontId in fontAddRecords) {
            if (fontId == 0) {
                continue
            }
            // 只统计文字内容已被修改过的文字
            val index = renderings.indexOfFirst {
                it is TextRenderObject && it.typeFaceId == fontId
                        && it.text != context.resources.getString(R.string.y)
            }
            if (index != -1) {
                Analytics.logEvent("edit_font_use", mapOf("font_id" to fontId))
            }
        }
    }

    /**
     * A failed download is handled like a finished one, so a draft held for downloads is still
     * released once every pending download has ended.
     */
    fun onDownloadError(task: Task, msg: String?) {
        onDownloadFinish(task)
    }

    /**
     * Every finished task clears the loading state, but only tasks tagged with a pending URL count
     * down the latch.
     */
    fun onDownloadFinish(task: Task) {
        viewModelScope.launch {
            uiStateFlow.emit(EditorEvent.InitState)
        }
        if (task.tag in pendingTypefaceUrls || task.tag in pendingFilterUrls) {
            downloadLatch?.countDown()
            // At zero, a held template takes precedence over a held draft.
            if (downloadLatch?.count == 0L) {
                viewModelScope.launch {
                    if (pendingTemplateState == null) {
                        pendingDraft?.also {
                            draftState.emit(it)
                            pendingDraft = null
                        }
                    } else {
                        templateState.emit(pendingTemplateState)
                        pendingTemplateState = null
                    }
                }
            }
        }
    }

    /**
     * Saves the current canvas as a draft, or as the share work when [fenreLio] is set.
     * View work runs on the calling scope; file work is moved to the IO dispatcher.
     */
    fun saveDraft(draft: Draft, view: LiCoWaStitchingView, fenreLio: Boolean, imgLocalPath: String? = null, draftType: Int = EditorHolder.instance.editType) {
        viewModelScope.launch {
            if (!fenreLio) {
                uiStateFlow.emit(EditorEvent.LoadingState(R.string.U1))
            }

            // templateId and templateCategoryId come from the template row for a template source
            // and from the layout entity otherwise. Missing values become 0, or the string null
            // through toString.
            draft.templateId = (if (currentCanvasFrom == 0) curTemplateRow?.template?.id ?: 0 else curLayoutEntity?.id ?: 0).toString()
            draft.templateCategoryId = (if (currentCanvasFrom == 0) (curTemplateGroupId ?: curTemplateRow?.tableCode) else curLayoutEntity?.category).toString()
            // maxRadius is stored scaled by view.baseScale, and only for layouts; every other
            // source stores 0.
            draft.maxRadius = if (currentCanvasFrom == 1) (curLayoutEntity?.maxRadius ?: 0f) * view.baseScale else 0f

            // Before the capture, the template's Lottie images are copied into the session's temp
            // folder and the view is pointed at that folder.
            if (view.hasAnimation) {
                val lottieCacheDir = File(view.getContext().cacheDir, lottieTmpDir)
                FileUtils.createOrExistsDir(lottieCacheDir)
                updateLottieImageAssets(view.getContext())
                view.updateLottieImageAssets(lottieCacheDir)
            }

            val thereIsDraftBefore = loadedDraft != null
            // A new row takes its name from the template resource name or the layout id, and both
            // its create and update times are now.
            val currentDraft = loadedDraft ?: run {
                val name = when (currentCanvasFrom) {
                    0 -> curTemplateRow?.template?.resourceName ?: ""
                    else -> curLayoutEntity?.id ?: ""
                }
                // isDynamic is true only for a template source whose row is a dynamic wallpaper.
                val isDynamic = currentCanvasFrom == 0 && curTemplateRow != null && curTemplateRow!!.template.isDynamicWallpaper()
                DraftEntity(
                    name = name,
                    updateTime = System.currentTimeMillis(),
                    createTime = System.currentTimeMillis(),
                    isDynamic = isDynamic,
                    editType = draftType,
                    editImgCount = draft.editImgCount,
                    templateId = getCurrentTemplateId(),
                    templatePackId = getTemplatePackId(),
                    templateType = getTemplateType(draft.editImgCount)
                )
            }

            if (!fenreLio) {
                // The view is asked to go idle before it is drawn into the cover bitmap.
                view.requestIdle()
                try {
                    // When imgLocalPath is given, no bitmap is captured and that path becomes the
                    // cover.
                    val bitmap = if (imgLocalPath != null) null else ImageUtils.view2Bitmap(view)
                    val file = if (bitmap != null) {
                        // An existing draft reuses its cover file name, so the new PNG is written
                        // under that same name in the cache folder.
                        val imgFileName = if (thereIsDraftBefore) {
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
            // The fenrelio draft folder is emptied on every save, whether or not this save is a
            // FenreLio export.
            FileUtils.deleteAllInDir(fenreLioDir)

            // FenreLio saves always use the fixed name fenrelio. Other saves reuse the existing
            // draft's JSON name, then the local image name without its extension, then the current
            // time.
            val jsonName = if (fenreLio) "fenrelio" else {
                loadedDraft?.json?.substringAfterLast('/') ?: if (!imgLocalPath.isNullOrEmpty()) imgLocalPath.nameWithoutExtension() else System.currentTimeMillis().toString()
            }

            val jsonPath = iosDraftConverter.convert(view.getContext(), draft, jsonName)
            // On an empty path the save stops with an Error state, and no database row is written.
            if (jsonPath.isEmpty()) {
                uiStateFlow.emit(EditorEvent.Error(Exception(view.getContext().resources.getString(R.string.w2))))
                return@launch
            }

            currentDraft.json = jsonPath

            // The Lottie files are copied only after convert, because they go inside the folder
            // convert returned.
            if (view.hasAnimation) {
                val lottieCacheDir = File(view.getContext().cacheDir, lottieTmpDir)
                val lottieJsonDir = File(jsonPath, "lottie/")
                val lottieJsonImgDir = File(jsonPath, "lottie/images/")
                withContext(Dispatchers.IO) {
                    copyLottie(lottieJsonDir, lottieJsonImgDir, draft, lottieCacheDir)
                }
            }

            // FenreLio saves skip the database and emit no save state; success arrives as the zip
            // path on the shared flow.
            if (fenreLio) {
                withContext(Dispatchers.IO) {
                    exportFenreLio(jsonPath, view, imgLocalPath)
                }
            } else {
                // loadedDraft decides between insert and update, matching the row chosen above.
                if (loadedDraft == null) {
                    draftDao.insert(currentDraft)
                } else {
                    draftDao.update(currentDraft)
                }
                uiStateFlow.emit(EditorEvent.SaveDraftSuccessState(imgLocalPath ?: ""))
            }
        }
    }

    /**
     * Copies the current template's Lottie image folder into the session temp folder on IO. The
     * folder is returned even when there is no Lottie to copy.
     */
    suspend fun updateLottieImageAssets(context: Context): File {
        val lottieDir = File(context.cacheDir, lottieTmpDir)
        val lottie = templateState.value?.lottie
        if (lottie != null) {
            withContext(Dispatchers.IO) {
                // 将 Lottie 用到的图片资源复制到临时目录
                updateLottieAssetsCoroutine(lottieDir, lottie)
            }
        }
        return lottieDir
    }

    /**
     * The folder is created first so the copy has a target; without an images folder, nothing is
     * copied.
     */
    suspend fun updateLottieAssetsCoroutine(lottieCacheDir: File, dynamicSlider: Lottie) {
        FileUtils.createOrExistsDir(lottieCacheDir)
        if (dynamicSlider.imagesFolderPath != null) {
            FileUtils.copy(File(dynamicSlider.imagesFolderPath!!), lottieCacheDir)
        }
    }

    private suspend fun copyLottie(lottieJsonDir: File, lottieJsonImgDir: File, draft: Draft, lottieCacheDir: File) {
        // The animation goes where revert looks for it: lottie/data.json, and lottie/images with
        // its own images overwritten by the slot pictures just written into the cache folder.
        val lottie = draft.template.lottie ?: return
        // Creating the images folder also creates the lottie folder that data.json is copied into.
        FileUtils.createOrExistsDir(lottieJsonImgDir)
        FileUtils.copy(File(lottie.jsonPath), File(lottieJsonDir, "data.json"))
        lottie.imagesFolderPath?.let { FileUtils.copy(File(it), lottieJsonImgDir) }
        FileUtils.copy(lottieCacheDir, lottieJsonImgDir)
    }

    private suspend fun exportFenreLio(jsonPath: String, view: LiCoWaStitchingView, imgLocalPath: String?) {
        // The saved work goes into results/ (a video as video.mp4, which the upload turns into the
        // webp preview), then the whole draft folder is packed, config.json at the zip's root.
        if (!imgLocalPath.isNullOrEmpty()) {
            val name = if (imgLocalPath.endsWith(".mp4")) "video.mp4" else "preview.png"
            FileUtils.copy(File(imgLocalPath), File(jsonPath, "results/$name"))
        }
        val zip = File(view.getContext().filesDir, "fenrelio.zip")
        // Any zip left from an earlier export is deleted first.
        FileUtils.delete(zip)
        // Only the folder's direct children are zipped, which puts config.json at the zip root. A
        // folder that cannot be listed, or a failed zip, gives an Error state.
        val files = File(jsonPath).listFiles()?.toList()
        if (files != null && com.blankj.utilcode.util.ZipUtils.zipFiles(files, zip)) {
            fenreLioReadyEvents.emit(zip.absolutePath)
        } else {
            uiStateFlow.emit(EditorEvent.Error(Exception(view.getContext().resources.getString(R.string.w2))))
        }
    }

    /**
     * 这里只会去更改模板画布
     */
    fun switchLayout(assetManager: AssetManager, entity: LayoutEntity) {
        // Switches the source to layout at once. The template then comes from the parser's cache
        // by URL or is parsed from assets, gets a white background, and is filled with the picked
        // media.
        this.curLayoutEntity = entity
        this.currentCanvasFrom = 1

        viewModelScope.launch {
            val parsed = layoutParser.getCache(curLayoutEntity!!.url) ?: layoutParser.parseLayoutEntityToTemplate(assetManager, curLayoutEntity!!)
            parsed?.bgColor = "#ffffffff"
            applyMediaToMaskLayers(parsed)
            templateState.emit(parsed)
        }
    }

    /**
     * Walks the layers in order and gives the next picked media to each layer that has a mask; the
     * index still advances once the media run out. With two media and three masked layers, the
     * third keeps its own image path. No media, or a null template, changes nothing.
     */
    fun applyMediaToMaskLayers(template: Template?) {
        if (medias.isEmpty()) return

        var mediaIndex = 0
        template?.layers?.forEach { layer ->
            if (layer.mask != null) {
                medias.getOrNull(mediaIndex)?.uri?.toString()?.let {
                    layer.imagePath = it
                }
                mediaIndex++
            }
        }
    }

    /**
     * These flows live in the companion, so every instance of this ViewModel and every collector
     * share them. With no replay, a value emitted while nothing is collecting is not kept.
     */
    companion object {
        private val createShareEvents = MutableSharedFlow<String>()
        val createShareEventFlow get() = createShareEvents
        private val fenreLioReadyEvents = MutableSharedFlow<String>()
        val fenreLioReadyEventFlow get() = fenreLioReadyEvents
    }
}
