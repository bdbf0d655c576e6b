/*
 * Defines a fixed set of share destinations, each pairing a display name, drawable icon, target
 * package and statistics label. Being sealed, it lets when-expressions over it be exhaustive.
 */
package share

import com.live.wallpapercollage.R

sealed class ShareTarget(val name: String, val icon: Int, val packageName: String, val statName: String) {
    data object Facebook : ShareTarget(name = "Facebook", icon = R.drawable.x1, packageName = "com.facebook.katana", statName = "facebook")

    data object Instagram : ShareTarget(name = "Instagram", icon = R.drawable.y1, packageName = "com.instagram.android", statName = "ins")

    data object X : ShareTarget(name = "X", icon = R.drawable.B1, packageName = "com.twitter.android", statName = "x")

    data object Tiktok : ShareTarget(name = "Tiktok", icon = R.drawable.A1, packageName = "com.zhiliaoapp.musically", statName = "tiktok")

    /**
     * More and Save have an empty packageName, so neither points at a specific app.
     */
    data object More : ShareTarget(name = "More", icon = R.drawable.z1, packageName = "", statName = "More")

    data object Save : ShareTarget(name = "Save", icon = R.drawable.o1, packageName = "", statName = "save")
}
