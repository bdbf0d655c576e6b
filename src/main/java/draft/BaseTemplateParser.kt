/*
 * Turns template editor data into filter snapshots and JSON files, and declares the parse, revert
 * and convert steps that subclasses implement. vmChainValuesToFilterSnapshot reads a ten-value
 * filter chain and, when a lookup id is given, searches homeRepository.filters for the matching
 * pack filter. It adds that filter's colour image to the caller's filtersToDownload set. It then
 * builds a snapshot holding only the values that differ from their neutral defaults.
 */
package draft

import android.content.Context
import app.model.FilterPackRow
import app.model.FilterRow
import com.quanotra.photoeditor.common.ResourceDownloader
import editor.filter.FilterSnapshot
import graphic.HomeRepository
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.serialization.json.Json

// 模版解析基类

abstract class BaseTemplateParser(val homeRepository: HomeRepository, val downloadHelper: ResourceDownloader) : DraftConverter {
    /**
     * The type of a polymorphic value is written under the key "class". Unknown JSON keys are
     * skipped instead of failing decoding.
     */
    val json = Json {
        classDiscriminator = "class"
        ignoreUnknownKeys = true
    }

    // Each chain value is compared with its neutral default; only changed values go into the snapshot.
    fun vmChainValuesToFilterSnapshot(id: String, chainValues: List<Float>, lookupId: Int? = null, lookupIntensity: Float, filtersToDownload: MutableSet<String>): FilterSnapshot? {
        // Any other length returns null at once, without looking up filters or touching
        // filtersToDownload.
        if (chainValues.size != 10) {
            return null
        }
        val contrast = chainValues[0] != 0f
        val intensity = chainValues[1] != 1f
        val saturation = chainValues[2] != 1f
        val sharpeningSwitch = chainValues[3] != 0f
        val sharpeningIntensity = chainValues[4] != 0f
        // The temperature default is 5000, not 0 or 1: an input of 5000 is treated as unchanged,
        // while 6500 makes it into the snapshot.
        val temperature = chainValues[5] != 5000f
        val texelWidth = chainValues[6] != 0f
        val texelHeight = chainValues[7] != 0f
        val threshold = chainValues[8] != 0f
        val quadRadius = chainValues[9] != 0f
        val lut = lookupId != null
        var lutImage: String = ""
        var lutTextureUrl: String? = null
        if (lookupId != null) {
            // Outer elements are cast to FilterRow and pack rows to FilterPackRow, so an element
            // of another type throws ClassCastException.
            val filters = homeRepository.filters
            if (filters != null) {
                val find = filters.find {
                    val packRows = (it as FilterRow).filterPack?.rows
                    if (packRows != null) {
                        val find1 = packRows.find {
                            val filter = (it as FilterPackRow).filter
                            if (filter != null) {
                                return@find filter.id == lookupId
                            }
                            false
                        }
                        if (find1 != null) {
                            val filter = (find1 as FilterPackRow).filter
                            filter?.apply {
                                lutImage = downloadHelper.getLutFilterImgPath(colorImg ?: "")
                                if (!downloadHelper.hasFilterCache(colorImg ?: "")) {
                                    filtersToDownload.add(colorImg ?: "")
                                }
                            }
                            return@find true
                        }
                        return@find false
                    }
                    false
                }
                // This is null when filters is null or no row matched, so the snapshot's
                // lutTextureUrl can be null even with a lookup id.
                lutTextureUrl = (find as FilterRow?)?.filterPack?.tableCode

            }
        }
        // Null comes back only when every flag is false; a lookup id alone is enough to produce a
        // snapshot.
        if (!contrast && !intensity && !saturation && !sharpeningSwitch && !sharpeningIntensity && !temperature && !texelWidth && !texelHeight && !threshold && !quadRadius && !lut) return null
        // Indices map in FilterSnapshot.toVmChainValues' order: 0 brightness, 1 contrast, 2
        // saturation, 3 vignette, 4 sharpness, 5 temperature, 6 tone, 7 highlight, 8 shadow, 9 hue.
        // filterIntensity is scaled by 100, so 0.75 becomes 75.
        return FilterSnapshot(id = id, filterId = lookupId, filterGroupId = if (lookupId != null) lutTextureUrl else null, filterColorImg = if (lookupId != null) lutImage else null, filterIntensity = lookupIntensity * 100f,
            vignette = if (sharpeningSwitch) chainValues[3] else null, brightNess = if (contrast) chainValues[0] else null, contrast = if (intensity) chainValues[1] else null, saturation = if (saturation) chainValues[2] else null,
            sharpness = if (sharpeningIntensity) chainValues[4] else null,
            temperature = if (temperature) chainValues[5] else null,
            tone = if (texelWidth) chainValues[6] else null,
            hightlight = if (texelHeight) chainValues[7] else null,
            shadow = if (threshold) chainValues[8] else null,
            hue = if (quadRadius) chainValues[9] else null,)
    }

    /**
     * Overwrites the file with the UTF-8 bytes. An IOException is only printed, so callers get no
     * sign of failure.
     */
    fun writeJsonToFile(json: String, file: File) {
        try {
            FileOutputStream(file).use { fileOutputStream ->
                fileOutputStream.write(json.toByteArray(Charsets.UTF_8))
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }


}
