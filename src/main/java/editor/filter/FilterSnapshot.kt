/*
 * Holds a serializable set of optional photo filter and adjustment values, where null means unset.
 * Helpers check whether any adjustment or colour image is set, compare two snapshots, and flatten
 * the adjustments into a fixed ten-value list.
 */
package editor.filter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized type name stays this fixed string whatever package the class is in.
 */
@Serializable
@SerialName("com.quanotra.photoeditor.widget.editor.gpu.FilterSnapshot")
data class FilterSnapshot(
    val id: String,
    var filterId: Int? = null,
    var filterGroupId: String? = null,
    var filterColorImg: String? = null,
    var filterIntensity: Float? = null,
    var vignette: Float? = null,
    var brightNess: Float? = null,
    var contrast: Float? = null,
    var saturation: Float? = null,
    var sharpness: Float? = null,
    var temperature: Float? = null,
    var tone: Float? = null,
    var hightlight: Float? = null,
    var shadow: Float? = null,
    var hue: Float? = null
) {
    /**
     * The filterId, filterGroupId and filterIntensity fields are not checked here.
     */
    fun hasAdjustment() =
        brightNess != null || contrast != null || saturation != null || sharpness != null ||
                temperature != null || tone != null || hightlight != null || shadow != null || hue != null || vignette != null

    fun hasEffect() =
        hasAdjustment() || filterColorImg != null

    /**
     * This compares adjustments only, not the filter image or intensity; hasSameFilter covers
     * those. A null field and an explicit 0f count as different here, though both become 0f in the
     * chain.
     */
    fun hasSameEffect(other: FilterSnapshot) =
        hasEffect() == other.hasEffect() && brightNess == other.brightNess && contrast == other.contrast &&
                saturation == other.saturation && vignette == other.vignette && sharpness == other.sharpness &&
                temperature == other.temperature &&
                tone == other.tone && hightlight == other.hightlight && shadow == other.shadow && hue == other.hue

    fun hasSameFilter(other: FilterSnapshot) =
        filterColorImg == other.filterColorImg && filterIntensity == other.filterIntensity

    /** Order of the 10-value chain: [brightness, contrast, saturation, vignette, sharpness, temperature, tone, highlight, shadow, hue]. */
    fun toVmChainValues(): List<Float> = buildList {
        // Unset fields take fixed defaults: contrast and saturation 1f, temperature 5000f, all
        // others 0f.
        add(brightNess?.toFloat() ?: 0f)
        add(contrast?.toFloat() ?: 1f)
        add(saturation?.toFloat() ?: 1f)
        add(vignette?.toFloat() ?: 0f)
        add(sharpness?.toFloat() ?: 0f)
        add(temperature?.toFloat() ?: 5000f)
        add(tone?.toFloat() ?: 0f)
        add(hightlight?.toFloat() ?: 0f)
        add(shadow?.toFloat() ?: 0f)
        add(hue?.toFloat() ?: 0f)
    }
}
