/*
 * Singleton factory that still returns a new opaque white, anti-aliased, 2dp stroke-style paint on
 * every call.
 */
package com.quanotra.photoeditor.widget.editor

import android.graphics.Paint
import app.util.DimenUtil

object OutlinePaintFactory : () -> Paint {
  override fun invoke(): Paint {
    return Paint(Paint.ANTI_ALIAS_FLAG).apply {
      color = 0xFFFFFFFF.toInt()
      strokeWidth = DimenUtil.dp2px(2f)
      style = Paint.Style.STROKE
    }
  }
}
