/*
 * Supplies frame rows for one chosen layout and builds mask rectangles from a template config. The
 * templates flow reads layoutName on each repository emission, so initLayout should run before
 * collection.
 */
package com.quanotra.photoeditor.ui.privario

import android.content.Intent
import android.graphics.Rect
import androidx.lifecycle.ViewModel
import graphic.HomeRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mask.PhotoBoothMaskResult
import app.model.PrivaRioFrameRow
import app.model.PrivaRioLayout
import app.template.path.TemplateParser

class ChoosePrivaRioTemplateViewModel(
    private val homeRepository: HomeRepository,
    private val templateParser: TemplateParser
) : ViewModel() {

    /**
     * Default used until initLayout runs, or when the intent lacks chosen_layout.
     */
    private var layoutName: String = "1x4"
    val templates: Flow<List<PrivaRioFrameRow>?> = homeRepository.dataFlow.map { items ->
        items?.let {
            // Picks the first layout whose name matches and stamps that name onto each of its
            // rows; yields null when the repository emits null or nothing matches.
            homeRepository.privaRioTemplate?.find { (it as PrivaRioLayout).layout == layoutName }?.let { template ->
                (template as PrivaRioLayout).categoryTable?.rows?.map { (it as PrivaRioFrameRow).apply { layout = template.layout } }
            }
        }
    }

    fun initLayout(intent: Intent) {
        layoutName = intent.getStringExtra("chosen_layout")
            ?: "1x4"
    }

    /**
     * Loads template info from config file and returns a [PhotoBoothMaskResult].
     *
     * Falls back to a fixed default layout when the config yields no layers.
     */
    suspend fun prepareTemplateMaskRect(configPath: String): PhotoBoothMaskResult {
        val template = templateParser.parse(configPath)
        val layers = template?.layers
        if (template == null || layers == null) {
            // Two columns by two rows of 492x656 boxes: the right column spans x 580 to 1072, the
            // lower row y 808 to 1464, on a 1120x1680 canvas.
            val masks = mutableListOf(
                Rect(48, 112, 540, 768),
                Rect(580, 112, 580 + (540 - 48), 768),
                Rect(48, 112 + 696, 540, 768 + 696),
                Rect(580, 112 + 696, 580 + (540 - 48), 768 + 696)
            )
            return PhotoBoothMaskResult(1120, 1680, masks)
        }
        val masks = mutableListOf<Rect>()
        for (layer in layers) {
            // Layers without a mask add no rect; toInt truncates fractional coordinates.
            val mask = layer.mask ?: continue
            val left = mask.x.toInt()
            val top = mask.y.toInt()
            masks.add(Rect(left, top, left + mask.width.toInt(), top + mask.height.toInt()))
        }
        return PhotoBoothMaskResult(template.canvasW.toInt(), template.canvasH.toInt(), masks)
    }
}
