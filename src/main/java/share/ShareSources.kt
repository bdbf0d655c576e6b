/*
 * Builds the default share-target list in a fixed order, leaving out Save.
 */
package share

val defaultShareSource: List<ShareTarget> =
    mutableListOf<ShareTarget>().apply {
        add(ShareTarget.Facebook)
        add(ShareTarget.Instagram)
        add(ShareTarget.X)
        add(ShareTarget.Tiktok)
        add(ShareTarget.More)
    }
