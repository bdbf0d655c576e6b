package app.album

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import app.gallery.Album
import app.gallery.Media
import app.gallery.MimeType
import app.picker.PickerConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** MediaStore as the device has it: one files table behind the "media" authority. */
class TestMediaStore : ContentProvider() {
    private val db = SQLiteDatabase.create(null).apply {
        execSQL(
            "CREATE TABLE files (_id INTEGER PRIMARY KEY, _display_name TEXT, mime_type TEXT, _size INTEGER, " +
                "duration INTEGER, width INTEGER, height INTEGER, orientation TEXT, bucket_id TEXT, " +
                "bucket_display_name TEXT, media_type INTEGER, date_modified INTEGER)"
        )
    }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values)
        if (uri.pathSegments.contains("images")) row.put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
        return ContentUris.withAppendedId(uri, db.insert("files", null, row))
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
        db.query("files", projection, selection, args, null, null, order)

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class AlbumLoadingTest {

    private fun <T> await(block: (put: (T) -> Unit) -> Unit): T {
        var result: T? = null
        block { result = it }
        val end = System.currentTimeMillis() + 5000
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result!!
    }

    private fun callback(read: (Cursor) -> Unit) = object : AlbumLoadCallback {
        override fun onLoadStart() {}
        override fun onLoadFinished(cursor: Cursor) = read(cursor)
        override fun onReset() {}
    }

    @Test
    fun threeImagesAreListedUnderAllAndInTheirAlbums() {
        Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val images = listOf("11" to "Camera", "22" to "Screenshots", "11" to "Camera").mapIndexed { i, (bucket, name) ->
            activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "p$i.jpg")
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.SIZE, 100L)
                put(MediaStore.MediaColumns.BUCKET_ID, bucket)
                put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.DATE_MODIFIED, i)
            })!!
        }
        PickerConfig.getInstance().mimeTypeSet = MimeType.ofImage()

        val albums = await<List<Album>> { put ->
            AlbumPresenter().apply {
                onCreate(activity, callback { c -> put(List(c.count) { c.moveToPosition(it); Album.valueOf(c) }) })
                loadAlbums()
            }
        }
        assertEquals(listOf("All", "Camera", "Screenshots"), albums.map { it.getDisplayName(activity) })
        assertEquals(listOf(3L, 2L, 1L), albums.map { it.count })
        assertEquals(images[2], albums[0].coverUri)

        val collection = AlbumMediaCollection()
        val uris = { album: Album ->
            await<List<Uri>> { put ->
                collection.onCreate(activity, callback { c -> put(List(c.count) { c.moveToPosition(it); Media.valueOf(c)!!.uri }) })
                collection.load(album)
            }
        }
        assertEquals(images.reversed(), uris(albums[0]))
        assertEquals(listOf(images[2], images[0]), uris(albums[1]))
        assertEquals(listOf(images[1]), uris(albums[2]))
    }
}
