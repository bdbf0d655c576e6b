/*
 * Converts each layer of a template into a render object and appends it to the caller's list,
 * mapping frame coordinates by baseScale plus an offset. Text layers become TextRenderObject
 * instances and load their typefaces into the shared typefaceMap. Every other layer becomes an
 * ImageRenderObject that wraps a StickerItem. Masked image layers are paired, by their order among
 * masked images, with the layers of the previous conversion, so an image already chosen there is
 * carried over instead of being reloaded. Masks are rebuilt in canvas coordinates, as vector paths
 * or, when user input is enabled, as bitmaps cached to files, and a lottie template finally gets a
 * placeholder layer on top.
 */
package app.lottie

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import app.model.TypefaceRow
import app.template.path.LayerType
import app.template.path.PathData
import app.util.BitmapLoader
import app.util.Logger
import com.quanotra.photoeditor.common.FilterCacheChecker
import com.quanotra.photoeditor.common.FontLoader
import graphic.HomeRepository2
import layer.Mask
import layer.RenderSnapshot
import layer.Template
import render.ImageRenderObject
import render.RenderObject
import render.StickerItem
import render.TextRenderObject
import com.blankj.utilcode.util.ImageUtils
import java.io.File

/**
 * Keeps no state of its own: everything it touches comes from the arguments, the template and the
 * shared font repository it reads.
 */
