/*
 * Turns an in-memory Draft into a folder of JSON files plus copied images, and rebuilds a Draft
 * from such a folder. convert writes layout.json or template.json, then other.json, then copies
 * each rendered image into the folder and records its file name by render-object id. It deletes
 * png/jpg files that were not recorded, and maps every render object to a view entry written to
 * config.json. revert reads the side files first, and their parsing sets template, layout or
 * free-collage state on EditorHolder.instance. It then reads config.json, whose view entries
 * become render objects whose list index is their level. Fonts and filters that still need
 * downloading are added to the caller's sets rather than fetched here.
 */
package draft

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import app.canvas.LayoutEntity
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.quanotra.photoeditor.common.ResourceDownloader
import com.quanotra.photoeditor.ui.editor.EditorHolder
import editor.filter.FilterSnapshot
import graphic.HomeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import layer.Lottie
import layer.Template
import layer.RenderSnapshot
import layer.Mask as LayerMask
import app.model.TemplateCategoryRow
import app.model.TemplateRow
import app.model.TypefaceRow
import app.model.WallpaperCategoryRow
import app.template.path.PathData
import render.ImageRenderObject
import render.RenderObject
import render.StickerItem
import render.TextRenderObject
import app.util.ColorUtils
import app.util.DimenUtil
import app.util.Logger
import java.io.File
import java.io.IOException

/**
 * iOS格式草稿转换器
 * 支持iOS格式的草稿导入导出
 */
