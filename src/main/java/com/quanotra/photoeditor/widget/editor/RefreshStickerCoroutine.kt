/*
 * Reloads an image render object's sticker from a path, then syncs its draw rects, rotation and
 * filter state with the reloaded item and requests a redraw. Any exception is printed and skips
 * the remaining steps, including the redraw.
 */
package com.quanotra.photoeditor.widget.editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import layer.RenderSnapshot
import render.ImageRenderObject
import render.RenderObject

class RefreshStickerCoroutine(
  private val renderObject: ImageRenderObject,
  private val view: LiCoWaStitchingView,
  private val path: String,
  private val recycleOriginal: Boolean,
  private val target: RenderObject,
) {
  suspend fun CoroutineScope.refresh() {
    try {
      renderObject.item.refreshSticker(
        view.context,
        path,
        RenderSnapshot(renderObject.item.currentRotateAngle),
        true
      )
      if (recycleOriginal) {
        renderObject.item.originBitmap?.recycle()
        renderObject.item.originBitmap = null
        renderObject.item.originBitmapPath = null
      }
      renderObject.drawDstRect.set(renderObject.item.stickerDstRect)
      // Only for sticker type 1 is the origin rect also reset, along with the help box.
      if (renderObject.item.stickerType == 1) {
        renderObject.originDstRect.set(renderObject.item.stickerDstRect)
        renderObject.resetHelpBox()
      }
      renderObject.rotateDetectRect(renderObject.item.currentRotateAngle)
      if (renderObject.filterSnapshot?.hasEffect() == true) {
        // The old LUT is detached before the filter is reapplied and is recycled afterwards in a
        // child coroutine of the receiver scope.
        val lut = renderObject.item.lutBitmap
        renderObject.item.lutBitmap = null
        view.applyFilterSnapshot(
          renderObject.filterSnapshot!!,
          target as ImageRenderObject,
          true
        )
        if (lut != null) {
          launch {
            lut.recycle()
          }
        }
      } else {
        renderObject.item.lutBitmap?.recycle()
        renderObject.item.lutBitmap = null
      }
      view.postInvalidate()
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
}
