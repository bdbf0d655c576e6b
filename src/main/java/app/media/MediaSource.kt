/*
 * Wraps a cached snapshot with its MIME type and data source as a media item, with value equality
 * over those three fields and a copy that replaces any of them.
 */
package app.media

import disk.cache.CacheSnapshot
import disk.cache.DataSourceType

class MediaSource(
    val source: CacheSnapshot,
    val mimeType: String?,
    val dataSource: DataSourceType
) : MediaItem() {

    /**
     * Builds a new instance; omitted arguments keep this object's values.
     */
    fun copy(
        source: CacheSnapshot = this.source,
        mimeType: String? = this.mimeType,
        dataSource: DataSourceType = this.dataSource
    ) = MediaSource(source, mimeType, dataSource)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is MediaSource &&
            source == other.source &&
            mimeType == other.mimeType &&
            dataSource == other.dataSource
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        // A null mimeType hashes as 0 through Kotlin's nullable hashCode extension, so equal items
        // still hash alike.
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