class IOSDraftConverter(
    homeRepository: HomeRepository,
    downloadHelper: ResourceDownloader
) : BaseTemplateParser(homeRepository, downloadHelper) {

    /**
     * Returns the absolute path of filesDir/draft/<draftDirName>, or an empty string when copying
     * images or writing config.json throws. The folder is created if missing and reused if
     * present. Saving under the same name again rewrites the JSON files and keeps images that were
     * already copied. The method suspends while the copy runs on Dispatchers.IO; the JSON writing
     * and view mapping run on the caller's dispatcher.
     */
    override suspend fun convert(
        context: Context,
        draft: Draft,
        draftDirName: String
    ): String {
        val baseDir = File(context.filesDir, "draft")
        FileUtils.createOrExistsDir(baseDir)
        val draftDir = File(baseDir, draftDirName)
        FileUtils.createOrExistsDir(draftDir)

        // The prefix decides which side file revert will later find: a layout draft gets only
        // layout.json, any other draft only template.json. For example, templateId
        // "ic_grid_r1_n3_r0_2.svg" is stored as layoutFilename in layout.json, and revert parses
        // it back into a layout entry.
        if (draft.templateId.startsWith("ic")){
            val templateConfig = File(draftDir.absolutePath, "layout.json")
            val config = LayoutConfig(
                layoutFilename = draft.templateId,
                maxCornerRadius = draft.maxRadius,
                edgeScale = draft.edgeScale
            )
            writeJsonToFile(json.encodeToString(config), templateConfig)
        }else{
            //写入专属的template config 文件
            val templateConfig = File(draftDir.absolutePath, "template.json")
            // Any templateId without the "ic" prefix must parse as an Int. This toInt runs outside
            // every try, so a NumberFormatException leaves convert instead of producing the
            // empty-string result.
            val config = TemplateConfig(templateId = draft.templateId.toInt(), templateGroupId = draft.templateCategoryId)
            writeJsonToFile(json.encodeToString(config), templateConfig)
        }
        // other.json records only whether the editor was in free-collage mode at save time. On
        // revert, "free" switches EditorHolder into free collage and makes the image count use
        // template layers instead of DIY pictures.
        val otherConfig = File(draftDir.absolutePath, "other.json")
        val config = OtherConfig(
            pageType = if(EditorHolder.instance.isFreeCollage) "free" else "normal"
        )
        writeJsonToFile(json.encodeToString(config), otherConfig)
        // 将图片复制到 draft 文件夹下
        val drawDirImgs:MutableMap<String, String> = mutableMapOf()
        val maskImgs:MutableList<String> = mutableListOf()
        // An exception stops the loop at the failing object and yields false. Images copied before
        // the failure stay in the folder, and the cleanup below still runs over the partly filled
        // map.
        val copyImgSuccess = withContext(Dispatchers.IO) {
                try {
                    // 替换图片文件地址和 添加配置
                    draft.renderObjets.forEach {
                        // Image objects with render false, and all non-image objects, get no copy
                        // and no entry in drawDirImgs. Their views later get null or "" as image
                        // name.
                        if (it.render && it is ImageRenderObject) {
                            // A replacement image takes priority. originBitmapPath is consulted
                            // only when replaceBitmapUri is null, so a replacement whose file and
                            // bitmap are both gone records nothing for this id.
                            if (it.item.replaceBitmapUri != null){
                                val originImgPath = it.item.replaceBitmapUri!!.replace("file://", "")
                                val originImgFile = File(originImgPath)
                                if (originImgFile.exists()) {
                                    // The copy keeps the source file name unless a file with other
                                    // content already holds it. An existing target is
                                    // left untouched, so saving the same draft again does not copy
                                    // the image a second time.
                                    val targetFile = draftTargetFile(draftDir, originImgFile)
                                    if (!targetFile.exists()){
                                        FileUtils.copy(originImgFile, targetFile)
                                    }
                                    drawDirImgs[it.id] = targetFile.name
                                }else{
                                    // When the source file is gone, the in-memory bitmap is
                                    // encoded as PNG under a name built from the current
                                    // millisecond time. That new name is what gets recorded for
                                    // this id.
                                    if (it.item.replaceBitmap != null){
                                        val filename = "${System.currentTimeMillis()}.png"
                                        val targetFile = File(draftDir, filename)
                                        ImageUtils.save(it.item.replaceBitmap!!,targetFile, Bitmap.CompressFormat.PNG)
                                        drawDirImgs[it.id] = targetFile.name
                                    }
                                }

                            }else if (it.item.originBitmapPath != null) {
                                // Same copy-or-encode sequence for the original image. When
                                // neither the file nor originBitmap exists, only a debug line is
                                // logged and the id stays out of drawDirImgs.
                                val originImgPath = it.item.originBitmapPath!!.replace("file://", "")
                                val originImgFile = File(originImgPath)
                                if (originImgFile.exists()) {
                                    val targetFile = draftTargetFile(draftDir, originImgFile)
                                    if (!targetFile.exists()){
                                        FileUtils.copy(originImgFile, targetFile)
                                    }
                                    drawDirImgs[it.id] = targetFile.name
                                }else{
                                    if (it.item.originBitmap != null){
                                        val filename = "${System.currentTimeMillis()}.png"
                                        val targetFile = File(draftDir, filename)
                                        ImageUtils.save(it.item.originBitmap!!,targetFile, Bitmap.CompressFormat.PNG)
                                        drawDirImgs[it.id] = targetFile.name
                                    }else{
                                        Logger.d("origin bitmap is null ${it.name}")
                                    }

                                }
                            }
                            // The mask path is used as is, without the scheme stripping applied to
                            // image paths. The copy keeps the mask's file name, which the
                            // PicEditView mask entry below writes as its image name.
                            if (it.item.mask != null && it.item.mask is LayerMask.ImageMask) {
                                val maskPath = (it.item.mask as LayerMask.ImageMask).path
                                val originImgFile = File(maskPath)
                                val targetFile = File(draftDir, originImgFile.name)
                                if (originImgFile.exists()) {
                                    if (!targetFile.exists()){
                                        FileUtils.copy(originImgFile, targetFile)
                                    }
                                    maskImgs.add(targetFile.name)
                                }
                            }
                        }
                    }
                    // Value of the IO block; reached only when every object was processed without
                    // an exception.
                    true
                } catch (e: Exception) {
                    false
                }
            }
        //删除多余的图片文件
        val allFiles = draftDir.listFiles()
        //只过滤 png、jpg 图片
        val validExts = listOf("png", "jpg")
        // Cleanup compares bare file names. Every png or jpg in draftDir, with the extension
        // matched case-insensitively, that no object recorded during this save is deleted, so
        // images of layers removed since an earlier save disappear. JSON files and the lottie
        // folder have other or no extensions and are kept.
        val exsitFiles = drawDirImgs.values.toList() + maskImgs
        // listFiles returns null when the folder cannot be listed, and then nothing is deleted.
        allFiles?.forEach {
            if (validExts.contains(it.extension.lowercase())) {
                if (!exsitFiles.contains(it.name)) {
                    try {
                        it.delete()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Cleanup runs before this check. When copying failed, no new config.json is written, any
        // config.json from an earlier save stays, and the caller gets "" as the failure signal.
        if (!copyImgSuccess){
            return ""
        }

        // View mapping and the config.json write share one try. Any exception there makes convert
        // return "" after template, other and image files were already written.
        val iosConfigFile = File(draftDir.absolutePath, "config.json")
        try {
            //确定效果，滤镜 是否使用统一的
            var hasChecked = false
            var effectSnapshot:FilterSnapshot?= null
            var filterSnapshot:FilterSnapshot? = null

            // Each render object yields one entry, in draft order. DefaultElement marks objects
            // that get no entry and is removed below, so the levels revert assigns by index count
            // only the remaining entries.
            val views = draft.renderObjets.map { renderObject ->
                when (renderObject) {
                    is TextRenderObject -> {
                        // Text named "time" gets no entry of its own. The only time entry written
                        // is the hidden time UILabel appended below for two ratios.
                        if (renderObject.name == "time") {
                            DefaultElement()
                        } else {
                            // Only the first bgColor element is written, combined with bgAlpha.
                            // The font size is stored divided by scale, so a textSize of 72 at
                            // scale 2 is written as 36, and scale itself is saved separately. The
                            // typeface id goes into tag, which revert uses to look the font up
                            // again.
                            LabelStickyView(
                                renderObject.bgColor?.let { ColorUtils.intColorToHex(it[0], renderObject.bgAlpha) },
                                4,
                                renderObject.text ?: "",
                                ColorUtils.intColorToHex(renderObject.color, renderObject.alpha),
                                Font(
                                    name = renderObject.fontFamily,
                                    scriptName = renderObject.fontFamily,
                                    size = renderObject.textPaint.textSize / renderObject.scale
                                )
                            ).also {
                                // Frame takes left and top plus width and height: RectF(10, 20,
                                // 110, 220) becomes x 10, y 20, width 100, height 200.
                                it.frame = Frame(
                                    x = renderObject.drawDstRect.left,
                                    y = renderObject.drawDstRect.top,
                                    width = renderObject.drawDstRect.width(),
                                    height = renderObject.drawDstRect.height()
                                )
                                it.scale = renderObject.scale
                                it.rotationAngle = renderObject.rotateAngle
                                it.tag = renderObject.typeFaceId
                            }
                        }
                    }

                    is ImageRenderObject -> {
                        // A background layer always spans the full canvas. A hidden one produces
                        // no entry, so revert finds no EditBgView and builds the Background
                        // entirely from nulls.
                        if (renderObject.item.isBgLayer) {
                            if (renderObject.render) {
                                // A one-element color list becomes backgroundColor, two or more
                                // become gradientColors, and an empty or null list leaves both
                                // null. For example, [red] fills only backgroundColor and [red,
                                // blue] only gradientColors. imgName is null when no image was
                                // recorded for this id.
                                EditBgView(
                                    2,
                                    imgName = drawDirImgs.get(renderObject.id),
                                    backgroundColor = if (renderObject.item.backgroundColor != null && renderObject.item.backgroundColor!!.size == 1)
                                        ColorUtils.intColorToHex(renderObject.item.backgroundColor!![0]) else null,
                                    gradientColors = if (renderObject.item.backgroundColor != null && renderObject.item.backgroundColor!!.size > 1)
                                        renderObject.item.backgroundColor!!.map { ColorUtils.intColorToHex(it) } else null
                                ).also {
                                    it.frame = Frame(
                                        x = 0F,
                                        y = 0F,
                                        width = draft.canvasWidth,
                                        height = draft.canvasHeight
                                    )
                                }
                            }else{
                                DefaultElement()
                            }
                        } else if (renderObject.name == "lottie_placehold") {
                            // The lottie placeholder is written as a hidden entry whose path is
                            // relative to the draft folder. revert turns it back into a
                            // placeholder object and attaches the animation only if the folder's
                            // lottie directory exists.
                            LottieAnimationView(
                                filepath = "lottie/data.json",
                            ).also {
                                it.frame = Frame(
                                    x = renderObject.drawDstRect.left,
                                    y = renderObject.drawDstRect.top,
                                    width = renderObject.drawDstRect.width(),
                                    height = renderObject.drawDstRect.height()
                                )
                                it.isHidden = true
                            }
                        }else{
                            if (renderObject.item.stickerType == 0){
                                val mask = renderObject.item.mask
                                //DIY 图片
                                if (!hasChecked){
                                    hasChecked = true
                                    effectSnapshot = renderObject.filterSnapshot
                                    filterSnapshot = renderObject.filterSnapshot
                                }else{
                                    // The effect comparison runs only when both sides are
                                    // non-null. A picture without a snapshot leaves the tracked
                                    // value unchanged, and once effectSnapshot becomes null it
                                    // stays null for the rest of the loop.
                                    if (effectSnapshot != null && renderObject.filterSnapshot != null){
                                        effectSnapshot =
                                            if (!effectSnapshot!!.hasSameEffect(renderObject.filterSnapshot!!)){
                                                null
                                            }else{
                                                effectSnapshot
                                            }
                                    }
                                }

                                // Unlike the effect check, this also runs for the first picture,
                                // where it compares that picture's snapshot with itself and keeps
                                // it.
                                if (filterSnapshot != null && renderObject.filterSnapshot != null){
                                    filterSnapshot =
                                        if (!filterSnapshot!!.hasSameFilter(renderObject.filterSnapshot!!)){
                                            null
                                        }else{
                                            filterSnapshot
                                        }
                                }
                                // A picture without a snapshot is written with this fixed
                                // ten-value list, so every PicEditView entry carries a chain that
                                // revert can feed to vmChainValuesToFilterSnapshot.
                                val adjustValues = renderObject.filterSnapshot?.toVmChainValues()
                                    ?: listOf(0.0F, 1.0F, 1.0F, 0.0F, 0.0F, 5000.0F, 0.0F, 0.0F, 0.0F, 0.0F)

                                // layerName is the last path segment of originBitmapPath:
                                // "/a/b/photo.jpg" gives "photo.jpg". lookupIntensity divides
                                // filterIntensity by 100, so 80 gives 0.8 and a missing snapshot
                                // gives 1. A CustomMask keeps only its radius, in myCornderRadius.
                                // firstViewFrame stores stickerDstRect, while the entry's own
                                // frame below stores originDstRect.
                                PicEditView(
                                    vmChainValues = adjustValues,
                                    firstViewTrans = Transform.identity(),
                                    isCustomImage = renderObject.item.replaceBitmapUri != null,
                                    layerName = renderObject.item.originBitmapPath?.substringAfterLast('/') ?: "",
                                    myCornderRadius = (renderObject.item.mask as? LayerMask.CustomMask)?.radius ?: 0F,
                                    oriImgName = drawDirImgs[renderObject.id] ?: "",
                                    lookupIntensity = renderObject.filterSnapshot?.filterIntensity?.div(100) ?: 1F,
                                    lookupId =  renderObject.filterSnapshot?.filterId,
                                    isCutout = false,
                                    firstViewFrame = Frame(
                                        x = renderObject.item.stickerDstRect.left,
                                        y = renderObject.item.stickerDstRect.top,
                                        width = renderObject.item.stickerDstRect.width(),
                                        height = renderObject.item.stickerDstRect.height()
                                    ),
                                    originPhotoName = renderObject.item.name,
                                    mask = when (mask) {
                                        is LayerMask.ImageMask -> {
                                            // Only image masks become nested Mask entries, named
                                            // after the object plus "_mask" and carrying
                                            // maskDstRect and maskAngle. When mask is null, revert
                                            // builds a CustomMask rounded rect from
                                            // myCornderRadius instead.
                                            Mask(
                                                mask.path.substringAfterLast('/'),
                                                2,
                                                "${renderObject.name}_mask"
                                            ).also {
                                                //校正位置后，保存到mask中
                                                it.frame = Frame(
                                                    x = renderObject.item.maskDstRect.left,
                                                    y = renderObject.item.maskDstRect.top,
                                                    width = renderObject.item.maskDstRect.width(),
                                                    height = renderObject.item.maskDstRect.height()
                                                )
                                                it.jsonTransForm = Transform.identity().rotate(renderObject.item.maskAngle)
                                                it.originRotationAngle = renderObject.item.maskAngle
                                                it.rotationAngle = renderObject.item.maskAngle
                                            }
                                        }
                                        is LayerMask.CustomMask -> null
                                        else -> null
                                    }
                                ).also {
                                    // jsonTransForm and originRotationAngle take the original
                                    // transformation's angle, while rotationAngle takes the
                                    // current one. revert reads both back, so the starting and the
                                    // current rotation are restored separately.
                                    it.frame = Frame(
                                        x = renderObject.originDstRect.left,
                                        y = renderObject.originDstRect.top,
                                        width = renderObject.originDstRect.width(),
                                        height = renderObject.originDstRect.height()
                                    )
                                    it.jsonTransForm = Transform.identity().rotate(renderObject.item.originTransformation.rotateAngle)
                                    it.originRotationAngle = renderObject.item.originTransformation.rotateAngle
                                    it.rotationAngle = renderObject.item.currentRotateAngle
                                    it.scale = renderObject.scale
                                }
                            }else if (renderObject.tag == "sticker" && renderObject.canEdit ) {
                                // Only an editable object tagged "sticker" becomes ImageStickyView
                                // with its drawDstRect as frame. A non-editable one falls through
                                // to the Mask branch.
                                ImageStickyView(
                                    drawDirImgs.get(renderObject.id),
                                    1
                                ).also {
                                    it.frame = Frame(
                                        x = renderObject.drawDstRect.left,
                                        y = renderObject.drawDstRect.top,
                                        width = renderObject.drawDstRect.width(),
                                        height = renderObject.drawDstRect.height()
                                    )
                                    it.jsonTransForm =
                                        Transform.identity().rotate(renderObject.item.originTransformation.rotateAngle)
                                    // Stores the numeric prefix of the id: "123_star" gives 123,
                                    // while "star_1" fails toInt and gives 0.
                                    it.tag = try {
                                        renderObject.id.split("_")[0].toInt()
                                    }catch (e:Exception){
                                        0
                                    }
                                    it.rotationAngle = renderObject.item.currentRotateAngle
                                    it.scale = renderObject.scale
                                }
                            }else if (renderObject.tag == "image" && renderObject.canEdit && EditorHolder.instance.isFreeCollage){
                                //自由拼图的可编辑图片，需要额外处理
                                FilterStickyView(
                                    imgName = drawDirImgs.get(renderObject.id) ?: "",
                                    vmChainValues = renderObject.filterSnapshot?.toVmChainValues() ?: listOf(0.0F, 1.0F, 1.0F, 0.0F, 0.0F, 5000.0F, 0.0F, 0.0F, 0.0F, 0.0F),
                                    oriImgName = drawDirImgs.get(renderObject.id) ?: "",
                                    lookupIntensity = renderObject.filterSnapshot?.filterIntensity?.div(100) ?: 1F,
                                    lookupId =  renderObject.filterSnapshot?.filterId,
                                    ).also {
                                    // In free-collage mode an editable "image" object becomes a
                                    // FilterStickyView carrying its own filter chain. imgName and
                                    // originImgName both get the recorded file name, or "" when
                                    // none was recorded.
                                    it.frame = Frame(
                                        x = renderObject.drawDstRect.left,
                                        y = renderObject.drawDstRect.top,
                                        width = renderObject.drawDstRect.width(),
                                        height = renderObject.drawDstRect.height()
                                    )
                                    it.jsonTransForm =
                                        Transform.identity().rotate(renderObject.item.originTransformation.rotateAngle)
                                    it.rotationAngle = renderObject.item.currentRotateAngle
                                    it.scale = renderObject.scale
                                }
                            }else{
                                // Everything else, including non-editable template images, becomes
                                // a Mask entry. Editable ones get the "edit_" prefix, and revert
                                // restores canEdit by checking contains("edit"): "edit_layer3"
                                // comes back editable, "layer3" does not.
                                Mask(
                                    drawDirImgs.get(renderObject.id) ?: "",
                                    2,
                                    if (renderObject.canEdit) "edit_${renderObject.name}" else renderObject.name ?: ""
                                ).also {
                                    it.frame = Frame(
                                        x = renderObject.drawDstRect.left,
                                        y = renderObject.drawDstRect.top,
                                        width = renderObject.drawDstRect.width(),
                                        height = renderObject.drawDstRect.height()
                                    )
                                    it.jsonTransForm =
                                        Transform.identity().rotate(renderObject.item.originTransformation.rotateAngle)
                                    it.rotationAngle = renderObject.item.currentRotateAngle
                                    it.scale = renderObject.scale
                                }

                            }
                        }
                    }
                    else -> DefaultElement()
                }
            }.toMutableList()
                .apply { removeIf { it is DefaultElement } }
                    .also {
                        //兼容iOS：当为长图时，自动添加时间控件
                        val currentRatio = TemplateRow.getNearestRatio(draft.canvasWidth, draft.canvasHeight)
                        // Only these two nearest-ratio strings get the extra hidden time UILabel
                        // with tag 999. Its color is the template's lock widget tint or
                        // "#FFFFFFFF", and its font is 38dp multiplied by baseScale.
                        if (currentRatio == "375x812" || currentRatio == "375x667"){
                            val defaultTimeConfig = UILabel(
                                4,
                                "14:56",
                                "time",
                                draft.template.lockWidgetTintColor ?: "#FFFFFFFF",
                                Font(size = DimenUtil.dp2pxInt(38) * draft.baseScale)
                            )
                           defaultTimeConfig.also {
                                it.tag = 999
                                it.isHidden = true
                            }
                            // Appended after every other entry, so on revert it receives the last
                            // index as its level.
                            it.add(defaultTimeConfig)
                        }
                    }
            // 创建 IOSDraftConfig
            val iosDraftConfig = IOSDraftConfig(
                boxRect = Frame(
                    x = 0F,
                    y = 0F,
                    width = EditorHolder.instance.stitchingViewContainerSize.width.toFloat(),
                    height = EditorHolder.instance.stitchingViewContainerSize.height.toFloat()
                ),
                chainValue = if (effectSnapshot != null) effectSnapshot!!.run { if (hasAdjustment()) toVmChainValues() else listOf() } else listOf(),
                views = views,
                frame = Frame(
                    x = 0F,
                    y = 0F,
                    width = draft.canvasWidth,
                    height = draft.canvasHeight
                ),
                bgImageID = draft.background?.bgPatternId
            )

            // boxRect records the editor container size and frame the canvas size. chainValue
            // stays empty unless all DIY pictures shared one effect and that effect has an
            // adjustment.
            writeJsonToFile(json.encodeToString(iosDraftConfig), iosConfigFile)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }

        return draftDir.absolutePath
    }

    /**
     * Returns the first row in the category's sort whose template id equals templateId, or null
     * when none matches. Each row is cast to TemplateRow before the comparison.
     */
    fun findTemplateInSort(templateId:Int,templateCategoryRow:TemplateCategoryRow):TemplateRow?{
        return templateCategoryRow.sort.rows.firstOrNull { (it as TemplateRow).template.id == templateId } as TemplateRow?
    }

    /**
     * Same search over a wallpaper category's list; a null list or no match yields null.
     */
    fun findTemplateInWallpaperList(templateId:Int,wallpaperCategoryRow:WallpaperCategoryRow):TemplateRow?{
        return wallpaperCategoryRow.list?.rows?.firstOrNull { (it as TemplateRow).template.id == templateId } as TemplateRow?
    }

    private fun draftTargetFile(draftDir: File, source: File): File {
        val target = File(draftDir, source.name)
        if (!target.exists()) return target
        val sourceMd5 = FileUtils.getFileMD5ToString(source)
        if (FileUtils.getFileMD5ToString(target) == sourceMd5) return target
        return File(draftDir, "${sourceMd5}_${source.name}")
    }

    /**
     * Decodes template.json and, as a side effect, hands the matching template row to
     * EditorHolder. Groups are matched by tableCode. Animated drafts search dynamic wallpapers,
     * then photo booth collages. Others search DIY wallpapers, then photo booth collages, then
     * general templates. An empty templateGroupId selects nothing and simply returns the decoded
     * config. readText can throw IOException, which revert catches.
     */
    @Throws(IOException::class)
    override suspend fun parserTemplateConfig(
        configFile: File,
        hasAnimation: Boolean
    ): TemplateConfig? {
        return json.decodeFromString<TemplateConfig?>(configFile.readText())?.apply {
            //恢复选中的template 相关数据
            var wallpaperCategoryRow: WallpaperCategoryRow? = null
            var templateCategoryRow: TemplateCategoryRow? = null
            if (hasAnimation && templateGroupId.isNotEmpty()) {
                wallpaperCategoryRow = homeRepository.diyDynamicWallpaperTemplates?.firstOrNull {
                    (it as WallpaperCategoryRow).list?.tableCode == templateGroupId
                } as WallpaperCategoryRow?
                if (wallpaperCategoryRow == null) {
                    templateCategoryRow = homeRepository.privaRioCollageTemplate?.firstOrNull {
                        (it as TemplateCategoryRow).sort.tableCode == templateGroupId
                    } as TemplateCategoryRow?
                }
            } else if (templateGroupId.isNotEmpty()) {
                wallpaperCategoryRow = homeRepository.diyWallpaperTemplates?.firstOrNull {
                    (it as WallpaperCategoryRow).list?.tableCode == templateGroupId
                } as WallpaperCategoryRow?
                if (wallpaperCategoryRow == null) {
                    // In the static path this flag is true only for a photo booth group together
                    // with templateId 0. It is set to false whenever this lookup runs without that
                    // combination.
                    templateCategoryRow = homeRepository.privaRioCollageTemplate?.firstOrNull {
                        (it as TemplateCategoryRow).sort.tableCode == templateGroupId
                    } as TemplateCategoryRow?
                    EditorHolder.instance.privaRioWallpaperEditing = templateCategoryRow != null && templateId == 0
                }
                // The fallback to general templates exists only in the non-animated path and runs
                // only when both earlier lookups missed.
                if (templateCategoryRow == null) {
                    templateCategoryRow = homeRepository.templates?.firstOrNull {
                        (it as TemplateCategoryRow).sort.tableCode == templateGroupId
                    } as TemplateCategoryRow?
                }
            }
            var templateTemplateRow:TemplateRow? = null
            // A wallpaper match takes priority over a collage match. templateCollage is called
            // even when the row search returns null.
            if (wallpaperCategoryRow != null){
                templateTemplateRow = findTemplateInWallpaperList(templateId, wallpaperCategoryRow)
                EditorHolder.instance.templateCollage(templateTemplateRow)
            }else if (templateCategoryRow != null){
                // For a collage category, templateId 0 skips the search and uses the photo booth
                // free template row. Any other id is looked up in the category's sort.
                if (templateId == 0){
                    templateTemplateRow = EditorHolder.instance.privaRioFreeTemplateRow
                }else{
                    templateTemplateRow = findTemplateInSort(templateId,templateCategoryRow)
                }
                EditorHolder.instance.templateCollage(templateTemplateRow,templateCategoryRow)
            }
        }
    }

    /**
     * Returns null when the folder or config.json is missing, when config.json decodes to null, or
     * when building render objects throws. Each side file is optional and falls back to null on
     * its own error. fontsToDownload and filtersToDownload receive resources the caller still has
     * to fetch.
     */
    override suspend fun revert(context: Context, draftPath: String, fontsToDownload: MutableSet<String>, filtersToDownload: MutableSet<String>): Draft? {
        var diyDraft:Draft? = null

        val draftDirFile = File(draftPath)
        if (!draftDirFile.exists()){
            return diyDraft
        }
        val iosConfigFile = File(draftDirFile, "config.json")
        val layoutConfigFile = File(draftDirFile, "layout.json")
        val templateConfigFile = File(draftDirFile, "template.json")
        val otherConfigFile = File(draftDirFile, "other.json")
        val lottieFolder = File(draftDirFile, "lottie")
        // The entrance is read before the side files are parsed and written back after them, so
        // whatever the template, layout and free-collage calls do to it is undone.
        val isEntrance = EditorHolder.instance.editorEntrance

        // The presence of the lottie folder switches the template lookup to the animated lists.
        val templateConfig = if (templateConfigFile.exists()){
            try {
                parserTemplateConfig(templateConfigFile,lottieFolder.exists())
            }catch (e:Exception){
                e.printStackTrace()
                null
            }
        }else{
            null
        }

        val layoutConfig =  if (layoutConfigFile.exists()){
            try {
                json.decodeFromString<LayoutConfig?>(layoutConfigFile.readText())?.apply {
                    // A layout name must split into exactly six parts. For example,
                    // "ic_grid_r1_n3_r0_2.svg" gives type "1", part 3, isRotate false and theme 2,
                    // rebuilds the same file name and finds it under "layout_icon/1/". Other part
                    // counts decode but select no layout. A non-numeric part or theme throws, and
                    // the catch turns the whole layout config into null.
                    val info = layoutFilename.split("_")
                    if (info.count() == 6){
                        val type = info[2].replace("r","")
                        val part = info[3].replace("n","").toInt()
                        val isRotate = info[4] == "r1"
                        val theme = info[5].replace(".svg","").toInt()
                        val filename = "ic_grid_r${type}_n${part}_r${if (isRotate) "1" else "0"}_${theme}.svg"
                        val assetPath = "layout_icon/$type/$filename"
                        val row = LayoutEntity(
                            id = filename,
                            url = assetPath,
                            layoutUrl = "",
                            category = type,
                            gridNum = part,
                            supportRadius = isRotate,
                            sequence = theme,
                            isHeader = false
                        )
                        row.maxRadius = maxCornerRadius
                        // Radius support is enabled only when maxCornerRadius is positive; 0 keeps
                        // the layout's corners square.
                        row.supportRadius = maxCornerRadius > 0
                        row.edgeScale = edgeScale
                        EditorHolder.instance.layoutCollage(row)
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
                null
            }
        }else{
            null
        }

        val otherConfig = if (otherConfigFile.exists()){
            try {
                json.decodeFromString<OtherConfig?>(otherConfigFile.readText())?.apply {
                    // Only "free" changes editor state; "normal" or any other value leaves the
                    // mode as parsed so far.
                    if (pageType == "free"){
                        EditorHolder.instance.freeCollage()
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
                null
            }
        }else{
            null
        }
        EditorHolder.instance.editorEntrance = isEntrance

        // Defaults to opaque white and is overwritten by the text color of the last time UILabel
        // entry read.
        var lockWidgetTintColor = "#FFFFFFFF"
        try {
            iosConfigFile.takeIf { it.exists() }?.run {

                json.decodeFromString<IOSDraftConfig?>(readText())?.let { config ->
                    //优先恢复全局效果组件
                    val chainValue = config.chainValue
                    // A non-empty chainValue becomes one global "picker" snapshot at intensity
                    // 100. A null or empty list means the draft has no global effect.
                    val effectSnapshot = if (!chainValue.isNullOrEmpty()) {
                        vmChainValuesToFilterSnapshot(
                            id = "picker",
                            chainValues = chainValue,
                            lookupIntensity = 100f,
                            filtersToDownload = filtersToDownload
                        )
                    } else {
                        null
                    }
                    var filterSnapshot:FilterSnapshot? = null
                    var hasChecked = false

                    // Only the first visible background entry feeds the Draft's Background below;
                    // convert never writes hidden ones.
                    val bgEditView = config.views.firstOrNull { it is EditBgView && !it.isHidden } as EditBgView?
                    val stickerItems = ArrayList<RenderObject>()
                    config.views.forEachIndexed { index, baseConfig ->
                        val renderObject: RenderObject? = when(baseConfig){
                            is EditBgView ->{
                                // Uses backgroundColor when present, otherwise the gradient list,
                                // each parsed with Color.parseColor. An unparsable string throws
                                // IllegalArgumentException, which ends the whole revert with null.
                                // The image path joins draftPath and imgName.
                                val item = StickerItem(
                                    "wp_bg",
                                    "wp_bg",
                                    if (baseConfig.backgroundColor != null) intArrayOf(Color.parseColor(baseConfig.backgroundColor!!)) else if (baseConfig.gradientColors != null) baseConfig.gradientColors!!.map { Color.parseColor(it) }.toIntArray() else null,
                                    if (baseConfig.imgName != null) "$draftPath/${baseConfig.imgName}" else null,
                                    mask = null,
                                    originTransformation = RenderSnapshot(0F),
                                    maskAngle = 0F,
                                    originDstRect = baseConfig.frame.toRectF(),
                                    maskDstRect = baseConfig.frame.toRectF(),
                                    isNoEdit = true,
                                    stickerType = 1,
                                    isBgLayer = true
                                )
                                ImageRenderObject(item, null).also {
                                    it.canEdit = false
                                    it.level = index
                                    it.render = !baseConfig.isHidden
                                    it.item.stickerDstRect = baseConfig.frame.toRectF()
                                    it.tag = "image"
                                    //刷新bitmap mesh rawBitmap 以及调色
                                    it.onCreate()
                                }
                            }
                            is UILabel->{
                                // The time entry becomes a text object with render false. Its
                                // color also becomes the template tint, and a missing font falls
                                // back to 38dp.
                                lockWidgetTintColor = baseConfig.textColor
                                TextRenderObject(
                                    0,
                                    100,
                                    100,
                                    Color.parseColor(baseConfig.textColor),
                                    baseConfig.text,
                                    baseConfig.font?.size ?: DimenUtil.dp2px(38F),
                                    0,
                                    null,
                                    null
                                ).also {
                                    it.name = baseConfig.type
                                    it.canEdit = false
                                    it.level = index
                                    it.render = false
                                    it.originDstRect = baseConfig.frame.toRectF()
                                    //刷新bitmap mesh rawBitmap 以及调色
                                    it.onCreate()
                                }

                            }
                            is LabelStickyView->{
                                // Splits each stored hex string into an alpha value and a color
                                // without alpha. The background alpha defaults to 100 when no
                                // background color was saved.
                                val (alpha, textColor) = ColorUtils.extractAlphaAndRemoveFromHex(baseConfig.textColor)
                                val bgColorPair = if (baseConfig.backgroundColor != null) ColorUtils.extractAlphaAndRemoveFromHex(baseConfig.backgroundColor!!) else null

                                var fontPath:String? = null
                                // Tag 0 skips the typeface lookup. A non-zero tag is matched
                                // against typeface ids, and the font path is computed even when
                                // the file is not cached yet, in which case its url is queued for
                                // download.
                                if (baseConfig.tag !=0){
                                    //要去下载这个字体文件
                                    val typeFaceItem = homeRepository.typefaces?.firstOrNull { (it as TypefaceRow).font.id == baseConfig.tag } as TypefaceRow?
                                    typeFaceItem?.font?.resourceUrl()?.apply {
                                        fontPath = downloadHelper.getFontPath(this)
                                        if (!downloadHelper.hasTypefaceCache(this)){
                                            fontsToDownload.add(this)
                                        }
                                    }
                                }
                                TextRenderObject(
                                    baseConfig.tag,
                                    alpha,
                                    bgColorPair?.first ?: 100,
                                    Color.parseColor(textColor),
                                    baseConfig.text,
                                    baseConfig.font.size ?: 36F,
                                    0,
                                    baseConfig.font.name,
                                    fontPath
                                ).also {
                                    it.canEdit = true
                                    it.level = index
                                    it.originDstRect = baseConfig.frame.toRectF()
                                    it.bgColor = if (bgColorPair != null)  intArrayOf(Color.parseColor(bgColorPair.second)) else null
                                    it.scale = baseConfig.scale
                                    it.rotateAngle = baseConfig.rotationAngle
                                    //刷新bitmap mesh rawBitmap 以及调色
                                    it.onCreate()
                                }
                            }
                            is PicEditView->{
                                // A saved mask name becomes an ImageMask positioned at the view's
                                // own frame, while maskDstRect uses the mask's saved frame and
                                // falls back to the view frame. Without a mask, a CustomMask
                                // rounded rect of myCornderRadius is built, so a radius of 0
                                // yields a plain rectangle over the frame.
                                val item = StickerItem(
                                    baseConfig.layerName,
                                    baseConfig.layerName,
                                    null,
                                    "$draftPath/${baseConfig.oriImgName}",
                                    mask = if (baseConfig.mask != null) LayerMask.ImageMask(
                                        "$draftPath/${baseConfig.mask!!.imgName}",
                                        x = baseConfig.frame.x,
                                        y = baseConfig.frame.y,
                                        width = baseConfig.frame.width,
                                        height = baseConfig.frame.height
                                    ) else LayerMask.CustomMask(
                                        PathData().apply {
                                            addRoundRect(
                                                baseConfig.frame.toRectF(), baseConfig.myCornderRadius, baseConfig.myCornderRadius, Path.Direction.CW
                                            )
                                        },
                                        baseConfig.myCornderRadius,
                                        0,
                                        baseConfig.frame.x,
                                        baseConfig.frame.y,
                                        baseConfig.frame.width,
                                        baseConfig.frame.height
                                    ),
                                    originTransformation = RenderSnapshot(baseConfig.originRotationAngle),
                                    maskAngle = baseConfig.mask?.rotationAngle ?: 0F,
                                    originDstRect = baseConfig.frame.toRectF(),
                                    maskDstRect = baseConfig.mask?.frame?.toRectF() ?: baseConfig.frame.toRectF(),
                                    isNoEdit = false,
                                    stickerType = 0,
                                    isBgLayer = false
                                )
                                item.currentRotateAngle = baseConfig.rotationAngle
                                // Rebuilds the picture's filter from its chain values and lookup
                                // fields; filters that still have to be fetched go into
                                // filtersToDownload.
                                val snapshot = vmChainValuesToFilterSnapshot(
                                    baseConfig.layerName,
                                    baseConfig.vmChainValues,
                                    baseConfig.lookupId,
                                    baseConfig.lookupIntensity,
                                    filtersToDownload
                                )
                                // The first picture seeds filterSnapshot with only its filter
                                // fields and id "filter", even when its own snapshot is
                                // null. Later pictures clear it on a differing filter. The Draft
                                // keeps it only when filterColorImg is non-null.
                                if (!hasChecked) {
                                    filterSnapshot = FilterSnapshot(
                                        id = "filter",
                                        filterId = snapshot?.filterId,
                                        filterGroupId = snapshot?.filterGroupId,
                                        filterColorImg = snapshot?.filterColorImg,
                                        filterIntensity = snapshot?.filterIntensity
                                    )
                                    hasChecked = true
                                } else if (snapshot != null && filterSnapshot != null) {
                                    filterSnapshot =
                                        if (!filterSnapshot!!.hasSameFilter(snapshot)) {
                                            null
                                        } else {
                                            filterSnapshot
                                        }
                                }
                                ImageRenderObject(item, snapshot).also {
                                    it.canEdit = true
                                    it.level = index
                                    it.tag = "image"
                                    // Rebuilds stickerDstRect by adding width and height to x and
                                    // y: x 10, y 20, width 100, height 200 gives RectF(10, 20,
                                    // 110, 220).
                                    it.item.stickerDstRect = RectF(
                                        baseConfig.firstViewFrame.x,
                                        baseConfig.firstViewFrame.y,
                                        baseConfig.firstViewFrame.x + baseConfig.firstViewFrame.width,
                                        baseConfig.firstViewFrame.y + baseConfig.firstViewFrame.height
                                    )
                                    it.scale = baseConfig.scale
                                    //刷新bitmap mesh rawBitmap 以及调色
                                    it.onCreate()
                                }
                            }
                            is ImageStickyView->{
                                // Stickers come back tagged "sticker", editable, with no mask and
                                // stickerType 1. The numeric tag saved by convert is not read
                                // here.
                                val item = StickerItem(
                                    baseConfig.imgName ?: "",
                                    baseConfig.imgName ?: "",
                                    null,
                                    "$draftPath/${baseConfig.imgName}",
                                    mask = null,
                                    originTransformation = RenderSnapshot(baseConfig.originRotationAngle),
                                    maskAngle = 0F,
                                    originDstRect = baseConfig.frame.toRectF(),
                                    maskDstRect = baseConfig.frame.toRectF(),
                                    isNoEdit = false,
                                    stickerType = 1,
                                    isBgLayer = false
                                )
                                item.currentRotateAngle = baseConfig.rotationAngle
                                ImageRenderObject(item, null).also {
                                    it.tag = "sticker"
                                    it.canEdit = true
                                    it.level = index
                                    it.item.stickerDstRect = baseConfig.frame.toRectF()
                                    it.scale = baseConfig.scale
                                    //刷新bitmap mesh rawBitmap 以及调色
                                    it.onCreate()
                                }
                            }
                            is FilterStickyView->{
                                // Restored like a sticker but tagged "image", with its own
                                // snapshot built from the saved chain and lookup values.
                                val item = StickerItem(
                                    baseConfig.imgName,
                                    baseConfig.imgName,
                                    null,
                                    "$draftPath/${baseConfig.imgName}",
                                    mask = null,
                                    originTransformation = RenderSnapshot(baseConfig.originRotationAngle),
                                    maskAngle = 0F,
                                    originDstRect = baseConfig.frame.toRectF(),
                                    maskDstRect = baseConfig.frame.toRectF(),
                                    isNoEdit = false,
                                    stickerType = 1,
                                    isBgLayer = false
                                )
                                item.currentRotateAngle = baseConfig.rotationAngle
                                val snapshot = vmChainValuesToFilterSnapshot(
                                    baseConfig.imgName,
                                    baseConfig.vmChainValues,
                                    baseConfig.lookupId,
                                    baseConfig.lookupIntensity,
                                    filtersToDownload
                                )
                                ImageRenderObject(item, snapshot).also {
                                    it.canEdit = true
                                    it.level = index
                                    it.tag = "image"
                                    it.item.stickerDstRect = baseConfig.frame.toRectF()
                                    it.scale = baseConfig.scale
                                    //刷新bitmap mesh rawBitmap 以及调色
                                    it.onCreate()
                                }
                            }
                            is Mask->{
                                // Mask entries come back as template layers without a mask of
                                // their own. Their editability is derived from the layer name.
                                val item = StickerItem(
                                    baseConfig.layerName,
                                    baseConfig.layerName,
                                    null,
                                    "$draftPath/${baseConfig.imgName}",
                                    mask = null,
                                    originTransformation = RenderSnapshot(baseConfig.originRotationAngle),
                                    maskAngle = 0F,
                                    originDstRect = baseConfig.frame.toRectF(),
                                    maskDstRect = baseConfig.frame.toRectF(),
                                    isNoEdit = true,
                                    stickerType = 1,
                                    isBgLayer = false
                                )
                                item.currentRotateAngle = baseConfig.rotationAngle
                                ImageRenderObject(item, null).also {
                                    it.tag = "image"
                                    it.level = index
                                    it.canEdit = baseConfig.layerName.contains("edit")
                                    it.item.stickerDstRect = baseConfig.frame.toRectF()
                                    it.scale = baseConfig.scale
                                    //刷新bitmap mesh rawBitmap 以及调色
                                    it.onCreate()
                                }
                            }
                            is LottieAnimationView->{
                                // The lottie placeholder gets an empty rect, cannot be unselected,
                                // and is the only entry created without an onCreate call.
                                val item = StickerItem(
                                    "lottie_placehold",
                                    "lottie_placehold",
                                    originTransformation = RenderSnapshot(),
                                    originDstRect = RectF()
                                )
                                ImageRenderObject(item, null).also {
                                    it.level = index
                                    it.name = "lottie_placehold"
                                    it.canEdit = false
                                    it.canUnselect = false
                                }
                            }
                            else->{
                                null
                            }
                        }
                        // Unrecognized entry types yield null and are skipped. Their index is
                        // still consumed, so levels can skip numbers.
                        if (renderObject != null) {
                            stickerItems.add(renderObject)
                        }
                    }

                    // 自由拼图统计模板图层，否则统计 DIY 图片
                    val imageCount = if (otherConfig?.pageType == "free") {
                        // In free collage the image count is the number of template layers (Mask
                        // entries); otherwise it is the number of DIY pictures (PicEditView
                        // entries).
                        config.views.count { it is Mask }
                    } else {
                        config.views.count { it is PicEditView }
                    }
                    // The template takes its size from the decoded config's frame. A lottie folder
                    // adds the animation, with data.json and images resolved inside the draft
                    // folder.
                    val template = Template(
                        config.frame.width,
                        config.frame.height,
                        lockWidgetTintColor = lockWidgetTintColor,
                        lottie = if (lottieFolder.exists()) Lottie("$draftPath/lottie/data.json", "$draftPath/lottie/images") else null
                    )
                    // Without template.json the id defaults to "0" and the group id to "".
                    val templateId = (templateConfig?.templateId ?: 0).toString()
                    val templateGroupId = templateConfig?.templateGroupId ?: ""
                    val editType = EditorHolder.instance.editType
                    // Here the gradient wins over a single color; with neither present the
                    // background has no colors.
                    val bgColors = if (bgEditView?.gradientColors != null) {
                        bgEditView!!.gradientColors!!.map { Color.parseColor(it) }.toIntArray()
                    } else if (bgEditView?.backgroundColor != null) {
                        intArrayOf(Color.parseColor(bgEditView!!.backgroundColor!!))
                    } else {
                        null
                    }
                    // The image path is set only for a non-empty imgName. The last argument is 0
                    // when imgName is null and 1 otherwise.
                    val background = Background(
                        bgColors,
                        if (!bgEditView?.imgName.isNullOrEmpty()) "$draftPath/${bgEditView!!.imgName}" else null,
                        config.bgImageID,
                        if (bgEditView?.imgName == null) 0 else 1
                    )
                    // Without layout.json, edgeScale defaults to 1 and maxRadius to 0.
                    diyDraft = Draft(
                        config.frame.width,
                        config.frame.height,
                        imageCount,
                        stickerItems,
                        template,
                        templateId,
                        templateGroupId,
                        editType,
                        layoutConfig?.edgeScale ?: 1F,
                        background = background,
                        maxRadius = layoutConfig?.maxCornerRadius ?: 0F,
                        globalAdjustFilterSnapshot = effectSnapshot,
                        globalFilterSnapshot = if (filterSnapshot?.filterColorImg != null) filterSnapshot else null
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception while building the draft discards it entirely. EditorHolder changes
            // already made by the side files stay in place.
            e.printStackTrace()
            return null
        }

        return  diyDraft
    }
}
