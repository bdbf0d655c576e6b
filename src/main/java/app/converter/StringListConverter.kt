/*
 * Keeps a list of strings in one text column as a JSON array, so an empty list, commas and edge
 * spaces in the items come back as they were stored.
 */
package app.converter

import com.blankj.utilcode.util.GsonUtils

class StringListConverter {
    fun fromList(list: List<String>): String {
        return GsonUtils.toJson(list)
    }

    fun fromString(value: String): List<String> {
        return GsonUtils.fromJson(value, Array<String>::class.java).toList()
    }
}
