/*
 * Each invocation decodes the same drawable resource anew with BitmapFactory, so callers get a
 * separate Bitmap every time.
 */
package com.quanotra.photoeditor.widget.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.live.wallpapercollage.R

class DecodeSecondBitmap(
  private val context: Context
) : () -> Bitmap {
  override fun invoke(): Bitmap {
    return BitmapFactory.decodeResource(context.resources, R.drawable.h1)
  }
}
