/*
 * Decodes one fixed drawable resource into a fresh Bitmap on every call, through the supplied
 * context's resources.
 */
package com.quanotra.photoeditor.widget.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.live.wallpapercollage.R

class DecodeFirstBitmap(
  private val context: Context
) : () -> Bitmap {
  override fun invoke(): Bitmap {
    return BitmapFactory.decodeResource(context.resources, R.drawable.g1)
  }
}
