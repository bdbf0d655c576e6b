/*
 * Sealed set of icon list filters: default, recent, favorite and custom.
 */
package graphic

sealed class IconFilter {
    object DefaultFilter : IconFilter()
    object RecentFilter : IconFilter()
    object FavoriteFilter : IconFilter()
    object CustomFilter : IconFilter()
}
