/*
 * Snapshot metadata that identifies a resource by package name, resource id and density.
 */
package disk.cache

class ResourceMetadata(
    val packageName: String,
    val resId: Int,
    val density: Int
) : CacheSnapshot.Metadata()
