/*
 * Produces a fresh Bitmap from one fixed drawable resource on each call, reading through the held
 * context's resources.
 */
package com.quanotra.photoeditor.widget.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.live.wallpapercollage.R

class DecodeFifthBitmap(
  private val context: Context
) : () -> Bitmap {
  override fun invoke(): Bitmap {
    return BitmapFactory.decodeResource(context.resources, R.drawable.k1)
  }
}
