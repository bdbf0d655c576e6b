/*
 * Builds a new anti-aliased paint on each call, colored from a color resource, with a 1dp stroke
 * width converted through DimenUtil.
 */
package com.quanotra.photoeditor.widget.editor

import android.content.Context
import android.graphics.Paint
import com.live.wallpapercollage.R
import app.util.DimenUtil

class BorderPaintFactory(
  private val context: Context
) : () -> Paint {
  override fun invoke(): Paint {
    return Paint(Paint.ANTI_ALIAS_FLAG).apply {
      color = context.resources.getColor(R.color.p, null)
      strokeWidth = DimenUtil.dp2px(1f)
    }
  }
}
