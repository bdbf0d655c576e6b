/*
 * Pushes a bitmap for one asset id into the Lottie view. With no pair it reapplies the cached
 * bitmap for that id; otherwise it applies the pair's bitmap and caches the result only when
 * nothing is cached yet. Errors are printed, not thrown.
 */
package com.quanotra.photoeditor.widget.editor

import android.graphics.Bitmap
import com.airbnb.lottie.LottieImageAsset
import java.io.File

class UpdateLottieBitmapCoroutine(
  private val pair: Pair<File, Bitmap>?,
  private val view: LiCoWaStitchingView,
  private val asset: LottieImageAsset
) {
  fun update() {
    if (pair == null) {
      try {
        view.lottieAnimationView.updateBitmap(
          asset.id,
          view.lottieBitmapCache[asset.id]
        )
      } catch (e: Exception) {
        e.printStackTrace()
      }
    } else {
      try {
        val updated = view.lottieAnimationView.updateBitmap(
          asset.id,
          pair.second
        )
        if (updated != null && !view.lottieBitmapCache.containsKey(asset.id)) {
          view.lottieBitmapCache[asset.id] = updated
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }
}
