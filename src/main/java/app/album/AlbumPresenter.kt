/*
 * Loads the album list through the AndroidX LoaderManager and passes the cursor to an
 * AlbumLoadCallback. The cursor has the columns Album.valueOf reads (bucket id and name, "uri" of
 * the newest item as cover, "count"); its first row is the all-media album (id "-1"), then one row
 * per bucket, newest first. onCreate must run before loadAlbums.
 */
package app.album

import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import app.gallery.Media
import app.loader.AlbumLoader
import app.picker.PickerConfig
import java.lang.ref.WeakReference

class AlbumPresenter : LoaderManager.LoaderCallbacks<Cursor> {

    companion object {
        private const val LOADER_ID = 1
    }

    private var contextRef: WeakReference<Context>? = null
    private var loaderManager: LoaderManager? = null
    private var callback: AlbumLoadCallback? = null

    fun onCreate(context: FragmentActivity, callback: AlbumLoadCallback) {
        this.contextRef = WeakReference<Context>(context)
        this.loaderManager = LoaderManager.getInstance(context)
        this.callback = callback
    }

    // The loader lives in the activity's LoaderManager across recreation and loadAlbums hands its
    // cursor back again, so no state is kept in the bundle.
    fun onSaveInstanceState(outState: Bundle) {}

    fun onRestoreInstanceState(savedInstanceState: Bundle?) {}

    fun loadAlbums() {
        callback?.onLoadStart()
        loaderManager?.initLoader(LOADER_ID, null, this)
    }

    /** Tears the loader down (closing its cursor); a later loadAlbums queries again. */
    fun onDestroyed() {
        loaderManager?.destroyLoader(LOADER_ID)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return AlbumListLoader(contextRef?.get()!!)
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        if (contextRef?.get() == null) {
            return
        }
        data?.let { callback?.onLoadFinished(it) }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        if (contextRef?.get() == null) {
            return
        }
        callback?.onReset()
    }

    private class AlbumListLoader(context: Context) : CursorLoader(
        context,
        AlbumLoader.QUERY_URI,
        arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE
        ),
        "${AlbumLoader.mediaTypeSelection(PickerConfig.getInstance().mode)} AND ${MediaStore.MediaColumns.SIZE}>0",
        null,
        AlbumLoader.ORDER_BY
    ) {
        override fun loadInBackground(): Cursor? {
            val media = super.loadInBackground() ?: return null
            // bucket id -> [id, name, cover uri, count], in the order of each bucket's newest item
            val buckets = LinkedHashMap<String, Array<Any?>>()
            var allCover: String? = null
            val total = media.count.toLong()
            media.use {
                while (it.moveToNext()) {
                    val uri = Media.getUri(it.getString(3) ?: "", it.getLong(0)).toString()
                    if (allCover == null) allCover = uri
                    val bucketId = it.getString(1) ?: ""
                    val row = buckets.getOrPut(bucketId) { arrayOf(bucketId, it.getString(2), uri, 0L) }
                    row[3] = row[3] as Long + 1
                }
            }
            val albums = MatrixCursor(
                arrayOf(
                    MediaStore.MediaColumns.BUCKET_ID,
                    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                    "uri",
                    "count"
                )
            )
            albums.addRow(arrayOf<Any?>("-1", "", allCover, total))
            buckets.values.forEach { albums.addRow(it) }
            return albums
        }
    }
}
