/*
 * Turns a layout code into its display label; unknown codes fall back to the 1x4 label.
 */
package app.model

fun String.toStripeLayout(): String {
    return when (this) {
        "1x4" -> "1x4布局"
        "2x2" -> "2x2布局"
        else -> "1x4布局"
    }
}