class TemplateLayerConverter : LayerConverter{
    /**
     * Appends to layers without clearing it, so entries already present stay ahead of the new
     * ones, and lastLayers is only read for masked-image reuse. The result is always true.
     * Color.parseColor throws on an unparsable color string, which aborts the whole conversion.
     */
    override fun convertToLayers(context: Context, isUserInputEnable: Boolean, template: Template, lastLayers: List<RenderObject>, layers : MutableList<RenderObject>,
                                 typefaceMap: HashMap<String, Typeface>,
                                 baseScale: Float, xOffset: Float, yOffset: Float) : Boolean{
        val start = System.currentTimeMillis()
        Logger.d("EditorView", "start convert to layers: scale:$baseScale x:$xOffset y:$yOffset lastLayersSize:${lastLayers.size}")
        // Position of the current layer among masked image layers only, used to pair it with the
        // masked image at the same position in lastLayers.
        var imageIndex = 0
        // A null layer list converts nothing here.
        for (l in template.layers ?: emptyList()) {
            when(l.layerType){
                LayerType.TEXT->{
                    // Template units become canvas pixels: with xOffset 20, frame.x 100 and
                    // baseScale 0.5, x becomes 70, while width and height are scaled but not
                    // offset.
                    val x = xOffset +  l.frame.x * baseScale
                    val y = yOffset + l.frame.y * baseScale
                    val w = l.frame.width * baseScale
                    val h = l.frame.height * baseScale
                    val dstRect = RectF(x, y, x + w, y + h)
                    val rotation = l.frame.transform?.rotation?:0f
                    var typeFace = l.layerText?.typeFace
                    // fontId is -1 when the layer names a font file directly, the id of a matching
                    // repository font otherwise, or 0 when no font matches.
                    val fontId = if (!typeFace.isNullOrEmpty()) {
                        val typeface = FontLoader.loadTypefaceFromFile(typeFace, l.layerText?.fontWeight?:0)
                        if(typeface != null) {
                            // The loaded typeface is keyed by the font family when one is present,
                            // else by the file path itself.
                            val key = l.layerText?.fontFamily ?: typeFace
                            typefaceMap[key] = typeface
                        }
                        -1
                    }
                    else{
                        // Without a file path, the font is looked up in the repository list by
                        // script name against the layer's font family, and typeFace is replaced by
                        // that font's cached file path.
                        val font = HomeRepository2.typefaces?.firstOrNull{
                            (it as TypefaceRow).font.scriptName == l.layerText?.fontFamily
                        } as TypefaceRow?
                        if (font != null) {
                            typeFace = FilterCacheChecker.getFontPath(font.font.resourceUrl)
                            // Skips reloading a typeface already registered under this script
                            // name, so several layers that use one font load it only once.
                            if(!typefaceMap.containsKey(font.font.scriptName)){
                                val typeface = FontLoader.loadTypefaceFromFile(typeFace, l.layerText?.fontWeight?:0)
                                if(typeface != null) {
                                    val key = font.font.scriptName?:font.font.id.toString()
                                    typefaceMap[key] = typeface
                                }
                            }
                        }
                        font?.font?.id?:0
                    }
                    // A missing color falls back to white.
                    val textColor= l.layerText?.color?.let { Color.parseColor(it) }?:Color.WHITE
                    val text = l.layerText?.text
                    val textSize = l.layerText?.fontSize?:14f
                    val fontweight = l.layerText?.fontWeight?:0
                    val fontFamily = l.layerText?.fontFamily
                    // Spacing values are scaled with the canvas, while fontSize is passed on
                    // unscaled.
                    val letterSpacing = (l.layerText?.letterSpacing?:0f) * baseScale
                    val lineSpacing = (l.layerText?.lineHeight?:0f) * baseScale

                    val obj = TextRenderObject(fontId,
                        color = textColor, text = text,
                        fontSize = textSize, fontWeight = fontweight, fontFamily = fontFamily, fontPath = typeFace,
                        letterSpacing = letterSpacing, lineHeight = lineSpacing,
                        gravityHorizontal = l.layerText?.gravityHorizontal?:0, gravityVertical = l.layerText?.gravityVertical?:0,
                        gradient = l.layerText?.gradient
                    )
                    obj.id = l.id
                    obj.level = l.level
                    obj.name = l.name
                    obj.canEdit = true
                    obj.rotateAngle = rotation
                    // The draw and origin rectangles start as the same RectF instance.
                    obj.drawDstRect = dstRect
                    obj.originDstRect = dstRect
                    layers.add(obj)
                }
                else->{
                    val x = xOffset + l.frame.x * baseScale
                    val y = yOffset + l.frame.y * baseScale
                    val w = l.frame.width * baseScale
                    val h = l.frame.height * baseScale

                    // Template background colors replace the layer's own colors only for layers
                    // whose name starts with wp_bg and only when bgColor is non-empty; for example
                    // "#FF0000,#00FF00" yields two parsed colors.
                    val bgColorStr = template.bgColor?.split(",")
                    val fillColor = if(l.name.startsWith("wp_bg") && bgColorStr != null && !template.bgColor.isNullOrEmpty()){
                        bgColorStr.map { Color.parseColor(it) }
                    }else{
                        l.bgColor?.map { Color.parseColor(it) }
                    }

                    // A masked layer reuses the masked image at the same slot of the previous layers
                    var reusedImage: RenderObject? = null
                    // Counts only masked images in lastLayers: with imageIndex 2 the third such
                    // image is reused, and if lastLayers holds fewer, nothing is reused and the
                    // image is loaded again.
                    if (l.mask != null) {
                        var count = -1
                        for (old in lastLayers) {
                            if (old is ImageRenderObject && old.item.mask != null) {
                                count++
                                if (count == imageIndex) {
                                    reusedImage = old
                                    break
                                }
                            }
                        }
                    }

                    // A reused image keeps its original bitmap; otherwise the image path is loaded
                    // at the scaled canvas size, and the bitmap stays null when there is no path.
                    val bmp =
                        if (reusedImage != null) {
                            (reusedImage as ImageRenderObject).item.originBitmap
                        } else {
                            if(l.imagePath!=null){
                                if(l.mask!=null)Logger.d("EditorView", "坑位 $imageIndex loadUriOrPathBitmap: ${l.imagePath}")
                                BitmapLoader.loadUriOrPathBitmap(context, l.imagePath, (template.canvasW * baseScale).toInt(), (template.canvasH * baseScale).toInt())
                            } else {
                                null
                            }
                        }

                    var mask = l.mask
                    // An image mask loads its bitmap straight into the mask and yields no separate
                    // bitmap; other masks are rendered to a canvas-sized bitmap only when user
                    // input is enabled, the only case in which the branches below write that
                    // bitmap to a file.
                    val maskPathBitmap = if(mask is Mask.ImageMask){
                        mask.bitmap = BitmapLoader.loadUriOrPathBitmap(context, (mask as Mask.ImageMask).path)
                        null
                    }else if(mask!=null && isUserInputEnable){
                        mask.generateMaskBitmap(template.canvasW * baseScale, template.canvasH * baseScale)
                    }else{
                        null
                    }

                    // Without a mask frame, the mask covers the same rectangle as the layer.
                    val renderRect = RectF(x, y, x + w, y + h)
                    val maskRect = l.maskFrame?.let {
                        RectF(
                            xOffset + it.x * baseScale,
                            yOffset + it.y * baseScale,
                            xOffset + it.x * baseScale + it.width * baseScale,
                            yOffset + it.y * baseScale + it.height * baseScale
                        )
                    } ?: renderRect
                    val maskRotation = l.maskFrame?.transform?.rotation ?: 0f
                    // Layers whose name contains edit get drawMask set to false.
                    val drawMask = !l.name.contains("edit")
                    val mask1 = l.mask
                    // mask1 is the template's original mask, while mask is reassigned to its
                    // canvas-space replacement; image masks and other types pass through
                    // unchanged.
                    if(mask1 != null){
                        when(mask1){
                            is Mask.RectMask->{
                                val path = PathData()
                                // A rect mask becomes a path with zero corner radius that spans
                                // maskRect.
                                path.addRoundRect(maskRect, 0f, 0f, Path.Direction.CW)
                                mask = Mask.CustomMask(path,
                                    x = maskRect.left, y = maskRect.top, width = maskRect.width(),
                                    height = maskRect.height())
                            }
                            is Mask.CircleMask->{
                                if(isUserInputEnable){
                                    // The file name joins the layer name with the integer sum of
                                    // the mask edges; for example, edges 10, 20, 110 and 220 give
                                    // mask_<name>_360.png, so a moved or resized mask gets a new
                                    // file.
                                    val roundedCacheFile = File(
                                        context.cacheDir,
                                        "mask_" +l.name+"_" +
                                                "${(maskRect.left + maskRect.top + maskRect.right + maskRect.bottom).toInt()}" +
                                                ".png"
                                    )
                                    ImageUtils.save(maskPathBitmap, roundedCacheFile, Bitmap.CompressFormat.PNG, 100, false)
                                    mask = Mask.ImageMask(
                                        roundedCacheFile.absolutePath,
                                        maskPathBitmap,
                                        maskRect.left, maskRect.top, maskRect.width(),
                                        maskRect.height())
                                }else{
                                    val path = PathData()
                                    // The circle is centered in maskRect with a radius of half its
                                    // width.
                                    path.addCircle(maskRect.centerX(), maskRect.centerY(), maskRect.width() / 2, Path.Direction.CW)
                                    mask = Mask.CustomMask(path,
                                        maskRect.width() / 2,
                                        from = 1,
                                        maskRect.left, maskRect.top, maskRect.width(),
                                        maskRect.height()
                                    )
                                }
                            }
                            is Mask.CustomMask->{
                                if(isUserInputEnable){
                                    val roundedCacheFile = File(
                                        context.cacheDir,
                                        "mask_" +l.name+"_" +
                                                "${(maskRect.left + maskRect.top + maskRect.right + maskRect.bottom).toInt()}" +
                                                ".png"
                                    )
                                    ImageUtils.save(maskPathBitmap, roundedCacheFile, Bitmap.CompressFormat.PNG, 100, false)

                                    mask = Mask.ImageMask(
                                        roundedCacheFile.absolutePath, maskPathBitmap,
                                        maskRect.left, maskRect.top, maskRect.width(), maskRect.height())
                                }else{
                                    // The custom path is scaled by baseScale only, with no offset
                                    // applied, before it is wrapped in the new mask.
                                    val matrix = Matrix()
                                    matrix.postScale(baseScale, baseScale)
                                    (l.mask as Mask.CustomMask).path.transform(matrix)
                                    mask = Mask.CustomMask(path = (l.mask as Mask.CustomMask).path,
                                        from = 2,
                                        x = maskRect.left, y = maskRect.top, width = maskRect.width(), height = maskRect.height()
                                    )
                                }
                            }
                            else->{}
                        }
                    }

                    // The snapshot carries the rotation of the layer frame, defaulting to 0.
                    val snapshot = RenderSnapshot(l.frame.transform?.rotation?:0f)
                    val stickerItem = StickerItem(
                        l.id, l.name,
                        fillColor?.toIntArray(),
                        if(reusedImage != null) (reusedImage as ImageRenderObject).item.originBitmapPath else l.imagePath,
                        bmp,
                        mask,
                        snapshot,
                        maskRotation,
                        renderRect,
                        maskRect,
                        drawMask,
                        if(mask == null) 1 else 0,
                        l.name.startsWith("wp_bg")
                    )

                    // A reused image takes over the replacement bitmap, its uri and the lut bitmap
                    // of the previous object, then only recomputes its destination rect; a new one
                    // runs a full refresh and takes its starting angle from the original
                    // transformation.
                    if (reusedImage != null) {
                        stickerItem.replaceBitmapUri = (reusedImage as ImageRenderObject).item.replaceBitmapUri
                        stickerItem.replaceBitmap = (reusedImage as ImageRenderObject).item.replaceBitmap
                        stickerItem.lutBitmap = (reusedImage as ImageRenderObject).item.lutBitmap
                        stickerItem.reInitDstRect()
                    } else {
                        stickerItem.refreshSticker(context, null, null)
                        stickerItem.currentRotateAngle = stickerItem.originTransformation.rotateAngle
                    }

                    // The origin bitmap rect always spans the whole bitmap, or is empty when no
                    // bitmap was loaded.
                    stickerItem.originBitmapRect.left = 0
                    stickerItem.originBitmapRect.top = 0
                    stickerItem.originBitmapRect.right = bmp?.width?:0
                    stickerItem.originBitmapRect.bottom = bmp?.height?:0

                    // A reused image gets a copy of the earlier filter snapshot rather than the
                    // same instance, and a new image gets null.
                    val obj = ImageRenderObject(stickerItem, (reusedImage as ImageRenderObject?)?.filterSnapshot?.copy())
                    obj.level = l.level
                    obj.name = l.name
                    obj.canEdit = !obj.item.isNoEdit
                    obj.canUnselect = true
                    // Only layers that are unmasked and not background layers get the sticker tag.
                    obj.tag = if(l.mask == null && !stickerItem.isBgLayer) "sticker" else "image"
                    obj.bgColor = fillColor?.toIntArray()
                    layers.add(obj)
                    // Advances only after masked layers, which matches the count above that skips
                    // unmasked images.
                    if (l.mask != null) imageIndex++
                }
            }
        }
        Logger.d("EditorView", "BaseLayer convert to Layer End: cost=" + (System.currentTimeMillis() - start) + " {layers.joinToString()}")
        // Templates with a lottie animation need a placeholder layer on top
        if(template.lottie != null) {
            // Holds the index of a layer named lottie_placehold; only whether such a layer exists
            // is used afterwards.
            var hasPlaceholder = -1
            layers.forEachIndexed { index, o ->
                if (o.name == "lottie_placehold") {
                    hasPlaceholder = index
                    return@forEachIndexed
                }
            }
            // The placeholder has an empty rectangle, can be neither edited nor deselected, and
            // sits one level above the last layer (level 5 gives 6); when the list is still empty
            // at this point it keeps its default level.
            if (hasPlaceholder == -1) {
                val rect = RectF()
                val snapshot = RenderSnapshot()
                val dummy = StickerItem("lottie_placehold", "lottie_placehold", originTransformation = snapshot, originDstRect = rect)
                val obj = ImageRenderObject(dummy)
                layers.lastOrNull()?.let { obj.level = it.level + 1 }
                obj.name = "lottie_placehold"
                obj.canEdit = false
                obj.canUnselect = false
                layers.add(obj)
            }
        }
        return true
    }
}
