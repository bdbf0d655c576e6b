/*
 * Holds one media bucket as a mutable, parcelable record: id, name, optional cover Uri, item count
 * and selection flag. Albums are built from a cursor row by valueOf, by the secondary
 * constructors, or from a Parcel, and writeToParcel must write the fields in the same order the
 * Parcel constructor reads them.
 */
package app.gallery

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import com.live.media.R

data class Album(
    var id: String,
    var name: String,
    var coverUri: Uri? = null,
    var count: Long = 0,
    var isSelected: Boolean = false
) : Parcelable {

    /**
     * Builds the all-media album: the fixed id "-1" makes isAll true, so getDisplayName shows the
     * resource string instead of displayName.
     */
    constructor(displayName: String, coverUri: Uri?, count: Long) : this(
        "-1",
        displayName,
        coverUri,
        count
    )

    constructor(id: String, displayName: String, coverUri: Uri?, count: Long) : this(
        id,
        displayName,
        coverUri,
        count,
        false
    )

    fun getDisplayName(context: Context): String {
        return if (isAll()) context.getString(R.string.album_all) else name
    }

    fun isEmpty(): Boolean {
        return count == 0L
    }

    // The id "-1" marks the album that holds all media
    fun isAll(): Boolean {
        return id == "-1"
    }

    /**
     * Reads id, name, cover Uri, count and flag in the order writeToParcel writes them; null
     * strings become "" and any nonzero flag byte means selected.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) parcel.readParcelable(
            Uri::class.java.classLoader,
            Uri::class.java
        ) else parcel.readParcelable(Uri::class.java.classLoader),
        parcel.readLong(),
        parcel.readByte() != 0.toByte()
    )

    companion object CREATOR : Parcelable.Creator<Album> {
        override fun createFromParcel(parcel: Parcel): Album {
            return Album(parcel)
        }

        override fun newArray(size: Int): Array<Album?> {
            return arrayOfNulls(size)
        }

        // Expects a bucket query that also exposes "uri" and "count" columns besides the bucket id
        // and name; a closed cursor yields an album with empty id and name rather than throwing.
        fun valueOf(cursor: Cursor): Album {
            return if (!cursor.isClosed) {

                val id = cursor.getString(
                    cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)
                )
                val origiName = cursor.getString(
                    cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                ) ?: ""
                // A null uri value is replaced before parsing, so coverUri is never null on this
                // path.
                val coverUri = Uri.parse(cursor.getString(cursor.getColumnIndex("uri")) ?: "")
                val count = cursor.getLong(cursor.getColumnIndex("count"))

                Album(id, origiName, coverUri, count)
            } else Album("", "")
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Album) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (coverUri != other.coverUri) return false
        if (count != other.count) return false
        return isSelected == other.isSelected
    }

    /**
     * Uses the same five fields as equals, so equal albums hash alike; because each field is a
     * var, toggling isSelected on an album already stored in a hash set changes its hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (coverUri?.hashCode() ?: 0)
        result = 31 * result + count.hashCode()
        result = 31 * result + if (isSelected) 1 else 0
        return result
    }

    override fun toString(): String {
        return "Album(id='$id', name='$name', coverUri=$coverUri, count=$count, isSelected=$isSelected)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(name)
            writeParcelable(coverUri, 0)
            writeLong(count)
            writeByte(if (isSelected) 1 else 0)
        }
    }
}
