/*
 * Declares how a template's layer descriptions are turned into render objects that are scaled and
 * offset onto a canvas.
 */
package app.lottie

import android.content.Context
import android.graphics.Typeface
import layer.Template
import render.RenderObject

interface LayerConverter {
    fun convertToLayers(context: Context, isUserInputEnable: Boolean, template: Template, lastLayers: List<RenderObject>, layers : MutableList<RenderObject>,
        typefaceMap: HashMap<String, Typeface> , baseScale: Float, xOffset: Float, yOffset: Float ): Boolean
}
