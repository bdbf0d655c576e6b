/*
 * View steps the editor screen repeats: adding a panel to a container once, the replace-photo
 * guide bubble above the option strip, and the layers panel under the canvas.
 */
package com.quanotra.photoeditor.ui.editor

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.ui.editor.picker.layers.EditorLayersView
import render.RenderObject

object EditorViews {

    /** Adds child to parent unless it is there already; a child held by another parent moves. */
    fun safeAddView(parent: ViewGroup, child: View) {
        if (child.parent === parent) return
        (child.parent as? ViewGroup)?.removeView(child)
        parent.addView(child)
    }

    /** Shows the replace-photo bubble in container, its bottom at toolbarY, over the option strip. */
    fun addReplacePhotoBubble(optionStrip: View, container: FrameLayout, toolbarY: Float) {
        if (container.findViewById<View>(R.id.replace_photo_bubble) != null) return
        val bubble = TextView(container.context).apply {
            id = R.id.replace_photo_bubble
            setText(R.string.replace_photo_bubble)
            setOnClickListener { removeReplacePhotoBubble(container) }
        }
        container.addView(bubble, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START
        ))
        bubble.post { bubble.y = toolbarY + optionStrip.top - bubble.height }
    }

    fun removeReplacePhotoBubble(container: ViewGroup) {
        container.findViewById<View>(R.id.replace_photo_bubble)?.let { container.removeView(it) }
    }

    /** Fills the layers panel with the canvas objects and shows it in container below canvasBottom. */
    fun addLayersView(container: FrameLayout, layersView: EditorLayersView, canvasBottom: Int, renderObjects: List<RenderObject>) {
        layersView.setData(renderObjects)
        layersView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        ).apply { topMargin = canvasBottom }
        safeAddView(container, layersView)
    }
}
