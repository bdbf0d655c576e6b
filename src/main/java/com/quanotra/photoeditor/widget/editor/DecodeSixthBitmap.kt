/*
 * Each call decodes one fixed drawable resource into a new Bitmap; nothing is cached, so repeated
 * calls decode again.
 */
package com.quanotra.photoeditor.widget.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.live.wallpapercollage.R

class DecodeSixthBitmap(
  private val context: Context
) : () -> Bitmap {
  override fun invoke(): Bitmap {
    return BitmapFactory.decodeResource(context.resources, R.drawable.l1)
  }
}
