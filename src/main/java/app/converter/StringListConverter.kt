/*
 * Keeps a list of strings in one text column as a JSON array, so an empty list, commas and edge
 * spaces in the items come back as they were stored.
 */
package app.converter

import com.google.gson.Gson

class StringListConverter {
    fun fromList(list: List<String>): String {
        return Gson().toJson(list)
    }

    fun fromString(value: String): List<String> {
        return Gson().fromJson(value, Array<String>::class.java).toList()
    }
}
