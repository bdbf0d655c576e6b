/*
 * Joins strings with joinToString's default ", " separator and splits on commas, trimming each
 * piece.
 */
package app.converter

class StringListConverter {
    fun fromList(list: List<String>): String {
        return list.joinToString()
    }

    fun fromString(value: String): List<String> {
        return value.split(",").map { it.trim() }
    }
}
