/*
 * Reads font files to find each face's weight and italic style and to load a matching Typeface.
 * findFontStyle takes the style from variation axes when both are given, and otherwise parses the
 * sfnt or TTC headers and the OS/2 table. getTypeface scans every face in a collection with
 * findFontStyle and loads the first face that matches. loadTypefaceFromFile is the entry point: it
 * turns a weight code into a weight through getFontWeight, and it uses the face search only for
 * files ending in "ttc".
 */
package com.quanotra.photoeditor.common

import android.graphics.Typeface
import android.graphics.fonts.Font
import android.graphics.fonts.FontVariationAxis
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

object FontLoader {
    /**
     * Finds the weight and italic style of the font at [ttcIndex], taken from the given
     * font variation settings or else from the font's OS/2 table.
     *
     * @param varSettings a font variation settings
     * @return a weight and italic pair if found. Otherwise returns null.
     */
    fun findFontStyle(
        buffer: ByteBuffer,
        ttcIndex: Int,
        varSettings: Array<FontVariationAxis>?
    ): Pair<Int, Boolean>? {
        // -1 marks a value that the variation settings did not supply.
        var targetWeight = -1
        var fontStyleItalic = -1
        if (varSettings != null) {
            for (setting in varSettings) {
                when (setting.tag) {
                    "wght" -> targetWeight = setting.styleValue.toInt()
                    "ital" -> fontStyleItalic = if (setting.styleValue == 1.0f) 1 else 0
                }
            }
        }
        // When both values come from the axes, the buffer is never read.
        if (targetWeight != -1 && fontStyleItalic != -1) {
            return makeStylePair(targetWeight, fontStyleItalic == 1)
        }

        // Read the missing values from the font tables in big-endian order.
        val oldOrder = buffer.order()
        // Font tables are big-endian; the caller's byte order is put back in the finally block,
        // even on an early return.
        buffer.order(ByteOrder.BIG_ENDIAN)
        try {
            var indexOffset = 0
            // Read collection search.
            if (buffer.getInt(0) == 0x74746366 /* 'ttcf' */) {
                val numFonts = buffer.getInt(8) // version:4, numFonts:4
                // An index past the last face returns null, so the caller gets no style for it.
                if (ttcIndex >= numFonts) return null
                indexOffset =
                    buffer.getInt(12 + ttcIndex * 4) // version:4, numFonts:4, offsets[numFonts]:4 * numFonts
            }
            // Read OpenType file search.
            val version = buffer.getInt(indexOffset) // sfnt_version:4
            // Accepts only TrueType (0x00010000) or CFF ('OTTO') outlines; anything else returns
            // null.
            if (version != 0x00010000 && version != 0x4F54544F /* 'OTTO' */) {
                return null
            }
            val numTables = buffer.getShort(indexOffset + 4) // sfnt_version:4, numTables:2
            var os2offset = -1
            for (i in 0 until numTables) {
                // Each table record is 16 bytes after a 12-byte header; with indexOffset 0, record
                // 2 starts at 12 + 2 * 16 = 44.
                val offset =
                    indexOffset + 12 + i * 16 // sfnt_version:4, numTables:2, searchRange:2, entrySelector:2, rangeShift:2, (tag:4, checkSum:4, offset:4, length:4)[numTables]
                val tag = buffer.getInt(offset)
                if (tag == 0x4F532F32 /* 'OS/2' */) {
                    // Record bytes 8 to 11 hold the table's offset from the start of the file.
                    os2offset = buffer.getInt(offset + 8)
                    break
                }
            }
            if (os2offset == -1) {
                // OS/2 font table doesn't exist.
                return makeStylePair(400, false)
            }
            val weight =
                buffer.getShort(os2offset + 4) // version:2 and xAvgCharWidth:2, usWeightClass:2
            val fsSelection =// version:2 and xAvgCharWidth:2, usWeightClass:2, usWidthClass:2, fsType:2, ySubscript***:8, ySuperscript***:8, yStrikeout***:4, sFamilyClass:2, panose:10, ulUnicodeRange:16, achVendID:4
                buffer.getShort(os2offset + 62)
            // Bit 0 of fsSelection is the italic flag.
            val italic = (fsSelection.toInt() and 1) != 0

            // Values from the variation axes override those read from the table.
            return makeStylePair(
                if (targetWeight == -1) weight.toInt() else targetWeight,
                if (fontStyleItalic == -1) italic else fontStyleItalic == 1
            )
        } finally {
            buffer.order(oldOrder)
        }
    }

    fun getNumFonts(buffer: ByteBuffer): Int {
        // Reads the 32-bit value at byte 8, which in a collection header is the face count; the
        // value is not checked against the 'ttcf' tag here.
        return buffer.getInt(8) // version:4, numFonts:4
    }

    fun makeStylePair(weight: Int, italic: Boolean): Pair<Int, Boolean> {
        return weight to italic
    }

    fun getFontWeight(weight: Int?): Int? {
        // Maps a weight code to a CSS-style weight, e.g. 6 gives 500; null and unlisted codes give
        // null.
        return when (weight) {
            3 ->
                100
            2 ->
                200
            4 ->
                300
            5 ->
                400
            6 ->
                500
            8 ->
                600
            9 ->
                700
            10 ->
                800
            11 ->
                900

            else -> {
                null
            }
        }
    }


    fun getTypeface(filePath: String?, weight: Int, italic: Boolean): Typeface? {
        if (filePath.isNullOrEmpty()) {
            return null
        }
        val file = File(filePath)
        // A missing or empty file returns null before any parsing.
        if (!file.exists() || file.length() <= 0) return null
        var ttcIndex = 0
        try {
            // Font.Builder needs API 29; if any step of the scan throws, ttcIndex stays 0.
            val font = Font.Builder(file).build()
            val varSettings = font.axes
            val structs = font.buffer
            val ttcSize = getNumFonts(structs)
            for (i in 0 until ttcSize) {
                val style = findFontStyle(structs, i, varSettings)
                // The first face whose weight and italic both match wins; if none matches, face 0
                // is loaded.
                if (style != null && style.first == weight && style.second == italic) {
                    ttcIndex = i
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If building the Typeface fails, null is returned instead of an exception.
        return runCatching {
            Typeface.Builder(file).setTtcIndex(ttcIndex).build()
        }.getOrNull()
    }

    /** For a .ttc file with a known weight, loads only the matching face of the collection. */
    fun loadTypefaceFromFile(filePath: String?, fontWeight: Int?): Typeface? {
        if (filePath == null) return null
        try {
            val targetWeight = getFontWeight(fontWeight)
            if (targetWeight != null) {
                // Only .ttc paths with a known weight search for a face, always non-italic, and
                // fall back to loading the whole file; all other paths load the file directly.
                if (filePath.endsWith("ttc")) {
                    return getTypeface(filePath, targetWeight, false)
                        ?: Typeface.createFromFile(filePath)
                }
                return Typeface.createFromFile(filePath)
            }
            return Typeface.createFromFile(filePath)
        } catch (e: Exception) {
            // Any load failure is printed, and the method returns null.
            e.printStackTrace()
        }
        return null
    }
}
