/*
 * Describes one MediaStore item as a mutable, parcelable record, usually built from the current
 * row of a media cursor by valueOf. getUri derives the content Uri from the MIME type and id, and
 * width and height are swapped for items with orientation "90" or "270". Equality and hashing use
 * only seven fields, so name, orientation and posInList never affect whether two items are equal.
 */
package app.gallery

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.provider.BaseColumns
import android.provider.MediaStore

data class Media(
    var id: Long,
    var uri: Uri,
    var name: String = "",
    var size: Long = 0,
    var mineType: String,
    var duration: Long = 0,
    var width: Int = 0,
    var height: Int = 0,
    var orientation: String = "0",
    var posInList: Int = -1,
) : Parcelable {

    val isGif: Boolean
        get() = MimeType.isGif(mineType)

    val isImage: Boolean
        get() = MimeType.isImage(mineType)

    val isVideo: Boolean
        get() = MimeType.isVideo(mineType)

    /**
     * Reads the ten fields in the order writeToParcel writes them; a null Uri or name fails with a
     * NullPointerException, while a null MIME type becomes "" and a null orientation becomes "0".
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) parcel.readParcelable(
            Uri::class.java.classLoader, Uri::class.java
        )
        else parcel.readParcelable<Uri>(Uri::class.java.classLoader))!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "0",
        parcel.readInt()
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Media> = object : Parcelable.Creator<Media> {
            override fun createFromParcel(parcel: Parcel): Media {
                return Media(parcel)
            }

            override fun newArray(size: Int): Array<Media?> {
                return arrayOfNulls(size)
            }
        }

        // Returns null only for a null cursor; otherwise it reads the cursor's current row, whose
        // MIME type must not be null. posInList is stored as passed and is -1 when omitted.
        fun valueOf(cursor: Cursor?, posInList: Int = -1): Media? {
            return if (cursor != null) {
                val id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID))

                val mineType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE))
                val uri = getUri(mineType!!, id)

                val item = Media(
                    id = id,
                    uri = uri,
                    name = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)),
                    size = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)),
                    mineType = mineType,
                    duration = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DURATION)),
                    width = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH)),
                    height = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT)),
                    orientation = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.ORIENTATION))
                        ?: "0",
                    posInList = posInList
                )
                // Rotated media: swap width and height
                if (item.orientation == "90" || item.orientation == "270") {
                    // For example, a 4000×3000 item stored with orientation "90" ends up with
                    // width 3000 and height 4000.
                    val temp: Int = item.width
                    item.width = item.height
                    item.height = temp
                }
                item
            } else null
        }

        fun getUri(mineType: String, id: Long): Uri {
            val contentUri = when {
                MimeType.isImage(mineType) -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                MimeType.isVideo(mineType) -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                else -> MediaStore.Files.getContentUri("external")
            }
            return ContentUris.withAppendedId(contentUri, id)
        }


    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares id, MIME type, Uri, size, duration, width and height; the same item at two list
     * positions or with a different name is still equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Media) {
            val cmp = other as Media
            if (cmp.id == id && cmp.mineType == mineType
                && cmp.uri == uri && cmp.size == size
                && cmp.duration == duration && cmp.width == width && cmp.height == height
            ) {
                true
            } else {
                false
            }
        } else false
    }

    /**
     * Hashes the same seven fields as equals, starting from -1 and folding in each numeric field
     * through the hash of its decimal string, so equal items hash alike.
     */
    override fun hashCode(): Int {
        var result = -1
        result = result * 31 + mineType.hashCode()
        result = result * 31 + uri.hashCode()
        result = result * 31 + size.toString().hashCode()
        result = result * 31 + duration.toString().hashCode()
        result = result * 31 + width.toString().hashCode()
        result = result * 31 + height.toString().hashCode()
        result = result * 31 + id.toString().hashCode()
        return result
    }

    override fun toString(): String {
        return "Media(id=$id, uri=$uri, name=$name, size=$size, mineType=$mineType, duration=$duration, width=$width, height=$height, orientation=$orientation, posInList=$posInList)"
    }

    /**
     * The field order here must match the Parcel constructor exactly; a new field has to go in at
     * the same position in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLong(id)
            writeParcelable(uri, 0)
            writeString(name)
            writeLong(size)
            writeString(mineType)
            writeLong(duration)
            writeInt(width)
            writeInt(height)
            writeString(orientation)
            writeInt(posInList)
        }
    }
}
