/*
 * Decodes a single fixed drawable with BitmapFactory each time it is invoked; no result is cached
 * between calls.
 */
package com.quanotra.photoeditor.widget.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.live.wallpapercollage.R

class DecodeFourthBitmap(
  private val context: Context
) : () -> Bitmap {
  override fun invoke(): Bitmap {
    return BitmapFactory.decodeResource(context.resources, R.drawable.j1)
  }
}
