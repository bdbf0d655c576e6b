/*
 * Indexes grid layout SVG assets by aspect ratio and by cell count so callers can list them.
 * scanLayouts must run first. It lists each ratio folder in the background and parses the file
 * names to fill both maps. Until it finishes, the lookups return empty lists. getLayoutEntity
 * builds one entity from its parts using the same naming scheme.
 */
package graphic

import android.content.Context
import android.os.SystemClock
import app.canvas.LayoutEntity
import app.template.SvgTemplateProvider
import app.util.Logger
import com.quanotra.photoeditor.LiCoWaApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

object LayoutIconProvider : LayoutRepository {
    /**
     * Each entry is a ratio label and also a subfolder name under layout_icon and layout_svg.
     */
    val SUPPORTED_RATIOS = listOf("1x1", "2x3", "3x2", "3x4", "4x3", "9x16", "16x9", "375x812")

    /**
     * Keyed by grid count as a string and appended to for every ratio, so one list can mix ratios.
     */
    private val layoutsByGridNum = ConcurrentHashMap<String, MutableList<LayoutEntity>>()
    /**
     * Keyed by ratio folder, sorted by grid count, then replaced per ratio on each scan.
     */
    private val layoutsByRatio = ConcurrentHashMap<String, MutableList<LayoutEntity>>()

    private val GRID_NUM_REGEX = Regex("_n(\\d+)_")

    override fun getLayoutEntity(
        ratio: String, gridNum: Int, supportRadius: Boolean, sequence: Int
    ): LayoutEntity {
        // For example, ratio 9x16, gridNum 4, no radius and sequence 4 give ic_grid_r9x16_n4_r0_4,
        // url layout_icon/9x16/ic_grid_r9x16_n4_r0_4.svg and preview
        // layout_svg/9x16/pic_grid_r9x16_n4_r0_4.svg.
        val name = "ic_grid_r${ratio}_n${gridNum}_r${if (supportRadius) 1 else 0}_${sequence}"
        return LayoutEntity(
            id = name,
            url = "layout_icon/${ratio}/${name}.svg",
            layoutUrl = "layout_svg/${ratio}/${previewName(name)}.svg",
            category = ratio,
            gridNum = gridNum,
            supportRadius = supportRadius,
            sequence = sequence,
            false
        )
    }

    override fun getLayoutIconByCategory(ratioFolder: String): List<LayoutEntity> {
        // Returns an empty list for an unknown ratio or before the scan has stored one.
        return layoutsByRatio[ratioFolder] ?: ArrayList()
    }

    override fun getLayoutIconsByGridNum(num: String): List<LayoutEntity> {
        return layoutsByGridNum[num] ?: ArrayList()
    }

    override fun scanLayouts(context: Context) {
        // Returns at once and runs detached on the IO dispatcher, so the maps fill later.
        GlobalScope.launch(Dispatchers.IO) {
            val startTime = SystemClock.uptimeMillis()
            try {
                // layout_icon/9x16/ic_grid_r9x16_n4_r0_4.svg
                // layout_icon/3x4/ic_grid_r3x4_n1_r0_1.svg
                val assets = context.resources.assets
                for (ratio in SUPPORTED_RATIOS) {
                    val namesArray = assets.list("layout_icon/$ratio/") ?: continue
                    val layouts = namesArray.map {
                        // Splitting ic_grid_r3x4_n1_r0_1.svg on underscores puts n1 at index 3,
                        // which gives grid count 1, and r0 at index 4, which means no radius.
                        // Missing or unparsable parts fall back to 1, false and 0.
                        val components = it.split("_")
                        val gridNum = if (components.size >= 4) {
                            components[3].replace("n", "").toIntOrNull() ?: 1
                        } else 1
                        val shadeRadius = if (components.size >= 5) components[4] == "r1" else false
                        val style = if (components.size >= 6) components[5].substringBefore('.').toIntOrNull() ?: 0 else 0
                        LayoutEntity(
                            id = it,
                            url = "layout_icon/$ratio/$it",
                            layoutUrl = "layout_svg/${ratio}/${previewName(it)}",
                            category = ratio,
                            gridNum = gridNum,
                            supportRadius = shadeRadius,
                            sequence = style,
                            false
                        ).apply {
                            // Only the entities for the ratio map are passed to
                            // SvgTemplateProvider.
                            SvgTemplateProvider.parseLayoutEntityToTemplate(LiCoWaApp.appContext()!!.assets, this)
                        }
                    }.toMutableList()
                    // Sorts the list by grid count before it is stored under the ratio key.
                    layouts.takeIf { it.size > 1 }?.sortWith(GridNumComparator())
                    layoutsByRatio[ratio] = layouts

                    // Builds separate copies for the grid-count map. These copies skip the
                    // template step.
                    namesArray.forEach {
                        val components = it.split("_")
                        val gridNum = if (components.size >= 4) {
                            components[3].replace("n", "").toIntOrNull() ?: 1
                        } else 1
                        val shadeRadius = if (components.size >= 5) components[4] == "r1" else false
                        val style = if (components.size >= 6) components[5].substringBefore('.').toIntOrNull() ?: 0 else 0

                        val numList = layoutsByGridNum[gridNum.toString()].orEmpty().toMutableList()
                        numList.add(
                            LayoutEntity(
                                id = it,
                                url = "layout_icon/$ratio/$it",
                                layoutUrl = "layout_svg/${ratio}/${previewName(it)}",
                                category = ratio,
                                gridNum = gridNum,
                                supportRadius = shadeRadius,
                                sequence = style,
                                false
                            )
                        )
                        layoutsByGridNum[gridNum.toString()] = numList
                    }
                }
            } catch (e: Exception) {
                // An exception stops the remaining ratios, but ratios stored earlier stay and the
                // timing is still logged.
                e.printStackTrace()
                Logger.d("error on scan layouts ${e.message}")
            }
            Logger.d("LayoutAssetManager cost ${SystemClock.uptimeMillis() - startTime}ms")
        }
    }

    fun previewName(layoutIcon: String) = "p$layoutIcon"

    /**
     * The Android asset URI prefix makes the asset loadable as a file URL.
     */
    fun getGlideLoadUrl(layoutEntity: LayoutEntity) = "file:///android_asset/${layoutEntity.url}"
}
