/*
 * Puts a restored draft's render objects onto the canvas: loads the bitmaps the draft names by
 * path (photo, replacement, image mask) at the canvas size, and scales every object from the
 * draft's canvas units to the view by baseScale.
 */
package app.lottie

import android.content.Context
import android.graphics.Typeface
import app.util.BitmapLoader
import draft.Draft
import layer.Mask
import layer.Template
import render.ImageRenderObject

class DraftApplier {
    fun applyDraft(context: Context, draft: Draft, template: Template, typefaceMap: HashMap<String, Typeface>,
                   baseScale: Float, xOffset: Float, yOffset: Float): Boolean {
        val maxW = (template.canvasW * baseScale).toInt()
        val maxH = (template.canvasH * baseScale).toInt()
        draft.renderObjets.forEach { obj ->
            if (obj is ImageRenderObject) {
                val item = obj.item
                if (item.originBitmap == null) {
                    item.originBitmap = BitmapLoader.loadUriOrPathBitmap(context, item.originBitmapPath, maxW, maxH)
                }
                if (item.replaceBitmap == null && item.replaceBitmapUri != null) {
                    item.replaceBitmap = BitmapLoader.loadUriOrPathBitmap(context, item.replaceBitmapUri, maxW, maxH)
                }
                (item.mask as? Mask.ImageMask)?.let { mask ->
                    if (mask.bitmap == null) mask.bitmap = BitmapLoader.loadUriOrPathBitmap(context, mask.path)
                }
            }
            val snapshot = obj.save().second.apply { scale = baseScale }
            obj.refresh(baseScale, xOffset, yOffset, snapshot)
            if (obj is ImageRenderObject) {
                (obj.item.mask as? Mask.CustomMask)?.let { obj.item.changeRadius(it.radius * baseScale) }
            }
        }
        return true
    }
}
