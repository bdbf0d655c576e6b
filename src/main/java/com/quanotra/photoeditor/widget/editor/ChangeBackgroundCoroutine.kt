/*
 * Clears the background color on both the render object and its item, force-reloads the sticker
 * from the uri, re-runs onCreate and posts a redraw.
 */
package com.quanotra.photoeditor.widget.editor

import android.net.Uri
import render.ImageRenderObject

class ChangeBackgroundCoroutine(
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
    view.postInvalidate()
  }
}
