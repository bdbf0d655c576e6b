/*
 * Clears both background colors, force-reloads the sticker from the uri and re-runs onCreate, then
 * sets render to true after onCreate and before posting a redraw.
 */
package com.quanotra.photoeditor.widget.editor

import android.net.Uri
import render.ImageRenderObject

class ChangeForegroundCoroutine(
  private val renderObject: ImageRenderObject,
  private val view: LiCoWaStitchingView,
  private val uri: Uri,
) {
  fun change() {
    renderObject.bgColor = null
    renderObject.item.backgroundColor = null
    // third parameter keeps its default value
    renderObject.item.refreshSticker(
      view.context,
      uri.toString(),
      force = true
    )
    renderObject.onCreate()
    renderObject.render = true
    view.postInvalidate()
  }
}
