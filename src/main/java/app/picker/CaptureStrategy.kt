/*
 * Mutable capture settings: public flag, authority, directory defaulting empty.
 */
package app.picker

data class CaptureStrategy(
    var isPublic: Boolean,
    var authority: String,
    var directory: String = ""
)
